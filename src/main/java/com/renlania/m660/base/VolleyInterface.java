/*
 * Adapts Volley's success and error listener interfaces to two abstract methods, so one subclass
 * object handles both outcomes and supplies a request's listeners through loadingListener() and
 * errorListener().
 */
package com.renlania.m660.base;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class VolleyInterface {
    /**
     * Not read in this class; held for subclasses.
     */
    public Context mContext;
    public VolleyInterface(Context context) {
        this.mContext = context;
    }
    public abstract void onMySuccess(String result);
    public abstract void onMyError(VolleyError error);
    /**
     * Each call makes a new listener that forwards to this instance.
     */
    public Response.Listener<String> loadingListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onMySuccess(response);
            }
        };
    }
    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
    }
}
