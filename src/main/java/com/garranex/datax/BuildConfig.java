package com.garranex.datax;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.garranex.datax";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bss_product_server";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "1.1";
    public static final Boolean LOG = false;
    public static final String PROVIDER_NAME = "com.garranex.datax.model.contentprovider.DataXLocalDBContentProvider";
    public static final String BASE_URL = "https://data-x-api.example:8443/data-x";
    public static final String PUB_KEY = "<PUB_KEY>";
}
