package beans;

import java.io.Serializable;

/**
 * The status label of a course: its text and the style number that picks its colours.
 */
public class YuKeRecomedColorStausBean implements Serializable {

    private String title;
    private Integer style;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }
}
