/*
 * Holds a topic summary: int id, title, description, a content count, a list of DinamicBean
 * entries, and labels typed as ServiceOrderResponse.ServicesBean.LabelBean. Every getter returns
 * its field as stored, so both lists come back null when never set, and a returned list is the
 * same object the topic holds. TopicInfo and DinamicBean implement Serializable, and serializing a
 * topic also requires every label object in the list to be serializable.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse;

import java.io.Serializable;
import java.util.List;

public class TopicInfo implements Serializable {

    private int id;
    private String title;
    private String description;
    /**
     * Set on its own. Nothing here ties it to the size of dynamics, so the count and the number of
     * entries carried can differ.
     */
    private int contentNumber;
    private List<DinamicBean> dynamics;
    private List<ServiceOrderResponse.ServicesBean.LabelBean> labels;

    public int getContentNumber() {
        return contentNumber;
    }

    public String getDescription() {
        return description;
    }

    public List<DinamicBean> getDynamics() {
        return dynamics;
    }

    public int getId() {
        return id;
    }

    public List<ServiceOrderResponse.ServicesBean.LabelBean> getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDynamics(List<DinamicBean> dynamics) {
        this.dynamics = dynamics;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabels(List<ServiceOrderResponse.ServicesBean.LabelBean> labels) {
        this.labels = labels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry in a topic's dynamics list, with content, title, int id, publisher name, head
     * image and URL. Every value passes through without a default, and the int id reads 0 when
     * never set.
     */
    public static class DinamicBean  implements Serializable {

        private String content;
        private String title;
        private int id;
        private String headImage;
        private String url;
        private String publisherName;

        public String getContent() {
            return content;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getId() {
            return id;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
