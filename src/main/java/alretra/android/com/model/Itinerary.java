package alretra.android.com.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without serialVersionUID, so field changes break reading earlier serialized copies.
 * Stops serialize too, since Stop is Serializable.
 */
public class Itinerary implements Serializable {

    private ArrayList<Stop> stops;
    private String origin;
    private String destination;
    private String departureDate;
    private String returnDate;
    private String status;
    private String notes;


    public ArrayList<Stop> getStops() {
        return stops;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The list is kept by reference, and getStops hands back the same list, so edits on either
     * side are shared.
     */
    public void setStops(ArrayList<Stop> stops) {
        this.stops = stops;
    }

    public String getNotes() {
        return notes;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
