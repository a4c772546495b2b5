/*
 * Stores transaction ledger rows in the GameLedger table, with each value kept as text. saveRow
 * copies one JSON object from a transactions reply into a new row and saves it. GameLedgerFragment
 * clears the table with deleteGameLedger, saves each row of a reply, then reads them all back with
 * getAllGameLedger to fill its list.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameLedger")
public class GameLedger extends Model {

    @Column
    @Expose
    public String method;
    @Column
    @Expose
    public String status;
    @Column
    @Expose
    public String transaction_type;
    @Column
    @Expose
    public String con_point;
    @Column
    @Expose
    public String con_date;
    @Column
    @Expose
    public String request_point;
    @Column
    @Expose
    public String request_date;
    /**
     * saveRow never sets color or background, so rows saved through it keep both null.
     */
    @Column
    @Expose
    public String color;
    @Column
    @Expose
    public String background;

    /**
     * ids holds the reply's "id" value, because the Model base class already uses Id as its own
     * key.
     */
    @Column
    @Expose
    public String ids;
    @Column
    @Expose
    public String sr_no;


    /**
     * Saves one row of the transactions reply. Every field is required: a missing key makes get
     * return null, and the resulting exception leaves the row unsaved.
     */
    public static void saveRow(JsonObject jsonObject) {
        GameLedger gameLedger = new GameLedger();
        // getAsString turns a numeric JSON value such as 250 into the text "250". A JSON null
        // value throws here as well, so that row is not saved either.
        gameLedger.sr_no = jsonObject.get("sr_no").getAsString();
        gameLedger.ids = jsonObject.get("id").getAsString();
        gameLedger.transaction_type = jsonObject.get("transaction_type").getAsString();
        gameLedger.method = jsonObject.get("method").getAsString();
        gameLedger.request_point = jsonObject.get("request_point").getAsString();
        gameLedger.request_date = jsonObject.get("request_date").getAsString();
        gameLedger.con_point = jsonObject.get("con_point").getAsString();
        gameLedger.con_date = jsonObject.get("con_date").getAsString();
        gameLedger.status = jsonObject.get("status").getAsString();
        gameLedger.save();
    }

    /**
     * No ordering is applied, so rows come back in whatever order the query returns them.
     */
    public static List<GameLedger> getAllGameLedger() {
        return new Select().from(GameLedger.class).execute();
    }

    /**
     * Clears the GameLedger table, all of its rows.
     */
    public static void deleteGameLedger() {
        new Delete().from(GameLedger.class).execute();
    }
}
