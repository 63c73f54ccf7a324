/*
 * Shows a title-less promo-code dialog that is 90% of the screen width and as tall as its content,
 * over a custom background, and cancels it from the close icon.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garranex.datax.R;

public class CustomDialogPromoCode extends Dialog {

    public CustomDialogPromoCode(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_promo_code);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide display gives 972 pixels, and the cast drops any
        // fraction.
        int widthPx = (int) (dm.widthPixels * 0.9);
        getWindow().setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_promocode));


        ImageView cancelIcon = (ImageView) findViewById(R.id.imageButton_1);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

    }

}
