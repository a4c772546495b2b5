/*
 * Covers registration through the sign-up form reached from the launch screen. fill types the four
 * fields, and each test taps the sign-up button, then checks either the screen that follows or the
 * dialog shown. The valid case also checks the new account's zero balance on the main screen and
 * after a refresh, then logs in again with the mobile number.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;

import com.app.hm_matka.datamodel.UserDetail;

import org.junit.Test;

public class SignUpTest extends AppTest {

    static SignUpActivity openSignUp() throws Exception {
        tap(launch(), R.id.register_btn);
        return follow(SignUpActivity.class);
    }

    static void fill(SignUpActivity signUp, String name, String password, String confirm, String mobile) {
        type(signUp, R.id.input_user_name_txt, name);
        type(signUp, R.id.input_password_edit_txt, password);
        type(signUp, R.id.input_confirm_password_edit_txt, confirm);
        type(signUp, R.id.input_mobile_edit_txt, mobile);
    }

    @Test
    public void validFormMakesAnAccountThatCanLogIn() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "rahul", "pass123", "pass123", "9000000099");
        tap(signUp, R.id.signup_btn);
        MainActivity main = follow(MainActivity.class);
        waitForReply(main);
        assertEquals("rahul", UserDetail.getUser().first_name);
        // The server creates every account with credit 0, so the new user's balance reads 0.
        assertEquals("0", MainActivity.balance_txt.getText().toString());
        MainScreenTest.openFromDrawer(main, 3);
        // The header is blanked first, so the wait below can only end once the refresh has written
        // the balance again.
        MainActivity.balance_txt_nav_header.setText("");
        ((SwipeRefreshLayout.OnRefreshListener) MainScreenTest.shown(main)).onRefresh();
        waitUntil(() -> MainActivity.balance_txt_nav_header.getText().toString().equals("Rs 0"));
        assertEquals("0", MainActivity.balance_txt.getText().toString());

        // Login accepts the mobile number in place of the user name. Register numbers an account
        // users.size()+1, so id 3 means rahul was added as the third user.
        logIn("9000000099", "pass123");
        assertEquals("3", UserDetail.getUser().user_id);
    }

    @Test
    public void shortOrDifferingPasswordsAndTakenNameShowTheirDialogs() throws Exception {
        SignUpActivity signUp = openSignUp();
        // abc12 has five characters; the server's register has no length check, so this dialog's
        // text comes from the app.
        fill(signUp, "rahul", "abc12", "abc12", "9000000099");
        tap(signUp, R.id.signup_btn);
        assertEquals("Password must be at least 6 characters.", dialogMessage());

        fill(signUp, "rahul", "abc123", "abc124", "9000000099");
        tap(signUp, R.id.signup_btn);
        assertEquals(app().getString(R.string.password_not_match), dialogMessage());

        // fill retypes every field, so nothing from the earlier attempts carries over; player is a
        // name the server already holds.
        fill(signUp, "player", "abc123", "abc123", "9000000099");
        tap(signUp, R.id.signup_btn);
        assertEquals("Username already taken, chooose different username", dialogMessage());
    }

    @Test
    public void aFailingServerIsReported() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "rahul", "pass123", "pass123", "9000000099");
        // Failure is switched on after the form is filled and before the tap, so only the sign-up
        // request fails.
        serverFails();
        tap(signUp, R.id.signup_btn);
        assertEquals(app().getString(R.string.connection_error), dialogMessage());
        waitForReply(signUp);
    }
}
