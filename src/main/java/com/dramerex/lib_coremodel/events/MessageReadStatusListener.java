/*
 * Defines a callback that receives an event carrying a single status string, set at construction
 * and only read afterwards.
 */
package com.dramerex.lib_coremodel.events;

public interface MessageReadStatusListener {
    void readMessageStatus(MessageReadStatusEvent event);

    class MessageReadStatusEvent {
        /**
         * It is set once in the constructor and has no setter, so it is fixed after creation; a
         * null argument is kept as null.
         */
        private String status;

        public MessageReadStatusEvent(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
