/*
 * Blocking HTTP GET helper that returns a response body as a string. It uses HttpURLConnection
 * directly, so on Android it must run off the main thread.
 */
package com.gardefen.nc.Utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Handlers {

    // Fetches the url and returns the body, or null when the fetch fails.
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // A non-200 status returns null without reading the body, the same result as an
            // IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The bytes are gathered whole before decoding as UTF-8, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("Handlers", "makeServiceCall: " + e);
            return null;
        } finally {
            // The finally block disconnects on every exit, including both null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
