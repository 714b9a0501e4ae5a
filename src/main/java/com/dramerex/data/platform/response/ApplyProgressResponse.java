/*
 * Holds one progress step: a type string, a message, a time kept as unparsed text, and a reference
 * to the order detail the step was built from.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * A step of an application's progress (type single, mutli, guide or recommend), built from the
 * order it belongs to.
 */
public class ApplyProgressResponse implements Serializable {

    /**
     * The setter accepts any string, not only the four types named above.
     */
    private String type;
    private String message;
    private String time;
    /**
     * The setter stores the given object itself, so later changes to it show through this step.
     */
    private ServerOrderDetailResponse orderDetailResponse;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ServerOrderDetailResponse getOrderDetailResponse() {
        return orderDetailResponse;
    }

    public void setOrderDetailResponse(ServerOrderDetailResponse orderDetailResponse) {
        this.orderDetailResponse = orderDetailResponse;
    }
}
