package alretra.android.com.model;

import java.io.Serializable;

/**
 * One image of an Itinerary, by its URL, serialized as part of its list.
 */
public class Stop implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
