package com.dramerex.lib_coremodel.events;

/**
 * desc   : 定制事件
 */
public interface CustomizationSuccessListener {
    /**
     * Action success.
     *
     * @param objevent the objevent
     */
    void actionSuccess(CustomizationSuccessEvent objevent);
    /**
     * The type Customization success event.
     */
    class CustomizationSuccessEvent {

        /**
         * Id of the customization that succeeded. It is immutable after construction.
         */
        private int customizationId;

        /**
         * Instantiates a new Customization success event.
         *
         * @param customizationId the customization id
         */
        public CustomizationSuccessEvent(int customizationId) {
            // Nothing here validates the id. Zero or a negative value is stored as given.
            this.customizationId = customizationId;
        }

        /**
         * Gets customization id.
         *
         * @return the customization id
         */
        public int getCustomizationId() {
            return customizationId;
        }
    }
}
