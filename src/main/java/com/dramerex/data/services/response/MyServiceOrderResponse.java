/*
 * Holds one page of service orders as a tree of plain value objects. The outer class pairs a count
 * with a list of DataBeanX entries, and each entry reaches its merchant, payment record and
 * product through nested static classes. No method computes or checks anything; each getter
 * returns exactly what its setter last stored. Callers fill the tree top-down and read it back by
 * walking the same path, for example getData().get(0).getOrderTrade().getSku().getProperties().
 * Every class in the tree implements Serializable, so a filled instance can be written and
 * restored as a whole with Java serialization.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization derives one
 * from each class's structure; adding, removing or retyping a field makes instances serialized
 * before the change fail to deserialize.
 */
public class MyServiceOrderResponse implements Serializable {


    /**
     * Stored independently of data: nothing ties it to data.size(), so a count of 42 can sit
     * beside a list of 10 entries, and it reads 0 when never set.
     */
    private int count;
    /**
     * Null until setData is called, so callers iterating it must handle null as well as an empty
     * list.
     */
    private List<DataBeanX> data;

    public int getCount() {
        return count;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData; for serialization, the list implementation passed in must itself be
     * serializable.
     */
    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One order row: identifiers and a status label as strings, plus three nested parts that are
     * each null until set.
     */
    public static class DataBeanX implements Serializable {

        /**
         * Kept as a raw string; no parsing or format check happens here, so any date handling
         * belongs to the reader.
         */
        private String crateTime;
        private MerchantBean merchant;
        private String orderId;
        private OrderTradeBean orderTrade;
        private ProductBean product;
        private String serviceNo;
        /**
         * A ready-made label rather than a code; the numeric status lives separately in
         * OrderTradeBean.status, and nothing keeps the two in step.
         */
        private String statusText;

        public String getCrateTime() {
            return crateTime;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public String getOrderId() {
            return orderId;
        }

        public OrderTradeBean getOrderTrade() {
            return orderTrade;
        }

        public ProductBean getProduct() {
            return product;
        }

        public String getServiceNo() {
            return serviceNo;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setCrateTime(String crateTime) {
            this.crateTime = crateTime;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderTrade(OrderTradeBean orderTrade) {
            this.orderTrade = orderTrade;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public void setServiceNo(String serviceNo) {
            this.serviceNo = serviceNo;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        /**
         * Seller details for the order; the store settings hang one level deeper in
         * StoreSettingBean and its DataBean.
         */
        public static class MerchantBean implements Serializable {

            private int id;
            /**
             * The field is named isSelfSupport and its accessors are isIsSelfSupport and
             * setIsSelfSupport, so under JavaBeans naming the property is isSelfSupport; renaming
             * either accessor changes the property name seen by tools that introspect beans.
             */
            private boolean isSelfSupport;
            private String logo;
            private StoreSettingBean storeSetting;
            private String title;
            private String type;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public StoreSettingBean getStoreSetting() {
                return storeSetting;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public boolean isIsSelfSupport() {
                return isSelfSupport;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsSelfSupport(boolean isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setStoreSetting(StoreSettingBean storeSetting) {
                this.storeSetting = storeSetting;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Settings object with its own type string and show flag; data may be null even when
             * isShow is true, since nothing links the two.
             */
            public static class StoreSettingBean implements Serializable {

                private DataBean data;
                /**
                 * Defaults to false when never set, so an unset flag and an explicit false read
                 * the same.
                 */
                private boolean isShow;
                private String type;

                public DataBean getData() {
                    return data;
                }

                public String getType() {
                    return type;
                }

                public boolean isIsShow() {
                    return isShow;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public void setIsShow(boolean isShow) {
                    this.isShow = isShow;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Innermost level of the merchant branch: an id, key and title triple with no
                 * behavior of its own.
                 */
                public static class DataBean implements Serializable {

                    private int id;
                    private String key;
                    private String title;

                    public int getId() {
                        return id;
                    }

                    public String getKey() {
                        return key;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }

        /**
         * Payment side of the order; money values are strings, so no arithmetic or rounding
         * happens in this class.
         */
        public static class OrderTradeBean implements Serializable {

            /**
             * Like price, payment and the SKU prices, kept as text; a reader that totals amounts
             * must parse each one, for example "12.50" into a BigDecimal, and decide what to do
             * with null or non-numeric text.
             */
            private String amount;
            private String orderNo;
            private String payTime;
            private String payment;
            private String price;
            private SkuBean sku;
            /**
             * Plain int with no range check; an unset value reads 0, which cannot be told apart
             * from a status actually given as 0.
             */
            private int status;
            private String tradeNo;

            public String getAmount() {
                return amount;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPayment() {
                return payment;
            }

            public String getPrice() {
                return price;
            }

            public SkuBean getSku() {
                return sku;
            }

            public int getStatus() {
                return status;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSku(SkuBean sku) {
                this.sku = sku;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            /**
             * Variant of the product that was bought; counts as well as prices are strings here.
             */
            public static class SkuBean implements Serializable {

                private String custom;
                private boolean isOrder;
                private String marketPrice;
                /**
                 * Title/value pairs describing the variant; may be null, may hold duplicate
                 * titles, and keeps whatever order the list passed to the setter had.
                 */
                private List<PropertiesBean> properties;
                private String sellPrice;
                /**
                 * Strings, so comparing soldCount or stockCount directly is lexicographic, putting
                 * "9" after "10"; parse them before comparing or summing.
                 */
                private String soldCount;
                private String stockCount;

                public String getCustom() {
                    return custom;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public List<PropertiesBean> getProperties() {
                    return properties;
                }

                public String getSellPrice() {
                    return sellPrice;
                }

                public String getSoldCount() {
                    return soldCount;
                }

                public String getStockCount() {
                    return stockCount;
                }

                public boolean isIsOrder() {
                    return isOrder;
                }

                public void setCustom(String custom) {
                    this.custom = custom;
                }

                public void setIsOrder(boolean isOrder) {
                    this.isOrder = isOrder;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                /**
                 * Shares the caller's list rather than copying it, like the other list setters in
                 * this tree.
                 */
                public void setProperties(List<PropertiesBean> properties) {
                    this.properties = properties;
                }

                public void setSellPrice(String sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public void setSoldCount(String soldCount) {
                    this.soldCount = soldCount;
                }

                public void setStockCount(String stockCount) {
                    this.stockCount = stockCount;
                }

                public static class PropertiesBean implements Serializable {

                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }

        /**
         * Minimal product reference: id, logo and title, reading 0 and nulls until set.
         */
        public static class ProductBean implements Serializable {

            private int id;
            private String logo;
            private String title;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
