/*
 * Keeps markets in the GameBazar table with their name, time, status, ids and market_type, all as
 * text. Static helpers read every market, read the markets of one market_type, or clear the table.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameBazar")
public class GameBazar extends Model {
    @Column
    @Expose
    public String name;
    @Column
    @Expose
    public String time;
    @Column
    @Expose
    public String status;
    /**
     * ids holds the market's own id as text, separate from the Id key that the Model base class
     * keeps.
     */
    @Column
    @Expose
    public String ids;

    @Column
    @Expose
    public String market_type;


    public static List<GameBazar> getAllBazar() {
        return new Select().from(GameBazar.class).execute();
    }
    /**
     * Filters on market_type ("OPEN" or "CLOSE"), not on the status column.
     */
    public static List<GameBazar> getBazarByMarketType(String market_type) {
        return new Select().from(GameBazar.class).where("market_type=?", market_type).execute();
    }

    /**
     * Removes every market row, whatever its market_type.
     */
    public static void deleteBazar() {
        new Delete().from(GameBazar.class).execute();
    }
}
