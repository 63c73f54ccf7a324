/*
 * Runs a four-page pager of deactivation instructions and starts the plan deactivation when the
 * screen opens. If the intent names a purchase whose plan is not expired, onCreate shows a
 * blocking progress dialog. When online, it sends a disable request whose response handler updates
 * preferences on the main thread and closes the dialog. When offline, it records a pending
 * deactivation after two seconds. The dots and the Next button move the pager; Next on the last
 * page calls updatePlanStatus, which opens DeactivationDoneActivity, while the back key goes
 * through goBack to PlanUsage. purchaseId, userPurchaseItems and isLauchedFromSupport are set once
 * in onCreate and read by every later handler.
 */
package com.garranex.datax.ui.activities.instruction_deactivate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.core.PlanUsage;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;

public class PlanDeactivationSteps extends FragmentActivity implements View.OnClickListener{

    private Button deactivationBtnStepOne,deactivationBtnStepTwo,deactivationBtnStepSlanted,deactivationBtnStepClick;
    private LinearLayout linearLayoutTabOne, linearLayoutTabTwo;
    private PlanDeactivationAdapter mAdapter;
    private ViewPager mPager;
    private int clickId=0;
    private static String TAG = PlanDeactivationSteps.class.getSimpleName();
    private boolean isLauchedFromSupport;
    /**
     * Set from the myPlanPurchaseId extra; the response handler and the offline runnable read it
     * later, so it must be assigned before either of them runs.
     */
    public String purchaseId;
    private ImageView deactivationCloseAction;
    private RelativeLayout relativeLayoutDeactivationStepOne,relativeLayoutDeactivationStepTwo;
    private Despatcher mDespatcher;
	private HandleResponseRecieved mDisablePlanResponseHandler;
	private UserPurchaseItems userPurchaseItems;
	private Button deactivation_btn_step_nxt;
    private TextView resetToDefault;
	private customFontButtonView btnNext;

	/**
	 * Holds the progress dialog while it is showing and is null otherwise; cancelDialog restores
	 * the null.
	 */
	private CustomProgressDialog dialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int dpi = displayMetrics.densityDpi;


        isLauchedFromSupport = false;

