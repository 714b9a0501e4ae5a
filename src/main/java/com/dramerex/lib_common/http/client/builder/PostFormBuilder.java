/*
 * Builds a POST from form parameters and optional files. With no files, the parameters go as a
 * URL-encoded form body. Once any file is added, the whole body becomes multipart/form-data: the
 * parameters go first as text parts, then one part per file.
 */
package com.dramerex.lib_common.http.client.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of form parameters; with files added it is sent as multipart.
 */
public class PostFormBuilder extends RequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each entry is {part name, filename, File}. buildRequest reads the entries back by position
     * and casts each element to its type.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Parameters whose value is null are left out of the body instead of being sent.
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (Object[] file : files) {
                String filename = (String) file[1];
                // The content type is guessed from the filename's extension, e.g. a ".jpg" name
                // gives image/jpeg. An unknown extension gives null, which falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(filename);
                multipart.addFormDataPart((String) file[0], filename,
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) file[2]));
            }
            body = multipart.build();
        }
        return request().post(body).build();
    }
}
