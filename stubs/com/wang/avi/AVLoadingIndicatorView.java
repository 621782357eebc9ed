// Stand-in for AVLoadingIndicatorView (not served): a plain view that shows and hides.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws no animation, unlike the library's view, which animates an indicator.
 */
public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the indicator. */
    public void i() {
        setVisibility(VISIBLE);
    }

    /** Hides the indicator. */
    public void f() {
        setVisibility(GONE);
    }
}
