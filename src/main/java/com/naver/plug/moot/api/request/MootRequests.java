/*
 * Builds lounge API Requests and adapts their RequestListener to a pair of single-method
 * callbacks. All the public calls end in execute, which runs the Request with PlugSdk's context,
 * so PlugSdk must be initialized first; each returns the Request so that the caller can cancel it.
 * Media paging works by cursor: the previous page's Paging object supplies the query parameters
 * for the next request.
 */
package com.naver.plug.moot.api.request;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.plug.cafe.api.response.PlugResponse;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.request.Request;
import com.naver.plug.core.api.request.RequestListener;
import com.naver.plug.moot.api.response.MootResponses;

import java.util.Map;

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

    /** The first page of the lounge's media at apiPath ("/photos" or "/videos"). */
    public static Request<MootResponses.MootMediaResponse> requestMedia(int loungeId, String apiPath,
            Success<MootResponses.MootMediaResponse> success, Failure failure) {
        return requestMediaPage(loungeId, apiPath, null, success, failure);
    }

    /** The page after the one paging came with; a null paging gives the first page. */
    public static Request<MootResponses.MootMediaResponse> requestMediaPage(int loungeId, String apiPath,
            MootResponses.MootMediaResponse.Paging paging, Success<MootResponses.MootMediaResponse> success,
            Failure failure) {
        StringBuilder path = new StringBuilder("/lounges/" + loungeId + apiPath);
        // A null paging and a paging from an empty page, whose getNextPageParams is null, both
        // give the first-page path.
        Map<String, String> params = paging != null ? paging.getNextPageParams() : null;
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The first parameter is joined with '?' and any later ones with '&'; for example
                // lounge 1001, "/photos" and lastMediaNo 55 give
                // "/lounges/1001/photos?mediaNo=55".
                path.append(path.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        // Media pages show the shared progress indicator while they load, and the lounge call does
        // not.
        return execute(new Request<>("GET", path.toString(), MootResponses.MootMediaResponse.class).showProgress(true),
                success, failure);
    }

    /**
     * Both callbacks are called without a null check, so callers must pass a non-null success and
     * failure.
     */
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
