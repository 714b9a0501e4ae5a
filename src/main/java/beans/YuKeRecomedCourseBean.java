package beans;

import java.io.Serializable;
import java.util.List;

//预科推荐费各课程数据
public class YuKeRecomedCourseBean implements Serializable
{
    private Integer count;
    private String description;
    private List<String> flags;
    private Integer id;
    private String imgurl;
    private String label;
    private String linkurl;
    private String marketprice;
    private Integer number;
    private String preview;
    private String priceremark;
    private String productId;
    private Integer progress;
    private String sellprice;
    private YuKeRecomedColorStausBean status;
    private String subtitle;
    private String title;
    private boolean isBuy;

    public Integer getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getFlags() {
        return flags;
    }

    public Integer getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPreview() {
        return preview;
    }

    public String getPriceremark() {
        return priceremark;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getSellprice() {
        return sellprice;
    }

    public YuKeRecomedColorStausBean getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPriceremark(String priceremark) {
        this.priceremark = priceremark;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setSellprice(String sellprice) {
        this.sellprice = sellprice;
    }

    public void setStatus(YuKeRecomedColorStausBean status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
