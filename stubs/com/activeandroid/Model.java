/*
 * Stand-in for ActiveAndroid, which no registry reachable here serves: only what this app uses.
 */
package com.activeandroid;

import android.content.ContentValues;

/**
 * A row of the table named by the subclass's @Table.
 */
public abstract class Model {
    /**
     * The row id, null until the row is first saved.
     */
    Long mId;

    /**
     * Inserts this row, or updates it when it was saved or loaded before.
     */
    public final void save() {
        try {
            ContentValues values = ActiveAndroid.values(this);
            if (mId == null) {
                mId = ActiveAndroid.database(getClass()).insertOrThrow(ActiveAndroid.tableName(getClass()), null, values);
            } else {
                ActiveAndroid.database(getClass()).update(ActiveAndroid.tableName(getClass()), values, "Id=?",
                        new String[]{String.valueOf(mId)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
