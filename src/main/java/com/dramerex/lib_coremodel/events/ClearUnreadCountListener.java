package com.dramerex.lib_coremodel.events;

/**
 * 清空未读消息辅助类
 */
public interface ClearUnreadCountListener {

    /**
     * Clear success.
     *
     * @param objevent the objevent
     */
    void clearSuccess(ClearUnreadCountEvent objevent);

    /**
     * The type Clear unread count event.
     */
    class ClearUnreadCountEvent {
        /**
         * Stored, but the class has no getter, so listeners cannot read the target id.
         */
        private String targetId;

        /**
         * Instantiates a new Clear unread count event.
         *
         * @param targetId the target id
         */
        public ClearUnreadCountEvent(String targetId) {
            this.targetId = targetId;
        }
    }
}
