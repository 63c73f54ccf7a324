package com.garranex.datax.ui.activities.customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Inline indeterminate indicator shown while a refresh runs.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
