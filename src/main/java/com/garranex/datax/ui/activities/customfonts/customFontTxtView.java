/*
 * TextView that passes its XML attributes to CustomFontHelper in the constructor, so the font is
 * applied when it is inflated.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class customFontTxtView extends TextView {



    public customFontTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }



}
