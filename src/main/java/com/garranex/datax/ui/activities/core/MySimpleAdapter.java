package com.garranex.datax.ui.activities.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.plans.GetPlans;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter for the plan rows that also shows each row's provider logo, named by its
 * image hash under GetPlans.SELECTED_PLAN_IMG_HASH.
 */
public class MySimpleAdapter extends SimpleAdapter {

    private static final String GET_IMAGE_URL = "https://plans-api.example:8443/data-x/get-image?version=a1.1&retailerIdentifier=&hash=";
    private final List<? extends Map<String, ?>> mData;

    public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView providerLogo = (ImageView) view.findViewById(R.id.img_plan_provider);
        ImageLoader.getInstance().displayImage(GET_IMAGE_URL + mData.get(position).get(GetPlans.SELECTED_PLAN_IMG_HASH), providerLogo);
        return view;
    }
}
