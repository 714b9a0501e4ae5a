/*
 * Serializable coupon record: id, name, type, rule, origin and what it applies to, its deduction
 * amount and minimum spend, two addresses, and time values kept both as raw strings and as display
 * strings. Each accessor reads or writes one field. No method checks amounts, compares times or
 * works out whether the coupon can be used.
 */
package beans;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    private String addTime;
    private String apply;
    /**
     * appurl and url are separate addresses, and nothing here links one to the other.
     */
    private String appurl;
    /**
     * Both amounts are doubles, so a value such as 0.1 is not exact and sums of several deductions
     * can drift slightly. Both default to 0 when unset.
     */
    private double deductionPrice;
    /**
     * This boxed id is null until set.
     */
    private Integer id;
    private double minPrice;
    private String name;
    private String origin;
    private String rule;
    /**
     * timeOut and timeOutString are stored independently, as are useTime and useTimeString, so
     * setting one never updates its partner.
     */
    private String timeOut;
    private String timeOutString;
    private String type;
    private String url;
    private String useTime;
    private String useTimeString;

    public String getAddTime() {
        return addTime;
    }

    public String getApply() {
        return apply;
    }

    public String getAppurl() {
        return appurl;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public Integer getId() {
        return id;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getRule() {
        return rule;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getTimeOutString() {
        return timeOutString;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUseTimeString() {
        return useTimeString;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public void setTimeOutString(String timeOutString) {
        this.timeOutString = timeOutString;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setUseTimeString(String useTimeString) {
        this.useTimeString = useTimeString;
    }
}
