/*
 * Walks the user through a paged set of activation instructions for one purchased plan, then
 * activates that plan from the last page. onCreate calls initViews to load the plan and build the
 * pager and dots, then creates two response handlers. The Next button moves through the pages up
 * to index 4. There, activatePlanFunction checks that Wi-Fi is off and the location is valid, may
 * ask before replacing an already active plan, and pings. A successful ping calls activatePlan,
 * whose handler updates the stored plan state and opens ActivationConnectedActivity. The static
 * CURRENT_MCCMNC links these steps: the roaming checks write it, and page selection and
 * activatePlan read it.
 */
package com.garranex.datax.ui.activities.instruction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.MyPlansController;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;
import com.garranex.datax.ui.activities.verification.CustomDialog;

import java.util.ArrayList;

public class PlanActivationSteps extends FragmentActivity implements View.OnClickListener {

    /**
     * Tag used for every Logger call in this activity.
     */
    private static String TAG = PlanActivationSteps.class.getSimpleName();

    private int clickId = 0;
    private AlertDialog ad;
    private customFontButtonView btnStepClick;
    private PlanActivationAdapter mAdapter;
    private ViewPager mPager;
    private LinearLayout linearLayoutActivationTabOne;
    private LinearLayout linearLayoutActivationTabTwo;
    private LinearLayout linearLayoutActivationTabThree;
    private TextView txtTurnOffWifi;
    private TextView txtSearchNetwork;
    private TextView txtSelectFigo;
    private TextView txtCopyName;
    private TextView txtCopyAPN;
    private TextView tvActivationThirdInstruction;
    private Button btnCopyName;
    private Button btnCopyAPN;
    private ClipboardManager myClipboard;
    private ClipData myClipName;
    private ClipData myClipAPN;
    private CustomDialog cd;
    private Button btnStepOne;
    private Button btnStepOneSlanted;
    private Button btnStepOneEmptySlant;
    private Button btnStepTwo;
    private Button btnStepThree;
    private Button btnStepThreeSlanted;
    private Button btnStepThreeEmptySlant;
    private Despatcher mDespatcher;
    private String mNetworkGroupId;
    private boolean isActive = true;
    private CustomProgressDialog dialog = null;
    private HandleResponseRecieved mPingResponseHandler;
    private String purchaseId;
    /**
     * Static, so its value outlives this instance and is seen by any other instance. It holds the
     * MCC+MNC of the registered network, or the plan's comma-joined country list when no MCC+MNC
     * is available, and it is passed unchanged to activateNetwork.
     */
    private static String CURRENT_MCCMNC = "";
    /**
     * Message shown when the roaming check fails; isValidRoamingLocation fills it and the ping
     * handler clears it after a failed ping.
     */
    private String pingFailed = "";
    private ImageView closeAction;
    private UserPurchaseItems userPurchaseItems;
    /**
     * Ensures the wrong-operator warning on page 0 appears only once per activity instance; after
     * it is shown, Next advances normally.
     */
    private boolean ispopupShown = false;
    private HandleResponseRecieved mActivateResponseHandler;
    /**
     * Id of the last plan found both activated and enabled; once the new plan activates, that plan
     * is recorded as disabled.
     */
    private String deactivationPurchaseId;
    /**
     * Set to false while a ping or activation request is in flight, and back to true on the
     * failure responses that reset it.
     */
    private boolean isBackenabled = true;
    /**
     * False when none of the home-country MCCs appear in the plan's country list; it then
     * suppresses the operator warning, because a country dialog was already shown.
     */
    private boolean isValidCountry = true;
    private RelativeLayout relativeLayoutActivationStepOne;
    private RelativeLayout relativeLayoutActivationStepTwo;
    private RelativeLayout relativeLayoutActivationStepThree;
    /**
     * Provider title copied from the plan by checkValidNetwork and quoted in the wrong-operator
     * warning.
     */
    private String dataXnetwork;
    private String registeredNetwork;
    private int dotsCount;
    /**
     * One indicator per pager page, created in setUiPageViewController and restyled on every page
     * change.
     */
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the handlers are used, because it loads userPurchaseItems and
        // mDespatcher, which both handlers and every later check rely on.
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        setContentView(R.layout.activity_myplan_activation_steps);
        initViews();

