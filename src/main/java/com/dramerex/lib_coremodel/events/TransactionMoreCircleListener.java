/*
 * Defines a callback whose event wraps one boolean, set by the constructor and read through an
 * is-style getter.
 */
package com.dramerex.lib_coremodel.events;

public interface TransactionMoreCircleListener {
    void transaction(TransactionMoreCircleEvent event);

    class TransactionMoreCircleEvent {
        /**
         * Private with no setter, so the flag stays as constructed for the event's lifetime.
         */
        private boolean showMore;

        public TransactionMoreCircleEvent(boolean showMore) {
            this.showMore = showMore;
        }

        public boolean isShowMore() {
            return showMore;
        }
    }
}
