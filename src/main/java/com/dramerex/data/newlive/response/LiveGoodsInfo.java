/*
 * Describes one goods item: name, description, goodsUrl, an int goodsId and status, two prices,
 * and a list of images, each carrying an id, a url and a cover flag. Prices are strings, so any
 * arithmetic or comparison needs the caller to parse them first, and the int fields read 0 when
 * unset.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class LiveGoodsInfo implements Serializable {
    private String description;
    /**
     * discountPrice and price are separate strings with no check that one is below the other, or
     * that either is present.
     */
    private String discountPrice;
    private int goodsId;
    private String goodsUrl;
    /**
     * Any number of images may be flagged as cover, including none; nothing here enforces exactly
     * one, so picking a cover means scanning the list.
     */
    private List<GoodImgBean> imgList;
    private String name;
    private String price;
    private int status;

    public String getDescription() {
        return description;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public List<GoodImgBean> getImgList() {
        return imgList;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public void setImgList(List<GoodImgBean> imgList) {
        this.imgList = imgList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class GoodImgBean implements Serializable {
        private String imgId;
        private String imgUrl;
        /**
         * The field isCover is reached through isCover and setCover, so bean introspection names
         * this property cover rather than isCover.
         */
        private boolean isCover;

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isCover() {
            return isCover;
        }

        public void setCover(boolean cover) {
            isCover = cover;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
