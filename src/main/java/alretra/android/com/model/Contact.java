/*
 * Serializable record of seven strings: name, type, icon, data and ads can be set and read, while
 * categoryId and parentId can only be set.
 */
package alretra.android.com.model;

import java.io.Serializable;

/**
 * Without a serialVersionUID, changing the fields breaks reading copies serialized before the
 * change.
 */
public class Contact implements Serializable {

    private String categoryId;
    private String parentId;
    private String name;
    private String type;
    private String icon;
    /**
     * data is a free-form String with no parsing here.
     */
    private String data;
    private String ads;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAds() {
        return ads;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }
}
