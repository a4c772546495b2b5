/*
 * Stores user profile, commission and payment account details in the UserDetail table, with every
 * column kept as text. Lookups return the first row with no filter, one row with a given user_id,
 * or every row with that user_id.
 */
package com.app.hm_matka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "UserDetail")
public class UserDetail extends Model {


    @Column
    public String first_name;

    @Column
    public String last_name;

    @Column
    public String agent_id;

    @Column
    public String user_id;

    @Column
    public String distb_id;

    @Column
    public String language;

    @Column
    public String mobile_no;

    @Column
    public String email;

    @Column
    public String username;

    @Column
    public String user_commission;

    @Column
    public String created;

    @Column
    public String updated;

    @Column
    public String account_type;

    @Column
    public String user_type;

    @Column
    public String give_comm;

    @Column
    public String bank_name;
    @Column
    public String ac_holder_name;
    @Column
    public String ac_no;
    @Column
    public String bank_ifsc;
    @Column
    public String validation_code;
    @Column
    public String paytmno;
    @Column
    public String bhimno;
    @Column
    public String airtelmoneyno;
    @Column
    public String tezno;
    @Column
    public String phonepeno;


    /**
     * No filter is applied, so with several stored users the row returned is not tied to any
     * user_id, and an empty table gives null.
     */
    public static UserDetail getUser() {
        return new Select().from(UserDetail.class).executeSingle();
    }

    /**
     * Returns a single row even when several share the user_id; getUserByUserIdList returns all of
     * them.
     */
    public static UserDetail getUserByUserId(final String user_id) {
        return new Select().from(UserDetail.class).where("user_id=?", user_id).executeSingle();
    }

    /**
     * Returns every row with that user_id, or an empty list when none match.
     */
    public static List<UserDetail> getUserByUserIdList(final String user_id) {
        return new Select().from(UserDetail.class).where("user_id=?", user_id).execute();
    }
}
