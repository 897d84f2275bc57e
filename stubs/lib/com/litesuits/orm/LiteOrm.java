// Stand-in for LiteOrm (com.litesuits.orm, not served by the registry): an object store over Android's SQLite.
// A class is kept in the table its @Table names, one column per instance field (named by @Column, else by the
// field; @Ignore, static and transient fields are left out), keyed on its @PrimaryKey field. Tables are made, and
// missing columns added, when a class is first used. Numbers and booleans are stored as INTEGER/REAL, strings as
// TEXT, byte arrays as BLOB and any other value as Gson JSON text. All values go in as SQL parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final Gson GSON = new Gson();

    private final SQLiteHelper helper;
    private final Map<Class<?>, Entity> entities = new HashMap<>();
    private boolean debugged;

    private LiteOrm(DataBaseConfig config) {
        this.helper = new SQLiteHelper(config);
    }

    /** A new store over the database that the config names. */
    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Entity entity = entity(builder.getQueryClass());
        String sql = builder.createSql(entity.table);
        log(sql, builder.getArgs());
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, builder.getArgs())) {
            while (cursor.moveToNext()) {
                list.add(builder.getQueryClass().cast(entity.read(cursor)));
            }
        }
        return list;
    }

    /** Adds a row; returns its row id, or -1 when it can't be added (e.g. its key is taken). */
    public synchronized long insert(Object entity) {
        Entity e = entity(entity.getClass());
        log("INSERT INTO " + e.table, null);
        return helper.getWritableDatabase().insert(e.table, null, e.values(entity));
    }

    /** Rewrites the row with the object's key; returns how many rows changed. */
    public synchronized int update(Object entity) {
        Entity e = entity(entity.getClass());
        log("UPDATE " + e.table, null);
        return helper.getWritableDatabase().update(e.table, e.values(entity), e.keyClause(), e.keyArgs(entity));
    }

    /** Deletes the row with the object's key; returns how many rows went. */
    public synchronized int delete(Object entity) {
        Entity e = entity(entity.getClass());
        log("DELETE FROM " + e.table, null);
        return helper.getWritableDatabase().delete(e.table, e.keyClause(), e.keyArgs(entity));
    }

    public synchronized int deleteAll(Class<?> claxx) {
        Entity e = entity(claxx);
        log("DELETE FROM " + e.table, null);
        return helper.getWritableDatabase().delete(e.table, null, null);
    }

    private void log(String sql, String[] args) {
        if (debugged) {
            Log.d(TAG, args == null ? sql : sql + " " + Arrays.toString(args));
        }
    }

    private Entity entity(Class<?> claxx) {
        Entity entity = entities.get(claxx);
        if (entity == null) {
            entity = new Entity(claxx);
            entity.createTable(helper.getWritableDatabase());
            entities.put(claxx, entity);
        }
        return entity;
    }

    /** How one class maps onto its table. */
    private static final class Entity {
        final Class<?> claxx;
        final String table;
        final Map<String, Field> columns = new LinkedHashMap<>();
        String keyColumn;

        Entity(Class<?> claxx) {
            this.claxx = claxx;
            Table t = claxx.getAnnotation(Table.class);
            this.table = t != null ? t.value() : claxx.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    String name = column != null ? column.value() : f.getName();
                    if (columns.containsKey(name)) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(name, f);
                    if (keyColumn == null && f.isAnnotationPresent(PrimaryKey.class)) {
                        keyColumn = name;
                    }
                }
            }
        }

        void createTable(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            boolean first = true;
            for (Map.Entry<String, Field> c : columns.entrySet()) {
                sql.append(first ? "" : ", ").append(c.getKey()).append(' ').append(sqlType(c.getValue().getType()));
                if (c.getKey().equals(keyColumn)) {
                    sql.append(" PRIMARY KEY");
                }
                first = false;
            }
            db.execSQL(sql.append(')').toString());
            // a table made by an older version of the class gets the columns it lacks
            ArrayList<String> existing = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            for (Map.Entry<String, Field> c : columns.entrySet()) {
                if (!existing.contains(c.getKey())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + c.getKey() + " " + sqlType(c.getValue().getType()));
                }
            }
        }

        String keyClause() {
            if (keyColumn == null) {
                throw new IllegalStateException(claxx.getName() + " has no @PrimaryKey");
            }
            return keyColumn + "=?";
        }

        String[] keyArgs(Object entity) {
            Object key = get(columns.get(keyColumn), entity);
            return new String[] {key instanceof Boolean ? ((Boolean) key ? "1" : "0") : String.valueOf(key)};
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> c : columns.entrySet()) {
                Object v = get(c.getValue(), entity);
                String name = c.getKey();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Character) {
                    values.put(name, v.toString());
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else {
                    values.put(name, GSON.toJson(v, c.getValue().getGenericType()));
                }
            }
            return values;
        }

        Object read(Cursor cursor) {
            Object entity = newInstance();
            for (Map.Entry<String, Field> c : columns.entrySet()) {
                int index = cursor.getColumnIndex(c.getKey());
                Field f = c.getValue();
                Class<?> type = f.getType();
                if (index < 0 || (cursor.isNull(index) && !type.isPrimitive())) {
                    if (index >= 0) {
                        set(f, entity, null);
                    }
                    continue;
                }
                Object v;
                if (type == int.class || type == Integer.class) {
                    v = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    v = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    v = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    v = (byte) cursor.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    v = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    v = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    v = cursor.getDouble(index);
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    v = s == null || s.isEmpty() ? '\0' : s.charAt(0);
                } else if (type == String.class) {
                    v = cursor.getString(index);
                } else if (type == byte[].class) {
                    v = cursor.getBlob(index);
                } else {
                    v = GSON.fromJson(cursor.getString(index), f.getGenericType());
                }
                set(f, entity, v);
            }
            return entity;
        }

        /** The no-argument constructor, else the shortest one that takes zeros and nulls; the columns are set after. */
        private Object newInstance() {
            Constructor<?>[] constructors = claxx.getDeclaredConstructors();
            Arrays.sort(constructors, Comparator.comparingInt(Constructor::getParameterCount));
            RuntimeException failure = null;
            for (Constructor<?> constructor : constructors) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = defaultValue(types[i]);
                }
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    failure = new IllegalStateException("cannot make a " + claxx.getName(), e);
                }
            }
            throw failure != null ? failure : new IllegalStateException("no constructor in " + claxx.getName());
        }

        private static Object defaultValue(Class<?> type) {
            if (!type.isPrimitive()) {
                return null;
            } else if (type == boolean.class) {
                return false;
            } else if (type == char.class) {
                return '\0';
            } else if (type == long.class) {
                return 0L;
            } else if (type == float.class) {
                return 0f;
            } else if (type == double.class) {
                return 0d;
            } else if (type == short.class) {
                return (short) 0;
            } else if (type == byte.class) {
                return (byte) 0;
            }
            return 0;
        }

        private static String sqlType(Class<?> type) {
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            } else if (type.isPrimitive() && type != char.class || type == Integer.class || type == Long.class
                    || type == Short.class || type == Byte.class || type == Boolean.class) {
                return "INTEGER";
            } else if (type == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }

        private static Object get(Field f, Object entity) {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field f, Object entity, Object value) {
            try {
                f.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
