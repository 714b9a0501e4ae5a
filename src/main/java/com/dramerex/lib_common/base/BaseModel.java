/*
 * Empty generic abstract base class with type parameters M and T and no members.
 */
package com.dramerex.lib_common.base;

public abstract class BaseModel<M, T> {
}
