/*
 * Resolves the requested cities to airport codes, then runs a flight search on a background task
 * and answers the requesting Messenger with one Message. startFlightSearch parses the airport_list
 * string resource as a JSON array and looks up source and destination with findAirportCode.
 * FlightSearchTask sends its GET only when both codes resolve. handleFlightResponse then checks
 * the Status on the main thread and calls sendFlights, which maps results with parseFlights, or
 * calls sendFlightError. Replies reuse the incoming what code in replyWhat and carry a STATUS
 * boolean.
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
 * Flight search handler class
 */
public class FlightSearchHandler {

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
    public FlightSearchHandler(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
        userStore = AppData.getInstance(context);
        prefs = PrefsHelper.getInstance();
    }

    /**
     * Scans in order for the first entry whose CityAirport equals search exactly, so any
     * difference in case or spacing does not match. It returns "" when nothing matches, when
     * search is null, or when an entry before the match lacks a field. The caller treats "" as not
     * found.
     */
    private String findAirportCode(JSONArray array, String search) {
        String code = "";
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("CityAirport");
                if (name.equals(search)) {
                    code = object.getString("Code");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Copies each flight into an AddressDetails slot by slot: deptime goes to street, airline to
     * region, and the warnings text to floor. A missing key stops the loop, and the method returns
     * the entries parsed before it.
     */
    private ArrayList<AddressDetails> parseFlights(JSONArray array) {
        ArrayList<AddressDetails> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AddressDetails details = new AddressDetails();
                details.setPostalCode(object.getString("arrdate"));
                details.setBuilding(object.getString("arrtime"));
                details.setDistrict(object.getString("depdate"));
                details.setStreet(object.getString("deptime"));
                details.setRegion(object.getString("airline"));
                details.setFloor(object.getString("warnings"));
                details.setLandmark(object.getString("duration"));
                list.add(details);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Start flight search
     */
    public void startFlightSearch() {
        try {
            // The airport list is parsed again on every search. If the resource is not a JSON
            // array, the catch ends the method and no reply is sent.
            JSONArray array = new JSONArray(context.getString(R.string.airport_list));
            final String sourceCode = findAirportCode(array, args.getString("source"));
            final String destCode = findAirportCode(array, args.getString("destination"));

            // If either city is not in the list, no request is made and the flight_not_avail
            // error is sent.
            if (!TextUtils.isEmpty(sourceCode) && !TextUtils.isEmpty(destCode)) {
                FlightSearchTask flightSearchTask = new FlightSearchTask(sourceCode, destCode);
                // Only the resolved codes are handed to the task, which reads the date from args
                // itself.
                flightSearchTask.execute(new String[0]);
            } else {
                // An empty string is not JSON, so this reply carries the flight_not_avail text.
                sendFlightError("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Send flight error
     *
     * @param message - error message
     */
    public void sendFlightError(String message) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            String error;
            try {
                // The first element of an Error array becomes the message, so {"Error":["Invalid
                // date"]} gives Invalid date. Any other body uses flight_not_avail.
                JSONObject obj = new JSONObject(message);
                JSONArray errorArray = obj.getJSONArray("Error");
                error = errorArray.getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.flight_not_avail);
            }
            bundle.putString("MESSAGE", error);
            bundle.putBoolean("STATUS", false);
            msg.setData(bundle);
            // A failed send falls to the outer catch, and the caller gets no reply.
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Send Flight list
     *
     * @param array - the JSONArray
     */
    public void sendFlights(JSONArray array) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            ArrayList<AddressDetails> details = parseFlights(array);
            // The receiver reads the Serializable list under "list" and tells it apart from other
            // result lists by the type string.
            bundle.putSerializable("list", details);
            bundle.putString("type", context.getString(R.string.type_transportation_flight_list));
            bundle.putBoolean("STATUS", true);
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Flight search task
     */
    private class FlightSearchTask extends AsyncTask {
        /**
         * Airport codes from findAirportCode, fixed for the life of the task and put into the URL
         * as they are.
         */
        String origin;
        String destination;

        public FlightSearchTask(String origin, String destination) {
            this.origin = origin;
            this.destination = destination;
        }

        /**
         * Runs on the worker thread. Besides the two codes and the date from args, the query
         * always sends seatingclass=E, adults=1, children=0, infants=0 and counter=100. It returns
         * null if the request throws.
         */
        protected alretra.android.com.model.Status requestFlights(String... params) {
            alretra.android.com.model.Status status = null;
            try {
                final String baseUrl = context.getString(R.string.goibibo_base_url);
                final String url = baseUrl + "search/?app_id=YOUR_APP_ID&app_key=YOUR_APP_KEY&format=json&source=" + origin + "&destination=" + destination + "&dateofdeparture=" + args.getString("date") + "&seatingclass=E&adults=1&children=0&infants=0&counter=100";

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

        protected void handleFlightResponse(alretra.android.com.model.Status status) {
            super.onPostExecute(status);
            if (status != null) {
                try {
                    Log.d("", "response \n" + status.getDescription());
                    // Success needs an HTTP code below 400, a non-empty JSON body and a non-empty
                    // data.onwardflights array. sent records that the list was sent, so every
                    // other outcome reports an error with the raw body.
                    if (status.getCode() < 400 && !TextUtils.isEmpty(status.getDescription())) {
                        boolean sent = false;
                        JSONObject responseObj = new JSONObject(status.getDescription());
                        if (responseObj.has("data")) {
                            JSONObject data = responseObj.getJSONObject("data");
                            if (data.has("onwardflights")) {
                                JSONArray flights = data.getJSONArray("onwardflights");
                                if (flights.length() > 0) {
                                    sent = true;
                                    sendFlights(flights);
                                }
                            }
                        }
                        if (!sent) {
                            sendFlightError(status.getDescription());
                        }
                    } else {
                        sendFlightError(status.getDescription());
                    }
                } catch (Exception e) {
                    // Invalid JSON and wrong value types land here. The raw body is still passed,
                    // so an Error array sent by the server is kept.
                    sendFlightError(status.getDescription());
                }
            } else {
                // This text has no array under Error, so sendFlightError falls back to
                // flight_not_avail.
                String message = "{ Error : " + context.getString(R.string.flight_not_avail) + " }";
                sendFlightError(message);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The empty String[] from execute arrives as params, so this cast holds.
            // requestFlights does not read it.
            return requestFlights((String[]) params);
        }

        @Override
        protected void onPostExecute(Object item) {
            // Runs on the main thread once doInBackground has returned.
            handleFlightResponse((alretra.android.com.model.Status) item);
        }
    }
}
