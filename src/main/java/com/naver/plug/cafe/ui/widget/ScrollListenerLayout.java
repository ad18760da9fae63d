package com.naver.plug.cafe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a scrolling list; while not enabled it takes the touches, so the list does not scroll.
 */
public class ScrollListenerLayout extends FrameLayout {

    private boolean enable;

    public ScrollListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNestedScrollEnable(boolean enable) {
        setNestedScrollingEnabled(enable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !enable || super.onInterceptTouchEvent(event);
    }
}
