package com.pelvador.push.listener;

/** Stand-in for the live-video SDK's capture error listener (vendor code, not in the tree); the captures in the tree keep it but report nothing through it. */
public interface ILiveErrorListener {
}
