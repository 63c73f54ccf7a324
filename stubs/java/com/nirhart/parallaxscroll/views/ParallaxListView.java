// Stand-in for ParallaxScroll's ParallaxListView (com.nirhart:parallaxscroll), which no registry serves: the header is added without the parallax effect.
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    public ParallaxListView(Context context) {
        super(context);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addParallaxedHeaderView(View v, Object data, boolean isSelectable) {
        addHeaderView(v, data, isSelectable);
    }
}
