/*
 * Turns a latitude and longitude into one line of address text with the platform Geocoder in the
 * default locale. It returns an empty string when no match is found or the lookup throws.
 */
package alretra.android.com.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class AddressResolver {

    public static String getAddressFromLocation(
            final Context context,
            double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String result = "";
        try {
            List<Address> list = geocoder.getFromLocation(
                    latitude, longitude, 1);
            if (list != null) {
                // sending back the first address line of the first result
                if (list.size() > 0) {
                    // The "" prefix turns a null first address line into the text "null".
                    result = "" + list.get(0).getAddressLine(0);
                } else {
                    result = "";
                }
                Log.v("My Current location add", result);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Every exception is caught here: its message is shown in a short toast, and result
            // stays empty.
            Toast.makeText(context, "Sorry, Your location cannot be retrieved !" +e.getMessage(), Toast.LENGTH_SHORT).show();

        }
        return result;
    }

}
