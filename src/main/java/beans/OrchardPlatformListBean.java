/*
 * Groups one category header with its list of tag entries, each stored exactly as given.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class OrchardPlatformListBean implements Serializable {

    private OrchardBannelBean categoryinfo;

    private List<OrchardPlatformBean> tags;

    public OrchardBannelBean getCategoryinfo() {
        return categoryinfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes through it affect this bean;
     * it is null until setTags is called.
     */
    public List<OrchardPlatformBean> getTags() {
        return tags;
    }

    public void setCategoryinfo(OrchardBannelBean categoryinfo) {
        this.categoryinfo = categoryinfo;
    }

    public void setTags(List<OrchardPlatformBean> tags) {
        this.tags = tags;
    }
}
