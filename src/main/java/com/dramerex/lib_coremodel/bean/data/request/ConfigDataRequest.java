/*
 * Request object that holds a device identifier, a login token and an openid, and returns the
 * fixed configuration path from UrlConfig as its path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ConfigDataRequest extends BasicRequest {
	private String device;

	private String loginToken;

	private String openid;

	/**
	 * The path is a constant and does not depend on any of the three fields.
	 */
	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.configUrl;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
	
}
