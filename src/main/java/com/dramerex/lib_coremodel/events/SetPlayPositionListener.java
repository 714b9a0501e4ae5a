/*
 * Defines a callback whose event holds two ints, a position and a duration, both set by the
 * constructor.
 */
package com.dramerex.lib_coremodel.events;

public interface SetPlayPositionListener {
    void setPlayInfo(SetPlayPositionEvent event);

    class SetPlayPositionEvent {
        /**
         * No unit is enforced and neither value is checked, so a position larger than the
         * duration, such as 90 with 60, is passed through unchanged.
         */
        int position;
        int duration;

        public SetPlayPositionEvent(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }

        public int getPosition() {
            return position;
        }
    }
}
