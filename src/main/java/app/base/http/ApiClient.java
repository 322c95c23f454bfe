/*
 * Queues every request on a pool of background threads and builds the URL from baseUrl plus the
 * request's path. The saved token and language go as headers, and the params go as a query string
 * or a form body. The reply's code decides the outcome: "0" parses the body into the caller's
 * class, and any other code passes the server's FailResult on. I/O errors, non-2xx statuses and
 * unparseable replies all become code "103" with the current network-error text. Every outcome
 * reaches the listener on the main thread.
 */
package app.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.util.PrefsStore;
import app.network.ErrorMessages;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests to the backend on a background thread and answers the listener on the main
 * thread. Every answer is JSON {code, msg, data}; code 0 is success.
 */
public class ApiClient {

    public static String baseUrl = "";
    // Prefix of image paths the server returns.
    public static String resourceUrl = "";

    /**
     * Code put into the FailResult for failures on this side: I/O errors, non-2xx statuses and
     * replies that do not parse.
     */
    private static final String NET_ERROR_CODE = "103";
    private static final Gson gson = new Gson();
    /**
     * At most four requests run at once and the rest wait in the queue. Daemon threads do not keep
     * the VM alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ApiClient");
            t.setDaemon(true);
            return t;
        }
    });

    // The system property "api.url" (set by runs and tests) replaces both URLs.
    public static void init(Context context) {
        String url = System.getProperty("api.url");
        // Only a non-empty property takes effect; otherwise both URLs keep whatever value they
        // already had.
        if (url != null && !url.isEmpty()) {
            baseUrl = url;
            resourceUrl = url;
        }
    }

    // POST with the params as a form body.
    public static void request(ParamsInfo info) {
        send(info, true);
    }

    // GET with the params as a query string.
    public static void get(ParamsInfo info) {
        send(info, false);
    }

    public static void post(ParamsInfo info) {
        send(info, true);
    }

    private static void send(final ParamsInfo info, final boolean isPost) {
        // Read on the calling thread, so a later change does not race the request.
        final String url = baseUrl + info.url;
        // PrefsStore returns "" for an unset key, so a logged-out user still sends the token and
        // language headers, just empty.
        final String token = PrefsStore.get("token");
        final String language = PrefsStore.get("language");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = execute(url, encodeParams(info.param), isPost, token, language);
                } catch (IOException e) {
                    deliverFail(info, new FailResult(NET_ERROR_CODE, ErrorMessages.networkError));
                    return;
                }
                handleBody(info, body);
            }
        });
    }

    private static String execute(String url, String params, boolean isPost, String token, String language)
            throws IOException {
        if (!isPost && !params.isEmpty()) {
            // Appends to an existing query: "/list?page=1" with "size=20" becomes
            // "/list?page=1&size=20".
            url += (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("token", token);
            conn.setRequestProperty("language", language);
            if (isPost) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            // A non-2xx status is turned into an IOException, so its body is never read and the
            // listener gets the network-error result, not a server code.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A null map gives "", so a GET adds no query and a POST sends an empty body. Pairs are joined
     * in the map's iteration order, and a null value becomes "null": {"q": "a b"} gives "q=a+b".
     * The declared IOException covers URLEncoder's checked UnsupportedEncodingException.
     */
    private static String encodeParams(Map<String, Object> param) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    // String.class gets the raw body; any other class gets the body parsed into it on code 0.
    private static void handleBody(ParamsInfo info, String body) {
        if (info.aClass == String.class) {
            deliverSuccess(info, body);
            return;
        }
        Object result;
        FailResult status;
        try {
            // Parsed twice: first into FailResult only to read the code, then into the caller's
            // class for code "0". An empty body makes fromJson return null and getCode throw,
            // which lands in the catch like malformed JSON does.
            status = gson.fromJson(body, FailResult.class);
            result = "0".equals(status.getCode()) ? gson.fromJson(body, info.aClass) : null;
        } catch (RuntimeException e) {
            deliverFail(info, new FailResult(NET_ERROR_CODE, ErrorMessages.networkError));
            return;
        }
        if ("0".equals(status.getCode())) {
            deliverSuccess(info, result);
        } else {
            // Any other code, such as the login-expired "10001", reaches the listener as the
            // server's own FailResult.
            deliverFail(info, status);
        }
    }

    private static void deliverSuccess(final ParamsInfo info, final Object result) {
        if (info.listener == null) {
            return;
        }
        // Posted to the main looper so listeners may touch views; with a null listener the result
        // is simply dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.listener.onSuccess(result);
            }
        });
    }

    private static void deliverFail(final ParamsInfo info, final FailResult fail) {
        if (info.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                info.listener.onFail(fail);
            }
        });
    }
}
