/*
 * Holds one lazily created okhttp client with fixed timeouts and hands out two delegates that
 * build blocking POST and GET calls on it; OkHttpUtil reaches the same client for its asynchronous
 * uploads. Every request carries the caller's tag, which cancelTag later passes to the client to
 * abort matching calls.
 */
package com.android.mylibrary.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared okhttp client for synchronous form POSTs and GETs; requests carry a tag so
 * they can be cancelled together.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final PostDelegate postDelegate = new PostDelegate();
    private final GetDelegate getDelegate = new GetDelegate();

    private OkHttpClientManager() {
        // Connecting may take 15 s, and reading or writing 60 s each, before the call fails with
        // an IOException.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * synchronized so two threads calling it first at the same moment cannot build two clients.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Package-private so OkHttpUtil can enqueue on this client.
     */
    OkHttpClient getClient() {
        return client;
    }

    public PostDelegate getPostDelegate() {
        return postDelegate;
    }

    public GetDelegate getGetDelegate() {
        return getDelegate;
    }

    /** Cancels every queued or running request with this tag; a null tag cancels nothing. */
    public static void cancelTag(String tag) {
        if (tag != null) {
            getInstance().client.cancel(tag);
        }
    }

    public class PostDelegate {
        /** Form-encoded POST; null values go out as "". */
        public Response post(String url, Map<String, String> params, String tag) throws IOException {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            Request request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
            // execute blocks the calling thread until the response arrives; the caller closes the
            // returned Response's body.
            return client.newCall(request).execute();
        }
    }

    public class GetDelegate {
        public Response get(String url, String tag) throws IOException {
            // No body and no explicit method, so the builder sends a GET.
            Request request = new Request.Builder().url(url).tag(tag).build();
            return client.newCall(request).execute();
        }
    }
}
