// Stand-in for LitePal's org.litepal.crud.DataSupport, which no registry here serves. A model that
// extends it is one SQLite table named after the class, with an "id" row key and one column per
// field of a plain type (String, numbers, boolean); the table is made, and later fields added, on
// first use. Values always go in as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<String> readyTables = new HashSet<>();

    /** Row id once stored; 0 while not. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts a new row, or updates this object's row when it was stored or found before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(column(f));
                } else if (v instanceof Boolean) {
                    values.put(column(f), (Boolean) v ? 1 : 0);
                } else {
                    values.put(column(f), v.toString());
                }
            }
            String table = getClass().getSimpleName();
            if (isSaved() && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id <= 0) {
                return false;
            }
            baseObjId = id;
            setIdField(this, id);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int n = database(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** conditions[0] is the where clause with ? placeholders, the rest its values. */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String clause = conditions.length > 0 ? conditions[0] : null;
        return database(modelClass).delete(modelClass.getSimpleName(), clause, args(conditions));
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** Fields stored as columns: non-static, non-transient, of a plain type, other than id. */
    static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id") || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** A field's column: its name, with LitePal's suffix where the name is an SQLite keyword (e.g. check). */
    static String column(Field f) {
        return KEYWORDS.contains(f.getName().toLowerCase()) ? f.getName() + "_lpcolumn" : f.getName();
    }

    private static final Set<String> KEYWORDS = new HashSet<>(java.util.Arrays.asList("check", "default", "from",
            "group", "index", "order", "select", "table", "to", "where", "limit", "values", "key", "primary"));

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    /** The database with modelClass's table present and holding a column for each of its fields. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = modelClass.getSimpleName();
        if (readyTables.add(db.getPath() + ":" + table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (c.moveToNext()) {
                existing.add(c.getString(1).toLowerCase());
            }
            c.close();
            for (Field f : columns(modelClass)) {
                if (!existing.contains(column(f).toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column(f) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    /** Builds a model from the cursor's current row. */
    static <T> T read(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field f : columns(modelClass)) {
            int i = cursor.getColumnIndex(column(f));
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) f.set(model, cursor.getString(i));
            else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
            else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
            else f.set(model, cursor.getDouble(i));
        }
        ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        setIdField(model, ((DataSupport) model).baseObjId);
        return model;
    }

    /** A model's own int or long field named id holds its row id, as in LitePal. */
    private static void setIdField(Object model, long id) throws IllegalAccessException {
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    if (f.getType() == long.class || f.getType() == Long.class) {
                        f.set(model, id);
                    } else if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(model, (int) id);
                    }
                    return;
                }
            }
        }
    }
}
