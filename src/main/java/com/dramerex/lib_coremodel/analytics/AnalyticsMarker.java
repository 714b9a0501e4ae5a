/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package com.dramerex.lib_coremodel.analytics;

public interface AnalyticsMarker {
}
