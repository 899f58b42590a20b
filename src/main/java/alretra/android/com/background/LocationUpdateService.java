package alretra.android.com.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps each location fix as a row of Locations.
 */
public class LocationUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
