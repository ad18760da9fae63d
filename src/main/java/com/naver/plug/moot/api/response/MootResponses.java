package com.naver.plug.moot.api.response;

import com.naver.plug.cafe.api.response.PlugResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The lounge API's answers, read from JSON.
 */
public class MootResponses {

    public static class MootLoungeResponse extends PlugResponse {
        public Data data;

        public static class Data {
            public String loungeName;
            public String loungeDescription;
            public String iconUrl;
            public String coverUrl;
            public String shareUrl;
        }
    }

    public static class MootMediaResponse extends PlugResponse {
        public Paging paging;
        public List<Data> data;

        public static class Paging {
            /** mediaNo of the page's last item; null for an empty page. */
            public Long lastMediaNo;
            public boolean hasNext;

            public boolean hasNextPage() {
                return hasNext;
            }

            /** The cursor of the page after this one, or null when this page is empty. */
            public Map<String, String> getNextPageParams() {
                return lastMediaNo == null ? null : Collections.singletonMap("mediaNo", String.valueOf(lastMediaNo));
            }
        }

        public static class Data {
            public long mediaNo;
            public String thumbnailUrl;
        }
    }
}
