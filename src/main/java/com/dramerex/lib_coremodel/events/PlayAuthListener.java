/*
 * Defines a callback whose event holds an authorization flag and a URL string, both set by the
 * constructor.
 */
package com.dramerex.lib_coremodel.events;

public interface PlayAuthListener {
    void getAuthPlay(PlayAuthEvent event);

    class PlayAuthEvent {
        boolean authorized;

        public PlayAuthEvent(boolean authorized, String playUrl) {
            this.authorized = authorized;
            this.playUrl = playUrl;
        }

        /**
         * This field is declared after the constructor but has no initializer, so the value the
         * constructor assigns is the one that stays.
         */
        String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
