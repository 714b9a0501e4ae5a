/*
 * Defines a callback and a field-less event; the call itself is the signal.
 */
package com.dramerex.lib_coremodel.events;

public interface PostCommentListener {
    void commentSubscribe(PostCommentEvent event);

    class PostCommentEvent {

    }
}
