package com.naver.plug.cafe.api.response;

import com.naver.plug.core.api.Response;

/**
 * Base of the lounge API's answers.
 */
public class PlugResponse extends Response {
}
