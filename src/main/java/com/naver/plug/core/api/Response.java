package com.naver.plug.core.api;

/**
 * Base of the API's answers.
 */
public class Response {
}
