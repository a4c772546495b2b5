/*
 * Stores played game entries in the PlayedGame table: title, points, credit_debit, date_time and
 * balance, all as text. One helper reads every row and another clears the table.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "PlayedGame")
public class PlayedGame extends Model {
    @Column
    @Expose
    public String title;
    @Column
    @Expose
    public String points;
    @Column
    @Expose
    public String credit_debit;
    @Column
    @Expose
    public String date_time;
    @Column
    @Expose
    public String balance;

    /**
     * No filter or ordering is applied, so every stored row comes back.
     */
    public static List<PlayedGame> getAllPlayedGame() {
        return new Select().from(PlayedGame.class).execute();
    }

    /**
     * Removes every row, so getAllPlayedGame returns an empty list afterwards.
     */
    public static void deletePlayedGame() {
        new Delete().from(PlayedGame.class).execute();
    }
}
