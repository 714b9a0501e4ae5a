/*
 * Describes a message body and builds it as a JSON string. Callers set fields on Builder and then
 * either call build(), which returns an IBody whose getters read the Builder's fields, or call
 * toBodyJsonStr() directly. getBodyStr() on a built body delegates to the same toBodyJsonStr(), so
 * both paths give identical JSON. The *_KEY constants are the JSON field names that the serializer
 * writes.
 */
package com.pelvador.ims.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IBody {

    String TYPE_KEY = "type";
    String TEXT_CONTENT_KEY = "text_content";
    String IMAGE_URL_KEY = "image_url";
    String IMAGE_URLS_KEY = "image_urls";
    String LINK_URL_KEY = "link_url";
    String VIDEO_URL_KEY = "video_url";
    String VOICE_URL_KEY = "voice_url";
    String TARGET_ID_KEY = "target_id";

    String getBodyStr();

    String getImageUrl();

    List<String> getImageUrls();

    String getLinkUrl();

    String getTargetId();

    String getTextContent();

    String getType();

    String getVideoUrl();

    String getVoiceUrl();

    class Builder {

        private String imageUrl;
        private List<String> imageUrls;
        private String linkUrl;
        private String targetId;
        private String textContent;
        /**
         * Starts as "text", so a Builder with no setType call still serializes and reports a type.
         */
        private String type = "text";
        private String videoUrl;
        private String voiceUrl;

        public IBody build() {
            // The anonymous body holds a reference to this Builder rather than copies of its
            // values, so a setter called after build() changes what the built body returns and
            // serializes.
            return new IBody() {
                @Override
                public String getBodyStr() {
                    // The JSON is rebuilt on every call, so it always reflects the Builder's
                    // current field values.
                    return toBodyJsonStr();
                }

                @Override
                public String getImageUrl() {
                    return imageUrl;
                }

                @Override
                public List<String> getImageUrls() {
                    return imageUrls;
                }

                @Override
                public String getLinkUrl() {
                    return linkUrl;
                }

                @Override
                public String getTargetId() {
                    return targetId;
                }

                @Override
                public String getTextContent() {
                    return textContent;
                }

                @Override
                public String getType() {
                    return type;
                }

                @Override
                public String getVideoUrl() {
                    return videoUrl;
                }

                @Override
                public String getVoiceUrl() {
                    return voiceUrl;
                }
            };
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageUrls(List<String> imageUrls) {
            // Repeated calls append to one list instead of replacing it. Any call, even with null
            // or an empty list, leaves getImageUrls returning a non-null list. For example,
            // setImageUrls([a]) then setImageUrls([b]) gives [a, b].
            if (this.imageUrls == null) {
                this.imageUrls = new ArrayList<>();
            }
            if (imageUrls != null && imageUrls.size() > 0) {
                this.imageUrls.addAll(imageUrls);
            }
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
            return this;
        }

        public String toBodyJsonStr() {
            JSONObject jsonObject = new JSONObject();
            try {
                // A null or empty type is written as "text" in the JSON, but getType still returns
                // the raw value, so the two can disagree.
                if (TextUtils.isEmpty(type)) {
                    jsonObject.put(TYPE_KEY, "text");
                } else {
                    jsonObject.put(TYPE_KEY, type);
                }
                // Null and empty strings are left out of the JSON entirely rather than written as
                // empty values; the same rule applies to every optional field below.
                if (!TextUtils.isEmpty(textContent)) {
                    jsonObject.put(TEXT_CONTENT_KEY, textContent);
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    jsonObject.put(IMAGE_URL_KEY, imageUrl);
                }
                // The array keeps the list's order. The key is omitted when the list is null or
                // has no items.
                if (imageUrls != null && imageUrls.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (String item : imageUrls) {
                        jsonArray.put(item);
                    }
                    jsonObject.put(IMAGE_URLS_KEY, jsonArray);
                }
                if (!TextUtils.isEmpty(linkUrl)) {
                    jsonObject.put(LINK_URL_KEY, linkUrl);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    jsonObject.put(VIDEO_URL_KEY, videoUrl);
                }
                if (!TextUtils.isEmpty(voiceUrl)) {
                    jsonObject.put(VOICE_URL_KEY, voiceUrl);
                }
                if (!TextUtils.isEmpty(targetId)) {
                    jsonObject.put(TARGET_ID_KEY, targetId);
                }
            } catch (JSONException e) {
                // On a JSONException, the keys already added are kept and the partial object is
                // still returned as a string.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

    }

}
