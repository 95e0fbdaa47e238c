// Stand-in for LitePal (org.litepal.guolindev:core): an SQLite database (android.database.sqlite)
// with a table per saved class, made from the class's fields.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static final List<Class<?>> TYPES = Arrays.asList(int.class, long.class, short.class,
            float.class, double.class, boolean.class, Integer.class, Long.class, Short.class,
            Float.class, Double.class, Boolean.class, String.class, Date.class);
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> TABLES = new HashSet<>();

    /** Keeps the context; the database opens on first use (again after a new context). */
    public static synchronized void initialize(Context ctx) {
        if (database != null && context != ctx) {
            database.close();
            database = null;
        }
        context = ctx;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            // The file name is fixed here; the library takes the name from the dbname entry in its
            // litepal.xml configuration.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            TABLES.clear();
        }
        return database;
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        // As in find, the conditions go to SQLite unchecked; the library first checks that the ?
        // placeholders match the arguments.
        return getDatabase().delete(tableOf(modelClass), clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The stored fields of a model class, the key field "id" excepted; column = name lowercased. */
    public static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && TYPES.contains(f.getType()) && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Sets the model's key field "id" (int or long), when it has one. */
    public static void setId(Object model, long id) {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(model, (int) id);
                        } else {
                            f.set(model, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }

    /** The model's table name, the table being created on first use. */
    public static String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        SQLiteDatabase db = getDatabase();
        synchronized (TABLES) {
            // Tables are made lazily, one per class as it is first used; the library creates the
            // tables of the classes mapped in litepal.xml.
            if (TABLES.add(table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                        + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columnsOf(modelClass)) {
                    Class<?> t = f.getType();
                    String type = t == String.class ? "TEXT"
                            : t == float.class || t == double.class || t == Float.class || t == Double.class
                            ? "REAL" : "INTEGER";
                    sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(type);
                }
                db.execSQL(sql.append(')').toString());
            }
        }
        return table;
    }
}
