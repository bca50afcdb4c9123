/*
 * Volley GET request that URL-encodes the parameters onto the given URL and hands the reply body
 * to the listener as a JSONObject. The constructor builds the query and turns Volley's cache off;
 * parseNetworkResponse runs on Volley's worker thread and turns charset or JSON failures into a
 * ParseError, then deliverResponse passes the parsed object on.
 */
package com.velviro.common.http.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 请求：参数拼接在 url（以 ? 或 & 结尾）之后，返回 JSONObject
 */
public class JsonObjectDefaultGetRequest extends Request<JSONObject> {
    private final Response.Listener<? super JSONObject> mListener;

    public JsonObjectDefaultGetRequest(String url, Map<String, String> params, Response.Listener<? super JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        super(Method.GET, url + toQuery(params), errorListener);
        mListener = listener;
        setShouldCache(false);
    }

    /**
     * Pairs are joined with '&' in the map's iteration order and no leading separator is added,
     * e.g. {bid=5} gives bid=5; a null map gives an empty string and a null value is sent as an
     * empty value.
     */
    private static String toQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                try {
                    query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    throw new IllegalStateException(e);
                }
            }
        }
        return query.toString();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
