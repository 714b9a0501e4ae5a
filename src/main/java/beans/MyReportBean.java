/*
 * Holds twelve properties whose fields, except id, start with a capital letter, each behind a
 * getter and a setter. The only constructor is the implicit no-argument one.
 */
package beans;

import java.io.Serializable;

public class MyReportBean implements Serializable {
    private String AddTime;
    private String Content;
    /**
     * MarketPrice and SalePrice are primitive doubles, so they start at 0.0 and can never be null.
     * PackagePrice and TransportPrice are Strings stored unparsed, so a missing price reads as 0.0
     * in one group and null in the other.
     */
    private double MarketPrice;
    private String PackagePrice;
    private String PriceSummary;
    private double SalePrice;
    private String SmallPic;
    private Integer Status;
    private String Tag;
    private String Title;
    private String TransportPrice;
    private Integer id;

    /**
     * Accessor names decapitalize to properties such as addTime, but built-in serialization
     * records the capitalized field names such as AddTime. Renaming a field therefore breaks
     * previously serialized data even when the getters stay the same.
     */
    public String getAddTime() {
        return AddTime;
    }

    public String getContent() {
        return Content;
    }

    public Integer getId() {
        return id;
    }

    public double getMarketPrice() {
        return MarketPrice;
    }

    public String getPackagePrice() {
        return PackagePrice;
    }

    public String getPriceSummary() {
        return PriceSummary;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public String getSmallPic() {
        return SmallPic;
    }

    public Integer getStatus() {
        return Status;
    }

    public String getTag() {
        return Tag;
    }

    public String getTitle() {
        return Title;
    }

    public String getTransportPrice() {
        return TransportPrice;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMarketPrice(double marketPrice) {
        this.MarketPrice = marketPrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.PackagePrice = packagePrice;
    }

    public void setPriceSummary(String priceSummary) {
        PriceSummary = priceSummary;
    }

    public void setSalePrice(double salePrice) {
        this.SalePrice = salePrice;
    }

    public void setSmallPic(String smallPic) {
        SmallPic = smallPic;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTransportPrice(String transportPrice) {
        TransportPrice = transportPrice;
    }
}
