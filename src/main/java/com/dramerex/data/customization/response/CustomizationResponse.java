/*
 * Serializable description of one customization input: display text, a name and template, a
 * current value, a length limit, a required marker, tips and a list of selectable options. It has
 * no logic; every value is a plain field behind an unchecked accessor.
 */
package com.dramerex.data.customization.response;

import java.io.Serializable;
import java.util.List;

public class CustomizationResponse implements Serializable {

    private List<OptionsBean> options;
    private String headline;
    private String inputName;
    /**
     * Primitive int, so it reads 0 when never set. No setter here checks value against this
     * length.
     */
    private int maxLength;
    private String inputTemplate;
    private String value;
    /**
     * Held as an int rather than a boolean, so callers compare it against numbers; it is 0 until
     * set.
     */
    private int required;
    private String tips;

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * Stores the caller's list without copying; null is accepted and getOptions returns it
     * unchanged.
     */
    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getInputTemplate() {
        return inputTemplate;
    }

    public void setInputTemplate(String inputTemplate) {
        this.inputTemplate = inputTemplate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Option entry whose selected flag can be toggled in place through setSelected, which changes
     * the entry held inside the owning options list.
     */
    public static class OptionsBean implements Serializable {

        private int optionId;
        private String optionName;
        /**
         * Defaults to false. With a boolean field the accessors are isSelected and setSelected, so
         * bean-style tools see the property as selected.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }
}
