/*
 * A RelativeLayout that shows one payment option as a name and an icon. The attribute constructors
 * read both values from the PaymentOptElement styleable, inflate item_payment_method into this
 * view and bind them. setTextVal can replace the name afterwards.
 */
package com.garranex.datax.ui.activities.purchase;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.R;

public class PaymentOptCustomView extends RelativeLayout{

    private String cardName;
    private Drawable cardIcon;
    private TextView txtCardName;
    private ImageView imvCardIcon;

    /**
     * Builds an empty layout: no attributes are read and no child views are inflated, so
     * txtCardName stays null.
     */
    public PaymentOptCustomView(Context context) {
        super(context);
    }

    public PaymentOptCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PaymentOptCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }


    private void initViews(Context context, AttributeSet attrs)
    {
        // Zero default-style attribute and resource mean values come only from the XML attributes
        // and the theme.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PaymentOptElement, 0, 0);
        try {
            // Attribute indices within the PaymentOptElement styleable
            cardName=a.getString(0);
            cardIcon=a.getDrawable(1);

        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }

        // Inflating with this as root attaches the item layout's views directly to this view, so
        // the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.item_payment_method,this);

        txtCardName = (TextView) findViewById(R.id.txt_card_name);
        imvCardIcon = (ImageView) findViewById(R.id.imv_card_icon);

        txtCardName.setText(cardName);
        imvCardIcon.setImageDrawable(cardIcon);
    }
    /**
     * Needs txtCardName from initViews, so it works only on instances built by the attribute
     * constructors.
     */
    public void setTextVal(String val){
        txtCardName.setText(val);
    }
}
