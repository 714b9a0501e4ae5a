/*
 * Serializable response tree for an advert container. The top level holds a filterPath, a count
 * and a list of AdvertisData blocks. Each block carries its keys, its index and sort value, string
 * tag lists, a BlockRuleData of field rules, its ContentsBean items (with ButtonBean and
 * ImgUrlsBean lists) and a list of HandlesBean actions, each with a DataBean payload. Every class
 * is a plain bean of fields and accessors; nothing here sorts, filters, matches rules or checks
 * values, so all of that is left to the code that reads these objects.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.FormBean;

import java.io.Serializable;
import java.util.List;

/**
 *
 *
 *  desc :  广告容器信息返回体
 */
public class AdvertisSystemResponse implements Serializable {

    private String filterPath;
    /**
     * An int kept apart from data; nothing in the class ties it to data.size(), so the two can
     * differ, and an unset count reads as 0.
     */
    private int count;
    /**
     * Blocks kept in the order they were set; the blockIndex and sortIndex on each block are not
     * applied here.
     */
    private List<AdvertisData> data;


    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list reference itself, so adding to or removing from the returned list
     * changes this response.
     */
    public List<AdvertisData> getData() {
        return data;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AdvertisData> data) {
        this.data = data;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    /**
     * 投放块
     */
    public static class AdvertisData implements Serializable {

        /**
         * An int position, while sortIndex below is a double.
         */
        private int blockIndex;
        private String blockKey;
        /**
         * Structured black and white rules, held next to the plain string lists blackTags and
         * whiteTags; the class does not reconcile the two forms.
         */
        private BlockRuleData blockRuleData;
        private String buttonKey;
        /**
         * A double, so a value such as 1.5 can sit between whole-number entries; ContentsBean and
         * HandlesBean use an int sortIndex instead.
         */
        private double sortIndex;
        /**
         * Plain string tags. Like every list field in these beans, it stays null when never set
         * rather than becoming an empty list.
         */
        private List<String> blackTags;
        private List<String> whiteTags;
        /**
         * The items shown in this block; getContents returns this same list, not a copy.
         */
        private List<ContentsBean> contents;
        private String templateKey;
        /**
         * Actions tied to the block. Each HandlesBean has its own sortIndex, so keeping this list
         * in order is up to the caller.
         */
        private List<HandlesBean> handles;


        public List<String> getBlackTags() {
            return blackTags;
        }

        public int getBlockIndex() {
            return blockIndex;
        }

        public String getBlockKey() {
            return blockKey;
        }

        public BlockRuleData getBlockRuleData() {
            return blockRuleData;
        }

        public String getButtonKey() {
            return buttonKey;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public List<HandlesBean> getHandles() {
            return handles;
        }

        public double getSortIndex() {
            return sortIndex;
        }

        public String getTemplateKey() {
            return templateKey;
        }

        public List<String> getWhiteTags() {
            return whiteTags;
        }

        public void setBlackTags(List<String> blackTags) {
            this.blackTags = blackTags;
        }

        public void setBlockIndex(int blockIndex) {
            this.blockIndex = blockIndex;
        }

        public void setBlockKey(String blockKey) {
            this.blockKey = blockKey;
        }

        public void setBlockRuleData(BlockRuleData blockRuleData) {
            this.blockRuleData = blockRuleData;
        }

        public void setButtonKey(String buttonKey) {
            this.buttonKey = buttonKey;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        public void setHandles(List<HandlesBean> handles) {
            this.handles = handles;
        }

        public void setSortIndex(double sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTemplateKey(String templateKey) {
            this.templateKey = templateKey;
        }

        public void setWhiteTags(List<String> whiteTags) {
            this.whiteTags = whiteTags;
        }


        /**
         * One item inside a block. Campaign, pricing, image, form, action and vote fields share
         * this single flat bean; fields that are never set keep Java defaults, which are null for
         * strings and lists, 0 for ints and false for the boolean.
         */
        public static class ContentsBean implements Serializable {


            private int campaignId;
            private String campaignMerchantDept;
            private String campaignTitle;
            /**
             * The item's int position; it is separate from the int sortIndex below, and neither
             * one is used to order anything here.
             */
            private int itemIndex;
            private String linkUrl;
            private String titleBadge;

            private String subTitle;

            /**
             * An int here, not the double used by AdvertisData.sortIndex, so a fractional sort
             * value cannot be held at item level.
             */
            private int sortIndex;
            private String subDescription;
            private String description;
            private String badge;
            private String subImgUrl;
            /**
             * All three prices are Strings, so they stay exactly as set; nothing here parses them
             * as numbers or rounds them.
             */
            private String marketPrice;
            private String priceText;
            private String sellPrice;
            private String title;
            private String cornerMark;
            private String imgUrl;
            private String resourceType;
            /**
             * Ids are mixed in type. fromId, resourceId, formId and pointId are Strings, while
             * campaignId, creativeId, scheduleId and ruleId are ints, so a missing int id reads as
             * 0 rather than null.
             */
            private String fromId;
            private String fromType;
            private String action;
            private String resourceId;
            private String formUrl;
            private String actionPrecondition;
            private int creativeId;
            private String html;
            private String formId;
            /**
             * Shares its name with AdvertisData.blockKey, but the item holds its own copy, and
             * nothing here copies one into the other.
             */
            private String blockKey;
            private int scheduleId;
            private String fromTag;
            private int ruleId;
            /**
             * ButtonBean is declared directly in AdvertisSystemResponse, while ImgUrlsBean is
             * nested inside ContentsBean; both lists are null until set.
             */
            private List<ButtonBean> buttons;
            private List<ImgUrlsBean> imgUrls;

            private String pointId;

            /**
             * Vote data for the item: the chosen option as a String, two int counts and a list of
             * VoteAnswerInfo. No code here derives the counts from that list.
             */
            private String voteOption;

            private int votePostCount;
            private int voteFalseCount;

            private List<VoteAnswerInfo> voteAnswerInfo;
            /**
             * Read through isHavesignUp and written through setHavesignUp, both keeping the
             * field's own spelling; false by default.
             */
            private boolean havesignUp;


            public String getAction() {
                return action;
            }

            public String getActionPrecondition() {
                return actionPrecondition;
            }

            public String getBadge() {
                return badge;
            }

            public String getBlockKey() {
                return blockKey;
            }

            /**
             * Returns the stored button list reference, so changes made through it affect this
             * item.
             */
            public List<ButtonBean> getButtons() {
                return buttons;
            }

            public int getCampaignId() {
                return campaignId;
            }

            public String getCampaignMerchantDept() {
                return campaignMerchantDept;
            }

            public String getCampaignTitle() {
                return campaignTitle;
            }

            public String getCornerMark() {
                return cornerMark;
            }

            public int getCreativeId() {
                return creativeId;
            }

            public String getDescription() {
                return description;
            }

            public String getFormId() {
                return formId;
            }

            public String getFormUrl() {
                return formUrl;
            }

            public String getFromId() {
                return fromId;
            }

            public String getFromTag() {
                return fromTag;
            }

            public String getFromType() {
                return fromType;
            }

            public String getHtml() {
                return html;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<ImgUrlsBean> getImgUrls() {
                return imgUrls;
            }

            public int getItemIndex() {
                return itemIndex;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getPointId() {
                return pointId;
            }

            public String getPriceText() {
                return priceText;
            }

            public String getResourceId() {
                return resourceId;
            }

            public String getResourceType() {
                return resourceType;
            }

            public int getRuleId() {
                return ruleId;
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public int getSortIndex() {
                return sortIndex;
            }

            public String getSubDescription() {
                return subDescription;
            }

            public String getSubImgUrl() {
                return subImgUrl;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleBadge() {
                return titleBadge;
            }

            /**
             * Hands back the stored answer list itself, which is null if setVoteAnswerInfo was
             * never called.
             */
            public List<VoteAnswerInfo> getVoteAnswerInfo() {
                return voteAnswerInfo;
            }

            public int getVoteFalseCount() {
                return voteFalseCount;
            }

            public String getVoteOption() {
                return voteOption;
            }

            public int getVotePostCount() {
                return votePostCount;
            }

            public boolean isHavesignUp() {
                return havesignUp;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setActionPrecondition(String actionPrecondition) {
                this.actionPrecondition = actionPrecondition;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public void setBlockKey(String blockKey) {
                this.blockKey = blockKey;
            }

            public void setButtons(List<ButtonBean> buttons) {
                this.buttons = buttons;
            }

            public void setCampaignId(int campaignId) {
                this.campaignId = campaignId;
            }

            public void setCampaignMerchantDept(String campaignMerchantDept) {
                this.campaignMerchantDept = campaignMerchantDept;
            }

            public void setCampaignTitle(String campaignTitle) {
                this.campaignTitle = campaignTitle;
            }

            public void setCornerMark(String cornerMark) {
                this.cornerMark = cornerMark;
            }

            public void setCreativeId(int creativeId) {
                this.creativeId = creativeId;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public void setFormUrl(String formUrl) {
                this.formUrl = formUrl;
            }

            public void setFromId(String fromId) {
                this.fromId = fromId;
            }

            public void setFromTag(String fromTag) {
                this.fromTag = fromTag;
            }

            public void setFromType(String fromType) {
                this.fromType = fromType;
            }

            public void setHavesignUp(boolean havesignUp) {
                this.havesignUp = havesignUp;
            }

            public void setHtml(String html) {
                this.html = html;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setImgUrls(List<ImgUrlsBean> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public void setItemIndex(int itemIndex) {
                this.itemIndex = itemIndex;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setPointId(String pointId) {
                this.pointId = pointId;
            }

            public void setPriceText(String priceText) {
                this.priceText = priceText;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            public void setSubDescription(String subDescription) {
                this.subDescription = subDescription;
            }

            public void setSubImgUrl(String subImgUrl) {
                this.subImgUrl = subImgUrl;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleBadge(String titleBadge) {
                this.titleBadge = titleBadge;
            }

            public void setVoteAnswerInfo(List<VoteAnswerInfo> voteAnswerInfo) {
                this.voteAnswerInfo = voteAnswerInfo;
            }

            public void setVoteFalseCount(int voteFalseCount) {
                this.voteFalseCount = voteFalseCount;
            }

            public void setVoteOption(String voteOption) {
                this.voteOption = voteOption;
            }

            public void setVotePostCount(int votePostCount) {
                this.votePostCount = votePostCount;
            }

            /**
             * Image entry with a URL and two doubles, height and weight, stored as set; nothing
             * here works out a ratio or scales the image.
             */
            public static class ImgUrlsBean implements Serializable{

                private double height;
                private String imgUrl;
                private double weight;


                public double getHeight() {
                    return height;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public double getWeight() {
                    return weight;
                }

                public void setHeight(double height) {
                    this.height = height;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setWeight(double weight) {
                    this.weight = weight;
                }
            }
        }
    }

    /**
     * Two RuleContent lists referenced from AdvertisData.blockRuleData. They are held
     * independently, and the class does not say which one wins when both apply.
     */
    public static class BlockRuleData implements Serializable{
        private List<RuleContent> blackList;
        private List<RuleContent> whiteList;

        public List<RuleContent> getBlackList() {
            return blackList;
        }

        public List<RuleContent> getWhiteList() {
            return whiteList;
        }

        public void setBlackList(List<RuleContent> blackList) {
            this.blackList = blackList;
        }

        public void setWhiteList(List<RuleContent> whiteList) {
            this.whiteList = whiteList;
        }
    }

    /**
     * One rule made of a field name, an operator string and a list of FormBean.FormTag items. The
     * class only stores these; nothing here evaluates the field against the operator.
     */
    public static class RuleContent implements Serializable{
        private String field;
        /**
         * Items of the nested FormBean.FormTag type; the list is held by reference and is null
         * until set.
         */
        private List<FormBean.FormTag> itemList;
        private String operator;

        public String getField() {
            return field;
        }

        public List<FormBean.FormTag> getItemList() {
            return itemList;
        }

        public String getOperator() {
            return operator;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setItemList(List<FormBean.FormTag> itemList) {
            this.itemList = itemList;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }


    /**
     * An action attached to a block, made of trigger, triggerType and interrupt strings, a
     * scheduleId, an int sortIndex and a DataBean payload.
     */
    public static class HandlesBean implements Serializable {


        /**
         * Null until set, so a chained call such as getData().getTitle() needs a null check first.
         */
        private DataBean data;
        private int scheduleId;
        /**
         * An int, unlike the double sortIndex on AdvertisData; handles are not reordered by it
         * here.
         */
        private int sortIndex;
        private String trigger;
        private String interrupt;
        private String triggerType;

        public DataBean getData() {
            return data;
        }

        public String getInterrupt() {
            return interrupt;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public String getTrigger() {
            return trigger;
        }

        public String getTriggerType() {
            return triggerType;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setInterrupt(String interrupt) {
            this.interrupt = interrupt;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        /**
         * Payload of a handle: title and content texts, button text and link, form and redirect
         * URLs, result texts, a needLogin flag, an int productId and an int timeout.
         */
        public static class DataBean  implements Serializable{
            private String buttonLinkUrl;
            private String buttonText;
            private String content;

            private String formUrl;
            private String leadRedirectUrl;
            /**
             * Read through isNeedLogin; it is false when never set, so an unset value signals no
             * login need.
             */
            private boolean needLogin;
            private String note;
            private String origin;
            /**
             * An int, so a missing product id reads as 0.
             */
            private int productId;
            private String resultContent;
            private String resultTitle;
            /**
             * An int with no unit stated in this class; it is 0 when never set.
             */
            private int timeout;
            private String title;

            public String getButtonLinkUrl() {
                return buttonLinkUrl;
            }

            public String getButtonText() {
                return buttonText;
            }

            public String getContent() {
                return content;
            }

            public String getFormUrl() {
                return formUrl;
            }

            public String getLeadRedirectUrl() {
                return leadRedirectUrl;
            }

            public String getNote() {
                return note;
            }

            public String getOrigin() {
                return origin;
            }

            public int getProductId() {
                return productId;
            }

            public String getResultContent() {
                return resultContent;
            }

            public String getResultTitle() {
                return resultTitle;
            }

            public int getTimeout() {
                return timeout;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedLogin() {
                return needLogin;
            }

            public void setButtonLinkUrl(String buttonLinkUrl) {
                this.buttonLinkUrl = buttonLinkUrl;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFormUrl(String formUrl) {
                this.formUrl = formUrl;
            }

            public void setLeadRedirectUrl(String leadRedirectUrl) {
                this.leadRedirectUrl = leadRedirectUrl;
            }

            public void setNeedLogin(boolean needLogin) {
                this.needLogin = needLogin;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setResultContent(String resultContent) {
                this.resultContent = resultContent;
            }

            public void setResultTitle(String resultTitle) {
                this.resultTitle = resultTitle;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Title and URL pair used by ContentsBean.buttons. It is declared directly in the response
     * class rather than inside ContentsBean, so it is referred to as
     * AdvertisSystemResponse.ButtonBean.
     */
    public static class ButtonBean implements Serializable{

        private String title;
        /**
         * Held as a plain String; nothing here checks it or builds a link from it.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
