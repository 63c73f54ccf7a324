/*
 * Reuses the alert dialog in INFO mode with the no-internet header and message from string
 * resources, and cancels itself when the okay button is clicked.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garranex.datax.R;

public class CustomNoInternetDialog extends CustomAlertMessageDialog implements View.OnClickListener{

    public CustomNoInternetDialog(Context context) {
        super(context, context.getResources().getString(R.string.no_internet_error_header),
                context.getResources().getString(R.string.no_internet_error_msg),
                NotificationMode.INFO);
        // btn_okay must be in the INFO layout, which the super constructor has already inflated.
        Button btnOkay=(Button)findViewById(R.id.btn_okay);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the okay button is registered here, and any other id is ignored.
        switch (view.getId()){
            case R.id.btn_okay:
                cancel();
                break;

            default:break;

        }

    }
}
