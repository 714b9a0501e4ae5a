/*
 * Holds one agreement record read from a JSON object. The JSON constructor copies each scalar
 * field as a string and turns the statement_info array into a list of StatementInfoBean entries.
 * The no-argument constructors leave every field null for callers that fill fields themselves. raw
 * keeps the full source text for anything the typed fields do not cover, and every class is
 * Serializable so a record can be passed whole.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementData implements Serializable {

    /**
     * {
     * "webinar_id": "2w761369",
     * "id": "867602",
     * "type": "1",
     * "business_user_id": "354812178",
     * "is_open": "1",
     * "is_agree": "1", # 告知单是否确认  1 已确认  0未确认
     * "title": "【长期】测试一下自动生成摘要",
     * "content": "我设置的标题和内容",
     * "rule": "<p>请遵守PPT</p>\n<h1>我是H1标题</h1>",
     * "statement_status": "3",
     * "statement_content": "我完成啦",
     * "created_at": "2023-07-28T16:40:19+08:00",
     * "updated_at": "2023-07-28T16:40:19+08:00",
     * "deleted_at": "0001-01-01T00:00:00Z",
     * "statement_info": [
     * {
     * "title": "XXX机构特此所有权声明",
     * "link": "http://xxxx"
     * }
     * ],
     * "type": "1"
     * }
     */

    public String webinar_id;
    public String id;
    public String type;
    public String business_user_id;
    public String is_open;
    public String is_agree;
    public String title;
    public String content;
    public String rule;
    public String statement_status;
    public String statement_content;
    public String created_at;
    public String updated_at;
    public String deleted_at;
    /**
     * Null when the JSON has no statement_info array, so readers must null-check it; an empty
     * array gives an empty list instead.
     */
    public List<StatementInfoBean> statement_info;
    /**
     * Full JSON text of the source object, captured before any field is read.
     */
    public String raw;

    /**
     * optString yields an empty string for a missing key, so absent fields become "" rather than
     * null, and numeric values such as the ids arrive as their decimal text.
     */
    public AgreementData(JSONObject jsonObject) {
        raw = jsonObject.toString();
        webinar_id = jsonObject.optString("webinar_id");
        id = jsonObject.optString("id");
        type = jsonObject.optString("type");
        business_user_id = jsonObject.optString("business_user_id");
        is_open = jsonObject.optString("is_open");
        is_agree = jsonObject.optString("is_agree");
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        rule = jsonObject.optString("rule");
        statement_status = jsonObject.optString("statement_status");
        statement_content = jsonObject.optString("statement_content");
        created_at = jsonObject.optString("created_at");
        updated_at = jsonObject.optString("updated_at");
        deleted_at = jsonObject.optString("deleted_at");
        type = jsonObject.optString("type");
        JSONArray statementInfoList = jsonObject.optJSONArray("statement_info");

        // optJSONArray returns null both for a missing key and for a value that is not an array,
        // and both cases skip building the list.
        if (statementInfoList != null) {
            statement_info = new ArrayList<>();
            for (int i = 0; i < statementInfoList.length(); i++) {
                statement_info.add(new StatementInfoBean(statementInfoList.optJSONObject(i)));

            }
        }


    }

    public AgreementData() {

    }

    /**
     * One statement entry holding a title and a link; the JSON constructor reads both with
     * optString, while the two-string constructor sets them as given.
     */
    public static class StatementInfoBean implements Serializable {
        public StatementInfoBean(JSONObject jsonObject) {
            title = jsonObject.optString("title");
            link = jsonObject.optString("link");

        }

        public StatementInfoBean(String title, String link) {
            this.title = title;
            this.link = link;
        }

        public StatementInfoBean() {
        }

        /**
         * title : XXX机构特此所有权声明
         * link : http://xxxx
         */


        public String title;
        public String link;

    }
}
