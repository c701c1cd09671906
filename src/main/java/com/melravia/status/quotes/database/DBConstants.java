/*
 * Collects the database file names, column and table names, and schema versions shared by the
 * database code. Every database starts at version 1.
 */
package com.melravia.status.quotes.database;

import android.os.Environment;

public class DBConstants {

    /**
     * Environment.getDataDirectory() returns a File, so concatenation uses its path string
     * followed by the app's own "/data/<package>/databases/".
     */
    public static String DB_PATH = Environment.getDataDirectory() + "/data/com.melravia.status.quotes/databases/";

    public static String STATUS_DB = "bwpdb.sqlite";

    public static String JOKES_DB = "jokes_db.sqlite";

    public static String LOVE_QUOTES_DB = "love_occasions.sqlite";

    public static String SHAYARI_QUOTES_DB = "hindishayari.sqlite";

    public static String FIELD_CATEGORY_ID = "cat_id";

    public static String FIELD_QUOTE_ID = "status_id";

    public static String FIELD_QUOTE = "status";

    public static String FIELD_FAVORITE = "favourite";

    public static String FIELD_CATEGORY_NAME = "cat_name";

    public static String TABLE_FAVORITE = "favourite";

    public static final int STATUS_DB_VERSION = 1;
    public static final int JOKES_DB_VERSION = 1;
    public static final int LOVE_QUOTE_DB_VERSION = 1;

    public static final int SHAYARI_QUOTE_DB_VERSION = 1;
}
