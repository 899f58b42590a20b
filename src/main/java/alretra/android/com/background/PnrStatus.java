/*
 * Looks up a PNR on the railway API in the background and answers a caller through a Messenger.
 * Replies carry "STATUS", with "MESSAGE" on failure or "list" and "type" on success, and use the
 * constructor's what. start runs PnrStatusTask, whose doInBackground requests pnr-status for the
 * "number" argument. Its onPostExecute sends the parsed booking through sendResult or the raw body
 * through sendError.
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

public class PnrStatus {
    private int what;
    private Messenger replyMessenger;

    /**
     * Read on both threads: "number" builds the URL and "type" is echoed in the success reply.
     */
    private Bundle args;
    private Context context;
    private AppData userStore;
    private PrefsHelper prefs;


    public PnrStatus(Context ctx, int what, Messenger replyMessenger,
                     Bundle args) {
        this.what = what;
        this.replyMessenger = replyMessenger;
        this.context = ctx;
        this.args = args;
        userStore = AppData.getInstance(ctx);
        prefs = PrefsHelper.getInstance();

    }


    /**
     * Copies booking fields into one AddressDetails: class code to room number, from and to
     * station names to contact phone and email, and boarding point to notes. It also stores the
     * reservation-upto name with a bold label in floor, the PNR in extra, train number and name in
     * province and region, and doj in district. Every key but "pnr" is optional, yet a present key
     * lacking its inner "name" or "code" throws.
     */
    private ArrayList<AddressDetails> parsePnr(JSONObject obj) {

        ArrayList<AddressDetails> results = new ArrayList<AddressDetails>();
        try {


            AddressDetails model = new AddressDetails();
            if (obj.has("journey_class")) {
                JSONObject nObj = obj.getJSONObject("journey_class");
                String classCode = nObj.getString("code");
                model.setRoomNumber(classCode);
            }

            if (obj.has("from_station")) {
                JSONObject nObj = obj.getJSONObject("from_station");
                String sName = nObj.getString("name");
                model.setContactPhone(sName);

            }

            if (obj.has("to_station")) {
                JSONObject nObj = obj.getJSONObject("to_station");
                String sName = nObj.getString("name");
                model.setContactEmail(sName);

            }

            if (obj.has("boarding_point")) {
                JSONObject nObj = obj.getJSONObject("boarding_point");
                String sName = nObj.getString("name");
                model.setNotes(sName);

            }
            if (obj.has("reservation_upto")) {
                JSONObject nObj = obj.getJSONObject("reservation_upto");
                String sName = nObj.getString("name");

                model.setFloor("<b>Reservation Upto: " + sName);
            }


            // The passenger list is kept as its raw JSON text.
            if (obj.has("passengers")) {
                JSONArray passengerArray = obj.getJSONArray("passengers");
                // An empty array leaves the contact name unset instead of storing "[]".
                if (passengerArray.length() > 0) {
                    model.setContactName(passengerArray.toString());

                }
            }


            // "pnr" is read unconditionally. Without it, a JSONException skips the add below, the
            // list comes back empty and the fields already set are discarded.
            model.setExtra(obj.getString("pnr"));


            if (obj.has("train")) {
                JSONObject nObj = obj.getJSONObject("train");
                model.setProvince(nObj.getString("number"));
                model.setRegion(nObj.getString("name"));
            }

            if (obj.has("doj")) {
                model.setDistrict(obj.getString("doj"));
            }

            results.add(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Each call builds a new task, since an AsyncTask instance can execute only once; execute must
     * be called from the main thread.
     */
    public void start() {


        try {
            PnrStatusTask task = new PnrStatusTask();
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A JSON object with an "Error" array yields its first element, so {"Error":["Invalid PNR"]}
     * gives MESSAGE "Invalid PNR". Any other text yields the pnr_not_avail string, and send
     * failures are swallowed.
     */
    public void sendError(String error) {
        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            try {
                JSONObject errorObj = new JSONObject(error);
                error = errorObj.getJSONArray("Error").getString(0);
            } catch (Exception e) {
                error = context.getString(R.string.pnr_not_avail);
            }
            b.putString("MESSAGE", error);
            b.putBoolean("STATUS", false);
            msg.setData(b);
            replyMessenger.send(msg);
        } catch (Exception e) {

        }
    }

    /**
     * parsePnr runs on the thread calling onPostExecute. An empty list from a failed parse is
     * still sent with STATUS true.
     */
    public void sendResult(JSONObject result) {
        try {
            Message msg = Message.obtain(null, what);
            Bundle b = new Bundle();
            b.putSerializable("list", parsePnr(result));
            b.putString("type", args.getString("type"));
            b.putBoolean("STATUS", true);
            msg.setData(b);
            replyMessenger.send(msg);

        } catch (Exception e) {

        }
    }

    // The model Status is written out in full here because AsyncTask declares its own Status type.
    private class PnrStatusTask extends AsyncTask<Void, Void, alretra.android.com.model.Status> {


        /**
         * The URL is base + "pnr-status/pnr/<number>/apikey/<key>/", with the number appended as
         * given. Any exception leaves status null.
         */
        @Override
        protected alretra.android.com.model.Status doInBackground(Void... params) {
            alretra.android.com.model.Status status = null;
            try {
                String url = context.getString(R.string.railwayapi_base_url) + "pnr-status" + "/pnr/" + args.getString("number") + "/apikey/" +
                        context.getString(R.string.railwayapi_key) + "/";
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

            if (status != null) {
                try {

                    Log.d("", "response \n" + status.getDescription());
                    // Only a code below 400 with a non-empty body is parsed. A response_code other
                    // than 200, a missing response_code or non-JSON text all end in sendError with
                    // the raw body.
                    if ((status.getCode() < 400) && (!TextUtils.isEmpty(status.getDescription()))) {


                        boolean found = false;
                        JSONObject liveObj = new JSONObject(status.getDescription());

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
                // status is null only when the request threw, so a fixed message is sent instead
                // of a body.
                String error = "{ Error : " + context.getString(R.string.pnr_not_avail) + " }";
                sendError(error);

            }

        }
    }
}
