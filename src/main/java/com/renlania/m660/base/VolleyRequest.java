/*
 * Sends a GET through the app-wide Volley queue, adds the app's version name to the query, and
 * passes results to the caller's VolleyInterface listeners. Each call first cancels pending
 * requests with the same tag, so only the latest one per tag is delivered.
 */
package com.renlania.m660.base;

import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.renlania.m660.MyApplication;

public class VolleyRequest {
    /**
     * Replaced on every call, so it refers only to the most recent request.
     */
    public static StringRequest stringRequest;
    public static void RequestGet(String requestUrl,String tag,VolleyInterface volleyInterface){
    	String name="";
    	 PackageManager pm=volleyInterface.mContext.getPackageManager();
    	 try {
			name=pm.getPackageInfo(volleyInterface.mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	// Assumes the URL already has a query string; if the lookup failed, "&version=" is still
    	// added with an empty value.
    	requestUrl+="&version="+name;
    	Log.e("VolleyRequest", tag);
        MyApplication.getRequestQueue().cancelAll(tag);
        stringRequest=new MyStringRequest(Request.Method.GET,requestUrl,volleyInterface.loadingListener(),volleyInterface.errorListener());
        stringRequest.setTag(tag);
        MyApplication.getRequestQueue().add(stringRequest);
        MyApplication.getRequestQueue().start();
    }
}
