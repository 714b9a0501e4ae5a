package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The answer to uploading an image of a form. Callers act on its arrival alone.
 */
public class PostFormImageResponse implements Serializable {
}
