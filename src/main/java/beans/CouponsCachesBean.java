/*
 * Serializable pair of doubles, a price and a minimum price, both 0 until set; no method compares
 * them.
 */
package beans;

import java.io.Serializable;

public class CouponsCachesBean implements Serializable {
    private double MinPrice;
    private double Price;

    public double getMinPrice() {
        return MinPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
