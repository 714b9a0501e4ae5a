/*
 * Defines a callback whose event holds one reply string, set once by the constructor.
 */
package com.dramerex.lib_coremodel.events;

public interface ReplyQuestionSuccessListener {
    void replySuccess(ReplyQuestionSuccessEvent event);

    class ReplyQuestionSuccessEvent {

        /**
         * It is private with no setter, so it cannot change after construction; null and empty
         * strings pass through unchecked.
         */
        private String replyContent;

        public ReplyQuestionSuccessEvent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
