/*
 * Volley string request that decodes the raw response bytes into a String and returns it, with
 * cache metadata, to the listeners passed at construction.
 */
package com.renlania.m660.base;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

public class MyStringRequest extends StringRequest {
    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    // answers that name no charset are UTF-8
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders turns the response headers into a cache entry that the queue can
            // store with the parsed string.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset name the JVM does not support becomes a ParseError for the error listener
            // rather than an exception.
            return Response.error(new ParseError(e));
        }
    }
}
