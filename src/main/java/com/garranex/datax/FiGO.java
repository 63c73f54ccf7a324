package com.garranex.datax;

import android.app.Application;
import android.content.Context;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.appusage.AppUsageDBWrapper;
import com.garranex.datax.model.rest.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * The application: keeps the running instance for static access, sets up the image loader and
 * records screen views as app-usage navigation entries.
 */
public class FiGO extends Application {

    private static final String TAG = FiGO.class.getSimpleName();
    private static FiGO mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static FiGO getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    /**
     * Configures Universal Image Loader once; later calls find it initialised and do nothing.
     */
    public static void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .imageDownloader(new ServerImageDownloader(context.getApplicationContext()))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void trackScreenView(String screenName) {
        Logger.d(TAG, "trackScreenView " + screenName);
        AppUsageDBWrapper.getInstance(this).appUsageNavigationRecord(screenName);
    }

    /** Fetches images from the host that RestClient sends the REST calls to. */
    private static class ServerImageDownloader extends BaseImageDownloader {

        ServerImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            return super.getStreamFromNetwork(RestClient.target(URI.create(imageUri)).toString(), extra);
        }
    }
}
