/*
 * API stand-in (see ApiServer): the routes of the wallet: getwallet (balance totals, the reward schedule and the
 * caller's "wallet" transactions, paged by filter skip/limit; the schedule is the "rewards" rows of seed.json:
 * module, action, amount, info), walletimage (the promo image: the "settings" row whose setting_id is
 * "walletimage" names a file of the media folder),
 * addtowallet (records a pending top-up in "wallet", or a pending donation in "donations", and answers the gateway
 * form fields). The payment gateway is a billing service that isn't rebuilt:
 * nothing here marks a payment paid, so top-ups stay pending (status "0").
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers three route handlers on the given server, each working on its Store through s.store.
 * getwallet sums the caller's rows by status and debit flag before it orders and pages them, so
 * the totals cover every row, not just the returned page; rows whose status is neither "1" nor "0"
 * count toward no total. addtowallet inserts the row first and then builds the transaction id from
 * the id the store assigned, so "W" or "D" plus that number matches the stored row. It then signs
 * the form fields with a SHA-512 hex digest of several of them joined by "|".
 */
class WalletApi {

    /** The billing service the gateway form posts to (not part of the stand-in). */
    private static final String BILLING = "https://api.wallet-service.example/api/v1/thirdparty_payment/";

    static void register(ApiServer s) {
        s.route("GET", "getwallet", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            List<JSONObject> rows = s.store.where("wallet", "user_id", me.getInt("id"));
            BigDecimal credit = BigDecimal.ZERO, debit = BigDecimal.ZERO, pendingCredit = BigDecimal.ZERO;
            BigDecimal pendingDebit = BigDecimal.ZERO, deposited = BigDecimal.ZERO;
            for (JSONObject r : rows) {
                BigDecimal amount = new BigDecimal(r.optString("amount", "0"));
                boolean isDebit = r.optString("debit").equals("1");
                if (r.optString("status").equals("1")) {
                    if (isDebit) {
                        debit = debit.add(amount);
                    } else {
                        credit = credit.add(amount);
                    }
                    if (r.optString("action_type").equals("add to wallet")) {
                        deposited = deposited.add(amount);
                    }
                } else if (r.optString("status").equals("0")) {
                    if (isDebit) {
                        pendingDebit = pendingDebit.add(amount);
                    } else {
                        pendingCredit = pendingCredit.add(amount);
                    }
                }
            }
            JSONObject f = c.param("filter").isEmpty() ? new JSONObject() : new JSONObject(c.param("filter"));
            if (f.optString("order").endsWith("desc")) {
                Collections.reverse(rows);
            }
            int skip = Math.min(f.optInt("skip", 0), rows.size());
            int end = Math.min(skip + f.optInt("limit", rows.size()), rows.size());
            return ApiServer.ok("Wallet")
                    .put("available", money(credit.subtract(debit)))
                    .put("credit", money(credit))
                    .put("debit", money(debit))
                    .put("pending_credit", money(pendingCredit))
                    .put("pending_debit", money(pendingDebit))
                    .put("deposited", money(deposited))
                    .put("pending", money(pendingCredit.subtract(pendingDebit)))
                    .put("total", rows.size())
                    .put("data", ApiServer.array(rows.subList(skip, end)))
                    .put("reward", rewards(s.store));
        });

        s.route("GET", "walletimage", c -> {
            List<JSONObject> rows = s.store.where("settings", "setting_id", "walletimage");
            return ApiServer.ok("Wallet image").put("image", rows.isEmpty() ? "" : s.baseUrl() + "/media/" + rows.get(0).optString("image"));
        });

        s.route("POST", "addtowallet", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.param("final_amount").trim());
            } catch (NumberFormatException e) {
                return ApiServer.fail("Invalid amount");
            }
            if (amount.signum() <= 0) {
                return ApiServer.fail("Invalid amount");
            }
            String gateway = c.param("payment_gateway").isEmpty() ? "paypal" : c.param("payment_gateway");
            boolean donation = c.has("method");
            JSONObject row = s.store.insert(donation ? "donations" : "wallet", new JSONObject()
                    .put("user_id", me.getInt("id"))
                    .put("module", donation ? c.param("method") : "users")
                    .put("module_id", donation ? c.param("id") : "0")
                    .put("action_type", donation ? "donate" : "add to wallet")
                    .put("amount", money(amount))
                    .put("title", donation ? "Donation" : "Add to wallet")
                    .put("status", "0")
                    .put("debit", "0")
                    .put("pending_count", "0")
                    .put("term", "")
                    .put("users", "")
                    .put("payment_gateway", gateway)
                    .put("success_url", c.param("success_url"))
                    .put("failure_url", c.param("failure_url"))
                    .put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            String txnid = (donation ? "D" : "W") + row.getInt("id");
            row.put("txnid", txnid);
            JSONObject form = new JSONObject()
                    .put("action_url", BILLING + gateway)
                    .put("amount", money(amount))
                    .put("currency_code", "INR")
                    .put("firstname", me.optString("first_name"))
                    .put("email", me.optString("email"))
                    .put("phone", me.optString("mobile"))
                    .put("key", "")
                    .put("productinfo", row.getString("title"))
                    .put("surl", c.param("success_url"))
                    .put("furl", c.param("failure_url"))
                    .put("nurl", BILLING + "notify")
                    .put("custom", txnid)
                    .put("service_provider", "payu_paisa")
                    .put("udf1", me.optString("id"))
                    .put("udf2", row.getString("module"))
                    .put("udf3", row.getString("module_id"))
                    .put("txnid", txnid);
            form.put("hash", sha512(form.getString("key") + "|" + txnid + "|" + form.getString("amount") + "|"
                    + form.getString("productinfo") + "|" + form.getString("firstname") + "|" + form.getString("email") + "|"
                    + form.getString("udf1") + "|" + form.getString("udf2") + "|" + form.getString("udf3")));
            return ApiServer.ok("Payment initiated").put("payment_response", form);
        });
    }

    /**
     * What each action earns, one entry a module in the order of the "rewards" rows (Wallet reads it by position):
     * [{"event": [{"create": amount, "info": text}, ...]}, ...]. The stand-in credits no rewards.
     */
    private static JSONArray rewards(Store store) throws Exception {
        Map<String, JSONArray> modules = new LinkedHashMap<>();
        for (JSONObject r : store.all("rewards")) {
            modules.computeIfAbsent(r.getString("module"), m -> new JSONArray())
                    .put(new JSONObject().put(r.getString("action"), r.getString("amount")).put("info", r.getString("info")));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> m : modules.entrySet()) {
            out.put(new JSONObject().put(m.getKey(), m.getValue()));
        }
        return out;
    }

    private static String money(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String sha512(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
