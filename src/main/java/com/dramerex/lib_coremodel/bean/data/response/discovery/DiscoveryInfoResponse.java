/*
 * Carries a discovery page payload: a list of banners, one single topic and a list of topics, each
 * stored and returned by reference with no checks. Unlike the other response beans shown, this
 * class does not implement Serializable.
 */
package com.dramerex.lib_coremodel.bean.data.response.discovery;

import com.dramerex.lib_coremodel.bean.BannerBean;
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo;

import java.util.List;

public class DiscoveryInfoResponse {


    private List<BannerBean> banners;
    private TopicInfo topic;
    private List<TopicInfo> topics;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public TopicInfo getTopic() {
        return topic;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }
}
