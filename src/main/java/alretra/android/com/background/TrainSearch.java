/*
 * Searches trains between two places. search maps the "source" and "destination" arguments to
 * station codes using a JSON station list kept as a string resource, then starts TrainSearchTask
 * to query the API's between endpoint for the "date" argument. onPostExecute turns the response's
 * "trains" array into AddressDetails entries via sendTrains, or reports failure via sendError,
 * both through the reply Messenger with the constructor's what. search stores travelDate before
 * the task starts, and parseTrains copies it into every entry.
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
import alretra.android.com.network.ApiRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearch {

    private int what;
    private Messenger replyMessenger;

    private Bundle args;
    private Context context;
    private AppData userStore;
    private PrefsHelper prefs;
    /**
     * Set in search before the task is executed, and read in parseTrains when results arrive.
     */
    private String travelDate;


    public TrainSearch(Context ctx, int what, Messenger replyMessenger,
                       Bundle args) {
        this.what = what;
        this.replyMessenger = replyMessenger;
        this.context = ctx;
        this.args = args;
        userStore = AppData.getInstance(ctx);
        prefs = PrefsHelper.getInstance();


    }

    // Returns the code of the first station whose "CityAirport" contains the place, or "" if none does.
    private String findStationCode(JSONArray stationList, String place) {
        String code = "";

        try {
            JSONObject obj;
            for (int i = 0; i < stationList.length(); i++) {
                obj = stationList.getJSONObject(i);
                // Matching is a case-sensitive substring test, so an empty place matches the first
                // entry. A null place throws inside contains; the catch returns "", and search
                // then reports train_not_avail.
                if (obj.getString("CityAirport").contains(place)) {
                    code = obj.getString("Code");
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;

    }

    /**
     * Each array item becomes its own entry and is added as soon as it is built, so a
     * JSONException on item 3 returns items 0 to 2. Departure time goes to street and arrival time
     * to building. The travel date goes to both postal code and district, and train number and
     * name go to province and region.
     */
    private ArrayList<AddressDetails> parseTrains(JSONArray arr) {

        ArrayList<AddressDetails> results = new ArrayList<AddressDetails>();

        try {
            AddressDetails model;
            JSONObject obj;
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                model = new AddressDetails();

                String startTime = obj.getString("src_departure_time");
                String endTime = obj.getString("dest_arrival_time");

                model.setPostalCode(travelDate);
                model.setBuilding(endTime);
                model.setDistrict(travelDate);
                model.setStreet(startTime);
                model.setProvince(obj.getString("number"));
                model.setRegion(obj.getString("name"));

                String extra = "<b>Travel Time: </b>" + obj.getString("travel_time");
                JSONArray daysOfWeek;

                if (obj.has("days")) {
                    daysOfWeek = obj.getJSONArray("days");
                    JSONObject day;
                    String daysList = "";
                    // Only days with runs "Y" are listed, each followed by " | ". Days MON Y, TUE
                    // N, WED Y give "MON | WED | ", and if none run, the Available On part is left
                    // out.
                    for (int j = 0; j < daysOfWeek.length(); j++) {
                        day = daysOfWeek.getJSONObject(j);
                        if (day.getString("runs").equals("Y")) {
                            daysList += day.getString("code") + " | ";
                        }
                    }

                    if (!TextUtils.isEmpty(daysList)) {
                        extra += "<br><br><b>Available On: </b>" + daysList;
                    }
                }

                model.setFloor(extra);

                results.add(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return results;
    }

    public void search() {
        try {
            // The station list is parsed from the resource on every call, on the caller's thread.
            // If it does not parse, the exception is only printed and no reply is sent.
            JSONArray list = new JSONArray(context.getString(R.string.train_station_list));
            String fromCode = findStationCode(list, args.getString("source"));
            String toCode = findStationCode(list, args.getString("destination"));
            travelDate = args.getString("date");

            // Both codes must be found. Otherwise no request is made, and sendError gets the fixed
            // "{ Error : ... }" text.
            if (!TextUtils.isEmpty(fromCode) && !TextUtils.isEmpty(toCode)) {
                TrainSearchTask searchTask = new TrainSearchTask(fromCode, toCode);
                searchTask.execute();

            } else {
                sendError("{ Error :" + context.getString(R.string.train_not_avail) + "}");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the first element of an "Error" array, so {"Error":["No trains"]} gives MESSAGE "No
     * trains". Text that is not such an object gives train_not_avail, and a failed send is
     * ignored.
     */
    public void sendError(String message) {
        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            String error;
            try {
                JSONObject obj = new JSONObject(message);
                error = obj.getJSONArray("Error").getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.train_not_avail);
            }
            b.putString("MESSAGE", error);
            b.putBoolean("STATUS", false);
            msg.setData(b);
            replyMessenger.send(msg);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other background replies, the type here is always the
     * type_transportation_train_list resource, not the request's "type" argument.
     */
    public void sendTrains(JSONArray route) {

        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            b.putSerializable("list", parseTrains(route));
            b.putString("type", context.getString(R.string.type_transportation_train_list));
            b.putBoolean("STATUS", true);
            msg.setData(b);
            replyMessenger.send(msg);

        } catch (Exception e) {

        }
    }


    // The model Status is written out in full here because AsyncTask declares its own Status type.
    private class TrainSearchTask extends AsyncTask<Void, Void, alretra.android.com.model.Status> {

        /**
         * Station codes resolved by search, fixed for this task.
         */
        String fromCode;
        String toCode;

        public TrainSearchTask(String fromCode, String toCode) {
            this.fromCode = fromCode;
            this.toCode = toCode;
        }

        /**
         * The URL is base + "between/source/<from>/dest/<to>/date/<date>/apikey/<key>/". The date
         * is read from args again here, not from travelDate.
         */
        @Override
        protected alretra.android.com.model.Status doInBackground(Void... params) {
            alretra.android.com.model.Status status = null;
            try {
                String url = context.getString(R.string.railwayapi_base_url) + "between" + "/source/" + fromCode + "/dest/" + toCode + "/date/" +
                        args.getString("date") + "/apikey/" + context.getString(R.string.railwayapi_key) + "/";
                String mimeType = "application/json; charset=utf-8";
                String method = "GET";

                String authorization = "";

                ContentValues headers = new ContentValues();
                headers.put("Content-Type", "application/json");

                String body = "";
                java.util.HashMap<String, String> postParams = null;
                ApiRequestHandler requestHandler = ApiRequestHandler.getInstance(context);

                Log.d("", "Request");
                // Any exception leaves status null, which onPostExecute reports as
                // train_not_avail.
                status = requestHandler.sendRequest(url, mimeType, method, authorization,
                        headers, body, postParams);

            } catch (Exception e) {

            }

            return status;
        }


        @Override
        protected void onPostExecute(alretra.android.com.model.Status status) {
            super.onPostExecute(status);

            if (status != null) {
                try {

                    Log.d("", "response \n" + status.getDescription());
                    if ((status.getCode() < 400) && (!TextUtils.isEmpty(status.getDescription()))) {
                        boolean parsed = false;
                        JSONObject obj = new JSONObject(status.getDescription());
                        // Success needs a "trains" key, a "total" above zero and a non-empty
                        // array. A total of 0 or an empty array leaves parsed false, and the body
                        // goes to sendError. A "trains" key without an integer "total" throws and
                        // also ends in sendError.
                        if (obj.has("trains")) {
                            int count = obj.getInt("total");
                            if (count > 0) {
                                JSONArray route = obj.getJSONArray("trains");
                                if (route.length() > 0) {
                                    parsed = true;
                                    sendTrains(route);
                                }
                            }
                        }

                        if (!parsed) {

                            sendError(status.getDescription());
                        }

                    } else {

                        sendError(status.getDescription());

                    }
                } catch (Exception e) {
                    sendError(status.getDescription());
                }

            } else {
                String error = "{ Error : " + context.getString(R.string.train_not_avail) + " }";
                sendError(error);
            }

        }
    }
}
