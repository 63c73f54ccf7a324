/*
 * Hosts the support tab. It inflates its layout and registers itself as the click listener of
 * seven buttons. Each tap either swaps a help fragment into the in-place container or starts
 * another screen. The two help buttons go through showHelp, which replaces the child fragment in
 * support_help_container; the other five start activities. On first creation the activation help
 * is shown, and after a restore the child fragment manager brings back whichever help was showing.
 */
package com.garranex.datax.ui.activities.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.instruction_deactivate.PlanDeactivationSteps;

/**
 * Support tab of Home: activation and deactivation help shown in place, and the help desk,
 * deactivation guide, about, privacy policy and terms screens.
 */
public class Support extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // Every id here must exist in fragment_support, because findViewById returns null for a
        // missing id and the next call would then fail.
        int[] buttons = {R.id.btn_support_activation_help, R.id.btn_support_deactivation_help,
                R.id.btn_support_deactivation_steps, R.id.btn_support_help_desk, R.id.btn_support_about,
                R.id.btn_support_privacy_policy, R.id.btn_support_terms};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The activation help is added only on a fresh creation. On a restore the child fragment
        // manager re-adds the help that was showing, and adding the default again would replace
        // the user's choice.
        if (savedInstanceState == null) {
            showHelp(new SupportPlanActivationHelp());
        }
        return view;
    }

    private void showHelp(Fragment help) {
        // replace rather than add keeps a single help fragment in the container. commit is
        // asynchronous, so the swap appears on the next pass of the main looper.
        getChildFragmentManager().beginTransaction().replace(R.id.support_help_container, help).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_support_activation_help:
                showHelp(new SupportPlanActivationHelp());
                break;
            case R.id.btn_support_deactivation_help:
                showHelp(new SupportPlanDeactivationHelp());
                break;
            case R.id.btn_support_deactivation_steps:
                Intent steps = new Intent(getActivity(), PlanDeactivationSteps.class);
                // The extra marks the launch as coming from Support; PlanDeactivationSteps decides
                // what to do with it.
                steps.putExtra("is_launched_from_support", true);
                startActivity(steps);
                break;
            case R.id.btn_support_help_desk:
                startActivity(new Intent(getActivity(), SupportSubmitTicket.class));
                break;
            case R.id.btn_support_about:
                startActivity(new Intent(getActivity(), About.class));
                break;
            case R.id.btn_support_privacy_policy:
                startActivity(new Intent(getActivity(), SupportPrivacyPolicy.class));
                break;
            case R.id.btn_support_terms:
                startActivity(new Intent(getActivity(), SupportTermsCondition.class));
                break;
            default:
                break;
        }
    }
}
