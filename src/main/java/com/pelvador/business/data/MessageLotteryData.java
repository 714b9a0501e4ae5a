/*
 * Holds one lottery message, either built empty and filled through setters or read from a
 * JSONObject. The JSON constructor uses optString and optInt, so a missing key gives an empty
 * string or 0 instead of an exception. The optional award_snapshoot object is parsed into a nested
 * AwardSnapshootBean only when it is present. Both the class and its nested bean are Serializable,
 * so an instance with a snapshot can be serialized whole.
 */
package com.pelvador.business.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 抽奖
 **/
public class MessageLotteryData implements Serializable {
    /**
     * Leaves every field at its Java default, with strings null and ints 0, except isWinner, which
     * starts false.
     */
    public MessageLotteryData() {
    }

    /**
     * Getters and setters cover only nine fields. Title, icon, award_snapshoot and the other
     * public fields are read and written directly.
     */
    public String getLottery_creator_avatar() {
        return lottery_creator_avatar;
    }

    public String getLottery_creator_id() {
        return lottery_creator_id;
    }

    public String getLottery_creator_nickname() {
        return lottery_creator_nickname;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public String getLottery_number() {
        return lottery_number;
    }

    public int getLottery_status() {
        return lottery_status;
    }

    public String getLottery_type() {
        return lottery_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getType() {
        return type;
    }

    public void setLottery_creator_avatar(String lottery_creator_avatar) {
        this.lottery_creator_avatar = lottery_creator_avatar;
    }

    public void setLottery_creator_id(String lottery_creator_id) {
        this.lottery_creator_id = lottery_creator_id;
    }

    public void setLottery_creator_nickname(String lottery_creator_nickname) {
        this.lottery_creator_nickname = lottery_creator_nickname;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public void setLottery_number(String lottery_number) {
        this.lottery_number = lottery_number;
    }

    public void setLottery_status(int lottery_status) {
        this.lottery_status = lottery_status;
    }

    public void setLottery_type(String lottery_type) {
        this.lottery_type = lottery_type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String title;
    public String type;
    public String icon;
    public String remark;
    public String command;
    public String room_id;
    public String lottery_id;
    public String lottery_creator_id;
    public String lottery_creator_avatar;
    public String lottery_creator_nickname;
    public String lottery_type;
    public String lottery_number;
    /**
     * Kept as the raw string from the message, not split or parsed into numbers.
     */
    public String lottery_winners;
    public int is_new;
    public int lottery_status;
    /**
     * 是否收集信息 0：否 1：是
     */
    public int publish_winner;
    /**
     * 是否需要兑奖 0：否 1：是
     */
    public int need_take_award;
    /**
     * 实际参与人数
     */
    public int actual_lottery_number;



    /**
     * 判断当前登录人是否中奖
     */
    public boolean isWinner =false;

    /**
     * Null when the message has no award_snapshoot object, so check it before use.
     */
    public AwardSnapshootBean award_snapshoot;

    /**
     * A static nested class, so it holds no reference to the enclosing message and serializes on
     * its own.
     */
    public static class AwardSnapshootBean implements Serializable {
        public String id;
        public String business_uid;
        public String app_id;
        public String source_id;
        public String award_name;
        public String image_url;
        public String award_desc;
        public String link_url;
        public String created_at;

        /**
         * extraObj must be non-null, and each key missing from it becomes an empty string.
         */
        public AwardSnapshootBean(JSONObject extraObj) {

            id = extraObj.optString("id");
            business_uid = extraObj.optString("business_uid");
            app_id = extraObj.optString("app_id");
            source_id = extraObj.optString("source_id");
            award_name = extraObj.optString("award_name");
            image_url = extraObj.optString("image_url");
            award_desc = extraObj.optString("award_desc");
            link_url = extraObj.optString("link_url");
            created_at = extraObj.optString("created_at");
        }
    }


    /**
     * extraObj must be non-null. isWinner is not read from the JSON and stays false here.
     */
    public MessageLotteryData(JSONObject extraObj) {
        title = extraObj.optString("title");
        type = extraObj.optString("type");
        icon = extraObj.optString("icon");
        remark = extraObj.optString("remark");
        command = extraObj.optString("command");
        room_id = extraObj.optString("room_id");
        lottery_id = extraObj.optString("lottery_id");
        lottery_creator_id = extraObj.optString("lottery_creator_id");
        lottery_creator_avatar = extraObj.optString("lottery_creator_avatar");
        lottery_creator_nickname = extraObj.optString("lottery_creator_nickname");
        lottery_type = extraObj.optString("lottery_type");
        lottery_number = extraObj.optString("lottery_number");
        lottery_winners = extraObj.optString("lottery_winners");
        // optInt also converts numeric strings, so "is_new":"1" gives 1, while a missing or
        // non-numeric value gives 0.
        is_new = extraObj.optInt("is_new");
        lottery_status = extraObj.optInt("lottery_status");
        publish_winner = extraObj.optInt("publish_winner");
        need_take_award = extraObj.optInt("need_take_award");
        actual_lottery_number = extraObj.optInt("actual_lottery_number");
        // optJSONObject returns null for a missing key or for a value that is not an object, such
        // as a string, which leaves award_snapshoot null.
        JSONObject snapshoot = extraObj.optJSONObject("award_snapshoot");
        if (snapshoot != null) {
            award_snapshoot = new AwardSnapshootBean(snapshoot);
        }
    }
}
