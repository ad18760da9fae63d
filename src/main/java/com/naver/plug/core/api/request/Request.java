/*
 * Runs one HTTP call against PlugSdk's API base URL on a new background thread, reads the JSON
 * body into the requested response type with Gson, and hands the result or a PlugError to the
 * RequestListener on the main thread. Call showProgress before execute: execute reads the flag to
 * show the shared TabProgress, and the posted answer reads it again to hide it. cancel only drops
 * the callback; the network call still runs and the indicator is still hidden.
 */
package com.naver.plug.core.api.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.naver.glink.android.sdk.PlugSdk;
import com.naver.plug.cafe.ui.tabs.TabProgress;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One call of the API at PlugSdk's base URL. It runs on a background thread and answers on the
 * main thread, unless it was cancelled; the JSON answer is read into the given type.
 */
public class Request<T extends Response> {

    private static final Gson GSON = new Gson();

    private final String method;
    private final String path;
    private final Class<T> type;
    private boolean showProgress;
    /**
     * Checked only when the posted answer runs, so a cancel made any time before then drops the
     * callback.
     */
    private volatile boolean cancelled;

    public Request(String method, String path, Class<T> type) {
        this.method = method;
        this.path = path;
        this.type = type;
    }

    public Request<T> showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public Request<T> execute(Context context, final RequestListener<? super T> listener) {
        final Handler main = new Handler(context.getMainLooper());
        final String url = PlugSdk.getApiBaseUrl() + path;
        if (showProgress) {
            TabProgress.show();
        }
        new Thread(() -> {
            T result = null;
            PlugError error = null;
            try {
                result = GSON.fromJson(call(url), type);
            } catch (PlugError e) {
                error = e;
            } catch (IOException | RuntimeException e) {
                // Transport failures and Gson parse errors become a PlugError with code 0, the
                // no-answer code; a null exception message becomes the text "null" through
                // String.valueOf.
                error = new PlugError(0, String.valueOf(e.getMessage()));
            }
            final T answer = result;
            final PlugError failure = error;
            main.post(() -> {
                if (showProgress) {
                    TabProgress.hide();
                }
                // Progress is hidden before the cancel check, so a cancelled request does not
                // leave the indicator showing.
                if (cancelled) {
                    return;
                }
                if (failure != null) {
                    listener.onFailure(failure);
                } else {
                    listener.onSuccess(answer);
                }
            });
        }).start();
        return this;
    }

    private String call(String url) throws IOException, PlugError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            int status = connection.getResponseCode();
            // Statuses of 400 and above read the error stream instead; getErrorStream may return
            // null, which the loop below treats as an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop, and the loop also
            // stops on a read of 0.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            if (status >= 400) {
                // For example, a 404 with body {"message":"Not found"} becomes PlugError(404, "Not
                // found"); a body without that field throws a runtime exception, which execute
                // turns into code 0.
                throw new PlugError(status, GSON.fromJson(text, JsonObject.class).get("message").getAsString());
            }
            return text;
        } finally {
            // The connection is released on every path, including the PlugError thrown above.
            connection.disconnect();
        }
    }
}
