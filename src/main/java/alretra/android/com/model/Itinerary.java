package alretra.android.com.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without serialVersionUID, so field changes break reading earlier serialized copies.
 * Its images serialize too, since Stop is Serializable.
 */
public class Itinerary implements Serializable {

    private ArrayList<Stop> images;
    private String address;
    private String name;
    private String phone;
    private String data;
    private String email;
    private String notes;


    public ArrayList<Stop> getImages() {
        return images;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The list is kept by reference, and getImages hands back the same list, so edits on either
     * side are shared.
     */
    public void setImages(ArrayList<Stop> images) {
        this.images = images;
    }

    public String getNotes() {
        return notes;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
