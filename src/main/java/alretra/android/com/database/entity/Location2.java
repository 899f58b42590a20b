/*
 * Holds one Locations row: LocationDaoImpl.getAll fills all six fields through the setters, and
 * insert reads the five string fields through the getters. Fields pair with columns as id, userId
 * to user_id, departureTime to DepartureTime, company, startLatLong to start_lat_long, and
 * arrivalDate.
 */
package alretra.android.com.database.entity;

public class Location2 {

    public String getUserId() {
        return userId;
    }

    private int id;

    private String userId;

    private String departureTime;

    private String company;

    private String startLatLong;

    private String arrivalDate;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStartLatLong() {
        return startLatLong;
    }

    public void setStartLatLong(String startLatLong) {
        this.startLatLong = startLatLong;
    }
}
