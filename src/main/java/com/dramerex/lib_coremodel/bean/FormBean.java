/*
 * Mirrors a form's JSON as nested serializable beans: FormBean holds a DataBean, whose jsonData
 * lists pages; each page lists questions, and each question carries an OptionsBeanX with its
 * option list. The question and option beans also hold the user's choices (selectList,
 * otherUserInput, selectOther, otherInput and each option's select flag), so one tree carries both
 * the form and the answers being edited. FormTag stands apart, and no other class here refers to
 * it.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A form as the server sends it: its pages (list) of questions, the user's saved data and the
 * answers to fill back in.
 */
public class FormBean implements Serializable {
    /**
     * Null when the answer has no data, so every deeper getter must be reached through null
     * checks.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** A tag of a form, as advert rules name them. */
    public static class FormTag implements Serializable {
        /**
         * key and name are two strings kept as sent; this class does not tie a key to its name.
         */
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One form's payload: the question tree plus the user's stored data and back-fill, each null
     * when absent.
     */
    public static class DataBean implements Serializable {
        private JsonDataBean jsonData;
        /**
         * Typed as Object, so whatever shape the parser produces lands here untyped; callers must
         * test its type before casting.
         */
        private Object userData;
        /**
         * Also an Object. Java serialization of the tree throws NotSerializableException if this
         * field or userData holds an object that is not Serializable.
         */
        private Object backFill;

        public JsonDataBean getJsonData() {
            return jsonData;
        }

        public void setJsonData(JsonDataBean jsonData) {
            this.jsonData = jsonData;
        }

        public Object getUserData() {
            return userData;
        }

        public void setUserData(Object userData) {
            this.userData = userData;
        }

        public Object getBackFill() {
            return backFill;
        }

        public void setBackFill(Object backFill) {
            this.backFill = backFill;
        }

        public static class JsonDataBean implements Serializable {
            /**
             * Null when absent; each entry is one page (a ListBean) of questions.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {
                /**
                 * This page's questions in list order; null when the page sends none.
                 */
                private List<QuestionsBean> questions;

                public List<QuestionsBean> getQuestions() {
                    return questions;
                }

                public void setQuestions(List<QuestionsBean> questions) {
                    this.questions = questions;
                }

                /**
                 * One question: what identifies it (key, releationKey, name), its kind (type,
                 * model), its answer state and its options block.
                 */
                public static class QuestionsBean implements Serializable {
                    /**
                     * key and releationKey are kept as sent; nothing in this class links a
                     * question to the one its releationKey names.
                     */
                    private String key;
                    private String releationKey;
                    private String name;
                    private String type;
                    private String model;
                    /**
                     * A single text value, held apart from selectList and the option flags;
                     * nothing here keeps them in step.
                     */
                    private String value;
                    /**
                     * Null for a question sent without options, so isRequired and isOther cannot
                     * be read without a check.
                     */
                    private OptionsBeanX options;
                    /** Indexes of the chosen options. */
                    private List<Integer> selectList;
                    /** What the user typed for the "other" option. */
                    private String otherUserInput;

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

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getModel() {
                        return model;
                    }

                    public void setModel(String model) {
                        this.model = model;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public OptionsBeanX getOptions() {
                        return options;
                    }

                    public void setOptions(OptionsBeanX options) {
                        this.options = options;
                    }

                    public List<Integer> getSelectList() {
                        return selectList;
                    }

                    public void setSelectList(List<Integer> selectList) {
                        this.selectList = selectList;
                    }

                    public String getOtherUserInput() {
                        return otherUserInput;
                    }

                    public void setOtherUserInput(String otherUserInput) {
                        this.otherUserInput = otherUserInput;
                    }

                    /**
                     * A question's settings and choices: placeholder text, whether an answer is
                     * required, the state of the "other" option, and the option list.
                     */
                    public static class OptionsBeanX implements Serializable {
                        private String placeholder;
                        /**
                         * False unless the form sends it, since a boolean field defaults to false.
                         */
                        private boolean required;
                        /** The question offers an "other" option with free text. */
                        private boolean other;
                        /**
                         * Says whether the "other" choice is taken. The typed text lives in both
                         * QuestionsBean.otherUserInput and otherInput here, and this class copies
                         * nothing between them.
                         */
                        private boolean selectOther;
                        private String otherInput;
                        /**
                         * The choices themselves; each OptionsBean keeps its own select flag
                         * beside the question's selectList.
                         */
                        private List<OptionsBean> options;

                        public String getPlaceholder() {
                            return placeholder;
                        }

                        public void setPlaceholder(String placeholder) {
                            this.placeholder = placeholder;
                        }

                        public boolean isRequired() {
                            return required;
                        }

                        public void setRequired(boolean required) {
                            this.required = required;
                        }

                        public boolean isOther() {
                            return other;
                        }

                        public void setOther(boolean other) {
                            this.other = other;
                        }

                        public boolean isSelectOther() {
                            return selectOther;
                        }

                        public void setSelectOther(boolean selectOther) {
                            this.selectOther = selectOther;
                        }

                        public String getOtherInput() {
                            return otherInput;
                        }

                        public void setOtherInput(String otherInput) {
                            this.otherInput = otherInput;
                        }

                        public List<OptionsBean> getOptions() {
                            return options;
                        }

                        public void setOptions(List<OptionsBean> options) {
                            this.options = options;
                        }

                        public static class OptionsBean implements Serializable {
                            /**
                             * label and value are separate strings; nothing here requires value to
                             * be unique within the list.
                             */
                            private String label;
                            private String value;
                            /**
                             * A per-option selection flag, false by default. It is not derived
                             * from the question's selectList, so code that writes one and later
                             * reads the other must update both.
                             */
                            private boolean select;

                            public String getLabel() {
                                return label;
                            }

                            public void setLabel(String label) {
                                this.label = label;
                            }

                            public String getValue() {
                                return value;
                            }

                            public void setValue(String value) {
                                this.value = value;
                            }

                            public boolean isSelect() {
                                return select;
                            }

                            public void setSelect(boolean select) {
                                this.select = select;
                            }
                        }
                    }
                }
            }
        }
    }
}
