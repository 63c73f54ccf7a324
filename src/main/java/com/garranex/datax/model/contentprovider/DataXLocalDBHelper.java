/*
 * Defines the app's on-device SQLite database and its eighteen tables, from verification and
 * profile through plans, top-ups, purchases, logs, and country and currency lists. A process-wide
 * instance comes from getDataXLocalDBHelper. SQLiteOpenHelper calls onCreate when the file is
 * first opened, and onUpgrade when the stored version is lower than DATABASE_VERSION. Upgrading
 * does not migrate rows: onUpgrade drops every table and calls onCreate to rebuild them empty. The
 * table lists in onCreate and onUpgrade therefore have to name the same tables.
 */
package com.garranex.datax.model.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Tables declared with INTEGER PRIMARY KEY AUTOINCREMENT never hand out an _id used before, even
 * after deletes. Those with plain INTEGER PRIMARY KEY (top_ups, transaction_logs, trouble_tickets,
 * session and the four country link tables) may reuse the largest _id once that row is deleted. In
 * my_plans, my_plan_purchase_id is UNIQUE ON CONFLICT REPLACE: inserting an existing purchase id
 * deletes the old row and stores the new one under a fresh _id, unless the insert names another
 * conflict algorithm. my_topups has no such constraint, so repeated purchase ids there stay as
 * separate rows.
 */
public class DataXLocalDBHelper extends SQLiteOpenHelper {

    /**
     * Name of the file in the app's database directory. A different name makes the helper create a
     * new empty file and run onCreate again, while the file under the old name stays on disk.
     */
    private final static String DATABASE_NAME = "GarraNexDataX.db";
    /**
     * Kept in the file as its user version. Raising it, for example from 14 to 15, makes the next
     * open call onUpgrade(db, 14, 15), which wipes every table. Lowering it below the stored value
     * makes the next open call SQLiteOpenHelper's default onDowngrade, which throws because this
     * class does not override it.
     */
    private final static int DATABASE_VERSION = 14;

    /**
     * Shared instance handed out by getDataXLocalDBHelper; null until the first call and never
     * reset afterwards.
     */
    private static DataXLocalDBHelper mDataXLocalDBHelper;

    /**
     * Public, so it can also be called directly; each such call makes a separate helper over the
     * same file, apart from the cached one. The null argument selects the default cursor factory.
     */
    public DataXLocalDBHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // singleton pattern
    public static synchronized DataXLocalDBHelper getDataXLocalDBHelper(Context context) {
        // This check is synchronized, so only one helper is created even when threads call at the
        // same time. The first Context passed is kept for the life of the instance.
        if (mDataXLocalDBHelper == null) {
            // Constructing the helper neither creates nor opens the file. That happens on the
            // first getReadableDatabase or getWritableDatabase call, which is also when onCreate
            // or onUpgrade runs.
            mDataXLocalDBHelper = new DataXLocalDBHelper(context);
        }
        return mDataXLocalDBHelper;
    }

