/*
 * Shows the signed-in user's purchased data plans as a sorted list and keeps their usage and an
 * "Updated …" label current. onResume picks one of three views: not logged in, no plans, or the
 * list read from the local database. When the "refresh_my_plans" preference is set and no plans
 * are held, it asks the server for plan usage with this fragment as callback. responseRecieved
 * posts planUpdateRunner to the main looper; on success it reloads the database list and calls
 * setToAdapter, which sorts the list and starts two timers. updateTimerThread rewrites the label
 * every second from startTime, and refreshTimely calls doRefresh to request fresh usage for the
 * first active plan, whose reply comes back through responseRecieved. onPause stores startTime in
 * preferences and stops both timers.
 */
package com.garranex.datax.ui.activities.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.Country;
import com.garranex.datax.model.rest.HomeCountry;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomProgressBar;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.myplan.MyPlanAdapter;
import com.garranex.datax.ui.activities.myplan.MyProgress;
import com.garranex.datax.ui.activities.signup.Login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as the fragment, the callback for plan-usage requests (responseRecieved) and a click
 * listener, so results of server calls made with "this" come back here.
 */
public class MyPlans extends Fragment implements View.OnClickListener, HandleResponseRecieved {
    private static final String TAG = MyPlans.class.getSimpleName();
    /**
     * Static, so the count is shared by every instance and outlives the fragment; onResume resets
     * it to 0 only on the branch that shows the list, and setToAdapter adds to it.
     */
    private static int activePlanCount = 0;
    Button btnExplore;
    Button btnSignin;
    private LinearLayout linearLayout_noplans;
    private LinearLayout linearLayout_notloggedin;
    private CustomProgressBar customProgressBar;
    private RelativeLayout refreshLayout;
    private TextView txtUpdatedTime;

    private ArrayList<UserPurchaseItems> myPlanList;
    private MyPlanAdapter myPlanAdapter;
    private ListView lvMyPlan;
    /**
     * Handles the two buttons shown on the empty and not-logged-in screens.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.d(TAG, "OnClick of my tabs called");
            switch (v.getId()) {

            case R.id.explore_btn:
                ((Home) getActivity()).setSelectedtab(0);
                break;
            case R.id.btn_signin:
                Intent i = new Intent(getActivity(), Login.class);
                startActivity(i);
                break;
            }
        }
    };

    /**
     * Opens PlanUsage for the tapped plan. The position indexes myPlanList directly, which matches
     * the adapter because setToAdapter assigns the sorted list to myPlanList before loading the
     * adapter from it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The progress text is read from the tapped row view; rows without a perc_progress
            // view send no progress extra and keep the previously saved preference.
            TextView myProgress = (TextView) view.findViewById(R.id.perc_progress);
            if (myPlanList.size() > 0) {
                Intent planUsageIntent = new Intent(getActivity(), PlanUsage.class);
                planUsageIntent.putExtra("myPlanPurchaseId", myPlanList.get(position).getId());
                planUsageIntent.putExtra("hash", myPlanList.get(position).getBackgroundImageHash());
                planUsageIntent.putExtra("dataXPlanId", myPlanList.get(position).getDataXPlan().getId());
                if (myProgress != null) {
                    planUsageIntent.putExtra("myPlanProgress", myProgress.getText().toString());
                    mDespatcher.saveStringInPreference("my_plan_progress", myProgress.getText().toString());
                }
                // The same purchase id, image hash and plan id are also written to preferences, so
                // they remain available even without the intent extras.
                mDespatcher.saveStringInPreference("purchase_id", myPlanList.get(position).getId());
                mDespatcher.saveStringInPreference("hash", myPlanList.get(position).getBackgroundImageHash());
                mDespatcher.saveStringInPreference("data_x_plan_id", myPlanList.get(position).getDataXPlan().getId());
                startActivity(planUsageIntent);
            }
        }
    };

    /**
     * Milliseconds since startTime, recomputed on each tick of updateTimerThread.
     */
    private long updatedTime = 0L;
    /**
     * Time of the last successful usage update; the label's age is measured from it, and it is
     * restored from the "myPlan" preference in onResume.
     */
    private long startTime = 0L;
    /**
     * Drives updateTimerThread, the once-a-second label update.
     */
    private Handler customHandler = new Handler();
    /**
     * Drives refreshTimely, the delayed usage refresh.
     */
    private Handler refreshTimelyHandler = new Handler();

