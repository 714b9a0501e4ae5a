/*
 * Serializable summary of one congress entry: id, title, cover, address, page address, state, and
 * start and end times.
 */
package beans;

import java.io.Serializable;

public class BigActListBean implements Serializable {
    private String congressAddress;
    private String congressCover;
    /**
     * Start and end times are Strings, so nothing here parses them, handles time zones or checks
     * that the start comes before the end.
     */
    private String congressEndTime;
    /**
     * This boxed id is null when unset. Compare it with equals rather than ==, because Integer
     * identity only holds for small cached values.
     */
    private Integer congressId;
    private String congressStartTime;
    /**
     * This boxed state has no codes defined in this class, and it stays null until set, so
     * unboxing an unset value throws NullPointerException.
     */
    private Integer congressState;
    private String congressTitle;
    private String congressUrl;

    public String getCongressAddress() {
        return congressAddress;
    }

    public String getCongressCover() {
        return congressCover;
    }

    public String getCongressEndTime() {
        return congressEndTime;
    }

    public Integer getCongressId() {
        return congressId;
    }

    public String getCongressStartTime() {
        return congressStartTime;
    }

    public Integer getCongressState() {
        return congressState;
    }

    public String getCongressTitle() {
        return congressTitle;
    }

    public String getCongressUrl() {
        return congressUrl;
    }

    public void setCongressAddress(String congressAddress) {
        this.congressAddress = congressAddress;
    }

    public void setCongressCover(String congressCover) {
        this.congressCover = congressCover;
    }

    public void setCongressEndTime(String congressEndTime) {
        this.congressEndTime = congressEndTime;
    }

    public void setCongressId(Integer congressId) {
        this.congressId = congressId;
    }

    public void setCongressStartTime(String congressStartTime) {
        this.congressStartTime = congressStartTime;
    }

    public void setCongressState(Integer congressState) {
        this.congressState = congressState;
    }

    public void setCongressTitle(String congressTitle) {
        this.congressTitle = congressTitle;
    }

    public void setCongressUrl(String congressUrl) {
        this.congressUrl = congressUrl;
    }
}
