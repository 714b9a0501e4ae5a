/*
 * Parses one page of a user-state list. total, page and pagesize become strings, and the "list"
 * array becomes DataBeen entries, each holding one user's identity and activity flags. Both
 * classes also offer getters and setters over the same public fields. Setters update only their
 * own field, so raw keeps reflecting the JSON that was first parsed. A missing "list" leaves list
 * null, while an empty array gives an empty list.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserStateListData implements Serializable {
    public UserStateListData(JSONObject jo) {
        raw=jo.toString();
        // total, page and pagesize are strings, so paging math needs them parsed first. For
        // example, total "45" with pagesize "20" must be converted before working out that there
        // are three pages.
        total = jo.optString("total");
        page = jo.optString("page");
        pagesize = jo.optString("pagesize");
        JSONArray jsonArray = jo.optJSONArray("list");
        if(jsonArray != null){
            // length is read once before the loop. Entries are added in array order, so list index
            // i matches array index i.
            int length = jsonArray.length();
            list = new ArrayList<DataBeen>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject  = jsonArray.optJSONObject(i);
                DataBeen dataBeen  = new DataBeen(jsonObject);
                list.add(dataBeen);
            }
        }
    }
    /**
     * Leaves every field null, including list, for callers that build a page by hand through the
     * setters.
     */
    public UserStateListData() {
    }
    public String raw;//该数据节点下item
    public String total;//总数
    public String page;//当前数据第几页
    public String pagesize;//每页数量
    public List<DataBeen> list;//用户列表
    public static class DataBeen implements Serializable {

        public DataBeen() {
        }

        /**
         * Identity and timestamp fields are strings read with optString, so absent keys give "".
         * Every is_* flag, device_type, device_status and status are ints read with optInt. An
         * absent or non-numeric flag therefore reads as 0, the same as an explicit 0.
         */
        public DataBeen(JSONObject jo) {
            join_id = jo.optString("join_id");
            room_id = jo.optString("room_id");
            account_id = jo.optString("account_id");
            nickname = jo.optString("nickname");
            avatar = jo.optString("avatar");
            role_name = jo.optString("role_name");
            is_banned = jo.optInt("is_banned");
            is_kicked = jo.optInt("is_kicked");
            device_type = jo.optInt("device_type");
            device_status = jo.optInt("device_status");
            is_signed = jo.optInt("is_signed");
            is_answered_questionnaire = jo.optInt("is_answered_questionnaire");
            is_lottery_winner = jo.optInt("is_lottery_winner");
            is_answered_exam = jo.optInt("is_answered_exam");
            is_answered_vote = jo.optInt("is_answered_vote");
            status = jo.optInt("status");
            updated_at = jo.optString("updated_at");
            created_at = jo.optString("created_at");
            deleted_at = jo.optString("deleted_at");
            is_speak = jo.optInt("is_speak");
        }

        public String join_id;
        public String room_id;
        public String account_id;
        public String nickname;
        public int is_banned;
        public String avatar;
        public String role_name;
        public int is_kicked;
        public int device_type;
        public int device_status;
        public int is_signed;
        public String created_at;
        public String deleted_at;
        public int status;
        public String updated_at;
        public int is_answered_questionnaire;
        public int is_lottery_winner;
        public int is_answered_exam;
        public int is_answered_vote;
        public int is_speak;

        /**
         * The accessors below work on the same public fields, so field access and accessor calls
         * always see the same values. is_answered_exam and is_answered_vote have no accessors and
         * can be reached only as fields.
         */
        public String getAccount_id() {
            return account_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public int getDevice_status() {
            return device_status;
        }

        public int getDevice_type() {
            return device_type;
        }

        public int getIs_answered_questionnaire() {
            return is_answered_questionnaire;
        }

        public int getIs_banned() {
            return is_banned;
        }

        public int getIs_kicked() {
            return is_kicked;
        }

        public int getIs_lottery_winner() {
            return is_lottery_winner;
        }

        public int getIs_signed() {
            return is_signed;
        }

        public int getIs_speak() {
            return is_speak;
        }

        public String getJoin_id() {
            return join_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getRoom_id() {
            return room_id;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDevice_status(int device_status) {
            this.device_status = device_status;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setIs_answered_questionnaire(int is_answered_questionnaire) {
            this.is_answered_questionnaire = is_answered_questionnaire;
        }

        public void setIs_banned(int is_banned) {
            this.is_banned = is_banned;
        }

        public void setIs_kicked(int is_kicked) {
            this.is_kicked = is_kicked;
        }

        public void setIs_lottery_winner(int is_lottery_winner) {
            this.is_lottery_winner = is_lottery_winner;
        }

        public void setIs_signed(int is_signed) {
            this.is_signed = is_signed;
        }

        public void setIs_speak(int is_speak) {
            this.is_speak = is_speak;
        }

        public void setJoin_id(String join_id) {
            this.join_id = join_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * getList returns the stored list itself, not a copy, so changes made through it affect this
     * object. It is null when the payload had no "list" array.
     */
    public List<DataBeen> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getTotal() {
        return total;
    }

    /**
     * setList stores the given reference as it is. raw is not rebuilt, so it keeps describing the
     * page that was first parsed.
     */
    public void setList(List<DataBeen> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
