/*
 * Routes every click to onClicked, which subclasses implement in place of onClick.
 */
package com.naver.plug.cafe.util;

import android.view.View;

public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