    private CustomProgressDialog dialog = null;
    private Context mContext;
    private Despatcher mDespatcher;
    /**
     * Holds the latest response code and result bundle from responseRecieved until
     * planUpdateRunner reads them on the main thread.
     */
    private int responsCode;
    private Bundle lresultData;
    private MyPlansIDComparator mMyPlansIDComparator;
    private MyPlansComparator myPlansComparator;
    private Activity mActivity;
    /**
     * Id of the active plan last seen by doRefresh or updateTimerThread; onPause saves startTime
     * under this key when it is non-empty.
     */
    private String userPurchaseId = "";

    private String RoamingNwMccMnc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so this replaces the activity stored there with the
        // application context for the rest of the fragment's life.
        mContext = getActivity().getApplicationContext();
        mDespatcher = Despatcher.getmDespatcher(mContext);
        myPlanList = new ArrayList<>();
        // The adapter wraps a list created here and is reloaded through clear and addAll in
        // setToAdapter, so it survives view recreation in onCreateView.
        myPlanAdapter = new MyPlanAdapter(mContext, myPlanList);
        mMyPlansIDComparator = new MyPlansIDComparator();
        myPlansComparator = new MyPlansComparator();
        // Read once per fragment creation; only MyPlansCountryComparator reads it.
        RoamingNwMccMnc = Utils.getNetworkMccMnc(mContext);
        Logger.d(TAG, "RoamingNwMccMnc = " + RoamingNwMccMnc);
        Logger.d(TAG, "On Create of MyPlansFragment");

    }

    /**
     * Runs on the main thread and reads lresultData when it runs, not when it was posted, so a
     * second response arriving first decides the outcome. The bundle must contain "result_status".
     */
    private Runnable planUpdateRunner = new Runnable() {
        public void run() {
            customProgressBar.setVisibility(View.GONE);
            String myPlanCount = lresultData.getString("result_status");
            // "no_plans" clears the refresh flag and shows the empty screen without starting any
            // timer.
            if (myPlanCount.equals("no_plans")) {
                cancelDialog();
                mDespatcher.saveBooleanInPreference("refresh_my_plans", false);
                linearLayout_noplans.setVisibility(View.VISIBLE);
                linearLayout_notloggedin.setVisibility(View.GONE);
                lvMyPlan.setVisibility(View.GONE);

            } else if (myPlanCount.equals("success")) {
                // Clearing "refresh_my_plans" lets a later onResume load from the database instead
                // of asking the server again.
                mDespatcher.saveBooleanInPreference("refresh_my_plans", false);
                cancelDialog();
                DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("myPlan",
                        System.currentTimeMillis());
                // planUpdateRunner itself runs on the main looper, so this Handler binds to the
                // main thread and the posted runnable runs there after the current message
                // finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * Get MyPlanPurchaselist from database
                         */
                        myPlanList = mDespatcher.getMyPlanPurchasefromDb();
                        // Stamps every active, enabled plan's id with the current time, marking
                        // when its usage was last refreshed.
                        for (int x = 0; x < myPlanList.size(); x++) {
                            if ((myPlanList.get(x).isCheckActivated()) && (myPlanList.get(x).isCheckEnabled())) {
                                DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference(
                                        myPlanList.get(x).getId(), System.currentTimeMillis());

                            }
                        }
                        // Resetting startTime makes the label read "just now" on the next tick.
                        startTime = System.currentTimeMillis();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    setToAdapter();
                                }
                            });
                        }
                    }
                });

            } else {

                if (getActivity() != null) {
                    cancelDialog();

                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                // Any other status, for example a failed request, leaves the list as it is.
                Logger.d(TAG, "Result from my plan Api call error" + myPlanCount);

                // Re-arms the timers only when active plans were counted, so a failed refresh is
                // retried 10 s later.
                if (activePlanCount > 0) {
                    updateAndRefreshPlanTimer();
                }

            }

        }
    };

    @Override
    public void responseRecieved(int responseCode, Bundle resultData) {
        // May be called from a background thread, so the result is stored in fields and the UI
        // work is posted to the main looper.
        responsCode = responseCode;
        lresultData = resultData;
        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(planUpdateRunner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate View of MyPlansFragment");
        final View view = inflater.inflate(R.layout.fragment_my_plans, container, false);
        lvMyPlan = (ListView) view.findViewById(R.id.my_plan_list);
        // The adapter from onCreate is attached to the new ListView, so rows return as soon as
        // setToAdapter refills it.
        lvMyPlan.setAdapter(myPlanAdapter);
        btnExplore = (Button) view.findViewById(R.id.explore_btn);
        btnSignin = (Button) view.findViewById(R.id.btn_signin);
        linearLayout_noplans = (LinearLayout) view.findViewById(R.id.linear_layout_no_plan);
        linearLayout_notloggedin = (LinearLayout) view.findViewById(R.id.linear_layout_no_plan_notloggedin);
        MyProgress progress = (MyProgress) view.findViewById(R.id.my_plan_list_data_progress);
        refreshLayout = (RelativeLayout) view.findViewById(R.id.my_plan_list_refresh_layout);
        txtUpdatedTime = (TextView) view.findViewById(R.id.textView_update_time);
        customProgressBar = (CustomProgressBar) view.findViewById(R.id.custom_refresh_dialog);
        btnExplore.setOnClickListener(onClickListener);
        btnSignin.setOnClickListener(onClickListener);
        lvMyPlan.setOnItemClickListener(onItemClickListener);

        return view;
    }

    /**
     * Requires the views from onCreateView. When logged in it counts active plans, starts the
     * timers if any exist, sorts, and replaces the adapter contents; otherwise it shows the
     * not-logged-in layout and stops the timers.
     */
    private void setToAdapter() {
        if (mDespatcher.getBooleanFromPreference("isLoggedIn")) {
            // With an empty list the visibility is left untouched, so whichever layout was showing
            // stays up.
            if (myPlanList.size() > 0) {
                linearLayout_noplans.setVisibility(View.GONE);
                lvMyPlan.setVisibility(View.VISIBLE);
                linearLayout_notloggedin.setVisibility(View.GONE);
            }
            // Adds to activePlanCount without resetting it here; onResume zeroes it before its own
            // call.
            for (int x = 0; x < myPlanList.size(); x++) {
                if ((myPlanList.get(x).isCheckActivated()) && (myPlanList.get(x).isCheckEnabled())) {
                    activePlanCount++;
                }
            }
            if (activePlanCount > 0) {
                updateAndRefreshPlanTimer();
            }

            // The sorted list is stored back into myPlanList so item-click positions match the
            // rows.
            myPlanList = sortMyPlanList(myPlanList);

            myPlanAdapter.clear();
            myPlanAdapter.addAll(myPlanList);
            myPlanAdapter.notifyDataSetChanged();

        } else {
            linearLayout_notloggedin.setVisibility(View.VISIBLE);
            linearLayout_noplans.setVisibility(View.GONE);
            lvMyPlan.setVisibility(View.GONE);
            cancelTimers();
        }
    }

    /**
     * Removing each runnable before posting keeps a single pending copy per handler. Both the
     * label update and the usage refresh fire after 10 s. Nothing is posted while the fragment is
     * not resumed, since onPause has stopped the timers and onResume starts them again.
     */
    private void updateAndRefreshPlanTimer() {
        if (!isResumed()) {
            return;
        }
        if (customHandler != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }
        customHandler.postDelayed(updateTimerThread, 10000);
        if (refreshTimelyHandler != null) {
            refreshTimelyHandler.removeCallbacks(refreshTimely);
        }
        refreshTimelyHandler.postDelayed(refreshTimely, 10000);
    }

    /**
     * Called before server requests, in doRefresh, on logout and in onPause, so neither timer
     * fires while a request is pending or the fragment is hidden; setToAdapter or the error branch
     * of planUpdateRunner starts them again.
     */
    private void cancelTimers() {
        if (refreshTimelyHandler != null) {
            refreshTimelyHandler.removeCallbacks(refreshTimely);
        }
        if (customHandler != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "onResume of MyPlansFragment");
        super.onResume();

        // The "isLoggedIn" preference decides every view state here, and setToAdapter checks it
        // again.
        if (!mDespatcher.getBooleanFromPreference("isLoggedIn")) {
            linearLayout_notloggedin.setVisibility(View.VISIBLE);
            linearLayout_noplans.setVisibility(View.GONE);
            lvMyPlan.setVisibility(View.GONE);
            cancelTimers();

        } else {
            // Set to true here and to false in onPause, recording whether the plans screen is on
            // screen.
            DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("is_myplanvisible", true);
            // Unless "deactivate_pending_service" is set, the list held in memory is dropped so
            // the checks below reload it.
            if (!mDespatcher.getBooleanFromPreference("deactivate_pending_service")) {
                myPlanList = null;

            }

            // Reads the database only when no server refresh is pending; with "refresh_my_plans"
            // set the list stays empty and the server request below runs instead.
            if (((myPlanList == null) || (myPlanList.isEmpty())) && (!mDespatcher.getBooleanFromPreference("refresh_my_plans"))) {
                myPlanList = mDespatcher.getMyPlanPurchasefromDb();
            }

            if ((myPlanList == null) || (myPlanList.isEmpty())) {

                linearLayout_noplans.setVisibility(View.VISIBLE);
                lvMyPlan.setVisibility(View.GONE);
                linearLayout_notloggedin.setVisibility(View.GONE);
                // Shows a blocking dialog and asks the server for usage details with this fragment
                // as callback; planUpdateRunner later closes the dialog.
                if (mDespatcher.getBooleanFromPreference("refresh_my_plans")) {
                    showDialog(getActivity(), "Please wait...");
                    mDespatcher.dataxPlanUsageDetails(mDespatcher.getStringFromPreference("token"), "", "", false, this);
                    cancelTimers();
                }

            } else {
                // Zeroed here because setToAdapter adds to the static count on every call.
                activePlanCount = 0;

                startTime = System.currentTimeMillis();
                // A saved "myPlan" time of 0 means none was stored, so startTime stays at now;
                // otherwise the label keeps counting from the last saved update.
                long st = DataXSharedPreferences.getDataXSharedPreferences(getActivity()).getLongPreference("myPlan");

                if (st != 0)
                    startTime = st;

                // While purchases may still be pending, asks the server how many remain; the reply
                // goes to mHandleUserPendingPurchasesResponse.
                if (DataXSharedPreferences.getDataXSharedPreferences(mContext).getBooleanPreference(
                        "pending_user_purchase_pref", false)) {

                    mDespatcher.fetchUserPendingPurchases(mDespatcher.getStringFromPreference("token"),
                            mHandleUserPendingPurchasesResponse);
                }

                // Shows the list from the database at once, before any pending-purchase reply
                // arrives.
                setToAdapter();
            }

        }
    }

    /**
     * Splits the plans into five groups and joins them in this order: active, current-country,
     * other-country, expired, service. For example, A active, B expired, C inactive service, D
     * inactive with a matching ISO code, E inactive "France" and F inactive with no country name
     * give A, D, F, E, B, C.
     */
    public ArrayList<UserPurchaseItems> sortMyPlanList(ArrayList<UserPurchaseItems> myPlanList) {
        ArrayList<UserPurchaseItems> planList = myPlanList;
        ArrayList<UserPurchaseItems> list;
        try {
            list = new ArrayList<UserPurchaseItems>();

            int c = 0;
            int x = 0;
            int y = 0;
            int z = 0;
            int w = 0;
            int i = 0;
            ArrayList<UserPurchaseItems> activatedPlanList = new ArrayList<UserPurchaseItems>();
            ArrayList<UserPurchaseItems> currentCountryList = new ArrayList<UserPurchaseItems>();
            ArrayList<UserPurchaseItems> countryWisePlanList = new ArrayList<UserPurchaseItems>();
            ArrayList<UserPurchaseItems> expiredPlanList = new ArrayList<UserPurchaseItems>();
            ArrayList<UserPurchaseItems> serviceplanList = new ArrayList<UserPurchaseItems>();

            String iso = Utils.getCountryISO(mContext);
            HomeCountry country = Utils.getCountryFromIso(iso);

            // Pre-orders the list through the dispatcher; each bucket keeps that order except the
            // other-country bucket, which is sorted below.
            planList = mDespatcher.getSortedMyPlans(planList);
            for (i = 0; i < planList.size(); i++) {

                // The expiry test comes first, so an expired service plan goes to the expired
                // bucket, not the service one.
                if (!planList.get(i).isExpired()) {
                    if ((planList.get(i).isCheckActivated()) && (planList.get(i).isCheckEnabled())) {

                        activatedPlanList.add(c, planList.get(i));
                        c++;
                    } else {
                        // Only non-expired plans that are not both activated and enabled reach
                        // this test.
                        if (planList.get(i).getPlanType() == Constants.Plan_Type.SERVICE_PLAN) {
                            serviceplanList.add(y, planList.get(i));
                            y++;
                            continue;
                        }

                        else {
                            // A plan counts as current-country when its ISO code matches the
                            // device ISO code, or the three-letter code of the country that ISO
                            // code maps to; plans with no country name join the other-country
                            // bucket.
                            if (planList.get(i).getDataXPlan().getCountryName() != null) {
                                if ((planList.get(i).getDataXPlan().getCountryIsoCode().equalsIgnoreCase(iso))
                                        || (country != null && planList.get(i).getDataXPlan().getCountryIsoCode()
                                                .equalsIgnoreCase(country.getCode3()))) {
                                    currentCountryList.add(x, planList.get(i));
                                    x++;
                                }

                                else {
                                    countryWisePlanList.add(z, planList.get(i));
                                    z++;
                                }

                            } else {
                                countryWisePlanList.add(z, planList.get(i));
                                z++;
                            }

                        }

                    }
                } else {
                    expiredPlanList.add(w, planList.get(i));
                    w++;
                }
            }

            // Sorts only the other-country bucket, alphabetically by country name with
            // String.compareTo.
            Collections.sort(countryWisePlanList, new Comparator<UserPurchaseItems>() {
                @Override
                public int compare(UserPurchaseItems lhs, UserPurchaseItems rhs) {
                    // Plans with no country name come first, and two of them compare as equal.
                    String lhsName = lhs.getDataXPlan().getCountryName();
                    String rhsName = rhs.getDataXPlan().getCountryName();
                    if (lhsName == null || rhsName == null) {
                        return lhsName == rhsName ? 0 : (lhsName == null ? -1 : 1);
                    }
                    return lhsName.compareTo(rhsName);
                }
            });

            // k tracks the next free index, so each add(k, …) appends and the groups follow one
            // another.
            int k = 0;
            for (i = 0; i < activatedPlanList.size(); i++) {
                list.add(i, activatedPlanList.get(i));
                k++;
            }

            for (i = 0; i < currentCountryList.size(); i++) {
                list.add(k, currentCountryList.get(i));
                k++;
            }
            for (i = 0; i < countryWisePlanList.size(); i++) {
                list.add(k, countryWisePlanList.get(i));
                k++;
            }
            for (i = 0; i < expiredPlanList.size(); i++) {
                list.add(k, expiredPlanList.get(i));
                k++;
            }
            for (i = 0; i < serviceplanList.size(); i++) {
                list.add(k, serviceplanList.get(i));
                k++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            list = myPlanList;
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }

    }

    /**
     * Both fields hold the activity until onCreate replaces mContext; mActivity stays the activity
     * and is used for runOnUiThread in planUpdateRunner.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mActivity = activity;

    }

    /**
     * Handles the pending-purchase count. Only a 200 code with "success" status is acted on, and
     * "code" must parse as an integer or Integer.parseInt throws NumberFormatException on the main
     * thread.
     */
    private HandleResponseRecieved mHandleUserPendingPurchasesResponse = new HandleResponseRecieved() {
        @Override
        public void responseRecieved(final int responseCode, final Bundle resultData) {
            final Bundle lresultData = resultData;
            final int resCode = responseCode;
            Handler mHandler = new Handler(mContext.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resCode == 200) {
                        String resultStatus = lresultData.getString("result_status");
                        if (resultStatus != null && resultStatus.equals("success")) {
                            int numberOfPendingPurchases = Integer.parseInt(lresultData.getString("code"));

                            // When no purchases remain pending, refreshes usage at once and clears
                            // the flag so onResume stops asking.
                            if (numberOfPendingPurchases == 0) {
                                doRefresh();
                                DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference(
                                        "pending_user_purchase_pref", false);
                            }

                        }

                    }
                }
            });
        }
    };

    /**
     * Returns the dispatcher's result for the request, or false when offline or when no plan is
     * both activated and enabled.
     */
    private synchronized boolean doRefresh() {
        boolean status = false;
        if (Utils.isConnectedToInternet(mContext)) {
            // Refreshes only the first active, enabled plan; the reply reaches responseRecieved
            // because this fragment is passed as callback.
            for (int x = 0; x < myPlanList.size(); x++) {
                if ((myPlanList.get(x).isCheckActivated()) && (myPlanList.get(x).isCheckEnabled())) {
                    userPurchaseId = myPlanList.get(x).getId();
                    status = mDespatcher.refreshPlanUsage(mDespatcher.getStringFromPreference("token"),
                            myPlanList.get(x), false, this);
                    // Timers stop while the request runs; planUpdateRunner starts them again
                    // through setToAdapter or its error branch.
                    cancelTimers();
                    break;
                }
            }
        } else {
            // Offline: shows the progress bar for 2 s, then re-arms both timers, so a retry
            // happens about every 12 s until the device is online.
            customProgressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    customProgressBar.setVisibility(View.GONE);
                    updateAndRefreshPlanTimer();
                }
            }, (2 * 1000));
        }
        return status;

    }

    /**
     * Posted by updateAndRefreshPlanTimer; it runs once per posting and does not repost itself.
     */
    private Runnable refreshTimely = new Runnable() {
        @Override
        public void run() {
            doRefresh();
        }
    };

    /**
     * Orders plans by numeric plan id from largest to smallest; every id must parse as an int,
     * else Integer.parseInt throws NumberFormatException.
     */
    class MyPlansIDComparator implements Comparator<UserPurchaseItems> {

        @Override
        public int compare(UserPurchaseItems lhs, UserPurchaseItems rhs) {
            return Integer.parseInt(lhs.getDataXPlan().getId()) == Integer.parseInt(rhs.getDataXPlan().getId()) ? 0
                    : (Integer.parseInt(lhs.getDataXPlan().getId()) < Integer.parseInt(rhs.getDataXPlan().getId()) ? 1
                            : -1);
        }

    }

    class MyPlansCountryComparator implements Comparator<UserPurchaseItems> {

        @Override
        public int compare(UserPurchaseItems lhs, UserPurchaseItems rhs) {
            try {
                String lhsMCCMNC = ((Country) lhs.getDataXPlan().getSurfingCountries().get(0)).getMccmnc();
                String rhsMCCMNC = ((Country) rhs.getDataXPlan().getSurfingCountries().get(0)).getMccmnc();
                if (lhsMCCMNC.equals(RoamingNwMccMnc)) {

                }

                if (rhsMCCMNC.equals(RoamingNwMccMnc)) {

                }
            } catch (Exception e) {
            }
            return 0;
        }

    }

    /**
     * Puts plans that are both activated and enabled before the rest and treats plans within each
     * group as equal, so a stable sort keeps their order.
     */
    class MyPlansComparator implements Comparator<UserPurchaseItems> {

        @Override
        public int compare(UserPurchaseItems lhs, UserPurchaseItems rhs) {
            boolean lhsIsActivated = ((lhs.isCheckActivated()) && (lhs.isCheckEnabled())) ? true : false;
            boolean rhsIsActivated = ((rhs.isCheckActivated()) && (rhs.isCheckEnabled())) ? true : false;
            return lhsIsActivated == rhsIsActivated ? 0 : (lhsIsActivated ? -1 : 1);
        }

    }

    /**
     * Recomputes the label's age from startTime on each run. For example, 3,725,000 ms gives secs
     * 3725, mins 62, hours 1, days 0, weeks 0, which reaches the hours == 1 branch; 150,000 ms
     * gives mins 2 and shows 2 with the mins_ago string.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            updatedTime = System.currentTimeMillis() - startTime;

            // Each unit is floor-divided from the one before, so mins, hours, days and weeks are
            // all totals rather than remainders.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            int hours = mins / 60;
            int days = hours / 24;
            int weeks = days / 7;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            int c = 0;
            // Counts active plans and records the last one's id for onPause.
            if (myPlanList != null) {
                for (int i = 0; i < myPlanList.size(); i++) {
                    if ((myPlanList.get(i).isCheckActivated()) && (myPlanList.get(i).isCheckEnabled())) {
                        userPurchaseId = myPlanList.get(i).getId();
                        c++;
                    }
                }
            }

            if (getActivity() != null) {
                // The offline refresh banner appears only once the update is at least a minute
                // old, the device is offline and some plan is active.
                if (mins >= 1 && !Utils.isConnectedToInternet(getActivity()) && c > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);

                }
                // Branches are tried in order from the smallest unit to the largest; each later
                // branch relies on the earlier ones having excluded smaller ages.
                if (mins < 1 && hours < 1 && days < 1 && weeks < 1) {
                    // Updated : just now
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space)
                            + getResources().getString(R.string.updated_just_now));
                } else if (days < 1 && weeks < 1 && hours < 1 && mins >= 1) {// min

                    if (mins == 1) {
                        txtUpdatedTime.setText(getResources().getString(R.string.updated)
                                + getResources().getString(R.string.space)
                                + getResources().getString(R.string.updated_a_min_ago));
                    } else {
                        txtUpdatedTime.setText(getResources().getString(R.string.updated)
                                + getResources().getString(R.string.space) + mins + getResources().getString(
                                        R.string.space) + getResources().getString(R.string.mins_ago));
                    }
                } else if (hours == 1 && days < 1 && weeks < 1) {
                    // Updated: an hour ago
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space)
                            + getResources().getString(R.string.updated_an_hour_ago));
                } else if (hours > 1 && days < 1 && weeks < 1) {
                    // Updated: N hours ago
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space) + hours
                            + getResources().getString(R.string.space) + getResources().getString(R.string.hours_ago));
                } else if (days == 1 && weeks < 1) {
                    // Updated: yesterday
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space)
                            + getResources().getString(R.string.updated_yesterday));
                } else if (days > 1 && weeks < 1) {
                    // Updated: N days ago
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space) + days
                            + getResources().getString(R.string.space) + getResources().getString(R.string.days_ago));
                } else if (weeks == 1) {
                    // Updated: last week
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space)
                            + getResources().getString(R.string.updated_last_week));
                } else if (weeks > 1) {
                    // Updated: N weeks ago
                    txtUpdatedTime.setText(getResources().getString(R.string.updated) + getResources().getString(R.string.space) + weeks
                            + getResources().getString(R.string.space) + getResources().getString(R.string.weeks_ago));
                }
            }

            // Re-posts itself every second until cancelTimers() removes it from customHandler.
            customHandler.postDelayed(this, 1000);

        }
    };

    /**
     * Saves startTime under "myPlan" so a new instance's onResume continues the label from the
     * last update.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("myPlan",
                startTime);

    }

    /**
     * Nulling the field makes a second call do nothing and lets showDialog create a new dialog.
     */
    private void cancelDialog() {

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

    }

    /**
     * Saves startTime under "myPlan" and under the last active plan's id, then stops both timers
     * and closes any open dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("myPlan",
                startTime);
        // userPurchaseId stays empty until doRefresh or updateTimerThread has seen an active plan.
        if (!userPurchaseId.isEmpty()) {
            DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference(userPurchaseId,
                    startTime);
        }
        DataXSharedPreferences.getDataXSharedPreferences(getActivity()).savePreference("is_myplanvisible", false);

        cancelTimers();
        cancelDialog();

    }

    /**
     * The dialog cannot be closed by touching outside it; cancelDialog closes it.
     */
    private void showDialog(Context context, String message) {
        dialog = new CustomProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns true when any running service has the given class's name, checking every entry
     * returned by getRunningServices(Integer.MAX_VALUE).
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
