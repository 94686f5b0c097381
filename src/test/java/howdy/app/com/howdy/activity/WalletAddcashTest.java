/*
 * Covers WalletAddcash from the wallet's add button to the HTML payment form it loads into its
 * WebView. The positive test checks the form's action, amount and method, the switch from the
 * amount card to the WebView layout, and the pending row the server records, whose txnid must
 * reappear in the form. A second screen built from the same intent, with no gateway clicked,
 * records a second row under the default paypal choice. The negative test refuses an empty and a
 * zero amount, then uses settle to give any stray request time to show up before it checks that
 * nothing was recorded or loaded.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding cash to the wallet: the wallet's "Add cash", an amount and a gateway; the server records
 * a pending top-up and the screen posts its form to the payment gateway, a billing service that isn't rebuilt:
 * the job is followed up to that page, and the top-up stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAddcashTest {

    /**
     * The action URL the form must carry when the upayu option is chosen.
     */
    private static final String GATEWAY = "https://api.wallet-service.example/api/v1/thirdparty_payment/payu";

    @Test
    public void addingCashRecordsAPendingTopUpAndOpensTheGatewayPage() throws Exception {
        JSONObject login = StandIn.signIn("Padma");
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        // A new user's wallet shows ₹ 0 once the balance has loaded.
        StandIn.waitFor(() -> ((TextView) wallet.findViewById(R.id.balance)).getText().toString().equals("₹ 0"));
        wallet.findViewById(R.id.img_btn_next).performClick();
        Intent toAdd = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletAddcash.class.getName(), toAdd.getComponent().getClassName());

        WalletAddcash add = Robolectric.buildActivity(WalletAddcash.class, toAdd).setup().get();
        assertEquals("₹0", ((TextView) add.findViewById(R.id.cashvalue)).getText().toString());
        // After addten the form's amount is 100, the figure checked below and in the recorded row.
        add.findViewById(R.id.addten).performClick();
        add.findViewById(R.id.upayu).performClick();
        add.findViewById(R.id.addcsh).performClick();

        WebView page = add.findViewById(R.id.webView);
        // The form is loaded as HTML through loadDataWithBaseURL, so the test waits for that call
        // and reads its data.
        StandIn.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String form = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(form.contains("action='" + GATEWAY + "'"));
        assertTrue(form.contains("name='amount' value='100'"));
        assertEquals(View.GONE, add.findViewById(R.id.cardvieewaddcash).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.webviewlayout).getVisibility());

        // The user's wallet rows in the server store: exactly one, unpaid (status 0), with the
        // chosen gateway.
        List<JSONObject> rows = StandIn.server().store.where("wallet", "user_id", login.getInt("id"));
        assertEquals(1, rows.size());
        assertEquals("100", rows.get(0).getString("amount"));
        assertEquals("payu", rows.get(0).getString("payment_gateway"));
        assertEquals("0", rows.get(0).getString("status"));
        assertEquals("https://web.wallet-service.example/users/paymentsuccess", rows.get(0).getString("success_url"));
        // The transaction id generated for the row must be the one the form posts.
        assertTrue(form.contains("name='txnid' value='" + rows.get(0).getString("txnid") + "'"));
        assertTrue(form.contains("method='post'"));

        // PayPal, the first choice, posts its form too
        WalletAddcash paypal = Robolectric.buildActivity(WalletAddcash.class, toAdd).setup().get();
        paypal.findViewById(R.id.addten).performClick();
        paypal.findViewById(R.id.addcsh).performClick();
        WebView paypalPage = paypal.findViewById(R.id.webView);
        StandIn.waitFor(() -> shadowOf(paypalPage).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(paypalPage).getLastLoadDataWithBaseURL().data.contains("' method='post' name='frm1'"));
        // Index 1 is the second row, the first being the upayu row above; this relies on the store
        // returning rows in insertion order.
        assertEquals("paypal", StandIn.server().store.where("wallet", "user_id", login.getInt("id")).get(1).getString("payment_gateway"));
    }

    @Test
    public void anEmptyOrZeroAmountIsRefusedAndNothingIsRecorded() throws Exception {
        JSONObject login = StandIn.signIn("Queen");
        // The available extra of 40 is what the amount card shows as ₹40.
        WalletAddcash add = Robolectric.buildActivity(WalletAddcash.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletAddcash.class).putExtra("available", "40")).setup().get();
        View button = add.findViewById(R.id.addcsh);

        button.performClick();
        // Idling the main looper lets the validation message reach the view tree before its text
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(add.getWindow().getDecorView()).contains("Please enter a valid amount"));
        ((EditText) add.findViewById(R.id.amountadd)).setText("0");
        button.performClick();
        // A refused amount leaves nothing to wait for, so settle spends a fixed time instead.
        settle();

        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, add.findViewById(R.id.cardvieewaddcash).getVisibility());
        assertEquals("₹40", ((TextView) add.findViewById(R.id.cashvalue)).getText().toString());
        assertNull(shadowOf((WebView) add.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        assertTrue(StandIn.server().store.where("wallet", "user_id", login.getInt("id")).isEmpty());
    }

    /**
     * Spends a fixed 700 ms, calling StandIn.waitFor with an already true condition and sleeping
     * 50 ms between calls, so that any late work gets a chance to show up before the checks.
     */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
    }
}
