package com.naver.plug.cafe.util;

import android.view.View;

/**
 * ClickListener under the name the lounge screens use.
 */
public abstract class PlugClickListener extends ClickListener {

    @Override
    public void onClicked(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
