/*
 * Exercises the Kalyan and Mumbai starline screen opened from the home list. The tests pick a time
 * slot in list1, open game types in list2 and type points into their numbers lists. They then
 * check validation dialogs, the confirmation rows, the stored balance, the result chart and
 * behaviour when the server fails. Slots open or close by the device clock, so @Before moves the
 * default time zone to one where it is about 5 AM, and @After restores the machine's zone through
 * machineZone. One test swaps the default locale the same way.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hm_matka.helper.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.TimeZone;

public class StarlineTest extends AppTest {
    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the saved zone must be put back
     * after each test.
     */
    TimeZone machineZone;

    /**
     * The slots close by the local clock: a zone where it is now about 5 AM keeps the day's
     * Kalyan slots (9:50 AM to 8:50 PM) open.
     */
    @Before
    public void earlyMorning() {
        machineZone = TimeZone.getDefault();
        // offset is the number of hours to add to UTC to reach hour 5; minutes are kept, hence
        // about 5 AM.
        int offset = 5 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Folds the offset into -12..+14 by a whole day, which keeps the hour at 5. At 20:30 UTC,
        // 5-20 = -15 is below -12, so adding 24 gives +9 and a local 05:30 on the next day; at
        // 02:30 UTC the offset is 3 and needs no change.
        offset = offset < -12 ? offset + 24 : offset > 14 ? offset - 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    @After
    public void machineClock() {
        TimeZone.setDefault(machineZone);
    }

    /**
     * Home rows 2 and 3 are KALYAN STARLINE and MUMBAI STARLINE.
     */
    static Mumbai_And_KalyanActivity openStarline(int homeRow) throws Exception {
        MainActivity main = logIn("player", "secret1");
        row((RecyclerView) main.findViewById(R.id.recycler_view_day_night), homeRow).findViewById(R.id.play_game_btn).performClick();
        Mumbai_And_KalyanActivity screen = follow(Mumbai_And_KalyanActivity.class);
        RecyclerView slots = screen.findViewById(R.id.list1);
        waitUntil(() -> slots.getAdapter() != null);
        return screen;
    }

    static View gameType(Mumbai_And_KalyanActivity screen, int position) throws Exception {
        View type = row((RecyclerView) screen.findViewById(R.id.list2), position);
        type.findViewById(R.id.name).performClick();
        settle();
        // The row is looked up again after the click and settle instead of returning type, so the
        // caller gets the row as shown once the click has opened it.
        return row((RecyclerView) screen.findViewById(R.id.list2), position);
    }

    static void typePoints(View type, int position, String points) throws Exception {
        ((EditText) row((RecyclerView) type.findViewById(R.id.numbers), position).findViewById(R.id.amount_txt_Data)).setText(points);
    }

    @Test
    public void kalyanPlayNeedsTimeAndPointsAndIsPostedWithItsGameTypes() throws Exception {
        Mumbai_And_KalyanActivity kalyan = openStarline(2);
        tap(kalyan, R.id.submit_btn);
        assertEquals("Please select time", dialogMessage());
        // Slot 11, showing 09:00 PM, is the one played here.
        View lastSlot = row((RecyclerView) kalyan.findViewById(R.id.list1), 11);
        assertEquals("09:00 PM", ((android.widget.TextView) lastSlot).getText().toString());
        lastSlot.performClick();
        tap(kalyan, R.id.submit_btn);
        assertEquals("Please select game points", dialogMessage());

        View single = gameType(kalyan, 0);
        typePoints(single, 4, "30");
        // 30 on number 4 is cleared again, so only 10 on single row 1 and 20 on single patti row 0
        // count, for a total of 30.
        typePoints(single, 4, "");
        typePoints(single, 1, "10");
        typePoints(gameType(kalyan, 1), 0, "20");
        assertEquals("30", text(kalyan, R.id.total_amt_text));
        tap(kalyan, R.id.submit_btn);

        ConfirmationGameActivity confirm = follow(ConfirmationGameActivity.class);
        LinearLayout rows = confirm.findViewById(R.id.linear_layout_view);
        assertEquals(2, rows.getChildCount());
        String first = text(rows.getChildAt(0), R.id.game_name_txt) + " " + text(rows.getChildAt(0), R.id.open_txt);
        String second = text(rows.getChildAt(1), R.id.game_name_txt) + " " + text(rows.getChildAt(1), R.id.open_txt);
        // The two confirmation rows may come in either order, so both orders pass, and a failure
        // message shows the actual order.
        assertTrue(first + ", " + second, (first + ", " + second).equals("single 1, single patti 123")
                || (second + ", " + first).equals("single 1, single patti 123"));
        tap(confirm, R.id.yes_btn);
        follow(MainActivity.class);
        // 10 plus 20 points leave 4970.
        assertEquals("4970", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
    }

    @Test
    public void closedStarMarketGreysAndRefusesItsSlots() throws Exception {
        Mumbai_And_KalyanActivity mumbai = openStarline(3);
        View slot = row((RecyclerView) mumbai.findViewById(R.id.list1), 0);
        assertEquals("10:00 PM", ((android.widget.TextView) slot).getText().toString());
        // Mumbai's slot 0 is drawn in the grey colour, and clicking it selects nothing, so submit
        // still asks for a time.
        assertEquals(app().getResources().getColor(R.color.grey_clr), ((ColorDrawable) slot.getBackground()).getColor());
        slot.performClick();
        tap(mumbai, R.id.submit_btn);
        assertEquals("Please select time", dialogMessage());
    }

    @Test
    public void resultButtonListsTheMarketsChart() throws Exception {
        tap(openStarline(2), R.id.result);
        ResultActivity result = follow(ResultActivity.class);
        RecyclerView chart = result.findViewById(R.id.recyclerview);
        waitUntil(() -> chart.getAdapter() != null);
        assertEquals(2, chart.getAdapter().getItemCount());
        assertEquals("10:00 AM", text(row(chart, 0), R.id.timeData));
        assertEquals("140-5", text(row(chart, 0), R.id.numberData));
    }

    @Test
    public void aFailingServerLeavesTheStarlineAndItsChartUsable() throws Exception {
        MainActivity main = logIn("player", "secret1");
        // The play button is found while the server still works, so the home list loads; only the
        // requests after the click fail.
        View play = row((RecyclerView) main.findViewById(R.id.recycler_view_day_night), 2).findViewById(R.id.play_game_btn);
        serverFails();
        play.performClick();
        tap(follow(Mumbai_And_KalyanActivity.class), R.id.result);
        follow(ResultActivity.class);
        settle();
        // On the result screen the failure shows as the connection_error toast rather than as a
        // dialog.
        assertEquals(app().getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClockStopsWhenTheScreenCloses() throws Exception {
        TextView clock = openStarline(2).findViewById(R.id.timer_txt);
        clockStopsWithItsScreen(clock);
    }

    @Test
    public void slotsAreReadInAnotherLanguageToo() throws Exception {
        Locale machine = Locale.getDefault();
        // Under Locale.CHINA, Java's date formats write AM and PM differently, so a slot still
        // reading 09:00 PM shows that the slot text does not follow the default locale.
        Locale.setDefault(Locale.CHINA);
        try {
            View lastSlot = row((RecyclerView) openStarline(2).findViewById(R.id.list1), 11);
            assertEquals("09:00 PM", ((TextView) lastSlot).getText().toString());
        } finally {
            // finally restores the locale even when the assertion fails, because setDefault holds
            // for the rest of the JVM.
            Locale.setDefault(machine);
        }
    }

    @Test
    public void anAmountRowReusedForAnotherNumberShowsAndCountsOnlyItsOwn() throws Exception {
        Mumbai_And_KalyanActivity kalyan = openStarline(2);
        View single = gameType(kalyan, 0);
        typePoints(single, 4, "30");
        RecyclerView numbers = single.findViewById(R.id.numbers);
        RecyclerView.ViewHolder four = numbers.findViewHolderForAdapterPosition(4);
        // Binding the holder that showed number 4 to position 1 does what the RecyclerView does
        // when it reuses a row for another number.
        numbers.getAdapter().bindViewHolder(four, 1);
        EditText amount = four.itemView.findViewById(R.id.amount_txt_Data);
        // The reused field must start empty rather than keep 30. Typing 10 then gives 40: 30 still
        // counted for number 4 plus 10 for number 1.
        assertEquals("", amount.getText().toString());
        amount.setText("10");
        assertEquals("40", text(kalyan, R.id.total_amt_text));
    }
}
