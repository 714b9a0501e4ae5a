/*
 * Bean for requesting a phone verification code; callers fill it through its setters, and the
 * fixed code path from UrlConfig is returned whatever the fields hold. No field is marked
 * @PathOnly, so nothing is spliced into the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GetPhoneCodeRequest extends BasicRequest {
	/**
	 * 注册，登录，
	 */
	private String action;
	/**
	 * 如：86
	 */
	private String countryCode;
	/**
	 * 设备号
	 */
	private String deviceId;
	/**
	 * NVC 验证数据
	 */
	private String nvc;

	/**
	 * 签名
	 */
	private String sign;
	/**
	 * 电话号码
	 */
	private String telephone;
	/**
	 * 时间
	 */
	private long time;

	@Override
	public String $getHttpRequestPath() {
		return UrlConfig.codeUrl;
	}

	public String getAction() {
		return action;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getNvc() {
		return nvc;
	}

	public String getSign() {
		return sign;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * time is a primitive long, so it reads 0 when it was never set, not null.
	 */
	public long getTime() {
		return time;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNvc(String nvc) {
		this.nvc = nvc;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Returns this very instance rather than a copy, so later setter calls are visible through the
	 * returned object.
	 */
	@Override
	public Object $getObject() {
		return this;
	}

}
