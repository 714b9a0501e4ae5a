/*
 * Turns a user-info JSON object into public fields, reading strings with optString and the two
 * flags with optInt, and keeps the serialized source in raw. The empty constructor leaves each
 * field at its Java or declared default.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VhssUserInfoData implements Serializable {

    /**
     * Full JSON text of the source object, kept alongside the parsed fields.
     */
    public String raw;
    public String name;
    public String nick_name;//用户昵称
    public String token;
    public String avatar;
    public String phone;
    public String sso_token;
    public String user_id;
    public int is_new_regist;//是否是新注册用户 0:不是新注册用户 1:新注册用户
    public String o_token;
    public int is_jump_hd = 1;//是否跳转活动 1:正常跳转 0:不需跳转

    public String c;//当前国家编码
    public String user_type;//0普通1专属域名
    public String has_password;//0未设置密码1已设置密码
    public String child_num;//0无下级

    public String is_dynamic;//是否有预约1无预约单0有预约单

    public String parent_id;//是否有上级1无上级0有上级
    public String is_api;//用户是否有api权限，1正常，0无权限

    public String position;//岗位

    public String email;
    public String pay_weixin;//该字段为0则为未绑定微信

    public VhssUserInfoData() {
    }
    public VhssUserInfoData(JSONObject json) {
        this.raw = json.toString();
        this.name = json.optString("name");
        this.nick_name = json.optString("nick_name");
        this.token = json.optString("token");
        this.avatar = json.optString("avatar");
        this.phone = json.optString("phone");
        this.sso_token = json.optString("sso_token");
        this.user_id = json.optString("user_id");
        this.o_token = json.optString("o_token");
        // optInt gives 0 when the key is absent, which reads as not newly registered.
        this.is_new_regist = json.optInt("is_new_regist");
        // A missing is_jump_hd yields 0 here and replaces the declared default of 1, so only
        // objects built with the empty constructor keep 1.
        this.is_jump_hd = json.optInt("is_jump_hd");
        this.c = json.optString("c");
        this.user_type = json.optString("user_type");
        this.has_password = json.optString("has_password");
        this.child_num = json.optString("child_num");
        this.is_dynamic = json.optString("is_dynamic");
        this.parent_id = json.optString("parent_id");
        this.is_api = json.optString("is_api");
        this.position = json.optString("position");
        this.email = json.optString("email");
        this.pay_weixin = json.optString("pay_weixin");
    }
}
