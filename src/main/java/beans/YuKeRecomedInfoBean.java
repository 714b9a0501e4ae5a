package beans;

import java.io.Serializable;
import java.util.List;

//预科recommend的接口内的所有els
public class YuKeRecomedInfoBean implements Serializable {

    private YuKeAdBean ad;
    private MemberBeans member;
    private List<YuKeRecomedLiveBean> modules;
    private List<YuKeRecomedCourseBean> newset;
    private List<YuKePlatformsBean> platforms;
    private List<YuKeRecomedCourseBean> recommend;
    private List<YuKeRecomedBannelBean> sliders;
    private List<YuKeTeacherBean> teachers;

    public YuKeAdBean getAd() {
        return ad;
    }

    public MemberBeans getMember() {
        return member;
    }

    public List<YuKeRecomedLiveBean> getModules() {
        return modules;
    }

    public List<YuKeRecomedCourseBean> getNewset() {
        return newset;
    }

    public List<YuKePlatformsBean> getPlatforms() {
        return platforms;
    }

    public List<YuKeRecomedCourseBean> getRecommend() {
        return recommend;
    }

    public List<YuKeRecomedBannelBean> getSliders() {
        return sliders;
    }

    public List<YuKeTeacherBean> getTeachers() {
        return teachers;
    }

    public void setAd(YuKeAdBean ad) {
        this.ad = ad;
    }

    public void setMember(MemberBeans member) {
        this.member = member;
    }

    public void setModules(List<YuKeRecomedLiveBean> modules) {
        this.modules = modules;
    }

    public void setNewset(List<YuKeRecomedCourseBean> newset) {
        this.newset = newset;
    }

    public void setPlatforms(List<YuKePlatformsBean> platforms) {
        this.platforms = platforms;
    }

    public void setRecommend(List<YuKeRecomedCourseBean> recommend) {
        this.recommend = recommend;
    }

    public void setSliders(List<YuKeRecomedBannelBean> sliders) {
        this.sliders = sliders;
    }

    public void setTeachers(List<YuKeTeacherBean> teachers) {
        this.teachers = teachers;
    }

    public static class MemberBeans implements Serializable
    {
        private String description;
        private List<YuKeAdBean> sliders;
        private String title;

        public String getDescription() {
            return description;
        }

        public List<YuKeAdBean> getSliders() {
            return sliders;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSliders(List<YuKeAdBean> sliders) {
            this.sliders = sliders;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
