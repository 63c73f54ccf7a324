package com.garranex.datax.ui.activities.introScreens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a fixed list of pages (the three intro pages unless others are given), created once, so
 * getItem always returns the same instance for a position.
 */
public class IntroScreenAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public IntroScreenAdapter(FragmentManager fm) {
		super(fm);

		fragments.add(new IntroScreen_1());
		fragments.add(new IntroScreen_2());
		fragments.add(new IntroScreen_3());

	}

	public IntroScreenAdapter(FragmentManager fm, Fragment... pages) {
		super(fm);
		fragments.addAll(Arrays.asList(pages));
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Tags each page view with a reversed index, 2 for the first page down to 0 for the last,
		// before the usual ownership check.
		if (object instanceof IntroScreen_1) {
			view.setTag(2);
		} else if (object instanceof IntroScreen_2) {
			view.setTag(1);
		} else if (object instanceof IntroScreen_3) {
			view.setTag(0);
		}
		return super.isViewFromObject(view, object);
	}
}
