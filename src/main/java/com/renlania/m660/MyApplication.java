/*
 * Creates one Volley request queue from the application context at process start and shares it
 * through a static getter, which returns null before onCreate runs.
 */
package com.renlania.m660;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {
    private static RequestQueue requestQueue;
    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
