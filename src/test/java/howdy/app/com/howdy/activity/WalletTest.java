/*
 * Tests the wallet screens: the drawer's balance item, the Wallet summary, and WalletList's paged
 * transactions. Rows come either from paid, which inserts a confirmed top-up straight into the
 * server store, or from the addtowallet endpoint, which records a pending one. The summary test
 * checks that only confirmed rows count toward the balance while pending amounts show separately,
 * and that the list puts the newer pending row first. Other tests cover the empty wallet's dialog
 * and loading the next page of 15 when the list is scrolled to its end. next picks the wanted
 * screen out of every activity started, skipping the others.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet: the drawer's "My balance" opens the balance and its parts, and the
 * transactions card lists the wallet's rows, newest first, 15 at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void theDrawerBalanceOpensTheWalletAndItsTransactions() throws Exception {
        JSONObject login = StandIn.signIn("Meena");
        String token = login.getString("access_token");
        // A confirmed 250 is put in directly; the 100 added next through the endpoint stays
        // pending.
        paid(login.getInt("id"), "250");
        StandIn.call("POST", "addtowallet?token=" + token, "final_amount=100&payment_gateway=payu");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        StandIn.waitFor(() -> drawer.getMenu().findItem(R.id.nav_balance).isVisible());
        // The drawer item shows the confirmed balance only, so 250 and not 350.
        assertEquals("My balance   ₹ 250", drawer.getMenu().findItem(R.id.nav_balance).getTitle().toString());
        drawer.getMenu().performIdentifierAction(R.id.nav_balance, 0);
        // Other screens may have been started first, so next looks for the Wallet intent among
        // them.
        Intent toWallet = next(main, Wallet.class);

        Wallet wallet = Robolectric.buildActivity(Wallet.class, toWallet).setup().get();
        StandIn.waitFor(() -> text(wallet, R.id.balance).equals("₹ 250"));
        assertEquals("₹ 250", text(wallet, R.id.credit));
        assertEquals("₹ 0", text(wallet, R.id.debit));
        assertEquals("₹ 250", text(wallet, R.id.deposite));
        // The pending top-up is shown apart from the balance, deposit and credit.
        assertEquals("₹ 100", text(wallet, R.id.pending));
        // the earning rules as the administrators set them (seed.json)
        assertEquals("₹ 10", text(wallet, R.id.txtevent_create_amount));
        assertEquals("INFO : For each event you create", text(wallet, R.id.for_event_create_info));
        assertEquals("₹ 0.1", text(wallet, R.id.feed_like_amount));
        assertEquals("INFO : For each friend who signs up with your invite", text(wallet, R.id.user_ref_info));

        wallet.findViewById(R.id.card_view_transaction).performClick();
        Intent toList = next(wallet, WalletList.class);
        WalletList list = Robolectric.buildActivity(WalletList.class, toList).setup().get();
        ListView rows = list.findViewById(R.id.listView_wallet);
        // Waits until both rows are in the adapter: the pending one and the confirmed one.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        // The pending row added through the endpoint comes first; the inserted row's fixed created
        // time sorts it behind.
        assertEquals(Arrays.asList("Added To Wallet", "100", "Pending"), StandIn.texts(first));
        assertEquals(Arrays.asList("Added To Wallet", "250", "Deposited"), StandIn.texts(rows.getAdapter().getView(1, null, rows)));
        // Clicking a row's title opens its detail view in place.
        first.findViewById(R.id.llyout_wallet_title).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.detail_view).getVisibility());
        assertTrue(text(first, R.id.txt_detail).contains("Title : Add to wallet"));
    }

    @Test
    public void anEmptyWalletSaysThereAreNoTransactions() throws Exception {
        StandIn.signIn("Nila");
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        StandIn.waitFor(() -> text(wallet, R.id.balance).equals("₹ 0"));

        // With no rows, the card opens a message dialog instead of starting WalletList.
        wallet.findViewById(R.id.card_view_transaction).performClick();

        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals("No Transaction List", ((TextView) none.findViewById(R.id.textView_display_msg)).getText().toString());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void theTransactionsListLoadsTheNextFifteenWhenScrolledToTheEnd() throws Exception {
        JSONObject login = StandIn.signIn("Oviya");
        // 17 pending top-ups of 1 to 17, so the newest holds 17 and the oldest 1.
        for (int i = 1; i <= 17; i++) {
            StandIn.call("POST", "addtowallet?token=" + login.getString("access_token"), "final_amount=" + i + "&payment_gateway=payu");
        }
        WalletList list = Robolectric.buildActivity(WalletList.class).setup().get();
        ListView rows = list.findViewById(R.id.listView_wallet);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 15);
        // The first load stops at 15 rows even though 17 exist.
        assertEquals(15, rows.getAdapter().getCount());
        assertEquals("17", text(rows.getAdapter().getView(0, null, rows), R.id.amount));

        // Selecting the last loaded row counts as reaching the end, which requests the next page;
        // polling advances the looper 20 ms per try until the list holds 17 rows.
        rows.setSelection(14);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getAdapter().getCount() == 17;
        });
        // Row 16, the last, is the oldest top-up, with amount 1.
        assertEquals("1", text(rows.getAdapter().getView(16, null, rows), R.id.amount));
    }

    /** A top-up the payment service has confirmed (nothing in the app or the stand-in can confirm one). */
    private static void paid(int userId, String amount) throws Exception {
        // status 1 makes this a confirmed row, and its fixed created time sorts it behind rows
        // added through the endpoint.
        StandIn.server().store.insert("wallet", new JSONObject().put("user_id", userId).put("module", "users")
                .put("module_id", "0").put("action_type", "add to wallet").put("amount", amount).put("title", "Add to wallet")
                .put("status", "1").put("debit", "0").put("pending_count", "0").put("term", "").put("users", "")
                .put("created", "2025-01-05 10:00:00"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drains the activities started so far in order and returns the first that targets the given
     * screen, dropping earlier ones; fails if none matches.
     */
    private static Intent next(android.app.Activity a, Class<?> screen) {
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }
}
