/*
 * Maps a timer's state into fields. remain_time is read as an int and becomes 0 when absent;
 * duration, is_all_show, is_timeout and status stay strings that read "" when absent.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class TimerInfoData implements Serializable {
    public TimerInfoData(JSONObject data) {
        raw = data.toString();
        duration = data.optString("duration");
        is_all_show = data.optString("is_all_show");
        is_timeout = data.optString("is_timeout");
        remain_time = data.optInt("remain_time");
        status = data.optString("status");
    }

    public TimerInfoData() {
    }

    public String raw;//该数据节点下item
    public String duration;//时长
    public String is_all_show;//是否所有人可见
    public String is_timeout;//是否已超时
    public int remain_time;//剩余时间
    public String status;//计时器状态
}
