package com.naver.plug;

import com.naver.glink.android.sdk.R;

public class PlugConstants {

    public static final int COPYRIGHT_IMAGE = R.drawable.pl_copyright;
}
