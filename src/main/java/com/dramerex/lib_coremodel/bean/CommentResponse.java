package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * The answer to posting a comment. Callers act on its arrival alone and read nothing from it.
 */
public class CommentResponse implements Serializable {
}
