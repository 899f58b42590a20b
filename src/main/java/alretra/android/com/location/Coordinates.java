/*
 * Holds a latitude and longitude pair that can be set but not read back.
 */
package alretra.android.com.location;

public class Coordinates {

    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
