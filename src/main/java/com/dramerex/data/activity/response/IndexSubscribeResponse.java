/*
 * Holds a flat list of hot themes and a list of categories. Each Categories entry pairs one
 * Category with its list of ActivityThemeInfo subjects and a showMore flag. Both lists use the
 * same ActivityThemeInfo type, and nothing prevents one theme from appearing both in hot and under
 * a category.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class IndexSubscribeResponse implements Serializable {

    private List<ActivityThemeInfo> hot;
    private List<Categories> categories;

    public List<ActivityThemeInfo> getHot() {
        return hot;
    }

    public void setHot(List<ActivityThemeInfo> hot) {
        this.hot = hot;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }

    public static class Categories implements Serializable {

        /**
         * Stored next to subjects but not computed from their count. It stays false until
         * setShowMore is called.
         */
        private boolean showMore;
        private Category category;
        private List<ActivityThemeInfo> subjects;

        public Category getCategory() {
            return category;
        }

        public List<ActivityThemeInfo> getSubjects() {
            return subjects;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public void setSubjects(List<ActivityThemeInfo> subjects) {
            this.subjects = subjects;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }


    }

    public static class Category implements Serializable {
        private int id;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
