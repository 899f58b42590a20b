/*
 * Fetches the station list of a train route on a background task and answers the requesting
 * Messenger with one Message. startTrainRoute runs TrainRouteTask, whose GET puts the train number
 * from args and the configured key into the URL path. On the main thread, handleTrainRouteResponse
 * accepts a body whose response_code field is 200 and passes it to sendTrainRoute, which extracts
 * names with parseRouteStations. Anything else goes to sendTrainError. Replies reuse replyWhat and
 * carry a STATUS boolean.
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
import alretra.android.com.model.Status;
import alretra.android.com.network.ApiRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Train route handler class
 */
public class TrainRouteHandler {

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
    public TrainRouteHandler(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
        userStore = AppData.getInstance(context);
        prefs = PrefsHelper.getInstance();
    }

    /**
     * Collects route[i].station.name in order and keeps only the first of any repeated name, so A,
     * B, A gives [A, B]. Without a route key, or with an empty array, it returns an empty list. An
     * entry lacking station or name stops the scan and returns the names gathered so far.
     */
    private ArrayList<String> parseRouteStations(JSONObject object) {
        ArrayList<String> list = new ArrayList<>();
        try {
            if (object.has("route")) {
                JSONArray array = object.getJSONArray("route");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        JSONObject station = obj.getJSONObject("station");
                        String name = station.getString("name");
                        if (!list.contains(name)) {
                            list.add(name);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Start train route
     */
    public void startTrainRoute() {
        try {
            TrainRouteTask trainRouteTask = new TrainRouteTask();
            // The empty String[] passed here becomes the params of doInBackground, so its cast
            // holds.
            trainRouteTask.execute(new String[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Send train error
     *
     * @param message - error message
     */
    public void sendTrainError(String message) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            String error;
            try {
                // The first element of an Error array becomes the message. Any other body,
                // including an empty one, gives train_not_avail.
                JSONObject obj = new JSONObject(message);
                JSONArray errorArray = obj.getJSONArray("Error");
                error = errorArray.getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.train_not_avail);
            }
            bundle.putString("MESSAGE", error);
            bundle.putBoolean("STATUS", false);
            msg.setData(bundle);
            // If the send throws, the outer catch drops the reply.
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Send Train station list
     *
     * @param response - the JSONObject
     */
    public void sendTrainRoute(JSONObject response) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            // An empty list is still sent as a success when response_code was 200.
            ArrayList<String> details = parseRouteStations(response);
            bundle.putStringArrayList("list", details);
            // Echoes the request's own type string, so the receiver sees the type it asked with.
            bundle.putString("type", args.getString("type"));
            bundle.putBoolean("STATUS", true);
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Train route task
     */
    private class TrainRouteTask extends AsyncTask {

        public TrainRouteTask() {
        }

        /**
         * Runs on the worker thread. The number is appended to the path as given, so 12345 gives
         * route/train/12345/apikey/<key>/. It returns null when the request throws.
         */
        protected alretra.android.com.model.Status requestTrainRoute(String... params) {
            alretra.android.com.model.Status status = null;
            try {
                final String baseUrl = context.getString(R.string.railwayapi_base_url);
                final String url = baseUrl + "route/train/" + args.getString("number") + "/apikey/" + context.getString(R.string.railwayapi_key) + "/";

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

        protected void handleTrainRouteResponse(alretra.android.com.model.Status status) {
            super.onPostExecute(status);
            if (status != null) {
                try {
                    Log.d("", "response \n" + status.getDescription());
                    // The HTTP code and body are checked first. response_code is read from the
                    // body itself, so a successful HTTP reply can still be rejected below.
                    if (status.getCode() < 400 && !TextUtils.isEmpty(status.getDescription())) {
                        boolean sent = false;
                        JSONObject responseObj = new JSONObject(status.getDescription());
                        // getInt throws when response_code is missing or not a number, which lands
                        // in the catch and passes on the raw body.
                        if (responseObj.getInt("response_code") == 200) {
                            sent = true;
                            sendTrainRoute(responseObj);
                        }
                        if (!sent) {
                            sendTrainError(status.getDescription());
                        }
                    } else {
                        sendTrainError(status.getDescription());
                    }
                } catch (Exception e) {
                    sendTrainError(status.getDescription());
                }
            } else {
                // This text has no array under Error, so sendTrainError falls back to
                // train_not_avail.
                String message = "{ Error : " + context.getString(R.string.train_not_avail) + " }";
                sendTrainError(message);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestTrainRoute((String[]) params);
        }

        @Override
        protected void onPostExecute(Object item) {
            // Runs on the main thread after doInBackground has returned.
            handleTrainRouteResponse((alretra.android.com.model.Status) item);
        }
    }
}
