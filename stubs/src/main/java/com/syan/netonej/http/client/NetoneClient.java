/*
 * Stand-in: the HTTP call that the PCS and SVS stand-in clients share; each posts a form to the
 * stand-in server at host:port.
 */
package com.syan.netonej.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

abstract class NetoneClient {

    interface Answer<T> {
        T of(int statusCode, String statusCodeMessage, String content);
    }

    private final String host;
    private final String port;

    NetoneClient(String host, String port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Posts the name/value pairs, leaving out null values; a non-200 answer's body is its message.
     */
    <T> T post(Answer<T> answer, String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http", host, Integer.parseInt(port), path)
                .openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return status == 200 ? answer.of(status, connection.getResponseMessage(), body) : answer.of(status, body, null);
        }
    }
}
