package com.kongzue.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.BaseOkHttp;
import com.kongzue.baseokhttp.util.JsonMap;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Stand-in for Kongzue BaseOkHttp's HttpRequest: real HTTP through OkHttp, the answer handed to the
// ResponseListener on the main thread.
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String url;
    private final JsonMap parameters = new JsonMap();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String json;
    private ResponseListener listener;
    private Call call;
    private volatile boolean stopped;

    private HttpRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static HttpRequest build(Context context, String url) {
        return new HttpRequest(context, url);
    }

    // A File value makes a POST multipart; a null value is left out.
    public HttpRequest addParameter(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    public HttpRequest addHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HttpRequest setJsonParameter(String json) {
        this.json = json;
        return this;
    }

    public HttpRequest setResponseListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public void doPost() {
        send(true);
    }

    public void doGet() {
        send(false);
    }

    // Drops the pending answer.
    public void stop() {
        stopped = true;
        if (call != null) call.cancel();
    }

    @SuppressWarnings("unchecked")
    private void send(boolean post) {
        final String fullUrl = url.startsWith("http") ? url : BaseOkHttp.serviceUrl + url;
        Map<String, Object> params = parameters;
        if (BaseOkHttp.parameterInterceptListener != null) {
            Object changed = BaseOkHttp.parameterInterceptListener.onIntercept(context, fullUrl, parameters);
            if (changed != null) params = (Map<String, Object>) changed;
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if (BaseOkHttp.overallHeader != null) {
                for (Map.Entry<String, Object> e : BaseOkHttp.overallHeader.entrySet()) {
                    if (e.getValue() != null) builder.header(e.getKey(), e.getValue().toString());
                }
            }
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
            if (!post) {
                HttpUrl.Builder query = HttpUrl.get(fullUrl).newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() != null) query.addQueryParameter(e.getKey(), e.getValue().toString());
                }
                builder.url(query.build()).get();
            } else {
                builder.url(fullUrl).post(body(params));
            }
            request = builder.build();
        } catch (Exception e) {
            deliver(fullUrl, null, e);
            return;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(fullUrl, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // An error status still carries the server's JSON, so its body is delivered too.
                    String text = response.body() == null ? "" : response.body().string();
                    deliver(fullUrl, text, null);
                } catch (IOException e) {
                    deliver(fullUrl, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private RequestBody body(Map<String, Object> params) {
        if (json != null) return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        boolean multipart = false;
        for (Object value : params.values()) multipart |= value instanceof File;
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue().toString());
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            if (value instanceof File) {
                File file = (File) value;
                parts.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (value != null) {
                parts.addFormDataPart(e.getKey(), value.toString());
            }
        }
        return parts.build();
    }

    private void deliver(final String fullUrl, final String response, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (BaseOkHttp.DEBUGMODE) Log.d("BaseOkHttp", fullUrl + " -> " + response, error);
                if (stopped || listener == null) return;
                if (BaseOkHttp.responseInterceptListener != null
                        && !BaseOkHttp.responseInterceptListener.onResponse(context, fullUrl, response, error)) return;
                listener.onResponse(response, error);
            }
        });
    }
}
