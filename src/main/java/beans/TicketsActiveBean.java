/*
 * Holds one event's data: address, banner, name, title, start and over time strings, an over flag
 * and an Integer id. The fields are only stored and returned.
 */
package beans;

import java.io.Serializable;

public class TicketsActiveBean implements Serializable {
    private String Address;
    private String Banner;
    /**
     * A primitive boolean, so it reads false until setOver(true) is called, unlike the Integer id,
     * which reads null until set. Under JavaBeans naming, the accessors isOver and setOver expose
     * this property as over, not IsOver.
     */
    private boolean IsOver;
    private String Name;
    private String OverTime;
    private String StartTime;
    private String Title;
    private Integer id;

    public String getAddress() {
        return Address;
    }

    public String getBanner() {
        return Banner;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getOverTime() {
        return OverTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isOver() {
        return IsOver;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBanner(String banner) {
        Banner = banner;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOver(boolean over) {
        IsOver = over;
    }

    public void setOverTime(String overTime) {
        OverTime = overTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
