/*
 * Started service that asks LocationManager for GPS updates in onCreate and stops them in
 * onDestroy. Each fix is written through AppDatabase's getLocationDao().insert. Binding is not
 * offered: onBind returns null.
 */
package alretra.android.com.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import alretra.android.com.database.AppDatabase;
import alretra.android.com.database.entity.Location2;
import alretra.android.com.util.AppState;

/**
 * Keeps each location fix as a row of Locations: the signed-in user's id (null when nobody is
 * signed in), "latitude,longitude" and the fix's time in milliseconds as DepartureTime.
 */
public class LocationUpdateService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Started only once the permission is granted; without it no update is listened for.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 0, this);
        } catch (SecurityException e) {
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Location2 row = new Location2();
        // Reads the shared AppState user at the moment of each fix, so signing in or out changes
        // only later rows. When the details have no "id", optString stores "".
        row.setUserId(AppState.currentUser.isLoggedIn()
                ? AppState.currentUser.details.optString("id") : null);
        // Example: latitude 12.5 and longitude 77.25 are stored as "12.5,77.25".
        row.setStartLatLong(location.getLatitude() + "," + location.getLongitude());
        // Location.getTime is milliseconds since the epoch, stored as decimal text.
        row.setDepartureTime(String.valueOf(location.getTime()));
        AppDatabase.getInstance(this).getLocationDao().insert(row);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
