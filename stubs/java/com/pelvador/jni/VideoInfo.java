package com.pelvador.jni;

/** Stand-in for the live-video SDK's video frame record (vendor code, not in the tree). */
public class VideoInfo {
    public byte[] data;
    public int size;
    public int width;
    public int height;
    public int mediaFormat;
    public Long ts;
}
