package com.dramerex.lib_coremodel.events;

public interface FreshMessListener {

    /**
     * On freshMessaeg.
     *
     * @param freshMessageEvent the FreshMessageEvent
     */
    void onFreshMessaeg(FreshMessageEvent freshMessageEvent);

    /**
     * The type FreshMessage event.
     */
    class FreshMessageEvent {
        /**
         * Package-private message text. It may be null.
         */
        String message;
        public FreshMessageEvent(String mess) {
            this.message = mess;
        }

        public String getMessage() {
            return message;
        }
    }
}
