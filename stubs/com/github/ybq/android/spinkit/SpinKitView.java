// Stand-in for the SpinKit library's SpinKitView, which the registries here do not serve: a plain
// indeterminate ProgressBar with the constructor that layout inflation needs.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
