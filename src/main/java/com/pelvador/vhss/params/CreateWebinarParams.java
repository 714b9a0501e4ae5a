/*
 * Collects the fields of a webinar create or update request as strings and turns them into a
 * request parameter map. getParams copies each field that is neither null nor empty, trimmed,
 * under a key equal to the field name, so unset fields are left out of the request. Field defaults
 * make hide_watch, webinar_show_type, webinar_type, verify and label_ids appear unless the caller
 * clears them. hide_watch also fills hide_pv and hide_appointment before their own fields are
 * applied.
 */
package com.pelvador.vhss.params;

import android.text.TextUtils;

import java.util.HashMap;

public class CreateWebinarParams {

    public String webinar_id;               //String	/	否	专场ID：更新专场时需要传，创建专场不不需要
    public String subject;                  //String	/	是	专场名称
    public String introduction;             //String	/	否	专场简介，不超过100个字
    public String start_time;               //String	/	是	专场开始时间戳 例:1445227995
    public String category;                 //int	/	否	分类：1：综合，2：教育，3：会议，4.活动，5：游戏,6：培训，7：访谈
    public String img_url;                  //String	/	否	图片地址（120*120）
    public String copy;                     //String	/	否	版权信息
    public String is_private;               //bool	/	否	是否设置成私有 否[0]，是[1]（1=私有，在企业精品库不展示，可删除）
    public String is_open;                  //bool	/	否	是否公开，否[0]，是[1]（公开专场在主站对观众公开报名）
    /**
     * Defaults to "1", so with no other settings getParams sends hide_watch, hide_pv and
     * hide_appointment all as "1".
     */
    public String hide_watch = "1";         //bool	/	否	隐藏观看数 否[0]，是[1]
    public String is_adi_watch_doc;         //bool	/	否	是否可全员可观看文档，0为全员不可观看，1为全员可观看，默认为1
    public String hide_appointment;        //bool	/	否	隐藏预约数 否[0]，是[1]
    public String hide_pv;                  //bool	/	否	隐藏点击数 否[0]，是[1]
    public String webinar_curr_num;         //int	/	否	专场参与人数可见最小值[0]，真实受限于子账号（目前无此参数）
    public String is_capacity;              //int	/	否	设置是否排除影响:是[1]，否[0]
    public String password;                 //String	/	否	私密专场密码
    public String fee;                      //float	/	否	收费专场的费用
    public String webinar_show_type = "0";  //int	/	否	直播类型：0互动，1直播
    public String webinar_type = "2";       //int	/	否	默认为普通直播，专场/直播的别名，0代表专场，2代表直播
    public String verify = "0";             //int	/	否	验证方式：1:手机号，0邮箱
    public String client_version;           //string	/	否	客户端标识[web,pc,phone,pad]：用于校验，修改时传
    public String inav_num;                 //int	/	否	嵌入链接数量：最多10个嵌入链接（用于校验）
    public String no_delay_webinar;         //int	/	否	去除延时 否[0]，是[1]
    public String live_subtitle_type;      //int	/	否	直播字幕类型 0：不开启；1：双语（只有标识为中英才生效）；2：单语
    /**
     * Defaults to an empty string because getParams always sends this key; setting it to null puts
     * a null value into the map.
     */
    public String label_ids = "";                    //int	/	否	标签ID，多个标签用英文逗号分隔

    /**
     * Returns a new map on each call and leaves the fields unchanged. The emptiness check runs
     * before trim, so a whitespace-only value such as " " is still sent, as an empty string.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(webinar_id)) {
            params.put("webinar_id", webinar_id.trim());
        }
        if (!TextUtils.isEmpty(subject)) {
            params.put("subject", subject.trim());
        }
        if (!TextUtils.isEmpty(introduction)) {
            params.put("introduction", introduction.trim());
        }
        if (!TextUtils.isEmpty(start_time)) {
            params.put("start_time", start_time.trim());
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category.trim());
        }
        if (!TextUtils.isEmpty(img_url)) {
            params.put("img_url", img_url.trim());
        }
        if (!TextUtils.isEmpty(copy)) {
            params.put("copy", copy.trim());
        }
        if (!TextUtils.isEmpty(is_private)) {
            params.put("is_private", is_private.trim());
        }
        if (!TextUtils.isEmpty(is_open)) {
            params.put("is_open", is_open.trim());
        }
        // hide_watch is copied to all three hide keys first, and the hide_appointment and hide_pv
        // checks below overwrite their copies. Example: hide_watch "1" and hide_pv "0" give
        // hide_watch "1", hide_pv "0", hide_appointment "1". If hide_watch is cleared, the other
        // two are sent only when set.
        if (!TextUtils.isEmpty(hide_watch)) {
            params.put("hide_watch", hide_watch.trim());
            params.put("hide_pv", hide_watch.trim());
            params.put("hide_appointment", hide_watch.trim());
        }
        if (!TextUtils.isEmpty(is_adi_watch_doc)) {
            params.put("is_adi_watch_doc", is_adi_watch_doc.trim());
        }
        if (!TextUtils.isEmpty(hide_appointment)) {
            params.put("hide_appointment", hide_appointment.trim());
        }
        if (!TextUtils.isEmpty(hide_pv)) {
            params.put("hide_pv", hide_pv.trim());
        }
        if (!TextUtils.isEmpty(webinar_curr_num)) {
            params.put("webinar_curr_num", webinar_curr_num.trim());
        }
        if (!TextUtils.isEmpty(is_capacity)) {
            params.put("is_capacity", is_capacity.trim());
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password.trim());
        }
        if (!TextUtils.isEmpty(fee)) {
            params.put("fee", fee.trim());
        }
        // These three fields have non-empty defaults, so webinar_show_type "0", webinar_type "2"
        // and verify "0" are sent unless the caller clears them.
        if (!TextUtils.isEmpty(webinar_show_type)) {
            params.put("webinar_show_type", webinar_show_type.trim());
        }
        if (!TextUtils.isEmpty(webinar_type)) {
            params.put("webinar_type", webinar_type.trim());
        }
        if (!TextUtils.isEmpty(verify)) {
            params.put("verify", verify.trim());
        }
        if (!TextUtils.isEmpty(client_version)) {
            params.put("client_version", client_version.trim());
        }
        if (!TextUtils.isEmpty(inav_num)) {
            params.put("inav_num", inav_num.trim());
        }
        if(!TextUtils.isEmpty(no_delay_webinar)){
            params.put("no_delay_webinar", no_delay_webinar.trim());
        }
        if(!TextUtils.isEmpty(live_subtitle_type)){
            params.put("live_subtitle_type", live_subtitle_type.trim());
        }
        // Put with no emptiness check and no trim, so the key is always present and is empty by
        // default.
        params.put("label_ids", label_ids);

        return params;
    }
}
