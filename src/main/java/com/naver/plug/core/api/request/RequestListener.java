/*
 * Request's callbacks: one of the two runs on the main thread, and none runs after cancel.
 */
package com.naver.plug.core.api.request;

import android.support.annotation.NonNull;

import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;

public interface RequestListener<T extends Response> {
    void onSuccess(@NonNull T response);

    void onFailure(@NonNull PlugError error);
}
