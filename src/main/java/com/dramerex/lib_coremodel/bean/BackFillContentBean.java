package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A form question's earlier answer, filled back in: the values chosen, and the text typed for the
 * "other" option.
 */
public class BackFillContentBean implements Serializable {
    private List<BackFillChildData> data;

    public List<BackFillChildData> getData() {
        return data;
    }

    public void setData(List<BackFillChildData> data) {
        this.data = data;
    }

    public static class BackFillChildData implements Serializable {
        private String value;
        private String input;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }
    }
}
