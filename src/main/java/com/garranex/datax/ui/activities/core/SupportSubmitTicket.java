/*
 * Presents a menu of seven help-desk topics. When a button is tapped, it opens the ticket form
 * screen and passes that topic's localized title as the "user_problem_msg" extra. The activity is
 * the click listener for all seven buttons, and onClick tells them apart by view id. The receiving
 * screen reads this extra as its subject text, so the key must match on both sides.
 */
package com.garranex.datax.ui.activities.core;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.garranex.datax.R;

public class SupportSubmitTicket extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each button maps to one topic string in onClick. Adding a topic means a new field, a
     * listener registration in onCreate and a new case.
     */
    private Button btnPurchasingPlan, btnActivatingPlan, btnDeactivatingPlan, btnTerminatingPlan, btnProfileSetting, btnPlanActivatedDataNotWorking, btnOther;
    /**
     * Reused for every click, because each case replaces it with a fresh intent before starting
     * it.
     */
    private Intent userProblem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.help_desk));
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(
                        R.color.action_bar_bg)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The buttons are looked up after setContentView, because before it findViewById has no
        // layout to search and returns null.
        setContentView(R.layout.activity_support_submit_ticket);

          btnPurchasingPlan = (Button) findViewById(R.id.btn_purchasing_a_plan);
        btnActivatingPlan = (Button) findViewById(R.id.btn_activating_a_plan);
        btnDeactivatingPlan = (Button) findViewById(R.id.btn_deactivating_a_plan);
        btnTerminatingPlan = (Button) findViewById(R.id.btn_support_terminating_plan);
        btnProfileSetting = (Button) findViewById(R.id.btn_profile_and_settings);
        btnPlanActivatedDataNotWorking = (Button) findViewById(R.id.btn_plan_is_activated);
        btnOther = (Button) findViewById(R.id.btn_other);


        // All seven buttons share this activity as their listener, which is why onClick must
        // switch on the view id.
        btnPurchasingPlan.setOnClickListener(this);
        btnActivatingPlan.setOnClickListener(this);
        btnDeactivatingPlan.setOnClickListener(this);
        btnTerminatingPlan.setOnClickListener(this);
        btnProfileSetting.setOnClickListener(this);
        btnPlanActivatedDataNotWorking.setOnClickListener(this);
        btnOther.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Every case builds the same target intent and differs only in the string resource it
        // adds. An id that is not listed falls to default and does nothing.
        switch (v.getId()) {

            // For example, tapping the purchasing button sends the text of
            // R.string.purchasing_a_plan. The form shows it as a read-only subject unless it
            // lowercases to "other".
            case R.id.btn_purchasing_a_plan:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.purchasing_a_plan));
                startActivity(userProblem);
                break;

            case R.id.btn_activating_a_plan:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.activating_a_plan));
                startActivity(userProblem);
                break;

            case R.id.btn_deactivating_a_plan:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.deactivating_a_plan));
                startActivity(userProblem);
                break;

            case R.id.btn_support_terminating_plan:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.terminating_a_plan));
                startActivity(userProblem);
                break;

            case R.id.btn_profile_and_settings:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.profile_and_setting));
                startActivity(userProblem);
                break;

            case R.id.btn_plan_is_activated:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.plan_activated_data_not_working));
                startActivity(userProblem);
                break;

            // The form leaves the subject editable only if this text lowercases to "other".
            case R.id.btn_other:
                userProblem = new Intent(this, SupportSubmitTicketUserProblem.class);
                userProblem.putExtra("user_problem_msg", getResources().getString(R.string.other));
                startActivity(userProblem);
                break;

            default:
                break;
        }

    }


    /**
     * Returns true for all items. Only the home (Up) item acts, finishing this screen and
     * returning to the previous one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
           finish();
        return true;
    }

}
