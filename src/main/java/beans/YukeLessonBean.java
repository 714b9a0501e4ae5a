package beans;

import java.io.Serializable;
import java.util.List;

// 带参数的课程列表
public class YukeLessonBean implements Serializable {
    private Integer id;
    private String name;
    private List<YukeParamsBean> params;
    private String playAuth;
    private boolean preView;
    private String time;
    private String videoId;

    public Integer getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<YukeParamsBean> getParams() {
        return this.params;
    }

    public String getPlayAuth() {
        return this.playAuth;
    }

    public String getTime() {
        return this.time;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public boolean isPreView() {
        return this.preView;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(List<YukeParamsBean> params) {
        this.params = params;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setPreView(boolean preView) {
        this.preView = preView;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
