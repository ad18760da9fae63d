/*
 * Executes a GET for /cafe straight away and hands the listener the answer, read as Responses.Cafe
 * but typed as a plain Response.
 */
package com.naver.plug.cafe.api.requests;

import android.content.Context;

import com.naver.plug.cafe.api.Responses;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.Request;
import com.naver.plug.core.api.request.RequestListener;

public class CafeRequest {

    public static void request(Context context, RequestListener<Response> listener) {
        new Request<>("GET", "/cafe", Responses.Cafe.class).execute(context, listener);
    }
}
