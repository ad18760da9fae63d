/*
 * Lists two media kinds, images and videos; MediaTabHelper maps each tab type onto one.
 */
package com.naver.plug.cafe.model;

public class Menu {

    public enum Type {
        IMAGES, VIDEOS
    }
}
