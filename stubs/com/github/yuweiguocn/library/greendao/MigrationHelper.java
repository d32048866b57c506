// Stand-in for GreenDaoUpgradeHelper's com.github.yuweiguocn.library.greendao.MigrationHelper:
// migrates greenDAO tables on a schema upgrade and keeps their rows. Each existing table is copied
// into a temporary table, all tables are dropped and created anew through the listener, and the
// columns that old and new table share are copied back (new primitive, NOT NULL columns get 0).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";
    private static final String SQLITE_MASTER = "sqlite_master";
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        printLog("【Generate temp table】start");
        generateTempTables(database, daoClasses);
        printLog("【Generate temp table】complete");
        listener.onDropAllTables(database, true);
        printLog("【Drop all table by listener】");
        listener.onCreateAllTables(database, false);
        printLog("【Create all table by listener】");
        printLog("【Restore data】start");
        restoreData(database, daoClasses);
        printLog("【Restore data】complete");
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (!isTableExists(db, false, tableName)) {
                printLog("【New Table】" + tableName);
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\";");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\";");
            printLog("【Table】" + tableName + "\n ---Columns-->" + getColumns(db, tableName));
            printLog("【Generate temp table】" + tempTableName);
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + "_TEMP";
            if (!isTableExists(db, true, tempTableName)) {
                continue;
            }
            List<String> tempColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            List<String> selects = new ArrayList<>();
            for (Property property : daoConfig.properties) {
                String column = "\"" + property.columnName + "\"";
                if (tempColumns.contains(property.columnName)) {
                    columns.add(column);
                    selects.add(column);
                } else {
                    String def = notNullDefault(property.type);
                    if (def != null) {
                        columns.add(column);
                        selects.add(def + " AS " + column);
                    }
                }
            }
            if (!columns.isEmpty()) {
                String columnList = String.join(",", columns);
                db.execSQL("REPLACE INTO \"" + tableName + "\" (" + columnList + ") SELECT "
                        + String.join(",", selects) + " FROM \"" + tempTableName + "\";");
                printLog("【Restore data】 to " + tableName);
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            printLog("【Drop temp table】" + tempTableName);
        }
    }

    /** Default for a column that the new schema makes NOT NULL (greenDAO does so for primitives). */
    private static String notNullDefault(Class<?> type) {
        if (type == String.class) {
            return null;
        }
        if (type.isPrimitive()) {
            return "0";
        }
        return null;
    }

    private static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        String sql = "SELECT COUNT(*) FROM " + (isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER)
                + " WHERE type = ? AND name = ?";
        try (Cursor cursor = db.rawQuery(sql, new String[]{"table", tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }

    private static void printLog(String info) {
        if (DEBUG) {
            Log.d(TAG, info);
        }
    }
}
