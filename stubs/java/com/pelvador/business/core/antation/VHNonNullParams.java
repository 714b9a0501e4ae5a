package com.pelvador.business.core.antation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the live-video SDK's marker for parameters that must not be null (vendor code, not in the tree). */
@Retention(RetentionPolicy.SOURCE)
public @interface VHNonNullParams {
}
