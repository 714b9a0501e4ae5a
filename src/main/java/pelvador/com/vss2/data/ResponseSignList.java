/*
 * Parses one page of sign records. It holds the paging and filter values echoed by the payload
 * (sort_type, offset, limit, count, source and app ids) and a list of ListBean entries. The
 * constructor reads the scalar keys first, then walks the "list" array in index order, so list
 * order matches the array. There is only a JSON constructor, so every instance comes from parsed
 * JSON; setters then allow edits in place.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseSignList implements Serializable {

    private String sort_type;
    private String bu;
    /**
     * offset is parsed as an int, while limit below is parsed as text.
     */
    private int offset;
    private String creator_id;
    /**
     * A numeric limit of 20 in the payload is stored as "20". A missing limit gives "", and
     * Integer.parseInt("") throws, so callers must check before converting.
     */
    private String limit;
    /**
     * Taken from the payload as given, not derived from list.size(), so the two can differ. For
     * example, a total of 35 can sit beside a page of 10 entries.
     */
    private int count;
    private String source_id;
    private String app_id;
    /**
     * Null when "list" is missing or not an array, and an empty ArrayList when the array is empty.
     * Callers must handle both cases.
     */
    private List<ListBean> list;

    /**
     * The argument must be non-null. Missing string keys become "" and missing int keys become 0.
     */
    public ResponseSignList(JSONObject jsonObject) {
        sort_type = jsonObject.optString("sort_type");

        bu = jsonObject.optString("bu");

        offset = jsonObject.optInt("offset");

        creator_id = jsonObject.optString("creator_id");

        limit = jsonObject.optString("limit");

        count = jsonObject.optInt("count");

        source_id = jsonObject.optString("source_id");

        app_id = jsonObject.optString("app_id");

        // optJSONArray returns null for an absent key or a non-array value, and both cases skip
        // list creation entirely.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            list = new ArrayList<>();
            // Each element is expected to be a JSON object, since it is fetched with optJSONObject
            // and handed straight to the ListBean constructor.
            for (int i = 0; i < jsonArray.length(); i++) {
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
     * Returns the internal list itself, not a copy, so changes made by the caller alter this
     * object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Like the outer class this is Serializable, so a ResponseSignList whose list is non-null
     * can be serialized as well.
     */
    public static class ListBean implements Serializable {
        /**
         * All ten fields are read as strings, including "id" and "deleted". A numeric deleted
         * value of 0 is therefore stored as "0", and a missing key as "".
         */
        public ListBean(JSONObject jsonObject) {
            show_time = jsonObject.optString("show_time");

            bu = jsonObject.optString("bu");

            deleted = jsonObject.optString("deleted");

            creator_id = jsonObject.optString("creator_id");

            created_at = jsonObject.optString("created_at");

            id = jsonObject.optString("id");

            creator_avatar = jsonObject.optString("creator_avatar");

            source_id = jsonObject.optString("source_id");

            app_id = jsonObject.optString("app_id");

            creator_nickname = jsonObject.optString("creator_nickname");

        }

        private String show_time;
        private String bu;
        private String deleted;
        private String creator_id;
        private String created_at;
        private String id;
        private String creator_avatar;
        private String source_id;
        private String app_id;
        private String creator_nickname;

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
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
