/*
 * Empty interface with no methods, usable only as a shared marker type.
 */
package com.dramerex.lib_common.base;

public interface Contract {
}
