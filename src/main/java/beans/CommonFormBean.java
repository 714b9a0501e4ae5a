/*
 * Serializable form reference carrying an identify string, a numeric service id and a service
 * number string.
 */
package beans;

import java.io.Serializable;

public class CommonFormBean implements Serializable {
    private String identify;
    /**
     * Being a primitive int, an unset id reads as 0 rather than null.
     */
    private int serviceId;
    private String serviceNo;

    public String getIdentify() {
        return identify;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }
}
