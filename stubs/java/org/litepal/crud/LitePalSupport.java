package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport: a model saved as one row of its class's table.
 */
public class LitePalSupport {
    private long id;

    //第一次保存插入一行，之后更新这一行
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // A failure here throws, while LitePal's save catches errors and returns false.
            throw new IllegalStateException(e);
        }
        if (id > 0) {
            return LitePal.database(getClass()).update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) == 1;
        }
        id = LitePal.database(getClass()).insert(getClass().getSimpleName(), null, values);
        return id > 0;
    }
}
