package com.pelvador.business.data;

/** Stand-in for the live-video SDK's CallBackLister (vendor code, not in the tree). */
public interface CallBackLister {
}
