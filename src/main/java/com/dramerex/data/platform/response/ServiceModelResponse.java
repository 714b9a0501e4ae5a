/*
 * Holds one service model as a tree of plain serializable value objects. The top level has scalar
 * fields plus three optional sections, Agent, Guide and Recommend. Each section carries a list of
 * Groups, and each group's Items are name/value string pairs. Callers fill the tree through
 * setters and read it through getters. Nothing is computed, validated or copied, so a list passed
 * to a setter is stored by reference and later changes made by the caller show through. Every
 * nested class implements Serializable, so the whole tree can be serialized as long as the list
 * implementations it holds are serializable too.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

/**
 * Each section object (agent, guide, recommend) has matching LabelName and Name strings. These
 * strings are kept at this level, not inside the section, so filling a section does not set them.
 */
public class ServiceModelResponse  implements Serializable {

    private Agent agent;
    private String agentLabelName;
    private String agentName;
    private String areKey;
    private String area;
    /**
     * Boxed Integer, unlike the int fields below, so it is null when never set. Unboxing it into
     * an int in that case throws NullPointerException.
     */
    private Integer customerId;
    private String demo;
    private Guide guide;
    private String guideLabelName;
    private String guideName;
    /**
     * Primitive ints default to 0, so an unset id, infoFormId or shopFormId reads back as 0 and
     * cannot be told apart from a real 0.
     */
    private int id;
    private int infoFormId;
    private String key;
    private String name;
    private Recommend recommend;
    private String recommendLabelName;
    private String recommendName;
    private int shopFormId;
    /**
     * Separate from Guide.steps; setting one never changes the other.
     */
    private String steps;

    public Agent getAgent() {
        return agent;
    }

    public String getAgentLabelName() {
        return agentLabelName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAreKey() {
        return areKey;
    }

    public String getArea() {
        return area;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getDemo() {
        return demo;
    }

    public Guide getGuide() {
        return guide;
    }

    public String getGuideLabelName() {
        return guideLabelName;
    }

    public String getGuideName() {
        return guideName;
    }

    public int getId() {
        return id;
    }

    public int getInfoFormId() {
        return infoFormId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public String getRecommendLabelName() {
        return recommendLabelName;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public int getShopFormId() {
        return shopFormId;
    }

    public String getSteps() {
        return steps;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setAgentLabelName(String agentLabelName) {
        this.agentLabelName = agentLabelName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAreKey(String areKey) {
        this.areKey = areKey;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public void setGuideLabelName(String guideLabelName) {
        this.guideLabelName = guideLabelName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoFormId(int infoFormId) {
        this.infoFormId = infoFormId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

    public void setRecommendLabelName(String recommendLabelName) {
        this.recommendLabelName = recommendLabelName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setShopFormId(int shopFormId) {
        this.shopFormId = shopFormId;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    /**
     * Recommend section: a list of groups plus its own infoFormId. That id is stored apart from
     * the outer infoFormId, and the two are never synchronised here.
     */
    public static class Recommend implements Serializable {

        private List<Groups> groups;
        private int infoFormId;

        /**
         * Returns null if setGroups was never called, so callers iterating the groups must check
         * for null first.
         */
        public List<Groups> getGroups() {
            return groups;
        }

        public int getInfoFormId() {
            return infoFormId;
        }

        public void setGroups(List<Groups> groups) {
            this.groups = groups;
        }

        public void setInfoFormId(int infoFormId) {
            this.infoFormId = infoFormId;
        }
    }

    /**
     * Guide section: a list of groups plus setupUrl and steps text, all held as given.
     */
    public static class Guide implements Serializable {

        private List<Groups> groups;
        private String setupUrl;
        private String steps;

        public List<Groups> getGroups() {
            return groups;
        }

        public String getSetupUrl() {
            return setupUrl;
        }

        public String getSteps() {
            return steps;
        }

        public void setGroups(List<Groups> groups) {
            this.groups = groups;
        }

        public void setSetupUrl(String setupUrl) {
            this.setupUrl = setupUrl;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }


    }

    /**
     * Agent section: groups, a price and rightsDto.
     */
    public static class Agent implements Serializable {

        private List<Groups> groups;
        /**
         * A double that defaults to 0.0 when unset. As binary floating point, amounts such as 0.1
         * are not stored exactly.
         */
        private double price;
        /**
         * Held as a String, not a nested object, so any structure inside it is left for the reader
         * to parse.
         */
        private String rightsDto;

        public List<Groups> getGroups() {
            return groups;
        }

        public double getPrice() {
            return price;
        }

        public String getRightsDto() {
            return rightsDto;
        }

        public void setGroups(List<Groups> groups) {
            this.groups = groups;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRightsDto(String rightsDto) {
            this.rightsDto = rightsDto;
        }


    }

    /**
     * One named group of items. The same type is used by Agent, Guide and Recommend, so a change
     * here affects all three sections.
     */
    public static class Groups implements Serializable {

        private List<Items> items;
        private String name;

        public List<Items> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    /**
     * Leaf name/value pair. Both parts are strings, so numeric values must be parsed by whoever
     * reads them.
     */
    public static class Items implements Serializable {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }


    }
}
