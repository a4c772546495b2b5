/*
 * Plays market games from the home screen. Home's first row opens the play screen, and a game's
 * row there opens SingleGameActivity. Points typed on numbers go to a confirmation screen, whose
 * yes button posts the play and returns to main. The points typed on a number row are kept in the
 * GameBox table, which the tests query directly. Each openSingleGame starts from a fresh login as
 * player, who has 5000 to spend.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.helper.PreferencesManager;

import org.junit.Test;

public class MarketGameTest extends AppTest {

    /**
     * Home's first row play button, then the game at that place of the play screen's list.
     */
    static void openGame(MainActivity main, int game) throws Exception {
        row((RecyclerView) main.findViewById(R.id.recycler_view_day_night), 0).findViewById(R.id.play_game_btn).performClick();
        // The looper must run for the play screen to replace home before its game list is read.
        settle();
        row((RecyclerView) main.findViewById(R.id.recycler_view_game_name), game).performClick();
    }

    static SingleGameActivity openSingleGame(int game) throws Exception {
        openGame(logIn("player", "secret1"), game);
        SingleGameActivity screen = follow(SingleGameActivity.class);
        waitForReply(screen);
        return screen;
    }

    static void typePoints(SingleGameActivity screen, int position, String points) throws Exception {
        RecyclerView numbers = screen.findViewById(R.id.recycler_view_game_number);
        ((EditText) row(numbers, position).findViewById(R.id.points_edittext)).setText(points);
    }

    @Test
    public void singlePlayIsConfirmedPostedAndListedInHistory() throws Exception {
        SingleGameActivity single = openSingleGame(0);
        assertEquals("Single", text(single, R.id.app_name_txt));
        row((RecyclerView) single.findViewById(R.id.recycler_view_market), 0).performClick();
        // Positions 3 and 7 hold the numbers 3 and 7, so 150 points are played in all.
        typePoints(single, 3, "100");
        typePoints(single, 7, "50");
        tap(single, R.id.submit_btn);

        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        LinearLayout rows = confirm.findViewById(R.id.linear_layout_view);
        // Only numbers that were given points reach the confirmation, one row each.
        assertEquals(2, rows.getChildCount());
        assertEquals("3", text(rows.getChildAt(0), R.id.open_txt));
        assertEquals("100", text(rows.getChildAt(0), R.id.points_txt));
        tap(confirm, R.id.yes_btn);

        MainActivity main = follow(MainActivity.class);
        // 5000 less 100 and 50 leaves 4850 in NETBALANCE.
        assertEquals("4850", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
        waitForReply(main);
        MainScreenTest.openFromDrawer(main, 3);
        RecyclerView history = main.findViewById(R.id.recycler_view_played_game);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // Each number is its own history row. Row 0 is the play on 7, and it shows the balance
        // after both plays.
        assertEquals("Single 7 KALYAN", text(row(history, 0), R.id.title_txt));
        assertEquals("4850", text(row(history, 0), R.id.balance_txtview));
    }

    @Test
    public void submitNeedsAnOpenMarketPointsAndEnoughBalance() throws Exception {
        SingleGameActivity single = openSingleGame(0);
        tap(single, R.id.submit_btn);
        assertEquals("Please select market", dialogMessage());

        RecyclerView markets = single.findViewById(R.id.recycler_view_market);
        // Market row 2 is closed and refuses selection; row 1 is open.
        row(markets, 2).performClick();
        assertEquals(app().getString(R.string.market_closed), dialogMessage());

        row(markets, 1).performClick();
        tap(single, R.id.submit_btn);
        assertEquals("Please select game points", dialogMessage());

        typePoints(single, 0, "6000");
        tap(single, R.id.submit_btn);
        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        tap(confirm, R.id.yes_btn);
        // 6000 passes the screen's checks, but the confirmation refuses it against the 5000
        // balance and stays open.
        assertEquals("You don't have enough balance to play this game.", dialogMessage());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void eachGameOffersItsNumbers() throws Exception {
        String[] games = {"Single", "Jodi", "Single Patti", "Double Patti", "Triple Patti"};
        int[] counts = {10, 100, 120, 90, 10};
        // These are two numbers per game that must be stored with that game's name as type.
        // foreign holds one per game that must not be, such as 10 for Single.
        String[][] numbers = {{"0", "9"}, {"05", "99"}, {"120", "789"}, {"900", "112"}, {"000", "555"}};
        String[] foreign = {"10", "100", "112", "120", "900"};
        for (int game = 0; game < games.length; game++) {
            SingleGameActivity screen = openSingleGame(game);
            // The number list holds 10, 100, 120, 90 and 10 rows for the five games in order.
            assertEquals(counts[game], ((RecyclerView) screen.findViewById(R.id.recycler_view_game_number)).getAdapter().getItemCount());
            for (String number : numbers[game]) {
                assertNotNull(number, GameBox.getByPanaNumberAndType(number, games[game]));
            }
            assertNull(GameBox.getByPanaNumberAndType(foreign[game], games[game]));
        }
    }

    @Test
    public void aPointsRowReusedForAnotherNumberShowsThatNumbersPoints() throws Exception {
        SingleGameActivity single = openSingleGame(0);
        typePoints(single, 3, "100");
        RecyclerView numbers = single.findViewById(R.id.recycler_view_game_number);
        RecyclerView.ViewHolder three = numbers.findViewHolderForAdapterPosition(3);
        // Rebinding row 3's holder to number 5 must clear the typed 100 from the field, while the
        // GameBox row for 3 keeps it.
        numbers.getAdapter().bindViewHolder(three, 5);
        assertEquals("", ((EditText) three.itemView.findViewById(R.id.points_edittext)).getText().toString());
        assertEquals("100", GameBox.getByPanaNumber("3").katamount);
    }
}
