/*
 * A mutable, Java-serializable data holder for a detail record. It pairs plain fields with getters
 * and setters and uses static nested bean types for the button, consult, attribute, property,
 * module and recommendation lists, and for the merchant, price, SKU, SEO and share blocks. No
 * method computes anything. Each setter stores its argument as given, and each getter returns the
 * stored value, so lists and nested beans are shared by reference with whoever set them. There is
 * no required call order. Unset object fields read as null, numbers as 0 and booleans as false.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written before the change then fail to read
 * back with InvalidClassException. The same holds for every nested class here.
 */
public class ServiceDetailsResponse implements Serializable
{
	/**
	 * This field's type belongs to ServiceOrderResponse. Java serialization of this object also
	 * writes this instance, so its class must be serializable or writeObject throws
	 * NotSerializableException once the field is non-null.
	 */
	private ServiceOrderResponse.AdviserUser adviserUser;//	代办
	/**
	 * Lists are declared as the List interface, which is not itself Serializable. Serializing
	 * works only when the concrete list stored here is, as ArrayList is.
	 */
	private  List<AttributeListBean> attributeList;
	private  List<ButtonSettingBean> buttonSetting;//	按钮配置
	private String careContent	;//关怀内容
	private List<ConsultDtos> consultDtos;
	private String content;//	内容详情-PC
	private String contentM;//	内容详情-Mobile
	private String createTime;//	创建时间
	private String description;//	描述
	private List<String> imgUrls;//	轮播图
	private  MerchantBean merchant;//	商家信息
	private String merchantAppUrl;//	线下门店预订的appUrl
	private  List<ModulesProduct> modules;
	private  PriceSettingBean priceSetting;//	价格配置
	private  List<PropertiesBean> properties;
	private  List<RecomeProduct> recommends;//	推荐产品
	private  SeoBean seo;//	SEO
	private ShareBean share;//	分享内容
	/**
	 * The SKU block carries its own marketPrice and sellPrice, separate from the ones in
	 * priceSetting. Nothing in this class keeps the two pairs in agreement.
	 */
	private SkuInfo sku;
	private List<String> slogans;
	private String title;//	内容详情-标题

	/**
	 * Getters return the stored reference itself, so a caller that edits a returned list or bean
	 * changes this object's state too.
	 */
	public ServiceOrderResponse.AdviserUser getAdviserUser() {
		return adviserUser;
	}

	public List<AttributeListBean> getAttributeList() {
		return attributeList;
	}

	public List<ButtonSettingBean> getButtonSetting() {
		return buttonSetting;
	}

	public String getCareContent() {
		return careContent;
	}

	public List<ConsultDtos> getConsultDtos() {
		return consultDtos;
	}

	public String getContent() {
		return content;
	}

