/*
 * Turns a JSON object into a Serializable holder of thirteen string values plus an optional nested
 * stream object, with a getter and setter for each. The JSONObject constructor reads every key
 * with optString, so a missing key becomes an empty string rather than null. The no-argument
 * constructor leaves every field null until a setter runs. The nested stream object is built only
 * when the input has a JSON object under "stream"; otherwise stream stays null in either
 * construction path. Values are copied as text without checks, so a number or boolean in the JSON
 * arrives in its string form, for example true becomes "true".
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseAttributes implements Serializable{

    /**
     * Every flag-like field is kept as a string, not a boolean, so callers must compare text; a
     * field absent from the JSON reads as an empty string after JSON construction.
     */
    private String is_board;
    private String is_doc;
    private String is_handsup;
    private String main_screen;
    private String doc_permission;
    private String speaker_list;
    private String start_type;
    private String rebroadcast;
    private String all_banned;
    private String is_desktop;
    private String is_qa;
    private String is_invitecard;
    private String rebroadcast_channel_id;
    /**
     * Null after the no-argument constructor, or when the JSON has no object under "stream", so
     * check it before dereferencing.
     */
    private StreamBean stream;

    /**
     * Gives an empty instance to be filled through setters; each getter returns null until its
     * matching setter is called.
     */
    public ResponseAttributes() {
    }

    public String getAll_banned() {
        return all_banned;
    }

    public String getDoc_permission() {
        return doc_permission;
    }

    public String getIs_board() {
        return is_board;
    }

    public String getIs_desktop() {
        return is_desktop;
    }

    public String getIs_doc() {
        return is_doc;
    }

    public String getIs_handsup() {
        return is_handsup;
    }

    public String getIs_invitecard() {
        return is_invitecard;
    }

    public String getIs_qa() {
        return is_qa;
    }

    public String getMain_screen() {
        return main_screen;
    }

    public String getRebroadcast() {
        return rebroadcast;
    }

    public String getRebroadcast_channel_id() {
        return rebroadcast_channel_id;
    }

    public String getSpeaker_list() {
        return speaker_list;
    }

    public String getStart_type() {
        return start_type;
    }

    public StreamBean getStream() {
        return stream;
    }

    public void setAll_banned(String all_banned) {
        this.all_banned = all_banned;
    }

    public void setDoc_permission(String doc_permission) {
        this.doc_permission = doc_permission;
    }

    public void setIs_board(String is_board) {
        this.is_board = is_board;
    }

    public void setIs_desktop(String is_desktop) {
        this.is_desktop = is_desktop;
    }

    public void setIs_doc(String is_doc) {
        this.is_doc = is_doc;
    }

    public void setIs_handsup(String is_handsup) {
        this.is_handsup = is_handsup;
    }

    public void setIs_invitecard(String is_invitecard) {
        this.is_invitecard = is_invitecard;
    }

    public void setIs_qa(String is_qa) {
        this.is_qa = is_qa;
    }

    public void setMain_screen(String main_screen) {
        this.main_screen = main_screen;
    }

    public void setRebroadcast(String rebroadcast) {
        this.rebroadcast = rebroadcast;
    }

    public void setRebroadcast_channel_id(String rebroadcast_channel_id) {
        this.rebroadcast_channel_id = rebroadcast_channel_id;
    }

    public void setSpeaker_list(String speaker_list) {
        this.speaker_list = speaker_list;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public void setStream(StreamBean stream) {
        this.stream = stream;
    }

    /**
     * jsonObject must be non-null, since every line dereferences it. Each key is read
     * independently, so a partly filled response still yields an instance: for example
     * {"is_qa":"1"} gives is_qa "1" and an empty string for each of the other twelve string
     * fields.
     */
    public ResponseAttributes(JSONObject jsonObject) {
        this.is_board = jsonObject.optString("is_board");
        this.is_doc = jsonObject.optString("is_doc");
        this.is_handsup = jsonObject.optString("is_handsup");
        this.main_screen = jsonObject.optString("main_screen");
        this.doc_permission = jsonObject.optString("doc_permission");
        this.speaker_list = jsonObject.optString("speaker_list");
        this.start_type = jsonObject.optString("start_type");
        this.rebroadcast = jsonObject.optString("rebroadcast");
        this.all_banned = jsonObject.optString("all_banned");
        this.is_desktop = jsonObject.optString("is_desktop");
        this.is_qa = jsonObject.optString("is_qa");
        this.is_invitecard = jsonObject.optString("is_invitecard");
        this.rebroadcast_channel_id = jsonObject.optString("rebroadcast_channel_id");
        // optJSONObject returns null both when the key is missing and when its value is not a JSON
        // object, so a string or array under "stream" also leaves stream null.
        JSONObject streamJson = jsonObject.optJSONObject("stream");
        if (streamJson != null) {
            this.stream = new StreamBean(streamJson);
        }
    }

    /**
     * This class implements Serializable, as the outer class does. Java
     * serialization of a ResponseAttributes that has a non-null stream therefore
     * includes the stream values.
     */
    public static class StreamBean implements Serializable {

        /**
         * After construction both fields hold the text of their key, or an empty string when the
         * key is absent; there is no no-argument constructor, so every instance starts from a JSON
         * object.
         */
        private String layout;
        private String definition;

        /**
         * jsonObject1 must be non-null; the outer constructor passes the object it found under
         * "stream".
         */
        public StreamBean(JSONObject jsonObject1) {
            this.layout = jsonObject1.optString("layout");
            this.definition = jsonObject1.optString("definition");
        }

        public String getDefinition() {
            return definition;
        }

        public String getLayout() {
            return layout;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }
    }
}
