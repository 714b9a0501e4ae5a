/*
 * Parses a document list response. total and request_id are copied from the top level, and each
 * element of the list array becomes a DetailBean holding one document's file name, hash,
 * extension, page count, size, timestamps and conversion status. Numeric fields are read with
 * optInt and text fields with optString, so missing keys become 0 or an empty string. raw keeps
 * the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocListInfoData  implements Serializable{


    public String raw ;


    /**
     * list : [{"id":12341234,"document_id":"12","webinar_id":"123","file_name":"test.doc","hash":"12341234","ext":"123","page":0,"size":1024000,"created_at":"2023-07-20","converted_page_jpeg":"","updated_at":"2023-07-20","status_jpeg":"","status":1}]
     * total : 1
     * request_id : req-inde123213e2x123
     */


    public int total;
    public String request_id;
    /**
     * Null when the response has no list array; its length is not compared with total.
     */
    public List<DetailBean> list;

    public DocListInfoData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        total = jsonObject.optInt("total");
        request_id = jsonObject.optString("request_id");
        JSONArray listRaw=jsonObject.optJSONArray("list");
        if (listRaw!=null){
            list=new ArrayList<>();
            for (int i = 0; i <listRaw.length() ; i++) {
                list.add(new DetailBean(listRaw.optJSONObject(i)));
            }
        }

    }

    public DocListInfoData() {
    }
    public static class DetailBean   implements Serializable{

        public DetailBean(JSONObject jsonObject) {
            // id is numeric in the sample but is read as a string, so 12341234 becomes "12341234".
            id = jsonObject.optString("id");
            document_id = jsonObject.optString("document_id");
            webinar_id = jsonObject.optString("webinar_id");
            file_name = jsonObject.optString("file_name");
            hash = jsonObject.optString("hash");
            ext = jsonObject.optString("ext");
            page = jsonObject.optInt("page");
            size = jsonObject.optInt("size");
            created_at = jsonObject.optString("created_at");
            converted_page_jpeg = jsonObject.optString("converted_page_jpeg");
            updated_at = jsonObject.optString("updated_at");
            status_jpeg = jsonObject.optString("status_jpeg");
            // status becomes 0 when missing or not numeric, which cannot be told apart from a real
            // status of 0.
            status = jsonObject.optInt("status");

        }

        public DetailBean() {
        }

        /**
         * id : 12341234
         * document_id : 12
         * webinar_id : 123
         * file_name : test.doc
         * hash : 12341234
         * ext : 123
         * page : 0
         * size : 1024000
         * created_at : 2023-07-20
         * converted_page_jpeg :
         * updated_at : 2023-07-20
         * status_jpeg :
         * status : 1
         */

        public String id;
                public String document_id;
                public String webinar_id;
                public String file_name;
                public String hash;
                public String ext;
                public int page;
                public int size;
                public String created_at;
                public String converted_page_jpeg;
                public String updated_at;
                public String status_jpeg;
                public int status;
    }
}