        setContentView(R.layout.activity_plan_deactivation_steps);

        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());
        // The handler posts its work to the main looper, so preferences and the dialog are touched
        // on the main thread whichever thread delivers the response.
        mDisablePlanResponseHandler = new HandleResponseRecieved() {

			@Override
			public void responseRecieved(int resposCode, Bundle resultData) {
				int responsCode = resposCode;
				final String lresultData = resultData.getString("result_status");
				Logger.d(TAG, "Response Recieved for mDisablePlanResponseHandler"
						+ lresultData);
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {

					@Override
					public void run() {
                        // The navigate preference is cleared whatever the outcome.
                        mDespatcher.saveStringInPreference("navigate", "");
						// Every outcome marks the plan through
						// updatePlanActivatedState(purchaseId, true, false) and closes the dialog.
						// Only code 200 with result_status "success" skips recording a pending
						// deactivation. For example, 200 with any other status, or a code of 500,
						// stores deactivate_pending_service true together with the purchase id.
						if (responsCode == 200) {
							if (lresultData.equals("success")) {
                                mDespatcher.updatePlanActivatedState(purchaseId, true, false);
                                cancelDialog();
                            } else {
                                mDespatcher.updatePlanActivatedState(purchaseId, true, false);
								mDespatcher.saveBooleanInPreference("deactivate_pending_service", true);
								mDespatcher.saveStringInPreference("deactivation_purchase_id", purchaseId);
								cancelDialog();
							}
						} else {
                            mDespatcher.updatePlanActivatedState(purchaseId, true, false);
							mDespatcher.saveBooleanInPreference("deactivate_pending_service", true);
							mDespatcher.saveStringInPreference("deactivation_purchase_id", purchaseId);
							cancelDialog();
						}

					}
				});
			}
		};


        if (getIntent() != null)
        {
            isLauchedFromSupport = getIntent().getBooleanExtra("is_launched_from_support", false);
			// userPurchaseItems stays null when this extra is absent; updatePlanStatus and goBack
			// branch on that null.
			if (getIntent().hasExtra("myPlanPurchaseId")) {
				purchaseId = getIntent().getStringExtra("myPlanPurchaseId");
				userPurchaseItems = mDespatcher.getMyPlanByPurchaseIDfromDB(purchaseId);
				if (!userPurchaseItems.isExpired()) {
					showDialog(this, getResources().getString(R.string.dialog_deactivating));
                    mDespatcher.saveStringInPreference("navigate", "");
					// When online, the pending flag is cleared before the request is sent with the
					// stored token; the handler sets it again if the call does not succeed.
					if (Utils.isConnectedToInternet(this)) {
						mDespatcher.saveBooleanInPreference("deactivate_pending_service", false);
						mDespatcher.disableUserPurchase(mDespatcher.getStringFromPreference("token"),purchaseId, mDisablePlanResponseHandler);
					} else {
						// When offline, the pending deactivation and its purchase id are recorded
						// 2000 ms later through a Handler on the current thread's looper.
						Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mDespatcher.saveBooleanInPreference("deactivate_pending_service", true);
									mDespatcher.saveStringInPreference("deactivation_purchase_id", purchaseId);
								}
							}, 2000);
						}
				}
			}

        }
        initViews();
    }

    private void initViews()
    {
        deactivation_btn_step_nxt =(Button)findViewById(R.id.deactivation_btn_step_nxt);
        // Both fields point to the same view; the Button reference is used for text changes in the
        // page listener, and this one receives clicks.
        btnNext = (customFontButtonView) findViewById(R.id.deactivation_btn_step_nxt) ;
        btnNext.setOnClickListener(this);

        deactivationCloseAction = (ImageView)findViewById(R.id.cross_close);

        // The close icon is shown and clickable only in the support flow; otherwise it is removed
        // from the layout.
        if(isLauchedFromSupport)
        {
            deactivationCloseAction.setVisibility(View.VISIBLE);
            deactivationCloseAction.setOnClickListener(this);
        }
        else
        {
            deactivationCloseAction.setVisibility(View.GONE);
        }

        mAdapter = new PlanDeactivationAdapter(getSupportFragmentManager());

        //set adapter to the view pager
        mPager = (ViewPager)findViewById(R.id.pager_plan_activation);
        mPager.setAdapter(mAdapter);
        setUiPageViewController();
        mPager.addOnPageChangeListener(viewPagerPageChangeListener);
       

    }

    private void setUiPageViewController() {

        LinearLayout dotsLayout = (LinearLayout)findViewById(R.id.viewPagerCountDots);
        // One dot is created per adapter page. Only positions 0 to 3 receive ids, which match the
        // four dot cases in onClick.
        dotsCount = mAdapter.getCount();

        dots = new ImageView[dotsCount];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // setMarginStart takes pixels, so each dot is spaced 40 px from the previous one
        // regardless of screen density.
        layoutParams.setMarginStart(40);

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            switch (i){
                case 0:
                    dots[0].setId(R.id.deactivation_dots_id_1);
                    break;
                case 1:
                    dots[1].setId(R.id.deactivation_dots_id_2);
                    break;
                case 2:
                    dots[2].setId(R.id.deactivation_dots_id_3);
                    break;
                case 3:
                    dots[3].setId(R.id.deactivation_dots_id_4);
                    break;

            }
            dots[i].setOnClickListener(this);
            dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle));
            dotsLayout.addView(dots[i], layoutParams);
        }

        // The first dot starts out selected to match the pager's initial page 0; this needs at
        // least one page, or dots[0] throws.
        dots[0].setBackground(getResources().getDrawable(R.drawable.navigation_circle_selected));
    }

    private int dotsCount;
    private ImageView[] dots;

    private ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page index 3 is treated as the last page, so the button reads finish there and next
            // everywhere else.
            if(position == 3) {
                deactivation_btn_step_nxt.setText(R.string.finish);
            } else {
                deactivation_btn_step_nxt.setText(R.string.next);
            }
            // Dots before the current page get the not_selected drawable, the rest get the plain
            // one, and then the current dot is marked selected; for position 2, dots 0 and 1 are
            // not_selected, dot 2 is selected and dot 3 is plain.
            for (int i = 0; i < position; i++) {
                dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle_not_selected));
            }
            for (int i = position; i < dotsCount; i++) {
                dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle));
            }
            dots[position].setBackground(getResources().getDrawable(R.drawable.navigation_circle_selected));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    
    /**
     * Runs when Next is pressed on the last page.
     */
    private void updatePlanStatus()
    {
    	// With no plan record outside the support flow, this falls back to the default back
    	// behaviour, not to goBack.
    	if(userPurchaseItems == null && !isLauchedFromSupport){
    		super.onBackPressed();
    	} else {
    		Intent i = new Intent(this, DeactivationDoneActivity.class);
    		// If the outer check is passed without the support flow, userPurchaseItems is
    		// non-null, so getId is reached only with a record. In the support flow with no record
    		// or an expired plan, only the support flag is sent, so DeactivationDoneActivity skips
    		// reading the plan extras.
    		if((userPurchaseItems != null && !userPurchaseItems.isExpired()) || !isLauchedFromSupport){
    			mDespatcher.updateDisabledPlanStatus(userPurchaseItems.getId());
    			
    			i.putExtra("myPlanPurchaseId", userPurchaseItems.getId());
    			i.putExtra("isPlanExpired", userPurchaseItems.isExpired());
    			
    		}
    		i.putExtra("is_launched_from_support", isLauchedFromSupport);
    		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		i.putExtra("purchase_successful", true);
    		
    		startActivity(i);
    		finish();
    	}
    }
    
    private void goBack(){
    	// For an active plan, the plan is marked disabled and PlanUsage is reopened as a new task;
    	// for an expired plan, this screen just finishes; with no plan record, the default back
    	// behaviour runs.
    	if(userPurchaseItems != null){
    		if(!userPurchaseItems.isExpired()){
    			mDespatcher.updateDisabledPlanStatus(userPurchaseItems.getId());
    			Intent i = new Intent(this,PlanUsage.class);
    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			i.putExtra("purchase_successful", true);
    			i.putExtra("myPlanPurchaseId", userPurchaseItems.getId());
    			
    			startActivity(i);
    		}
    		
    		finish();
    		
    	} else {
    		super.onBackPressed();
    	}
    }
    
    @Override
    public void onBackPressed()
    {
    	goBack();
    }

    /**
     * Has the public single-View signature that an android:onClick layout attribute requires; it
     * closes the screen without updating the plan status.
     */
    public void InstructionScreenCloseClickEvent(View view)
    {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The current page is read before the switch, but only the next button uses it: pages
        // below 3 advance by one (page 1 goes to 2), and page 3 ends the flow.
        int pos = mPager.getCurrentItem();
        switch (v.getId())
        {
            case R.id.deactivation_dots_id_1:
                mPager.setCurrentItem(0);
                break;
            case R.id.deactivation_dots_id_2:
                mPager.setCurrentItem(1);
                break;
            case R.id.deactivation_dots_id_3:
                mPager.setCurrentItem(2);
                break;
            case R.id.deactivation_dots_id_4:
                mPager.setCurrentItem(3);
                break;
            case R.id.cross_close:
                finish();
                break;
            case R.id.deactivation_btn_step_nxt:
                if(pos == 3) {
                    updatePlanStatus();
                } else if(pos < 3){
                   pos = pos+1;
                    mPager.setCurrentItem(pos);
                }
                break;

             default:
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The slide-up entry animation is applied on every resume, not only the first time the
        // screen opens.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }
    
    private void showDialog(Context context, String message){

		// re-initialize it
		dialog = new CustomProgressDialog(context,message);
		dialog.setCanceledOnTouchOutside(false);
		// Because the dialog cannot be cancelled, it stays on screen until cancelDialog runs from
		// the response handler, onPause or onDestroy.
		dialog.setCancelable(false);
		dialog.show();

	}
    
    private void cancelDialog(){
		// The null check makes repeated calls harmless, since cancelDialog is called from the
		// response handler, onPause and onDestroy.
		if(dialog != null){
			dialog.cancel();
			dialog = null;			
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        // Closing the dialog on pause means a response that arrives later finds dialog null and
        // skips the cancel.
        cancelDialog();
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		cancelDialog();
		mDisablePlanResponseHandler = null;
	}
}
