/*
 * Shows a wallet image fetched from the server, with a shimmer placeholder running until the
 * request either succeeds or fails. onCreate binds the views, starts the shimmer, wires the close
 * button, then calls Wallet_image. That method sends a Volley GET with the access token and, on
 * success, reads the "image" URL from the JSON and loads it into the title image with Glide. The
 * close button opens a yes/no dialog that writes the answer under "image" in the private
 * "preference" file before leaving the screen.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import org.json.JSONException;
import org.json.JSONObject;

//Shows the wallet image loaded from the server
//The close button asks the user and stores the answer in the preferences

public class WalletNew extends HowdyAppCompatActivity {

    //initialization
    ImageView img_inside_title, crossimg;

    WebView webView_ask_question;
    ShimmerFrameLayout shimmerFrameLayout;

    RelativeLayout rly_back_arrow;

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_image);
        webView_ask_question = (WebView) findViewById(R.id.webView_ask_question);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        crossimg = (ImageView) findViewById(R.id.crossimg);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        // Started before the request so the placeholder animates until one of the Volley callbacks
        // stops and hides it.
        shimmerFrameLayout.startShimmer();
        img_inside_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The close button does not leave at once: it shows a dialog whose message comes from the
        // wallet_image string, and only the dialog's buttons leave the screen.
        crossimg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(WalletNew.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cancel_event_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Touching outside the dialog does not close it, so the user must pick yes or no.
                dialog.setCanceledOnTouchOutside(false);
                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout rly_btn_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                RelativeLayout rly_btn_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                textView_display_msg.setText(R.string.wallet_image);
                // The editor is made once per dialog and shared by both buttons, so only the
                // button pressed writes its value.
                SharedPreferences myPrefs = getSharedPreferences("preference", MODE_PRIVATE);
                final SharedPreferences.Editor editor = myPrefs.edit();

                rly_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores "yes" under "image" in the private "preference" file, writing it
                        // with both apply and commit before going back.
                        editor.putString("image", "yes");
                        editor.apply();
                        editor.commit();

                        onBackPressed();


                    }
                });
                rly_btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same key as the yes button, holding "no", so a later reader sees only
                        // the latest choice.
                        editor.putString("image", "no");
                        editor.apply();
                        editor.commit();
                        onBackPressed();

                    }
                });


                dialog.show();


            }

        });
        Wallet_image();
    }


    private void Wallet_image() {
        String async_url = HowdyUtils.getWalletImage(LoginSessionManagement.getAccessToken(WalletNew.this));
        Log.e("Wallet_image", async_url);
        StringRequest ipAddrRequest = new StringRequest(Request.Method.GET, async_url,


                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {

                        Log.e("wallet_image_response", response);
                        // The shimmer is stopped and hidden before parsing, so a response without
                        // an "image" key leaves the screen with no placeholder and no image.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        String img;
                        if (response != null) {

                            JSONObject mainObject = null;

                            try {
                                mainObject = new JSONObject(response);
                                img = mainObject.getString("image");

                                // Glide loads the URL into the title image with a 200 millisecond
                                // cross-fade, unless the screen was destroyed while the request ran.
                                if (!WalletNew.this.isDestroyed())
                                    Glide.with(WalletNew.this).load(img).transition(DrawableTransitionOptions.withCrossFade(200)).into(img_inside_title);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }

                        // A failed request also ends the placeholder, leaving the title image
                        // empty.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);

                    }
                });
        CommonUtils.timeOutError(this, async_url, ipAddrRequest);
    }
}
