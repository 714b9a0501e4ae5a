/*
 * Holds an exam's user form settings (form data, title, guidelines, user info and extension), each
 * read with optString so missing keys become empty strings. raw keeps the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamUserFormData    implements Serializable {
    public String raw;


    //{"form_data":"","title":"33","guidelines":"222","user_info":"111","extension":""}

    public String form_data;
    public String title;
    public String guidelines;
    public String user_info;
    public String extension;
    public ExamUserFormData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        form_data= jsonObject.optString("form_data");
        title= jsonObject.optString("title");
        guidelines= jsonObject.optString("guidelines");
        user_info= jsonObject.optString("user_info");
        extension= jsonObject.optString("extension");
    }
    public ExamUserFormData() {
    }


}
