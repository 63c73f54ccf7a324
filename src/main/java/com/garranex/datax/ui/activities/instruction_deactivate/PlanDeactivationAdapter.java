/*
 * Feeds a view pager the four deactivation step fragments. They are created once in the
 * constructor and kept in a list whose order is the page order, so position 0 is Step1 and
 * position 3 is Step4.
 */
package com.garranex.datax.ui.activities.instruction_deactivate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the four deactivation steps, in step order.
 */
public class PlanDeactivationAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PlanDeactivationAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new Plan_Deactivation_Step1());
        fragments.add(new Plan_Deactivation_Step2());
        fragments.add(new Plan_Deactivation_Step3());
        fragments.add(new Plan_Deactivation_Step4());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored instance for a position. FragmentPagerAdapter calls getItem only
        // when its fragment manager holds no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always 4, since the list is filled only in the constructor.
        return fragments.size();
    }
}
