package com.dramerex.arouter;

/**
 * Extra names used when a screen is opened by route. The origin (tracking) bean always travels
 * under the one key that the receiving screens read, {@link JumpRouter#filterBeanKey}.
 */
public final class RouterKeys {

    public static final String FILTER_BEAN = "filterbean";
    public static final String JUMP_BEAN = FILTER_BEAN;
    public static final String JUMP_URL_BEAN = FILTER_BEAN;

    private RouterKeys() {
    }
}
