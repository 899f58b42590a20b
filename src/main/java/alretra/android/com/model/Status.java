/*
 * Pairs a numeric code with its description; code is 0 and description null until set, and unlike
 * the other model classes it is not Serializable.
 */
package alretra.android.com.model;

public class Status {

    private int code;
    private String description;

    public int getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }
}
