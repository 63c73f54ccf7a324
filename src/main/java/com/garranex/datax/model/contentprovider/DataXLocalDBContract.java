/*
 * Defines the local SQLite schema and its content-provider addressing, entirely as static
 * constants. It fixes a database file name and version and a single authority. For most tables it
 * also gives a table name, a content URI, MIME strings, column names, an ordered projection array,
 * integer match codes, a name-to-name projection map, a CREATE TABLE statement and a DROP TABLE
 * statement. A static block builds one UriMatcher that turns a content URI into a table code (bare
 * table path) or a row code (table path plus a numeric id). Column constants feed the arrays, maps
 * and CREATE strings at once, so changing a column string changes all of them together, while an
 * existing database keeps its old column names until its tables are rebuilt.
 */
package com.garranex.datax.model.contentprovider;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;

/**
 * Holds only static members, so it has no per-instance state. Its static initializers run once,
 * top to bottom, when the class is first initialized, so the UriMatcher and each projection map
 * are complete before any outside read of them. The string constants these blocks use are
 * compile-time constants, so their position in the file does not affect initialization.
 */
public class DataXLocalDBContract {

	
	/**
	 * File name of the SQLite database. A bare name with no directory part is resolved by
	 * Android's database APIs inside the app's private databases folder. Changing this string
	 * makes the app open a fresh empty file and leaves the old file untouched; nothing is renamed
	 * or migrated.
	 */
	public static final String DATABASE_NAME = "GarraNexDataX.db";
	
	/** 
	 * When we upgrade structure of the database, please add +1 to this variable
	 */
	public static final int DATABASE_VERSION = 14;

	
	/*
	 * Verification Table
	 */
	public static final String VERIFICATION_TABLE_NAME = "verification";
	/**
	 * Authority part shared by every content URI and every UriMatcher pattern in this class.
	 * ContentResolver sends a content URI to the provider whose declared authority equals this
	 * string, so it has to match the provider's manifest entry character for character. Because
	 * the field is private, outside code reaches it only through the CONTENT_URI_* constants.
	 */
	private static final String AUTHORITY = "com.garranex.datax.model.contentprovider.DataXLocalDBContentProvider";
	/**
	 * The leading slash splits each MIME type into the standard "vnd.android.cursor.dir" or
	 * "vnd.android.cursor.item" prefix and a vendor subtype. For example, the verification table's
	 * list type is
	 * "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.verification".
	 */
	private static final String CONTENT_TYPE_DATAX = "/vnd.com.garranex.datax.DataXLocalDBContentProvider.";
	public static final Uri CONTENT_URI_VERIFICATION_TABLE = Uri.parse("content://" + AUTHORITY + "/" + VERIFICATION_TABLE_NAME);
	/**
	 * Directory type, the kind a provider reports from getType for a URI that can return many
	 * rows. The item variant with the vnd.android.cursor.item prefix is the one reported for a
	 * single-row URI that ends in an id. Both reuse CONTENT_TYPE_DATAX, so the subtype differs
	 * between tables only by the table name at the end.
	 */
	public static final String CONTENT_TYPE_VERIFICATION = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + VERIFICATION_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_VERIFICATION = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + VERIFICATION_TABLE_NAME;

	/**
	 * Row key, declared INTEGER PRIMARY KEY AUTOINCREMENT in the verification CREATE statement.
	 * The literal name _id matters on Android: CursorAdapter and its subclasses look up a column
	 * named exactly _id and throw when the cursor lacks it.
	 */
	public static final String VERIFICATION_TABLE_COLUMN_ID = "_id";
	/**
	 * Phone number column, declared INTEGER NOT NULL UNIQUE. An insert that leaves it out, or
	 * repeats a number already stored, fails with a constraint error. Under SQLite's INTEGER
	 * affinity, text that reads as a whole number is stored as an integer, so '0712' is kept as
	 * 712 and the leading zero does not come back on read.
	 */
	public static final String VERIFICATION_TABLE_COLUMN_MSISDN = "msisdn";
	/**
	 * OTP state, INTEGER with DEFAULT 0, so a verification row inserted with only an msisdn reads
	 * back 0 here until something updates it.
	 */
	public static final String VERIFICATION_TABLE_COLUMN_OTPSTATUS = "otp_status";


	/**
	 * Cursor column order when this array is passed as a query projection: index 0 is _id, 1 is
	 * msisdn and 2 is otp_status, which covers each column of the verification CREATE statement.
	 * Code that reads by index depends on this order, and reordering the array shifts those
	 * indexes.
	 */
	public static final String [] VERIFICCATION_PROJECTION = new String[] {
		VERIFICATION_TABLE_COLUMN_ID,	VERIFICATION_TABLE_COLUMN_MSISDN, VERIFICATION_TABLE_COLUMN_OTPSTATUS
	};

	/**
	 * Code the matcher returns for the bare verification path. Codes only have to be distinct
	 * integers; every dir/item pair in this class uses N for the table and N+1 for a single row.
	 */
	final static int VERIFICATION = 1;
	/**
	 * Code for verification/ followed by digits. The # wildcard in the pattern accepts a numeric
	 * segment only, so verification/abc gets UriMatcher.NO_MATCH (-1) instead of this code.
	 */
	final static int VERIFICATION_ID = 2;
	
	/*
	 * Free Plan extradata Table
	 */

	public static final String FREE_PLAN_EXTRADATA_TABLE_NAME = "free_plan_extradata";
	/**
	 * Content URI for the free-plan extra data table. The matcher registers only the bare path for
	 * this table, so a URI with an id appended, such as .../free_plan_extradata/3, matches no
	 * pattern and yields NO_MATCH.
	 */
	public static final Uri CONTENT_URI_FREE_PLAN_EXTRADATA_TABLE = Uri.parse("content://" + AUTHORITY + "/" + FREE_PLAN_EXTRADATA_TABLE_NAME);
	/**
	 * The only MIME string defined for this table, and it carries the single-row
	 * vnd.android.cursor.item prefix; no directory variant is declared.
	 */
	public static final String CONTENT_TYPE_FREE_PLAN_EXTRADATA = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + FREE_PLAN_EXTRADATA_TABLE_NAME;

	/**
	 * Row key, declared INTEGER PRIMARY KEY AUTOINCREMENT in the CREATE statement, so deleted ids
	 * are not handed out again.
	 */
	public static final String FREE_PLAN_EXTRADATA_COLUMN_ID = "_id";
	/**
	 * Stored as TEXT in this table. It has no FOREIGN KEY clause, so nothing ties its value to a
	 * row of the plans table.
	 */
	public static final String FREE_PLAN_EXTRADATA_COLUMN_PLAN_ID = "plan_id";
	public static final String FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_NAME = "country";
	public static final String FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_ISO_CODE = "country_iso_code";

	/**
	 * Stored name is isfirstlaunch, INTEGER with DEFAULT 1, so a row inserted without this column
	 * reads back 1. The plan_id, country and country_iso_code columns are plain TEXT without
	 * defaults and read back NULL when omitted.
	 */
	public static final String FREE_PLAN_EXTRADATA_COLUMN_ISLAUNCHEDFIRSTTIME = "isfirstlaunch";


	/**
	 * Ordered String array for query projections: indexes 0 to 4 are _id, plan_id, country,
	 * country_iso_code and isfirstlaunch. It is separate from the HashMap
	 * FREE_PLAN_EXTRADATA_PROJECTION declared further down, which carries the same names but has
	 * no defined order.
	 */
	public static final String [] FREE_PLAN_EXTRADATA_PROJECTTION = new String[] {
		FREE_PLAN_EXTRADATA_COLUMN_ID,	FREE_PLAN_EXTRADATA_COLUMN_PLAN_ID, FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_NAME,
			FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_ISO_CODE, FREE_PLAN_EXTRADATA_COLUMN_ISLAUNCHEDFIRSTTIME
	};

	/**
	 * Only match code for this table; there is no single-row code because only the bare path is
	 * registered.
	 */
	final static int FREE_PLAN_EXTRADATA = 34;








	/*
	 * Countries For Registration Table
	 */

	public static final String COUNTRIES_FOR_REGISTRATION_TABLE_NAME = "countries_for_registration";
	/**
	 * Content URI for the registration country table. The matcher maps the bare path to
	 * COUNTRIES_FOR_REGISTRATION (27) and the path plus a numeric id to
	 * COUNTRIES_FOR_REGISTRATION_ID (28).
	 */
	public static final Uri CONTENT_URI_COUNTRIES_FOR_REGISTRATION_TABLE = Uri.parse("content://" + AUTHORITY + "/" + COUNTRIES_FOR_REGISTRATION_TABLE_NAME);
	public static final String CONTENT_TYPE_COUNTRIES_FOR_REGISTRATION = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + COUNTRIES_FOR_REGISTRATION_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_COUNTRIES_FOR_REGISTRATION = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + COUNTRIES_FOR_REGISTRATION_TABLE_NAME;

	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT. The country_id column is a separate TEXT column
	 * with no UNIQUE constraint, so two rows can carry the same country_id.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_ID = "_id";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_COUNTRY_ID = "country_id";
	/**
	 * Plain TEXT with no default; an insert that omits it stores NULL.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_CURRENCY = "currency";

	/**
	 * The stored column name is extendedCreditCardData, which is the string SQL sees. It is
	 * INTEGER DEFAULT 0, so a row inserted without it reads 0.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_CREDIT_CARD_DATA = "extendedCreditCardData";
	/**
	 * externalVatCode, multiStepVerification, sendVerificationEmail, skipMinAgeRestriction and
	 * verificationLogic are each INTEGER DEFAULT 0 in the CREATE statement, so an insert that
	 * leaves them out stores 0. merchantAccount, between them, is TEXT with no default and stays
	 * NULL when omitted.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_VAT_CODE = "externalVatCode";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_MERCHANT_ACCOUNT = "merchantAccount";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_MULTI_STEP_VERIFICATION = "multiStepVerification";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_SEND_VERIFICATION_EMAIL = "sendVerificationEmail";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_SKIP_MIN_AGE_RESTRICTION = "skipMinAgeRestriction";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_VERIFICATION_LOGIC = "verificationLogic";

	/**
	 * enabled is INTEGER DEFAULT 0 as well. The columns from isocode to listImageHash are TEXT
	 * with no default.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_ENABLED = "enabled";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_PROVIDER_TITLE = "providerTitle";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_ISO_CODE = "isocode";
	/**
	 * mccmnc is TEXT in this table, so a code comes back exactly as stored, leading zeros
	 * included. The purchase and surfing country tables declare their mcc_mnc columns as INTEGER
	 * instead, where digit strings are stored as numbers.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_MCC_MNC = "mccmnc";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_NAME = "name";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_PMN = "pmn";
	/**
	 * imageHash and listImageHash are TEXT columns; the projection array and the map both list
	 * them last.
	 */
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_IMAGE_HASH = "imageHash";
	public static final String COUNTRIES_FOR_REGISTRATION_COLUMN_LIST_IMAGE_HASH = "listImageHash";


	/**
	 * Index order of a cursor built from this array. It holds the same columns as the CREATE
	 * statement but not in the same order: here providerTitle is index 14 and pmn index 15, while
	 * the table definition places pmn before providerTitle. Index-based reads must follow this
	 * array, not the table.
	 */
	public static final String [] COUNTRIES_FOR_REGISTRATION_PROJECTTION  = new String[] {
		COUNTRIES_FOR_REGISTRATION_COLUMN_ID,	COUNTRIES_FOR_REGISTRATION_COLUMN_COUNTRY_ID,
			COUNTRIES_FOR_REGISTRATION_COLUMN_CURRENCY,
			COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_CREDIT_CARD_DATA, COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_VAT_CODE,
			COUNTRIES_FOR_REGISTRATION_COLUMN_MERCHANT_ACCOUNT,
			COUNTRIES_FOR_REGISTRATION_COLUMN_MULTI_STEP_VERIFICATION, COUNTRIES_FOR_REGISTRATION_COLUMN_SEND_VERIFICATION_EMAIL,
			COUNTRIES_FOR_REGISTRATION_COLUMN_SKIP_MIN_AGE_RESTRICTION, COUNTRIES_FOR_REGISTRATION_COLUMN_VERIFICATION_LOGIC,
			COUNTRIES_FOR_REGISTRATION_COLUMN_ENABLED,
			COUNTRIES_FOR_REGISTRATION_COLUMN_ISO_CODE, COUNTRIES_FOR_REGISTRATION_COLUMN_MCC_MNC,
			COUNTRIES_FOR_REGISTRATION_COLUMN_NAME, COUNTRIES_FOR_REGISTRATION_COLUMN_PROVIDER_TITLE,
			COUNTRIES_FOR_REGISTRATION_COLUMN_PMN, COUNTRIES_FOR_REGISTRATION_COLUMN_IMAGE_HASH,
			COUNTRIES_FOR_REGISTRATION_COLUMN_LIST_IMAGE_HASH
	};

	/**
	 * Codes 27 and 28 come after 25 and 26 of my_plans although this block sits earlier in the
	 * file. Placement does not matter; each code only has to differ from every other code
	 * registered with the matcher.
	 */
	final static int COUNTRIES_FOR_REGISTRATION = 27;
	final static int COUNTRIES_FOR_REGISTRATION_ID = 28;



	
	/*
	 * Profile Table
	 */
	public static final String PROFILE_TABLE_NAME = "profile";
	/**
	 * Content URI for the profile table; the matcher maps the bare path to PROFILE (3) and the
	 * path plus a numeric id to PROFILE_ID (4).
	 */
	public static final Uri CONTENT_URI_PROFILE_TABLE = Uri.parse("content://" + AUTHORITY + "/" + PROFILE_TABLE_NAME);
	public static final String CONTENT_TYPE_PROFILE = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + PROFILE_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_PROFILE = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + PROFILE_TABLE_NAME;

	/**
	 * INTEGER NOT NULL, and the subject of the profile table's FOREIGN KEY to verification(_id). A
	 * profile row cannot be inserted without it. The reference is checked only when foreign-key
	 * enforcement is switched on for the connection, which SQLite leaves off by default.
	 */
	public static final String PROFILE_TABLE_COLUMN_VERIFICATION_ID = "verification_id";
    public static final String PROFILE_TABLE_COLUMN_ID = "_id";
    /**
     * uid, firstname, lastname and email are TEXT NOT NULL in the CREATE statement, so an insert
     * missing any one of them fails with a constraint error. An empty string still satisfies NOT
     * NULL.
     */
    public static final String PROFILE_TABLE_COLUMN_UID = "uid";
    public static final String PROFILE_TABLE_COLUMN_FIRST_NAME = "firstname";
    public static final String PROFILE_TABLE_COLUMN_LAST_NAME = "lastname";
    /**
     * prefix and encrypted_password are TEXT with no NOT NULL, so either can be omitted and reads
     * back NULL.
     */
    public static final String PROFILE_TABLE_COLUMN_PREFIX = "prefix";
    public static final String PROFILE_TABLE_COLUMN_ENCRYPTED_PASSWORD = "encrypted_password";
    public static final String PROFILE_TABLE_COLUMN_EMAIL = "email";
    /**
     * dob here and birthday further down are two separate TEXT columns. Writing one leaves the
     * other as it was.
     */
    public static final String PROFILE_TABLE_COLUMN_DOB = "dob";
    /**
     * additional_number and alternate_number are INTEGER, so text digits are stored as numbers and
     * lose leading zeros in the same way as the verification msisdn. The profile msisdn column
     * below is TEXT and keeps such digits as written.
     */
    public static final String PROFILE_TABLE_COLUMN_ADDITIONAL_NUMBER = "additional_number";
    public static final String PROFILE_TABLE_COLUMN_ALTERNATE_NUMBER = "alternate_number";
	public static final String PROFILE_TABLE_COLUMN_MAILING_ADDRESS = "mailing_address";
    /**
     * agree_t_c, marketing_email, payAgreement, needRegister, advancedRegistration, selfiePicture,
     * tempPassword, thresholdNotification, outOfDataNotification, visitNetwork and paymentRefused
     * are each INTEGER DEFAULT 0 in the CREATE statement, so each reads 0 when an insert omits it.
     */
    public static final String PROFILE_TABLE_COLUMN_AGREE_T_C = "agree_t_c";
    public static final String PROFILE_TABLE_COLUMN_MARKETING_EMAIL = "marketing_email";
    public static final String PROFILE_TABLE_COLUMN_ACCOUNT_TYPE = "accountType";
    public static final String PROFILE_TABLE_COLUMN_MSISDN = "msisdn";
    public static final String PROFILE_TABLE_COLUMN_PAY_AGREEMENT = "payAgreement";
    public static final String PROFILE_TABLE_COLUMN_NEED_REGISTER = "needRegister";
	public static final String PROFILE_TABLE_COLUMN_ADVANCE_REGISTRATION = "advancedRegistration";
	public static final String PROFILE_TABLE_COLUMN_SELFIE_PICTURE = "selfiePicture";
	public static final String PROFILE_TABLE_COLUMN_LANGUAGE = "language";
	/**
	 * Stored name is minAgeForRegistration, INTEGER with no default, so a profile inserted without
	 * it reads NULL here rather than 0.
	 */
	public static final String PROFILE_TABLE_COLUMN_MINIMUM_AGE_RESTRICTION = "minAgeForRegistration";
	/**
	 * verificationStatus is TEXT, unlike otp_status in the verification table, which is INTEGER
	 * DEFAULT 0.
	 */
	public static final String PROFILE_TABLE_COLUMN_VERIFICATION_STATUS = "verificationStatus";
    public static final String PROFILE_TABLE_COLUMN_ENV = "env";
    public static final String PROFILE_TABLE_COLUMN_NOTIFICATION_UUID = "notificationUuid";
    public static final String PROFILE_TABLE_COLUMN_TOKEN = "token";
    /**
     * activeNetworkMccMnc is TEXT, so it keeps whatever digit string is written, including leading
     * zeros.
     */
    public static final String PROFILE_TABLE_COLUMN_ACTIVE_NETWORK_MCC_MNC = "activeNetworkMccMnc";
    public static final String PROFILE_TABLE_COLUMN_TEMP_PASSWORD = "tempPassword";
    public static final String PROFILE_TABLE_COLUMN_THRESHOLD_NOTIFICATION = "thresholdNotification";
	public static final String PROFILE_TABLE_COLUMN_OUT_OF_DATA_NOTIFICATION = "outOfDataNotification";
	public static final String PROFILE_TABLE_COLUMN_CARD = "card";
	/**
	 * card, number and valid are TEXT columns with no default.
	 */
	public static final String PROFILE_TABLE_COLUMN_NUMBER = "number";
	public static final String PROFILE_TABLE_COLUMN_VALID = "valid";
	public static final String PROFILE_TABLE_COLUMN_ADDRESS = "address";
    public static final String PROFILE_TABLE_COLUMN_BIRTHDAY = "birthday";
    public static final String PROFILE_TABLE_COLUMN_CITY = "city";
    /**
     * country holds TEXT, and countryIsoCode further down is a separate TEXT column; neither is
     * filled from the other.
     */
    public static final String PROFILE_TABLE_COLUMN_COUNTRY = "country";
    public static final String PROFILE_TABLE_COLUMN_VISIT_NETWORK = "visitNetwork";
    public static final String PROFILE_TABLE_COLUMN_SIM_STATUS = "simStatus";
    public static final String PROFILE_TABLE_COLUMN_STATE = "state";
    public static final String PROFILE_TABLE_COLUMN_STREET_NO = "streetNo";
    public static final String PROFILE_TABLE_COLUMN_ZIP = "zip";
    public static final String PROFILE_TABLE_COLUMN_PERSONAL_ID = "personalId";
    public static final String PROFILE_TABLE_COLUMN_PAYMENT_REFUSED = "paymentRefused";
	public static final String PROFILE_TABLE_COLUMN_DEVICE_TOKEN = "deviceToken";
	public static final String PROFILE_TABLE_COLUMN_DEVICE = "device";
	public static final String PROFILE_TABLE_COLUMN_IMEI = "imei";
	public static final String PROFILE_TABLE_COLUMN_COUNTRY_ISO_CODE = "countryIsoCode";
	/**
	 * Declared last among the profile constants, but the projection array, the map and the CREATE
	 * statement each place imsi directly after accountType.
	 */
	public static final String PROFILE_TABLE_COLUMN_IMSI = "imsi";

