/*
 * Holds cardStatus, a day count, a timeout string and a list of key/boolean Permissions pairs.
 * getPermissions never returns null: a missing list is replaced with an empty one.
 */
package com.dramerex.module_personal.data.response;

import java.util.ArrayList;
import java.util.List;

public class BossUserinfoResponse {

    /**
     * Ints read 0 when the value was never set; timeout stays null.
     */
    private int cardStatus;
    private int days;
    private String timeout;
    private List<Permissions> permissions;

    public int getCardStatus() {
        return cardStatus;
    }

    public int getDays() {
        return days;
    }

    /**
     * When the field is null this builds a new empty ArrayList on each call and does not store it,
     * so items added to that list are lost and the next call returns another empty list.
     */
    public List<Permissions> getPermissions() {
        return permissions==null? new ArrayList<>(): permissions;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setPermissions(List<Permissions> permissions) {
        this.permissions = permissions;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    /**
     * One named flag: key is a string, value a boolean that reads false if never set.
     */
    public static class Permissions {

        private String key;
        private boolean value;

        public String getKey() {
            return key;
        }

        public boolean isValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
