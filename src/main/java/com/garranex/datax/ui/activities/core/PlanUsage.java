package com.garranex.datax.ui.activities.core;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranex.datax.FiGO;
import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.MyPlansController;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.instruction.PlanActivationSteps;
import com.garranex.datax.ui.activities.instruction_deactivate.PlanDeactivationSteps;
import com.garranex.datax.ui.activities.myplan.MyProgress;
import com.garranex.datax.ui.activities.myplantopup.MyPlanTopUp;
import com.garranex.datax.ui.activities.plans.PlanInfo;
import com.garranex.datax.ui.activities.profile.UsageSlideListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Usage of one purchase, named by the "myPlanPurchaseId" extra (or the "purchase_id" preference).
 * From here the plan is activated, deactivated, topped up, its details shown and the country it
 * is used in chosen. "purchase_successful" means the plan just changed, so its usage is refreshed.
 */
public class PlanUsage extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = PlanUsage.class.getSimpleName();
    private static final int SELECT_COUNTRY = 50;
    private static final String GET_IMAGE_URL = "https://plans-api.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=&hash=";
    private Despatcher mDespatcher;
    private String purchaseId;
    private UserPurchaseItems userPurchaseItems;
    private boolean isActive, isExpired;
    private String countryName;
    private TextView tvCountry, tvTitle, tvProvider, tvState, tvPercent, tvRemaining, tvValidity;
    private MyProgress progress;
    private Button btnActivate;

    private HandleResponseRecieved mHandleUsageResponse = new HandleResponseRecieved() {
        @Override
        public void responseRecieved(final int responseCode, final Bundle resultData) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "Usage refresh: " + responseCode + " " + resultData.getString("result_status"));
                    if (responseCode == 200 && "success".equals(resultData.getString("result_status")) && !isFinishing()) {
                        loadPlan();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_plan_usage);
        mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

        tvCountry = (TextView) findViewById(R.id.plan_usage_country);
        tvTitle = (TextView) findViewById(R.id.plan_usage_title);
        tvProvider = (TextView) findViewById(R.id.plan_usage_provider);
        tvState = (TextView) findViewById(R.id.plan_usage_state);
        tvPercent = (TextView) findViewById(R.id.plan_usage_percent);
        tvRemaining = (TextView) findViewById(R.id.plan_usage_remaining);
        tvValidity = (TextView) findViewById(R.id.plan_usage_validity);
        progress = (MyProgress) findViewById(R.id.plan_usage_progress);
        btnActivate = (Button) findViewById(R.id.btn_plan_usage_activate);
        btnActivate.setOnClickListener(this);
        findViewById(R.id.btn_plan_usage_topup).setOnClickListener(this);
        findViewById(R.id.btn_plan_usage_info).setOnClickListener(this);
        findViewById(R.id.plan_usage_country_layout).setOnClickListener(this);

        purchaseId = getIntent().getStringExtra("myPlanPurchaseId");
        if (purchaseId == null || purchaseId.isEmpty()) {
            purchaseId = mDespatcher.getStringFromPreference("purchase_id");
        }
        if (!loadPlan()) {
            goBack();
            return;
        }
        FiGO.initImageLoader(getApplicationContext());
        ImageLoader.getInstance().displayImage(GET_IMAGE_URL + userPurchaseItems.getDataXPlan().getDataXProvider().getImageHash(),
                (ImageView) findViewById(R.id.plan_usage_provider_image));
        // Kept for the screens that come back here through these preferences.
        mDespatcher.saveStringInPreference("purchase_id", purchaseId);
        mDespatcher.saveStringInPreference("hash", userPurchaseItems.getBackgroundImageHash());
        mDespatcher.saveStringInPreference("data_x_plan_id", userPurchaseItems.getDataXPlan().getId());

        if (getIntent().getBooleanExtra("purchase_successful", false) && Utils.isConnectedToInternet(this)) {
            mDespatcher.refreshPlanUsage(mDespatcher.getStringFromPreference("token"), userPurchaseItems, false, mHandleUsageResponse);
        }
    }

    /** Reads the purchase from the DB and fills the screen; false when there is no such purchase. */
    private boolean loadPlan() {
        userPurchaseItems = purchaseId.isEmpty() ? null : mDespatcher.getMyPlanByPurchaseIDfromDB(purchaseId);
        if (userPurchaseItems == null) {
            return false;
        }
        ArrayList<String> remainingTime = Utils.getRemainingTime(userPurchaseItems.getExpirationDate(), this);
        isExpired = Integer.parseInt(remainingTime.get(0)) < 0 || userPurchaseItems.isExpired();
        boolean activated = userPurchaseItems.isCheckActivated() && userPurchaseItems.isCheckEnabled();
        isActive = activated && !isExpired;

        setTitle(userPurchaseItems.getDataXPlan().getTitle());
        tvTitle.setText(userPurchaseItems.getDataXPlan().getTitle());
        tvProvider.setText(userPurchaseItems.getDataXPlan().getProviderTitle());
        countryName = userPurchaseItems.getDataXPlan().getCountryName();
        if (countryName == null || countryName.isEmpty()) {
            countryName = "";
            tvCountry.setText(R.string.choose_country);
        } else {
            tvCountry.setText(countryName);
        }
        mDespatcher.saveStringInPreference("Country_plan_usage_Name", countryName);

        ArrayList<Long> data = Utils.getPlanAndTopUpData(userPurchaseItems);
        long total = data.get(0);
        long remaining = data.get(1);
        long used = Math.abs(total - remaining);
        int percent = used != 0 ? (int) Math.round(used * 100.0 / total) : 0;
        tvPercent.setText(String.valueOf(percent));
        progress.getmPrimaryPaint().setColor(getResources().getColor(isActive ? R.color.submit_green : R.color.progress_bar_inactive));
        progress.setProgress(percent);
        if (remaining >= 1000) {
            tvRemaining.setText(new DecimalFormat("#.##").format(remaining / 1024.0) + getString(R.string.space) + getString(R.string.gb));
        } else {
            tvRemaining.setText(remaining + getString(R.string.space) + getString(R.string.mb));
        }

        if (isActive) {
            tvState.setText(R.string.active);
            tvValidity.setText(getString(R.string.expires_in) + getString(R.string.space) + remainingTime.get(0)
                    + getString(R.string.space) + remainingTime.get(1));
        } else if (isExpired) {
            tvState.setText(R.string.expired);
            tvValidity.setText(getString(R.string.expired_on) + getString(R.string.space)
                    + Utils.getDate(userPurchaseItems.getExpirationDate(), "yyyy-MM-dd HH:mm"));
        } else {
            tvState.setText(R.string.inactive);
            tvValidity.setText(getString(R.string.activateby) + getString(R.string.space)
                    + Utils.getDate(userPurchaseItems.getExpirationDate(), "yyyy-MM-dd HH:mm"));
        }
        // An activated plan is deactivated from here, even after expiry; others are activated.
        btnActivate.setText(activated ? R.string.deactivate_plan : R.string.activate_plan);
        btnActivate.setEnabled(activated || !isExpired);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plan_usage_activate:
                if (userPurchaseItems.isCheckActivated() && userPurchaseItems.isCheckEnabled()) {
                    Intent deactivate = new Intent(this, PlanDeactivationSteps.class);
                    deactivate.putExtra("myPlanPurchaseId", purchaseId);
                    deactivate.putExtra("is_launched_from_support", false);
                    startActivity(deactivate);
                } else {
                    Intent activate = new Intent(this, PlanActivationSteps.class);
                    activate.putExtra("myPlanPurchaseId", purchaseId);
                    activate.putExtra("selectedNetworkGroupId", MyPlansController.getMyPlansController(getApplicationContext())
                            .getNetworkGroupIDOfSelectedCountry(countryName, purchaseId));
                    startActivity(activate);
                }
                break;
            case R.id.btn_plan_usage_topup:
                Intent topUp = new Intent(this, MyPlanTopUp.class);
                topUp.putExtra("myPlanId", userPurchaseItems.getDataXPlan().getId());
                topUp.putExtra("myPlanPurchaseId", purchaseId);
                topUp.putExtra("my_plan_country_name", countryName);
                topUp.putExtra("hash", userPurchaseItems.getDataXPlan().getDataXProvider().getImageHash());
                topUp.putExtra("description", userPurchaseItems.getDataXPlan().getTitle());
                topUp.putExtra("is_active", isActive);
                startActivity(topUp);
                break;
            case R.id.btn_plan_usage_info:
                Intent info = new Intent(this, PlanInfo.class);
                info.putExtra("myPlanId", purchaseId);
                info.putExtra("isPlanExpired", isExpired);
                startActivity(info);
                break;
            case R.id.plan_usage_country_layout:
                Intent countries = new Intent(this, UsageSlideListView.class);
                countries.putStringArrayListExtra("Countries", MyPlansController.getMyPlansController(getApplicationContext())
                        .getSupportedCountryListOfThePlanId(purchaseId));
                countries.putExtra("planId", purchaseId);
                countries.putExtra("SelectedCountry", countryName);
                startActivityForResult(countries, SELECT_COUNTRY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_COUNTRY && resultCode == RESULT_OK && data != null && data.getStringExtra("country") != null) {
            MyPlansController.getMyPlansController(getApplicationContext()).updateSelectedCountryInDB(purchaseId, data.getStringExtra("country"));
            loadPlan();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /** Opened as the root of a fresh task after a purchase or state change: back leads to My Plans. */
    private void goBack() {
        if (isTaskRoot()) {
            Intent home = new Intent(this, Home.class);
            home.putExtra("go_to_home", 1);
            startActivity(home);
        }
        finish();
    }
}
