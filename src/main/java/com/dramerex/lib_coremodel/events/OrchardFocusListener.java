/*
 * Defines a callback whose event holds one name string, passed to the constructor and read back
 * through a getter.
 */
package com.dramerex.lib_coremodel.events;

public interface OrchardFocusListener {
    void focusSuccess(OrchardFocusEvent event);

    class OrchardFocusEvent {
        /**
         * This field is package-private and not final, so code in this package can reassign it
         * after construction.
         */
        String orchardName;

        public OrchardFocusEvent(String orchardName) {
            this.orchardName = orchardName;
        }

        public String getOrchardName() {
            return orchardName;
        }

    }
}
