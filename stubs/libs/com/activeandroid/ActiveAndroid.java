// Stand-in for ActiveAndroid's entry point: opens the app's SQLite database (Application.db, the
// library's default name) and runs transactions on it. Tables are made on a Model class's first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tablesMade = new HashSet<>();

    /** Opens the database of context's app (again, closing a previous one: each test has its own app). */
    public static synchronized void initialize(Context context) {
        // ActiveAndroid itself ignores a second initialize once it is initialized, whereas this
        // stub closes the open database and forgets which tables it has made.
        if (helper != null) helper.close();
        tablesMade.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The database, with type's table made if it is not there yet. */
    public static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = getDatabase();
        if (tablesMade.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : type.getFields()) {
                Column c = f.getAnnotation(Column.class);
                if (c != null) sql.append(", ").append(c.name()).append(" TEXT");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
