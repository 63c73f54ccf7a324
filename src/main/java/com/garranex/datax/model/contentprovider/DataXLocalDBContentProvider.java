/*
 * Exposes the app's local SQLite tables through the Android content provider interface, so callers
 * reach them by content URI rather than by a database handle. Each of query, getType, insert,
 * delete and update passes the URI to DataXLocalDBContract.uriMatcher and switches on the returned
 * code. The code picks a table name and, for item codes, an _id filter taken from the URI's last
 * path segment. All database access goes through the helper stored by onCreate, and each operation
 * reopens the database into the shared db field before using it. Writes that change rows notify
 * the content resolver, and query registers its cursor on the requested URI, so observers learn of
 * later changes.
 */
package com.garranex.datax.model.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.garranex.datax.Logger.Logger;

public class DataXLocalDBContentProvider extends ContentProvider {

    /**
     * Tag passed to every Logger.d call here; it is taken from the class's simple name, so it
     * follows a rename of the class.
     */
    private static String TAG = DataXLocalDBContentProvider.class.getSimpleName();

    /**
     * Set once in onCreate and dereferenced by query, insert, delete and update to open the
     * database, so those methods depend on onCreate having run first, which the content provider
     * lifecycle provides.
     */
    private DataXLocalDBHelper mdbHelper;
    /**
     * Shared handle that query, insert, delete and update each reassign before use, readable for
     * query and writable for the other three. No method relies on a value left here by an earlier
     * call, and getType never touches it.
     */
    private SQLiteDatabase db;

    /**
     * Only stores the helper from the static getDataXLocalDBHelper factory. It calls neither
     * getReadableDatabase nor getWritableDatabase, so the first real open happens in whichever
     * operation runs first.
     */
    @Override
    public boolean onCreate() {
        mdbHelper = DataXLocalDBHelper.getDataXLocalDBHelper(this.getContext());
        return false;
    }

