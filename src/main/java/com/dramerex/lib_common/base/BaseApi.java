package com.dramerex.lib_common.base;

/**
 * What the app's request facades (one per area of the backend) are.
 */
public abstract class BaseApi {
}
