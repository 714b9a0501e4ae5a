/*
 * Bundles the parameters for one system-ad request: a location key, a title, a picture width and
 * height as doubles, and the list of AdvertisSystemResponse.AdvertisData entries to show. The
 * constructor sets all five at once, and the setters can replace any of them later.
 */
package com.dramerex.lib_coremodel.bean;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;
import java.util.List;

/** 系统广告 请求bean
 */
public class SystemAdRequest implements Serializable {

    private String location;  //位置标识
    private String tagStr;  //标题
    private double width;//图片宽
    private double hight;//图片高
    /**
     * The constructor and setDataList keep the reference the caller passes rather than a copy.
     * Later changes to that list show up here, and a null list is stored as null.
     */
    private List<AdvertisSystemResponse.AdvertisData> dataList;//广告列表


    /**
     * No no-argument constructor is declared, so every instance must be built with all five
     * values.
     */
    public SystemAdRequest(String location, String tagStr, double width, double hight,List<AdvertisSystemResponse.AdvertisData> dataList) {
        this.location = location;
        this.tagStr = tagStr;
        this.width = width;
        this.hight = hight;
        this.dataList=dataList;
    }

    public List<AdvertisSystemResponse.AdvertisData> getDataList() {
        return dataList;
    }

    public double getHight() {
        return hight;
    }

    public String getLocation() {
        return location;
    }

    public String getTagStr() {
        return tagStr;
    }

    public double getWidth() {
        return width;
    }

    public void setDataList(List<AdvertisSystemResponse.AdvertisData> dataList) {
        this.dataList = dataList;
    }

    public void setHight(double hight) {
        this.hight = hight;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