	/**
	 * Cursor index order for profile queries. It follows the CREATE statement's column order
	 * exactly, so index 0 is _id, 1 verification_id, 2 uid, 14 accountType and 15 imsi, and
	 * positional reads match the table layout.
	 */
	public static final String [] PROFILE_PROJECTION = new String[] {
		PROFILE_TABLE_COLUMN_ID, 		PROFILE_TABLE_COLUMN_VERIFICATION_ID, PROFILE_TABLE_COLUMN_UID,
		PROFILE_TABLE_COLUMN_FIRST_NAME, 	PROFILE_TABLE_COLUMN_LAST_NAME,PROFILE_TABLE_COLUMN_PREFIX,
		PROFILE_TABLE_COLUMN_ENCRYPTED_PASSWORD, PROFILE_TABLE_COLUMN_EMAIL, 			PROFILE_TABLE_COLUMN_DOB,
		PROFILE_TABLE_COLUMN_ADDITIONAL_NUMBER, PROFILE_TABLE_COLUMN_ALTERNATE_NUMBER, 	PROFILE_TABLE_COLUMN_MAILING_ADDRESS,
		PROFILE_TABLE_COLUMN_AGREE_T_C, PROFILE_TABLE_COLUMN_MARKETING_EMAIL,		PROFILE_TABLE_COLUMN_ACCOUNT_TYPE,
		PROFILE_TABLE_COLUMN_IMSI,
		PROFILE_TABLE_COLUMN_MSISDN, PROFILE_TABLE_COLUMN_PAY_AGREEMENT,		PROFILE_TABLE_COLUMN_NEED_REGISTER,
		PROFILE_TABLE_COLUMN_ADVANCE_REGISTRATION, PROFILE_TABLE_COLUMN_SELFIE_PICTURE,	PROFILE_TABLE_COLUMN_LANGUAGE,
		PROFILE_TABLE_COLUMN_MINIMUM_AGE_RESTRICTION, PROFILE_TABLE_COLUMN_VERIFICATION_STATUS, PROFILE_TABLE_COLUMN_ENV,
		PROFILE_TABLE_COLUMN_NOTIFICATION_UUID, PROFILE_TABLE_COLUMN_TOKEN,				PROFILE_TABLE_COLUMN_ACTIVE_NETWORK_MCC_MNC,
		PROFILE_TABLE_COLUMN_TEMP_PASSWORD, PROFILE_TABLE_COLUMN_THRESHOLD_NOTIFICATION,	PROFILE_TABLE_COLUMN_OUT_OF_DATA_NOTIFICATION,
		PROFILE_TABLE_COLUMN_CARD,PROFILE_TABLE_COLUMN_NUMBER,PROFILE_TABLE_COLUMN_VALID,PROFILE_TABLE_COLUMN_ADDRESS,
		PROFILE_TABLE_COLUMN_BIRTHDAY,PROFILE_TABLE_COLUMN_CITY,PROFILE_TABLE_COLUMN_COUNTRY,
		PROFILE_TABLE_COLUMN_VISIT_NETWORK,PROFILE_TABLE_COLUMN_SIM_STATUS,PROFILE_TABLE_COLUMN_STATE,
		PROFILE_TABLE_COLUMN_STREET_NO,PROFILE_TABLE_COLUMN_ZIP,PROFILE_TABLE_COLUMN_PERSONAL_ID,
		PROFILE_TABLE_COLUMN_PAYMENT_REFUSED,PROFILE_TABLE_COLUMN_DEVICE_TOKEN,PROFILE_TABLE_COLUMN_DEVICE,
			PROFILE_TABLE_COLUMN_IMEI,PROFILE_TABLE_COLUMN_COUNTRY_ISO_CODE
	};