    /**
     * Builds a read of one table chosen by the matched URI code and returns a cursor over it, or
     * null when anything in matching or reading throws. Collection codes attach that table's
     * projection map from DataXLocalDBContract, and item codes add an _id filter. The caller's
     * projection, selection, selectionArgs and sortOrder pass through unchanged; grouping and
     * having are always null. Example: a PLANS_ID URI ending in 7 reads plans rows where _id = 7,
     * further narrowed by any selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // A readable handle is enough because this method only reads; it is fetched again here
        // because the write methods overwrite the shared field.
        db = mdbHelper.getReadableDatabase();
        // Stays null if any step below throws, and that null is what the caller receives.
        Cursor cursor = null;
        // A fresh builder for each call, so the table, projection map and _id filter chosen for
        // one URI never carry over into the next query.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Logger.d(TAG,"Quering DB" + uri);

            // Every exception raised while matching, building or running the query is caught and
            // printed, and the method then returns null instead of throwing. This covers the
            // IllegalArgumentException from the default branch for an unmatched URI, as well as
            // the one SQLiteQueryBuilder raises for a requested column that is missing from a set
            // projection map.
            try {
                // Match codes are assigned in DataXLocalDBContract.uriMatcher
                switch (DataXLocalDBContract.uriMatcher.match(uri)) {
                    // Collection codes restrict columns to the contract's projection map. With a
                    // null projection the builder returns every mapped column; with an explicit
                    // projection, each requested name is translated through the map, and a name
                    // that is not in it makes the builder throw, which the catch below turns into
                    // a null result.
                    case DataXLocalDBContract.VERIFICATION:
                        queryBuilder.setTables("verification");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.VERIFICATION_LIST_PROJECTION);
                        break;
                    // Item codes set no projection map, so any column of the table may be
                    // requested. The builder combines appendWhere with the caller's selection
                    // using AND: for .../verification/3 and a selection S, the rows read are those
                    // with _id = 3 AND matching S.
                    case DataXLocalDBContract.VERIFICATION_ID:
                        queryBuilder.setTables("verification");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.PROFILE:
                        queryBuilder.setTables("profile");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.PROFILE_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.PROFILE_ID:
                        queryBuilder.setTables("profile");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.PLANS:
                        queryBuilder.setTables("plans");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.PLANS_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.PLANS_ID:
                        queryBuilder.setTables("plans");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    // Several URI codes and table names differ: TOPUPS reads top_ups,
                    // MY_PLAN_PURCHASE reads my_plans and MY_TOPUP_PURCHASE reads my_topups.
                    // Insert, delete and update use the same pairings, so a table rename must be
                    // made in all four switches.
                    case DataXLocalDBContract.TOPUPS:
                        queryBuilder.setTables("top_ups");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.TOPUPS_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.TOPUPS_ID:
                        queryBuilder.setTables("top_ups");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.SESSION:
                        queryBuilder.setTables("session");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.SESSION_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.SESSION_ID:
                        queryBuilder.setTables("session");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.TROUBLE_TICKET:
                        queryBuilder.setTables("trouble_tickets");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.TROUBLE_TICKET_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.TROUBLE_TICKET_ID:
                        queryBuilder.setTables("trouble_tickets");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.COUNTRY_LIST:
                        queryBuilder.setTables("country_list");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.COUNTRY_LIST_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.COUNTRY_LIST_ID:
                        queryBuilder.setTables("country_list");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.TRANSACTION_LOGS:
                        queryBuilder.setTables("transaction_logs");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.TRANSACTION_LOGS_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.TRANSACTION_LOGS_ID:
                        queryBuilder.setTables("transaction_logs");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.PURCHASE_COUNTRIES:
                        queryBuilder.setTables("purchase_countries");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.PURCHASE_COUNTRIES_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.PURCHASE_COUNTRIES_ID:
                        queryBuilder.setTables("purchase_countries");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.SURFING_COUNTRIES:
                        queryBuilder.setTables("surfing_countries");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.SURFING_COUNTRIES_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.SURFING_COUNTRIES_ID:
                        queryBuilder.setTables("surfing_countries");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    // PURCHASE_COUNTRIES_TOPUPS and SURFING_COUNTRIES_TOPUPS each have their own
                    // table, separate from top_ups; no join between those tables is done here.
                    case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS:
                        queryBuilder.setTables("purchase_countries_topups");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS_ID:
                        queryBuilder.setTables("purchase_countries_topups");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS:
                        queryBuilder.setTables("surfing_countries_topups");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_ID:
                        queryBuilder.setTables("surfing_countries_topups");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    // MY_PLAN_PURCHASE is paired with the my_plans table, not plans, so its rows
                    // and ids are independent of the PLANS codes.
                    case DataXLocalDBContract.MY_PLAN_PURCHASE:
                        queryBuilder.setTables("my_plans");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.MY_PLAN_PURCHASE_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.MY_PLAN_PURCHASE_ID:
                        queryBuilder.setTables("my_plans");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION:
                        queryBuilder.setTables("countries_for_registration");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_ID:
                        queryBuilder.setTables("countries_for_registration");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.MY_TOPUP_PURCHASE:
                        queryBuilder.setTables("my_topups");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.MY_TOPUP_PURCHASE_LIST_PROJECTION);
                        break;
                    case DataXLocalDBContract.MY_TOPUP_PURCHASE_ID:
                        queryBuilder.setTables("my_topups");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    // APP_USAGE, like SURFING_COUNTRIES_UNIQUENAME below, sets no projection map.
                    // Any app_usage column can therefore be requested on the collection URI, while
                    // the other whole-table codes are limited to their maps.
                    case DataXLocalDBContract.APP_USAGE:
                        queryBuilder.setTables("app_usage");
                        break;
                    case DataXLocalDBContract.APP_USAGE_ID:
                        queryBuilder.setTables("app_usage");
                        queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                        break;
                    case DataXLocalDBContract.SURFING_COUNTRIES_UNIQUENAME:
                        // Code 33 reads surfing_countries with no projection map and no _id
                        // filter. Unlike code 19, which reads the same table, any column can be
                        // requested here. Insert, delete and update do not accept it.
                        queryBuilder.setTables("surfing_countries");
                        break;
                    // FREE_PLAN_EXTRADATA and CURRENCY_CONFIG have no _ID counterpart in this or
                    // any other switch here, so single rows of these tables are reached only
                    // through a selection on the collection URI.
                    case DataXLocalDBContract.FREE_PLAN_EXTRADATA:
                        queryBuilder.setTables("free_plan_extradata");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.FREE_PLAN_EXTRADATA_PROJECTION);
                        break;
                    case DataXLocalDBContract.CURRENCY_CONFIG:
                        queryBuilder.setTables("currency_config");
                        queryBuilder.setProjectionMap(DataXLocalDBContract.CURRENCY_CONFIG_LIST_PROJECTION);
                        break;

                    // Thrown inside the try, so in query an unknown URI ends as a printed stack
                    // trace and a null cursor. In getType, insert, delete and update the same case
                    // reaches the caller as an exception.
                    default:
                        throw new IllegalArgumentException("Unsupported URI: " + uri);
                }
                // groupBy and having are passed as null. The builder merges the appended _id
                // filter with the caller's selection, and selectionArgs bind only the ?
                // placeholders in that selection, never the _id value.
                cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Only a real cursor is registered. The cursor watches the requested URI and its
        // descendants, so the item URI notified by insert, and the URIs notified by update and
        // delete, can all reach a cursor opened on the collection URI.
        if (cursor != null) {
            cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        }
        // Either the registered cursor or null; callers must handle null for an unknown URI, a
        // rejected column or a failed read.
        return cursor;
    }

    /**
     * Maps each URI code to a MIME type. Collection codes give a vnd.android.cursor.dir type and
     * item codes a vnd.android.cursor.item type, both ending in the table name. An unmatched URI
     * throws IllegalArgumentException, since nothing here catches it.
     */
    @Override
    public String getType(Uri uri) {
        String type = "";

        // Every branch either assigns type or throws, so the value type starts with never reaches
        // the caller.
        switch (DataXLocalDBContract.uriMatcher.match(uri)) {
            case DataXLocalDBContract.VERIFICATION:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.verification";
                break;
            case DataXLocalDBContract.VERIFICATION_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.verification";
                break;
            case DataXLocalDBContract.PROFILE:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.profile";
                break;
            case DataXLocalDBContract.PROFILE_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.profile";
                break;
            case DataXLocalDBContract.PLANS:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.plans";
                break;
            case DataXLocalDBContract.PLANS_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.plans";
                break;
            case DataXLocalDBContract.TOPUPS:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.top_ups";
                break;
            case DataXLocalDBContract.TOPUPS_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.top_ups";
                break;
            case DataXLocalDBContract.SESSION:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.session";
                break;
            case DataXLocalDBContract.SESSION_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.session";
                break;
            case DataXLocalDBContract.TROUBLE_TICKET:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.trouble_tickets";
                break;
            case DataXLocalDBContract.TROUBLE_TICKET_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.trouble_tickets";
                break;
            case DataXLocalDBContract.COUNTRY_LIST:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.country_list";
                break;
            case DataXLocalDBContract.COUNTRY_LIST_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.country_list";
                break;
            case DataXLocalDBContract.TRANSACTION_LOGS:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.transaction_logs";
                break;
            case DataXLocalDBContract.TRANSACTION_LOGS_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.transaction_logs";
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.purchase_countries";
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.purchase_countries";
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.surfing_countries";
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.surfing_countries";
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.purchase_countries_topups";
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.purchase_countries_topups";
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.surfing_countries_topups";
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.surfing_countries_topups";
                break;
            case DataXLocalDBContract.MY_PLAN_PURCHASE:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.my_plans";
                break;
            case DataXLocalDBContract.MY_PLAN_PURCHASE_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.my_plans";
                break;
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.countries_for_registration";
                break;
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.countries_for_registration";
                break;
            case DataXLocalDBContract.MY_TOPUP_PURCHASE:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.my_topups";
                break;
            case DataXLocalDBContract.MY_TOPUP_PURCHASE_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.my_topups";
                break;
            case DataXLocalDBContract.APP_USAGE:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.app_usage";
                break;
            case DataXLocalDBContract.APP_USAGE_ID:
                type = "vnd.android.cursor.item/vnd.com.garranex.datax.DataXLocalDBContentProvider.app_usage";
                break;
            // SURFING_COUNTRIES_UNIQUENAME reports the same dir type as SURFING_COUNTRIES, so
            // callers cannot tell these two URIs apart by type.
            case DataXLocalDBContract.SURFING_COUNTRIES_UNIQUENAME:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.surfing_countries";
                break;
            // These two codes have dir types only, in line with the absence of _ID codes for
            // free_plan_extradata and currency_config in the other methods.
            case DataXLocalDBContract.FREE_PLAN_EXTRADATA:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.free_plan_extradata";
                break;
            case DataXLocalDBContract.CURRENCY_CONFIG:
                type = "vnd.android.cursor.dir/vnd.com.garranex.datax.DataXLocalDBContentProvider.currency_config";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return type;
    }

    /**
     * Inserts one row into the table for a collection code and returns the new row's URI built by
     * getUriForId. Item codes and SURFING_COUNTRIES_UNIQUENAME are not cases here, so they fall to
     * the default, which throws IllegalArgumentException. A failed insert reaches the caller as
     * the SQLException from getUriForId, not as a null return.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Logger.d(TAG,"insert DB" + uri);
        // Each case assigns this from getUriForId, which returns a URI or throws, and the default
        // throws too, so null is never returned.
        Uri _uri = null;
        // Boxed Long that holds SQLiteDatabase.insert's result, the new row id or -1 on error; it
        // is unboxed when passed to getUriForId.
        Long _id;
        // Writable handle, stored in the shared db field that query and the other write methods
        // also reassign.
        db = mdbHelper.getWritableDatabase();

        switch (DataXLocalDBContract.uriMatcher.match(uri)) {
            case DataXLocalDBContract.VERIFICATION:
                // nullColumnHack is null in every case, so an empty or null values set gives
                // SQLite no column to insert. insert then returns -1, and getUriForId throws.
                _id = db.insert("verification", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.PROFILE:
                _id = db.insert("profile", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.PLANS:
                _id = db.insert("plans", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.TOPUPS:
                _id = db.insert("top_ups", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.SESSION:
                _id = db.insert("session", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.TROUBLE_TICKET:
                _id = db.insert("trouble_tickets", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.COUNTRY_LIST:
                _id = db.insert("country_list", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.TRANSACTION_LOGS:
                _id = db.insert("transaction_logs", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES:
                _id = db.insert("purchase_countries", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES:
                _id = db.insert("surfing_countries", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS:
                _id = db.insert("purchase_countries_topups", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS:
                _id = db.insert("surfing_countries_topups", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.MY_PLAN_PURCHASE:
                _id = db.insert("my_plans", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION:
                _id = db.insert("countries_for_registration", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.MY_TOPUP_PURCHASE:
                _id = db.insert("my_topups", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.APP_USAGE:
                _id = db.insert("app_usage", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.FREE_PLAN_EXTRADATA:
                _id = db.insert("free_plan_extradata", null, values);
                _uri = getUriForId(_id, uri);
                break;
            case DataXLocalDBContract.CURRENCY_CONFIG:
                _id = db.insert("currency_config", null, values);
                _uri = getUriForId(_id, uri);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return _uri;
    }

    /**
     * Turns an insert result into an item URI and notifies observers of it. Only ids above zero
     * count as success: id 12 on .../plans gives .../plans/12, which is notified and returned. A
     * result of -1 throws SQLException, with the collection URI in its message.
     */
    private Uri getUriForId(long id, Uri uri) {
        if (id > 0) {
            Uri itemUri = ContentUris.withAppendedId(uri, id);
            // Notifies the item URI rather than the collection URI. Observers that registered on
            // the collection together with its descendants, as query's cursors do, still receive
            // the change.
            getContext().getContentResolver().notifyChange(itemUri, null);
            return itemUri;
        }
        // s.th. went wrong:
        throw new SQLException("Problem while inserting into " + "uri: " + uri);
    }

    /**
     * Deletes rows from the table for the matched code and returns how many were removed.
     * Collection codes pass the caller's selection straight through, so a null or empty selection
     * removes every row of that table. Item codes always restrict to the URI's _id and AND in a
     * non-empty selection: .../session/5 with selection S becomes _id = 5 AND (S).
     * SURFING_COUNTRIES_UNIQUENAME is not a case here and throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        Logger.d(TAG,"delete DB" + uri);
        // Writable handle fetched into the shared field, since delete changes the database.
        db = mdbHelper.getWritableDatabase();
        // Stays 0 for any branch that removes nothing, which also suppresses the notification
        // below.
        int delCount = 0;
        // Computed for every URI, but only the item branches read it; on a collection URI it is
        // ignored.
        String id = uri.getLastPathSegment();

        switch (DataXLocalDBContract.uriMatcher.match(uri)) {
            case DataXLocalDBContract.VERIFICATION:
                delCount = db.delete("verification", selection, selectionArgs);
                break;
            case DataXLocalDBContract.VERIFICATION_ID:
                // Takes the same last segment that id already holds, so the resulting filter is
                // identical to the one the other item cases build from id.
                String idVerification = uri.getLastPathSegment();
                String whereVerification = "_id = " + idVerification;
                // TextUtils.isEmpty treats null and empty alike, so with no selection the clause
                // stays _id = N and no dangling AND is added. The parentheses keep an OR inside
                // the caller's selection from escaping the _id restriction.
                if (!TextUtils.isEmpty(selection)) {
                    whereVerification += " AND (" + selection + ")";
                }
                delCount = db.delete("verification", whereVerification, selectionArgs);
                break;
            case DataXLocalDBContract.PROFILE:
                delCount = db.delete("profile", selection, selectionArgs);
                break;
            case DataXLocalDBContract.PROFILE_ID:
                String idProfile = uri.getLastPathSegment();
                String whereProfile = "_id = " + idProfile;
                if (!TextUtils.isEmpty(selection)) {
                    whereProfile += " AND (" + selection + ")";
                }
                delCount = db.delete("profile", whereProfile, selectionArgs);
                break;
            case DataXLocalDBContract.PLANS:
                delCount = db.delete("plans", selection, selectionArgs);
                break;
            case DataXLocalDBContract.PLANS_ID: {
                String wherePlans = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    wherePlans += " AND (" + selection + ")";
                }
                delCount = db.delete("plans", wherePlans, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TOPUPS:
                delCount = db.delete("top_ups", selection, selectionArgs);
                break;
            // The braces limit this where to its own case, which lets each later item case declare
            // its own where without a duplicate-variable error.
            case DataXLocalDBContract.TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("top_ups", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.SESSION:
                delCount = db.delete("session", selection, selectionArgs);
                break;
            case DataXLocalDBContract.SESSION_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("session", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TROUBLE_TICKET:
                delCount = db.delete("trouble_tickets", selection, selectionArgs);
                break;
            case DataXLocalDBContract.TROUBLE_TICKET_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("trouble_tickets", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.COUNTRY_LIST:
                delCount = db.delete("country_list", selection, selectionArgs);
                break;
            case DataXLocalDBContract.COUNTRY_LIST_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("country_list", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TRANSACTION_LOGS:
                delCount = db.delete("transaction_logs", selection, selectionArgs);
                break;
            case DataXLocalDBContract.TRANSACTION_LOGS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("transaction_logs", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.PURCHASE_COUNTRIES:
                delCount = db.delete("purchase_countries", selection, selectionArgs);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("purchase_countries", where, selectionArgs);
                break;
            }
            // Removes rows only through the SURFING_COUNTRIES code; the
            // SURFING_COUNTRIES_UNIQUENAME code that query accepts for this table has no case in
            // delete.
            case DataXLocalDBContract.SURFING_COUNTRIES:
                delCount = db.delete("surfing_countries", selection, selectionArgs);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("surfing_countries", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS:
                delCount = db.delete("purchase_countries_topups", selection, selectionArgs);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("purchase_countries_topups", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS:
                delCount = db.delete("surfing_countries_topups", selection, selectionArgs);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("surfing_countries_topups", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.MY_PLAN_PURCHASE:
                delCount = db.delete("my_plans", selection, selectionArgs);
                break;
            case DataXLocalDBContract.MY_PLAN_PURCHASE_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("my_plans", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION:
                delCount = db.delete("countries_for_registration", selection, selectionArgs);
                break;
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("countries_for_registration", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.MY_TOPUP_PURCHASE:
                delCount = db.delete("my_topups", selection, selectionArgs);
                break;
            case DataXLocalDBContract.MY_TOPUP_PURCHASE_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("my_topups", where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.APP_USAGE:
                delCount = db.delete("app_usage", selection, selectionArgs);
                break;
            // Unbraced, so this where belongs to the enclosing switch block from here to its end.
            // It compiles only because every earlier where sits in its own braces. A case added
            // below that declares a variable named where, braced or not, would fail to compile.
            case DataXLocalDBContract.APP_USAGE_ID:
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                delCount = db.delete("app_usage", where, selectionArgs);
                break;
            // Only collection forms exist for these two tables, so their rows are deleted through
            // a selection, and a null or empty selection clears the whole table.
            case DataXLocalDBContract.FREE_PLAN_EXTRADATA:
                delCount = db.delete("free_plan_extradata", selection, selectionArgs);
                break;
            case DataXLocalDBContract.CURRENCY_CONFIG:
                delCount = db.delete("currency_config", selection, selectionArgs);
                break;
            // Unlike query, nothing here catches this exception, so an unknown URI reaches the
            // caller.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies observers through the content resolver
        if (delCount > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        // The count comes from SQLiteDatabase.delete. Notification uses the URI as given, so an
        // item delete notifies the item URI and a collection delete notifies the collection URI.
        return delCount;
    }

    /**
     * Applies values to rows of the table chosen by the matched code and returns how many changed,
     * using the same tables and _id filtering as delete. Collection codes pass the selection
     * through, so a null or empty selection updates every row; item codes restrict to the URI's
     * _id and AND in any non-empty selection. SQLiteDatabase.update rejects a null or empty values
     * set with IllegalArgumentException, and SURFING_COUNTRIES_UNIQUENAME falls to the default and
     * throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Writable handle fetched into the shared field, the same pattern as insert and delete.
        db = mdbHelper.getWritableDatabase();
        // Stays 0 when no row matches, so no notification is sent for an update that changed
        // nothing.
        int updateCount = 0;
        // Read once for every URI but used only by the item branches, as in delete.
        String id = uri.getLastPathSegment();

        switch (DataXLocalDBContract.uriMatcher.match(uri)) {
            case DataXLocalDBContract.VERIFICATION:
                updateCount = db.update("verification", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.VERIFICATION_ID:
                // Same value as id above; both produce the filter _id = N for a URI ending in N.
                String idVerification = uri.getLastPathSegment();
                String whereVerification = "_id = " + idVerification;
                if (!TextUtils.isEmpty(selection)) {
                    whereVerification += " AND (" + selection + ")";
                }
                updateCount = db.update("verification", values, whereVerification, selectionArgs);
                break;
            case DataXLocalDBContract.PROFILE:
                updateCount = db.update("profile", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.PROFILE_ID:
                String idProfile = uri.getLastPathSegment();
                String whereProfile = "_id = " + idProfile;
                if (!TextUtils.isEmpty(selection)) {
                    whereProfile += " AND (" + selection + ")";
                }
                updateCount = db.update("profile", values, whereProfile, selectionArgs);
                break;
            case DataXLocalDBContract.PLANS:
                updateCount = db.update("plans", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.PLANS_ID: {
                // .../plans/9 with selection S updates only the plans row with _id = 9 and only if
                // it also matches S; if the row is absent or fails S, the count is 0.
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("plans", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TOPUPS:
                updateCount = db.update("top_ups", values, selection, selectionArgs);
                break;
            // Braced for the same reason as in delete: each item case can then declare its own
            // where.
            case DataXLocalDBContract.TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("top_ups", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.SESSION:
                updateCount = db.update("session", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.SESSION_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("session", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TROUBLE_TICKET:
                updateCount = db.update("trouble_tickets", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.TROUBLE_TICKET_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("trouble_tickets", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.COUNTRY_LIST:
                updateCount = db.update("country_list", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.COUNTRY_LIST_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("country_list", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.TRANSACTION_LOGS:
                updateCount = db.update("transaction_logs", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.TRANSACTION_LOGS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("transaction_logs", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.PURCHASE_COUNTRIES:
                updateCount = db.update("purchase_countries", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("purchase_countries", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.SURFING_COUNTRIES:
                updateCount = db.update("surfing_countries", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("surfing_countries", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS:
                updateCount = db.update("purchase_countries_topups", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.PURCHASE_COUNTRIES_TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("purchase_countries_topups", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS:
                updateCount = db.update("surfing_countries_topups", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.SURFING_COUNTRIES_TOPUPS_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("surfing_countries_topups", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.MY_PLAN_PURCHASE:
                updateCount = db.update("my_plans", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.MY_PLAN_PURCHASE_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("my_plans", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION:
                updateCount = db.update("countries_for_registration", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.COUNTRIES_FOR_REGISTRATION_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("countries_for_registration", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.MY_TOPUP_PURCHASE:
                updateCount = db.update("my_topups", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.MY_TOPUP_PURCHASE_ID: {
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("my_topups", values, where, selectionArgs);
                break;
            }
            case DataXLocalDBContract.APP_USAGE:
                updateCount = db.update("app_usage", values, selection, selectionArgs);
                break;
            // Unbraced like the matching delete case, so this where is in scope until the end of
            // the switch. Any where declared in a case added after it would not compile.
            case DataXLocalDBContract.APP_USAGE_ID:
                String where = "_id = " + id;
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                updateCount = db.update("app_usage", values, where, selectionArgs);
                break;
            // These tables have no item codes, so single rows are updated only by a selection on
            // the collection URI.
            case DataXLocalDBContract.FREE_PLAN_EXTRADATA:
                updateCount = db.update("free_plan_extradata", values, selection, selectionArgs);
                break;
            case DataXLocalDBContract.CURRENCY_CONFIG:
                updateCount = db.update("currency_config", values, selection, selectionArgs);
                break;
            // Not caught here, so an unknown URI reaches the caller as IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies observers through the content resolver
        if (updateCount > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        // Observers are notified on the URI exactly as passed, either item or collection, and only
        // when at least one row changed.
        return updateCount;
    }

}
