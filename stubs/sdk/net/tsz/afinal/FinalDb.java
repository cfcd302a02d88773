/*
 * Stand-in for the ORM part of the afinal library: keeps objects in one SQLite file "afinal.db".
 * One table per class, named by the class's simple name (CardCodeBean -> table "CardCodeBean");
 * one column per non-static field, named like the field (int/long -> INTEGER, String -> TEXT).
 * An integer field "id" is the primary key, given out by the database (AUTOINCREMENT): save
 * ignores the object's own id and writes the new one back.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库（替身）：save 保存对象，findAll 读出一个类的全部对象
 */
public class FinalDb {
    private static final String DATABASE_NAME = "afinal.db";
    private static final String ID = "id";
    /** 同一个数据库文件只打开一次 */
    private static final Map<String, FinalDb> sInstances = new HashMap<String, FinalDb>();

    private final SQLiteDatabase mDb;

    private FinalDb(SQLiteDatabase db) {
        mDb = db;
    }

    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        FinalDb db = sInstances.get(path);
        if (db == null || !db.mDb.isOpen()) {
            db = new FinalDb(context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null));
            sInstances.put(path, db);
        }
        return db;
    }

    /**
     * 保存一个对象（表不存在时先建表），数据库分配的 id 写回对象
     */
    public void save(Object entity) {
        List<Field> fields = columns(entity.getClass());
        // Here the table takes the class's simple name; the afinal library, for a class without a
        // @Table annotation, names it by the full class name with each dot turned into an
        // underscore.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(entity.getClass().getSimpleName()).append("\" (\"").append(ID)
                .append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                if (ID.equals(field.getName())) {
                    continue;
                }
                boolean text = field.getType() == String.class;
                sql.append(", \"").append(field.getName()).append(text ? "\" TEXT" : "\" INTEGER");
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (text) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            mDb.execSQL(sql.append(')').toString());
            long id = mDb.insert("\"" + entity.getClass().getSimpleName() + "\"", null, values);
            for (Field field : fields) {
                if (ID.equals(field.getName())) {
                    // Writing the new id back goes beyond the afinal library's save, which leaves
                    // the object's id as it was; there only saveBindId sets it.
                    field.set(entity, field.getType() == int.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 读出一个类的全部对象（按 id 顺序），没有记录或表不存在时返回空列表
     */
    public <T> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        Cursor exists = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[] { clazz.getSimpleName() });
        boolean found = exists.moveToFirst();
        exists.close();
        if (!found) {
            return list;
        }
        Cursor cursor = mDb.rawQuery("SELECT * FROM \"" + clazz.getSimpleName() + "\" ORDER BY \"" + ID + "\"", null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (field.getType() == int.class) {
                        field.set(entity, cursor.getInt(index));
                    } else {
                        field.set(entity, cursor.getLong(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 要存的字段：非 static 的 int、long、String 字段 */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            Class<?> type = field.getType();
            // Fields of other types, such as boolean, double or java.util.Date, are skipped here,
            // while the afinal library stores those as columns too.
            if (!Modifier.isStatic(field.getModifiers())
                    && (type == int.class || type == long.class || type == String.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
