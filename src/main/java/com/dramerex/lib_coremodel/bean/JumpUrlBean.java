/*
 * Carries the parameters for one navigation target as a mutable bean: a cover or page type, a
 * link, content ids, chapter ids, tracking fields that record where the user came from, and
 * mini-program and vote values. Callers fill it through setters and read it back through getters,
 * and no method here checks or combines the values. The class is Serializable, so a whole instance
 * can be written out and read back. clone() gives a second instance whose fields start equal to
 * this one's, so a caller can change the copy's scalar values without touching the original.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class JumpUrlBean implements Serializable,Cloneable {
    /**
     * Fixed version id for Java serialization: an instance written earlier is read back only while
     * this value matches, so changing it makes stored or passed instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1l;
    /**
     * An int, so an instance whose setType was never called reports 0, which is not one of the
     * values listed beside the field.
     */
    private int type;                               /*封面样式1:普通，2:大封面，3:横向大封面，4:无封面，5独立文章，6布局页,7真人直播列表、8回放列表、9录播观看、10视频浏览*/
    private String link;                      /*跳转链接,包含生意专家、研究报告等*/
    private String page_type;                     /*页面标识 */
    /**
     * Defaults to 0 when never set; being a primitive, it cannot record that no id was given.
     */
    private int itemId;                          /*资讯ID*/
    private String item_type;                     /*跳转内容类型，内容内部跳转*/
    private String business_module;               /*业务模块（埋点单独使用）*/

    //生意专家参数
    private String sub_id;                        /*非真人直播间id*/
    private String child_id;                      /*章节ID*/
    private String child_type;                    /*详情类型*/

    //研究报告所需参数
    private String fullLink;                 /*研究报告跳转链接中包含参数*/
    /**
     * Starts as an empty string rather than null, as do origin and origin_spm, so getUtm returns a
     * non-null value until setUtm stores null.
     */
    private String utm="";                      /*utm参数研究报告跳转报名页面返回App使用*/
    private String origin="";                   /*来源参数，来源于H5，生意专家、研究报告等填写对应Type*/
    private String origin_module;              /*进入来源，进入的业务模型*/
    private String origin_page;                /*进入来源，进入的业务详情页*/
    private String origin_terms;               /*进入来源-搜索关键词*/
    private String origin_id;                  /*进入来源 ID*/
    private String origin_item;                /*进入来源标签*/
    private String origin_medium;              /*进入来源-媒介(来源自)*/
    private String origin_spm="";                 /*进入来源-源数据 进入来的埋点*/
    private String origin_device;              /*进入来源-源设备 进入来的设备(ds_app,ds_web)*/
    /**
     * Held by reference: setOrigin_tag stores the caller's array and getOrigin_tag returns that
     * same array, so writing into its elements changes this bean's tags.
     */
    private String[] origin_tag;                /*进入来源标签*/
    //小程序参数
    private String miniPath;                  /*小程序包含的完整链接地址*/
    private String miniId;                    /*小程序id*/
    private String scene;                         /*小程序跳转的场景步骤*/
    private String searchKey;              /*搜索的关键字*/

    //投票参数
    private String project_name;
    private String title;                          /*投票标题*/

    private String note;

    //真人直播所需参数
    private String pcWebLink;                 /* 投票的H5链接*/
    /**
     * A primitive with default 0, so a bean whose form type was never set reads as the value the
     * field comment gives for 0, no form.
     */
    private int formType;                           /*真人直播类型0 ：无表单，1：完整表单，2:需要手机号码列表*/

    private String uniAppId;          /*小程序原始id*/
    private String ygEnv;            /*小程序版本*/

    public String getBusiness_module() {
        return business_module;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public String getFullLink() {
        return fullLink;
    }

    public void setFullLink(String fullLink) {
        this.fullLink = fullLink;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMiniId() {
        return miniId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_device() {
        return origin_device;
    }

    public void setOrigin_device(String origin_device) {
        this.origin_device = origin_device;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getOrigin_item() {
        return origin_item;
    }

    public void setOrigin_item(String origin_item) {
        this.origin_item = origin_item;
    }

    public String getOrigin_medium() {
        return origin_medium;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public String getOrigin_resource() {
        return origin_resource;
    }

    public void setOrigin_resource(String origin_resource) {
        this.origin_resource = origin_resource;
    }

    /**
     * Declared among the accessors but an ordinary instance field like the others; it starts null
     * and is changed through setOrigin_resource or copied by clone.
     */
    private String origin_resource;

    public String getOrigin_spm() {
        return origin_spm;
    }

    public void setOrigin_spm(String origin_spm) {
        this.origin_spm = origin_spm;
    }

    public String[] getOrigin_tag() {
        return origin_tag;
    }

    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getPcWebLink() {
        return pcWebLink;
    }

    public void setPcWebLink(String pcWebLink) {
        this.pcWebLink = pcWebLink;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    public void setUniAppId(String uniAppId) {
        this.uniAppId = uniAppId;
    }

    public String getUtm() {
        return utm;
    }

    /**
     * Accepts null, which replaces the empty-string default, so after setUtm(null) getUtm returns
     * null.
     */
    public void setUtm(String utm) {
        this.utm = utm;
    }

    public String getYgEnv() {
        return ygEnv;
    }

    public void setYgEnv(String ygEnv) {
        this.ygEnv = ygEnv;
    }

    /**
     * Returns a shallow copy. Because the class implements Cloneable, Object.clone copies every
     * field. Sharing the String values between the two beans has no cross-effect because strings
     * are immutable, but origin_tag points to the same array in both beans.
     */
    @Override
    public JumpUrlBean clone() {
        // Starts as null so that the check below can tell whether super.clone produced a copy.
        JumpUrlBean bean = null;
        try{
            // Object.clone allocates a new JumpUrlBean and copies each field value, primitive or
            // reference, without calling a constructor.
            bean = (JumpUrlBean)super.clone();
        }catch(CloneNotSupportedException e) {
        }
        // Fallback for the case where super.clone threw and bean is still null. It builds an
        // instance with the no-argument constructor and assigns the fields listed below one by
        // one. A field not in the list keeps the value the constructor gives it.
        if(bean==null){
            bean = new JumpUrlBean();
            bean.itemId = this.itemId;
            bean.type = this.type;
            bean.link = this.link;
            bean.page_type = this.page_type;
            bean.item_type = this.item_type;
            bean.business_module = this.business_module;
            bean.fullLink = this.fullLink;
            bean.utm = this.utm;
            bean.origin = this.origin;
            bean.pcWebLink = this.pcWebLink;
            bean.formType = this.formType;
            bean.sub_id = this.sub_id;
            bean.child_id = this.child_id;
            bean.child_type = this.child_type;
            bean.origin_module = this.origin_module;
            bean.origin_page = this.origin_page;
            bean.origin_terms = this.origin_terms;
            bean.origin_id = this.origin_id;
            bean.origin_item = this.origin_item;
            bean.origin_medium = this.origin_medium;
            bean.origin_spm = this.origin_spm;
            bean.origin_device = this.origin_device;
            // Copies the reference, not the array, so as in the main path both beans share one
            // origin_tag array.
            bean.origin_tag = this.origin_tag;
            bean.title = this.title;
            bean.miniPath = this.miniPath;
            bean.miniId = this.miniId;
            bean.scene = this.scene;
            bean.searchKey = this.searchKey;
            bean.note = this.note;
        }
        // Returns either the super.clone copy or the field-by-field copy; bean stays null only
        // when cloning failed, and that case is covered above, so the result is not null.
        return bean;
    }
}
