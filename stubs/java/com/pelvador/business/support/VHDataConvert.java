package com.pelvador.business.support;

/** Stand-in for the live-video SDK's answer conversion (vendor code, not in the tree): turns a network answer into the business type. */
public interface VHDataConvert {
    Object convert(Object data);
}
