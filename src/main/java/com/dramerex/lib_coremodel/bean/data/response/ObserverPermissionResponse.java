package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The permissions of a child account for an observer. Callers act on its arrival alone.
 */
public class ObserverPermissionResponse implements Serializable {
}
