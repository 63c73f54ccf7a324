/*
 * Chooses which of two layouts to inflate for the first quick-start page, based on the stored
 * "datax-state" integer. Any nonzero state selects fragment_quick_start__fragment_1_1. Zero, or a
 * missing key (read with default 0), selects the plain layout. The inflated view is kept in a
 * field until the fragment is destroyed.
 */
package com.garranex.datax.ui.activities.quickstart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.statehandler.DataXStateHandler;

public class QuickStart_Fragment_1 extends Fragment {

    private static String TAG = QuickStart_Fragment_1.class.getSimpleName();
    private View view;

    /**
     * The preference is read again each time the view is created, so a state change takes effect
     * the next time this view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readIntPreference("datax-state", DataXStateHandler.NEW) != DataXStateHandler.NEW)
            view = inflater.inflate(
                    R.layout.fragment_quick_start__fragment_1_1, container, false);
        else
            view = inflater.inflate(R.layout.fragment_quick_start__fragment_1, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy Called");
        view = null;
    }
}
