/*
 * Mutable holder pairing a tag's key and title with the key and title of its category; every field
 * starts null, and each accessor reads or writes exactly one field without checks.
 */
package beans;

public class ActivityTagsBean {
    private String categoryKey;
    private String categoryTitle;
    private String key;
    private String title;

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
