/*
 * Stand-in for ActiveAndroid, which no registry reachable here serves: only what this app uses.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The table part of a Select or Delete, with an optional where clause whose ? marks take the
 * given arguments.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /**
     * A select returns the matching rows; a delete removes them and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.delete(type, where, args);
            return new ArrayList<>();
        }
        return ActiveAndroid.select(type, where, args, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = ActiveAndroid.select(type, where, args, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
