/*
 * A Serializable holder of four strings, each with a plain getter and setter and no checks. Every
 * field is null until it is set.
 */
package beans;

import java.io.Serializable;

/**
 * A guest of a live session, as listed in the live details.
 */
public class LiveDetialBean implements Serializable {

    private String guestName;
    private String guestHead;
    private String guestJob;
    private String guestDesc;

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestHead() {
        return guestHead;
    }

    public void setGuestHead(String guestHead) {
        this.guestHead = guestHead;
    }

    public String getGuestJob() {
        return guestJob;
    }

    public void setGuestJob(String guestJob) {
        this.guestJob = guestJob;
    }

    public String getGuestDesc() {
        return guestDesc;
    }

    public void setGuestDesc(String guestDesc) {
        this.guestDesc = guestDesc;
    }
}
