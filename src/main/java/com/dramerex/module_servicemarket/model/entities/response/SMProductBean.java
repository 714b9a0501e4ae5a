/*
 * Holds one product as a data-binding observable and a Serializable value, keeping raw numbers for
 * price, market price and count next to optional preformatted strings. The price and market-price
 * string getters return the server string when one is set and otherwise format the number; the
 * count getter does the same. Only setPriceStr and setMarketPriceStr raise change notifications,
 * using the BrKeys ids, so views bound to those getters refresh on those two calls.
 */
package com.dramerex.module_servicemarket.model.entities.response;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dramerex.module_servicemarket.BrKeys;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class SMProductBean extends BaseObservable implements Serializable {
    private String brandCode;
    private int brandId;
    private String brandName;
    private String delPriceText;
    private String description;
    /**
     * The product id is a long, while brandId and skuId are ints and cannot hold values beyond the
     * int range.
     */
    private long id;
    private String imgUrl;
    /**
     * Both tag lists reuse the TagBean type nested in SMProductDetailBean, so tags can move
     * between list and detail models unchanged.
     */
    private List<SMProductDetailBean.TagBean> itemServiceList;
    private List<SMProductDetailBean.TagBean> itemTagList;
    private double marketPrice;
    /**
     * Null means the market-price text is derived from marketPrice in getMarketPriceStr.
     */
    private String marketPriceStr;
    private String name;
    private int number;
    private String numberStr;
    private double payPrice;
    private double price;
    /**
     * Null means the price text is derived from price in getPriceStr.
     */
    private String priceStr;
    private String priceText;
    private boolean show;
    private String sku;
    private int skuId;
    private String tag;

    public String getBrandCode() {
        return brandCode;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDelPriceText() {
        return delPriceText;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<SMProductDetailBean.TagBean> getItemServiceList() {
        return itemServiceList;
    }

    public List<SMProductDetailBean.TagBean> getItemTagList() {
        return itemTagList;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    /**
     * Bindable registers this getter under a generated binding id, which setMarketPriceStr signals
     * through BrKeys.MARKET_PRICE_STR.
     */
    @Bindable
    public String getMarketPriceStr() {
        String price = marketPriceStr;
        // Server text wins; a nonzero marketPrice is formatted instead, and a zero marketPrice
        // with no text leaves the result null, so bound views must accept null.
        if (price == null && marketPrice != 0){
            // The pattern prefixes ￥, groups integer digits by three and keeps at most three
            // fraction digits, so 1234.5 becomes ￥1,234.5; further digits are rounded in
            // DecimalFormat's default HALF_EVEN mode.
            price = new DecimalFormat("￥###,###.###").format(marketPrice);
        }
        return price;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Unlike the price getters, there is no zero check here, so a set numberStr wins and otherwise
     * the count is always formatted, e.g. 12345 gives 12,345.
     */
    public String getNumberStr() {
        if (numberStr != null) {
            return numberStr;
        }
        return new DecimalFormat("###,###").format(number);
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getPrice() {
        return price;
    }

    @Bindable
    public String getPriceStr() {
        String price = priceStr;
        // this.price is needed because the local variable named price shadows the field.
        if (price == null && this.price != 0){
            price = new DecimalFormat("￥###,###.###").format(this.price);
        }
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getSku() {
        return sku;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * show is a plain flag; changing it sends no binding notification.
     */
    public boolean isShow() {
        return show;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDelPriceText(String delPriceText) {
        this.delPriceText = delPriceText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemServiceList(List<SMProductDetailBean.TagBean> itemServiceList) {
        this.itemServiceList = itemServiceList;
    }

    public void setItemTagList(List<SMProductDetailBean.TagBean> itemTagList) {
        this.itemTagList = itemTagList;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMarketPriceStr(String marketPriceStr) {
        this.marketPriceStr = marketPriceStr;
        // Tells bound views to call getMarketPriceStr again; setMarketPrice alone sends nothing.
        notifyPropertyChanged(BrKeys.MARKET_PRICE_STR);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
        // Tells bound views to call getPriceStr again; setPrice alone sends nothing.
        notifyPropertyChanged(BrKeys.PRICE_STR);
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
