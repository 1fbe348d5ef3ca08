/*
 * Stand-in for LitePal 3 (org.litepal), which no registry serves: the calls the app makes, on
 * android.database.sqlite. One table per model class, named after the class, with a column per
 * field under the field's own name and "id" as the key that save() fills in.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context appContext) {
        if (database != null) {
            database.close();
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        database = null;
        tables.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The database, with the table of the given model class created on first use. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null) {
            // The database file is always litepal.db here and no litepal.xml is read, unlike
            // LitePal, which takes the database name, version and mapped classes from litepal.xml.
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("litepal.db"), null);
        }
        // A table is made for any model class on its first use in this stub and is never upgraded,
        // so a field added after the table exists gets no column and read then throws on it;
        // LitePal instead builds and upgrades tables from the classes listed in litepal.xml.
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(modelClass))
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The persisted fields of a model class: every instance field but id, up to LitePalSupport. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && !"id".equalsIgnoreCase(field.getName())
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Only these types get a column; a java.util.Date field, for example, is silently left out
     * here, unlike LitePal, which stores dates.
     */
    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "integer";
        } else if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "real";
        } else if (type == String.class) {
            return "text";
        }
        return null;
    }

    /** Puts a field's value into the row under the field's name. */
    public static void put(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && columnType(field.getType()).equals("integer")) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, value.toString());
        }
    }

    static <T> T read(Cursor cursor, Class<T> modelClass) throws Exception {
        T model = modelClass.getDeclaredConstructor().newInstance();
        ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndexOrThrow(field.getName());
            Class<?> type = field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(model, null);
                }
            } else if (type == int.class || type == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (type == short.class) {
                field.set(model, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(model, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else {
                field.set(model, cursor.getString(index));
            }
        }
        return model;
    }

    /** A query by a where clause and its arguments, as LitePal.where(...) returns it. */
    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<>();
            synchronized (LitePal.class) {
                String where = conditions.length > 0 ? conditions[0] : null;
                String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
                try (Cursor cursor = getDatabase(modelClass).query(tableName(modelClass), null, where, args, null, null, "id")) {
                    while (cursor.moveToNext()) {
                        models.add(read(cursor, modelClass));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return models;
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> models = find(modelClass);
            return models.isEmpty() ? null : models.get(0);
        }
    }
}
