/*
 * Serializable pair of a key and a name, both plain strings that stay null until set and are never
 * checked.
 */
package alretra.android.com.model;

import java.io.Serializable;

public class Person implements Serializable {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