	public String getContentM() {
		return contentM;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public MerchantBean getMerchant() {
		return merchant;
	}

	public String getMerchantAppUrl() {
		return merchantAppUrl;
	}

	public List<ModulesProduct> getModules() {
		return modules;
	}

	public PriceSettingBean getPriceSetting() {
		return priceSetting;
	}

	public List<PropertiesBean> getProperties() {
		return properties;
	}

	public List<RecomeProduct> getRecommends() {
		return recommends;
	}

	public SeoBean getSeo() {
		return seo;
	}

	public ShareBean getShare() {
		return share;
	}

	public SkuInfo getSku() {
		return sku;
	}

	public List<String> getSlogans() {
		return slogans;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Setters keep the argument exactly as passed, null included, with no copy or check. Later
	 * changes the caller makes to a passed list therefore show through this object.
	 */
	public void setAdviserUser(ServiceOrderResponse.AdviserUser adviserUser) {
		this.adviserUser = adviserUser;
	}

	public void setAttributeList(List<AttributeListBean> attributeList) {
		this.attributeList = attributeList;
	}

	public void setButtonSetting(List<ButtonSettingBean> buttonSetting) {
		this.buttonSetting = buttonSetting;
	}

	public void setCareContent(String careContent) {
		this.careContent = careContent;
	}

	public void setConsultDtos(List<ConsultDtos> consultDtos) {
		this.consultDtos = consultDtos;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentM(String contentM) {
		this.contentM = contentM;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setMerchant(MerchantBean merchant) {
		this.merchant = merchant;
	}

	public void setMerchantAppUrl(String merchantAppUrl) {
		this.merchantAppUrl = merchantAppUrl;
	}

	public void setModules(List<ModulesProduct> modules) {
		this.modules = modules;
	}

	public void setPriceSetting(PriceSettingBean priceSetting) {
		this.priceSetting = priceSetting;
	}

	public void setProperties(List<PropertiesBean> properties) {
		this.properties = properties;
	}

	public void setRecommends(List<RecomeProduct> recommends) {
		this.recommends = recommends;
	}

	public void setSeo(SeoBean seo) {
		this.seo = seo;
	}

	public void setShare(ShareBean share) {
		this.share = share;
	}

	public void setSku(SkuInfo sku) {
		this.sku = sku;
	}

	public void setSlogans(List<String> slogans) {
		this.slogans = slogans;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A single title/value pair. It has the same two fields as SkuProperties but is a separate
	 * type, so a List of one cannot be assigned to a List of the other.
	 */
	public static class AttributeListBean implements Serializable {
		/**
		 * title : 字符串示例
		 * value : 字符串示例
		 */

		private String title;
		private String value;

		public String getTitle() {
			return title;
		}

		public String getValue() {
			return value;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	
	/**
	 * Prices are doubles, so a value such as 0.1 is stored as the nearest binary fraction, and 0.1
	 * + 0.2 evaluates to 0.30000000000000004. Round before comparing or displaying.
	 */
	public static class SkuInfo implements Serializable{
		private String custom;
		private double marketPrice;
		/**
		 * The field is named isOrder, but its accessors are isOrder() and setOrder(). Bean
		 * introspection therefore reports the property as order, not isOrder.
		 */
		private boolean isOrder;
		private List<SkuProperties> properties;
		private double sellPrice;
		/**
		 * Counts are primitive ints that default to 0, so an unset soldCount or stockCount cannot
		 * be told apart from a real zero.
		 */
		private int soldCount;
		private int stockCount;

		public String getCustom() {
			return custom;
		}

		public double getMarketPrice() {
			return marketPrice;
		}

		public List<SkuProperties> getProperties() {
			return properties;
		}

		public double getSellPrice() {
			return sellPrice;
		}

		public int getSoldCount() {
			return soldCount;
		}

		public int getStockCount() {
			return stockCount;
		}

		public boolean isOrder() {
			return isOrder;
		}

		public void setCustom(String custom) {
			this.custom = custom;
		}

		public void setMarketPrice(double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public void setOrder(boolean order) {
			isOrder = order;
		}

		public void setProperties(List<SkuProperties> properties) {
			this.properties = properties;
		}

		public void setSellPrice(double sellPrice) {
			this.sellPrice = sellPrice;
		}

		public void setSoldCount(int soldCount) {
			this.soldCount = soldCount;
		}

		public void setStockCount(int stockCount) {
			this.stockCount = stockCount;
		}
	}

	public static class SkuProperties implements Serializable{
		private String title;
		private String value;

		public String getTitle() {
			return title;
		}

		public String getValue() {
			return value;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * In this file it is reached only through MerchantBean.storeSetting. isShow() and setShow()
	 * read and write the isShow field, so the bean property is named show.
	 */
	public static class StoreInfo implements Serializable{
		private StoreInfoData data;
		private boolean isShow;
		private String type;

		public StoreInfoData getData() {
			return data;
		}

		public String getType() {
			return type;
		}

		public boolean isShow() {
			return isShow;
		}

		public void setData(StoreInfoData data) {
			this.data = data;
		}

		public void setShow(boolean show) {
			isShow = show;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public static class StoreInfoData implements Serializable{
		/**
		 * The id defaults to 0 when never set, which cannot be told apart from an explicit 0.
		 */
		private int id;
		private String key;
		private String title;

		public int getId() {
			return id;
		}

		public String getKey() {
			return key;
		}

		public String getTitle() {
			return title;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Holds two independent booleans. isIsShow() and setIsShow() use the isShow field, while
	 * isShow() and setShow() use the show field. Setting one leaves the other unchanged, so code
	 * must read the same pair it wrote.
	 */
	public static class ButtonSettingBean implements Serializable {
		/**
		 * description : 字符串示例
		 * intentionType : 123
		 * isShow : true
		 * orderTitle : 字符串示例
		 * relationService : {}
		 * title : 字符串示例
		 * show : true
		 */

		private String description;
		/**
		 * A primitive int that reads 0 when unset.
		 */
		private int intentionType;
		private boolean isShow;
		private String orderTitle;
		/**
		 * As with adviserUser, this serializes along with the bean only if the referenced
		 * ServiceOrderResponse type is serializable.
		 */
		private ServiceOrderResponse.ServicesBean relationService;
		private String title;
		private boolean show;

		public String getDescription() {
			return description;
		}

		public int getIntentionType() {
			return intentionType;
		}

		public String getOrderTitle() {
			return orderTitle;
		}

		public ServiceOrderResponse.ServicesBean getRelationService() {
			return relationService;
		}

		public String getTitle() {
			return title;
		}

		public boolean isIsShow() {
			return isShow;
		}

		public boolean isShow() {
			return show;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setIntentionType(int intentionType) {
			this.intentionType = intentionType;
		}

		public void setIsShow(boolean show) {
			isShow = show;
		}

		public void setOrderTitle(String orderTitle) {
			this.orderTitle = orderTitle;
		}

		public void setRelationService(ServiceOrderResponse.ServicesBean relationService) {
			this.relationService = relationService;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Each entry pairs a question with its answer, plus an int id (default 0) and a free-text
	 * type.
	 */
	public static class ConsultDtos implements Serializable {
		/**
		 * answer : 字符串示例
		 * id : 123
		 * question : 字符串示例
		 * type : 字符串示例
		 */

		private String answer;
		private int id;
		private String question;
		private String type;

		public String getAnswer() {
			return answer;
		}

		public int getId() {
			return id;
		}

		public String getQuestion() {
			return question;
		}

		public String getType() {
			return type;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Uses the same twin-boolean pattern as ButtonSettingBean. isIsSelfSupport() and
	 * setIsSelfSupport() use the isSelfSupport field, while isSelfSupport() and setSelfSupport()
	 * use the separate selfSupport field.
	 */
	public static class MerchantBean implements Serializable {
		/**
		 * description : 字符串示例
		 * id : 123
		 * isSelfSupport : true
		 * logo : 字符串示例
		 * qualifications : ["字符串示例"]
		 * selfSupport : true
		 * storeSetting : {}
		 * title : 字符串示例
		 * type : 字符串示例
		 */

		private String description;
		private int id;
		private boolean isSelfSupport;
		private String logo;
		/**
		 * qualifications is a list of strings here, whereas BelongModelBean in
		 * ServiceHomeProductResponse keeps qualifications as a single String.
		 */
		private List<String> qualifications;
		private boolean selfSupport;
		private StoreInfo storeSetting;
		private String title;
		private String type;

		public String getDescription() {
			return description;
		}

		public int getId() {
			return id;
		}

		public String getLogo() {
			return logo;
		}

		public List<String> getQualifications() {
			return qualifications;
		}

		public StoreInfo getStoreSetting() {
			return storeSetting;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public boolean isIsSelfSupport() {
			return isSelfSupport;
		}

		public boolean isSelfSupport() {
			return selfSupport;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsSelfSupport(boolean selfSupport) {
			isSelfSupport = selfSupport;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setQualifications(List<String> qualifications) {
			this.qualifications = qualifications;
		}

		public void setSelfSupport(boolean selfSupport) {
			this.selfSupport = selfSupport;
		}

		public void setStoreSetting(StoreInfo storeSetting) {
			this.storeSetting = storeSetting;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Mirrors the outer content/contentM pair for one module. The accessors isSelect(),
	 * setSelect(), isShowLabel() and setShowLabel() give bean properties named select and
	 * showLabel, backed by the isSelect and isShowLabel fields.
	 */
	public static class ModulesProduct implements Serializable {
		private String content;
		private String contentM;
		private boolean isSelect;
		private boolean isShowLabel;
		private String label;
		/**
		 * A primitive int defaulting to 0. No code here checks it for range or for uniqueness
		 * across the modules list.
		 */
		private int localPosition;
		private String title;

		public String getContent() {
			return content;
		}

		public String getContentM() {
			return contentM;
		}

		public String getLabel() {
			return label;
		}

		public int getLocalPosition() {
			return localPosition;
		}

		public String getTitle() {
			return title;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public boolean isShowLabel() {
			return isShowLabel;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setContentM(String contentM) {
			this.contentM = contentM;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setLocalPosition(int localPosition) {
			this.localPosition = localPosition;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public void setShowLabel(boolean showLabel) {
			isShowLabel = showLabel;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Holds two separate custom flags. isCustom() and setCustom() use the custom field, while
	 * isIsCustom() and setIsCustom() use the isCustom field.
	 */
	public static class PriceSettingBean implements Serializable {
		/**
		 * beginPrice : 1.5
		 * beginSection : 2.5
		 * custom : true
		 * detail : 字符串示例
		 * endSection : 3.5
		 * isCustom : true
		 * marketPrice : 4.5
		 * sellPrice : 5.5
		 * title : 字符串示例
		 * type : 字符串示例
		 */

		private double beginPrice;
		/**
		 * beginSection and endSection are independent doubles. Nothing here requires beginSection
		 * to be at most endSection, and both default to 0.0.
		 */
		private double beginSection;
		private boolean custom;
		private String detail;
		private double endSection;
		private boolean isCustom;
		private double marketPrice;
		private double sellPrice;
		private String title;
		private String type;

		public double getBeginPrice() {
			return beginPrice;
		}

		public double getBeginSection() {
			return beginSection;
		}

		public String getDetail() {
			return detail;
		}

		public double getEndSection() {
			return endSection;
		}

		public double getMarketPrice() {
			return marketPrice;
		}

		public double getSellPrice() {
			return sellPrice;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public boolean isCustom() {
			return custom;
		}

		public boolean isIsCustom() {
			return isCustom;
		}

		public void setBeginPrice(double beginPrice) {
			this.beginPrice = beginPrice;
		}

		public void setBeginSection(double beginSection) {
			this.beginSection = beginSection;
		}

		public void setCustom(boolean custom) {
			this.custom = custom;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setEndSection(double endSection) {
			this.endSection = endSection;
		}

		public void setIsCustom(boolean custom) {
			isCustom = custom;
		}

		public void setMarketPrice(double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public void setSellPrice(double sellPrice) {
			this.sellPrice = sellPrice;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Unlike AttributeListBean, one title maps to a list of values.
	 */
	public static class PropertiesBean implements Serializable {
		/**
		 * title : 字符串示例
		 * values : ["字符串示例"]
		 */

		private String title;
		private List<String> values;

		public String getTitle() {
			return title;
		}

		public List<String> getValues() {
			return values;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * The parameter is named value but is stored into the values field, keeping the list
		 * reference as passed.
		 */
		public void setValues(List<String> value) {
			this.values = value;
		}
	}

	/**
	 * Each recommended entry has an int id (default 0), a logo, slogans and a title. This type
	 * does not include the price or button data.
	 */
	public static class RecomeProduct implements Serializable {
		/**
		 * id : 123
		 * logo : 字符串示例
		 * slogans : ["字符串示例"]
		 * title : 字符串示例
		 */

		private int id;
		private String logo;
		private List<String> slogans;
		private String title;

		public int getId() {
			return id;
		}

		public String getLogo() {
			return logo;
		}

		public List<String> getSlogans() {
			return slogans;
		}


		public String getTitle() {
			return title;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setSlogans(List<String> slogans) {
			this.slogans = slogans;
		}


		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Holds three parallel groups of share text: the app-prefixed fields, the unprefixed fields,
	 * and wxLinkUrl. All are plain Strings with no URL or format checks.
	 */
	public static class ShareBean implements Serializable {
		/**
		 * appDescription : 字符串示例
		 * appImgUrl : 字符串示例
		 * appLinkUrl : 字符串示例
		 * appTitle : 字符串示例
		 * description : 字符串示例
		 * imgUrl : 字符串示例
		 * linkUrl : 字符串示例
		 * title : 字符串示例
		 * wxLinkUrl : 字符串示例
		 */

		private String appDescription;
		private String appImgUrl;
		private String appLinkUrl;
		private String appTitle;
		private String description;
		private String imgUrl;
		private String linkUrl;
		private String title;
		private String wxLinkUrl;

		public String getAppDescription() {
			return appDescription;
		}

		public String getAppImgUrl() {
			return appImgUrl;
		}

		public String getAppLinkUrl() {
			return appLinkUrl;
		}

		public String getAppTitle() {
			return appTitle;
		}

		public String getDescription() {
			return description;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getWxLinkUrl() {
			return wxLinkUrl;
		}

		public void setAppDescription(String appDescription) {
			this.appDescription = appDescription;
		}

		public void setAppImgUrl(String appImgUrl) {
			this.appImgUrl = appImgUrl;
		}

		public void setAppLinkUrl(String appLinkUrl) {
			this.appLinkUrl = appLinkUrl;
		}

		public void setAppTitle(String appTitle) {
			this.appTitle = appTitle;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setWxLinkUrl(String wxLinkUrl) {
			this.wxLinkUrl = wxLinkUrl;
		}
	}

	/**
	 * Three plain strings with no length or format checks.
	 */
	public static class SeoBean implements Serializable {
		/**
		 * description : 字符串示例
		 * keywords : 字符串示例
		 * title : 字符串示例
		 */

		private String description;
		private String keywords;
		private String title;

		public String getDescription() {
			return description;
		}

		public String getKeywords() {
			return keywords;
		}

		public String getTitle() {
			return title;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
