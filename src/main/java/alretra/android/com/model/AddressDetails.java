/*
 * Serializable holder for fourteen address and contact strings, kept exactly as set with no checks
 * or defaults, so each stays null until its setter runs.
 */
package alretra.android.com.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape; adding, removing or
 * retyping a field makes copies serialized before the change fail to read.
 */
public class AddressDetails implements Serializable {

    /**
     * Every field is a String, so values such as postalCode, floor or roomNumber keep leading
     * zeros and whatever formatting they were given.
     */
    private String district;
    private String street;
    private String building;
    private String province;
    private String region;
    private String postalCode;
    private String landmark;
    private String floor;
    private String roomNumber;
    private String contactName;
    /**
     * contactPhone and contactEmail are stored without any format check.
     */
    private String contactPhone;
    private String contactEmail;
    private String notes;
    private String extra;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * extra has a setter but, unlike the other thirteen fields, no getter.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getFloor() {
        return floor;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRegion() {
        return region;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getDistrict() {
        return district;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getBuilding() {
        return building;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
