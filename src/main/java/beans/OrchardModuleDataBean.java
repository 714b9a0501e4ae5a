/*
 * Holds the data of one module as flat fields with getter and setter pairs and no other logic.
 * OrchardBannelBean records can arrive two ways: directly in listdata, or nested in articlelist,
 * whose OrchardGuanFangBean entries each carry their own listdata. Lists are stored and returned
 * by reference and stay null until set.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class OrchardModuleDataBean implements Serializable {
    private String apiurl;
    private List<OrchardGuanFangBean> articlelist;
    /**
     * Kept as raw text; no colour parsing or format check happens here.
     */
    private String backgroundcolor;
    private String city;
    private String enrollurl;
    private Integer id;
    private String imgurl;
    /**
     * Primitive, so it defaults to false. Its getter is isIsshow, which gives the JavaBeans
     * property name isshow.
     */
    private boolean isshow;
    /**
     * Separate from the listdata inside each articlelist entry, so code that gathers every record
     * has to read both.
     */
    private List<OrchardBannelBean> listdata;
    private String starttime;
    private String targeturl;
    private String text;
    private String title;
    private List<String> titlelist;
    /**
     * An Integer here, while OrchardBannelBean's type is a String, so the two cannot be compared
     * without converting one of them.
     */
    private Integer type;

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public List<OrchardGuanFangBean> getArticlelist() {
        return articlelist;
    }

    public void setArticlelist(List<OrchardGuanFangBean> articlelist) {
        this.articlelist = articlelist;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEnrollurl() {
        return enrollurl;
    }

    public void setEnrollurl(String enrollurl) {
        this.enrollurl = enrollurl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public List<OrchardBannelBean> getListdata() {
        return listdata;
    }

    public void setListdata(List<OrchardBannelBean> listdata) {
        this.listdata = listdata;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(List<String> titlelist) {
        this.titlelist = titlelist;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
