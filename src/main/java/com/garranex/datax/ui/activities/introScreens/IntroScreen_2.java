/*
 * Inflates the second intro page, switching to a low-density layout when either screen axis reads
 * under 420 dpi, matching the check in IntroScreen. onDestroy drops the held view and logs under
 * the class name.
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

public class IntroScreen_2 extends Fragment {
    private static String TAG = IntroScreen_2.class.getSimpleName();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mDensityDeviceInDPI = mDisplayMetrics.densityDpi;
        // Truncation to int means 419.9 dpi counts as 419 and takes the low-density branch.
        int xdpi = (int) mDisplayMetrics.xdpi;
        int ydpi = (int) mDisplayMetrics.ydpi;

        if(xdpi < 420 || ydpi < 420) {
            view =  inflater.inflate(R.layout.fragment_introscreen_2_low_density, container, false);
        }
        else
        {
            // The view is returned unattached; the pager adds it to the container.
            view =  inflater.inflate(R.layout.fragment_introscreen_2, container, false);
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
