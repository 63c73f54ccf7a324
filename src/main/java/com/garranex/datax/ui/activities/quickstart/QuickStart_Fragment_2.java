/*
 * Second quick-start page. It inflates fragment_quick_start__fragment_2_1 when the stored
 * "datax-state" is nonzero, and fragment_quick_start__fragment_2 when it is zero or missing,
 * because the read defaults to 0. The view reference lives in a field that onDestroy clears.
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

public class QuickStart_Fragment_2 extends Fragment {
    
    private static String TAG = QuickStart_Fragment_2.class.getSimpleName();
    private View view;

    /**
     * The choice is made on every call, so the layout always follows the state stored at the
     * moment the view is rebuilt.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        if(DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readIntPreference("datax-state", DataXStateHandler.NEW) != DataXStateHandler.NEW)
            view = inflater.inflate(
                    R.layout.fragment_quick_start__fragment_2_1, container, false);
        else
		  view = inflater.inflate(R.layout.fragment_quick_start__fragment_2, container, false);
		
		return view;
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy Called");
        view = null;
    }
}
