package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * A like on a comment of a ranking list.
 */
public class CommentUserLikeResponse implements Serializable {
}
