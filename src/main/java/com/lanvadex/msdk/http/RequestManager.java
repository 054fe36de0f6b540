/*
 * Posts URL-encoded form bodies to init.domainHost plus a path, on a new thread for each request,
 * and reports the result on the main thread through the caller's RequestCallBack. The worker
 * thread sorts each outcome into success (HTTP 200 with its body), error (any other status, or an
 * I/O failure) or timeout. deliver then maps that kind to the matching callback method. The three
 * named requests only fill in params before calling post.
 */
package com.lanvadex.msdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends form requests to the SDK's server off the main thread and hands each answer to its
 * callback on the main thread.
 */
public class RequestManager {

    /**
     * In milliseconds. It applies separately to connecting and to each read, so a slow request can
     * take longer than 10 s in total.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Held by reference, and domainHost is read on every post, so a later change to the bean
     * affects later requests.
     */
    private final InitBeanmayi init;
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread built this
     * manager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestManager(InitBeanmayi init) {
        this.init = init;
    }

    /**
     * The key comes from the init argument, not the field. The fields are put into the caller's
     * own params map, overwriting entries with the same names.
     */
    public void loginPlatformRequst(RequestParams params, String userId, String token, String userName,
                                    LoginInfomayi loginInfo, RequestCallBack callBack, InitBeanmayi init,
                                    boolean showLoading) {
        params.put("key", init.key);
        params.put("userId", userId);
        params.put("token", token);
        params.put("userName", userName);
        post("login", params, callBack);
    }

    /**
     * Posts only the token, to the logout path.
     */
    public void logout(String token, RequestCallBack callBack, boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        post("logout", params, callBack);
    }

    public void statisticsOnline(boolean online, Context context, InitBeanmayi init, RequestCallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("key", init.key);
        // The online field is sent as "true" or "false".
        params.put("online", String.valueOf(online));
        post("online", params, callBack);
    }

    /**
     * Posts the params to the server's base URL plus path; a callback of null ignores the answer.
     */
    public void post(final String path, final Map<String, String> params, final RequestCallBack callBack) {
        // Each call starts its own thread, so post returns at once, and concurrent requests may
        // finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 0 is success, 1 is error, 2 is timeout; deliver relies on exactly these values.
                int kind;
                String text;
                try {
                    // The path is appended as is, which is why domainHost must end in a slash.
                    HttpURLConnection conn = (HttpURLConnection) new URL(init.domainHost + path).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    // Writing a body makes HttpURLConnection send a POST; no method is set
                    // explicitly.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    // Only 200 counts as success. 201, 204 and every other code become an error
                    // whose text is "HTTP " plus the code, for example "HTTP 500".
                    kind = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : 1;
                    text = kind == 0 ? read(conn.getInputStream()) : "HTTP " + conn.getResponseCode();
                } catch (SocketTimeoutException e) {
                    kind = 2;
                    text = e.toString();
                } catch (IOException e) {
                    kind = 1;
                    text = e.toString();
                }
                if (callBack != null) {
                    deliver(callBack, kind, text);
                }
            }
        }).start();
    }

    private void deliver(final RequestCallBack callBack, final int kind, final String text) {
        // Posting to the main looper orders callbacks by when requests finish, not by when post
        // was called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) {
                    callBack.onRequestSuccess(text);
                } else if (kind == 1) {
                    callBack.onRequestError(text);
                } else {
                    // Any kind other than 0 and 1 lands here; post only ever passes 2.
                    callBack.onRequestTimeout(text);
                }
            }
        });
    }

    /**
     * Joins the fields as key=value pairs with &, in the map's iteration order. Example: a=1 and
     * b="x y" give "a=1&b=x+y", since URLEncoder turns a space into +.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as "key=", while a null key makes URLEncoder throw
            // NullPointerException.
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }

    /**
     * Reads to the end of the stream and decodes as UTF-8, whatever charset the response declares.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream; with a non-empty buffer it never returns 0, so
        // the > 0 test ends only at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