    /**
     * Runs on the first open of a file with no stored version, and again at the end of onUpgrade.
     * SQLiteOpenHelper runs it inside a transaction and records DATABASE_VERSION only after it
     * returns. If any execSQL throws, every table made so far is rolled back and the next open
     * retries the whole build. Every statement except the one for free_plan_extradata is a plain
     * CREATE TABLE, which throws if the table already exists; that is why onUpgrade must drop each
     * table before this method recreates it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        //create tbl verification
        db.execSQL("CREATE TABLE verification("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msisdn INTEGER NOT NULL UNIQUE,"
                + "otp_status INTEGER DEFAULT 0"
                + ")");

        // The verification table above gives msisdn INTEGER affinity, so a number passed as text
        // with leading zeros, such as "0712", is stored as 712. Its UNIQUE constraint makes a
        // second plain insert of the same number fail with a constraint error. In profile,
        // verification_id, uid, firstname, lastname and email are NOT NULL, so an insert missing
        // any of them fails. The other columns may be null or take their declared DEFAULT of 0.
        db.execSQL("CREATE TABLE profile("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "verification_id INTEGER NOT NULL,"
                + "uid TEXT NOT NULL,"
                + "firstname TEXT NOT NULL,"
                + "lastname TEXT NOT NULL,"
                + "prefix TEXT,"
                + "encrypted_password TEXT,"
                + "email TEXT NOT NULL,"
                + "dob TEXT,"
                + "additional_number INTEGER,"
                + "alternate_number INTEGER,"
                + "mailing_address TEXT,"
                + "agree_t_c INTEGER DEFAULT 0,"
                + "marketing_email INTEGER DEFAULT 0,"
                + "accountType TEXT,"
                + "imsi TEXT,"
                + "msisdn TEXT,"
                + "payAgreement INTEGER DEFAULT 0,"
                + "needRegister INTEGER DEFAULT 0,"
                + "advancedRegistration INTEGER DEFAULT 0,"
                + "selfiePicture INTEGER DEFAULT 0,"
                + "language TEXT,"
                + "minAgeForRegistration INTEGER,"
                + "verificationStatus TEXT,"
                + "env TEXT,"
                + "notificationUuid TEXT,"
                + "token TEXT,"
                + "activeNetworkMccMnc TEXT,"
                + "tempPassword INTEGER DEFAULT 0,"
                + "thresholdNotification INTEGER DEFAULT 0,"
                + "outOfDataNotification INTEGER DEFAULT 0,"
                + "card TEXT,"
                + "number TEXT,"
                + "valid TEXT,"
                + "address TEXT,"
                + "birthday TEXT,"
                + "city TEXT,"
                + "country TEXT,"
                + "visitNetwork INTEGER DEFAULT 0,"
                + "simStatus TEXT,"
                + "state TEXT,"
                + "streetNo TEXT,"
                + "zip TEXT,"
                + "personalId TEXT,"
                + "paymentRefused INTEGER DEFAULT 0,"
                + "deviceToken TEXT,"
                + "device TEXT,"
                + "imei TEXT,"
                + "countryIsoCode TEXT,"
                + " FOREIGN KEY(verification_id) REFERENCES verification(_id)"
                + ")");

        //create countries
        db.execSQL("CREATE TABLE country_list("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT,"
                + "iso_code TEXT,"
                + "mcc_mnc TEXT,"
                + "pmn TEXT,"
                + "enabled INTEGER DEFAULT 0,"
                + "provider_title TEXT,"
                + "provider_image_url TEXT,"
                + "price REAL,"
                + "currency TEXT,"
                + "validity_term INTEGER,"
                + "user_currency TEXT,"
                + "user_price REAL "
                + ")");


        // create tbl_plans
        db.execSQL("CREATE TABLE plans("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "plan_id TEXT,"
                + "title TEXT,"
                + "volume INTEGER,"
                + "price REAL,"
                + "currency TEXT,"
                + "description TEXT,"
                + "network_type TEXT,"
                + "popularity_rating INTEGER,"
                + "purchase_start_date TEXT,"
                + "purchase_end_date TEXT,"
                + "purchaseAllowed INTEGER DEFAULT 0,"
                + "inactive INTEGER DEFAULT 0,"
                + "subcribed INTEGER DEFAULT 0,"
                + "validity_term INTEGER,"
                + "validity_term_unit TEXT,"
                + " country_name TEXT,"
                + "provider_title TEXT,"
                + "provider_image_hash TEXT,"
                + "image_hash TEXT,"
                + "list_image_hash TEXT,"
                + "iso TEXT,"
                + "enabled INTEGER DEFAULT 0,"
                + "user_currency TEXT,"
                + "user_price REAL,"
                + "vat REAL,"
                + "user_vat REAL,"
                + "merchant_account TEXT,"
                + "plan_type TEXT,"
                + "activation_validity_term TEXT,"
                + "activation_validity_term_unit TEXT"
                + " )");


        // create tbl_TopUp
        db.execSQL("CREATE TABLE top_ups("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "top_up_id INTEGER,"
                + "plan_id INTEGER NOT NULL,"
                + "volume INTEGER,"
                + "price INTEGER,"
                + "currency TEXT,"
                + "description TEXT,"
                + "purchase_start_date TEXT,"
                + "purchase_end_date TEXT,"
                + "inactive INTEGER DEFAULT 0,"
                + "subcribed INTEGER DEFAULT 0,"
                + "validity_term INTEGER,"
                + "activation_start_date TEXT,"
                + "activation_end_date TEXT,"
                + "title TEXT,"
                + "network_type TEXT,"
                + "popularity_rating TEXT,"
                + "image_hash TEXT,"
                + "data_x_provider_image_hash TEXT,"
                + "data_x_provider_description TEXT,"
                + "data_x_provider_user_name TEXT,"
                + "user_currency TEXT,"
                + "merchant_account TEXT,"
                + "user_price REAL,"
                + "vat REAL,"
                + "user_vat REAL,"
                + "purchase_allowed INTEGER DEFAULT 0,"
                + " FOREIGN KEY(plan_id) REFERENCES plans(_id)"
                + ")");


        // create transaction_logs
        db.execSQL("CREATE TABLE transaction_logs("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "transaction_id TEXT,"
                + "date TEXT,"
                + "purchase_title TEXT,"
                + "card_number TEXT,"
                + "card_type TEXT,"
                + "card_expiry TEXT,"
                + "currency TEXT,"
                + "provider_title TEXT,"
                + "description TEXT,"
                + "volume TEXT,"
                + "volume_unit TEXT,"
                + "price TEXT,"
                + "country_name TEXT,"
                + "network_type TEXT,"
                + "duration TEXT,"
                + "user_purchase_id INTEGER,"
                + "amount REAL,"
                + "iso TEXT,"
                + "vat REAL,"
                + "amount_without_vat REAL,"
                + "activation_date TEXT,"
                + "purchase_type TEXT,"
                + "consumption_start_date TEXT,"
                + "consumption_end_date TEXT, "
                + "user_price REAL, "
                + "user_vat REAL, "
                + "user_currency TEXT"
                + ")");

        // create tbl_TroubleTicket
        db.execSQL("CREATE TABLE trouble_tickets("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "profile_id INTEGER NOT NULL,"
                + "subject TEXT,"
                + "issue TEXT,"
                + "status TEXT,"
                + "solution TEXT,"
                + " FOREIGN KEY(profile_id) REFERENCES profile(_id)"
                + ")");

        // create tbl_Session
        db.execSQL("CREATE TABLE session("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "profile_id INTEGER NOT NULL,"
                + "user_token TEXT,"
                + " FOREIGN KEY(profile_id) REFERENCES profile(_id)"
                + ")");


        // create the table purchase_countries
        db.execSQL("CREATE TABLE purchase_countries("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "plan_id INTEGER,"
                + "name TEXT,"
                + "iso_code TEXT,"
                + "pmn TEXT,"
                + "provider_title TEXT,"
                + "provider_image_url TEXT,"
                + "enabled INTEGER,"
                + "mcc_mnc INTEGER,"
                + " FOREIGN KEY(plan_id) REFERENCES plans(_id)"
                + ")");

        // create the table purchase_countries_topups
        db.execSQL("CREATE TABLE purchase_countries_topups("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "plan_id INTEGER,"
                + "name TEXT,"
                + "iso_code TEXT,"
                + "pmn TEXT,"
                + "provider_title TEXT,"
                + "provider_image_url TEXT,"
                + "mcc_mnc INTEGER DEFAULT 0,"
                + " FOREIGN KEY(plan_id) REFERENCES plans(_id)"
                + ")");

        // create the table surfing_countries
        db.execSQL("CREATE TABLE surfing_countries("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "plan_id INTEGER NOT NULL,"
                + "name TEXT,"
                + "iso_code TEXT,"
                + "pmn TEXT,"
                + "provider_title TEXT,"
                + "provider_image_url TEXT,"
                + "mcc_mnc INTEGER,"
                + "enabled INTEGER DEFAULT 0,"
                + "list_image_hash TEXT,"
                + "networkgroupid INTEGER DEFAULT 0,"
                + " FOREIGN KEY(plan_id) REFERENCES plans(_id)"
                + ")");

        // create the table surfing_countries_topup
        db.execSQL("CREATE TABLE surfing_countries_topups("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "topup_id INTEGER NOT NULL,"
                + "name TEXT,"
                + "iso_code TEXT,"
                + "pmn TEXT,"
                + "provider_title TEXT,"
                + "provider_image_url TEXT,"
                + "enabled INTEGER DEFAULT 0,"
                + "list_image_hash TEXT,"
                + "mcc_mnc INTEGER"
                + ")");


        // create table my_plan
        db.execSQL("CREATE TABLE my_plans("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "my_plan_purchase_id TEXT UNIQUE ON CONFLICT REPLACE ,"
                + "my_plan_id INTEGER,"
                + "type_entry_id TEXT,"
                + "type TEXT,"
                + "type_entry_name TEXT,"
                + "expiration_date TEXT,"
                + "expired INTEGER DEFAULT 0,"
                + "recurring TEXT,"
                + "payment_refuse_date INTEGER,"
                + "payment_retry_count TEXT,"
                + "volume INTEGER,"
                + "start_volume INTEGER,"
                + "activated TEXT,"
                + "activated_date TEXT,"
                + "data_x_provider_title TEXT,"
                + "enabled INTEGER DEFAULT 0,"
                + "country TEXT,"
                + "iso_code TEXT,"
                + "data_x_volume INTEGER,"
                + "data_x_price INTEGER,"
                + "data_x_currency TEXT,"
                + "data_x_description TEXT,"
                + "data_x_network_type TEXT,"
                + "data_x_popularity_rating INTEGER,"
                + "data_x_purchase_start_date TEXT,"
                + "data_x_purchase_end_date TEXT,"
                + "data_x_provider_hash_img TEXT,"
                + "data_x_background_hash_img TEXT,"
                + "data_x_inactive  INTEGER DEFAULT 0,"
                + "data_x_title INTEGER,"
                + "data_x_subcribed INTEGER DEFAULT 0,"
                + "data_x_validity_term INTEGER,"
                + "data_x_activation_start_date TEXT," +
                "purchased_date TEXT," +
                "data_x_activation_end_date TEXT," +
                "plan_type TEXT," +
                "user_currency TEXT, " +
                "data_x_validity_term_unit TEXT," +
                "user_price REAL"
                + ")");

        // create table my_topup
        db.execSQL("CREATE TABLE my_topups("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "my_topup_purchase_id TEXT,"
                + "my_topup_id INTEGER,"
                + "type_entry_id TEXT,"
                + "type TEXT,"
                + "type_entry_name TEXT,"
                + "expiration_date TEXT,"
                + "recurring TEXT,"
                + "payment_refuse_date INTEGER,"
                + "payment_retry_count TEXT,"
                + "volume INTEGER,"
                + "start_volume INTEGER,"
                + "activated TEXT,"
                + "enabled INTEGER DEFAULT 0,"
                + "purchase_date TEXT,"
                + "data_x_volume INTEGER,"
                + "data_x_price INTEGER,"
                + "data_x_currency TEXT,"
                + "data_x_description TEXT,"
                + "data_x_network_type TEXT,"
                + "data_x_popularity_rating INTEGER,"
                + "data_x_purchase_start_date TEXT,"
                + "data_x_purchase_end_date TEXT,"
                + "data_x_provider_hash_img TEXT,"
                + "data_x_provider_user_name TEXT,"
                + "data_x_plan_id TEXT,"
                + "data_x_provider_description TEXT,"
                + "data_x_inactive  INTEGER DEFAULT 0,"
                + "data_x_title INTEGER,"
                + "data_x_subcribed INTEGER DEFAULT 0,"
                + "data_x_validity_term INTEGER,"
                + "data_x_activation_start_date TEXT,"
                + "data_x_activation_end_date TEXT,"
                + "data_x_plan_purchase_id TEXT"

                + ")");

        // create table countries_for_registration
        db.execSQL("CREATE TABLE countries_for_registration("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "country_id TEXT,"
                + "currency TEXT,"
                + "extendedCreditCardData INTEGER DEFAULT 0,"
                + "externalVatCode INTEGER DEFAULT 0,"
                + "merchantAccount TEXT,"
                + "multiStepVerification INTEGER DEFAULT 0,"
                + "sendVerificationEmail INTEGER DEFAULT 0,"
                + "skipMinAgeRestriction INTEGER DEFAULT 0,"
                + "verificationLogic INTEGER DEFAULT 0,"
                + "enabled INTEGER DEFAULT 0,"
                + "isocode TEXT,"
                + "mccmnc TEXT,"
                + "name TEXT,"
                + "pmn TEXT,"
                + "providerTitle TEXT,"
                + "imageHash TEXT,"
                + "listImageHash TEXT)");

        // create table app_usage
        db.execSQL("CREATE TABLE app_usage("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "category TEXT,"
                + "type  TEXT," +
                "subType  TEXT," +
                "timestamp TEXT," +
                "price TEXT,"
                + "currency TEXT)");


        // create table free_plan_extradata
        db.execSQL("CREATE TABLE IF NOT EXISTS free_plan_extradata("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "plan_id TEXT,"
                + "country TEXT,"
                + "country_iso_code TEXT,"
                + "isfirstlaunch INTEGER DEFAULT 1"
                + " )"
        );

        // create table currency_config
        db.execSQL("CREATE TABLE currency_config("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "countryTitle TEXT,"
                + "countryIsoCode  TEXT," +
                "currencyIsoCode  TEXT," +
                "currencyDescription TEXT," +
                "currencySymbol TEXT,"
                + "countryId INTEGER)"
        );
    }

    /**
     * Ignores oldVersion and currentVersion. Any upgrade, whether one step such as 13 to 14 or
     * several at once, drops all eighteen tables with every stored row and rebuilds the empty
     * schema. IF EXISTS turns each drop into a no-op when the table is absent, so a file that
     * lacks some of these tables still upgrades without error.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {

        //drop table verification
        db.execSQL("DROP TABLE IF EXISTS verification");

        //drop table profile
        db.execSQL("DROP TABLE IF EXISTS profile");

        //drop table plans
        db.execSQL("DROP TABLE IF EXISTS plans");

        //drop table top_ups
        db.execSQL("DROP TABLE IF EXISTS top_ups");

        //drop table transaction_logs
        db.execSQL("DROP TABLE IF EXISTS transaction_logs");

        //drop table country_list
        db.execSQL("DROP TABLE IF EXISTS country_list");

        //drop table trouble_tickets
        db.execSQL("DROP TABLE IF EXISTS trouble_tickets");

        //drop table session
        db.execSQL("DROP TABLE IF EXISTS session");

        //drop table purchase_countries
        db.execSQL("DROP TABLE IF EXISTS purchase_countries");

        //drop table purchase_countries_topups
        db.execSQL("DROP TABLE IF EXISTS purchase_countries_topups");

        //drop table surfing_countries
        db.execSQL("DROP TABLE IF EXISTS surfing_countries");

        //drop table surfing_countries_topups
        db.execSQL("DROP TABLE IF EXISTS surfing_countries_topups");

        //drop table my_plans
        db.execSQL("DROP TABLE IF EXISTS my_plans");

        //drop table my_topups
        db.execSQL("DROP TABLE IF EXISTS my_topups");

        //drop table countries_for_registration
        db.execSQL("DROP TABLE IF EXISTS countries_for_registration");
        // app_usage and currency_config are created in onCreate with plain CREATE TABLE. Leaving
        // out either drop would make the rebuild below throw because the table already exists,
        // failing the whole upgrade.
        db.execSQL("DROP TABLE IF EXISTS app_usage");
        // free_plan_extradata is created with IF NOT EXISTS, so without this drop the upgrade
        // would not fail. Its old rows, including isfirstlaunch values, would simply survive into
        // the new version; this line is what clears them.
        db.execSQL("DROP TABLE IF EXISTS free_plan_extradata");
        db.execSQL("DROP TABLE IF EXISTS currency_config");

        // Rebuilds every table inside the same transaction the framework opened for onUpgrade. If
        // any create fails, the drops above are rolled back too and the stored version stays at
        // oldVersion.
        onCreate(db);
    }

}
