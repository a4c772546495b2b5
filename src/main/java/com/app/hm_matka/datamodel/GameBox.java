/*
 * Stores pana entries in the GameBox table, each with a type, kata amount, amount, PanaMasterKey
 * and open and close values, all kept as text. Static queries find rows by pana number, by pana
 * number and type, by type, by kata amount, or by kata amount and amount. One call clears the
 * whole table.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameBox")
public class GameBox extends Model {

    @Column
    @Expose
    public String pananumber;

    @Column
    @Expose
    public String type;

    @Column
    @Expose
    public String katamount;

    @Column
    @Expose
    public String amount;

    @Column
    @Expose
    public String PanaMasterKey;

    @Column
    @Expose
    public String open;
    @Column
    @Expose
    public String close;


    public static List<GameBox> getAllGameBox() {
        return new Select().from(GameBox.class).execute();
    }

    public static void deleteAllGamebBox() {
        new Delete().from(GameBox.class).execute();
    }

    /**
     * Returns one row matching both values, or null when none does. If the same pair was saved
     * twice, only one of those rows comes back.
     */
    public static GameBox getByPanaNumberAndType(final String pananumber,final String type) {
        return new Select().from(GameBox.class).where("pananumber=? and type=?", pananumber,type).executeSingle();
    }

    public static List<GameBox> getByKatamount(final String katamount) {
        return new Select().from(GameBox.class).where("katamount=?", katamount).execute();
    }

    /**
     * Both are matched as text, so "10" does not match "10.0".
     */
    public static List<GameBox> getByKatamountAndAmount(final String katamount,final String amount) {
        return new Select().from(GameBox.class).where("katamount=? and amount=?", katamount,amount).execute();
    }

    /**
     * Type is ignored here, so when one pana number is stored under several types only one of
     * those rows is returned.
     */
    public static GameBox getByPanaNumber(final String pananumber) {
        return new Select().from(GameBox.class).where("pananumber=?", pananumber).executeSingle();
    }

    /**
     * Returns every row of that type, or an empty list when none match.
     */
    public static List<GameBox> getByType(final String type) {
        return new Select().from(GameBox.class).where("type=?", type).execute();
    }


}
