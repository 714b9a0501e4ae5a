package com.dramerex.lib_coremodel.bean.data.response;

import java.util.List;

/**
 * Handler and predicate lists. Unlike the other responses in this package, this class and its
 * nested types do not implement Serializable.
 */
public class ShopifyHandleResposne {

    private List<HandlersBean> handlers;
    private List<PredicatesBean> predicates;


    public List<HandlersBean> getHandlers() {
        return handlers;
    }

    public List<PredicatesBean> getPredicates() {
        return predicates;
    }

    public void setHandlers(List<HandlersBean> handlers) {
        this.handlers = handlers;
    }

    public void setPredicates(List<PredicatesBean> predicates) {
        this.predicates = predicates;
    }

    /**
     * A non-static inner class, so creating one needs an existing ShopifyHandleResposne instance,
     * and it keeps a reference to it. The same holds for DataBean inside it, which needs a
     * HandlersBean instance.
     */
    public class HandlersBean {

        private DataBean data;
        /**
         * interrupt and trigger are plain Strings, so no value set is enforced here.
         */
        private String interrupt;
        private String trigger;


        public DataBean getData() {
            return data;
        }

        public String getInterrupt() {
            return interrupt;
        }

        public String getTrigger() {
            return trigger;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setInterrupt(String interrupt) {
            this.interrupt = interrupt;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        public class DataBean {

            private String origin;
            /**
             * productId is kept as a String, not a number, so values that are not numeric pass
             * through unchanged.
             */
            private String productId;


            public String getOrigin() {
                return origin;
            }

            public String getProductId() {
                return productId;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }
    }

    /**
     * Static, unlike HandlersBean, so it can be created without an outer instance.
     */
    public static class PredicatesBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
