/*
 * Integer ids for the data-binding variables named all, data, marketPriceStr and priceStr.
 */
package com.dramerex.module_servicemarket;

public class BrKeys {
  public static final int ALL = 0;

  public static final int DATA = 9;

  public static final int MARKET_PRICE_STR = 19;

  public static final int PRICE_STR = 26;
}
