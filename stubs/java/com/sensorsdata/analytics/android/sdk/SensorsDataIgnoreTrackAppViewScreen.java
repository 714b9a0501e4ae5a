// Stand-in for the Sensors Analytics SDK's @SensorsDataIgnoreTrackAppViewScreen marker (no registry serves it).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SensorsDataIgnoreTrackAppViewScreen {
}
