/*
 * Wraps a WebRTC session description with a message type and converts descriptions to and from
 * JSON objects holding "type" and "sdp". The constructor marks answers as kVHMessageTypeAnswer and
 * every other description type as an offer; callid and sessionId are not stored. jsonObject relies
 * on the description's toString producing JSON, as VHSessionDescription's does; otherwise the
 * caught JSONException makes it return null.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.SessionDescription;

public class RtcSessionDescriptionMessage {
    /**
     * getValue gives each constant's number, which here matches its declaration position from 0 to
     * 11.
     */
    public enum RtcMessageType {
        kVHMessageTypeCandidate(0),
        kVHMessageTypeOffer(1),
        kVHMessageTypeAnswer(2),
        kVHMessageTypeBye(3),
        kVHMessageTypeStarted(4),
        kVHMessageTypeReady(5),
        kVHMessageTypeTimeout(6),
        kVHMessageTypeFailed(7),
        kVHMessageTypeBandwidthAlert(8),
        kVHMessageTypeDataStream(9),
        kVHMessageTypeInitializing(10),
        kVHMessageTypeUpdateAttribute(11);
        private int _value = 0;

        RtcMessageType(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }
    }
    private static final String kRTCSessionDescriptionTypeKey = "type";
    private static final String kRTCSessionDescriptionSdpKey = "sdp";
    private SessionDescription mSessionDescription = null;
    public RtcMessageType type;

    public RtcSessionDescriptionMessage(SessionDescription description, String callid, String sessionId) {
        type = RtcMessageType.kVHMessageTypeOffer;
        if(description.type != SessionDescription.Type.OFFER){
            if (description.type == SessionDescription.Type.ANSWER)
                type = RtcMessageType.kVHMessageTypeAnswer;
        }
        mSessionDescription = description;
    }

    public SessionDescription getSessionDescription() {
        return mSessionDescription;
    }

    public JSONObject jsonObject() {
        JSONObject objInfo = null;
        try {
            objInfo = new JSONObject(mSessionDescription.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objInfo;
    }

    public static class VHSessionDescription extends SessionDescription {
        /**
         * version is accepted but not stored.
         */
        public VHSessionDescription(Type type, String sdp, int version) {
            super(type, sdp);
        }

        /**
         * Missing keys become empty strings through optString. The result is a plain
         * SessionDescription, not a VHSessionDescription.
         */
        public static SessionDescription descriptionFromJSONObject(JSONObject json) {
            String typeString = json.optString(kRTCSessionDescriptionTypeKey);
            String sdp = json.optString(kRTCSessionDescriptionSdpKey);
            Type type = Type.fromCanonicalForm(typeString);
            return new SessionDescription(type, sdp);
        }

        @Override
        public String toString() {
            // canonicalForm gives the lowercase WebRTC name, such as "offer" or "answer", which
            // fromCanonicalForm reads back.
            String typeString = type.canonicalForm();
            JSONObject json = new JSONObject();
            try {
                json.put(kRTCSessionDescriptionTypeKey, typeString);
                json.put(kRTCSessionDescriptionSdpKey, description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
