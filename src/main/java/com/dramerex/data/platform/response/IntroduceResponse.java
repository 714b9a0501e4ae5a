/*
 * Describes one introduction record: identity fields (id, key, name, type, label, logo, form id),
 * text fields such as advantage and requirement, a customer service contact, two Left blocks for
 * left and right, and eight lists of Survey title-and-content pairs plus a list of Tags. Every
 * outer field is public and also reachable through a getter and setter pair that read and write
 * the same value. CustomerService, Left, Survey and Tags all implement Serializable, so the whole
 * graph can be written with Java serialization as long as the lists supplied are serializable too.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class IntroduceResponse implements Serializable {

    public String advantage;
    public String articleTag;
    /**
     * CustomerService has a boxed Integer id, so unlike formId and id on this class it can be
     * null.
     */
    public IntroduceResponse.CustomerService customerService;
    /**
     * formId and id are primitive ints that read 0 when never set.
     */
    public int formId;
    public int id;
    public String key;
    public String label;
    /**
     * left and right share the Left type, each holding a title and a list of content strings.
     */
    public IntroduceResponse.Left left;
    /**
     * logo and weChatQrCode are strings stored as given; no format is checked here.
     */
    public String logo;
    public String name;
    public String requirement;
    /**
     * Though named right, this field is typed as Left, the same as left, and getRight and setRight
     * use that type too.
     */
    public IntroduceResponse.Left right;
    public String type;
    public String weChatDescription;
    public String weChatQrCode;
    /**
     * The eight Survey lists (data, fee, logistical, manage, popularize, service, settlement,
     * survey) all use the same title-and-content element, so the same handling applies to each.
     */
    public List<IntroduceResponse.Survey> data;
    public List<IntroduceResponse.Survey> fee;
    public List<IntroduceResponse.Survey> logistical;
    public List<IntroduceResponse.Survey> manage;
    public List<IntroduceResponse.Survey> popularize;
    public List<IntroduceResponse.Survey> service;
    public List<IntroduceResponse.Survey> settlement;
    public List<IntroduceResponse.Survey> survey;
    /**
     * Tags elements carry a key and a name; unlike the other nested types their fields are
     * private.
     */
    public List<IntroduceResponse.Tags> tags;

    public String getAdvantage() {
        return advantage;
    }

    public String getArticleTag() {
        return articleTag;
    }

    public IntroduceResponse.CustomerService getCustomerService() {
        return customerService;
    }

    public int getFormId() {
        return formId;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public IntroduceResponse.Left getLeft() {
        return left;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRequirement() {
        return requirement;
    }

    public IntroduceResponse.Left getRight() {
        return right;
    }

    public String getType() {
        return type;
    }

    public String getWeChatDescription() {
        return weChatDescription;
    }

    public String getWeChatQrCode() {
        return weChatQrCode;
    }

    public List<IntroduceResponse.Survey> getData() {
        return data;
    }

    public List<IntroduceResponse.Survey> getFee() {
        return fee;
    }

    public List<IntroduceResponse.Survey> getLogistical() {
        return logistical;
    }

    public List<IntroduceResponse.Survey> getManage() {
        return manage;
    }

    public List<IntroduceResponse.Survey> getPopularize() {
        return popularize;
    }

    public List<IntroduceResponse.Survey> getService() {
        return service;
    }

    public List<IntroduceResponse.Survey> getSettlement() {
        return settlement;
    }


    public List<IntroduceResponse.Survey> getSurvey() {
        return survey;
    }

    public List<IntroduceResponse.Tags> getTags() {
        return tags;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setArticleTag(String articleTag) {
        this.articleTag = articleTag;
    }

    /**
     * Replaces the whole CustomerService reference; passing null clears it.
     */
    public void setCustomerService(IntroduceResponse.CustomerService customerService) {
        this.customerService = customerService;
    }


    public void setFormId(int formId) {
        this.formId = formId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLeft(IntroduceResponse.Left left) {
        this.left = left;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setRight(IntroduceResponse.Left right) {
        this.right = right;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeChatDescription(String weChatDescription) {
        this.weChatDescription = weChatDescription;
    }

    public void setWeChatQrCode(String weChatQrCode) {
        this.weChatQrCode = weChatQrCode;
    }

    /**
     * The list setters keep the caller's reference, so edits made to that list afterwards show
     * through the matching getter.
     */
    public void setData(List<IntroduceResponse.Survey> data) {
        this.data = data;
    }

    public void setFee(List<IntroduceResponse.Survey> fee) {
        this.fee = fee;
    }

    public void setLogistical(List<IntroduceResponse.Survey> logistical) {
        this.logistical = logistical;
    }

    public void setManage(List<IntroduceResponse.Survey> manage) {
        this.manage = manage;
    }

    public void setPopularize(List<IntroduceResponse.Survey> popularize) {
        this.popularize = popularize;
    }

    public void setService(List<IntroduceResponse.Survey> service) {
        this.service = service;
    }

    public void setSettlement(List<IntroduceResponse.Survey> settlement) {
        this.settlement = settlement;
    }


    public void setSurvey(List<IntroduceResponse.Survey> survey) {
        this.survey = survey;
    }

    public void setTags(List<IntroduceResponse.Tags> tags) {
        this.tags = tags;
    }

    /**
     * Contact details: id, image URL, name, platform name and a QR code string, all public and
     * stored unchanged.
     */
    public static class CustomerService implements Serializable {

        public Integer id;
        public String imgUrl;
        public String name;
        public String platformName;
        /**
         * qrcode is a plain string; this class does not validate it.
         */
        public String qrcode;

        public Integer getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }

    /**
     * A titled block whose content is a list of strings, used for both the left and right fields.
     */
    public static class Left  implements Serializable {

        public List<String> content;
        public String title;

        public List<String> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One title and content pair where content is a single string, unlike Left, whose content is a
     * list.
     */
    public static class Survey  implements Serializable {

        public String content;
        public String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Key and name pair; its fields are private, so they are reachable only through the accessors.
     */
    public static class Tags  implements Serializable {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
