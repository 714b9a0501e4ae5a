package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * The channel a live video belongs to. Nothing reads its fields.
 */
public class ChannelBean implements Serializable {
}
