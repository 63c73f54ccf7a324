package com.garranex.datax.ui.activities.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the custom-font views the app's font from the assets: the bold cut for bold text, the
 * semibold cut otherwise.
 */
public final class CustomFontHelper {

    private static final String FONT_SEMIBOLD = "proximanova_semibold.otf";
    private static final String FONT_BOLD = "proximanova_bold.otf";
    private static final Map<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

    private CustomFontHelper() {
    }

    /** Called from the views' inflation constructors, after the XML style has been applied. */
    public static void setCustomFont(TextView view, Context context, AttributeSet attrs) {
        Typeface current = view.getTypeface();
        String font = (current != null && current.isBold()) ? FONT_BOLD : FONT_SEMIBOLD;
        view.setTypeface(getTypeface(context, font));
    }

    private static synchronized Typeface getTypeface(Context context, String font) {
        Typeface typeface = sTypefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), font);
            sTypefaces.put(font, typeface);
        }
        return typeface;
    }
}
