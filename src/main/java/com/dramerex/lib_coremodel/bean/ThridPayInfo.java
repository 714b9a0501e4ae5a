package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A quick-payment order that a mini program hands to the app, passed on as it is to the payment
 * screen.
 */
public class ThridPayInfo implements Serializable {
}
