/*
 * Inflates the first intro page, picking a low-density layout when either screen axis reports
 * under 420 dpi, the same test IntroScreen uses for its own layout. The view stays in a field
 * until onDestroy clears it and logs under the class name.
 */
package com.garranex.datax.ui.activities.introScreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;

public class IntroScreen_1 extends Fragment {
    private static String TAG = IntroScreen_1.class.getSimpleName();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //get screen density

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mDensityDeviceInDPI = mDisplayMetrics.densityDpi;
        // The casts truncate the fractional dpi, so 419.9 becomes 419 and selects the low-density
        // layout.
        int xdpi = (int) mDisplayMetrics.xdpi;
        int ydpi = (int) mDisplayMetrics.ydpi;

        if(xdpi < 420 || ydpi < 420) {
            view =  inflater.inflate(R.layout.fragment_introscreen_1_low_density, container, false);
        }
        else
        {
            // attachToRoot is false because the pager attaches the returned view.
            view =  inflater.inflate(R.layout.fragment_introscreen_1, container, false);
        }

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        Logger.d(TAG, "onDestroy");
    }

}
