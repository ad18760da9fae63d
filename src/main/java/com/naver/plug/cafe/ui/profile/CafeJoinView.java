package com.naver.plug.cafe.ui.profile;

public class CafeJoinView {

    /** Posted on the SDK's bus when the logged-in user's cafe join ends. */
    public static class JoinEvent {
        public boolean joined;

        public JoinEvent(boolean joined) {
            this.joined = joined;
        }
    }
}
