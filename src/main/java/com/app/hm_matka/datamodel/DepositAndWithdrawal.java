/*
 * Stores deposit and withdrawal requests in the DepositAndWithdrawal table, with every column kept
 * as text, amount and date included. Each row carries the user_id it belongs to, so the read and
 * the delete both touch one user's rows only.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "DepositAndWithdrawal")
public class DepositAndWithdrawal extends Model {

    @Column
    @Expose
    public String request_amt;

    @Column
    @Expose
    public String request_date;

    @Column
    @Expose
    public String narretion;

    @Column
    @Expose
    public String deposit_widthdro;

    @Column
    @Expose
    public String status;

    @Column
    @Expose
    public String payment_id;

    @Column
    @Expose
    public String user_id;


    /**
     * user_id is matched as text, and a user with no requests gets an empty list.
     */
    public static List<DepositAndWithdrawal> getDepositAndByUserId(final String user_id) {
        return new Select().from(DepositAndWithdrawal.class).where("user_id=?", user_id).execute();
    }

    /**
     * Deletes only that user's rows and leaves other users' requests in place.
     */
    public static void deleteBydwByUserId(final String user_id) {
        new Delete().from(DepositAndWithdrawal.class).where("user_id=?", user_id).execute();
    }


}
