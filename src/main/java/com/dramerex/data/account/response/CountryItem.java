package com.dramerex.data.account.response;

import java.io.Serializable;

/**
 * A country calling code; type tells a letter header row from a country row.
 */
public class CountryItem implements Serializable {

    private String name;
    private String code;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
