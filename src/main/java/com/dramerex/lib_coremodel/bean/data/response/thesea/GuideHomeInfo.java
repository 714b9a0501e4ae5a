package com.dramerex.lib_coremodel.bean.data.response.thesea;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the overseas guide home: its type (a GuideHomeType value) says which of the
 * hot list, the customised guides, the lives or a category it holds.
 */
public class GuideHomeInfo implements Serializable {

    private String type;
    private OutSeaGuideHomeResponse.HotBean hotBean;
    private List<OutSeaGuideHomeResponse.WidelyBean> widely;
    private List<OutSeaGuideHomeResponse.GuideLiveBean> live;
    private GuideClassifyBean classify;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OutSeaGuideHomeResponse.HotBean getHotBean() {
        return hotBean;
    }

    public void setHotBean(OutSeaGuideHomeResponse.HotBean hotBean) {
        this.hotBean = hotBean;
    }

    public List<OutSeaGuideHomeResponse.WidelyBean> getWidely() {
        return widely;
    }

    public void setWidely(List<OutSeaGuideHomeResponse.WidelyBean> widely) {
        this.widely = widely;
    }

    public List<OutSeaGuideHomeResponse.GuideLiveBean> getLive() {
        return live;
    }

    public void setLive(List<OutSeaGuideHomeResponse.GuideLiveBean> live) {
        this.live = live;
    }

    public GuideClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(GuideClassifyBean classify) {
        this.classify = classify;
    }
}
