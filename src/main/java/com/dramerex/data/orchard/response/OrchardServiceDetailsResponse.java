/*
 * Models an orchard's service page as five parts read through plain accessors: brand, merchant,
 * share, providerList and the product rows in data. Each nested type is a value holder. DataList
 * extends ObserverServiceResponse and answers getImageUrl from its own img field, so these rows
 * can be used wherever an ObserverServiceResponse is expected. Nothing here checks or links the
 * parts, so any of them is null when never set.
 */
package com.dramerex.data.orchard.response;

import com.dramerex.data.services.response.ServiceHomeProductResponse;
import com.dramerex.data.observers.response.ObserverServiceResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A service page of an orchard: its brand, the merchant card, the share card, the providers shown
 * as tabs and the first products.
 */
public class OrchardServiceDetailsResponse implements Serializable {

    private Brand brand;
    private Merchant merchant;
    private ShareBean share;
    /**
     * providerList and data are separate lists, and nothing here links a provider's providerId to
     * the rows in data.
     */
    private List<ProviderBean> providerList;
    private List<DataList> data;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public List<ProviderBean> getProviderList() {
        return providerList;
    }

    public void setProviderList(List<ProviderBean> providerList) {
        this.providerList = providerList;
    }

    public List<DataList> getData() {
        return data;
    }

    public void setData(List<DataList> data) {
        this.data = data;
    }

    public static class Brand implements Serializable {

        private String title;
        /**
         * color is kept as a string and is not parsed or checked here.
         */
        private String color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Merchant holds two URLs, its own url and the one inside button. They are separate fields, so
     * setting one leaves the other unchanged.
     */
    public static class Merchant implements Serializable {

        private String title;
        private String description;
        private String img;
        private String url;
        /**
         * button is null when never set, so getButton().getUrl() needs a null check on the button
         * first.
         */
        private Button button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Button getButton() {
            return button;
        }

        public void setButton(Button button) {
            this.button = button;
        }
    }

    /**
     * Button holds only a URL string, with no text or style of its own.
     */
    public static class Button implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * ShareBean has the same four string fields as Merchant, without the button. The two types are
     * unrelated, so neither can stand in for the other.
     */
    public static class ShareBean implements Serializable {

        private String title;
        private String description;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ProviderBean implements Serializable {

        /**
         * providerId is a long, while DataList.id is an int.
         */
        private long providerId;
        private String title;

        public long getProviderId() {
            return providerId;
        }

        public void setProviderId(long providerId) {
            this.providerId = providerId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each row adds its own id, title, description, image, two badges, URL and price setting to
     * what ObserverServiceResponse provides.
     */
    public static class DataList extends ObserverServiceResponse {

        private int id;
        private String title;
        private String description;
        private String img;
        /**
         * imgBadge and titleBadge are two independent strings, each null when never set.
         */
        private String imgBadge;
        private String titleBadge;
        private String url;
        /**
         * The price setting reuses the type nested in ServiceHomeProductResponse.ModelsBean, so a
         * change to that type affects these rows as well.
         */
        private ServiceHomeProductResponse.ModelsBean.PriceSettingBean priceSetting;

        /** The list rows of an observer's services show the product image. */
        @Override
        public String getImageUrl() {
            // getImageUrl and getImg return the same field, so setImg changes what both report. A
            // row with no img gives null to any list code that calls getImageUrl.
            return img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgBadge() {
            return imgBadge;
        }

        public void setImgBadge(String imgBadge) {
            this.imgBadge = imgBadge;
        }

        public String getTitleBadge() {
            return titleBadge;
        }

        public void setTitleBadge(String titleBadge) {
            this.titleBadge = titleBadge;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ServiceHomeProductResponse.ModelsBean.PriceSettingBean getPriceSetting() {
            return priceSetting;
        }

        public void setPriceSetting(ServiceHomeProductResponse.ModelsBean.PriceSettingBean priceSetting) {
            this.priceSetting = priceSetting;
        }
    }
}
