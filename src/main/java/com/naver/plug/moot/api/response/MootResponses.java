package com.naver.plug.moot.api.response;

import com.naver.plug.cafe.api.response.PlugResponse;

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
}