	/**
	 * Codes 3 and 4 for the bare profile path and a single profile row.
	 */
	final static int PROFILE = 3;
	final static int PROFILE_ID = 4;


	
	// Plans table
	public static final String PLANS_TABLE_NAME = "plans";
	/**
	 * Content URI for the plans table; the matcher maps the bare path to PLANS (5) and the path
	 * plus a numeric id to PLANS_ID (6).
	 */
	public static final Uri CONTENT_URI_PLANS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + PLANS_TABLE_NAME);
	public static final String CONTENT_TYPE_PLANS = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + PLANS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_PLANS = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + PLANS_TABLE_NAME;
	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT. The FOREIGN KEY clauses of top_ups,
	 * purchase_countries, surfing_countries and purchase_countries_topups all point at this _id,
	 * not at plan_id.
	 */
	public static final String PLANS_TABLE_COLUMN_ID = "_id";
	/**
	 * plan_id is a separate TEXT column with no UNIQUE constraint, so the table can hold two rows
	 * with the same plan_id.
	 */
	public static final String PLANS_TABLE_COLUMN_PLAN_ID = "plan_id";
	public static final String PLANS_TABLE_COLUMN_TITLE = "title";
	/**
	 * volume is INTEGER; price on the next line is REAL, so a price such as 4.99 keeps its
	 * fraction.
	 */
	public static final String PLANS_TABLE_COLUMN_VOLUME = "volume";
	public static final String PLANS_TABLE_COLUMN_PRICE = "price";
	public static final String PLANS_TABLE_COLUMN_CURRENCY = "currency";
	public static final String PLANS_TABLE_COLUMN_DESCRIPTION = "description";
	public static final String PLANS_TABLE_COLUMN_NETWORK_TYPE = "network_type";
	/**
	 * popularity_rating is INTEGER here, so ordering by it is numeric: 9 sorts before 10. The
	 * top_ups table stores its rating as TEXT, where '10' sorts before '9'.
	 */
	public static final String PLANS_TABLE_COLUMN_POPULARITY_RATING = "popularity_rating";
	/**
	 * Purchase start and end dates are TEXT, so comparisons and ORDER BY on them are character by
	 * character and give chronological order only for strings written in one fixed, zero-padded
	 * layout.
	 */
	public static final String PLANS_TABLE_COLUMN_PURCHASE_START_DATE = "purchase_start_date";
	public static final String PLANS_TABLE_COLUMN_PURCHASE_END_DATE = "purchase_end_date";
	/**
	 * purchaseAllowed, inactive, subcribed and enabled are INTEGER DEFAULT 0, so each reads 0 when
	 * an insert omits it. The stored name of the subscribed column is subcribed, and SQL needs
	 * that exact string.
	 */
	public static final String PLANS_TABLE_COLUMN_PURCHASE_ALLOWED = "purchaseAllowed";
	public static final String PLANS_TABLE_COLUMN_INACTIVE = "inactive";
	public static final String PLANS_TABLE_COLUMN_SUBSCRIBED = "subcribed";

	/**
	 * validity_term is INTEGER and validity_term_unit is TEXT.
	 */
	public static final String PLANS_TABLE_COLUMN_VALIDITY_TERM = "validity_term";
	public static final String PLANS_TABLE_COLUMN_VALIDITY_TERM_UNIT = "validity_term_unit";
	public static final String PLANS_TABLE_COLUMN_COUNTRY_NAME = "country_name";
	public static final String PLANS_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String PLANS_TABLE_COLUMN_PROVIDER_IMAGE_HASH = "provider_image_hash";
	public static final String PLANS_TABLE_COLUMN_IMAGE_HASH = "image_hash";
	public static final String PLANS_TABLE_COLUMN_lIST_IMAGE_HASH = "list_image_hash";
	public static final String PLANS_TABLE_COLUMN_ISO = "iso";
	public static final String PLANS_TABLE_COLUMN_ENABLED = "enabled";
	/**
	 * user_currency is TEXT; user_price, vat and user_vat are REAL; merchant_account and plan_type
	 * are TEXT.
	 */
	public static final String PLANS_TABLE_COLUMN_USER_CURRENCY = "user_currency";
	public static final String PLANS_TABLE_COLUMN_USER_PRICE = "user_price";
	public static final String PLANS_TABLE_COLUMN_VAT = "vat";
	public static final String PLANS_TABLE_COLUMN_USER_VAT = "user_vat";
	public static final String PLANS_TABLE_COLUMN_MERCHANT_ACCOUNT = "merchant_account";
	public static final String PLANS_TABLE_COLUMN_PLAN_TYPE = "plan_type";
	/**
	 * activation_validity_term is TEXT in this table, while validity_term above is INTEGER, so
	 * numbers written here are kept as text and sort as text.
	 */
	public static final String PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM = "activation_validity_term";
	public static final String PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM_UNIT = "activation_validity_term_unit";



	/**
	 * Index order of a plans cursor built from this array; it follows the CREATE statement's
	 * column order, so the positions from _id at 0 to activation_validity_term_unit at the end
	 * match the table layout.
	 */
	public static final String [] PLANS_PROJECTION = new String[] {
		PLANS_TABLE_COLUMN_ID, PLANS_TABLE_COLUMN_PLAN_ID,
			PLANS_TABLE_COLUMN_TITLE,PLANS_TABLE_COLUMN_VOLUME, 			 PLANS_TABLE_COLUMN_PRICE,
			PLANS_TABLE_COLUMN_CURRENCY, PLANS_TABLE_COLUMN_DESCRIPTION,		PLANS_TABLE_COLUMN_NETWORK_TYPE,
			PLANS_TABLE_COLUMN_POPULARITY_RATING, PLANS_TABLE_COLUMN_PURCHASE_START_DATE,	PLANS_TABLE_COLUMN_PURCHASE_END_DATE,
			PLANS_TABLE_COLUMN_PURCHASE_ALLOWED,PLANS_TABLE_COLUMN_INACTIVE,PLANS_TABLE_COLUMN_SUBSCRIBED,
			PLANS_TABLE_COLUMN_VALIDITY_TERM,PLANS_TABLE_COLUMN_VALIDITY_TERM_UNIT, PLANS_TABLE_COLUMN_COUNTRY_NAME,
			PLANS_TABLE_COLUMN_PROVIDER_TITLE,PLANS_TABLE_COLUMN_PROVIDER_IMAGE_HASH,PLANS_TABLE_COLUMN_IMAGE_HASH,
			PLANS_TABLE_COLUMN_lIST_IMAGE_HASH,PLANS_TABLE_COLUMN_ISO,PLANS_TABLE_COLUMN_ENABLED,
			PLANS_TABLE_COLUMN_USER_CURRENCY,PLANS_TABLE_COLUMN_USER_PRICE,PLANS_TABLE_COLUMN_VAT,
			PLANS_TABLE_COLUMN_USER_VAT,PLANS_TABLE_COLUMN_MERCHANT_ACCOUNT,PLANS_TABLE_COLUMN_PLAN_TYPE,
			PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM,PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM_UNIT
	};

	/**
	 * Codes 5 and 6 for the bare plans path and a single plan row.
	 */
	final static int PLANS = 5;
	final static int PLANS_ID = 6;

	// top_ups table
	public static final String TOPUPS_TABLE_NAME = "top_ups";
	/**
	 * Content URI for the top-ups table; the matcher maps the bare path to TOPUPS (7) and the path
	 * plus a numeric id to TOPUPS_ID (8).
	 */
	public static final Uri CONTENT_URI_TOPUPS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + TOPUPS_TABLE_NAME);
	public static final String CONTENT_TYPE_TOPUPS = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + TOPUPS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_TOPUPS = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + TOPUPS_TABLE_NAME;
	/**
	 * Declared INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse ids: with rows 1, 2
	 * and 3, deleting 3 and inserting again can give the new row id 3. An AUTOINCREMENT table
	 * would give 4.
	 */
	public static final String TOPUPS_TABLE_COLUMN_ID = "_id";
	/**
	 * top_up_id is INTEGER with no NOT NULL or UNIQUE constraint.
	 */
	public static final String TOPUPS_TABLE_COLUMN_TOP_UP_ID = "top_up_id";
	/**
	 * INTEGER NOT NULL with a FOREIGN KEY to plans(_id), the local row id of a plan rather than
	 * its TEXT plan_id. Omitting it fails the insert; a value with no matching plans row is
	 * rejected only while foreign-key enforcement is on.
	 */
	public static final String TOPUPS_TABLE_COLUMN_PLAN_ID = "plan_id";
	public static final String TOPUPS_TABLE_COLUMN_VOLUME = "volume";
	/**
	 * price is INTEGER here. Under INTEGER affinity a value of 4.99 stays REAL because it has no
	 * exact integer form, while 5.0 is stored as the integer 5. user_price, vat and user_vat are
	 * declared REAL.
	 */
	public static final String TOPUPS_TABLE_COLUMN_PRICE = "price";
	public static final String TOPUPS_TABLE_COLUMN_CURRENCY = "currency";
	public static final String TOPUPS_TABLE_COLUMN_DESCRIPTION = "description";
	public static final String TOPUPS_TABLE_COLUMN_PURCHASE_START_DATE = "purchase_start_date";
	public static final String TOPUPS_TABLE_COLUMN_PURCHASE_END_DATE = "purchase_end_date";
	public static final String TOPUPS_TABLE_COLUMN_INACTIVE = "inactive";
	public static final String TOPUPS_TABLE_COLUMN_SUBSCRIBED = "subcribed";
	public static final String TOPUPS_TABLE_COLUMN_VALIDITY_TERM = "validity_term";
	public static final String TOPUPS_TABLE_COLUMN_ACTIVATION_START_DATE = "activation_start_date";
	public static final String TOPUPS_TABLE_COLUMN_ACTIVATION_END_DATE = "activation_end_date";
	public static final String TOPUPS_TABLE_COLUMN_TITLE = "title";
	public static final String TOPUPS_TABLE_COLUMN_NETWORK_TYPE = "network_type";
	/**
	 * popularity_rating is TEXT in this table, so ordering by it is textual: '10' sorts before
	 * '9'.
	 */
	public static final String TOPUPS_TABLE_COLUMN_POPULARITY_RATING = "popularity_rating";
	/**
	 * image_hash and the three data_x_provider columns are TEXT with no default.
	 */
	public static final String TOPUPS_TABLE_COLUMN_IMAGE_HASH = "image_hash";
	public static final String TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_IMAGE_HASH = "data_x_provider_image_hash";
	public static final String TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_DESCRIPTION = "data_x_provider_description";
	public static final String TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_USER_NAME = "data_x_provider_user_name";
	/**
	 * Stored as purchase_allowed here but as purchaseAllowed in plans, so the same constant suffix
	 * means different SQL names in different tables. INTEGER DEFAULT 0 in the CREATE statement.
	 */
	public static final String TOPUPS_TABLE_COLUMN_PURCHASE_ALLOWED = "purchase_allowed";
	public static final String TOPUPS_TABLE_COLUMN_USER_CURRENCY = "user_currency";
	public static final String TOPUPS_TABLE_COLUMN_USER_PRICE = "user_price";
	public static final String TOPUPS_TABLE_COLUMN_USER_VAT = "user_vat";
	public static final String TOPUPS_TABLE_COLUMN_VAT = "vat";
	public static final String TOPUPS_TABLE_COLUMN_MERCHANT_ACCOUNT = "merchant_account";

	/**
	 * Index order of a top-ups cursor built from this array. It holds the same columns as the
	 * CREATE statement, but the tail differs: purchase_allowed is index 21 here and the last
	 * column in the table, and the currency, price and VAT columns follow it in a different order
	 * than in the table.
	 */
	public static final String [] TOPUPS_PROJECTION = new String[] {
		TOPUPS_TABLE_COLUMN_ID, 		TOPUPS_TABLE_COLUMN_TOP_UP_ID,	 TOPUPS_TABLE_COLUMN_PLAN_ID,
			TOPUPS_TABLE_COLUMN_VOLUME, 	  		TOPUPS_TABLE_COLUMN_PRICE, 				TOPUPS_TABLE_COLUMN_CURRENCY,
			TOPUPS_TABLE_COLUMN_DESCRIPTION, 	TOPUPS_TABLE_COLUMN_PURCHASE_START_DATE, 			TOPUPS_TABLE_COLUMN_PURCHASE_END_DATE,
			TOPUPS_TABLE_COLUMN_INACTIVE,TOPUPS_TABLE_COLUMN_SUBSCRIBED,TOPUPS_TABLE_COLUMN_VALIDITY_TERM,			 TOPUPS_TABLE_COLUMN_ACTIVATION_START_DATE,TOPUPS_TABLE_COLUMN_ACTIVATION_END_DATE,
			TOPUPS_TABLE_COLUMN_TITLE,TOPUPS_TABLE_COLUMN_NETWORK_TYPE, 	  		 TOPUPS_TABLE_COLUMN_POPULARITY_RATING,TOPUPS_TABLE_COLUMN_IMAGE_HASH,
			TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_IMAGE_HASH, TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_DESCRIPTION,			 TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_USER_NAME,
			TOPUPS_TABLE_COLUMN_PURCHASE_ALLOWED,TOPUPS_TABLE_COLUMN_USER_CURRENCY,TOPUPS_TABLE_COLUMN_USER_PRICE,
			TOPUPS_TABLE_COLUMN_USER_VAT,TOPUPS_TABLE_COLUMN_VAT,TOPUPS_TABLE_COLUMN_MERCHANT_ACCOUNT
	};

	/**
	 * Codes 7 and 8 for the bare top-ups path and a single top-up row.
	 */
	final static int TOPUPS = 7;
	final static int TOPUPS_ID = 8;
	
	//Saved session table
	public static final String SESSION_TABLE_NAME = "session";
	/**
	 * Content URI for the saved-session table; the matcher maps the bare path to SESSION (9) and
	 * the path plus a numeric id to SESSION_ID (10).
	 */
	public static final Uri CONTENT_URI_SESSION_TABLE = Uri.parse("content://" + AUTHORITY + "/" + SESSION_TABLE_NAME);
	public static final String CONTENT_TYPE_SESSION = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + SESSION_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_SESSION = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + SESSION_TABLE_NAME;
	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT, so ids of deleted rows can be reused.
	 */
	public static final String SESSION_TABLE_COLUMN_ID = "_id";
	/**
	 * INTEGER NOT NULL with a FOREIGN KEY to profile(_id); a session row cannot be inserted
	 * without it, and the link is checked only while foreign-key enforcement is on.
	 */
	public static final String SESSION_TABLE_COLUMN_PROFILE_ID = "profile_id";
	/**
	 * user_token is TEXT and may be NULL.
	 */
	public static final String SESSION_TABLE_COLUMN_USER_TOKEN = "user_token";

	/**
	 * Index order 0 _id, 1 profile_id, 2 user_token, which covers each column of the session
	 * CREATE statement.
	 */
	public static final String [] SESSION_PROJECTION = new String[] {
		SESSION_TABLE_COLUMN_ID,SESSION_TABLE_COLUMN_PROFILE_ID,SESSION_TABLE_COLUMN_USER_TOKEN
	};

	/**
	 * Codes 9 and 10 for the bare session path and a single session row.
	 */
	final static int SESSION = 9;
	final static int SESSION_ID = 10;

	//Trouble Ticket table
	public static final String TROUBLE_TICKETS_TABLE_NAME = "trouble_tickets";
	/**
	 * Content URI for the trouble ticket table; the matcher maps the bare path to TROUBLE_TICKET
	 * (11) and the path plus a numeric id to TROUBLE_TICKET_ID (12).
	 */
	public static final Uri CONTENT_URI_TROUBLE_TICKETS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + TROUBLE_TICKETS_TABLE_NAME);
	public static final String CONTENT_TYPE_TROUBLE_TICKET = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + TROUBLE_TICKETS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_TROUBLE_TICKET = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + TROUBLE_TICKETS_TABLE_NAME;
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_ID = "_id";
	/**
	 * INTEGER NOT NULL with a FOREIGN KEY to profile(_id), the same link the session table uses.
	 */
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID = "profile_id";
	/**
	 * subject, issue, status and solution are TEXT with no default, so each reads NULL until
	 * written.
	 */
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_SUBJECT = "subject";
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_ISSUE = "issue";
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_STATUS = "status";
	public static final String TROUBLE_TICKETS_TABLE_COLUMN_SOLUTION = "solution";

	/**
	 * Index order 0 _id, 1 profile_id, 2 subject, 3 issue, 4 status, 5 solution, covering each
	 * column of the CREATE statement.
	 */
	public static final String [] TROUBLE_TICKETS_PROJECTION = new String[] {
		TROUBLE_TICKETS_TABLE_COLUMN_ID,TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID,TROUBLE_TICKETS_TABLE_COLUMN_SUBJECT,
			TROUBLE_TICKETS_TABLE_COLUMN_ISSUE,TROUBLE_TICKETS_TABLE_COLUMN_STATUS,TROUBLE_TICKETS_TABLE_COLUMN_SOLUTION
			};

	/**
	 * Codes 11 and 12; the constants are named TROUBLE_TICKET while the table and URI constants
	 * say TROUBLE_TICKETS.
	 */
	final static int TROUBLE_TICKET = 11;
	final static int TROUBLE_TICKET_ID = 12;

	// country_list table
	public static final String COUNTRY_LIST_TABLE_NAME = "country_list";
	/**
	 * Content URI for the country list table; the matcher maps the bare path to COUNTRY_LIST (13)
	 * and the path plus a numeric id to COUNTRY_LIST_ID (14).
	 */
	public static final Uri CONTENT_URI_COUNTRY_LIST_TABLE = Uri.parse("content://" + AUTHORITY + "/" + COUNTRY_LIST_TABLE_NAME);
	public static final String CONTENT_TYPE_COUNTRY_LIST = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + COUNTRY_LIST_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_COUNTRY_LIST = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + COUNTRY_LIST_TABLE_NAME;
	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT.
	 */
	public static final String COUNTRY_LIST_TABLE_COLUMN_ID = "_id";

	public static final String COUNTRY_LIST_TABLE_COLUMN_NAME = "name";
	public static final String COUNTRY_LIST_TABLE_COLUMN_ISO_CODE = "iso_code";
	/**
	 * mcc_mnc is TEXT in this table, so the code is returned as written, leading zeros included.
	 */
	public static final String COUNTRY_LIST_TABLE_COLUMN_MCC_MNC = "mcc_mnc";
	public static final String COUNTRY_LIST_TABLE_COLUMN_PMN = "pmn";
	/**
	 * enabled is INTEGER DEFAULT 0; provider_title and provider_image_url are TEXT.
	 */
	public static final String COUNTRY_LIST_TABLE_COLUMN_ENABLED = "enabled";
	public static final String COUNTRY_LIST_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String COUNTRY_LIST_TABLE_COLUMN_PROVIDER_IMAGE_URL = "provider_image_url";

	/**
	 * price is REAL, currency TEXT, validity_term INTEGER, user_currency TEXT and user_price REAL.
	 * These constants carry a double underscore in their Java names; the SQL names have a single
	 * one.
	 */
	public static final String COUNTRY_LIST__TABLE_COLUMN_PRICE = "price";
	public static final String COUNTRY_LIST__TABLE_COLUMN_CURRENCY = "currency";
	public static final String COUNTRY_LIST__TABLE_COLUMN_VALIDITY_TERM = "validity_term";
	public static final String COUNTRY_LIST_TABLE_COLUMN_USER_CURRENCY = "user_currency";
	public static final String COUNTRY_LIST_TABLE_COLUMN_USER_PRICE = "user_price";

	/**
	 * Index order of a country list cursor; it follows the CREATE statement's column order, from
	 * _id at 0 to user_price at 12.
	 */
	public static final String [] COUNTRY_LIST_PROJECTION = new String[] {
		COUNTRY_LIST_TABLE_COLUMN_ID,COUNTRY_LIST_TABLE_COLUMN_NAME,COUNTRY_LIST_TABLE_COLUMN_ISO_CODE,
			COUNTRY_LIST_TABLE_COLUMN_MCC_MNC,COUNTRY_LIST_TABLE_COLUMN_PMN,COUNTRY_LIST_TABLE_COLUMN_ENABLED,
			COUNTRY_LIST_TABLE_COLUMN_PROVIDER_TITLE,COUNTRY_LIST_TABLE_COLUMN_PROVIDER_IMAGE_URL, COUNTRY_LIST__TABLE_COLUMN_PRICE,COUNTRY_LIST__TABLE_COLUMN_CURRENCY,
			COUNTRY_LIST__TABLE_COLUMN_VALIDITY_TERM,COUNTRY_LIST_TABLE_COLUMN_USER_CURRENCY,COUNTRY_LIST_TABLE_COLUMN_USER_PRICE
	};

	/**
	 * Codes 13 and 14 for the bare country list path and a single row.
	 */
	final static int COUNTRY_LIST = 13;
	final static int COUNTRY_LIST_ID = 14;


	// Transaction logs table
	public static final String TRANSACTION_LOGS_TABLE_NAME = "transaction_logs";
	/**
	 * Content URI for the transaction log table; the matcher maps the bare path to
	 * TRANSACTION_LOGS (15) and the path plus a numeric id to TRANSACTION_LOGS_ID (16).
	 */
	public static final Uri CONTENT_URI_TRANSACTION_LOGS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + TRANSACTION_LOGS_TABLE_NAME);
	public static final String CONTENT_TYPE_TRANSACTION_LOGS = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + TRANSACTION_LOGS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_TRANSACTION_LOGS = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + TRANSACTION_LOGS_TABLE_NAME;
	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT, so ids of deleted rows can be reused.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_ID = "_id";
	/**
	 * transaction_id is TEXT without a UNIQUE constraint, so inserting the same transaction twice
	 * stores two rows.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_TRANSACTION_ID = "transaction_id";
	/**
	 * date is TEXT, so ordering by it is character by character and follows time order only for
	 * strings written in one fixed layout.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_DATE = "date";

	public static final String TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TITLE = "purchase_title";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CARD_NUMBER = "card_number";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CARD_TYPE = "card_type";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CARD_EXPIRY = "card_expiry";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";

	public static final String TRANSACTION_LOGS_TABLE_COLUMN_DESCRIPTION = "description";
	/**
	 * volume and volume_unit are TEXT in this table, unlike the INTEGER volume of plans and
	 * top_ups.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_VOLUME = "volume";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_VOLUME_UNIT = "volume_unit";
	/**
	 * price is TEXT here, so a number written to it is stored as text and ORDER BY compares
	 * strings: '10.5' sorts before '9.5'. amount, vat and amount_without_vat further down are REAL
	 * and compare numerically.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_PRICE = "price";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_COUNTRY_NAME = "country_name";

	public static final String TRANSACTION_LOGS_TABLE_COLUMN_NETWORK_TYPE = "network_type";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_DURATION = "duration";
	/**
	 * amount is REAL; duration and network_type are TEXT.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT = "amount";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_ISO = "iso";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_VAT = "vat";

	/**
	 * amount_without_vat is REAL, like amount and vat.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT_WITHOUT_VAT = "amount_without_vat";
	/**
	 * The Java name says PURCHASE_ID but the stored column is user_purchase_id, declared INTEGER.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_ID = "user_purchase_id";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_ACTIVATION_DATE = "activation_date";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TYPE = "purchase_type";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_START_DATE = "consumption_start_date";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_END_DATE = "consumption_end_date";
	/**
	 * currency sits here among the constants, directly after card_expiry in the CREATE statement,
	 * and after amount_without_vat in the projection array.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_CURRENCY = "currency";

	/**
	 * user_price and user_vat are REAL and user_currency is TEXT; user_currency is the last column
	 * of both the table and the projection.
	 */
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_USER_PRICE = "user_price";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_USER_VAT = "user_vat";
	public static final String TRANSACTION_LOGS_TABLE_COLUMN_USER_CURRENCY = "user_currency";

	/**
	 * Index order of a transaction cursor built from this array. It covers the same columns as the
	 * CREATE statement but in another order: currency is index 19 here while it is the eighth
	 * column of the table, so positional reads must follow this array.
	 */
	public static final String [] TRANSACTION_LOGS_PROJECTION = new String[] {
		TRANSACTION_LOGS_TABLE_COLUMN_ID, TRANSACTION_LOGS_TABLE_COLUMN_TRANSACTION_ID,
			TRANSACTION_LOGS_TABLE_COLUMN_DATE,TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TITLE, 			 TRANSACTION_LOGS_TABLE_COLUMN_CARD_NUMBER,
			TRANSACTION_LOGS_TABLE_COLUMN_CARD_TYPE, TRANSACTION_LOGS_TABLE_COLUMN_CARD_EXPIRY,		TRANSACTION_LOGS_TABLE_COLUMN_PROVIDER_TITLE,
			TRANSACTION_LOGS_TABLE_COLUMN_DESCRIPTION, TRANSACTION_LOGS_TABLE_COLUMN_VOLUME,	TRANSACTION_LOGS_TABLE_COLUMN_VOLUME_UNIT,
			TRANSACTION_LOGS_TABLE_COLUMN_PRICE,TRANSACTION_LOGS_TABLE_COLUMN_COUNTRY_NAME, TRANSACTION_LOGS_TABLE_COLUMN_NETWORK_TYPE,
			TRANSACTION_LOGS_TABLE_COLUMN_DURATION,TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT,TRANSACTION_LOGS_TABLE_COLUMN_ISO,
			TRANSACTION_LOGS_TABLE_COLUMN_VAT,TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT_WITHOUT_VAT, TRANSACTION_LOGS_TABLE_COLUMN_CURRENCY,
			TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_ID,TRANSACTION_LOGS_TABLE_COLUMN_ACTIVATION_DATE,TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TYPE,
			TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_START_DATE,TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_END_DATE,
			TRANSACTION_LOGS_TABLE_COLUMN_USER_PRICE,TRANSACTION_LOGS_TABLE_COLUMN_USER_VAT,
			TRANSACTION_LOGS_TABLE_COLUMN_USER_CURRENCY
	};

	/**
	 * Codes 15 and 16 for the bare transaction log path and a single row.
	 */
	final static int TRANSACTION_LOGS = 15;
	final static int TRANSACTION_LOGS_ID = 16;

	// purchase_countries table
	public static final String PURCHASE_COUNTRIES_TABLE_NAME = "purchase_countries";
	/**
	 * Content URI for the purchase countries table; the matcher maps the bare path to
	 * PURCHASE_COUNTRIES (17) and the path plus a numeric id to PURCHASE_COUNTRIES_ID (18).
	 */
	public static final Uri CONTENT_URI_PURCHASE_COUNTRIES_TABLE = Uri.parse("content://" + AUTHORITY + "/" + PURCHASE_COUNTRIES_TABLE_NAME);
	public static final String CONTENT_TYPE_PURCHASE_COUNTRIES = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + PURCHASE_COUNTRIES_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_PURCHASE_COUNTRIES = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + PURCHASE_COUNTRIES_TABLE_NAME;
	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT.
	 */
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_ID = "_id";
	/**
	 * INTEGER with a FOREIGN KEY to plans(_id) but no NOT NULL. A NULL plan_id satisfies the
	 * foreign key even while enforcement is on, so rows without a plan are accepted.
	 */
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID = "plan_id";
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_NAME = "name";
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_ISO_CODE = "iso_code";
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_PMN = "pmn";
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL = "provider_image_url";
	/**
	 * enabled is INTEGER with no default here, so an insert that omits it reads NULL rather than
	 * 0, unlike the enabled columns of most other tables.
	 */
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_ENABLED = "enabled";
	/**
	 * mcc_mnc is INTEGER in this table, so digit strings are stored as numbers and lose leading
	 * zeros.
	 */
	public static final String PURCHASE_COUNTRIES_TABLE_COLUMN_MCC_MNC = "mcc_mnc";

	/**
	 * Index order of a purchase countries cursor; it follows the CREATE statement's column order,
	 * from _id at 0 to mcc_mnc at 8.
	 */
	public static final String [] PURCHASE_COUNTRIES_PROJECTION = new String[] {
		PURCHASE_COUNTRIES_TABLE_COLUMN_ID, PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID,
			PURCHASE_COUNTRIES_TABLE_COLUMN_NAME,PURCHASE_COUNTRIES_TABLE_COLUMN_ISO_CODE, 			 PURCHASE_COUNTRIES_TABLE_COLUMN_PMN,
			PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE, PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL,		PURCHASE_COUNTRIES_TABLE_COLUMN_ENABLED,
			PURCHASE_COUNTRIES_TABLE_COLUMN_MCC_MNC
	};

	/**
	 * Codes 17 and 18 for the bare path and a single row.
	 */
	final static int PURCHASE_COUNTRIES = 17;
	final static int PURCHASE_COUNTRIES_ID = 18;


	// surfing_countries table
	public static final String SURFING_COUNTRIES_TABLE_NAME = "surfing_countries";
	/**
	 * Content URI for the surfing countries table; the matcher maps the bare path to
	 * SURFING_COUNTRIES (19), the path plus a numeric id to SURFING_COUNTRIES_ID (20), and the
	 * path plus the literal segment DISTINCT to SURFING_COUNTRIES_UNIQUENAME (33).
	 */
	public static final Uri CONTENT_URI_SURFING_COUNTRIES_TABLE = Uri.parse("content://" + AUTHORITY + "/" + SURFING_COUNTRIES_TABLE_NAME);
	public static final String CONTENT_TYPE_SURFING_COUNTRIES = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + SURFING_COUNTRIES_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_SURFING_COUNTRIES = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + SURFING_COUNTRIES_TABLE_NAME;
	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT.
	 */
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_ID = "_id";
	/**
	 * INTEGER NOT NULL with a FOREIGN KEY to plans(_id); unlike purchase_countries, a row here
	 * cannot be inserted without a plan reference.
	 */
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID = "plan_id";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_NAME = "name";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_ISO_CODE = "iso_code";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_PMN = "pmn";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL = "provider_image_url";
	/**
	 * mcc_mnc is INTEGER, so leading zeros are dropped on storage.
	 */
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_MCC_MNC = "mcc_mnc";
	/**
	 * enabled is INTEGER DEFAULT 0 and list_image_hash is TEXT.
	 */
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_ENABLED = "enabled";
	public static final String SURFING_COUNTRIES_TABLE_COLUMN_LIST_IMAGE_HASH = "list_image_hash";
	/**
	 * Stored name is networkgroupid, INTEGER DEFAULT 0; the constant lacks the COLUMN part used by
	 * its neighbours but names a column like they do.
	 */
	public static final String SURFING_COUNTRIES_TABLE_NETWORKGROUP_ID = "networkgroupid";

	/**
	 * Index order of a surfing countries cursor: _id 0, plan_id 1, name 2, iso_code 3, pmn 4,
	 * provider_title 5, provider_image_url 6, mcc_mnc 7, enabled 8, list_image_hash 9 and
	 * networkgroupid 10, which matches the CREATE statement.
	 */
	public static final String [] SURFING_COUNTRIES_PROJECTION = new String[] {
		SURFING_COUNTRIES_TABLE_COLUMN_ID, SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID,
			SURFING_COUNTRIES_TABLE_COLUMN_NAME,SURFING_COUNTRIES_TABLE_COLUMN_ISO_CODE, 			 SURFING_COUNTRIES_TABLE_COLUMN_PMN,
			SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE, SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL,		SURFING_COUNTRIES_TABLE_COLUMN_MCC_MNC,
			SURFING_COUNTRIES_TABLE_COLUMN_ENABLED, SURFING_COUNTRIES_TABLE_COLUMN_LIST_IMAGE_HASH, SURFING_COUNTRIES_TABLE_NETWORKGROUP_ID
	};

	/**
	 * Codes 19 and 20 for the bare surfing countries path and a single row.
	 */
	final static int SURFING_COUNTRIES = 19;
	final static int SURFING_COUNTRIES_ID = 20;
	/**
	 * Code for surfing_countries/DISTINCT. The literal segment does not clash with the /# pattern
	 * because # matches digits only, and matching is by exact, case-sensitive text, so
	 * surfing_countries/distinct gets NO_MATCH.
	 */
	final static int SURFING_COUNTRIES_UNIQUENAME = 33;

	// Purchase Countries for TopUps table
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME = "purchase_countries_topups";
	/**
	 * Content URI for the purchase-countries-for-top-ups table; the matcher maps the bare path to
	 * 21 and the path plus a numeric id to 22.
	 */
	public static final Uri CONTENT_URI_PURCHASE_COUNTRIES_TOPUPS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME);
	public static final String CONTENT_TYPE_PURCHASE_COUNTRIES_TOPUPS = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_PURCHASE_COUNTRIES_TOPUPS = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME;
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ID = "_id";
	/**
	 * INTEGER with a FOREIGN KEY to plans(_id) and no NOT NULL, so NULL is accepted.
	 */
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID = "plan_id";
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME = "name";
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE = "iso_code";
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN = "pmn";
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL = "provider_image_url";
	/**
	 * mcc_mnc is INTEGER DEFAULT 0 here, so an insert that omits it reads 0 and digit strings lose
	 * leading zeros.
	 */
	public static final String PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC = "mcc_mnc";


	/**
	 * Index order: _id, plan_id, name, iso_code, pmn, provider_title, provider_image_url, mcc_mnc,
	 * matching the CREATE statement.
	 */
	public static final String [] PURCHASE_COUNTRIES_TOPUPS_PROJECTION = new String[] {
		PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ID, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID,
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME,PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE,
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN,PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE,
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL,PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC
	};

	/**
	 * Codes 21 and 22 for the bare path and a single row.
	 */
	final static int PURCHASE_COUNTRIES_TOPUPS = 21;
	final static int PURCHASE_COUNTRIES_TOPUPS_ID = 22;

	// Surfing Countries for Topups table
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_NAME = "surfing_countries_topups";
	/**
	 * Content URI for the surfing-countries-for-top-ups table; the matcher maps the bare path to
	 * 23 and the path plus a numeric id to 24.
	 */
	public static final Uri CONTENT_URI_SURFING_COUNTRIES_TOPUPS_TABLE = Uri.parse("content://" + AUTHORITY + "/" + SURFING_COUNTRIES_TOPUPS_TABLE_NAME);
	public static final String CONTENT_TYPE_SURFING_COUNTRIES_TOPUPS = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + SURFING_COUNTRIES_TOPUPS_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_SURFING_COUNTRIES_TOPUPS = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + SURFING_COUNTRIES_TOPUPS_TABLE_NAME;
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ID = "_id";
	/**
	 * topup_id is INTEGER NOT NULL. The CREATE statement for this table declares no FOREIGN KEY,
	 * so the value is not tied to any row of top_ups even with enforcement on.
	 */
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_TOPUP_ID = "topup_id";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME = "name";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE = "iso_code";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN = "pmn";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE = "provider_title";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL = "provider_image_url";
	/**
	 * mcc_mnc is INTEGER with no default, declared last in the table.
	 */
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC = "mcc_mnc";
	/**
	 * enabled is INTEGER DEFAULT 0 and list_image_hash is TEXT.
	 */
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ENABLED = "enabled";
	public static final String SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_LIST_IMAGE_HASH = "list_image_hash";


	/**
	 * Index order: _id, topup_id, name, iso_code, pmn, provider_title, provider_image_url,
	 * enabled, list_image_hash, mcc_mnc, which matches the CREATE statement.
	 */
	public static final String [] SURFING_COUNTRIES_TOPUPS_PROJECTION = new String[] {
		SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ID, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_TOPUP_ID,
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME,SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE,
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN,SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE,
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ENABLED,
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_LIST_IMAGE_HASH,SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC
	};

	/**
	 * Codes 23 and 24 for the bare path and a single row.
	 */
	final static int SURFING_COUNTRIES_TOPUPS = 23;
	final static int SURFING_COUNTRIES_TOPUPS_ID = 24;

		//MY PLAN PURCHASE Table

	public static final String MY_PLAN_PURCHASE_TABLE_NAME = "my_plans";
	/**
	 * Content URI for the purchased plans table; the matcher maps the bare path to
	 * MY_PLAN_PURCHASE (25) and the path plus a numeric id to MY_PLAN_PURCHASE_ID (26).
	 */
	public static final Uri CONTENT_URI_MY_PLAN_PURCHASE_TABLE = Uri.parse("content://" + AUTHORITY + "/" + MY_PLAN_PURCHASE_TABLE_NAME);
	public static final String CONTENT_TYPE_MY_PLAN_PURCHASE = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + MY_PLAN_PURCHASE_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_MY_PLAN_PURCHASE = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + MY_PLAN_PURCHASE_TABLE_NAME;
	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT, so a replaced row gets a fresh, higher id.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_ID = "_id";
	/**
	 * Declared TEXT UNIQUE ON CONFLICT REPLACE: inserting a row whose my_plan_purchase_id already
	 * exists deletes the old row and inserts the new one instead of failing. With a stored row _id
	 * 5 and purchase id 'A', inserting 'A' again leaves one 'A' row with a new _id such as 6.
	 * Several rows with a NULL purchase id can coexist, since UNIQUE does not compare NULLs.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_PURCHASE_ID = "my_plan_purchase_id";
	/**
	 * my_plan_id is INTEGER with no foreign key; type_entry_id, type and type_entry_name are TEXT.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_ID = "my_plan_id";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID = "type_entry_id";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE = "type";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME = "type_entry_name";
	/**
	 * expiration_date is TEXT, while expired is INTEGER DEFAULT 0 and reads 0 when an insert omits
	 * it.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE = "expiration_date";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_RECURRING = "recurring";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRED = "expired";
	/**
	 * payment_refuse_date is INTEGER but payment_retry_count is TEXT, so a retry count written as
	 * a number is stored as text and compares as text.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE = "payment_refuse_date";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT = "payment_retry_count";
	/**
	 * volume and start_volume are INTEGER; activated and activated_date are TEXT.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_VOLUME = "volume";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_START_VOLUME = "start_volume";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED = "activated";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED_DATE = "activated_date";
	/**
	 * enabled is INTEGER DEFAULT 0; country and iso_code are TEXT.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_ENABLED = "enabled";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY = "country";
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY_ISOCODE = "iso_code";
	/**
	 * Stored as data_x_provider_title, TEXT. The data_x_ columns from here on are stored alongside
	 * the purchase fields in the same row.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_TITLE = "data_x_provider_title";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VOLUME = "data_x_volume";
	/**
	 * data_x_price is INTEGER, so 4.99 stays REAL and 5.0 becomes the integer 5, while user_price
	 * further down is REAL.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PRICE = "data_x_price";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_CURRENCY = "data_x_currency";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_DESCRIPTION = "data_x_description";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_NETWORK_TYPE = "data_x_network_type";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_POPULARITY_RATING = "data_x_popularity_rating";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_START_DATE = "data_x_purchase_start_date";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_END_DATE = "data_x_purchase_end_date";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_IMGHASH = "data_x_provider_hash_img";
	/**
	 * data_x_provider_hash_img and data_x_background_hash_img are TEXT.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_BACKGROUND_IMGHASH =  "data_x_background_hash_img";
	/**
	 * data_x_inactive and data_x_subcribed are INTEGER DEFAULT 0.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_INACTIVE = "data_x_inactive";
	/**
	 * data_x_title is declared INTEGER. A title such as 'Europe 5GB' is kept as text because it
	 * does not read as a number, but a title of '100' would be stored as the integer 100.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_TITLE =  "data_x_title";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_SUBSCRIBED = "data_x_subcribed";
	/**
	 * data_x_validity_term is INTEGER; its unit is the TEXT column data_x_validity_term_unit.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM = "data_x_validity_term";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_START_DATE =  "data_x_activation_start_date";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_END_DATE =  "data_x_activation_end_date";
	/**
	 * Stored as plan_type, user_currency and user_price, without the data_x_ prefix of the
	 * neighbouring constants.
	 */
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PLANTYPE =  "plan_type";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_CURRENCY =  "user_currency";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_PRICE =  "user_price";
	/**
	 * Stored as purchased_date, TEXT; the top-up purchases table names its matching column
	 * purchase_date.
	 */
	public static final String MY_PLAN_PURCHASE_TABLE_COLUMN_PURCHASED_DATE  = "purchased_date";
	public static final String MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM_UNIT =  "data_x_validity_term_unit";


	/**
	 * Index order of a purchased plans cursor. It matches the CREATE statement column for column
	 * except at the end: here user_price comes before data_x_validity_term_unit, while the table
	 * defines them the other way round.
	 */
	public static final String [] MY_PLAN_PURCHASE_PLANS_PROJECTION = new String[] {
		MY_PLAN_PURCHASE_TABLE_COLUMN_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_PURCHASE_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_ID,
			MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID,MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE,MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME,MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE,
			MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRED,MY_PLAN_PURCHASE_TABLE_COLUMN_RECURRING,MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE,
			MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT,MY_PLAN_PURCHASE_TABLE_COLUMN_VOLUME,MY_PLAN_PURCHASE_TABLE_COLUMN_START_VOLUME,MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED,
			MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED_DATE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_TITLE, MY_PLAN_PURCHASE_TABLE_COLUMN_ENABLED,
			MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY, MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY_ISOCODE,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VOLUME,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PRICE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_CURRENCY,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_DESCRIPTION,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_NETWORK_TYPE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_POPULARITY_RATING,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_START_DATE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_END_DATE,
				MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_IMGHASH,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_BACKGROUND_IMGHASH,
				MY_PLANS_DATAX_PLAN_TABLE_COLUMN_INACTIVE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_TITLE,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_SUBSCRIBED,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_START_DATE,MY_PLAN_PURCHASE_TABLE_COLUMN_PURCHASED_DATE,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_END_DATE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PLANTYPE,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_CURRENCY,
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_PRICE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM_UNIT
	};

	/**
	 * Codes 25 and 26 for the bare path and a single row.
	 */
	final static int MY_PLAN_PURCHASE = 25;
	final static int MY_PLAN_PURCHASE_ID = 26;


	//MY TOPUP PURCHASE Table

	public static final String MY_TOPUP_PURCHASE_TABLE_NAME = "my_topups";
	/**
	 * Content URI for the purchased top-ups table; the matcher maps the bare path to
	 * MY_TOPUP_PURCHASE (29) and the path plus a numeric id to MY_TOPUP_PURCHASE_ID (30).
	 */
	public static final Uri CONTENT_URI_MY_TOPUP_PURCHASE_TABLE = Uri.parse("content://" + AUTHORITY + "/" + MY_TOPUP_PURCHASE_TABLE_NAME);
	public static final String CONTENT_TYPE_MY_TOPUP_PURCHASE = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + MY_TOPUP_PURCHASE_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_MY_TOPUP_PURCHASE = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + MY_TOPUP_PURCHASE_TABLE_NAME;
	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_ID = "_id";
	/**
	 * my_topup_purchase_id is plain TEXT here, with no UNIQUE clause, so inserting the same
	 * purchase id twice keeps both rows; the purchased plans table replaces on the same kind of
	 * conflict.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_PURCHASE_ID = "my_topup_purchase_id";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_ID = "my_topup_id";
	/**
	 * type_entry_id, type and type_entry_name are TEXT; expiration_date and recurring are TEXT
	 * too.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID = "type_entry_id";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE = "type";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME = "type_entry_name";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE = "expiration_date";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_RECURRING = "recurring";
	/**
	 * payment_refuse_date is INTEGER and payment_retry_count is TEXT, the same split as in the
	 * purchased plans table.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE = "payment_refuse_date";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT = "payment_retry_count";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME = "volume";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME = "start_volume";
	/**
	 * activated is TEXT and enabled is INTEGER DEFAULT 0.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED = "activated";
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_ENABLED = "enabled";
	/**
	 * Stored as purchase_date, TEXT.
	 */
	public static final String MY_TOPUP_PURCHASE_TABLE_COLUMN_PURCHASED_DATE = "purchase_date";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VOLUME = "data_x_volume";
	/**
	 * data_x_price is INTEGER; volume, popularity rating and validity term are INTEGER as well.
	 */
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PRICE = "data_x_price";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_CURRENCY = "data_x_currency";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DESCRIPTION = "data_x_description";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_NETWORK_TYPE = "data_x_network_type";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_POPULARITY_RATING = "data_x_popularity_rating";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_START_DATE = "data_x_purchase_start_date";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_END_DATE = "data_x_purchase_end_date";
	/**
	 * The provider image hash, provider user name and provider description are TEXT.
	 */
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_IMGHASH = "data_x_provider_hash_img";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_USERNAME =  "data_x_provider_user_name";
	/**
	 * data_x_plan_id is TEXT with no foreign key, so it can hold any identifier string.
	 */
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_ID = "data_x_plan_id";
	/**
	 * data_x_plan_purchase_id is TEXT and is the last column of both the table and the projection.
	 */
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_PURCHASE_ID = "data_x_plan_purchase_id";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_DESCRIPTION = "data_x_provider_description";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_INACTIVE = "data_x_inactive";
	/**
	 * data_x_title is declared INTEGER; text titles are kept as text, while a purely numeric title
	 * is stored as a number.
	 */
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_TITLE =  "data_x_title";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_SUBSCRIBED = "data_x_subcribed";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VALIDITY_TERM = "data_x_validity_term";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_START_DATE =  "data_x_activation_start_date";
	public static final String MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_END_DATE =  "data_x_activation_end_date";


	/**
	 * Index order of a purchased top-ups cursor; it follows the CREATE statement's column order,
	 * from _id at 0 to data_x_plan_purchase_id at the end. Unlike the purchased plans array it has
	 * no expired, activated_date or country columns.
	 */
	public static final String [] MY_TOPUP_PURCHASE_TOPUPS_PROJECTION = new String[] {
		MY_TOPUP_PURCHASE_TABLE_COLUMN_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_PURCHASE_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_ID,
			MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID,MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE,MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME,MY_TOPUP_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE,
			MY_TOPUP_PURCHASE_TABLE_COLUMN_RECURRING,MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE,
			MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT,MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME,MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME,
			MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED,MY_TOPUP_PURCHASE_TABLE_COLUMN_ENABLED,MY_TOPUP_PURCHASE_TABLE_COLUMN_PURCHASED_DATE,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VOLUME,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PRICE,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_CURRENCY,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DESCRIPTION,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_NETWORK_TYPE,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_POPULARITY_RATING,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_START_DATE,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_END_DATE,
				MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_IMGHASH,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_USERNAME,
			  	MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_ID,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_DESCRIPTION,
					MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_INACTIVE,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_TITLE,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_SUBSCRIBED,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VALIDITY_TERM,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_START_DATE,
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_END_DATE,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_PURCHASE_ID
	};

	/**
	 * Codes 29 and 30 for the bare path and a single row.
	 */
	final static int MY_TOPUP_PURCHASE = 29;
	final static int MY_TOPUP_PURCHASE_ID = 30;
	
	//APP USAGE Table 

	public static final String APP_USAGE_TABLE_NAME = "app_usage";
	/**
	 * Content URI for the app usage table; the matcher maps the bare path to APP_USAGE (31) and
	 * the path plus a numeric id to APP_USAGE_ID (32).
	 */
	public static final Uri CONTENT_URI_APP_USAGE_TABLE = Uri.parse("content://" + AUTHORITY + "/" + APP_USAGE_TABLE_NAME);
	public static final String CONTENT_TYPE_APP_USAGE = "vnd.android.cursor.dir" + CONTENT_TYPE_DATAX + APP_USAGE_TABLE_NAME;
	public static final String CONTENT_TYPE_ITEM_APP_USAGE = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + APP_USAGE_TABLE_NAME;
	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT.
	 */
	public static final String APP_USAGE_TABLE_COLUMN_ID = "_id";
	public static final String APP_USAGE_TABLE_COLUMN_CATEGORY = "category";
	public static final String APP_USAGE_TABLE_COLUMN_TYPE = "type";
	/**
	 * Stored name is subType, with an upper-case T; SQLite matches column names without regard to
	 * case, so subtype also works in SQL, but map lookups in Java are case-sensitive.
	 */
	public static final String APP_USAGE_TABLE_COLUMN_SUBTYPE = "subType";
	/**
	 * timestamp is TEXT, so ordering by it compares strings; a numeric time written here sorts as
	 * text, where '100' comes before '99'.
	 */
	public static final String APP_USAGE_TABLE_COLUMN_TIMESTAMP = "timestamp";
	/**
	 * price and currency are TEXT, so prices compare as strings.
	 */
	public static final String APP_USAGE_TABLE_COLUMN_PRICE = "price";
	public static final String APP_USAGE_TABLE_COLUMN_CURRENCY = "currency";
	
	
	/**
	 * Index order 0 _id, 1 category, 2 type, 3 subType, 4 timestamp, 5 price, 6 currency, covering
	 * each column of the CREATE statement.
	 */
	public static final String [] APP_USAGE_PROJECTION = new String[] {
		APP_USAGE_TABLE_COLUMN_ID, APP_USAGE_TABLE_COLUMN_CATEGORY, APP_USAGE_TABLE_COLUMN_TYPE,APP_USAGE_TABLE_COLUMN_SUBTYPE,
			APP_USAGE_TABLE_COLUMN_TIMESTAMP,APP_USAGE_TABLE_COLUMN_PRICE, APP_USAGE_TABLE_COLUMN_CURRENCY
	};

	/**
	 * Codes 31 and 32 for the bare path and a single row.
	 */
	final static int APP_USAGE = 31;
	final static int APP_USAGE_ID = 32;


	/*
         * Currency Config table
         */

	public static final String CURRENCY_CONFIG_TABLE_NAME = "currency_config";
	/**
	 * Content URI for the currency configuration table. The matcher maps both the bare path and
	 * the path plus a numeric id to the single code CURRENCY_CONFIG (35), so the code alone does
	 * not tell which form arrived.
	 */
	public static final Uri CONTENT_URI_CURRENCY_CONFIG_TABLE = Uri.parse("content://" + AUTHORITY + "/" + CURRENCY_CONFIG_TABLE_NAME);
	/**
	 * The only MIME string for this table, with the single-row vnd.android.cursor.item prefix.
	 */
	public static final String CONTENT_TYPE_CURRENCY_CONFIG = "vnd.android.cursor.item" + CONTENT_TYPE_DATAX + CURRENCY_CONFIG_TABLE_NAME;

	/**
	 * Row key, INTEGER PRIMARY KEY AUTOINCREMENT.
	 */
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_ID = "_id";
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYTITLE = "countryTitle";
	/**
	 * Stored name is countryIsoCode, TEXT; the profile table has a column with this same name.
	 */
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYISCOCODE = "countryIsoCode";
	/**
	 * currencyIsoCode, currencyDescription and currencySymbol are TEXT with no UNIQUE constraint,
	 * so the table can hold repeated entries.
	 */
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYISOCODE = "currencyIsoCode";
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYDESC = "currencyDescription";
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYSYMBOL = "currencySymbol";
	/**
	 * countryId is INTEGER with no foreign key.
	 */
	public static final String CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYID = "countryId";

	/**
	 * Index order 0 _id, 1 countryTitle, 2 countryIsoCode, 3 currencyIsoCode, 4
	 * currencyDescription, 5 currencySymbol, 6 countryId, which matches the CREATE statement.
	 */
	public static final String [] CURRENCY_CONFIG_PROJECTION  = new String[] {
		CURRENCY_CONFIG_TABLE_COLUMN_ID,	CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYTITLE,
			CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYISCOCODE,
			CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYISOCODE, CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYDESC,
			CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYSYMBOL,
			CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYID
	};

	/**
	 * Only code for this table, shared by its two registered patterns.
	 */
	final static int CURRENCY_CONFIG = 35;

	
	//UriMatcher
	static final UriMatcher uriMatcher;
	static{
		// NO_MATCH (-1) is the code for the root and for any URI that reaches no registered
		// pattern. UriMatcher.match compares the authority and then each path segment in turn, by
		// exact case-sensitive text, with # standing for a segment of digits.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Each table is registered as a pair: the bare table name for many rows, and the name plus
		// /# for one row. The integer given with each pattern is what match returns, so every code
		// used here must be distinct.
		uriMatcher.addURI(AUTHORITY, VERIFICATION_TABLE_NAME, VERIFICATION);
		uriMatcher.addURI(AUTHORITY, VERIFICATION_TABLE_NAME+"/#", VERIFICATION_ID);

		// profile and profile/<digits> map to 3 and 4; a URI with more segments, such as
		// profile/4/extra, reaches no pattern and gets NO_MATCH.
		uriMatcher.addURI(AUTHORITY, PROFILE_TABLE_NAME, PROFILE);
		uriMatcher.addURI(AUTHORITY, PROFILE_TABLE_NAME+"/#", PROFILE_ID);

		uriMatcher.addURI(AUTHORITY, PLANS_TABLE_NAME, PLANS);
		uriMatcher.addURI(AUTHORITY, PLANS_TABLE_NAME+"/#", PLANS_ID);

		uriMatcher.addURI(AUTHORITY, TOPUPS_TABLE_NAME, TOPUPS);
		uriMatcher.addURI(AUTHORITY, TOPUPS_TABLE_NAME+"/#", TOPUPS_ID);

		uriMatcher.addURI(AUTHORITY, SESSION_TABLE_NAME, SESSION);
		uriMatcher.addURI(AUTHORITY, SESSION_TABLE_NAME+"/#", SESSION_ID);

		uriMatcher.addURI(AUTHORITY, TROUBLE_TICKETS_TABLE_NAME, TROUBLE_TICKET);
		uriMatcher.addURI(AUTHORITY, TROUBLE_TICKETS_TABLE_NAME+"/#", TROUBLE_TICKET_ID);

		uriMatcher.addURI(AUTHORITY, COUNTRY_LIST_TABLE_NAME, COUNTRY_LIST);
		uriMatcher.addURI(AUTHORITY, COUNTRY_LIST_TABLE_NAME+"/#", COUNTRY_LIST_ID);

		uriMatcher.addURI(AUTHORITY, TRANSACTION_LOGS_TABLE_NAME, TRANSACTION_LOGS);
		uriMatcher.addURI(AUTHORITY, TRANSACTION_LOGS_TABLE_NAME+"/#", TRANSACTION_LOGS_ID);

		uriMatcher.addURI(AUTHORITY, PURCHASE_COUNTRIES_TABLE_NAME, PURCHASE_COUNTRIES);
		uriMatcher.addURI(AUTHORITY, PURCHASE_COUNTRIES_TABLE_NAME+"/#", PURCHASE_COUNTRIES_ID);

		uriMatcher.addURI(AUTHORITY, SURFING_COUNTRIES_TABLE_NAME, SURFING_COUNTRIES);
		uriMatcher.addURI(AUTHORITY, SURFING_COUNTRIES_TABLE_NAME+"/#", SURFING_COUNTRIES_ID);

		// Literal path segment DISTINCT, registered beside surfing_countries/#; since DISTINCT
		// contains no digits only this pattern can match it, and it returns 33.
		uriMatcher.addURI(AUTHORITY, SURFING_COUNTRIES_TABLE_NAME+"/DISTINCT", SURFING_COUNTRIES_UNIQUENAME);

		uriMatcher.addURI(AUTHORITY, PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME, PURCHASE_COUNTRIES_TOPUPS);
		uriMatcher.addURI(AUTHORITY, PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME+"/#", PURCHASE_COUNTRIES_TOPUPS_ID);

		uriMatcher.addURI(AUTHORITY, SURFING_COUNTRIES_TOPUPS_TABLE_NAME, SURFING_COUNTRIES_TOPUPS);
		uriMatcher.addURI(AUTHORITY, SURFING_COUNTRIES_TOPUPS_TABLE_NAME+"/#", SURFING_COUNTRIES_TOPUPS_ID);

		uriMatcher.addURI(AUTHORITY, MY_PLAN_PURCHASE_TABLE_NAME, MY_PLAN_PURCHASE);
		uriMatcher.addURI(AUTHORITY, MY_PLAN_PURCHASE_TABLE_NAME+"/#", MY_PLAN_PURCHASE_ID);

		// Registration countries use codes 27 and 28, registered after the purchased plans pair;
		// registration order does not affect which code a URI gets.
		uriMatcher.addURI(AUTHORITY, COUNTRIES_FOR_REGISTRATION_TABLE_NAME, COUNTRIES_FOR_REGISTRATION);
		uriMatcher.addURI(AUTHORITY, COUNTRIES_FOR_REGISTRATION_TABLE_NAME+"/#", COUNTRIES_FOR_REGISTRATION_ID);

		uriMatcher.addURI(AUTHORITY, MY_TOPUP_PURCHASE_TABLE_NAME, MY_TOPUP_PURCHASE);
		uriMatcher.addURI(AUTHORITY, MY_TOPUP_PURCHASE_TABLE_NAME+"/#", MY_TOPUP_PURCHASE_ID);
		
		uriMatcher.addURI(AUTHORITY, APP_USAGE_TABLE_NAME, APP_USAGE);
		uriMatcher.addURI(AUTHORITY, APP_USAGE_TABLE_NAME+"/#", APP_USAGE_ID);

		// Only the bare path is registered for this table, so an id-suffixed URI for it returns
		// NO_MATCH.
		uriMatcher.addURI(AUTHORITY, FREE_PLAN_EXTRADATA_TABLE_NAME, FREE_PLAN_EXTRADATA);


		// Both currency_config and currency_config/<digits> return CURRENCY_CONFIG; a caller that
		// needs the row id has to take it from the URI itself, for example with
		// ContentUris.parseId.
		uriMatcher.addURI(AUTHORITY, CURRENCY_CONFIG_TABLE_NAME, CURRENCY_CONFIG);
		uriMatcher.addURI(AUTHORITY, CURRENCY_CONFIG_TABLE_NAME+"/#", CURRENCY_CONFIG);


	}
	
	/** Verification Table */
	public static final HashMap<String, String> VERIFICATION_LIST_PROJECTION;
	static{
		// Name-to-name map: each column maps to itself. Given to
		// SQLiteQueryBuilder.setProjectionMap, such a map translates each requested column through
		// its keys, refuses a requested column that is not a key with IllegalArgumentException
		// unless written with AS, and on a null projection selects every value in HashMap
		// iteration order, which need not match the ordered arrays above.
		VERIFICATION_LIST_PROJECTION = new HashMap<String, String>();
		VERIFICATION_LIST_PROJECTION.put(VERIFICATION_TABLE_COLUMN_ID, VERIFICATION_TABLE_COLUMN_ID);
		VERIFICATION_LIST_PROJECTION.put(VERIFICATION_TABLE_COLUMN_MSISDN, VERIFICATION_TABLE_COLUMN_MSISDN);
		VERIFICATION_LIST_PROJECTION.put(VERIFICATION_TABLE_COLUMN_OTPSTATUS, VERIFICATION_TABLE_COLUMN_OTPSTATUS);
		
	}


	/** Countries For Registration Table */
	public static final HashMap<String, String> COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION;
	static{
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION = new HashMap<String, String>();

		// Same identity scheme as the verification map: each registration column is both key and
		// value, so translated names come out unchanged.
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_ID, COUNTRIES_FOR_REGISTRATION_COLUMN_ID);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_COUNTRY_ID, COUNTRIES_FOR_REGISTRATION_COLUMN_COUNTRY_ID);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_CURRENCY, COUNTRIES_FOR_REGISTRATION_COLUMN_CURRENCY);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_CREDIT_CARD_DATA, COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_CREDIT_CARD_DATA);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_VAT_CODE, COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_VAT_CODE);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_MERCHANT_ACCOUNT, COUNTRIES_FOR_REGISTRATION_COLUMN_MERCHANT_ACCOUNT);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_MULTI_STEP_VERIFICATION, COUNTRIES_FOR_REGISTRATION_COLUMN_MULTI_STEP_VERIFICATION);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_SEND_VERIFICATION_EMAIL, COUNTRIES_FOR_REGISTRATION_COLUMN_SEND_VERIFICATION_EMAIL);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_SKIP_MIN_AGE_RESTRICTION, COUNTRIES_FOR_REGISTRATION_COLUMN_SKIP_MIN_AGE_RESTRICTION);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_VERIFICATION_LOGIC, COUNTRIES_FOR_REGISTRATION_COLUMN_VERIFICATION_LOGIC);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_ENABLED, COUNTRIES_FOR_REGISTRATION_COLUMN_ENABLED);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_PROVIDER_TITLE, COUNTRIES_FOR_REGISTRATION_COLUMN_PROVIDER_TITLE);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_ISO_CODE, COUNTRIES_FOR_REGISTRATION_COLUMN_ISO_CODE);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_MCC_MNC, COUNTRIES_FOR_REGISTRATION_COLUMN_MCC_MNC);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_NAME, COUNTRIES_FOR_REGISTRATION_COLUMN_NAME);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_PMN, COUNTRIES_FOR_REGISTRATION_COLUMN_PMN);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_IMAGE_HASH, COUNTRIES_FOR_REGISTRATION_COLUMN_IMAGE_HASH);
		COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION.put(COUNTRIES_FOR_REGISTRATION_COLUMN_LIST_IMAGE_HASH, COUNTRIES_FOR_REGISTRATION_COLUMN_LIST_IMAGE_HASH);



	}

	
	/** Profile Table */
	public static final HashMap<String, String> PROFILE_LIST_PROJECTION;
	static{
		// Identity map for the profile columns; it lists the same names as PROFILE_PROJECTION,
		// imsi included after accountType.
		PROFILE_LIST_PROJECTION = new HashMap<String, String>();
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ID, PROFILE_TABLE_COLUMN_ID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_VERIFICATION_ID, PROFILE_TABLE_COLUMN_VERIFICATION_ID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_UID, PROFILE_TABLE_COLUMN_UID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_FIRST_NAME, PROFILE_TABLE_COLUMN_FIRST_NAME);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_LAST_NAME, PROFILE_TABLE_COLUMN_LAST_NAME);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_PREFIX, PROFILE_TABLE_COLUMN_PREFIX);
		
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ENCRYPTED_PASSWORD, PROFILE_TABLE_COLUMN_ENCRYPTED_PASSWORD);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_EMAIL, PROFILE_TABLE_COLUMN_EMAIL);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_DOB, PROFILE_TABLE_COLUMN_DOB);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ADDITIONAL_NUMBER, PROFILE_TABLE_COLUMN_ADDITIONAL_NUMBER);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ALTERNATE_NUMBER, PROFILE_TABLE_COLUMN_ALTERNATE_NUMBER);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_MAILING_ADDRESS, PROFILE_TABLE_COLUMN_MAILING_ADDRESS);
		
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_AGREE_T_C, PROFILE_TABLE_COLUMN_AGREE_T_C);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_MARKETING_EMAIL, PROFILE_TABLE_COLUMN_MARKETING_EMAIL);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ACCOUNT_TYPE, PROFILE_TABLE_COLUMN_ACCOUNT_TYPE);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_IMSI, PROFILE_TABLE_COLUMN_IMSI);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_MSISDN, PROFILE_TABLE_COLUMN_MSISDN);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_PAY_AGREEMENT, PROFILE_TABLE_COLUMN_PAY_AGREEMENT);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_NEED_REGISTER, PROFILE_TABLE_COLUMN_NEED_REGISTER);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ADVANCE_REGISTRATION, PROFILE_TABLE_COLUMN_ADVANCE_REGISTRATION);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_SELFIE_PICTURE, PROFILE_TABLE_COLUMN_SELFIE_PICTURE);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_LANGUAGE, PROFILE_TABLE_COLUMN_LANGUAGE);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_MINIMUM_AGE_RESTRICTION, PROFILE_TABLE_COLUMN_MINIMUM_AGE_RESTRICTION);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_VERIFICATION_STATUS, PROFILE_TABLE_COLUMN_VERIFICATION_STATUS);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ENV,PROFILE_TABLE_COLUMN_ENV);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_NOTIFICATION_UUID, PROFILE_TABLE_COLUMN_NOTIFICATION_UUID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_TOKEN, PROFILE_TABLE_COLUMN_TOKEN);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ACTIVE_NETWORK_MCC_MNC, PROFILE_TABLE_COLUMN_ACTIVE_NETWORK_MCC_MNC);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_TEMP_PASSWORD, PROFILE_TABLE_COLUMN_TEMP_PASSWORD);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_THRESHOLD_NOTIFICATION, PROFILE_TABLE_COLUMN_THRESHOLD_NOTIFICATION);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_OUT_OF_DATA_NOTIFICATION, PROFILE_TABLE_COLUMN_OUT_OF_DATA_NOTIFICATION);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_CARD, PROFILE_TABLE_COLUMN_CARD);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_NUMBER, PROFILE_TABLE_COLUMN_NUMBER);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_VALID, PROFILE_TABLE_COLUMN_VALID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ADDRESS, PROFILE_TABLE_COLUMN_ADDRESS);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_BIRTHDAY, PROFILE_TABLE_COLUMN_BIRTHDAY);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_CITY, PROFILE_TABLE_COLUMN_CITY);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_COUNTRY, PROFILE_TABLE_COLUMN_COUNTRY);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_VISIT_NETWORK, PROFILE_TABLE_COLUMN_VISIT_NETWORK);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_SIM_STATUS, PROFILE_TABLE_COLUMN_SIM_STATUS);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_STATE, PROFILE_TABLE_COLUMN_STATE);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_STREET_NO, PROFILE_TABLE_COLUMN_STREET_NO);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_ZIP, PROFILE_TABLE_COLUMN_ZIP);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_PERSONAL_ID, PROFILE_TABLE_COLUMN_PERSONAL_ID);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_PAYMENT_REFUSED, PROFILE_TABLE_COLUMN_PAYMENT_REFUSED);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_DEVICE_TOKEN,PROFILE_TABLE_COLUMN_DEVICE_TOKEN);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_DEVICE,PROFILE_TABLE_COLUMN_DEVICE);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_IMEI,PROFILE_TABLE_COLUMN_IMEI);
		PROFILE_LIST_PROJECTION.put(PROFILE_TABLE_COLUMN_COUNTRY_ISO_CODE,PROFILE_TABLE_COLUMN_COUNTRY_ISO_CODE);

	}
	
	
	/** Plans Table */
	public static final HashMap<String, String> PLANS_LIST_PROJECTION;
	static{
		// Identity map for the plans columns; any column left out here could not be requested
		// through a query builder that uses this map.
		PLANS_LIST_PROJECTION = new HashMap<String, String>();
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_ID, PLANS_TABLE_COLUMN_ID);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PLAN_ID, PLANS_TABLE_COLUMN_PLAN_ID);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_TITLE, PLANS_TABLE_COLUMN_TITLE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_VOLUME, PLANS_TABLE_COLUMN_VOLUME);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PRICE, PLANS_TABLE_COLUMN_PRICE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_CURRENCY, PLANS_TABLE_COLUMN_CURRENCY);
		
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_DESCRIPTION, PLANS_TABLE_COLUMN_DESCRIPTION);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_NETWORK_TYPE, PLANS_TABLE_COLUMN_NETWORK_TYPE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_POPULARITY_RATING, PLANS_TABLE_COLUMN_POPULARITY_RATING);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PURCHASE_START_DATE, PLANS_TABLE_COLUMN_PURCHASE_START_DATE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PURCHASE_END_DATE, PLANS_TABLE_COLUMN_PURCHASE_END_DATE);
		
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PURCHASE_ALLOWED, PLANS_TABLE_COLUMN_PURCHASE_ALLOWED);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_INACTIVE, PLANS_TABLE_COLUMN_INACTIVE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_SUBSCRIBED, PLANS_TABLE_COLUMN_SUBSCRIBED);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_VALIDITY_TERM, PLANS_TABLE_COLUMN_VALIDITY_TERM);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_VALIDITY_TERM_UNIT, PLANS_TABLE_COLUMN_VALIDITY_TERM_UNIT);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_COUNTRY_NAME, PLANS_TABLE_COLUMN_COUNTRY_NAME);
		
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PROVIDER_TITLE, PLANS_TABLE_COLUMN_PROVIDER_TITLE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PROVIDER_IMAGE_HASH, PLANS_TABLE_COLUMN_PROVIDER_IMAGE_HASH);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_IMAGE_HASH, PLANS_TABLE_COLUMN_IMAGE_HASH);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_lIST_IMAGE_HASH, PLANS_TABLE_COLUMN_lIST_IMAGE_HASH);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_ISO, PLANS_TABLE_COLUMN_ISO);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_ENABLED, PLANS_TABLE_COLUMN_ENABLED);

		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_USER_CURRENCY, PLANS_TABLE_COLUMN_USER_CURRENCY);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_USER_PRICE, PLANS_TABLE_COLUMN_USER_PRICE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_VAT, PLANS_TABLE_COLUMN_VAT);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_USER_VAT, PLANS_TABLE_COLUMN_USER_VAT);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_MERCHANT_ACCOUNT, PLANS_TABLE_COLUMN_MERCHANT_ACCOUNT);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_PLAN_TYPE, PLANS_TABLE_COLUMN_PLAN_TYPE);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM, PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM);
		PLANS_LIST_PROJECTION.put(PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM_UNIT, PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM_UNIT);



	}
	
	/** Top-ups Table */
	public static final HashMap<String, String> TOPUPS_LIST_PROJECTION;
	static{
		// Identity map for the top-ups columns; HashMap keeps no order, so the differing orders of
		// the top-ups array and CREATE statement do not matter here.
		TOPUPS_LIST_PROJECTION = new HashMap<String, String>();
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_ID, TOPUPS_TABLE_COLUMN_ID);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_TOP_UP_ID, TOPUPS_TABLE_COLUMN_TOP_UP_ID);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_PLAN_ID, TOPUPS_TABLE_COLUMN_PLAN_ID);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_VOLUME, TOPUPS_TABLE_COLUMN_VOLUME);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_PRICE, TOPUPS_TABLE_COLUMN_PRICE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_CURRENCY, TOPUPS_TABLE_COLUMN_CURRENCY);
		
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_DESCRIPTION, TOPUPS_TABLE_COLUMN_DESCRIPTION);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_PURCHASE_START_DATE, TOPUPS_TABLE_COLUMN_PURCHASE_START_DATE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_PURCHASE_END_DATE, TOPUPS_TABLE_COLUMN_PURCHASE_END_DATE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_INACTIVE, TOPUPS_TABLE_COLUMN_INACTIVE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_SUBSCRIBED, TOPUPS_TABLE_COLUMN_SUBSCRIBED);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_VALIDITY_TERM, TOPUPS_TABLE_COLUMN_VALIDITY_TERM);
		
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_ACTIVATION_START_DATE, TOPUPS_TABLE_COLUMN_ACTIVATION_START_DATE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_ACTIVATION_END_DATE, TOPUPS_TABLE_COLUMN_ACTIVATION_END_DATE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_TITLE, TOPUPS_TABLE_COLUMN_TITLE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_NETWORK_TYPE, TOPUPS_TABLE_COLUMN_NETWORK_TYPE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_POPULARITY_RATING, TOPUPS_TABLE_COLUMN_POPULARITY_RATING);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_IMAGE_HASH, TOPUPS_TABLE_COLUMN_IMAGE_HASH);
		
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_IMAGE_HASH, TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_IMAGE_HASH);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_DESCRIPTION, TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_DESCRIPTION);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_USER_NAME, TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_USER_NAME);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_PURCHASE_ALLOWED, TOPUPS_TABLE_COLUMN_PURCHASE_ALLOWED);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_USER_CURRENCY, TOPUPS_TABLE_COLUMN_USER_CURRENCY);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_USER_PRICE, TOPUPS_TABLE_COLUMN_USER_PRICE);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_USER_VAT, TOPUPS_TABLE_COLUMN_USER_VAT);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_VAT, TOPUPS_TABLE_COLUMN_VAT);
		TOPUPS_LIST_PROJECTION.put(TOPUPS_TABLE_COLUMN_MERCHANT_ACCOUNT, TOPUPS_TABLE_COLUMN_MERCHANT_ACCOUNT);

	}

	/** Saved Session Table */
	public static final HashMap<String, String> SESSION_LIST_PROJECTION;
	static{
		// Identity map for the three session columns.
		SESSION_LIST_PROJECTION = new HashMap<String, String>();
		SESSION_LIST_PROJECTION.put(SESSION_TABLE_COLUMN_ID, SESSION_TABLE_COLUMN_ID);
		SESSION_LIST_PROJECTION.put(SESSION_TABLE_COLUMN_PROFILE_ID, SESSION_TABLE_COLUMN_PROFILE_ID);
		SESSION_LIST_PROJECTION.put(SESSION_TABLE_COLUMN_USER_TOKEN, SESSION_TABLE_COLUMN_USER_TOKEN);
		
	}
	
	/** Trouble Ticket Table */
	public static final HashMap<String, String> TROUBLE_TICKET_LIST_PROJECTION;
	static{
		// Identity map for the six trouble ticket columns.
		TROUBLE_TICKET_LIST_PROJECTION = new HashMap<String, String>();
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_ID, TROUBLE_TICKETS_TABLE_COLUMN_ID);
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID, TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID);
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_SUBJECT, TROUBLE_TICKETS_TABLE_COLUMN_SUBJECT);
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_ISSUE, TROUBLE_TICKETS_TABLE_COLUMN_ISSUE);
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_STATUS, TROUBLE_TICKETS_TABLE_COLUMN_STATUS);
		TROUBLE_TICKET_LIST_PROJECTION.put(TROUBLE_TICKETS_TABLE_COLUMN_SOLUTION, TROUBLE_TICKETS_TABLE_COLUMN_SOLUTION);

	}
	
	/** Transaction Logs Table */
	public static final HashMap<String, String> TRANSACTION_LOGS_LIST_PROJECTION;
	static{
		// Identity map for the transaction log columns, one entry per column of its projection
		// array.
		TRANSACTION_LOGS_LIST_PROJECTION = new HashMap<String, String>();
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_ID, TRANSACTION_LOGS_TABLE_COLUMN_ID);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_TRANSACTION_ID, TRANSACTION_LOGS_TABLE_COLUMN_TRANSACTION_ID);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_DATE, TRANSACTION_LOGS_TABLE_COLUMN_DATE);
		
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TITLE, TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TITLE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CARD_NUMBER, TRANSACTION_LOGS_TABLE_COLUMN_CARD_NUMBER);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CARD_TYPE, TRANSACTION_LOGS_TABLE_COLUMN_CARD_TYPE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CARD_EXPIRY, TRANSACTION_LOGS_TABLE_COLUMN_CARD_EXPIRY);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_PROVIDER_TITLE, TRANSACTION_LOGS_TABLE_COLUMN_PROVIDER_TITLE);
		
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_DESCRIPTION, TRANSACTION_LOGS_TABLE_COLUMN_DESCRIPTION);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_VOLUME, TRANSACTION_LOGS_TABLE_COLUMN_VOLUME);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_VOLUME_UNIT, TRANSACTION_LOGS_TABLE_COLUMN_VOLUME_UNIT);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_PRICE, TRANSACTION_LOGS_TABLE_COLUMN_PRICE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_COUNTRY_NAME, TRANSACTION_LOGS_TABLE_COLUMN_COUNTRY_NAME);
		
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_NETWORK_TYPE, TRANSACTION_LOGS_TABLE_COLUMN_NETWORK_TYPE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_DURATION, TRANSACTION_LOGS_TABLE_COLUMN_DURATION);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT, TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_ISO, TRANSACTION_LOGS_TABLE_COLUMN_ISO);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_VAT, TRANSACTION_LOGS_TABLE_COLUMN_VAT);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT_WITHOUT_VAT, TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT_WITHOUT_VAT);

		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_ID, TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_ID);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_ACTIVATION_DATE, TRANSACTION_LOGS_TABLE_COLUMN_ACTIVATION_DATE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TYPE, TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TYPE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_START_DATE, TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_START_DATE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_END_DATE, TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_END_DATE);

		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_CURRENCY, TRANSACTION_LOGS_TABLE_COLUMN_CURRENCY);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_USER_PRICE, TRANSACTION_LOGS_TABLE_COLUMN_USER_PRICE);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_USER_VAT, TRANSACTION_LOGS_TABLE_COLUMN_USER_VAT);
		TRANSACTION_LOGS_LIST_PROJECTION.put(TRANSACTION_LOGS_TABLE_COLUMN_USER_CURRENCY, TRANSACTION_LOGS_TABLE_COLUMN_USER_CURRENCY);

	}

	/** Purchase Countries Table */
	public static final HashMap<String, String> PURCHASE_COUNTRIES_LIST_PROJECTION;
	static{
		// Identity map for the purchase countries columns.
		PURCHASE_COUNTRIES_LIST_PROJECTION = new HashMap<String, String>();
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_ID, PURCHASE_COUNTRIES_TABLE_COLUMN_ID);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID, PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_NAME, PURCHASE_COUNTRIES_TABLE_COLUMN_NAME);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_ISO_CODE, PURCHASE_COUNTRIES_TABLE_COLUMN_ISO_CODE);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_PMN, PURCHASE_COUNTRIES_TABLE_COLUMN_PMN);
		
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE, PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL, PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_ENABLED, PURCHASE_COUNTRIES_TABLE_COLUMN_ENABLED);
		PURCHASE_COUNTRIES_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TABLE_COLUMN_MCC_MNC, PURCHASE_COUNTRIES_TABLE_COLUMN_MCC_MNC);

	}

	/** Surfing Countries Table */
	public static final HashMap<String, String> SURFING_COUNTRIES_LIST_PROJECTION;
	static{
		// Identity map for the surfing countries columns, networkgroupid included.
		SURFING_COUNTRIES_LIST_PROJECTION = new HashMap<String, String>();
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_ID, SURFING_COUNTRIES_TABLE_COLUMN_ID);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID, SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_NAME, SURFING_COUNTRIES_TABLE_COLUMN_NAME);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_ISO_CODE, SURFING_COUNTRIES_TABLE_COLUMN_ISO_CODE);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_PMN, SURFING_COUNTRIES_TABLE_COLUMN_PMN);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE, SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL, SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_MCC_MNC, SURFING_COUNTRIES_TABLE_COLUMN_MCC_MNC);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_ENABLED, SURFING_COUNTRIES_TABLE_COLUMN_ENABLED);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_NETWORKGROUP_ID, SURFING_COUNTRIES_TABLE_NETWORKGROUP_ID);
		SURFING_COUNTRIES_LIST_PROJECTION.put(SURFING_COUNTRIES_TABLE_COLUMN_LIST_IMAGE_HASH, SURFING_COUNTRIES_TABLE_COLUMN_LIST_IMAGE_HASH);
	}

	/** Purchase Countries Topups Table */
	public static final HashMap<String, String> PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION;
	static{
		// Identity map for the purchase-countries-for-top-ups columns.
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION = new HashMap<String, String>();
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ID, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ID);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL);
		PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION.put(PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC, PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC);
	}

	/** Surfing Countries Topups Table */
	public static final HashMap<String, String> SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION;
	static{
		// Identity map for the surfing-countries-for-top-ups columns.
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION = new HashMap<String, String>();
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ID, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ID);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_TOPUP_ID, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_TOPUP_ID);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ENABLED, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ENABLED);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_LIST_IMAGE_HASH, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_LIST_IMAGE_HASH);
		SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION.put(SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC, SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC);
	}

	/** country_list Table */
	public static final HashMap<String, String> COUNTRY_LIST_LIST_PROJECTION;
	static{
		// Identity map for the country list columns; the keys use the stored names, so price,
		// currency and validity_term appear with a single underscore whatever the Java constant is
		// called.
		COUNTRY_LIST_LIST_PROJECTION = new HashMap<String, String>();
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_ID, COUNTRY_LIST_TABLE_COLUMN_ID);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_NAME, COUNTRY_LIST_TABLE_COLUMN_NAME);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_ISO_CODE, COUNTRY_LIST_TABLE_COLUMN_ISO_CODE);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_PMN, COUNTRY_LIST_TABLE_COLUMN_PMN);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_ENABLED, COUNTRY_LIST_TABLE_COLUMN_ENABLED);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_PROVIDER_TITLE, COUNTRY_LIST_TABLE_COLUMN_PROVIDER_TITLE);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_PROVIDER_IMAGE_URL, COUNTRY_LIST_TABLE_COLUMN_PROVIDER_IMAGE_URL);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_MCC_MNC, COUNTRY_LIST_TABLE_COLUMN_MCC_MNC);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST__TABLE_COLUMN_PRICE, COUNTRY_LIST__TABLE_COLUMN_PRICE);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST__TABLE_COLUMN_CURRENCY, COUNTRY_LIST__TABLE_COLUMN_CURRENCY);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST__TABLE_COLUMN_VALIDITY_TERM, COUNTRY_LIST__TABLE_COLUMN_VALIDITY_TERM);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_USER_CURRENCY, COUNTRY_LIST_TABLE_COLUMN_USER_CURRENCY);
		COUNTRY_LIST_LIST_PROJECTION.put(COUNTRY_LIST_TABLE_COLUMN_USER_PRICE, COUNTRY_LIST_TABLE_COLUMN_USER_PRICE);


	}

	/** my plan purchase Table */
	public static final HashMap<String, String> MY_PLAN_PURCHASE_LIST_PROJECTION;
	static{
		// Identity map for the purchased plans columns, purchase fields and data_x_ fields alike.
		MY_PLAN_PURCHASE_LIST_PROJECTION = new HashMap<String, String>();
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_ID);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_PURCHASE_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_PURCHASE_ID);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_ID);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID, MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE, MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME, MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE, MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_RECURRING, MY_PLAN_PURCHASE_TABLE_COLUMN_RECURRING);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRED, MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRED);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE, MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT, MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_VOLUME, MY_PLAN_PURCHASE_TABLE_COLUMN_VOLUME);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_START_VOLUME, MY_PLAN_PURCHASE_TABLE_COLUMN_START_VOLUME);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED, MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED_DATE, MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_TITLE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_TITLE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_ENABLED, MY_PLAN_PURCHASE_TABLE_COLUMN_ENABLED);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY, MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY_ISOCODE, MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY_ISOCODE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLAN_PURCHASE_TABLE_COLUMN_PURCHASED_DATE, MY_PLAN_PURCHASE_TABLE_COLUMN_PURCHASED_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VOLUME,MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VOLUME);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PRICE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PRICE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_CURRENCY, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_CURRENCY);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_DESCRIPTION, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_DESCRIPTION);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_NETWORK_TYPE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_NETWORK_TYPE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_POPULARITY_RATING, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_POPULARITY_RATING);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_START_DATE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_START_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_END_DATE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_END_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_IMGHASH, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_IMGHASH);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_BACKGROUND_IMGHASH, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_BACKGROUND_IMGHASH);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_INACTIVE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_INACTIVE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_TITLE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_TITLE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_SUBSCRIBED, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_SUBSCRIBED);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_START_DATE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_START_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_END_DATE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_END_DATE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PLANTYPE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PLANTYPE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_CURRENCY, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_CURRENCY);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_PRICE, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_PRICE);
		MY_PLAN_PURCHASE_LIST_PROJECTION.put(MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM_UNIT, MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM_UNIT);

	}

	/** my topup purchase Table */
	public static final HashMap<String, String> MY_TOPUP_PURCHASE_LIST_PROJECTION;
	static{
		// Identity map for the purchased top-ups columns; a put with a key already present
		// replaces the value, so the map holds one entry per distinct column name.
		MY_TOPUP_PURCHASE_LIST_PROJECTION = new HashMap<String, String>();
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_ID);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_PURCHASE_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_PURCHASE_ID);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_ID);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID, MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE, MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME, MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE, MY_TOPUP_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_RECURRING, MY_TOPUP_PURCHASE_TABLE_COLUMN_RECURRING);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE, MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT, MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME, MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME, MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED, MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_ENABLED, MY_TOPUP_PURCHASE_TABLE_COLUMN_ENABLED);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_PURCHASED_DATE, MY_TOPUP_PURCHASE_TABLE_COLUMN_PURCHASED_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE, MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT, MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME, MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME, MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED, MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VOLUME,MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VOLUME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PRICE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PRICE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_CURRENCY, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_CURRENCY);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DESCRIPTION, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DESCRIPTION);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_NETWORK_TYPE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_NETWORK_TYPE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_POPULARITY_RATING, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_POPULARITY_RATING);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_START_DATE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_START_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_END_DATE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_END_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_IMGHASH, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_IMGHASH);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_USERNAME, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_USERNAME);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_ID, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_ID);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_DESCRIPTION, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_DESCRIPTION);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_INACTIVE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_INACTIVE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_TITLE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_TITLE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_SUBSCRIBED, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_SUBSCRIBED);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VALIDITY_TERM, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VALIDITY_TERM);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_START_DATE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_START_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_END_DATE, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_END_DATE);
		MY_TOPUP_PURCHASE_LIST_PROJECTION.put(MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_PURCHASE_ID, MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_PURCHASE_ID);
	}
	
	
	/** app usage table */
	public static final HashMap<String, String> APP_USAGE_LIST_PROJECTION;
	static{
		// Identity map for the seven app usage columns.
		APP_USAGE_LIST_PROJECTION = new HashMap<String, String>();

		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_ID,APP_USAGE_TABLE_COLUMN_ID);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_CATEGORY,APP_USAGE_TABLE_COLUMN_CATEGORY);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_TYPE,APP_USAGE_TABLE_COLUMN_TYPE);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_SUBTYPE,APP_USAGE_TABLE_COLUMN_SUBTYPE);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_TIMESTAMP,APP_USAGE_TABLE_COLUMN_TIMESTAMP);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_PRICE,APP_USAGE_TABLE_COLUMN_PRICE);
		APP_USAGE_LIST_PROJECTION.put(APP_USAGE_TABLE_COLUMN_CURRENCY,APP_USAGE_TABLE_COLUMN_CURRENCY);


	}


	/** free plans extradata Table */
	public static final HashMap<String, String> FREE_PLAN_EXTRADATA_PROJECTION;

	static{
		// Identity map for the free-plan extra data columns, sharing its name stem with the
		// ordered array FREE_PLAN_EXTRADATA_PROJECTTION above.
		FREE_PLAN_EXTRADATA_PROJECTION = new HashMap<String, String>();

		FREE_PLAN_EXTRADATA_PROJECTION.put(FREE_PLAN_EXTRADATA_COLUMN_ID,FREE_PLAN_EXTRADATA_COLUMN_ID);
		FREE_PLAN_EXTRADATA_PROJECTION.put(FREE_PLAN_EXTRADATA_COLUMN_PLAN_ID ,FREE_PLAN_EXTRADATA_COLUMN_PLAN_ID);
		FREE_PLAN_EXTRADATA_PROJECTION.put(FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_NAME ,FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_NAME);
		FREE_PLAN_EXTRADATA_PROJECTION.put(FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_ISO_CODE ,FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_ISO_CODE);
		FREE_PLAN_EXTRADATA_PROJECTION.put(FREE_PLAN_EXTRADATA_COLUMN_ISLAUNCHEDFIRSTTIME ,FREE_PLAN_EXTRADATA_COLUMN_ISLAUNCHEDFIRSTTIME);

	}


	/** Currency Config Table */
	public static final HashMap<String, String> CURRENCY_CONFIG_LIST_PROJECTION;
	static{
		// Identity map for the seven currency configuration columns.
		CURRENCY_CONFIG_LIST_PROJECTION = new HashMap<String, String>();
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_ID, CURRENCY_CONFIG_TABLE_COLUMN_ID);
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYTITLE, CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYTITLE);
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYISCOCODE, CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYISCOCODE);

		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYISOCODE, CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYISOCODE);
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYDESC, CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYDESC);
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYSYMBOL, CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYSYMBOL);
		CURRENCY_CONFIG_LIST_PROJECTION.put(CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYID, CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYID);


	}

	/********************************************
	 *  Create Tables Statement
	 ********************************************/
	public static final String CREATE_TABLE_VERIFICATION = "CREATE TABLE " + VERIFICATION_TABLE_NAME + 
			"(" +
			VERIFICATION_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			VERIFICATION_TABLE_COLUMN_MSISDN + " INTEGER NOT NULL UNIQUE," +
            VERIFICATION_TABLE_COLUMN_OTPSTATUS + " INTEGER DEFAULT 0" +
			")";

	/**
	 * The only CREATE statement here with IF NOT EXISTS: running it on a database that already has
	 * the table does nothing. The other CREATE statements raise an error when their table already
	 * exists, so they have to run on a fresh database or after the matching DROP.
	 */
	public static final String CREATE_TABLE_FREE_PLAN_EXTRADATA= "CREATE TABLE IF NOT EXISTS " + FREE_PLAN_EXTRADATA_TABLE_NAME +
			"(" +
			FREE_PLAN_EXTRADATA_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			FREE_PLAN_EXTRADATA_COLUMN_PLAN_ID + " TEXT," +
			FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_NAME + " TEXT," +
			FREE_PLAN_EXTRADATA_COLUMN_COUNTRY_ISO_CODE+ " TEXT," +
			FREE_PLAN_EXTRADATA_COLUMN_ISLAUNCHEDFIRSTTIME+ " INTEGER DEFAULT 1 " +
			")";


	/**
	 * Builds the registration countries table; the seven flag-like INTEGER columns, enabled
	 * included, default to 0 and the rest are TEXT.
	 */
	public static final String CREATE_TABLE_COUNTRIES_FOR_REGISTRATION = "CREATE TABLE " + COUNTRIES_FOR_REGISTRATION_TABLE_NAME +
