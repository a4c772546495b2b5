/*
 * Drives the drawer's screens after a login against the test server: played history, ledgers,
 * withdrawal, rates, notice and profile. It then repeats them against a server that answers 500
 * and one that cannot be reached. Screens are opened by drawer position through
 * MainScreenTest.openFromDrawer, which waits for each screen's progress overlay to close. Position
 * 2 is the profile, 3 the played history, 4 and 5 the ledgers, 9 withdrawal, 10 deposit details
 * and 11 logout.
 */
package com.app.hm_matka;

import static com.app.hm_matka.MainScreenTest.openFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.app.hm_matka.datamodel.UserDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerScreensTest extends AppTest {

    static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * Taps a row of the payment method or transaction type dialog.
     */
    static void pick(MainActivity main, int field, int position) throws Exception {
        // Tapping the field opens the choice dialog. The row is clicked with a view the adapter
        // builds for that position, so the list need not be laid out. OK then applies the choice.
        tap(main, field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        dialog.findViewById(R.id.ok_btn_txt).performClick();
    }

    @Test
    public void playedHistoryListsPlaysAndRefreshReloadsTheBalance() throws Exception {
        MainActivity main = logIn("player", "secret1");
        // Another client plays 100 points on Jodi 05 in market 1 for user 1, so the history and
        // balance change on the server only.
        post("web_api/play_game.php", "{\"pram\":{\"user_id\":\"1\",\"game_type\":\"Jodi\",\"game_market\":\"1\","
                + "\"game_options\":{\"0\":{\"game\":\"05\",\"value\":\"100\"}}}}");
        openFromDrawer(main, 3);
        RecyclerView history = main.findViewById(R.id.recycler_view_played_game);
        waitUntil(() -> history.getAdapter() != null);
        assertEquals("Jodi 05 KALYAN", text(row(history, 0), R.id.title_txt));
        assertEquals("100", text(row(history, 0), R.id.points_txtview));

        // The field is blanked first, so the wait below sees the refreshed value and not the 5000
        // shown since login.
        MainActivity.balance_txt.setText("");
        ((SwipeRefreshLayout.OnRefreshListener) MainScreenTest.shown(main)).onRefresh();
        // 5000 less the 100 played gives 4900. The refresh writes both the balance and the drawer
        // header.
        waitUntil(() -> MainActivity.balance_txt.getText().toString().equals("4900"));
        assertEquals("Rs 4900", MainActivity.balance_txt_nav_header.getText().toString());
        openFromDrawer(main, 9);
        assertEquals("3900", text(main, R.id.input_availablebalance));
    }

    @Test
    public void newUserSeesItsOwnBalanceAndTheNotFoundTexts() throws Exception {
        MainActivity main = logIn("newbie", "secret2");
        waitUntil(() -> MainActivity.balance_txt_nav_header.getText().toString().equals("Rs 0"));
        openFromDrawer(main, 3);
        // With no plays, the history shows its not-found text and button, and the ledger at 4
        // shows its not-found text.
        assertEquals(View.VISIBLE, visibility(main, R.id.played_game_not_found_txt));
        assertEquals(View.VISIBLE, visibility(main, R.id.played_game_not_found_btn));
        openFromDrawer(main, 4);
        assertEquals(View.VISIBLE, visibility(main, R.id.played_game_not_found_txt));
    }

    @Test
    public void withdrawalRequestIsSentAndListedInTransactionsAndLedger() throws Exception {
        MainActivity main = logIn("player", "secret1");
        openFromDrawer(main, 9);
        assertEquals("player", text(main, R.id.input_usename));
        // Row 1 of each dialog gives the Paytm method and the withdraw type that the transaction
        // row shows below.
        pick(main, R.id.input_paymentmethod, 1);
        pick(main, R.id.input_transaction, 1);
        type(main, R.id.input_points, "6000");
        tap(main, R.id.submit_btn);
        // 6000 is above the 5000 balance, so the request is refused with this dialog; 500 then
        // goes through.
        assertEquals("You can not withdraw more than your balance.", dialogMessage());
        type(main, R.id.input_points, "500");
        tap(main, R.id.submit_btn);
        assertEquals("Your withdrawal request of 500 points has been sent.", dialogMessage());

        openFromDrawer(main, 5);
        assertEquals(View.VISIBLE, visibility(main, R.id.horizontal_scroll_view));
        // The ledger at 5 shows its request table, with the 500 point request in row 0.
        assertEquals("500", text(row((RecyclerView) main.findViewById(R.id.recycler_view_played_game), 0), R.id.req_point));

        openFromDrawer(main, 4);
        RecyclerView transactions = main.findViewById(R.id.recycler_view_played_game);
        waitUntil(() -> transactions.getAdapter() != null);
        View request = row(transactions, 0);
        assertEquals("Withdraw Paytm 500 Pending", text(request, R.id.title_txt) + " " + text(request, R.id.method_txt)
                + " " + text(request, R.id.req_point) + " " + text(request, R.id.status_txt));

        openFromDrawer(main, 10);
        // With no bank name on the account, the deposit details show a dash.
        assertEquals("Bank name: -", text(main, R.id.bank_name_txt));

        openFromDrawer(main, 11);
        // The user logs out and back in as newbie, whose ledger hides the request table, so
        // requests are kept per user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
        MainActivity newbie = logIn("newbie", "secret2");
        openFromDrawer(newbie, 5);
        assertEquals(View.GONE, visibility(newbie, R.id.horizontal_scroll_view));
    }

    @Test
    public void ratesHowToPlayAndNoticeShowTheServersTexts() throws Exception {
        MainActivity main = logIn("player", "secret1");
        openFromDrawer(main, 6);
        assertEquals("Game rates\nSingle 10 : 95\nJodi 10 : 950", text(main, R.id.game_rate_txt_view));
        openFromDrawer(main, 7);
        assertEquals("How to play\nPick a market, type points on your numbers and submit.", text(main, R.id.game_rate_txt_view));
        openFromDrawer(main, 8);
        assertEquals("Withdrawals are paid within 24 hours.", text(main, R.id.game_notice_txt));
    }

    @Test
    public void profileIsShownAndAnEditIsSavedAndFetchedAgain() throws Exception {
        MainActivity main = logIn("player", "secret1");
        openFromDrawer(main, 2);
        assertEquals("Mobile No: 9000000001", text(main, R.id.mobile_num_txt));
        assertEquals("5000", text(main, R.id.bank_balance_txt));

        tap(main, R.id.edit_profile_txt);
        // The started intent is kept so that the update screen's result can be handed back to main
        // with receiveResult. That is how the profile learns of the edit, then shows its dialog
        // and fetches again.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent edit = shadowOf(app()).getNextStartedActivity();
        SignUpActivity update = Robolectric.buildActivity(SignUpActivity.class, edit).setup().get();
        assertEquals(app().getString(R.string.update_your_acc), text(update, R.id.title_txt));
        assertEquals("9000000001", text(update, R.id.input_mobile_edit_txt));
        type(update, R.id.input_mobile_edit_txt, "9000000055");
        tap(update, R.id.signup_btn);
        waitUntil(update::isFinishing);

        shadowOf(main).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("Profile updated successfully.", dialogMessage());
        waitUntil(() -> text(main, R.id.mobile_num_txt).equals("Mobile No: 9000000055"));
    }

    @Test
    public void screensCloseTheirOverlayAndKeepTheUserWhenTheServerFailsOrIsOffline() throws Exception {
        MainActivity main = logIn("player", "secret1");
        waitUntil(() -> MainActivity.balance_txt_nav_header.getText().toString().equals("Rs 5000"));
        openFromDrawer(main, 2);
        serverFails();
        // A new MainActivity started without logging in works from the stored user. Its failed
        // fetch must close the overlay and leave the header at Rs 5000.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        waitForReply(main);
        assertEquals("Rs 5000", MainActivity.balance_txt_nav_header.getText().toString());
        // Each screen's fetch fails with 500. openFromDrawer waits for the overlay to close, so a
        // screen that left it up would time out here.
        for (int position : new int[]{4, 5, 6, 7, 8, 3}) {
            openFromDrawer(main, position);
        }
        ((SwipeRefreshLayout.OnRefreshListener) MainScreenTest.shown(main)).onRefresh();
        settle();
        openFromDrawer(main, 2);
        // The profile falls back to the stored user's mobile number when the fetch fails.
        assertEquals("Mobile No: 9000000001", text(main, R.id.mobile_num_txt));
        tap(main, R.id.edit_profile_txt);
        SignUpActivity update = Robolectric.buildActivity(SignUpActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        tap(update, R.id.signup_btn);
        // Both the update and the withdrawal report a 500 reply with a connection_error dialog.
        assertEquals(app().getString(R.string.connection_error), dialogMessage());
        openFromDrawer(main, 9);
        type(main, R.id.input_points, "500");
        tap(main, R.id.submit_btn);
        assertEquals(app().getString(R.string.connection_error), dialogMessage());

        // Nothing listens now, as when offline. Profile and history each show connection_error as
        // a toast, and the toast is reset before each screen so the check is that screen's own.
        serverUnreachable();
        openFromDrawer(main, 4);
        for (int position : new int[]{2, 3}) {
            ShadowToast.reset();
            openFromDrawer(main, position);
            assertEquals(app().getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        }
        // Neither the 500 replies nor going offline cleared the stored user.
        assertEquals("player", UserDetail.getUser().first_name);
    }
}
