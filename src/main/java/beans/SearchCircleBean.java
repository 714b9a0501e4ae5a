/*
 * Holds one circle search result: icon, id, name, a membership flag, member head images and a
 * member count. It relies on the implicit constructor, so all fields begin null and are filled
 * through setters.
 */
package beans;

import java.io.Serializable;
import java.util.List;

//圈子实体类
public class SearchCircleBean implements Serializable {
    private String circleIco;
    private Integer circleId;
    private String circleName;
    /**
     * An Integer, so it is null until set, and unboxing it in that state throws
     * NullPointerException.
     */
    private Integer inCircle;
    private List<String> memberHeads;
    /**
     * The member count is a String, not a number, so it is returned exactly as set; memberHeads is
     * likewise stored and returned by reference.
     */
    private String memberNums;

    public String getCircleIco() {
        return circleIco;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public Integer getInCircle() {
        return inCircle;
    }

    public List<String> getMemberHeads() {
        return memberHeads;
    }

    public String getMemberNums() {
        return memberNums;
    }

    public void setCircleIco(String circleIco) {
        this.circleIco = circleIco;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setInCircle(Integer inCircle) {
        this.inCircle = inCircle;
    }

    public void setMemberHeads(List<String> memberHeads) {
        this.memberHeads = memberHeads;
    }

    public void setMemberNums(String memberNums) {
        this.memberNums = memberNums;
    }
}
