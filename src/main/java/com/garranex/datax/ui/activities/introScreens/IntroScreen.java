/*
 * Runs a full-screen intro carousel: a ViewPager over IntroScreenAdapter pages, a row of dot
 * indicators, and a background image that follows the selected page. onCreate builds the views,
 * then the dots, then registers the page listener, which keeps the dots, background and text
 * animations in step with each selection through the shared prevPos. The start button is hidden
 * once the stored "datax-state" is no longer NEW. Pressing it records the launch, moves that state
 * to MSISDN_VERIFICATION and hands off to PhoneNumberVerification.
 */
package com.garranex.datax.ui.activities.introScreens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garranex.datax.R;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.verification.PhoneNumberVerification;
import com.garranex.datax.statehandler.DataXStateHandler;

public class IntroScreen extends FragmentActivity implements ViewSwitcher.ViewFactory {
	private IntroScreenAdapter mAdapter;
	private ViewPager mPager;
	private ImageView introScreenBg;
	private BitmapDrawable[] introScreenIds;
	private BitmapDrawable bmIntro1, bmIntro2, bmIntro3;
	/**
	 * Direction last inferred by the page transformer; NOCHANGE marks a frame where neither
	 * direction was confirmed.
	 */
	private ScrollDir scrollDir = ScrollDir.RIGHT;
	private enum ScrollDir {
		LEFT, RIGHT, NOCHANGE
	}

	/**
	 * Last selected page; starting at -1 makes the first selection of any page count as a forward
	 * move in onPageSelected.
	 */
	private int prevPos = -1;
	/**
	 * Transformed page position on the previous frame. 0 also means no previous frame, which is
	 * why both direction tests require it to be non-zero.
	 */
	private float prevPagePos = 0;
	private View greenview;

	/**
	 * Background index used by the transformer, kept in 0..2 by wrapping; counter allows at most
	 * one change per swipe.
	 */
	private int pageIndex = 0;
	private int counter = 0;
	private boolean isFirstLaunch = true;

	/**
	 * Each direction test requires the other counter to be zero, so the first direction seen in a
	 * swipe stays locked until the page settles.
	 */
	private int leftScrollCtr = 0;
	private int rightScrollCtr = 0;

	private ImageView[] dots;
	private int dotsCount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		int mDensityDeviceInDPI = mDisplayMetrics.densityDpi;
		int xdpi = (int) mDisplayMetrics.xdpi;
		int ydpi = (int) mDisplayMetrics.ydpi;

		// Either axis under 420 dpi selects the low-density layout. The dpi is truncated first, so
		// 419.9 becomes 419 and counts as low density. The intro fragments use the same test, so
		// the pages match the activity.
		if(xdpi < 420 || ydpi < 420) {
			setContentView(R.layout.activity_intro_screen_low_density);
		}
		else
		{
			setContentView(R.layout.activity_intro_screen);
		}
		greenview = (View) findViewById(R.id.view_get_started);
		introScreenBg = (ImageView) findViewById(R.id.intro_screen_bg);

