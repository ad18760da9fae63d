package com.naver.plug;

/**
 * PlugConstants under the names the lounge screens use.
 */
public class PlugResources {

    public static final int COPYRIGHT_LOGO = PlugConstants.COPYRIGHT_IMAGE;
}
