package com.naver.plug.moot.api.request;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.plug.cafe.api.response.PlugResponse;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.request.Request;
import com.naver.plug.core.api.request.RequestListener;
import com.naver.plug.moot.api.response.MootResponses;

/**
 * Calls of the lounge API; each answers one of its two callbacks on the main thread.
 */
public class MootRequests {

    public interface Success<T> {
        void onSuccess(T response);
    }

    public interface Failure {
        void onFailure(PlugError error);
    }

    public static Request<MootResponses.MootLoungeResponse> requestLounge(int loungeId,
            Success<MootResponses.MootLoungeResponse> success, Failure failure) {
        return execute(new Request<>("GET", "/lounges/" + loungeId, MootResponses.MootLoungeResponse.class),
                success, failure);
    }

    static <T extends PlugResponse> Request<T> execute(Request<T> request, final Success<T> success, final Failure failure) {
        return request.execute(PlugSdk.getContext(), new RequestListener<T>() {
            @Override
            public void onSuccess(T response) {
                success.onSuccess(response);
            }

            @Override
            public void onFailure(PlugError error) {
                failure.onFailure(error);
            }
        });
    }
}
