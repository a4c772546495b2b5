/*
 * Stand-in for ActiveAndroid, which no registry reachable here serves: only what this app uses.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's SQLite database: one table per Model class, named by its @Table, with an "Id" row id
 * and a TEXT column per @Column field, made when the class is first used. Values are always bound
 * as parameters.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, "Application.db", null, 1) {
            // This onCreate does nothing, unlike ActiveAndroid, which creates every model's table
            // here; in this stub tables appear on first use in database().
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        created.clear();
    }

    static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                // Every column is TEXT in this stub, whereas ActiveAndroid picks each column's
                // SQLite type from the field's Java type.
                sql.append(", ").append(field.getName()).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static String tableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<? extends Model> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            values.put(field.getName(), value == null ? null : value.toString());
        }
        return values;
    }

    /**
     * Rows of the type's table that match the clause (null for all), in the order they were saved.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> select(Class<? extends Model> type, String where, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = database(type).query(tableName(type), null, where, args, null, null, "Id", limit);
        try {
            while (cursor.moveToNext()) {
                Model model = type.getDeclaredConstructor().newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : columns(type)) {
                    // Values load as strings, so only String fields load in this stub;
                    // ActiveAndroid converts each value to its field's type.
                    field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                rows.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static void delete(Class<? extends Model> type, String where, String[] args) {
        database(type).delete(tableName(type), where, args);
    }
}
