// Stand-in for ActiveAndroid's From: a query on one Model table with an optional WHERE clause
// whose ? placeholders take the given arguments.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> type;
    private String where;
    private String[] args = new String[0];

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
        return this;
    }

    /** Every matching row in insertion order; an empty list when none. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> rows = new ArrayList<>();
        // Rows always come back sorted by Id here, and the library's orderBy, limit and join are
        // absent from this stub.
        try (Cursor c = ActiveAndroid.database(type).query(ActiveAndroid.tableName(type), null, where, args, null, null, "Id")) {
            while (c.moveToNext()) rows.add((T) Model.load(type, c));
        }
        return rows;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