"(" +
COUNTRIES_FOR_REGISTRATION_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_COUNTRY_ID+ " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_CURRENCY+ " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_CREDIT_CARD_DATA + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_EXTERNAL_VAT_CODE + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_MERCHANT_ACCOUNT + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_MULTI_STEP_VERIFICATION + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_SEND_VERIFICATION_EMAIL + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_SKIP_MIN_AGE_RESTRICTION + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_VERIFICATION_LOGIC + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_ENABLED + " INTEGER DEFAULT 0," +
COUNTRIES_FOR_REGISTRATION_COLUMN_ISO_CODE + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_MCC_MNC + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_NAME + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_PMN + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_PROVIDER_TITLE + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_IMAGE_HASH + " TEXT," +
COUNTRIES_FOR_REGISTRATION_COLUMN_LIST_IMAGE_HASH + " TEXT" +
")";

	/**
	 * Builds the profile table. The FOREIGN KEY clause comes after all column definitions, as
	 * SQLite requires for table constraints. SQLite accepts a reference to a table that does not
	 * exist yet, so this statement can run before the verification table is created; only inserts
	 * made with enforcement on need the parent row.
	 */
	public static final String CREATE_TABLE_PROFILE =  "CREATE TABLE " + PROFILE_TABLE_NAME +
			"(" +
			PROFILE_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			PROFILE_TABLE_COLUMN_VERIFICATION_ID + " INTEGER NOT NULL," +
			PROFILE_TABLE_COLUMN_UID + " TEXT NOT NULL," +
			PROFILE_TABLE_COLUMN_FIRST_NAME + " TEXT NOT NULL," +
			PROFILE_TABLE_COLUMN_LAST_NAME + " TEXT NOT NULL," +
			PROFILE_TABLE_COLUMN_PREFIX + " TEXT," +
			PROFILE_TABLE_COLUMN_ENCRYPTED_PASSWORD + " TEXT," +
			PROFILE_TABLE_COLUMN_EMAIL + " TEXT NOT NULL," +
			PROFILE_TABLE_COLUMN_DOB + " TEXT," +
			PROFILE_TABLE_COLUMN_ADDITIONAL_NUMBER + " INTEGER," +
			PROFILE_TABLE_COLUMN_ALTERNATE_NUMBER + " INTEGER," +
			PROFILE_TABLE_COLUMN_MAILING_ADDRESS + " TEXT," +
			PROFILE_TABLE_COLUMN_AGREE_T_C + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_MARKETING_EMAIL + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_ACCOUNT_TYPE + " TEXT," +
			PROFILE_TABLE_COLUMN_IMSI + " TEXT," +
			PROFILE_TABLE_COLUMN_MSISDN + " TEXT," +
			PROFILE_TABLE_COLUMN_PAY_AGREEMENT + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_NEED_REGISTER + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_ADVANCE_REGISTRATION + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_SELFIE_PICTURE + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_LANGUAGE + " TEXT," +
			PROFILE_TABLE_COLUMN_MINIMUM_AGE_RESTRICTION + " INTEGER," +
			PROFILE_TABLE_COLUMN_VERIFICATION_STATUS + " TEXT," +
			PROFILE_TABLE_COLUMN_ENV + " TEXT," +
			PROFILE_TABLE_COLUMN_NOTIFICATION_UUID + " TEXT," +
			PROFILE_TABLE_COLUMN_TOKEN + " TEXT," +
			PROFILE_TABLE_COLUMN_ACTIVE_NETWORK_MCC_MNC + " TEXT," +
			PROFILE_TABLE_COLUMN_TEMP_PASSWORD + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_THRESHOLD_NOTIFICATION + " INTEGER DEFAULT 0," +
            PROFILE_TABLE_COLUMN_OUT_OF_DATA_NOTIFICATION + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_CARD + " TEXT," +
			PROFILE_TABLE_COLUMN_NUMBER + " TEXT," +
			PROFILE_TABLE_COLUMN_VALID + " TEXT," +
			PROFILE_TABLE_COLUMN_ADDRESS + " TEXT," +
			PROFILE_TABLE_COLUMN_BIRTHDAY + " TEXT," +
			PROFILE_TABLE_COLUMN_CITY + " TEXT," +
			PROFILE_TABLE_COLUMN_COUNTRY + " TEXT," +
			PROFILE_TABLE_COLUMN_VISIT_NETWORK + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_SIM_STATUS + " TEXT," +
			PROFILE_TABLE_COLUMN_STATE + " TEXT," +
			PROFILE_TABLE_COLUMN_STREET_NO + " TEXT," +
			PROFILE_TABLE_COLUMN_ZIP + " TEXT," +
			PROFILE_TABLE_COLUMN_PERSONAL_ID + " TEXT," +
			PROFILE_TABLE_COLUMN_PAYMENT_REFUSED + " INTEGER DEFAULT 0," +
			PROFILE_TABLE_COLUMN_DEVICE_TOKEN + " TEXT," +
			PROFILE_TABLE_COLUMN_DEVICE + " TEXT," +
			PROFILE_TABLE_COLUMN_IMEI + " TEXT," +
			PROFILE_TABLE_COLUMN_COUNTRY_ISO_CODE + " TEXT," +
			"FOREIGN KEY(" + PROFILE_TABLE_COLUMN_VERIFICATION_ID + ") " +
			"REFERENCES " + VERIFICATION_TABLE_NAME + "(" +VERIFICATION_TABLE_COLUMN_ID + ")" +
			")";

	/**
	 * Builds the plans table, which declares no foreign keys itself but is the parent referenced
	 * by top_ups, purchase_countries, surfing_countries and purchase_countries_topups.
	 */
	public static final String CREATE_TABLE_PLANS = "CREATE TABLE " + PLANS_TABLE_NAME + 
			"(" +
			PLANS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			PLANS_TABLE_COLUMN_PLAN_ID + " TEXT," +
			PLANS_TABLE_COLUMN_TITLE + " TEXT," +
			PLANS_TABLE_COLUMN_VOLUME + " INTEGER," +
			PLANS_TABLE_COLUMN_PRICE + " REAL," +
			PLANS_TABLE_COLUMN_CURRENCY + " TEXT," +
			PLANS_TABLE_COLUMN_DESCRIPTION + " TEXT," +
			PLANS_TABLE_COLUMN_NETWORK_TYPE + " TEXT," +
			PLANS_TABLE_COLUMN_POPULARITY_RATING + " INTEGER," +
			PLANS_TABLE_COLUMN_PURCHASE_START_DATE + " TEXT," +
			PLANS_TABLE_COLUMN_PURCHASE_END_DATE + " TEXT," +
			PLANS_TABLE_COLUMN_PURCHASE_ALLOWED + " INTEGER DEFAULT 0," +
			PLANS_TABLE_COLUMN_INACTIVE + " INTEGER DEFAULT 0," +
			PLANS_TABLE_COLUMN_SUBSCRIBED + " INTEGER DEFAULT 0," +
			PLANS_TABLE_COLUMN_VALIDITY_TERM + " INTEGER," +
			PLANS_TABLE_COLUMN_VALIDITY_TERM_UNIT + " TEXT, " +
			PLANS_TABLE_COLUMN_COUNTRY_NAME + " TEXT," +
			PLANS_TABLE_COLUMN_PROVIDER_TITLE + " TEXT," +
			PLANS_TABLE_COLUMN_PROVIDER_IMAGE_HASH + " TEXT," +
			PLANS_TABLE_COLUMN_IMAGE_HASH + " TEXT," +
			PLANS_TABLE_COLUMN_lIST_IMAGE_HASH + " TEXT," +
			PLANS_TABLE_COLUMN_ISO + " TEXT," +
			PLANS_TABLE_COLUMN_ENABLED + " INTEGER DEFAULT 0, " +
			PLANS_TABLE_COLUMN_USER_CURRENCY + " TEXT," +
			PLANS_TABLE_COLUMN_USER_PRICE + " REAL, " +
			PLANS_TABLE_COLUMN_VAT + " REAL, " +
			PLANS_TABLE_COLUMN_USER_VAT + " REAL, " +
			PLANS_TABLE_COLUMN_MERCHANT_ACCOUNT + " TEXT, " +
			PLANS_TABLE_COLUMN_PLAN_TYPE + " TEXT, " +
			PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM + " TEXT, " +
			PLANS_TABLE_COLUMN_ACTIVATION_VALIDITY_TERM_UNIT + " TEXT " +
			")";

	/**
	 * Builds the top-ups table. The FOREIGN KEY on plan_id points at plans(_id); with enforcement
	 * on, inserting a top-up whose plan_id has no plans row fails, and so does deleting a plans
	 * row still referenced here.
	 */
	public static final String CREATE_TABLE_TOPUPS = "CREATE TABLE " + TOPUPS_TABLE_NAME + 
			"(" +
			TOPUPS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			TOPUPS_TABLE_COLUMN_TOP_UP_ID + " INTEGER," +
			TOPUPS_TABLE_COLUMN_PLAN_ID + " INTEGER NOT NULL," +
			TOPUPS_TABLE_COLUMN_VOLUME+ " INTEGER," +
			TOPUPS_TABLE_COLUMN_PRICE + " INTEGER," +
			TOPUPS_TABLE_COLUMN_CURRENCY+ " TEXT," +
			TOPUPS_TABLE_COLUMN_DESCRIPTION+ " TEXT," +
			TOPUPS_TABLE_COLUMN_PURCHASE_START_DATE+ " TEXT," +
			TOPUPS_TABLE_COLUMN_PURCHASE_END_DATE + " TEXT," +
			TOPUPS_TABLE_COLUMN_INACTIVE + " INTEGER DEFAULT 0," +
			TOPUPS_TABLE_COLUMN_SUBSCRIBED + " INTEGER DEFAULT 0," +
			TOPUPS_TABLE_COLUMN_VALIDITY_TERM + " INTEGER," +
			TOPUPS_TABLE_COLUMN_ACTIVATION_START_DATE + " TEXT," +
			TOPUPS_TABLE_COLUMN_ACTIVATION_END_DATE+ " TEXT," +
			TOPUPS_TABLE_COLUMN_TITLE + " TEXT," +
			TOPUPS_TABLE_COLUMN_NETWORK_TYPE + " TEXT," +
			TOPUPS_TABLE_COLUMN_POPULARITY_RATING + " TEXT," +
			TOPUPS_TABLE_COLUMN_IMAGE_HASH + " TEXT," +
			TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_IMAGE_HASH + " TEXT," +
			TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_DESCRIPTION + " TEXT," +
			TOPUPS_TABLE_COLUMN_DATA_X_PROVIDER_USER_NAME + " TEXT," +
			TOPUPS_TABLE_COLUMN_USER_CURRENCY+ " TEXT," +
			TOPUPS_TABLE_COLUMN_MERCHANT_ACCOUNT + " TEXT," +
			TOPUPS_TABLE_COLUMN_USER_PRICE + " REAL, " +
			TOPUPS_TABLE_COLUMN_VAT + " REAL, " +
			TOPUPS_TABLE_COLUMN_USER_VAT + " REAL, " +
			TOPUPS_TABLE_COLUMN_PURCHASE_ALLOWED + " INTEGER DEFAULT 0," +
			"FOREIGN KEY(" + TOPUPS_TABLE_COLUMN_PLAN_ID + ") " +
			"REFERENCES " + PLANS_TABLE_NAME + "(" +PLANS_TABLE_COLUMN_ID + ")" +
			")";
	
	/**
	 * Builds the session table with profile_id referencing profile(_id).
	 */
	public static final String CREATE_TABLE_SESSION = "CREATE TABLE " + SESSION_TABLE_NAME +
			"(" +
			SESSION_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			SESSION_TABLE_COLUMN_PROFILE_ID + " INTEGER NOT NULL," +
			SESSION_TABLE_COLUMN_USER_TOKEN + " TEXT," +
			"FOREIGN KEY(" + SESSION_TABLE_COLUMN_PROFILE_ID + ") " + 
			"REFERENCES " + PROFILE_TABLE_NAME + "(" +PROFILE_TABLE_COLUMN_ID + ")" + 
			")";
	
	/**
	 * Builds the trouble ticket table with profile_id referencing profile(_id), the same rule as
	 * the session table.
	 */
	public static final String CREATE_TABLE_TROUBLE_TICKETS = "CREATE TABLE " + TROUBLE_TICKETS_TABLE_NAME + 
			"(" +
			TROUBLE_TICKETS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID + " INTEGER NOT NULL," +
			TROUBLE_TICKETS_TABLE_COLUMN_SUBJECT + " TEXT," +
			TROUBLE_TICKETS_TABLE_COLUMN_ISSUE + " TEXT," +
			TROUBLE_TICKETS_TABLE_COLUMN_STATUS + " TEXT," +
			TROUBLE_TICKETS_TABLE_COLUMN_SOLUTION + " TEXT," +
			"FOREIGN KEY(" + TROUBLE_TICKETS_TABLE_COLUMN_PROFILE_ID + ") " + 
			"REFERENCES " + PROFILE_TABLE_NAME + "(" +PROFILE_TABLE_COLUMN_ID + ")" + 
			")";
	
	/**
	 * Builds the transaction log table with no foreign keys. Its column order differs from
	 * TRANSACTION_LOGS_PROJECTION, so SELECT * returns currency as the eighth column while the
	 * projection puts it at index 19.
	 */
	public static final String CREATE_TABLE_TRANSACTION_LOGS = "CREATE TABLE " + TRANSACTION_LOGS_TABLE_NAME +
			"(" +
			TRANSACTION_LOGS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			TRANSACTION_LOGS_TABLE_COLUMN_TRANSACTION_ID + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_DATE + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TITLE + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_CARD_NUMBER + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_CARD_TYPE + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_CARD_EXPIRY + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_CURRENCY+" TEXT,"+
			TRANSACTION_LOGS_TABLE_COLUMN_PROVIDER_TITLE + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_DESCRIPTION + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_VOLUME+ " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_VOLUME_UNIT+ " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_PRICE+ " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_COUNTRY_NAME+ " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_NETWORK_TYPE + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_DURATION + " TEXT," +
			TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_ID +" INTEGER,"+
			TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT + " REAL," +
			TRANSACTION_LOGS_TABLE_COLUMN_ISO+" TEXT,"+
			TRANSACTION_LOGS_TABLE_COLUMN_VAT+" REAL,"+
			TRANSACTION_LOGS_TABLE_COLUMN_AMOUNT_WITHOUT_VAT+" REAL,"+
			TRANSACTION_LOGS_TABLE_COLUMN_ACTIVATION_DATE + " TEXT,"+
			TRANSACTION_LOGS_TABLE_COLUMN_PURCHASE_TYPE + " TEXT,"+
			TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_START_DATE + " TEXT,"+
			TRANSACTION_LOGS_TABLE_COLUMN_CONSUMPTION_END_DATE + " TEXT, " +
			TRANSACTION_LOGS_TABLE_COLUMN_USER_PRICE + " REAL, " +
			TRANSACTION_LOGS_TABLE_COLUMN_USER_VAT + " REAL, " +
			TRANSACTION_LOGS_TABLE_COLUMN_USER_CURRENCY + " TEXT" +
			")";

	/**
	 * Builds the country list table; it has no foreign keys and no UNIQUE constraint, so the same
	 * country can appear in several rows.
	 */
	public static final String CREATE_TABLE_COUNTRY_LIST = "CREATE TABLE " + COUNTRY_LIST_TABLE_NAME +
			"(" +
			COUNTRY_LIST_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			COUNTRY_LIST_TABLE_COLUMN_NAME+ " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_ISO_CODE+ " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_MCC_MNC+ " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_PMN+ " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_ENABLED + " INTEGER DEFAULT 0," +
			COUNTRY_LIST_TABLE_COLUMN_PROVIDER_TITLE+ " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_PROVIDER_IMAGE_URL + " TEXT," +
			COUNTRY_LIST__TABLE_COLUMN_PRICE+ " REAL," +
			COUNTRY_LIST__TABLE_COLUMN_CURRENCY+ " TEXT," +
			COUNTRY_LIST__TABLE_COLUMN_VALIDITY_TERM+ " INTEGER," +
			COUNTRY_LIST_TABLE_COLUMN_USER_CURRENCY + " TEXT," +
			COUNTRY_LIST_TABLE_COLUMN_USER_PRICE + " REAL " +
			")";

	/**
	 * Builds the purchase countries table; its nullable plan_id references plans(_id).
	 */
	public static final String CREATE_TABLE_PURCHASE_COUNTRIES = "CREATE TABLE " + PURCHASE_COUNTRIES_TABLE_NAME + 
			"(" +
			PURCHASE_COUNTRIES_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID + " INTEGER," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_NAME+ " TEXT," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_ISO_CODE+ " TEXT," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_PMN+ " TEXT," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE + " TEXT," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL + " TEXT," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_ENABLED+ " INTEGER," +
			PURCHASE_COUNTRIES_TABLE_COLUMN_MCC_MNC+ " INTEGER," +
			"FOREIGN KEY(" + PURCHASE_COUNTRIES_TABLE_COLUMN_PLAN_ID + ") " + 
			"REFERENCES " + PLANS_TABLE_NAME + "(" +PLANS_TABLE_COLUMN_ID + ")" + 
			")";

	/**
	 * Builds the surfing countries table; its plan_id is NOT NULL and references plans(_id), and
	 * networkgroupid defaults to 0.
	 */
	public static final String CREATE_TABLE_SURFING_COUNTRIES = "CREATE TABLE " + SURFING_COUNTRIES_TABLE_NAME +
			"(" +
			SURFING_COUNTRIES_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID + " INTEGER NOT NULL," +
			SURFING_COUNTRIES_TABLE_COLUMN_NAME + " TEXT," +
			SURFING_COUNTRIES_TABLE_COLUMN_ISO_CODE + " TEXT," +
			SURFING_COUNTRIES_TABLE_COLUMN_PMN+ " TEXT," +
			SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_TITLE+ " TEXT," +
			SURFING_COUNTRIES_TABLE_COLUMN_PROVIDER_IMAGE_URL + " TEXT," +
			SURFING_COUNTRIES_TABLE_COLUMN_MCC_MNC + " INTEGER," +
			SURFING_COUNTRIES_TABLE_COLUMN_ENABLED + " INTEGER DEFAULT 0," +
			SURFING_COUNTRIES_TABLE_COLUMN_LIST_IMAGE_HASH + " TEXT," +
			SURFING_COUNTRIES_TABLE_NETWORKGROUP_ID + " INTEGER DEFAULT 0," +
			"FOREIGN KEY(" + SURFING_COUNTRIES_TABLE_COLUMN_PLAN_ID + ") " +
			"REFERENCES " + PLANS_TABLE_NAME + "(" +PLANS_TABLE_COLUMN_ID + ")" + 
			")";

	/**
	 * Builds the purchase-countries-for-top-ups table; plan_id references plans(_id) and mcc_mnc
	 * defaults to 0.
	 */
	public static final String CREATE_TABLE_PURCHASE_COUNTRIES_TOPUPS = "CREATE TABLE " + PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME +
			"(" +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID + " INTEGER," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME + " TEXT," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE + " TEXT," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN + " TEXT," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE + " TEXT," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL + " TEXT," +
			PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC + " INTEGER DEFAULT 0," +
			"FOREIGN KEY(" + PURCHASE_COUNTRIES_TOPUPS_TABLE_COLUMN_PLAN_ID + ") " +
			"REFERENCES " + PLANS_TABLE_NAME + "(" +PLANS_TABLE_COLUMN_ID + ")" +
			")";

	/**
	 * Builds the surfing-countries-for-top-ups table with topup_id NOT NULL and no FOREIGN KEY
	 * clause.
	 */
	public static final String CREATE_TABLE_SURFING_COUNTRIES_TOPUPS = "CREATE TABLE " + SURFING_COUNTRIES_TOPUPS_TABLE_NAME +
			"(" +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_TOPUP_ID + " INTEGER NOT NULL," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_NAME+ " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ISO_CODE+ " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PMN+ " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_TITLE+ " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_PROVIDER_IMAGE_URL + " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_ENABLED + " INTEGER DEFAULT 0," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_LIST_IMAGE_HASH + " TEXT," +
			SURFING_COUNTRIES_TOPUPS_TABLE_COLUMN_MCC_MNC+ " INTEGER" +
			")";

	/**
	 * Builds the purchased plans table. The ON CONFLICT REPLACE clause on my_plan_purchase_id
	 * turns a duplicate insert into delete-then-insert, which also fires delete triggers only if
	 * recursive triggers are enabled, and gives the row a new AUTOINCREMENT _id.
	 */
	public static final String CREATE_TABLE_MY_PLAN_PURCHASE = "CREATE TABLE " + MY_PLAN_PURCHASE_TABLE_NAME + 
			"(" +
			MY_PLAN_PURCHASE_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_PURCHASE_ID + " TEXT UNIQUE ON CONFLICT REPLACE ," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_MY_PLAN_ID+ " INTEGER," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID + " TEXT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE + " TEXT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME + " TEXT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE + " TEXT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_EXPIRED + " INTEGER DEFAULT 0, " +
			MY_PLAN_PURCHASE_TABLE_COLUMN_RECURRING + " TEXT,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE + " INTEGER,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT + " TEXT,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_VOLUME + " INTEGER,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_START_VOLUME + " INTEGER,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED+" TEXT,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_ACTIVATED_DATE+" TEXT," +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_TITLE+" TEXT," +
			MY_PLAN_PURCHASE_TABLE_COLUMN_ENABLED+" INTEGER DEFAULT 0, "+
			MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY+" TEXT,"+
			MY_PLAN_PURCHASE_TABLE_COLUMN_COUNTRY_ISOCODE+" TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VOLUME+" INTEGER,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PRICE + " INTEGER,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_CURRENCY + " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_DESCRIPTION+ " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_NETWORK_TYPE+ " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_POPULARITY_RATING + " INTEGER,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_START_DATE + " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PURCHASE_END_DATE + " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PROVIDER_IMGHASH + " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_BACKGROUND_IMGHASH + " TEXT,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_INACTIVE + "  INTEGER DEFAULT 0," +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_TITLE+" INTEGER,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_SUBSCRIBED + " INTEGER DEFAULT 0," +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM + " INTEGER,"+
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_START_DATE + " TEXT, " +
			MY_PLAN_PURCHASE_TABLE_COLUMN_PURCHASED_DATE + " TEXT, " +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_ACTIVATION_END_DATE + " TEXT, " +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_PLANTYPE + " TEXT, " +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_CURRENCY + " TEXT, " +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_VALIDITY_TERM_UNIT + " TEXT, " +
			MY_PLANS_DATAX_PLAN_TABLE_COLUMN_USER_PRICE + " REAL" +
			")";

	/**
	 * Builds the purchased top-ups table; without a UNIQUE clause on my_topup_purchase_id,
	 * repeating an insert adds another row instead of replacing one.
	 */
	public static final String CREATE_TABLE_MY_TOPUP_PURCHASE = "CREATE TABLE " + MY_TOPUP_PURCHASE_TABLE_NAME + 
			"(" +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_PURCHASE_ID + " TEXT," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_MY_TOPUP_ID+ " INTEGER," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_ID + " TEXT," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE + " TEXT," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_TYPE_ENTRY_NAME + " TEXT,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_EXPIRATION_DATE + " TEXT," +
			MY_TOPUP_PURCHASE_TABLE_COLUMN_RECURRING + " TEXT,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_REFUSE_DATE + " INTEGER,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_PAYMENT_RETRY_COUNT + " TEXT,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_VOLUME + " INTEGER,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_START_VOLUME + " INTEGER,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_ACTIVATED+" TEXT,"+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_ENABLED+" INTEGER DEFAULT 0, "+
			MY_TOPUP_PURCHASE_TABLE_COLUMN_PURCHASED_DATE + " TEXT," +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VOLUME+ " INTEGER,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PRICE + " INTEGER,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_CURRENCY + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DESCRIPTION+ " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_NETWORK_TYPE + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_POPULARITY_RATING + " INTEGER,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_START_DATE + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PURCHASE_END_DATE + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_IMGHASH + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_USERNAME + " TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_ID+" TEXT," +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_PROVIDER_DESCRIPTION+" TEXT,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_INACTIVE + "  INTEGER DEFAULT 0," +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_TITLE+" INTEGER,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_SUBSCRIBED + " INTEGER DEFAULT 0," +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_VALIDITY_TERM+ " INTEGER,"+
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_START_DATE + " TEXT, " +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_ACTIVATION_END_DATE + " TEXT," +
			MY_TOPUPS_DATAX_TOPUP_TABLE_COLUMN_DATA_X_PLAN_PURCHASE_ID + " TEXT" +
			")";

	/**
	 * Builds the app usage table; every column but _id is TEXT, so numeric-looking values are kept
	 * and compared as strings.
	 */
	public static final String CREATE_TABLE_APP_USAGE= "CREATE TABLE "+ APP_USAGE_TABLE_NAME +"("+
			APP_USAGE_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			APP_USAGE_TABLE_COLUMN_CATEGORY + " TEXT," +
			APP_USAGE_TABLE_COLUMN_TYPE + "  TEXT," +
			APP_USAGE_TABLE_COLUMN_SUBTYPE + "  TEXT," +
			APP_USAGE_TABLE_COLUMN_TIMESTAMP +" TEXT,"+
			APP_USAGE_TABLE_COLUMN_PRICE +" TEXT,"+
			APP_USAGE_TABLE_COLUMN_CURRENCY + " TEXT" +
			")";


	/**
	 * Builds the currency configuration table with only an AUTOINCREMENT key as its constraint.
	 */
	public static final String CREATE_TABLE_CURRENCY_CONFIG = "CREATE TABLE " + CURRENCY_CONFIG_TABLE_NAME +
			"(" +
			CURRENCY_CONFIG_TABLE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYTITLE+ " TEXT," +
			CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYISCOCODE+ "  TEXT," +
			CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYISOCODE+ "  TEXT," +
			CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYDESC+ " TEXT," +
			CURRENCY_CONFIG_TABLE_COLUMN_CURRENCYSYMBOL + " TEXT," +
			CURRENCY_CONFIG_TABLE_COLUMN_COUNTRYID + " INTEGER" +
			")";


	/********************************************
	 *  Delete Tables Statement
	 ********************************************/

	public static final String DELETE_TABLE_VERIFICATION = "DROP TABLE IF EXISTS " + VERIFICATION_TABLE_NAME;
	/**
	 * Each DROP uses IF EXISTS, so it succeeds whether or not the table is there, which lets a
	 * drop-then-create sequence run on a new or an existing database. Dropping removes every row,
	 * and for an AUTOINCREMENT table it also removes its counter, so a recreated table numbers
	 * rows from 1 again.
	 */
	public static final String DELETE_TABLE_FREE_PLAN_EXTRADATA = "DROP TABLE IF EXISTS " + FREE_PLAN_EXTRADATA_TABLE_NAME;
	/**
	 * Drops the registration countries table; no other table in this schema references it.
	 */
	public static final String DELETE_TABLE_COUNTRIES_FOR_REGISTRATION = "DROP TABLE IF EXISTS " + COUNTRIES_FOR_REGISTRATION_TABLE_NAME;
	/**
	 * With foreign-key enforcement on, SQLite deletes a table's rows before dropping it, and that
	 * delete fails while session or trouble_tickets rows still reference a profile; dropping those
	 * children first avoids the error.
	 */
	public static final String DELETE_TABLE_PROFILE = "DROP TABLE IF EXISTS " + PROFILE_TABLE_NAME;
	/**
	 * The same rule applies to plans: with enforcement on, drop top_ups, purchase_countries,
	 * surfing_countries and purchase_countries_topups before this one.
	 */
	public static final String DELETE_TABLE_PLANS = "DROP TABLE IF EXISTS " + PLANS_TABLE_NAME;
	/**
	 * Drops the top-ups table, a child of plans.
	 */
	public static final String DELETE_TABLE_TOPUPS = "DROP TABLE IF EXISTS " + TOPUPS_TABLE_NAME;
	/**
	 * Drops the session table, a child of profile.
	 */
	public static final String DELETE_TABLE_SESSION = "DROP TABLE IF EXISTS " + SESSION_TABLE_NAME;
	/**
	 * Drops the trouble ticket table, a child of profile.
	 */
	public static final String DELETE_TABLE_TROUBLE_TICKETS = "DROP TABLE IF EXISTS " + TROUBLE_TICKETS_TABLE_NAME;
	/**
	 * Drops the country list table, which has no foreign-key links.
	 */
	public static final String DELETE_TABLE_COUNTRY_LIST = "DROP TABLE IF EXISTS " + COUNTRY_LIST_TABLE_NAME;
	/**
	 * Drops the transaction log table, which has no foreign-key links.
	 */
	public static final String DELETE_TABLE_TRANSACTION_LOGS = "DROP TABLE IF EXISTS " + TRANSACTION_LOGS_TABLE_NAME;
	/**
	 * Drops the purchase countries table, a child of plans.
	 */
	public static final String DELETE_TABLE_PURCHASE_COUNTRIES = "DROP TABLE IF EXISTS " + PURCHASE_COUNTRIES_TABLE_NAME;
	/**
	 * Drops the surfing countries table, a child of plans.
	 */
	public static final String DELETE_TABLE_SURFING_COUNTRIES = "DROP TABLE IF EXISTS " + SURFING_COUNTRIES_TABLE_NAME;
	/**
	 * Drops the purchase-countries-for-top-ups table, a child of plans.
	 */
	public static final String DELETE_TABLE_PURCHASE_COUNTRIES_TOPUPS = "DROP TABLE IF EXISTS " + PURCHASE_COUNTRIES_TOPUPS_TABLE_NAME;
	/**
	 * Drops the surfing-countries-for-top-ups table, which declares no foreign key.
	 */
	public static final String DELETE_TABLE_SURFING_COUNTRIES_TOPUPS = "DROP TABLE IF EXISTS " + SURFING_COUNTRIES_TOPUPS_TABLE_NAME;
	/**
	 * Drops the purchased plans table; its AUTOINCREMENT counter goes with it.
	 */
	public static final String DELETE_TABLE_MY_PLAN_PURCHASE = "DROP TABLE IF EXISTS " + MY_PLAN_PURCHASE_TABLE_NAME;
	/**
	 * Drops the purchased top-ups table; its AUTOINCREMENT counter goes with it.
	 */
	public static final String DELETE_TABLE_MY_TOPUP_PURCHASE = "DROP TABLE IF EXISTS " + MY_TOPUP_PURCHASE_TABLE_NAME;
	/**
	 * Drops the app usage table and its AUTOINCREMENT counter.
	 */
	public static final String DELETE_TABLE_APP_USAGE= "DROP TABLE IF EXISTS "+APP_USAGE_TABLE_NAME;
	/**
	 * Drops the currency configuration table, the last table defined in this class.
	 */
	public static final String DELETE_TABLE_CURRENCY_CONFIG= "DROP TABLE IF EXISTS "+CURRENCY_CONFIG_TABLE_NAME;
}
