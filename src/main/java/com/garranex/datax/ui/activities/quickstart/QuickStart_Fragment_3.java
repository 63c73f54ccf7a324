/*
 * Third quick-start page, with the same rule as the others. A nonzero "datax-state" inflates
 * fragment_quick_start__fragment_3_1. Zero, or no stored value because the read defaults to 0,
 * inflates fragment_quick_start__fragment_3. The inflated view is held in a field and released
 * when the fragment is destroyed.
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

public class QuickStart_Fragment_3 extends Fragment {
    
    private static String TAG = QuickStart_Fragment_3.class.getSimpleName();
    private View view;
    
    /**
     * The stored state is checked on each view creation, not once per fragment, so a recreated
     * view picks up the current state.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        if(DataXSharedPreferences.getDataXSharedPreferences(getActivity()).readIntPreference("datax-state", DataXStateHandler.NEW) != DataXStateHandler.NEW)
            view = inflater.inflate(
                    R.layout.fragment_quick_start__fragment_3_1, container, false);
        else
		  view = inflater.inflate(R.layout.fragment_quick_start__fragment_3, container, false);
		
		return view;
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy Called");
        view = null;
    }
}
