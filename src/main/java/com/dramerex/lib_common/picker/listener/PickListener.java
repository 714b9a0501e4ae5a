/*
 * Empty marker type that PickerDialog checks against its three listener subclasses.
 */
package com.dramerex.lib_common.picker.listener;

public interface PickListener {
}
