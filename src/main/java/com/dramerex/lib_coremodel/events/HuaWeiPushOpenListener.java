/*
 * Callback contract whose event carries one boolean, read through isOpen, passed to openAndClose.
 */
package com.dramerex.lib_coremodel.events;

public interface HuaWeiPushOpenListener {

    void openAndClose(HuaWeiPushOpenEvent objevent);
    class HuaWeiPushOpenEvent {
        boolean open;

        public HuaWeiPushOpenEvent(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
