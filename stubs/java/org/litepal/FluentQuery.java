package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's FluentQuery: a query built by where / order, run by find / findFirst.
 */
public class FluentQuery {
    private String[] conditions;
    private String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.database(modelClass).query(modelClass.getSimpleName(), null,
                LitePal.condition(conditions), LitePal.values(conditions), null, null, order, limit)) {
            while (cursor.moveToNext()) {
                list.add(LitePal.read(cursor, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            // Failures while reading a row by reflection come out here as IllegalStateException;
            // LitePal itself reports its query failures with its own LitePalSupportException.
            throw new IllegalStateException(e);
        }
        return list;
    }
}
