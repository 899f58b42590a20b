/*
 * Runs a bus search on a background task and answers the requesting Messenger with one Message.
 * startBusSearch launches BusSearchTask, whose GET is built from the source, destination and date
 * in args. The returned Status is checked on the main thread. A non-empty data.onwardflights array
 * goes to sendBuses, which maps it with parseBuses. Every other outcome goes to sendBusError. Both
 * replies reuse the incoming what code held in replyWhat and carry a STATUS boolean, so the
 * receiver can tell a list from an error.
 */
package alretra.android.com.background;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.util.AppData;
import alretra.android.com.util.PrefsHelper;
import alretra.android.com.model.AddressDetails;
import alretra.android.com.model.Status;
import alretra.android.com.network.ApiRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bus search handler class
 */
public class BusSearchHandler {

    private Messenger replyTo;
    private Context context;
    private int replyWhat;
    private Bundle args;
    private PrefsHelper prefs;
    private AppData userStore;

    /**
     * Constructor
     *
     * @param context - context
     * @param what    - type (integer)
     * @param replyTo - the instance of calling messenger
     * @param args    - arguments
     */
    public BusSearchHandler(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
        userStore = AppData.getInstance(context);
        prefs = PrefsHelper.getInstance();
    }

    /**
     * Copies each bus object into an AddressDetails, using its address setters as display slots:
     * arrdate goes to postal code and busCompany to region. Every key is read with getString, so
     * an entry lacking one throws. The catch then returns only the entries parsed before it, and
     * an empty array gives an empty list.
     */
    private ArrayList<AddressDetails> parseBuses(JSONArray array) {
        ArrayList<AddressDetails> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AddressDetails details = new AddressDetails();
                details.setPostalCode(object.getString("arrdate"));
                details.setBuilding(object.getString("ArrivalTime"));
                details.setDistrict(object.getString("depdate"));
                details.setStreet(object.getString("DepartureTime"));
                details.setProvince(object.getString("BusType"));
                details.setRegion(object.getString("busCompany"));
                details.setLandmark(object.getString("duration"));
                // The rating is stored as markup, so a rating of 4.2 becomes "<b>Rating: </b>4.2"
                // and the receiver must render HTML.
                details.setFloor("<b>Rating: </b>" + object.getString("rating"));
                list.add(details);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Start Bus search
     */
    public void startBusSearch() {
        // The empty String[] given to execute arrives as the params array itself, which is why the
        // cast in doInBackground holds. The request ignores it and reads args instead.
        BusSearchTask busSearchTask = new BusSearchTask();
        busSearchTask.execute(new String[0]);
    }

    /**
     * Send Bus error
     *
     * @param message - error message
     */
    public void sendBusError(String message) {
        try {
            // The reply uses the same what code as the request, so the sender can match it to its
            // query.
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            String error;
            // Takes the first element of an Error array, so {"Error":["No buses"]} gives No buses.
            // An empty, non-JSON or differently shaped body falls back to bus_not_avail.
            try {
                JSONObject obj = new JSONObject(message);
                JSONArray errorArray = obj.getJSONArray("Error");
                error = errorArray.getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.bus_not_avail);
            }
            bundle.putString("MESSAGE", error);
            bundle.putBoolean("STATUS", false);
            msg.setData(bundle);
            // If send throws, for example because the receiver is gone, the outer catch ends the
            // method without a reply.
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Send Bus list
     *
     * @param array - the JSONArray
     */
    public void sendBuses(JSONArray array) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            ArrayList<AddressDetails> details = parseBuses(array);
            // ArrayList is Serializable, so the whole parsed list travels in the Bundle, and the
            // receiver reads it back under "list".
            bundle.putSerializable("list", details);
            bundle.putString("type", context.getString(R.string.type_transportation_bus_list));
            bundle.putBoolean("STATUS", true);
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Bus search task
     */
    private class BusSearchTask extends AsyncTask {
        /**
         * Runs on the AsyncTask worker thread and returns null if building the URL or the request
         * throws.
         */
        protected alretra.android.com.model.Status requestBuses(String... params) {
            alretra.android.com.model.Status status = null;
            try {
                final String baseUrl = context.getString(R.string.goibibo_base_url);
                // The typed city names are encoded, so spaces and reserved characters stay values.
                final String url =
                        baseUrl + "bus/search/?app_id=YOUR_APP_ID&app_key=YOUR_APP_KEY&format=json&source=" + URLEncoder.encode(args.getString("source"), "UTF-8") + "&destination=" + URLEncoder.encode(args.getString("destination"), "UTF-8") + "&dateofdeparture=" + args.getString("date");

                ContentValues headers = new ContentValues();
                headers.put("Content-Type", "application/json");

                ApiRequestHandler requestHandler = ApiRequestHandler.getInstance(context);
                Log.d("", "Request");
                status = requestHandler.sendRequest(url, "application/json; charset=utf-8",
                        "GET", "", headers, "", null);
            } catch (Exception e) {
            }
            return status;
        }

        protected void handleBusResponse(alretra.android.com.model.Status status) {
            super.onPostExecute(status);
            if (status != null) {
                try {
                    Log.d("", "response \n" + status.getDescription());
                    // A code of 400 or more, or an empty body, skips parsing, and the error is
                    // built from the body.
                    if (status.getCode() < 400 && !TextUtils.isEmpty(status.getDescription())) {
                        boolean sent = false;
                        JSONObject responseObj = new JSONObject(status.getDescription());
                        // A body such as {"data":{"onwardflights":[]}} leaves sent false and still
                        // ends in an error reply, because only a non-empty array counts as a
                        // result.
                        if (responseObj.has("data")) {
                            JSONObject data = responseObj.getJSONObject("data");
                            if (data.has("onwardflights")) {
                                JSONArray buses = data.getJSONArray("onwardflights");
                                if (buses.length() > 0) {
                                    sent = true;
                                    sendBuses(buses);
                                }
                            }
                        }
                        if (!sent) {
                            sendBusError(status.getDescription());
                        }
                    } else {
                        sendBusError(status.getDescription());
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON or data or onwardflights has the
                    // wrong type. The raw body is still passed, so any Error array in it is used.
                    sendBusError(status.getDescription());
                }
            } else {
                // getJSONArray needs an array under Error, and this text does not give one, so
                // sendBusError ends in its bus_not_avail fallback.
                String message = "{ Error : " + context.getString(R.string.bus_not_avail) + " }";
                sendBusError(message);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestBuses((String[]) params);
        }

        @Override
        protected void onPostExecute(Object item) {
            handleBusResponse((alretra.android.com.model.Status) item);
        }
    }
}
