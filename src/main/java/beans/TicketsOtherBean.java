/*
 * Holds one name and value pair of Strings, both null until their setters run; nothing is parsed
 * or checked.
 */
package beans;

import java.io.Serializable;

public class TicketsOtherBean implements Serializable {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }
}
