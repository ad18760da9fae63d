/*
 * Builds, without sending it, a GET request for /cafe/info whose answer is read as
 * Responses.CafeInfo.
 */
package com.naver.plug.cafe.api.requests;

import com.naver.plug.cafe.api.Responses;
import com.naver.plug.core.api.request.Request;

public class CafeInfoRequest {

    public static Request<Responses.CafeInfo> newRequest() {
        return new Request<>("GET", "/cafe/info", Responses.CafeInfo.class);
    }
}
