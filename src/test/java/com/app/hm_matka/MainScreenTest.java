/*
 * Checks MainActivity after a login: the home screen's results and balance, which fragment each
 * drawer row shows, logout, and the contact buttons. It also checks screens that are recreated
 * while a request is in flight. shown() reads the fragment in content_frame. openFromDrawer() is
 * the common path into a screen and is also used by the other screen tests.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.hm_matka.datamodel.BazarNewsData;
import com.app.hm_matka.datamodel.UserDetail;
import com.app.hm_matka.fragment.DepositFragment;
import com.app.hm_matka.fragment.GameLedgerFragment;
import com.app.hm_matka.fragment.GameListFragment;
import com.app.hm_matka.fragment.GameWinLedgerFragment;
import com.app.hm_matka.fragment.HomeFragment;
import com.app.hm_matka.fragment.NoticeFragment;
import com.app.hm_matka.fragment.PlayGameBtnFragment;
import com.app.hm_matka.fragment.PlayedGame;
import com.app.hm_matka.fragment.UpdateProfile;
import com.app.hm_matka.fragment.WithdrawalNdDepositFragment;
import com.app.hm_matka.helper.PreferencesManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class MainScreenTest extends AppTest {

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void openFromDrawer(MainActivity main, int position) throws Exception {
        // Opens the drawer and clicks the row. It then runs the looper for the fragment switch and
        // its request, and waits until the overlay is gone.
        tap(main, R.id.menu_img_btn);
        row((RecyclerView) main.findViewById(R.id.navigation_list), position).performClick();
        settle();
        waitForReply(main);
    }

    @Test
    public void homeShowsResultsFreeGameAndBalanceAndRefreshReloads() throws Exception {
        MainActivity main = logIn("player", "secret1");
        RecyclerView results = main.findViewById(R.id.recycler_view_day_night);
        // The results list is ready once its adapter holds the server's 4 bazar rows.
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4);
        assertEquals("KALYAN", text(row(results, 0), R.id.bazar_name_txt));
        assertEquals("123-60-578", text(row(results, 0), R.id.bazar_news_num));
        RecyclerView.ViewHolder starline = results.findViewHolderForAdapterPosition(2);
        // Row 2's holder, rebound to row 0's data, must show the result number again. So binding
        // has to set that view's visibility each time rather than only hiding it.
        results.getAdapter().bindViewHolder(starline, 0);
        assertEquals(View.VISIBLE, starline.itemView.findViewById(R.id.bazar_news_num).getVisibility());
        assertEquals("Free game: KALYAN 2-7-9", text(main, R.id.game_rate_txt));
        assertEquals("5000", MainActivity.balance_txt.getText().toString());
        waitUntil(() -> MainActivity.balance_txt_nav_header.getText().toString().equals("Rs 5000"));

        // With the stored news emptied, a refresh must fill the table again from the server.
        BazarNewsData.deleteBazarNewsData();
        ((SwipeRefreshLayout.OnRefreshListener) shown(main)).onRefresh();
        waitUntil(() -> BazarNewsData.getAllBazarNews().size() == 4);
    }

    @Test
    public void eachDrawerRowOpensItsScreen() throws Exception {
        MainActivity main = logIn("player", "secret1");
        Class<?>[] screens = {HomeFragment.class, PlayGameBtnFragment.class, UpdateProfile.class, PlayedGame.class,
                GameWinLedgerFragment.class, GameLedgerFragment.class, GameListFragment.class, GameListFragment.class,
                NoticeFragment.class, WithdrawalNdDepositFragment.class, DepositFragment.class};
        for (int position = 0; position < screens.length; position++) {
            openFromDrawer(main, position);
            assertEquals(screens[position], shown(main).getClass());
            // Rows 6 and 7 share GameListFragment and differ only in the FRAGMENTTYPE argument.
            if (position == 6 || position == 7) {
                assertEquals(position == 6 ? "GAMERATE" : "HOWTOPLAY", shown(main).getArguments().getString("FRAGMENTTYPE"));
            }
        }
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = logIn("player", "secret1");
        // Row 11 asks for confirmation, and its positive button logs out.
        openFromDrawer(main, 11);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);
        assertNull(UserDetail.getUser());
        // Logout writes 0 to NETBALANCE rather than removing it, empties the news table and
        // finishes main.
        assertEquals("0", PreferencesManager.getPreferenceByKey(app(), "NETBALANCE"));
        assertTrue(BazarNewsData.getAllBazarNews().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactButtonsStartTheDialerAndWhatsApp() throws Exception {
        MainActivity main = logIn("player", "secret1");
        tap(main, R.id.call_fab_btn);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000000000", dial.getDataString());

        // No installed app takes the chat link yet, so the WhatsApp button starts nothing.
        tap(main, R.id.whatsapp_fab_btn);
        assertNull(shadowOf(app()).getNextStartedActivity());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        // Once an activity under com.whatsapp that views https links is registered, tapping the
        // mobile number starts the chat, aimed at that package.
        packageManager.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(whatsapp, filter);
        tap(main, R.id.mobile_num_txt);
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=910000000000&text=Hello+Admin", chat.getDataString());
    }

    @Test
    public void aScreenRecreatedBeforeItsReplyArrivesCarriesOn() throws Exception {
        MainActivity main = logIn("player", "secret1");
        // followed holds the MainActivity's controller from logIn, so the activity can be
        // recreated in place.
        ActivityController<? extends Activity> controller = followed;
        for (int position : new int[]{0, 2, 3, 4, 5, 6, 8, 9}) {
            tap(main, R.id.menu_img_btn);
            row((RecyclerView) main.findViewById(R.id.navigation_list), position).performClick();
            // Only the fragment switch is run, not the looper, so the screen's request is still
            // out when the activity is recreated.
            main.getSupportFragmentManager().executePendingTransactions();
            if (position == 9) {
                waitForReply(main);
                type(main, R.id.input_points, "500");
                // On the withdrawal screen a 500 point request is submitted, so that reply also
                // arrives after recreation.
                tap(main, R.id.submit_btn);
            }
            controller.recreate();
            // The recreated activity must come up and close its own overlay while the old screen's
            // reply lands.
            main = (MainActivity) controller.get();
            settle();
            waitForReply(main);
        }
    }
}
