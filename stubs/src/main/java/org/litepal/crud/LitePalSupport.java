/*
 * Stand-in for LitePal 3's org.litepal.crud.LitePalSupport (see org.litepal.LitePal): save,
 * update(id) and updateAll(where, args...). update and updateAll write only the fields whose value
 * differs from a newly constructed object's, as LitePal does.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Objects;

import org.litepal.LitePal;

public class LitePalSupport {

    private long baseObjId;

    /** Called when a row is read or inserted: keeps the key and fills the model's own id field. */
    public void assignId(long id) {
        baseObjId = id;
        try {
            Field field = getClass().getDeclaredField("id");
            field.setAccessible(true);
            if (field.getType() == int.class) {
                field.setInt(this, (int) id);
            } else {
                field.setLong(this, id);
            }
        } catch (Exception ignored) {
            // a model without an id field keeps the key in baseObjId only
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts an unsaved object, or writes every field of a saved one. */
    public boolean save() {
        synchronized (LitePal.class) {
            try {
                SQLiteDatabase db = LitePal.getDatabase(getClass());
                ContentValues values = new ContentValues();
                for (Field field : LitePal.columns(getClass())) {
                    LitePal.put(values, field, field.get(this));
                }
                if (isSaved()) {
                    db.update(LitePal.tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
                } else {
                    long id = db.insert(LitePal.tableName(getClass()), null, values);
                    if (id == -1) {
                        return false;
                    }
                    assignId(id);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    public int updateAll(String... conditions) {
        synchronized (LitePal.class) {
            try {
                ContentValues values = changedValues();
                if (values.size() == 0) {
                    return 0;
                }
                String where = conditions.length > 0 ? conditions[0] : null;
                String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
                return LitePal.getDatabase(getClass()).update(LitePal.tableName(getClass()), values, where, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The fields set away from the values of a newly constructed object of the same class. */
    private ContentValues changedValues() throws Exception {
        Object fresh = getClass().getDeclaredConstructor().newInstance();
        ContentValues values = new ContentValues();
        for (Field field : LitePal.columns(getClass())) {
            Object value = field.get(this);
            if (!Objects.equals(value, field.get(fresh))) {
                LitePal.put(values, field, value);
            }
        }
        return values;
    }
}
