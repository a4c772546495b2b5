/*
 * Drives the half and full sangam screen end to end against the server. Each test logs in as
 * player and opens the game from the market list. It then fills rows of the screen's RecyclerViews
 * through their spinners and point fields, submits, and checks the confirmation rows, the history
 * titles the server recorded and the balance stored in preferences. openSangam gives a ready
 * screen, pick and points act on one row, and option and played read back what the confirmation
 * and history screens show. The last two tests check wrapping on a narrow screen and behaviour
 * when the server fails.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.hm_matka.helper.PreferencesManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class SangamTest extends AppTest {

    /**
     * Game 5 opens the half sangam and game 6 the full sangam, as the tests below use them.
     */
    static HalfFullSangumActivity openSangam(int game) throws Exception {
        MarketGameTest.openGame(logIn("player", "secret1"), game);
        HalfFullSangumActivity screen = follow(HalfFullSangumActivity.class);
        waitForReply(screen);
        return screen;
    }

    static EditText points(HalfFullSangumActivity screen, int list, int position) throws Exception {
        return (EditText) row((RecyclerView) screen.findViewById(list), position).findViewById(R.id.points_edittext);
    }

    /**
     * Picks a value in one of a row's two spinners, as a user does from its drop-down.
     */
    static void pick(HalfFullSangumActivity screen, int list, int position, int spinner, String value) throws Exception {
        Spinner choice = row((RecyclerView) screen.findViewById(list), position).findViewById(spinner);
        // Each item equal to value is selected in turn, so with duplicate items the last one wins.
        // A value the spinner lacks leaves its selection as it was and raises no error.
        for (int i = 0; i < choice.getCount(); i++) {
            if (value.equals(choice.getItemAtPosition(i))) {
                choice.setSelection(i);
            }
        }
        settle();
    }

    /**
     * Confirms the play and returns the titles of the rows the server recorded, newest first.
     */
    static String played(ConfirmationGameActivity confirm) throws Exception {
        // Confirming places the play and returns to MainActivity, and drawer entry 3 shows the
        // played list. The server adds each option's row at the front of the history, so row 0 is
        // the play's last option: options 5-128 then 380-6 read back as HS 380-6 KALYAN, HS 5-128
        // KALYAN.
        tap(confirm, R.id.yes_btn);
        MainActivity main = follow(MainActivity.class);
        waitForReply(main);
        MainScreenTest.openFromDrawer(main, 3);
        RecyclerView history = main.findViewById(R.id.recycler_view_played_game);
        waitUntil(() -> history.getAdapter() != null);
        return text(row(history, 0), R.id.title_txt) + ", " + text(row(history, 1), R.id.title_txt);
    }

    static String option(ConfirmationGameActivity confirm, int position) {
        // Reads one confirmation row as open-close points, for example 5-128 40 for open 5, close
        // 128 and 40 points.
        View row = ((LinearLayout) confirm.findViewById(R.id.linear_layout_view)).getChildAt(position);
        return text(row, R.id.open_txt) + "-" + text(row, R.id.close_txt) + " " + text(row, R.id.points_txt);
    }

    @Test
    public void halfSangamNeedsMarketAndPointsCountsARowOnceAndPlaysThePickedAnksAndPattis() throws Exception {
        HalfFullSangumActivity half = openSangam(5);
        // With no market picked, submit stops at the market check before it looks at any points.
        tap(half, R.id.submit_btn);
        assertEquals("Please select market", dialogMessage());
        // Clicking market row 0 passes the first check, so the same empty form now fails on
        // points.
        row((RecyclerView) half.findViewById(R.id.recycler_view_market), 0).performClick();
        tap(half, R.id.submit_btn);
        assertEquals("Please select game points", dialogMessage());

        pick(half, R.id.recycler_view_half_game, 4, R.id.spinner_one, "5");
        pick(half, R.id.recycler_view_half_game, 4, R.id.spinner_two, "128");
        // Typing 20 and then 40 into the same row leaves one row of 40 points, not two rows or 60,
        // which the confirmation below shows once.
        points(half, R.id.recycler_view_half_game, 4).setText("20");
        points(half, R.id.recycler_view_half_game, 4).setText("40");
        // The second list takes its patti in spinner one and its ank in spinner two, the reverse
        // of the first list, yet the confirmation shows it as open-close 380-6.
        pick(half, R.id.recycler_view_half_game_sec, 7, R.id.spinner_one, "380");
        pick(half, R.id.recycler_view_half_game_sec, 7, R.id.spinner_two, "6");
        points(half, R.id.recycler_view_half_game_sec, 7).setText("60");
        tap(half, R.id.submit_btn);
        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.linear_layout_view)).getChildCount());
        assertEquals("5-128 40", option(confirm, 0));
        assertEquals("380-6 60", option(confirm, 1));
        assertEquals("HS 380-6 KALYAN, HS 5-128 KALYAN", played(confirm));
        // The play charges 40 plus 60 points, and the stored NETBALANCE reads 4900 afterwards.
        assertEquals("4900", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }

    @Test
    public void fullSangamPlaysThePickedPattisAndListsEveryChargedRow() throws Exception {
        HalfFullSangumActivity full = openSangam(6);
        // On the full sangam the first spinner's label reads Close Patti. Picking 250 there and
        // 117 in spinner two is therefore confirmed as open-close 117-250.
        assertEquals("Close Patti", text(full, R.id.txt_one));
        row((RecyclerView) full.findViewById(R.id.recycler_view_market), 0).performClick();
        pick(full, R.id.recycler_view_half_game, 2, R.id.spinner_one, "250");
        pick(full, R.id.recycler_view_half_game, 2, R.id.spinner_two, "117");
        points(full, R.id.recycler_view_half_game, 2).setText("55");
        // Row 3 gets 10 and is then cleared, so it is not charged and only rows 2 and 8 reach the
        // confirmation.
        points(full, R.id.recycler_view_half_game, 3).setText("10");
        points(full, R.id.recycler_view_half_game, 3).setText("");
        // Row 8 gets points without any pick and plays the pattis its spinners already show, which
        // this test expects to be 1-100.
        points(full, R.id.recycler_view_half_game, 8).setText("45");
        tap(full, R.id.submit_btn);
        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.linear_layout_view)).getChildCount());
        assertEquals("117-250 55", option(confirm, 0));
        assertEquals("1-100 45", option(confirm, 1));
        assertEquals("FS 1-100 KALYAN, FS 117-250 KALYAN", played(confirm));
        // 55 plus 45 make the same 100 points as the half sangam, so the balance again reads 4900.
        assertEquals("4900", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }

    /**
     * On a 360dp-wide phone, with text measured as a device measures it, a picked patti shows on
     * one line in its spinner.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPattiShowsOnOneLineOnANarrowPhone() throws Exception {
        HalfFullSangumActivity half = openSangam(5);
        pick(half, R.id.recycler_view_half_game, 0, R.id.spinner_two, "128");
        Spinner patti = row((RecyclerView) half.findViewById(R.id.recycler_view_half_game), 0).findViewById(R.id.spinner_two);
        // getSelectedView is the TextView the closed spinner shows; a count above 1 would mean the
        // patti wrapped.
        assertEquals(1, ((TextView) patti.getSelectedView()).getLineCount());
    }

    @Test
    public void aFailingServerClosesTheOverlayAndTheClockStopsWithTheScreen() throws Exception {
        MainActivity main = logIn("player", "secret1");
        // Failure is switched on only after login, so logging in still works and only the game
        // screen's requests fail.
        serverFails();
        MarketGameTest.openGame(main, 5);
        HalfFullSangumActivity half = follow(HalfFullSangumActivity.class);
        waitForReply(half);
        TextView clock = half.findViewById(R.id.timer_txt);
        clockStopsWithItsScreen(clock);
    }
}
