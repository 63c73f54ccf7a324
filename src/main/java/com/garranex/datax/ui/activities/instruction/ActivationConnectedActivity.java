/*
 * Shows the screen after a plan is activated, choosing one of two layouts by the type of the plan
 * whose purchase id is stored in preferences, and showing the stored country name. Both the start
 * button and the back key open PlanUsage, with purchase id, hash, plan id and progress read from
 * preferences, in a cleared task. The support row instead opens Home in a cleared task with
 * go_to_home set to 3. Every exit finishes this activity.
 */
package com.garranex.datax.ui.activities.instruction;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.RestAPI.Constants;
import com.garranex.datax.model.rest.UserPurchaseItems;
import com.garranex.datax.ui.activities.core.Home;
import com.garranex.datax.ui.activities.core.PlanUsage;

/**
 * Screen shown once a plan is activated and connected.
 *
 */
public class ActivationConnectedActivity extends AppCompatActivity{


    private RelativeLayout rlSupport;
    private Button button_start_using_plan;
    private TextView txtview_country;
    private ImageView support;
    private UserPurchaseItems userPurchaseItems;
    private Despatcher mDespatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared Despatcher built from the application context; every preference read and the
        // database lookup below go through it.
        mDespatcher=Despatcher.getmDespatcher(getApplicationContext());
        // The plan is loaded by the id stored under "myPlanPurchaseId", and its type then decides
        // the layout: service plans get their own connected screen and every other type the
        // general one.
        UserPurchaseItems userPurchaseItem = mDespatcher.getMyPlanByPurchaseIDfromDB(mDespatcher.getStringFromPreference("myPlanPurchaseId"));
        if(userPurchaseItem.getPlanType() != Constants.Plan_Type.SERVICE_PLAN)
        {
            setContentView(R.layout.activity_activation_connected);
        }
        else
        {
            setContentView(R.layout.activity_service_plan_connected);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        rlSupport = (RelativeLayout)findViewById(R.id.rlSupport);
        button_start_using_plan = (Button)findViewById(R.id.button_start_using_plan);
        txtview_country = (TextView)findViewById(R.id.txtview_country);

        // The country name comes from preferences, not from the loaded plan.
        String country_name=mDespatcher.getStringFromPreference("Country_plan_usage_Name");
        txtview_country.setText(country_name);
        button_start_using_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the plan uses the same path as the back key, so both land on PlanUsage.
                onBackPressed();
            }
        });

        rlSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivationConnectedActivity.this, Home.class);
                intent.putExtra("go_to_home", 3);
                // CLEAR_TASK together with NEW_TASK empties the current task so Home becomes its
                // root; finish() then ends this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }



    @Override
    public void onBackPressed() {
        // The extras are read from preferences under purchase_id, hash, data_x_plan_id and
        // my_plan_progress, not from the intent that started this screen, and purchase_successful
        // is always true here.
        Intent intent = new Intent(ActivationConnectedActivity.this, PlanUsage.class);
        intent.putExtra("myPlanPurchaseId", mDespatcher.getStringFromPreference("purchase_id"));
        intent.putExtra("hash", mDespatcher.getStringFromPreference("hash"));
        intent.putExtra("dataXPlanId", mDespatcher.getStringFromPreference("data_x_plan_id"));
        intent.putExtra("myPlanProgress", mDespatcher.getStringFromPreference("my_plan_progress"));
        intent.putExtra("purchase_successful", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // super.onBackPressed is never called, so the default back handling does not run and this
        // screen closes only through finish().
        finish();
    }

}
