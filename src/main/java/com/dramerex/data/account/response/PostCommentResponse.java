package com.dramerex.data.account.response;

import java.io.Serializable;

/**
 * Answer to a posted comment; the app reads nothing from it beyond its arrival.
 */
public class PostCommentResponse implements Serializable {
}
