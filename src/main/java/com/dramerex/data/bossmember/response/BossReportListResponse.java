package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the reports under a tab; count is the total over all pages.
 */
public class BossReportListResponse implements Serializable {

    private int count;
    private List<BossReportFile> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BossReportFile> getData() {
        return data;
    }

    public void setData(List<BossReportFile> data) {
        this.data = data;
    }

    /**
     * A report as a card: its cover, name and whether it is new.
     */
    public static class BossReportFile implements Serializable {

        private int id;
        private String name;
        private String imgUrl;
        private boolean isNew;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }
    }
}
