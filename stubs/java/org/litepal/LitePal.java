// Stand-in for LitePal (org.litepal.LitePal), which no registry here serves: the start-up call that
// hands the application context over, and the one SQLite database that every model table lives in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    /** Called once from the application's start; the database is then that application's own. */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        database = null;
    }

    /** The app's LitePal database, opened on first use; each model's table is made when first used. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
