/*
 * Bean of theme lookup parameters: an outside id and type, a theme id, and an item type with an
 * item id. It is sent to the fixed topic operation theme path, which does not vary with any field.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 运营主题信息
 */
public class OperationalInfoRequest extends BasicRequest {
	/**外部id*/
	private String outsideId ;
	/**外部类型*/
	private String outsideType;
	/**主题ID*/
	private String themeId;
	/**定位类型*/
	private String itemType;
	/**定位id*/
	private int itemId;
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.topicOperationThemeUrl;
	}
	/**
	 * itemId is an int, unlike the String identifiers beside it, so an item that was never set
	 * reads 0 and cannot be told apart from an explicit 0.
	 */
	public int getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getOutsideId() {
		return outsideId;
	}
	public String getOutsideType() {
		return outsideType;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setOutsideId(String outsideId) {
		this.outsideId = outsideId;
	}
	public void setOutsideType(String outsideType) {
		this.outsideType = outsideType;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

}
