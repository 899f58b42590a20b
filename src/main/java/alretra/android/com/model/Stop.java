package alretra.android.com.model;

import java.io.Serializable;

/**
 * Named stop inside Itinerary, serialized as part of its list.
 */
public class Stop implements Serializable {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
