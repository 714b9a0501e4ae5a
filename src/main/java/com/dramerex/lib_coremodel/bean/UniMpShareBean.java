package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * What a mini program asks the app to share, passed on as it is to the share screen.
 */
public class UniMpShareBean implements Serializable {
}
