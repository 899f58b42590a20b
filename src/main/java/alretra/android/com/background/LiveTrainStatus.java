/*
 * Fetches a train's live running status from the railway API on a background task and reports the
 * outcome to a caller through a Messenger. start launches LiveStatusTask, whose doInBackground
 * builds the request URL from the "number" and "date" arguments. Its onPostExecute then chooses
 * between sendResult and sendError. Both reply with a Message whose what is the constructor's
 * value and whose Bundle carries "STATUS", plus "MESSAGE" on failure or "list" and "type" on
 * success. The argument Bundle is read on both threads, so its keys must be set before start is
 * called.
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

public class LiveTrainStatus {

    /**
     * Copied into Message.what of every reply, success and error alike.
     */
    private int what;
    private Messenger replyMessenger;

    /**
     * Read later on both threads: "number" and "date" for the URL, "type" for the success reply,
     * and the optional "name" filter in parseRoute.
     */
    private Bundle args;
    private Context context;
    private AppData userStore;
    private PrefsHelper prefs;


    public LiveTrainStatus(Context ctx, int what, Messenger replyMessenger,
                           Bundle args) {
        this.what = what;
        this.replyMessenger = replyMessenger;
        this.context = ctx;
        this.args = args;
        userStore = AppData.getInstance(ctx);
        prefs = PrefsHelper.getInstance();

    }


    // Builds the route summary; with a "name" argument only the matching station is listed.
    private ArrayList<AddressDetails> parseRoute(JSONObject obj) {

        ArrayList<AddressDetails> results = new ArrayList<AddressDetails>();
        // All parsing sits in one try, and the single model is added only at its end. A missing
        // key in any route entry (no "actdep", for instance) throws JSONException, and the method
        // then returns an empty list instead of a partial summary.
        try {
            AddressDetails model = new AddressDetails();
            String extra = "";

            // Without a "route" array, or with an empty one, the summary stays "" and only
            // position and start_date are filled.
            if (obj.has("route")) {
                JSONArray route = obj.getJSONArray("route");
                if (route.length() > 0) {

                    String name = "";
                    if (args.containsKey("name")) {
                        name = args.getString("name");
                    }

                    // Station names are compared with exact, case-sensitive equals. If none
                    // matches, extra stays "", and several entries with the same name are each
                    // appended.
                    if (!TextUtils.isEmpty(name)) {
                        for (int i = 0; i < route.length(); i++) {
                            JSONObject stationObj = route.getJSONObject(i);
                            if (name.equals(stationObj.getJSONObject("station").getString("name"))) {
                                if (!TextUtils.isEmpty(extra)) {
                                    extra += " <br><br>";
                                }

                                extra += "<b>Journey Station: </b>" + stationObj.getJSONObject("station").getString("name");
                                extra += "<br><b>Scheduled Arrival: </b>" + stationObj.getString("scharr_date") + "  " + stationObj.getString("scharr");
                                extra += "<br><b>Actual Arrival: </b>" + stationObj.getString("actarr_date") + "  " + stationObj.getString("actarr");
                                extra += "<br><b>Delay Arrival: </b>" + stationObj.getString("status");

                                extra += "<br><b>Scheduled Departure: </b>" + stationObj.getString("scharr_date") + "  " + stationObj.getString("schdep");
                                extra += "<br><b>Actual Departure: </b>" + stationObj.getString("actarr_date") + "  " + stationObj.getString("actdep");
                                extra += "<br><b>Delay Departure: </b>" + stationObj.getString("status");
                            }
                        }
                    } else {

                        for (int i = 0; i < route.length(); i++) {
                            JSONObject stationObj = route.getJSONObject(i);

                            // The separator goes before every block but the first, so two stations
                            // give block1 <br><br> block2 with no leading separator.
                            if (!TextUtils.isEmpty(extra)) {
                                extra += " <br><br>";
                            }

                            extra += "<b>Journey Station: </b>" + stationObj.getJSONObject("station").getString("name");
                            extra += "<br><b>Scheduled Arrival: </b>" + stationObj.getString("scharr_date") + "  " + stationObj.getString("scharr");
                            extra += "<br><b>Actual Arrival: </b>" + stationObj.getString("actarr_date") + "  " + stationObj.getString("actarr");
                            extra += "<br><b>Delay Arrival: </b>" + stationObj.getString("status");

                            extra += "<br><b>Scheduled Departure: </b>" + stationObj.getString("scharr_date") + "  " + stationObj.getString("schdep");
                            extra += "<br><b>Actual Departure: </b>" + stationObj.getString("actarr_date") + "  " + stationObj.getString("actdep");
                            extra += "<br><b>Delay Departure: </b>" + stationObj.getString("status");

                        }


                    }
                }
            }


            // The HTML summary goes into the floor field, the train position into province and the
            // start date into district.
            model.setFloor(extra);
            if (obj.has("position")) {
                model.setProvince(obj.getString("position"));

            }

            if (obj.has("start_date")) {
                model.setDistrict(obj.getString("start_date"));

            }

            results.add(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * A new LiveStatusTask is built per call because an AsyncTask instance can execute only once;
     * execute must be called from the main thread.
     */
    public void start() {


        try {
            LiveStatusTask task = new LiveStatusTask();
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the argument parses as a JSON object with an "Error" array, its first element becomes
     * the message, so {"Error":["No data"]} gives MESSAGE "No data". Any other text falls back to
     * the live_staus_not_avail string. A failed send is ignored and the caller gets no reply.
     */
    public void sendError(String error) {
        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            try {
                JSONObject errorObj = new JSONObject(error);
                error = errorObj.getJSONArray("Error").getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.live_staus_not_avail);
            }
            b.putString("MESSAGE", error);
            b.putBoolean("STATUS", false);
            msg.setData(b);
            replyMessenger.send(msg);
        } catch (Exception e) {

        }
    }

    /**
     * parseRoute runs here, on the thread that calls onPostExecute. If parsing failed, an empty
     * list is still sent with STATUS true. "type" is copied unchanged from the request arguments.
     */
    public void sendResult(JSONObject result) {
        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            b.putSerializable("list", parseRoute(result));
            b.putString("type", args.getString("type"));
            b.putBoolean("STATUS", true);
            msg.setData(b);
            replyMessenger.send(msg);

        } catch (Exception e) {

        }
    }

    // The model Status is written out in full here because AsyncTask declares its own Status type.
    private class LiveStatusTask extends AsyncTask<Void, Void, alretra.android.com.model.Status> {

        /**
         * Runs off the main thread. The URL is base +
         * "live/train/<number>/date/<date>/apikey/<key>/", with the argument values appended as
         * given. Any exception leaves status null.
         */
        @Override
        protected alretra.android.com.model.Status doInBackground(Void... params) {
            alretra.android.com.model.Status status = null;
            try {
                String url = context.getString(R.string.railwayapi_base_url) + "live" + "/train/" + args.getString("number") + "/date/" +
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
                status = requestHandler.sendRequest(url, mimeType, method, authorization,
                        headers, body, postParams);

            } catch (Exception e) {

            }

            return status;
        }


        @Override
        protected void onPostExecute(alretra.android.com.model.Status status) {
            super.onPostExecute(status);

            // A code below 400 with a non-empty body whose response_code is 200 goes to
            // sendResult. Any other response, or a body that is not JSON or lacks response_code,
            // goes to sendError with the raw body, and a null status gets the fixed unavailable
            // text.
            if (status != null) {
                try {

                    Log.d("", "response \n" + status.getDescription());
                    if ((status.getCode() < 400) && (!TextUtils.isEmpty(status.getDescription()))) {


                        boolean found = false;
                        JSONObject liveObj = new JSONObject(status.getDescription());

                        // A body such as {"response_code":404} parses but fails this test, so
                        // found stays false and the body is handed to sendError.
                        if (liveObj.getInt("response_code") == 200) {
                            found = true;
                            sendResult(liveObj);
                        }

                        if (!found) {
                            sendError(status.getDescription());
                        }

                    } else {

                        sendError(status.getDescription());

                    }
                } catch (Exception e) {
                    sendError(status.getDescription());
                }

            } else {
                String error = "{ Error : " + context.getString(R.string.live_staus_not_avail) + " }";
                sendError(error);

            }

        }
    }
}
