/*
 * Defines a callback whose event holds one boolean, fixed at construction and read back through a
 * get-style getter.
 */
package com.dramerex.lib_coremodel.events;

public interface RecordPlayListener {
    void recordCourse(RecordPlayEvent event);

    class RecordPlayEvent {
        /**
         * This field is package-private, so code in this package can flip it after the event has
         * been created.
         */
        boolean playing;

        public RecordPlayEvent(boolean playing) {
            this.playing = playing;
        }

        public boolean getPlaying() {
            return playing;
        }
    }

}
