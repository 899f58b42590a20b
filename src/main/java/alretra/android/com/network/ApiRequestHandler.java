/*
 * Sends one HTTP request per call with HttpURLConnection and wraps the outcome in a Status holding
 * the response code and the whole reply body as text. getInstance keeps one shared handler along
 * with the Context from its first call. sendRequest sets headers, writes an optional raw body and
 * optional form-encoded params, then reads either the normal or the error stream through
 * readStream. A socket timeout becomes code 408 with an empty description, while any other
 * exception makes sendRequest return null, so callers must check for null before reading the code.
 */
package alretra.android.com.network;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import alretra.android.com.util.Logger;
import alretra.android.com.model.Status;

public class ApiRequestHandler {
    private static ApiRequestHandler instance;
    private static Context appContext;
    private String TAG = "APIRequestHandler";

    private ApiRequestHandler() {

    }

    /**
     * Only the first call stores its context; later calls return the existing instance and ignore
     * the argument.
     */
    public static ApiRequestHandler getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new ApiRequestHandler();
        }
        return instance;
    }

    /**
     * Line breaks are dropped because readLine strips them and each line is appended directly, so
     * "a\nb" comes back as "ab". A read failure returns whatever was read so far, and the reader,
     * and with it the stream, is closed either way.
     */
    public String readStream(InputStream is) {
        BufferedReader in = null;
        StringBuffer sb = new StringBuffer("");
        String line = "";
        try {
            in = new BufferedReader(new InputStreamReader(is));
            while ((line = in.readLine()) != null) {
                // append to stringbuffer to view result
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public Status sendRequest(String url, String contentType, String requestType, String authorization, ContentValues headers, String body, HashMap<String, String> params) {
        Logger.log(TAG, "request_type " + requestType);

        Logger.log(TAG, "URL " + url);
        if (!TextUtils.isEmpty(body)) {
            Logger.log(TAG, "Data " + body);
        }
        if (!TextUtils.isEmpty(authorization)) {
            Logger.log(TAG, "Authorization header set");
        }

        InputStream is = null;
        Status status = null;
        DataOutputStream dos = null;
        try {
            status = new Status();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 70000 ms, 70 seconds each, and running out of either ends in the
            // SocketTimeoutException branch that returns 408.
            conn.setConnectTimeout(70000);
            conn.setReadTimeout(70000);
            // Output must be enabled before getOutputStream is called below, so it is turned on
            // whenever a body or at least one param will be written.
            conn.setDoOutput(!TextUtils.isEmpty(body) || (params != null && params.size() > 0));

            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }

            if (!TextUtils.isEmpty(authorization)) {
                conn.setRequestProperty("Authorization", authorization);
            }

            conn.setRequestMethod(requestType);

            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    // addRequestProperty adds to an existing property instead of replacing it, so
                    // a key here matching Content-Type or Authorization gives a second value; a
                    // null value throws and the whole call returns null.
                    conn.addRequestProperty(key, headers.get(key).toString());
                }
            }

            // writeBytes keeps only the low eight bits of each character, and the body is followed
            // by two CRLF pairs.
            if (!TextUtils.isEmpty(body)) {
                dos = new DataOutputStream(conn.getOutputStream());
                // Adding bodyParam Part
                dos.writeBytes(body + "\r\n\r\n");
            }

            if (params != null && params.size() > 0) {
                OutputStream os = conn.getOutputStream();
                StringBuilder postData = new StringBuilder();
                // Pairs are joined as key=value with & between them, each side URL-encoded in
                // UTF-8; for example {q: "a b"} becomes q=a+b. The order follows HashMap
                // iteration, so it is not fixed.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (postData.length() != 0) {
                        postData.append('&');
                    }
                    postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    postData.append('=');
                    postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(postData.toString());
                writer.flush();
                writer.close();
                os.close();
            }

            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives.
            int responseCode = conn.getResponseCode();
            Logger.log(TAG, "response_code " + responseCode);

            status.setCode(responseCode);

            // Codes of 400 and above are read from the error stream because getInputStream throws
            // for them.
            if (responseCode >= 400) {
                is = conn.getErrorStream();
            } else {
                is = conn.getInputStream();
            }

            // An error reply with no body has no error stream.
            status.setDescription(is != null ? readStream(is) : "");

            if (dos != null) {
                dos.flush();
                dos.close();
            }

        } catch (SocketTimeoutException e) {
            Logger.log(TAG, "SocketTimeout");
            // A fresh Status replaces the partly filled one, so a timeout always yields code 408
            // with an empty description.
            status = new Status();
            status.setCode(408);
            status.setDescription("");
        } catch (Exception ex) {
            ex.printStackTrace();
            status = null;
        }

        return status;

    }
}
