package com.naver.plug.cafe.login;

public class LoginHelper {

    /** Posted on the SDK's bus when the user logs in or out. */
    public static class LoginEvent {
    }
}
