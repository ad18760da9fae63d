/*
 * Answer classes for the cafe API, each extending the core Response and filled from the API's
 * JSON. Cafe carries whether counts are hidden. CafeInfo carries the name, description, URLs, the
 * member, visit and article counters, and a list of managers given by nickname.
 */
package com.naver.plug.cafe.api;

import com.naver.plug.core.api.Response;

import java.util.List;

/**
 * The cafe API's answers, read from JSON.
 */
public class Responses {

    public static class Cafe extends Response {
        public boolean countHidden;

        public boolean isCountHidden() {
            return countHidden;
        }
    }

    public static class CafeInfo extends Response {
        public String cafeName;
        public String desc;
        public String cafeUrl;
        public String iconImageUrl;
        public String topCoverImageUrl;
        public int memberCount;
        public int todayVisitCount;
        public int articleCount;
        public List<Manager> managers;

        public static class Manager {
            public String nickname;
        }
    }
}
