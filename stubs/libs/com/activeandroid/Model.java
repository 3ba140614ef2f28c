// Stand-in for ActiveAndroid's Model: a row of the @Table of its class, one TEXT column per
// public @Column field (the app's models have String fields only), with the row id in "Id".
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row, or updates it once saved; returns its id. */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : getClass().getFields()) {
                Column c = f.getAnnotation(Column.class);
                // A non-String @Column field throws ClassCastException here, unlike ActiveAndroid,
                // which stores each field according to its Java type.
                if (c != null) values.put(c.name(), (String) f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) id = db.insertOrThrow(table, null, values);
        else db.update(table, values, "Id = ?", new String[]{id.toString()});
        return id;
    }

    public final void delete() {
        if (id == null) return;
        ActiveAndroid.database(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id = ?", new String[]{id.toString()});
        id = null;
    }

    /** Fills a new instance of type from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T row = type.newInstance();
            ((Model) row).id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field f : type.getFields()) {
                Column c = f.getAnnotation(Column.class);
                if (c != null) f.set(row, cursor.getString(cursor.getColumnIndexOrThrow(c.name())));
            }
            return row;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
