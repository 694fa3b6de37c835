/*
 * Static helpers that POST form-encoded name/value pairs with Apache HttpClient and parse the
 * reply body as JSON. HTTPPost returns the body, or an empty string after a caught failure. The
 * two wrappers turn that text into a JSONObject or a JSONArray and return null when parsing fails.
 */
package com.brasanix.jesuslive;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class Webservice {
    public static String HTTPPost(String urlAddress,List<NameValuePair> nameValuePairs)
    {
        // The same 60000 ms (60 seconds) limit applies to opening the connection and to each
        // socket read.
        int timeOutPerTry = 60000;
        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, timeOutPerTry);
        HttpConnectionParams.setSoTimeout(myParams,timeOutPerTry);

        DefaultHttpClient hc = new DefaultHttpClient(myParams);
        // BasicResponseHandler returns the body as a string and throws HttpResponseException, a
        // ClientProtocolException, for status codes of 300 or above, so those end in the catch
        // below.
        ResponseHandler<String> res = new BasicResponseHandler();
        HttpPost postMethod = new HttpPost(urlAddress);
        String response = "";
        try{
            postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = hc.execute(postMethod, res);
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }catch(ClientProtocolException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        // Callers cannot tell a failed request from an empty reply, because both give an empty
        // string.
        return response;
    }

    public static JSONObject getObjectFromPost(String webServiceUrl,List<NameValuePair> nameValuePairs)
    {
        String response = HTTPPost(webServiceUrl,nameValuePairs);
        Log.e("getObjectFromPost",response);
        JSONObject ret = null;
        try {
            // An empty string or any non-object text throws here, so the method returns null.
            ret = new JSONObject(response);
        } catch(Exception e) {
            Log.e("JSON",e.toString());
        }
        return ret;
    }

    /**
     * Same flow as getObjectFromPost, but it expects a top-level JSON array and does not log the
     * raw response.
     */
    public static JSONArray getArrayFromPost(String webServiceUrl,List<NameValuePair> nameValuePairs)
    {
        String response = HTTPPost(webServiceUrl,nameValuePairs);
        JSONArray ret = null;
        try{
            ret = new JSONArray(response);
        } catch(Exception e) {
            Log.e("JSON",e.toString());
        }
        return ret;
    }
}
