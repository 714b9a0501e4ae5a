package com.dramerex.lib_coremodel.events;

/**
 * desc   : 实名认证是否通过
 */
public interface IdentityVerifyListener {
    void verifyResult(IdentityVerifyEvent objevent);

    /**
     * The type Identity verify event.
     */
    class IdentityVerifyEvent {
        /**
         * Verification result as a raw string. Nothing here constrains its values.
         */
        private String result;

        /**
         * Instantiates a new Identity verify event.
         *
         * @param result the result
         */
        public IdentityVerifyEvent(String result) {
            // The result is fixed at construction.
            this.result = result;
        }

        /**
         * Gets result.
         *
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
