/*
 * Parses one page of a paged list response into a Serializable object that holds page counters and
 * a list of entry objects. The outer JSON constructor reads the counters with optInt and builds
 * one DetailBean per element of the "detail" array, in array order. Neither class has a
 * no-argument constructor, so instances start from JSON, after which setters can replace any
 * field. The counters are copied as sent, with no check that curr_page lies within total_page or
 * that the list size agrees with total.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDocListInfo implements Serializable {

    /**
     * All three counters come from optInt, so each is 0 when missing or non-numeric, and a value
     * sent as the string "5" still reads as 5.
     */
    private int total;
    private int total_page;
    private int curr_page;
    /**
     * Null when the response has no "detail" array; an empty array gives an empty list.
     */
    private List<DetailBean> detail;

    public int getCurr_page() {
        return curr_page;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * jsonObject must be non-null. Example:
     * {"total":2,"total_page":1,"curr_page":1,"detail":[{...},{...}]} gives total 2, total_page 1,
     * curr_page 1 and a two-element detail list.
     */
    public ResponseDocListInfo(JSONObject jsonObject) {
        this.total = jsonObject.optInt("total");
        this.total_page = jsonObject.optInt("total_page");
        this.curr_page = jsonObject.optInt("curr_page");
        JSONArray detailJson = jsonObject.optJSONArray("detail");
        if (detailJson != null) {
            this.detail = new ArrayList<>();
            for (int i = 0; i < detailJson.length(); i++) {
                // Each element is handed to DetailBean's constructor, which dereferences it, so
                // the array's elements are expected to be JSON objects.
                this.detail.add(new DetailBean(detailJson.optJSONObject(i)));
            }
        }
    }

    /**
     * This class is declared Serializable. Parsing stores deleted_at as a String, but
     * setDeleted_at accepts any Object, and serializing fails if a non-serializable value is set.
     */
    public static class DetailBean implements Serializable {

        /**
         * id, page and trans_status are ints read with optInt and become 0 when missing; the other
         * fields except deleted_at are strings that become empty when missing.
         */
        private int id;
        private String app_id;
        private String document_id;
        private String hash;
        private String ext;
        private int page;
        private int trans_status;
        private String file_name;
        private String room_id;
        private String account_id;
        private String created_at;
        private String updated_at;
        private Object deleted_at;

        public String getAccount_id() {
            return account_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Declared as Object, so a caller that wants text checks for null and then casts to String
         * or calls toString.
         */
        public Object getDeleted_at() {
            return deleted_at;
        }

        public String getDocument_id() {
            return document_id;
        }

        public String getExt() {
            return ext;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getHash() {
            return hash;
        }

        public int getId() {
            return id;
        }

        public int getPage() {
            return page;
        }

        public String getRoom_id() {
            return room_id;
        }

        public int getTrans_status() {
            return trans_status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDocument_id(String document_id) {
            this.document_id = document_id;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setTrans_status(int trans_status) {
            this.trans_status = trans_status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * jsonObject must be non-null. Each key is read on its own, so a missing key affects only
         * its own field.
         */
        public DetailBean(JSONObject jsonObject) {
            this.id = jsonObject.optInt("id");
            this.app_id = jsonObject.optString("app_id");
            this.document_id = jsonObject.optString("document_id");
            this.hash = jsonObject.optString("hash");
            this.ext = jsonObject.optString("ext");
            this.page = jsonObject.optInt("page");
            this.trans_status = jsonObject.optInt("trans_status");
            this.file_name = jsonObject.optString("file_name");
            this.room_id = jsonObject.optString("room_id");
            this.account_id = jsonObject.optString("account_id");
            this.created_at = jsonObject.optString("created_at");
            this.updated_at = jsonObject.optString("updated_at");
            // deleted_at keeps the value as a String (a JSON object as its JSON text). A missing
            // or null value leaves deleted_at null.
            Object deleteJson = jsonObject.opt("deleted_at");
            // A JSON null arrives as the JSONObject.NULL sentinel rather than Java null, so both
            // checks are needed to keep deleted_at null in that case; a number such as 0 is stored
            // as "0".
            if (deleteJson != null && deleteJson != JSONObject.NULL) {
                this.deleted_at = deleteJson.toString();
            }
        }
    }
}
