/*
 * Activity that, when created, only shows the free_plan_first layout; no other setup is done in
 * onCreate.
 */
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranex.datax.R;
import com.garranex.datax.ui.activities.myplan.MyProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyFreePlan extends AppCompatActivity {
    private Context mContext;
    private ImageLoader imageLoader;
    private String planState;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_plan_first);

    }

    /**
     * Groups the views for one plan entry: provider image and name, country, plan title, volume
     * and validity labels, state text, and a MyProgress circle with its percentage labels.
     */
    private class ViewHolder {
        ImageView providerImg;
        TextView providerName,countryName,planTitle,volume,volumeSize,validityString,validityDate,StateActive,percProgressdata;
        MyProgress cirProgressUpdate;
        TextView percent;
    }
}
