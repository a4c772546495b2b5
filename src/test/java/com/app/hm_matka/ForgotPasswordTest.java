/*
 * Runs the forgot-password screen, reached from login, against the test server. It tries an empty
 * field, an unknown mobile number and a known one, then a server that answers 500.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void knownUnknownAndEmptyMobile() throws Exception {
        tap(launch(), R.id.forget_password_txt);
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);

        tap(forgot, R.id.submit_btn);
        assertEquals("Please filled mobile number", dialogMessage());

        type(forgot, R.id.input_mobilenum_edit_txt, "9999999999");
        tap(forgot, R.id.submit_btn);
        assertEquals("Mobile number is not registered.", dialogMessage());
        // An unknown number keeps the screen open for another try; a known one closes it after the
        // message.
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.input_mobilenum_edit_txt, "9000000001");
        tap(forgot, R.id.submit_btn);
        assertEquals("The password of player has been sent to 9000000001.", dialogMessage());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aFailingServerIsReported() throws Exception {
        tap(launch(), R.id.forget_password_txt);
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        serverFails();
        type(forgot, R.id.input_mobilenum_edit_txt, "9000000001");
        tap(forgot, R.id.submit_btn);
        assertEquals(app().getString(R.string.connection_error), dialogMessage());
        // After a 500 reply the overlay closes and the screen stays open, so the user can retry.
        waitForReply(forgot);
        assertFalse(forgot.isFinishing());
    }
}
