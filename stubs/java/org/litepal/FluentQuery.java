// Stand-in for LitePal (org.litepal.guolindev:core): a query built by LitePal.where(...).
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL order by clause, e.g. "id desc". */
    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        String table = LitePal.tableOf(modelClass);
        // Nothing checks the arguments; the library throws when the number of ? placeholders in
        // conditions[0] differs from the number of arguments.
        try (Cursor cursor = LitePal.getDatabase().query(table, null, LitePal.clause(conditions),
                LitePal.args(conditions), null, null, order)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = LitePal.columnsOf(modelClass);
            Field saved = LitePalSupport.class.getDeclaredField("baseObjId");
            saved.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                saved.setLong(item, id);
                LitePal.setId(item, id);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(item, read(cursor, i, f.getType()));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) return cursor.getString(i);
        if (t == Date.class) return new Date(cursor.getLong(i));
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == short.class || t == Short.class) return cursor.getShort(i);
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        return cursor.getInt(i) != 0;
    }
}
