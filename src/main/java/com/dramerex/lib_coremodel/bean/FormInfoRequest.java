package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answers of a form as they are posted: the step of the form, where the user came from, the
 * address the server notifies when it is done, the phone check and the answers.
 */
public class FormInfoRequest implements Serializable {
    private int step;
    private String origin;
    private String notifyurl;
    private String validateCode;
    private String oldTelPhone;
    private List<FormData> formData;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getOldTelPhone() {
        return oldTelPhone;
    }

    public void setOldTelPhone(String oldTelPhone) {
        this.oldTelPhone = oldTelPhone;
    }

    public List<FormData> getFormData() {
        return formData;
    }

    public void setFormData(List<FormData> formData) {
        this.formData = formData;
    }

    /**
     * One answer: the question (key and releationKey) and its value, a text or a list of texts.
     */
    public static class FormData implements Serializable {
        private String key;
        private String releationKey;
        private Object value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getReleationKey() {
            return releationKey;
        }

        public void setReleationKey(String releationKey) {
            this.releationKey = releationKey;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
