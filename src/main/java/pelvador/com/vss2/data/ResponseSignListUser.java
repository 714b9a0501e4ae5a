/*
 * Parses one page of per-user sign entries. It uses the same paging envelope as ResponseSignList,
 * but each element also carries sign_id, the signer's id, nickname and avatar, and deleted_at. The
 * constructor reads the scalar keys, then converts the "list" array element by element in index
 * order. Its nested ListBean shares a simple name with ResponseSignList.ListBean but is a separate
 * type, so code using both must qualify each by its outer class.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseSignListUser implements Serializable {

    private String sort_type;
    private String bu;
    private int offset;
    private String creator_id;
    /**
     * Text, not an int. A numeric 10 becomes "10", and a missing key becomes "", which cannot be
     * passed to Integer.parseInt.
     */
    private String limit;
    /**
     * Copied from the payload, not computed from the list, so it can differ from getList().size().
     */
    private int count;
    private String source_id;
    private String app_id;
    /**
     * Stays null when "list" is absent or not an array, and is an empty ArrayList for an empty
     * array.
     */
    private List<ListBean> list;

    /**
     * The argument must be non-null. Missing string keys yield "" and missing int keys yield 0, so
     * no key is mandatory.
     */
    public ResponseSignListUser(JSONObject jsonObject) {
        sort_type = jsonObject.optString("sort_type");

        bu = jsonObject.optString("bu");

        offset = jsonObject.optInt("offset");

        creator_id = jsonObject.optString("creator_id");

        limit = jsonObject.optString("limit");

        count = jsonObject.optInt("count");

        source_id = jsonObject.optString("source_id");

        app_id = jsonObject.optString("app_id");
        // optJSONArray gives null for both a missing key and a non-array value, and either case
        // leaves list null.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are expected to be JSON objects. Each is wrapped in this class's own
                // ListBean and appended in array order, so index i of list matches index i of the
                // array.
                list.add(new ListBean(jsonArray.optJSONObject(i)));
            }
        }
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Returns the internal list reference, so callers that add or remove entries change this
     * object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable, so the outer object can be serialized with a non-null list.
     */
    public static class ListBean implements Serializable {
        /**
         * Every field, including ids and the deleted flag, is read with optString. Numbers are
         * stored as their text (for example, 3 becomes "3") and missing keys as "".
         */
        public ListBean(JSONObject jsonObject) {
            sign_id = jsonObject.optString("sign_id");

            signer_id = jsonObject.optString("signer_id");

            signer_nickname = jsonObject.optString("signer_nickname");

            signer_avatar = jsonObject.optString("signer_avatar");

            bu = jsonObject.optString("bu");

            deleted = jsonObject.optString("deleted");

            // Read as text, so a JSON null and an absent key may yield different strings depending
            // on the org.json implementation. Compare deliberately.
            deleted_at = jsonObject.optString("deleted_at");

            creator_id = jsonObject.optString("creator_id");

            created_at = jsonObject.optString("created_at");

            id = jsonObject.optString("id");

            creator_avatar = jsonObject.optString("creator_avatar");

            source_id = jsonObject.optString("source_id");

            app_id = jsonObject.optString("app_id");

            creator_nickname = jsonObject.optString("creator_nickname");

        }

        private String sign_id;
        private String signer_id;
        private String signer_nickname;
        private String signer_avatar;
        private String bu;
        private String deleted;
        private String deleted_at;
        private String creator_id;
        private String created_at;
        private String id;
        private String creator_avatar;
        private String source_id;
        private String app_id;
        private String creator_nickname;

        public String getSign_id() {
            return sign_id;
        }

        public void setSign_id(String sign_id) {
            this.sign_id = sign_id;
        }

        public String getSigner_id() {
            return signer_id;
        }

        public void setSigner_id(String signer_id) {
            this.signer_id = signer_id;
        }

        public String getSigner_nickname() {
            return signer_nickname;
        }

        public void setSigner_nickname(String signer_nickname) {
            this.signer_nickname = signer_nickname;
        }

        public String getSigner_avatar() {
            return signer_avatar;
        }

        public void setSigner_avatar(String signer_avatar) {
            this.signer_avatar = signer_avatar;
        }

        public String getBu() {
            return bu;
        }

        public void setBu(String bu) {
            this.bu = bu;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreator_avatar() {
            return creator_avatar;
        }

        public void setCreator_avatar(String creator_avatar) {
            this.creator_avatar = creator_avatar;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getCreator_nickname() {
            return creator_nickname;
        }

        public void setCreator_nickname(String creator_nickname) {
            this.creator_nickname = creator_nickname;
        }
    }
}
