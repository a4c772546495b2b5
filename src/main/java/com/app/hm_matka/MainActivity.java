/*
 * Builds the app's main shell. onCreate binds the views, fills the drawer with twelve entries,
 * shows the stored balance and puts HomeFragment into content_frame. A drawer tap comes back
 * through onClickNavigationItem with the entry's index. The last index logs out; every other index
 * copies the entry's name into the title and swaps a new fragment into content_frame. The header's
 * menu button opens the drawer, and the two floating buttons hand off to inherited call and chat
 * helpers.
 */
package com.app.hm_matka;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.hm_matka.Retrofit.AppConstant;
import com.app.hm_matka.adapter.NavigationViewAdapter;
import com.app.hm_matka.datamodel.DataModel;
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
import com.app.hm_matka.interfaces.OnClickNavigation;

/**
 * Hosts the app's screens in content_frame, starting with HomeFragment. The header shows the
 * title and balance, the drawer lists the screens, and the two floating buttons call or message
 * the admin.
 */
public class MainActivity extends BaseActivity implements OnClickNavigation, View.OnClickListener {
    /**
     * Header title; a drawer tap sets it to that entry's name, except Logout, which leaves it as
     * it was.
     */
    public TextView appname_txt;
    public FloatingActionButton call_fab_btn, whatsapp_fab_btn;
    /**
     * Public and static, so they can be reached without an instance; they hold the views found by
     * the most recent viewByID call.
     */
    public static TextView balance_txt, balance_txt_nav_header;
    DrawerLayout drawer_layout;
    ImageButton menu_img_btn;
    RecyclerView navigation_list;
    /**
     * Filled by setNavigationAdapter. onClickNavigationItem reads its length to find the last
     * entry and its names for the title, so it must be set before the first tap.
     */
    DataModel[] navigation_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, since findViewById searches that layout, and before the
        // listeners below, which would otherwise be set on null fields.
        viewByID();
        menu_img_btn.setOnClickListener(this);
        call_fab_btn.setOnClickListener(this);
        whatsapp_fab_btn.setOnClickListener(this);
        setNavigationAdapter();

        // The balance stored at login or after a play is shown at once; the drawer's copy is
        // fetched from the server.
        AppConstant.balance_data = PreferencesManager.getPreferenceByKey(this, "NETBALANCE");
        balance_txt.setText(AppConstant.balance_data);
        callNetBalanceApi(this, balance_txt_nav_header);

        // Home is shown on every creation, without looking at savedInstanceState, so it replaces
        // whatever fragment sits in content_frame.
        showFragment(new HomeFragment());
    }

    /**
     * Binds every view field from activity_main; an id absent from that layout leaves its field
     * null, and the first use in onCreate then throws.
     */
    private void viewByID() {
        appname_txt = (TextView) findViewById(R.id.app_name_txt);
        balance_txt = (TextView) findViewById(R.id.balance_txt);
        balance_txt_nav_header = (TextView) findViewById(R.id.balance_txt_nav_header);
        call_fab_btn = (FloatingActionButton) findViewById(R.id.call_fab_btn);
        whatsapp_fab_btn = (FloatingActionButton) findViewById(R.id.whatsapp_fab_btn);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menu_img_btn = (ImageButton) findViewById(R.id.menu_img_btn);
        navigation_list = (RecyclerView) findViewById(R.id.navigation_list);
    }

    /**
     * Builds one DataModel per name, all with the same nav_icon, in the order that
     * onClickNavigationItem's switch expects: index 0 is Home, 9 is Deposit / Withdraw and 11 is
     * Logout. Positions, not names, pick the screen, so adding or moving a name means changing
     * that switch too.
     */
    private void setNavigationAdapter() {
        String[] names = {"Home", "Play Game", "Profile", "Played Games", "Transactions", "Game Ledger",
                "Game Rates", "How to Play", "Notice", "Deposit / Withdraw", "Deposit Details", "Logout"};
        navigation_items = new DataModel[names.length];
        for (int i = 0; i < names.length; i++) {
            navigation_items[i] = new DataModel(R.drawable.nav_icon, names[i]);
        }
        navigation_list.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed both as the context and as the OnClickNavigation listener, so
        // taps come back to onClickNavigationItem.
        navigation_list.setAdapter(new NavigationViewAdapter(this, navigation_items, this));
    }

    /**
     * replace drops whatever fragment is in content_frame and adds the new one. No back stack
     * entry is added, so the fragment manager does not bring back the previous screen on Back.
     */
    private void showFragment(Fragment fragment) {
        // commit schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Game Rates and How to Play share GameListFragment, told apart by FRAGMENTTYPE.
     */
    private Fragment gameListFragment(String type) {
        // Arguments have to be set before the fragment is added, which is why the bundle is
        // attached here, before showFragment commits it.
        Fragment fragment = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENTTYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClickNavigationItem(Context context, int nav_pos) {
        // The drawer closes first for every entry, Logout included.
        drawer_layout.closeDrawers();
        // The last entry is treated as Logout whatever the list's length. With twelve names that
        // is index 11, which returns before the title or the switch is reached.
        if (nav_pos == navigation_items.length - 1) {
            logoutApp(this);
            return;
        }
        // The title takes the entry's name; for example, index 6 sets it to Game Rates before its
        // GameListFragment is shown.
        appname_txt.setText(navigation_items[nav_pos].name);
        // After the Logout check, indexes 0 to 10 are the only ones left, and each has a case, so
        // there is no default.
        switch (nav_pos) {
            case 0:
                showFragment(new HomeFragment());
                break;
            case 1:
                showFragment(new PlayGameBtnFragment());
                break;
            case 2:
                showFragment(new UpdateProfile());
                break;
            case 3:
                showFragment(new PlayedGame());
                break;
            case 4:
                showFragment(new GameWinLedgerFragment());
                break;
            case 5:
                showFragment(new GameLedgerFragment());
                break;
            case 6:
                showFragment(gameListFragment("GAMERATE"));
                break;
            case 7:
                showFragment(gameListFragment("HOWTOPLAY"));
                break;
            case 8:
                showFragment(new NoticeFragment());
                break;
            case 9:
                showFragment(new WithdrawalNdDepositFragment());
                break;
            case 10:
                showFragment(new DepositFragment());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so this one listener serves the menu button and both floating
        // buttons; any other view is ignored.
        switch (v.getId()) {
            case R.id.menu_img_btn:
                // START opens the drawer from the layout's leading edge, which follows the layout
                // direction.
                drawer_layout.openDrawer(GravityCompat.START);
                break;
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.whatsapp_fab_btn:
                openWhatsapp("Hello Admin");
                break;
        }
    }
}
