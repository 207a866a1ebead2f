/*
 * Sends a request through HttpURLConnection and returns the body only when the status is exactly
 * 200, otherwise null; I/O errors propagate to the caller. The four-argument get applies caller
 * headers and an optional UTF-8 body, while the two-argument get sends no body. On success both
 * record the status in TerminalDetails.respCode.
 */
package com.bratazo.kolawoleo.jac_native.HttpHelper;

import android.util.Log;

import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpConnect {

    /**
     * Connect timeout in milliseconds (30 s), applied to every connection opened here; no read
     * timeout is set.
     */
    public static int TIMEOUT = 30000;

    public static String get(String url, String dataToSend, String method, Map<String, String> properties) throws IOException {
        System.out.println("URL: " + url);
        Log.e("URL: ",url);
        URL mURL = new URL(url);
        Log.e("URL: ",url);
        HttpURLConnection httpURL = (HttpURLConnection)mURL.openConnection();
        httpURL.setDoInput(true);
        httpURL.setDoOutput(true);
        httpURL.setConnectTimeout(TIMEOUT);
        // A null map means no extra headers. Headers and the method must be set before
        // getOutputStream, since the connection is committed once output starts.
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                httpURL.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        httpURL.setRequestMethod(method);
        if (dataToSend != null) {
            // Content-Length counts bytes, not characters: "é" is one char but two UTF-8 bytes.
            byte[] bytes = dataToSend.getBytes("UTF8");
            httpURL.setRequestProperty("Content-Length", Integer.toString(bytes.length));
            OutputStream output = httpURL.getOutputStream();
            output.write(bytes);
            output.close();
        }
        int responseCode = httpURL.getResponseCode();
        // Only 200 counts; 201 or 204 also return null, and respCode is not updated then.
        if (responseCode == HttpURLConnection.HTTP_OK) {

            TerminalDetails.respCode = responseCode;
            InputStream in = new BufferedInputStream(httpURL.getInputStream());
            return convertInputStreamToString(in);
        }
        return null;
    }

    /**
     * Bodyless variant: sets a text/plain content type and the given method, with the same
     * 200-only rule.
     */
    public static String get(String url, String method)throws IOException {

        System.out.println("URL: " + url);
        URL mURL = new URL(url);

        System.out.println("SENDING TO URL "+url);
        HttpURLConnection httpURL = (HttpURLConnection)mURL.openConnection();
        httpURL.setDoInput(true);
        httpURL.setDoOutput(true);
        httpURL.setConnectTimeout(TIMEOUT);
        httpURL.setRequestProperty("Content-Type", "text/plain");
        httpURL.setRequestMethod(method);
        int responseCode = httpURL.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {

            TerminalDetails.respCode = responseCode;
            InputStream in = new BufferedInputStream(httpURL.getInputStream());
            return convertInputStreamToString(in);
        }
        return null;
    }


    private static String convertInputStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips line endings and each line gets '\n' back, so "a\r\nb" comes out as
        // "a\nb\n"; the reader decodes with the platform default charset.
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        reader.close();
        return sb.toString();
    }

}
