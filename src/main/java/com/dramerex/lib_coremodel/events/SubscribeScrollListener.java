/*
 * Defines a callback whose event carries one int scroll position, stored as given.
 */
package com.dramerex.lib_coremodel.events;

public interface SubscribeScrollListener {
    void scrollSubscribe(SubscribeScrollEvent event);

    class SubscribeScrollEvent {

        /**
         * Private and never reassigned after the constructor; negative values are accepted without
         * a check.
         */
        private int scrollPosition;

        public SubscribeScrollEvent(int scrollPosition) {
            this.scrollPosition = scrollPosition;
        }

        public int getScrollPosition() {
            return scrollPosition;
        }
    }
}
