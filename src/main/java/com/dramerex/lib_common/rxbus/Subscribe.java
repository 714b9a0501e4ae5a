package com.dramerex.lib_common.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method of an object registered on {@link RxBus}: it receives each posted
 * event of its argument's type. A sticky one also receives the last such event at registration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    boolean isSticky() default false;
}
