package com.renritix.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpUtils {

    /**
     * The body of the response, or an empty stream when there is none or it cannot be read.
     */
    public static InputStream getInputStreamResponse(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream in = entity.getContent();
                if (in != null) {
                    return in;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ByteArrayInputStream(new byte[0]);
    }
}
