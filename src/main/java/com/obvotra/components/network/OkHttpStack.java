/*
 * Makes Volley's HurlStack open its connections through OkHttp's URL factory, which is built once
 * from the given client.
 */
package com.obvotra.components.network;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A Volley stack whose connections are opened by OkHttp.
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory urlFactory;

    public OkHttpStack(OkHttpClient client) {
        // A null client fails here at construction rather than at the first request.
        if (client == null)
            throw new NullPointerException("Client must not be null.");
        this.urlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return urlFactory.open(url);
    }
}
