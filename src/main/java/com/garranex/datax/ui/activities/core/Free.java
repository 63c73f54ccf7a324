/*
 * Activity that only displays the free_plan_first layout, with no extras read and no listeners set
 * up.
 */
package com.garranex.datax.ui.activities.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garranex.datax.R;

public class Free extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_plan_first);
    }
}
