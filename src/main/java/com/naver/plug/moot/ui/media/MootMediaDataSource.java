/*
 * Holds the media items for one lounge menu, photos or videos, and tells registered listeners
 * whenever a page arrives or fails. `reload` clears the list, sends the first-page request and
 * stores the response in `lastResponse` and `items`. `getItem` then reads `lastResponse.paging`
 * and fetches the next page when the caller reaches the last loaded item. Later pages are appended
 * to `items`. `pendingRequest` tracks the latest request so that `reload` can cancel it. `reload`
 * has to finish once before `getItem` is asked for any position other than `INVALID_POSITION`.
 */
package com.naver.plug.moot.ui.media;

import android.content.Context;
import android.widget.GridView;

import com.naver.glink.android.sdk.PlugSdk;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.cafe.ui.tabs.TabProgress;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.request.Request;
import com.naver.plug.moot.api.request.MootRequests;
import com.naver.plug.moot.api.response.MootResponses;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MootMediaDataSource {

    public interface MediaListener {
        void onResult(MootResponses.MootMediaResponse response, PlugError error);
    }

    private final Context context;
    /**
     * The latest request started by `reload` or `getItem`. `reload` cancels it before sending a
     * new one.
     */
    private Request<?> pendingRequest;

    final Menu.Type menuType;
    MootResponses.MootMediaResponse lastResponse;
    List<MootResponses.MootMediaResponse.Data> items;
    private List<MediaListener> listeners;

    MootMediaDataSource(Context context, Menu.Type menuType) {
        this.context = context;
        this.menuType = menuType;
        this.items = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public boolean isVideoMenu() {
        return menuType == Menu.Type.VIDEOS;
    }

    public boolean isImageMenu() {
        return menuType == Menu.Type.IMAGES;
    }

    public int getCount() {
        return items.size();
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    int indexOfItem(MootResponses.MootMediaResponse.Data data) {
        return items.indexOf(data);
    }

    boolean containsItem(MootResponses.MootMediaResponse.Data data) {
        return items.contains(data);
    }

    public MootResponses.MootMediaResponse.Data getItem(int position) {
        if (position == GridView.INVALID_POSITION) return null;
        // Prefetch triggers on the last loaded position or beyond. With 20 items, position 19
        // gives 20 <= 20 and sends a request, while position 18 gives 20 <= 19 and does not. The
        // fetch is asynchronous, so the current call still returns from the existing list.
        if (getCount() <= position + 1 && lastResponse.paging.hasNextPage()) {
            pendingRequest = MootRequests.requestMediaPage(PlugSdk.session().loungeId(), getApiPath(), lastResponse.paging,
                response -> {
                    TabProgress.hide();
                    // The new page is appended only if its next-page "mediaNo" differs from the
                    // one in the previous response, or if it has no next page. This drops a page
                    // whose cursor repeats the one already stored.
                    Map<String, String> nextPageParams = response.paging.getNextPageParams();
                    // 이미 받은 페이지가 아닐 때만 추가
                    if (nextPageParams == null
                        || !nextPageParams.get("mediaNo").equals(lastResponse.paging.getNextPageParams().get("mediaNo"))) {
                        items.addAll(response.data);
                        notifyListeners(response, null);
                    }
                    // Updated even when the page was skipped, so the next prefetch starts from the
                    // newest cursor.
                    lastResponse = response;
                },
                error -> TabProgress.hide()
            );
        }

        // Plain list access, so `position` must be below `getCount()`.
        return items.get(position);
    }

    private String getApiPath() {
        // Every menu type other than `IMAGES` uses "/videos".
        return isImageMenu() ? "/photos" : "/videos";
    }

    void reload() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // Cleared before the request, so `getCount()` is 0 while the first page loads.
        items.clear();
        pendingRequest = MootRequests.requestMedia(PlugSdk.session().loungeId(), getApiPath(),
            response -> {
                TabProgress.hide();
                lastResponse = response;
                // Replaces the list with the response's own list, which later pages are then
                // appended to.
                items = response.data;
                notifyListeners(response, null);
            },
            error -> {
                TabProgress.hide();
                // Failures reach listeners with a null response.
                notifyListeners(null, error);
            });
    }

    public void addListener(MediaListener listener) {
        // Adding a listener a second time is ignored, so each listener is notified once per
        // result.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(MediaListener listener) {
        listeners.remove(listener);
    }

    final void notifyListeners(MootResponses.MootMediaResponse response, PlugError error) {
        for (MediaListener listener : listeners) {
            listener.onResult(response, error);
        }
    }

}
