/*
 * Serializable share payload with top-level content, image, link, title, type and mini program
 * address. It also carries per-channel overrides for WeChat friend and chat, each held as a
 * ConfigShareBean, and an SAAttributeBean of tracking attributes. The field names are capitalised
 * while the getters use camel case, so a serializer that reads fields directly instead of
 * accessors sees keys such as Content and ImgUrl. Nothing in this class chooses between the
 * top-level values and the per-channel ones.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class AllShareBean implements Serializable {
    private String Content;
    private String ImgUrl;
    private String LinkUrl;
    private String Title;
    private Integer Type;
    private String WXMiniProgramUrl;
    private String ghId;
    /**
     * WxFriend and WxChat reuse the same six fields as the top level, and either may be null when
     * it has not been set.
     */
    private ConfigShareBean WxFriend;
    private ConfigShareBean WxChat;
    /**
     * The nested tracking attributes stay null until setSAAttribute is called.
     */
    private SAAttributeBean SAAttribute;

    public String getContent() {
        return Content;
    }

    public String getGhId() {
        return ghId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public SAAttributeBean getSAAttribute() {
        return SAAttribute;
    }

    public String getTitle() {
        return Title;
    }

    public Integer getType() {
        return Type;
    }

    public String getWXMiniProgramUrl() {
        return WXMiniProgramUrl;
    }

    public ConfigShareBean getWxChat() {
        return WxChat;
    }

    public ConfigShareBean getWxFriend() {
        return WxFriend;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setSAAttribute(SAAttributeBean SAAttribute) {
        this.SAAttribute = SAAttribute;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public void setWXMiniProgramUrl(String WXMiniProgramUrl) {
        this.WXMiniProgramUrl = WXMiniProgramUrl;
    }

    /**
     * No this is needed because the capitalised field name cannot clash with the lowercase
     * parameter.
     */
    public void setWxChat(ConfigShareBean wxChat) {
        WxChat = wxChat;
    }

    public void setWxFriend(ConfigShareBean wxFriend) {
        WxFriend = wxFriend;
    }

    /**
     * Being static, it can be created and serialized without an enclosing AllShareBean. Its
     * snake_case field names match its getter and setter names one to one.
     */
    public static class SAAttributeBean implements Serializable {

        private String business_module;
        /**
         * These primitive long and int fields default to 0 when unset, unlike the boxed fields of
         * the outer class, so 0 cannot be told apart from a missing value.
         */
        private long item_create_time;
        private int item_id;
        private String item_title;
        private String item_type;
        private String origin_page;
        private String page_type;
        /**
         * Lists are stored and returned by reference, so changes made through a returned list show
         * up in this bean.
         */
        private List<String> item_provider;
        private List<String> item_tag;
        private List<String> item_tag_key;

        public String getBusiness_module() {
            return business_module;
        }

        public long getItem_create_time() {
            return item_create_time;
        }

        public int getItem_id() {
            return item_id;
        }

        public List<String> getItem_provider() {
            return item_provider;
        }

        public List<String> getItem_tag() {
            return item_tag;
        }

        public List<String> getItem_tag_key() {
            return item_tag_key;
        }

        public String getItem_title() {
            return item_title;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getOrigin_page() {
            return origin_page;
        }

        public String getPage_type() {
            return page_type;
        }

        public void setBusiness_module(String business_module) {
            this.business_module = business_module;
        }

        public void setItem_create_time(long item_create_time) {
            this.item_create_time = item_create_time;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setItem_provider(List<String> item_provider) {
            this.item_provider = item_provider;
        }

        public void setItem_tag(List<String> item_tag) {
            this.item_tag = item_tag;
        }

        public void setItem_tag_key(List<String> item_tag_key) {
            this.item_tag_key = item_tag_key;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setOrigin_page(String origin_page) {
            this.origin_page = origin_page;
        }

        public void setPage_type(String page_type) {
            this.page_type = page_type;
        }
    }
}
