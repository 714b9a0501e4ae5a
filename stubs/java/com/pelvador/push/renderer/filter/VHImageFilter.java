package com.pelvador.push.renderer.filter;

/** Stand-in for the live-video SDK's camera image filter (vendor code, not in the tree); no camera image is processed here. */
public class VHImageFilter {
}
