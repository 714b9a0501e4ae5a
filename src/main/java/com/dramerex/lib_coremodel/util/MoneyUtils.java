package com.dramerex.lib_coremodel.util;

import java.math.BigDecimal;

/**
 * Prices as they show: without trailing zeros ("12.50" shows as "12.5", "30.00" as "30"). Text
 * after the number stays as it is ("99可用").
 */
public class MoneyUtils {
    public static String formatPrice(String price) {
        if (price == null) return "";
        int end = 0;
        while (end < price.length() && (Character.isDigit(price.charAt(end)) || price.charAt(end) == '.')) end++;
        if (end == 0) return price;
        try {
            String number = new BigDecimal(price.substring(0, end)).stripTrailingZeros().toPlainString();
            return number + price.substring(end);
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatPrice(double price) {
        return formatPrice(BigDecimal.valueOf(price).toPlainString());
    }
}
