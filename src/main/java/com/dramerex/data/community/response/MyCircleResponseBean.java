/*
 * Splits circles into two CircleBean lists, official and user, beside a status code and message.
 * Either list stays null until its setter runs, and isSuccess holds only when state is exactly 1.
 */
package com.dramerex.data.community.response;

import java.util.List;

public class MyCircleResponseBean {

    private String message;
    private int state;
    private List<CircleBean> official;
    private List<CircleBean> user;

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public List<CircleBean> getOfficial() {
        return official;
    }

    public List<CircleBean> getUser() {
        return user;
    }

    public boolean isSuccess(){
        return this.state == 1;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOfficial(List<CircleBean> official) {
        this.official = official;
    }

    public void setUser(List<CircleBean> user) {
        this.user = user;
    }


}
