/*
 * Parses a paged list response into a Serializable object with paging values and a list of
 * DataBeen items. The outer JSON constructor reads the paging values and creates one DataBeen per
 * element of the "list" array, in array order. DataBeen is an inner class, not a static one, so
 * each item keeps a reference to the ResponseGetUserStateList that created it. Serializing an item
 * therefore also serializes that outer object.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseGetUserStateList implements Serializable {

    private int total;
    private int page;
    /**
     * Kept as a String while total and page are ints, so a JSON number 20 becomes the text "20"
     * and a missing key gives an empty string rather than 0.
     */
    private String pagesize;
    /**
     * Null when the response has no "list" array; an empty array gives an empty list.
     */
    private List<DataBeen> list;

    public List<DataBeen> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<DataBeen> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * jsonObject must be non-null. total and page are 0 when missing, and each element of "list"
     * is passed to DataBeen's constructor, which reads it field by field.
     */
    public ResponseGetUserStateList(JSONObject jsonObject) {
        this.total = jsonObject.optInt("total");
        this.page = jsonObject.optInt("page");
        this.pagesize = jsonObject.optString("pagesize");
        JSONArray listJson = jsonObject.optJSONArray("list");
        if (listJson != null) {
            this.list = new ArrayList<>();
            for (int i = 0; i < listJson.length(); i++) {
                this.list.add(new DataBeen(listJson.optJSONObject(i)));
            }
        }
    }

    /**
     * Creating an item outside this class needs an existing outer instance, as in outer.new
     * DataBeen(json), because the class is not static.
     */
    public class DataBeen implements Serializable {

        /**
         * Every field, the is_ flags included, is a string read with optString, so a missing key
         * gives an empty string and a JSON boolean true gives "true".
         */
        private String join_id;
        private String nickname;
        private String is_banned;
        private String is_kick;
        private String role_name;
        private String avatar;
        private String device_type;
        private String device_status;

        public String getAvatar() {
            return avatar;
        }

        public String getDevice_status() {
            return device_status;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getIs_banned() {
            return is_banned;
        }

        public String getIs_kick() {
            return is_kick;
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

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDevice_status(String device_status) {
            this.device_status = device_status;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setIs_banned(String is_banned) {
            this.is_banned = is_banned;
        }

        public void setIs_kick(String is_kick) {
            this.is_kick = is_kick;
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

        public DataBeen(JSONObject jsonObject) {
            this.join_id = jsonObject.optString("join_id");
            this.nickname = jsonObject.optString("nickname");
            this.is_banned = jsonObject.optString("is_banned");
            this.is_kick = jsonObject.optString("is_kick");
            this.role_name = jsonObject.optString("role_name");
            this.avatar = jsonObject.optString("avatar");
            this.device_type = jsonObject.optString("device_type");
            this.device_status = jsonObject.optString("device_status");
        }
    }
}
