package com.renritix.http;

import com.renritix.config.WebApi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends one action on its own thread and hands the parsed answer, or the error, to the listener.
 */
public class WZApiTask extends Thread implements ApiAsyncTask {

    /** Passed to onError when the server cannot be reached or its answer cannot be read whole. */
    public static final int ERROR_NO_CONNECTION = -1;

    private final String action;
    private final ApiRequestListener listener;
    private final HashMap<String, Object> param;
    private final String mapTag;

    public WZApiTask(String action, ApiRequestListener listener, HashMap<String, Object> param, String mapTag) {
        this.action = action;
        this.listener = listener;
        this.param = param;
        this.mapTag = mapTag;
    }

    /**
     * SSLConnectionSocketFactory is loaded only for an https URL: where the platform's own
     * org.apache.http.conn.ssl classes come first (Robolectric's android-all, Android 9+) it
     * cannot be loaded.
     */
    private static CloseableHttpClient client(String url) {
        RegistryBuilder<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory());
        if (url.startsWith("https:")) {
            registry.register("https", SSLConnectionSocketFactory.getSocketFactory());
        }
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(registry.build())).build();
    }

    @Override
    public void run() {
        // a null value is sent as a bare name
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, Object> e : param.entrySet()) {
            Object v = e.getValue();
            pairs.add(new BasicNameValuePair(e.getKey(), v == null ? null : v.toString()));
        }
        HttpUriRequest request;
        if ("post".equals(WebApi.HttpTypeMap.get(action))) {
            HttpPost post = new HttpPost(action);
            post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
            request = post;
        } else {
            request = new HttpGet(action + "?" + URLEncodedUtils.format(pairs, "UTF-8"));
        }
        int status;
        Object obj = null;
        try (CloseableHttpClient client = client(action);
                CloseableHttpResponse response = client.execute(request)) {
            status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                obj = ApiResponseFactory.handleResponse(action, response);
            }
        } catch (IOException e) {
            status = ERROR_NO_CONNECTION;
        }
        // the listener is called once, after the connection is closed
        if (status == 200) {
            listener.onSuccess(obj);
        } else {
            listener.onError(status);
        }
    }
}