		mAdapter = newAdapter();
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		Button btnLetsGetStarted = (Button) findViewById(R.id.btn_lets_get_started);
		// Any stored state other than NEW means onboarding has already moved on, so the button and
		// its green band are removed and the pages are only browsable.
		if(DataXSharedPreferences.getDataXSharedPreferences(this).readIntPreference("datax-state", DataXStateHandler.NEW) != DataXStateHandler.NEW) {
			btnLetsGetStarted.setVisibility(View.GONE);
			greenview.setVisibility(View.GONE);
		}
		btnLetsGetStarted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFirstLaunch(IntroScreen.this)) {
					DataXSharedPreferences.getDataXSharedPreferences(IntroScreen.this).savePreference("first_launch", false);

				}
				// LetsGetsStartedClickEvent saves the next state and starts verification before
				// this activity finishes.
				LetsGetsStartedClickEvent();
				IntroScreen.this.finish();
			}
		});
		// The dots must exist before the listener is registered, because onPageSelected indexes
		// the dots array.
		setUiPageViewController();
		mPager.addOnPageChangeListener(viewPagerPageChangeListener);

		// Two pages are kept alive on each side, so with the three default pages every page keeps
		// its view and onPageSelected can read the current fragment's view.
		mPager.setOffscreenPageLimit(2);

		//set the background

		bmIntro1 = decodeDrawableToBitmap(getResources().getDrawable(R.drawable.intro_pickcountry_bg));
		bmIntro2 = decodeDrawableToBitmap(getResources().getDrawable(R.drawable.chooseplan_bg));
		bmIntro3 = decodeDrawableToBitmap(getResources().getDrawable(R.drawable.nosurprises_bg));

		// Order matters: onPageSelected and the transformer both index this array by page
		// position, so entry k is page k's background.
		introScreenIds = new BitmapDrawable[] { bmIntro1, bmIntro2, bmIntro3 };

	}

	/** The pages shown; QuickStart shows its own. */
	protected IntroScreenAdapter newAdapter() {
		return new IntroScreenAdapter(getSupportFragmentManager());
	}

	/**
	 * This method is to set the page view for the paging indicator
	 */
	private void setUiPageViewController() {
		LinearLayout pageLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
		// One dot per adapter page, each offset from the previous one by scroll_width. All start
		// inactive, and dot 0 is then marked active because no selection event has run yet.
		dotsCount = mAdapter.getCount();
		dots = new ImageView[dotsCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		int scrollWidth = Math.round(getResources().getDimension(R.dimen.scroll_width));
		layoutParams.setMarginStart(scrollWidth);

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(this);
			dots[i].setBackground(getResources().getDrawable(R.drawable.carousel_inactive));
			pageLayout.addView(dots[i], layoutParams);
		}
		//set the active page for viewpager
		dots[0].setBackground(getResources().getDrawable(R.drawable.carousel_active));
	}

	private android.support.v4.view.ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// pos indexes the backgrounds directly, so selecting page 1 shows the second
			// background.
			introScreenBg.setBackground(introScreenIds[pos]);

			// Every dot is reset before pos is activated, so exactly one dot is active after each
			// selection.
			for (int i = 0; i < dotsCount; i++) {
				dots[i].setBackground(getResources().getDrawable(R.drawable.carousel_inactive));
			}
			dots[pos].setBackground(getResources().getDrawable(R.drawable.carousel_active));

			// getItem returns the adapter's single stored instance for each position, so this is
			// the fragment the pager is showing and its view holds the texts to animate.
			View currentView = mAdapter.getItem(mPager.getCurrentItem()).getView();
			TextView introScrenSubTxt = (TextView) currentView.findViewById(R.id.intro_screen_sub_text);
			TextView introScrenHeader = (TextView) currentView.findViewById(R.id.intro_screen_header);

			// A forward move slides the texts in from 100 px to the right; a backward move slides
			// them in from the left. The header's 300 ms against the sub-text's 500 ms makes the
			// header land first. Example: going from page 0 to page 1, pos 1 > prevPos 0, so both
			// texts start at +100.
			if (pos > prevPos) {
				animateIntroScreenTexts(100f, 0, 0, 0, 500L, introScrenSubTxt);
				animateIntroScreenTexts(100f, 0, 0, 0, 300L, introScrenHeader);

			} else {
				animateIntroScreenTexts(-100f, 0, 0, 0, 500L, introScrenSubTxt);
				animateIntroScreenTexts(-100f, 0, 0, 0, 300L, introScrenHeader);
			}
			// Updated after animating, so the next selection compares against this page.
			prevPos = pos;
		}
	};

	private void setAnimationForPager() {

		mPager.setPageTransformer(false, new ViewPager.PageTransformer() {

			@Override
			public void transformPage(View page, float position) {
				// position is the page's offset from the centre in page widths. Pages a full width
				// or more away are ignored, and exactly 0 means the swipe has settled, which
				// resets all per-swipe tracking.
				if (position <= -1 || position >= 1) {
				} else if (position == 0) {
					counter = 0;
					prevPagePos = 0;
					leftScrollCtr = 0;
					rightScrollCtr = 0;
				} else {
					isFirstLaunch = false;

					// Only a page moving out to the left, at a negative position, drives direction
					// detection and background changes.
					if (position < 0) {
						//consider direction of scrolling
						if (position > prevPagePos && prevPagePos != 0 && rightScrollCtr == 0) {
							//scrolling to left
							scrollDir = ScrollDir.LEFT;
							leftScrollCtr++;
						} else if (position < prevPagePos && prevPagePos != 0 && leftScrollCtr == 0) {
							//scrolling to right
							scrollDir = ScrollDir.RIGHT;
							rightScrollCtr++;
						} else {
							scrollDir = ScrollDir.NOCHANGE;
						}

						// Passing -0.6 while moving right advances the background with
						// wrap-around: from index 2, pageIndex becomes 3 and wraps to 0. counter <
						// 1 blocks a second change within the same swipe.
						if (position < -0.6f && scrollDir == ScrollDir.RIGHT && counter < 1) {
							pageIndex++;
							if (pageIndex > 2) pageIndex = 0;
							counter++;
							introScreenBg.setImageDrawable(introScreenIds[pageIndex]);

						} else if (position > -0.3f && scrollDir == ScrollDir.LEFT && counter < 1) {
							// A left move back above -0.3 steps the background back, wrapping from
							// 0 to 2.
							pageIndex--;
							if (pageIndex < 0) pageIndex = 2;
							counter++;
							introScreenBg.setImageDrawable(introScreenIds[pageIndex]);
						}
						// Saved for the next frame's direction comparison; it returns to 0 once
						// the page settles.
						prevPagePos = position;
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter along with the page fragments it holds.
		mAdapter = null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View makeView() {
		// Supplies the view a ViewSwitcher asks for: a black, full-size image scaled to fit and
		// centred.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	private BitmapDrawable decodeDrawableToBitmap(Drawable d) {
		// The cast throws ClassCastException for any drawable that is not a BitmapDrawable. The
		// result is a new drawable object wrapping the same bitmap.
		Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

		Drawable dr = new BitmapDrawable(bitmap);
		return (BitmapDrawable)dr;
	}

	private void animateIntroScreenTexts(float fromX, float toX, float fromY, float toY, long duration, TextView subTxt) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		// Fill-after keeps each text at its end translation, its laid-out position, once the
		// animation finishes.
		animation.setFillAfter(true);
		subTxt.startAnimation(animation);
	}

	private void LetsGetsStartedClickEvent() {
		// The state is saved before the next screen starts, so reopening the intro afterwards
		// hides the start button.
		DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("datax-state", DataXStateHandler.MSISDN_VERIFICATION);
		Intent goToPhoneNumberActivity = new Intent(getApplicationContext(), PhoneNumberVerification.class);
		startActivity(goToPhoneNumberActivity);
		finish();
	}

}
