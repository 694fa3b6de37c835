/*
 * Gets a JSON object from a URL, either by GET or, for POST, through Webservice.
 */
package com.brasanix.jesuslive;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class JSONParser {
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
    {
        if (method.equals("POST")) {
            return Webservice.getObjectFromPost(url, params);
        }
        // Every method other than "POST" is sent as a GET. For example, params device=phone 1
        // become ?device=phone+1.
        HttpGet getMethod = new HttpGet(url + "?" + URLEncodedUtils.format(params, "utf-8"));
        try {
            return new JSONObject(new DefaultHttpClient().execute(getMethod, new BasicResponseHandler()));
        } catch(Exception e) {
            // Connection failures, statuses of 300 or above, and bodies that aren't a JSON object
            // all give null.
            Log.e("JSON",e.toString());
            return null;
        }
    }
}
