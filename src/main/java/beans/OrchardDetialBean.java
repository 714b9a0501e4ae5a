/*
 * Describes one module as a set of optional sections, each held in its own field and reached
 * through a getter and setter pair with no other logic. Alongside showtype and moduleid sit
 * sections typed by response classes from com.dramerex.data.orchard.response. It also holds
 * moduledata, an OrchardModuleDataBean from this package whose lists lead on to OrchardBannelBean
 * records. Nothing here selects which section is filled or checks that showtype matches the
 * section present. Reference fields stay null until set, circleId starts at 0 and needleaveinfo at
 * false.
 */
package beans;

import com.dramerex.data.orchard.response.OrchardBannerDtoBean;
import com.dramerex.data.orchard.response.OrchardHeaderBean;
import com.dramerex.data.orchard.response.OrchardHonorDtoBean;
import com.dramerex.data.orchard.response.OrchardLiveDtoBean;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.data.orchard.response.OrchardPostDtoBean;
import com.dramerex.data.orchard.response.OrchardProductDtoBean;
import com.dramerex.data.orchard.response.OrchardProductsBean;
import com.dramerex.data.orchard.response.OrchardRecommendDtoBean;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.data.orchard.response.OrchardSubjectDtoBean;
import com.dramerex.data.orchard.response.OrchardTalkDtoBean;
import com.dramerex.data.orchard.response.OrchardTextDtoBean;

import java.io.Serializable;

/**
 * Serializing an instance requires every non-null section object it holds to be serializable too,
 * because each one is written as part of the object graph.
 */
public class OrchardDetialBean implements Serializable {
    private String showtype;

    private Integer moduleid;

    private OrchardBannerDtoBean carouse;

    private String leaveinfourl;

    private String title;

    private OrchardPostDtoBean post;

    private OrchardHeaderBean header;

    private OrchardRecommendDtoBean recommend;

    private OrchardTextDtoBean text;

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0. This
     * differs from moduleid, a nullable Integer.
     */
    private int circleId;

    private OrchardProductDtoBean hot;

    private OrchardTalkDtoBean talk;

    /**
     * skill and official share the type OrchardOfficialDtoBean but are separate fields, so filling
     * one leaves the other null.
     */
    private OrchardOfficialDtoBean skill;

    private OrchardOfficialDtoBean official;

    private OrchardSubjectDtoBean special;

    /**
     * Boolean accessor pair for needleaveinfo, which is declared just below. Under JavaBeans
     * naming the property is needleaveinfo, and it reads false until set.
     */
    public boolean isNeedleaveinfo() {
        return needleaveinfo;
    }

    public void setNeedleaveinfo(boolean needleaveinfo) {
        this.needleaveinfo = needleaveinfo;
    }

    private boolean needleaveinfo;

    /**
     * services and product both hold OrchardServicesDtoBean, while hot uses OrchardProductDtoBean.
     * getProduct returns the services-typed product field, not hot.
     */
    public OrchardServicesDtoBean getServices() {
        return services;
    }

    public void setServices(OrchardServicesDtoBean services) {
        this.services = services;
    }

    private OrchardServicesDtoBean services;

    public OrchardServicesDtoBean getProduct() {
        return product;
    }

    public void setProduct(OrchardServicesDtoBean product) {
        this.product = product;
    }

    private OrchardServicesDtoBean product;

    private OrchardLiveDtoBean tv;

    private OrchardHonorDtoBean honor;

    private OrchardProductsBean goods;

    private OrchardModuleDataBean moduledata;

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    /**
     * Returns null when never set, so unboxing it needs a guard, unlike getCircleId, which always
     * yields an int.
     */
    public Integer getModuleid() {
        return moduleid;
    }

    public void setModuleid(Integer moduleid) {
        this.moduleid = moduleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public OrchardRecommendDtoBean getRecommend() {
        return recommend;
    }

    public void setRecommend(OrchardRecommendDtoBean recommend) {
        this.recommend = recommend;
    }

    public OrchardTextDtoBean getText() {
        return text;
    }

    public void setText(OrchardTextDtoBean text) {
        this.text = text;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public OrchardProductDtoBean getHot() {
        return hot;
    }

    public void setHot(OrchardProductDtoBean hot) {
        this.hot = hot;
    }

    public OrchardTalkDtoBean getTalk() {
        return talk;
    }

    public void setTalk(OrchardTalkDtoBean talk) {
        this.talk = talk;
    }

    public OrchardOfficialDtoBean getSkill() {
        return skill;
    }

    public void setSkill(OrchardOfficialDtoBean skill) {
        this.skill = skill;
    }

    public OrchardOfficialDtoBean getOfficial() {
        return official;
    }

    public void setOfficial(OrchardOfficialDtoBean official) {
        this.official = official;
    }

    public OrchardSubjectDtoBean getSpecial() {
        return special;
    }

    public void setSpecial(OrchardSubjectDtoBean special) {
        this.special = special;
    }


    public OrchardLiveDtoBean getTv() {
        return tv;
    }

    public void setTv(OrchardLiveDtoBean tv) {
        this.tv = tv;
    }

    public OrchardHonorDtoBean getHonor() {
        return honor;
    }

    public void setHonor(OrchardHonorDtoBean honor) {
        this.honor = honor;
    }

    public OrchardProductsBean getGoods() {
        return goods;
    }

    public void setGoods(OrchardProductsBean goods) {
        this.goods = goods;
    }
    /**
     * Returns the nested OrchardModuleDataBean by reference, so edits to the returned object
     * change what this bean holds.
     */
    public OrchardModuleDataBean getModuledata() {
        return moduledata;
    }

    public void setModuledata(OrchardModuleDataBean moduledata) {
        this.moduledata = moduledata;
    }

    public OrchardHeaderBean getHeader() {
        return header;
    }

    public void setHeader(OrchardHeaderBean header) {
        this.header = header;
    }

    public OrchardPostDtoBean getPost() {
        return post;
    }

    public void setPost(OrchardPostDtoBean post) {
        this.post = post;
    }

    public OrchardBannerDtoBean getCarouse() {
        return carouse;
    }

    public void setCarouse(OrchardBannerDtoBean carouse) {
        this.carouse = carouse;
    }

    /**
     * Stored independently of needleaveinfo: a URL can be present while the flag is false, and
     * nothing here ties the two together.
     */
    public String getLeaveinfourl() {
        return leaveinfourl;
    }

    public void setLeaveinfourl(String leaveinfourl) {
        this.leaveinfourl = leaveinfourl;
    }

}
