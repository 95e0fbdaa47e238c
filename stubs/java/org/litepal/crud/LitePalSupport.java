// Stand-in for LitePal (org.litepal.guolindev:core): the base class of the stored models.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Date;

public class LitePalSupport {
    /** The row this object is stored in; 0 while unsaved. */
    private long baseObjId;

    /** Inserts the object, or updates its row when it is already saved; sets its id. */
    public boolean save() {
        if (baseObjId > 0) {
            return update(baseObjId) > 0;
        }
        long id = LitePal.getDatabase().insert(LitePal.tableOf(getClass()), null, values());
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        LitePal.setId(this, id);
        return true;
    }

    /** Writes every field of this object to the row with the given id. */
    public int update(long id) {
        return LitePal.getDatabase().update(LitePal.tableOf(getClass()), values(), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(LitePal.tableOf(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** The next save() inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columnsOf(getClass())) {
                String column = f.getName().toLowerCase();
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else if (v instanceof Date) {
                    values.put(column, ((Date) v).getTime());
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(column, ((Number) v).doubleValue());
                } else {
                    values.put(column, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
