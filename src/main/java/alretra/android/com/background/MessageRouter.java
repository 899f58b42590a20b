/*
 * Hands each incoming message to a background job chosen by its what code, passing the job the
 * message's what, replyTo and data. dispatch maps codes 1, 3, 4, 5 and 6 to login, transport
 * search, location export, init loading and city loading, and returns false for any other code.
 * Each route method builds its handler and starts it. An exception is caught inside the route, so
 * the sender then gets no reply.
 */
package alretra.android.com.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.util.List;

import alretra.android.com.R;
import alretra.android.com.util.LocalStorage;
import alretra.android.com.database.AppDatabase;
import alretra.android.com.database.entity.Location2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background message router class
 */
public class MessageRouter {
    private static final String TAG = MessageRouter.class.getSimpleName();

    private Context context = null;

    /**
     * Constructor
     *
     * @param context - context
     */
    public MessageRouter(Context context) {
        this.context = context;
    }

    /**
     * City list
     *
     * @param msg - message
     */
    private void routeCities(Message msg) {
        try {
            // The reply goes to msg.replyTo under the same what code, 6.
            new CitiesLoader(context, msg.what, msg.replyTo, msg.getData()).startLoading();
        } catch (Exception e) {
        }
    }

    /**
     * Login task
     *
     * @param msg - message
     */
    private void routeLogin(Message msg) {
        try {
            new LoginHandler(context, msg.what, msg.replyTo, msg.getData()).startLogin();
        } catch (Exception e) {
        }
    }

    /**
     * Categories of the chosen city
     *
     * @param msg - message
     */
    private void routeInit(Message msg) {
        try {
            new InitLoader(context, msg.what, msg.replyTo, msg.getData()).startLoading();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the stored Location2 rows and turns each into a JSON object with departure time, user
     * id, company, start coordinates and arrival date. The array is written as a string under
     * "locations" into the message's own data Bundle. That Bundle is passed to LocationUploader
     * without a Messenger. With no rows nothing is uploaded.
     */
    private void exportLocations(Message msg) {
        try {
            AppDatabase db = AppDatabase.getInstance(context);
            List<Location2> list = LocalStorage.getInstance().getLocations(db);
            if (list.size() > 0) {
                JSONArray locationArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    Location2 location = list.get(i);
                    JSONObject object = new JSONObject();
                    object.put("DepartureTime", location.getDepartureTime());
                    object.put("user_id", location.getUserId());
                    object.put("company", location.getCompany());
                    object.put("start_lat_long", location.getStartLatLong());
                    object.put("arrivalDate", location.getArrivalDate());
                    locationArray.put(object);
                }

                if (locationArray.length() > 0) {
                    Bundle args = msg.getData();
                    args.putString("locations", String.valueOf(locationArray));
                    new LocationUploader(context, args).upload();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Transportation search
     *
     * @param msg - message
     */
    private void routeTransport(Message msg) {
        try {
            Bundle args = msg.getData();
            // A missing type defaults to "", which matches no branch, so nothing starts and no
            // reply is sent.
            String type = args.getString("type", "");
            // Each type is compared with a string resource, so the sender must use the same
            // resource values. The first match wins.
            if (type.equals(context.getString(R.string.type_transportation_bus))) {
                new BusSearchHandler(context, msg.what, msg.replyTo, args).startBusSearch();
            } else if (type.equals(context.getString(R.string.type_transportation_flight))) {
                new FlightSearchHandler(context, msg.what, msg.replyTo, args).startFlightSearch();
            } else if (type.equals(context.getString(R.string.type_transportation_train))) {
                new TrainSearch(context, msg.what, msg.replyTo, args).search();
            } else if (type.equals(context.getString(R.string.type_transportation_train_pnr))) {
                new PnrStatus(context, msg.what, msg.replyTo, args).start();
            } else if (type.equals(context.getString(R.string.type_transportation_train_find))) {
                new TrainRouteHandler(context, msg.what, msg.replyTo, args).startTrainRoute();
            } else if (type.equals(context.getString(R.string.type_transportation_train_live_status))) {
                new LiveTrainStatus(context, msg.what, msg.replyTo, args).start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatch the message
     *
     * @param msg - message
     * @return true if the message type was handled
     */
    public boolean dispatch(Message msg) {
        // handled stays true for a known code even when its route fails, because route failures
        // are caught inside.
        boolean handled = true;
        switch (msg.what) {

            case 1:
                routeLogin(msg);
                break;

            case 3:
                routeTransport(msg);
                break;

            case 4:
                exportLocations(msg);
                break;

            case 5:
                routeInit(msg);
                break;

            case 6:
                routeCities(msg);
                break;

            // Unknown codes return false so the caller can handle them itself.
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
