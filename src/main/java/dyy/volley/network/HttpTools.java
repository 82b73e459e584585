/*
 * Makes blocking HttpURLConnection calls that share one static session cookie. getSessionId
 * fetches it lazily by POSTing to Constant.baseurl and keeping the first Set-Cookie value up to
 * its first semicolon. Later calls reuse that value until ClearSession empties it.
 * addSessionCookie, getResponseContext and uploadFile each call getSessionId first, so the first
 * of them opens an extra connection when no session is cached. I/O failures are caught inside
 * these methods, which then return an empty or partial result instead of throwing.
 */
package dyy.volley.network;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpTools {

    /**
     * Holds cookie text such as "JSESSIONID=abc", taken from a header like "JSESSIONID=abc;
     * Path=/". Empty means no session is held.
     */
    private static String sessionId = "";
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String COOKIE_KEY = "Cookie";
    private static final String SESSION_COOKIE = "JSESSIONID";

    /**
     * The next getSessionId call asks the server again.
     */
    public static void ClearSession() {
        sessionId = "";
    }

    @SuppressLint("NewApi")
    public static String getSessionId() {
        // Once a value is held, it is returned without any network call.
        if (!sessionId.isEmpty()) {
            return sessionId;
        }
        try {
            URL url = new URL(Constant.baseurl);
            HttpURLConnection hc = (HttpURLConnection) url.openConnection();
            // The POST has no body; only the response headers are read.
            hc.setRequestMethod("POST");
            hc.connect();

            // Only the first Set-Cookie header is used.
            List<String> list = hc.getHeaderFields().get(SET_COOKIE_KEY);

            if (list != null && list.size() != 0) {

                String rawCookie = list.get(0);
                // Keeps the name=value pair before the first semicolon and drops attributes such
                // as Path.
                String splitSessionId = rawCookie.split(";")[0];
                sessionId = splitSessionId;
                Log.v("dyy", "!! session id received");
            } else {
                // When no cookie arrives, an empty string is returned and the cache stays empty,
                // so the next call tries again.
                hc.disconnect();
                return "";
            }
            hc.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caught exception the cache is still empty, so an empty string is returned.
        return sessionId;
    }

    public static Map<String, String> addSessionCookie(
            Map<String, String> requestHeaders) {
        // Run for its side effect of filling sessionId, which is read directly below.
        getSessionId();
        if (sessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(sessionId);
            // The session goes first, then any existing Cookie value: session S and existing "x=1"
            // give "S; x=1". With no session the map is returned unchanged.
            if (requestHeaders.containsKey(COOKIE_KEY)) {
                builder.append("; ");
                builder.append(requestHeaders.get(COOKIE_KEY));
            }
            // The caller's own map is changed in place and then returned.
            requestHeaders.put(COOKIE_KEY, builder.toString());
            Log.v("dyy", "++ session cookie added");

        }
        return requestHeaders;
    }

    public static String getResponseContext(String url) {
        return getResponseContext(url, "");
    }

    /**
     * POSTs parameters as the UTF-8 request body and returns the whole response decoded as UTF-8.
     * Any I/O failure gives an empty string, including an error status that makes getInputStream
     * throw.
     */
    public static String getResponseContext(String url, String parameters) {
        String responseContext = "";
        try {
            String cookie = HttpTools.getSessionId();
            URL pageurl = new URL(url);
            HttpURLConnection hc = (HttpURLConnection) pageurl
                    .openConnection();
            hc.setRequestMethod("POST");
            // The cached session is sent even when it is empty, giving a Cookie header with an
            // empty value.
            hc.addRequestProperty("Cookie", cookie);
            // The connect timeout is 10 * 1000 = 10,000 ms; no read timeout is set here.
            hc.setConnectTimeout(10 * 1000);
            hc.setDoOutput(true);
            hc.getOutputStream().write(parameters.getBytes("utf-8"));
            InputStream inStream = hc.getInputStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies the response in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            // Decoding happens only after all bytes are collected, so a multi-byte character split
            // across chunks stays intact.
            responseContext = new String(data, "utf-8");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseContext;
    }

    /**
     * Sends the file at filepath as the single multipart part "file1" with filename "temp".
     * Returns the trimmed UTF-8 response, or an empty string if anything throws.
     */
    public static String uploadFile(String filepath, String uploadurl) {
        String result = "";
        String end = "\r\n";
        String twoHyphens = "--";
        // The same boundary opens the part and, with a trailing "--", closes the body.
        String boundary = "*****";
        try {
            String cookie = HttpTools.getSessionId();
            URL url = new URL(uploadurl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            /**  * 允许Input、Output  */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.addRequestProperty("Cookie", cookie);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"temp\""
                    + end);
            // The blank line ends the part headers; the raw file bytes follow.
            ds.writeBytes(end);
            FileInputStream fStream = new FileInputStream(filepath);
            /**  * 设置每次写入1024bytes  */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /**  * 从文件读取数据到缓冲区  */
            while ((length = fStream.read(buffer)) != -1) {
                /**  * 将数据写入DataOutputStream中  */
                ds.write(buffer, 0, length);
            }
            // CRLF after the data, then the closing delimiter "--*****--".
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            /**  * close streams  */
            fStream.close();
            // Flushes the request before getInputStream, which sends it and waits for the reply.
            ds.flush();
            /**  * 获取响应的流  */
            InputStream is = con.getInputStream();
            int ch;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // Reads the reply one byte at a time into memory.
            while ((ch = is.read()) != -1) {
                b.write(ch);
            }
            ds.close();
            result = b.toString("utf-8").trim();
        } catch (Exception e) {
        }
        return result;
    }
}
