/*
 * Keeps market news rows in the BazarNewsData table through ActiveAndroid, with every value stored
 * as text. Static helpers read all rows, read one row by its Id key, or clear the table. @Expose
 * marks the fields for Gson when Gson is built to skip fields that lack it.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "BazarNewsData")
public class BazarNewsData extends Model {


    @Column
    @Expose
    public String name;

    @Column
    @Expose
    public String date;

    @Column
    @Expose
    public String ank1;

    @Column
    @Expose
    public String ank2;

    @Column
    @Expose
    public String total;

    @Column
    @Expose
    public String total2;

        /**
         * No filter or ordering is applied, so an empty table gives an empty list.
         */
        public static List<BazarNewsData> getAllBazarNews(){
            return new Select().from(BazarNewsData.class).execute();
        }

        /**
         * The row whose key, the table's Id column, is the given id.
         */
        public static BazarNewsData getBazarNameWithBazarId(String BazarMasterKey) {
            return new Select().from(BazarNewsData.class).where("Id=?",BazarMasterKey).executeSingle();
        }

        /**
         * Removes every row, so getAllBazarNews returns an empty list until rows are saved again.
         */
        public static void deleteBazarNewsData() {
            new Delete().from(BazarNewsData.class).execute();
        }
}
