package alretra.android.com.model;

import java.io.Serializable;

/**
 * Serializable without serialVersionUID, so field changes break reading previously serialized
 * instances.
 */
public class Person implements Serializable {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
