package com.pelvador.vhss.data;

/** Stand-in for the live-video SDK's DirectorSeatListData (vendor code, not in the tree). */
public class DirectorSeatListData {
}
