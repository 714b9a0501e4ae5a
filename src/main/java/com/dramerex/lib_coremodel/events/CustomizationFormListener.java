package com.dramerex.lib_coremodel.events;

/**
 * 表单提交成功刷新定制主页
 */
public interface CustomizationFormListener {

    /**
     * Fresh view.
     *
     * @param objevent the objevent
     */
    void freshView(CustomizationFormEvent objevent);

    /**
     * The type Customization form event.
     */
    class CustomizationFormEvent {
        /**
         * formId names the submitted form. success tells listeners whether the submission
         * succeeded.
         */
        private int formId;
        private boolean success;

        /**
         * Instantiates a new Customization form event.
         *
         * @param formId  the form id
         * @param success the success
         */
        public CustomizationFormEvent(int formId, boolean success) {
            // Both values are fixed at construction.
            this.formId = formId;
            this.success = success;
        }

        /**
         * Gets form id.
         *
         * @return the form id
         */
        public int getFormId() {
            return formId;
        }

        /**
         * Is success boolean.
         *
         * @return the boolean
         */
        public boolean isSuccess() {
            return success;
        }
    }
}
