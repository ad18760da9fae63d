/*
 * A RadioButton with only the constructor that layout inflation uses, adding no behaviour of its
 * own.
 */
package com.naver.plug.cafe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MenuRadioButton extends RadioButton {

    public MenuRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
