/*
 * Logs in from the launcher against the test server and checks what a right, a wrong and a
 * half-filled login leave behind.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.helper.PreferencesManager;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        LoginActivity login = launch();
        assertEquals("Login", text(login, R.id.login_btn));
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensMain() throws Exception {
        logIn("player", "secret1");
        assertEquals("1", UserDetail.getUser().user_id);
        assertEquals("player", UserDetail.getUser().first_name);
        // A right login stores the user row locally and puts the 5000 balance under NETBALANCE in
        // the default shared preferences.
        assertEquals("5000", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }

    @Test
    public void emptyFieldAndWrongPasswordShowTheirDialogs() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.input_email_edit_txt, "player");
        tap(login, R.id.login_btn);
        // With only the user name filled, fill_all_fields is shown.
        assertEquals(app().getString(R.string.fill_all_fields), dialogMessage());

        type(login, R.id.input_password_edit_txt, "wrong");
        tap(login, R.id.login_btn);
        assertEquals("Invalid user name or password.", dialogMessage());
        // A wrong password stores no user and leaves the login screen open.
        assertNull(UserDetail.getUser());
        assertTrue(!login.isFinishing());
    }
}
