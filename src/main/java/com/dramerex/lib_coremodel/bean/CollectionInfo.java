package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * What the share dialog collects or uncollects: the item (id and type), whether it is collected, and where the user came from.
 */
public class CollectionInfo implements Serializable {
    private int id;
    private String type;
    private boolean beCollection;
    private OriginData originData;
    private JumpUrlBean jumpUrlBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBeCollection() {
        return beCollection;
    }

    public void setBeCollection(boolean beCollection) {
        this.beCollection = beCollection;
    }

    public OriginData getOriginData() {
        return originData;
    }

    public void setOriginData(OriginData originData) {
        this.originData = originData;
    }

    public JumpUrlBean getJumpUrlBean() {
        return jumpUrlBean;
    }

    public void setJumpUrlBean(JumpUrlBean jumpUrlBean) {
        this.jumpUrlBean = jumpUrlBean;
    }
}
