/*
 * Pager adapter that creates the five plan-activation step fragments once in its constructor, in
 * step order, and returns them by position.
 */
package com.garranex.datax.ui.activities.instruction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanActivationAdapter extends FragmentPagerAdapter {

    /**
     * Position n holds step n+1, for example position 0 is step 1, so getCount always returns 5.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PlanActivationAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new Plan_Activation_Step1());
        fragments.add(new Plan_Activation_Step2());
        fragments.add(new Plan_Activation_Step3());
        fragments.add(new Plan_Activation_Step4());
        fragments.add(new Plan_Activation_Step5());
    }


    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 throw IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