        // Ping callback: result_status decides between success and failure, and all UI work is
        // posted to the main looper so dialogs are touched on the main thread whatever thread
        // delivers the response.
        mPingResponseHandler = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, Bundle resultData) {

                final String lresultData = resultData.getString("result_status");
                Handler mHandler = new Handler(PlanActivationSteps.this.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {

                        if (responseCode == 200) {
                            if (lresultData.equals("success")) {
                                Logger.d(TAG, "PING SUCCESS");
                                // The progress dialog stays open here, because activatePlan issues
                                // the second request and its handler closes the dialog.
                                activatePlan();
                            } else {
                                isBackenabled = true;
                                cancelDialog();
                                if (!isFinishing()) {
                                    CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.error_activating_service));
                                    cd.show();
                                }
                                // Clearing the message means a later roaming failure must set it
                                // again before it is shown.
                                pingFailed = "";
                            }
                        } else {
                            // Server problem
                            cancelDialog();
                            if (!isFinishing()) {
                                CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.incorrect_settings));
                                cd.show();
                            }
                        }
                    }
                });
            }
        };

        /**
         * Network Activation initial processing for this plan which is selected
         * by user
         */
        mActivateResponseHandler = new HandleResponseRecieved() {
            @Override
            public void responseRecieved(final int responseCode, Bundle resultData) {

                // Activation callback: it uses the same 200-plus-result_status test and the same
                // main-looper posting as the ping handler.
                final String lresultData = resultData.getString("result_status");
                Handler mHandler = new Handler(PlanActivationSteps.this.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {

                        if (responseCode == 200) {
                            // On success the order is: mark the replaced plan disabled, clear the
                            // pending-deactivation flag and stored id, mark this plan activated,
                            // and leave navigation hints in preferences. Only then is the dialog
                            // closed and the next screen started.
                            if (lresultData.equals("success")) {
                                Logger.d(TAG, "Data Activation is successful");

                                // update purchase order history for disable plan

                                mDespatcher.updateDisabledPlanStatus(deactivationPurchaseId);

                                // pending plan deactivation should be false
                                mDespatcher.saveBooleanInPreference("deactivate_pending_service", false);
                                // removing deactivation plan because there no
                                // pending plans
                                DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).removePreference("deactivation_purchase_id");

                                Logger.d(TAG, "Ping is successful");
                                mDespatcher.updatePlanActivatedState(purchaseId, true, true);

                                // These two preferences record that plan usage for this purchase
                                // id is the screen to go to next.
                                mDespatcher.saveStringInPreference("navigate", "plan_usage");
                                mDespatcher.saveStringInPreference("myPlanPurchaseId", purchaseId);
                                cancelDialog();

                                if (!isFinishing()) {
                                    Intent move_to_next_Activity = new Intent(getApplicationContext(), ActivationConnectedActivity.class);
                                    // CLEAR_TOP means that if ActivationConnectedActivity is
                                    // already in the task, the activities above it are removed and
                                    // that instance is reused.
                                    move_to_next_Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(move_to_next_Activity);
                                }
                            } else {
                                isBackenabled = true;
                                // Data activation failure
                                Logger.d(TAG, "Data Activation Failed");
                                cancelDialog();
                                if (!isFinishing()) {
                                    CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.error_activating_service));
                                    cd.show();
                                }
                            }
                        } else {
                            cancelDialog();
                            if (!isFinishing()) {
                                CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.error_activating_service));
                                cd.show();
                            }
                        }
                    }
                });
            }
        };
    }

    // activate the plan

    private void activatePlan() {
        // Reads the session token from shared preferences and sends the CURRENT_MCCMNC left by the
        // last isValidRoamingLocation call, so it must follow that check. The reply goes to
        // mActivateResponseHandler.
        isActive = true;
        mDespatcher.activateNetwork(DataXSharedPreferences.getDataXSharedPreferences(getApplicationContext()).readStringPreference("token"), CURRENT_MCCMNC, purchaseId, mNetworkGroupId, mActivateResponseHandler);
    }

    private void initViews() {
        // The typeface result is not kept, so this call affects no view here.
        Typeface.createFromAsset(getAssets(), "proximanova_semibold.otf");

        mDespatcher = Despatcher.getmDespatcher(this);
        if (getIntent() != null) {
            // The purchase id and network group id come from the launching intent. The plan is
            // then loaded from the database by that id and can be null if no row matches.
            purchaseId = getIntent().getStringExtra("myPlanPurchaseId");
            mNetworkGroupId = getIntent().getStringExtra("selectedNetworkGroupId");
            userPurchaseItems = mDespatcher.getMyPlanByPurchaseIDfromDB(purchaseId);
            // save plan provider name, this name display in plan usage screen
            if (userPurchaseItems != null && userPurchaseItems.getDataXPlan() != null) {
                String providerName = userPurchaseItems.getDataXPlan().getProviderTitle();
                mDespatcher.saveStringInPreference("activate_plan_provider_name", providerName);
            }
        }

        btnStepClick = (customFontButtonView) findViewById(R.id.activation_btn_step_nxt);
        btnStepClick.setOnClickListener(this);

        mAdapter = new PlanActivationAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager_plan_activation);
        // The adapter must be set before setUiPageViewController, which sizes the dots from
        // mAdapter.getCount().
        mPager.setAdapter(mAdapter);

        closeAction = (ImageView) findViewById(R.id.cross_close);
        closeAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setUiPageViewController();
        // The listener is added after the dots exist, because onPageSelected indexes into the dots
        // array.
        mPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Opens the progress dialog first, and every early exit below closes it again. Activation
     * requires Wi-Fi to be off and a valid roaming location.
     */
    private void activatePlanFunction() {
        showDialog(this, getResources().getString(R.string.dialog_activating));

        int countActive = 0;

        if (!Utils.isWiFiEnabled(this)) {
            if (isValidRoamingLocation()) {

                // Counts plans that are both activated and enabled; deactivationPurchaseId ends as
                // the last match in list order. Example: A(active, enabled), B(active, disabled),
                // C(active, enabled) gives countActive 2 and the id of C.
                ArrayList<UserPurchaseItems> myPlanList = mDespatcher.getMyPlanPurchasefromDb();
                for (int i = 0; i < myPlanList.size(); i++) {
                    if (myPlanList.get(i).isCheckActivated() && myPlanList.get(i).isCheckEnabled()) {
                        deactivationPurchaseId = myPlanList.get(i).getId();
                        countActive++;
                    }
                }
                // When another plan is active, the progress dialog is closed and the user must
                // confirm replacing it before any ping is sent; choosing No leaves everything
                // unchanged.
                if (countActive > 0) {
                    cancelDialog();

                    String message = getResources().getString(R.string.deactivation_confirmation);
                    final CustomAlertMessageDialog dialog = new CustomAlertMessageDialog(PlanActivationSteps.this, null, message, CustomAlertMessageDialog.NotificationMode.OPTION);
                    // The buttons are taken from the dialog's own layout, so their listeners are
                    // set before it is shown.
                    Button yes_button = (Button) dialog.findViewById(R.id.yes_button);
                    Button no_button = (Button) dialog.findViewById(R.id.no_button);

                    yes_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isBackenabled = false;
                            // cancelDialog nulled the progress dialog, so showDialog builds a
                            // fresh one here.
                            showDialog(PlanActivationSteps.this, getResources().getString(R.string.dialog_activating));
                            mDespatcher.ping(true, mPingResponseHandler);
                            dialog.cancel();
                        }
                    });
                    no_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();

                } else {
                    // No plan to replace, so the ping goes out at once while the progress dialog
                    // from the start is still showing.
                    isBackenabled = false;
                    mDespatcher.ping(true, mPingResponseHandler);
                }
            } else {
                cancelDialog();
                if (!isFinishing()) {
                    // isValidRoamingLocation returns false only when a non-empty MCC is missing
                    // from the plan list, and in that case it has just filled pingFailed.
                    CustomDialog cd = new CustomDialog(PlanActivationSteps.this, pingFailed);
                    cd.show();
                }
            }
        } else {
            cancelDialog();
            if (!isFinishing()) {
                CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.wifi_disable_msg));
                cd.show();
            }
        }

    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute requires; like the
     * cross icon, it just closes the activity.
     */
    public void InstructionScreenCloseClickEvent(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Each dot id maps to the page with the same index; the Next button either advances or, on
        // page 4, starts activation.
        int pos;
        switch (v.getId()) {
            case R.id.activation_dots_id_1:
                mPager.setCurrentItem(0);
                break;

            case R.id.activation_dots_id_2:
                mPager.setCurrentItem(1);
                break;

            case R.id.activation_dots_id_3:
                mPager.setCurrentItem(2);
                break;

            case R.id.activation_dots_id_4:
                mPager.setCurrentItem(3);
                break;
            case R.id.activation_dots_id_5:
                mPager.setCurrentItem(4);
                break;

            case R.id.activation_btn_step_nxt:
                pos = mPager.getCurrentItem();
                // Because of short-circuiting, checkValidNetwork runs only on page 0 before the
                // warning has been shown, and it fills dataXnetwork before the message uses it.
                // The pager does not move while the warning is up.
                if (ispopupShown == false && pos == 0 && !checkValidNetwork() && isValidCountry) {
                    CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.invalid_registered_network) + " \"" + dataXnetwork + "\" " + getResources().getString(R.string.invalid_network_cont));
                    cd.show();
                    ispopupShown = true;
                } else {
                    // Pages 0 to 3 advance by one. On page 4, non-service plans start activation
                    // and service plans get a coming-soon message; setCurrentItem(4) then leaves
                    // the pager where it is.
                    if (pos < 4)
                        pos++;
                    else if (pos == 4) {
                        /**
                         * activate the plan
                         */
                        if (userPurchaseItems.getPlanType() != Constants.Plan_Type.SERVICE_PLAN) {
                            activatePlanFunction();
                        } else {
                            CustomDialog cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.figo_service_plan_comingsoon));
                            cd.show();
                        }

                    }
                    mPager.setCurrentItem(pos);
                }
                break;
        }
    }


    /**
     * Refreshes CURRENT_MCCMNC and joins the plan's countries, for example ["spain", "france"]
     * gives "spain, france". The first three characters of the MCC+MNC are the MCC, for example
     * "21407" gives "214", which is matched against the plan's surfing countries.
     */
    private boolean isValidRoamingLocation() {
        boolean status = false;
        CURRENT_MCCMNC = Utils.getNetworkMccMnc(this);
        Logger.d(TAG, "Connected Mccmnc :" + CURRENT_MCCMNC);

        ArrayList<String> countries = MyPlansController.getMyPlansController(this).getSupportedCountryListOfThePlanId(userPurchaseItems.getId());

        String countries_string = "";
        for (int i = 0; i < countries.size(); i++) {
            countries_string = countries_string + countries.get(i);
            if (i != countries.size() - 1)
                countries_string = countries_string + ", ";
        }

        // The inner isEmpty test repeats the outer one, and status is still false on entry, so
        // only the emptiness of CURRENT_MCCMNC picks the branch.
        if (status == false && !CURRENT_MCCMNC.isEmpty()) {
            if (!CURRENT_MCCMNC.isEmpty()) {

                if (MyPlansController.getMyPlansController(this).isMCCPresentInSurfingCountriesList(CURRENT_MCCMNC.substring(0, 3).toLowerCase(), userPurchaseItems.getDataXPlan().getCountryName(), userPurchaseItems.getId(), mNetworkGroupId)) {
                    status = true;
                } else {
                    pingFailed = getResources().getString(R.string.cant_activate_other_countries) + " " + countries_string;
                }
            }
        } else if (status == false && CURRENT_MCCMNC.isEmpty()) {
            // no network MCC/MNC: fall back to the plan's countries
            CURRENT_MCCMNC = countries_string;
            // With no MCC+MNC the check passes, and the joined country list replaces
            // CURRENT_MCCMNC, which is what activateNetwork then receives.
            status = true;
        }
        return status;
    }


    /**
     * Check the valid registered network with respect to dataplan network
     */


    private boolean checkValidNetwork() {
        // Compares the plan's provider title with the registered operator name, ignoring case; it
        // returns false when no plan was loaded.
        boolean isValidNetwork = false;
        if (userPurchaseItems != null) {
            dataXnetwork = userPurchaseItems.getDataXPlan().getProviderTitle();
            registeredNetwork = Utils.getOperatorName(this);
            isValidNetwork = dataXnetwork.equalsIgnoreCase(registeredNetwork);
        }
        return isValidNetwork;
    }

    /**
     * Runs on every resume. It refreshes CURRENT_MCCMNC for onPageSelected, then tests each MCC of
     * the stored home country against the plan's country list and stops at the first match.
     */
    private void checkIsvalidRoamingCountry() {

        boolean status = false;
        isValidCountry = true;
        CURRENT_MCCMNC = Utils.getNetworkMccMnc(this);
        Logger.d(TAG, "Connected Mccmnc :" + CURRENT_MCCMNC);

        HomeCountry rc = mDespatcher.getHomeCountry();
        if (rc != null) {
            for (int i = 0; i < rc.getMcc_array().size(); i++) {
                if (MyPlansController.getMyPlansController(this).isMCCPresentInSurfingCountriesList(rc.getMcc_array().get(i), userPurchaseItems.getDataXPlan().getCountryName(), userPurchaseItems.getId(), mNetworkGroupId)) {
                    status = true;
                    break;
                }
            }
        }
        // Also reached when no home country is stored. The countries are shown capitalised, for
        // example "SPAIN" becomes "Spain".
        if (status == false) {
            isValidCountry = false;

            ArrayList<String> countries = MyPlansController.getMyPlansController(this).getSupportedCountryListOfThePlanId(userPurchaseItems.getId());

            String countries_string = "";
            for (int i = 0; i < countries.size(); i++) {
                countries_string = countries_string + countries.get(i).substring(0, 1).toUpperCase() + countries.get(i).substring(1).toLowerCase();
                if (i != countries.size() - 1)
                    countries_string = countries_string + ", ";
            }
            // The previous dialog is cancelled before it is replaced, so repeated resumes do not
            // stack dialogs; onDestroy cancels the last one.
            if (cd != null)
                cd.cancel();
            cd = new CustomDialog(PlanActivationSteps.this, getResources().getString(R.string.cant_activate_other_countries) + getResources().getString(R.string.space) + countries_string);
            cd.show();
        }
    }

    /**
     * Reuses a single progress dialog: the message applies only when a new one is built and is
     * ignored while one exists. It cannot be cancelled, so the user cannot dismiss it mid-request,
     * and nothing is shown once the activity is finishing.
     */
    private void showDialog(Context context, String message) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = new CustomProgressDialog(context, message);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Nulling the field makes the next showDialog build a fresh dialog, and a second call does
     * nothing.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Changing the page updates the Next button and restyles the dots.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 4) {
                btnStepClick.setText(R.string.activate_plan);
                // On page 4 the button is disabled when there is no MCC+MNC or its MCC is not in
                // the plan's list. Short-circuiting means substring runs only on a non-empty
                // value.
                if (CURRENT_MCCMNC == null || CURRENT_MCCMNC.isEmpty()
                        || !MyPlansController.getMyPlansController(
                        getApplicationContext())
                        .isMCCPresentInSurfingCountriesList(
                                CURRENT_MCCMNC.substring(0, 3).toLowerCase(),
                                userPurchaseItems.getDataXPlan().getCountryName(),
                                userPurchaseItems.getId(), mNetworkGroupId)) {

                    btnStepClick.setEnabled(false);
                    btnStepClick.setClickable(false);
                    btnStepClick.setBackgroundColor(getResources().getColor(R.color.inactive_state_color));
                }
            } else {
                // Every other page re-enables the button and restores the Next label, undoing any
                // disabling done on page 4.
                btnStepClick.setEnabled(true);
                btnStepClick.setClickable(true);
                btnStepClick.setBackgroundColor(getResources().getColor(R.color.text_tab_selected));
                btnStepClick.setText(R.string.next);
            }
            // Example with position 2 of 5 dots: dots 0 and 1 get not_selected, dots 3 and 4 get
            // the plain circle, and dot 2 is then overwritten as selected.
            for (int i = 0; i < position; i++) {
                dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle_not_selected));
            }

            for (int i = position; i < dotsCount; i++) {
                dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle));
            }

            dots[position].setBackground(getResources().getDrawable(R.drawable.navigation_circle_selected));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * Builds one clickable dot per adapter page. Only the first five get ids, which are the ids
     * onClick maps to pages 0 to 4. The 40 passed to setMarginStart is in pixels, not dp.
     */
    private void setUiPageViewController() {
        LinearLayout viewPager = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(40);
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            switch (i) {
                case 0:
                    dots[0].setId(R.id.activation_dots_id_1);
                    break;
                case 1:
                    dots[1].setId(R.id.activation_dots_id_2);
                    break;
                case 2:
                    dots[2].setId(R.id.activation_dots_id_3);
                    break;
                case 3:
                    dots[3].setId(R.id.activation_dots_id_4);
                    break;
                case 4:
                    dots[4].setId(R.id.activation_dots_id_5);
                    break;
                default:
                    break;
            }
            dots[i].setOnClickListener(this);
            dots[i].setBackground(getResources().getDrawable(R.drawable.navigation_circle));
            viewPager.addView(dots[i], params);
        }
        // The first dot starts selected to match the pager's initial page; this assumes the
        // adapter has at least one page.
        dots[0].setBackground(getResources().getDrawable(R.drawable.navigation_circle_selected));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // send screen name for tracking
        FiGO.getInstance().trackScreenView(this.getClass().getSimpleName());
        // move animation from bottom to top
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        // Repeats the home-country check and refreshes CURRENT_MCCMNC each time the screen returns
        // to the foreground.
        checkIsvalidRoamingCountry();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is closed when the screen leaves the foreground; a handler arriving
        // later only calls cancelDialog, which then has nothing to close.
        cancelDialog();
        // move animation from top to bottom
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDialog();
        // The last country dialog is cancelled along with the progress dialog.
        if (cd != null)
            cd.cancel();

        // Only the handler fields are cleared; the Runnables they post still check isFinishing
        // before showing any dialog.
        mPingResponseHandler = null;
        mActivateResponseHandler = null;
    }

}
