package com.app.hm_matka;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.hm_matka.helper.PreferencesManager;

import org.junit.Test;

public class SangamTest extends AppTest {

    static HalfFullSangumActivity openSangam(int game) throws Exception {
        MarketGameTest.openGame(logIn("player", "secret1"), game);
        HalfFullSangumActivity screen = follow(HalfFullSangumActivity.class);
        waitForReply(screen);
        return screen;
    }

    static EditText points(HalfFullSangumActivity screen, int list, int position) throws Exception {
        return (EditText) row((RecyclerView) screen.findViewById(list), position).findViewById(R.id.points_edittext);
    }

    @Test
    public void halfSangamNeedsMarketAndPointsCountsARowOnceAndIsPosted() throws Exception {
        HalfFullSangumActivity half = openSangam(5);
        tap(half, R.id.submit_btn);
        assertEquals("Please select market", dialogMessage());
        row((RecyclerView) half.findViewById(R.id.recycler_view_market), 0).performClick();
        tap(half, R.id.submit_btn);
        assertEquals("Please select game points", dialogMessage());

        points(half, R.id.recycler_view_half_game, 0).setText("20");
        points(half, R.id.recycler_view_half_game, 0).setText("25");
        tap(half, R.id.submit_btn);
        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        LinearLayout rows = confirm.findViewById(R.id.linear_layout_view);
        assertEquals(1, rows.getChildCount());
        assertEquals("1", text(rows.getChildAt(0), R.id.open_txt));
        assertEquals("100", text(rows.getChildAt(0), R.id.close_txt));
        assertEquals("25", text(rows.getChildAt(0), R.id.points_txt));
        tap(confirm, R.id.yes_btn);
        follow(MainActivity.class);
        assertEquals("4975", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }

    @Test
    public void fullSangamIsPosted() throws Exception {
        HalfFullSangumActivity full = openSangam(6);
        assertEquals("Close Patti", text(full, R.id.txt_one));
        row((RecyclerView) full.findViewById(R.id.recycler_view_market), 0).performClick();
        points(full, R.id.recycler_view_half_game, 2).setText("30");
        tap(full, R.id.submit_btn);
        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        assertEquals("FS", text(((LinearLayout) confirm.findViewById(R.id.linear_layout_view)).getChildAt(0), R.id.game_name_txt));
        tap(confirm, R.id.yes_btn);
        follow(MainActivity.class);
        assertEquals("4970", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }
}
