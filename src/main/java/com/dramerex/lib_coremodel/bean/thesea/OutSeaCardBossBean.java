package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;

/**
 * The boss member shown on an overseas card; the app reads nothing from it yet.
 */
public class OutSeaCardBossBean implements Serializable {
}
