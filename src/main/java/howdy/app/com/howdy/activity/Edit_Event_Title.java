package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Admin menu "Edit title": what AddEventActivity, the first create step, asked for (title, description,
website, video link and picture) of the event in CommonUtils.event_id, loaded from eventsview and saved
to eventsupdate. The picture is sent only when a new one was chosen; the venue belongs to the place
(Edit_Event_Location).
 */
public class Edit_Event_Title extends HowdyAppCompatActivity {
    public static final int REQUEST_CODE_GALLERY = 0x1;

    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain, img_event;
    Button img_btn_save;
    Toolbar toolbar;
    EditText edt_event_title, edt_event_description, edt_event_website, edt_event_video;
    String encoded = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_title);
        initwidget();
        viewEvent_details();
    }

    private void initwidget() {
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img_event = (ImageView) findViewById(R.id.img_event);
        edt_event_title = (EditText) findViewById(R.id.edt_event_title);
        edt_event_description = (EditText) findViewById(R.id.edt_event_description);
        edt_event_website = (EditText) findViewById(R.id.edt_event_website);
        edt_event_video = (EditText) findViewById(R.id.edt_event_video);

        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }
        });
        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_event_title.getText().toString().trim().equals("")) {
                    edt_event_title.requestFocus();
                    edt_event_title.setError(getString(R.string.Titlemustbefilledout));
                } else {
                    CommonUtils.hideKeyPad(Edit_Event_Title.this);
                    Event_title();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_GALLERY || data == null) {
            return;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            Bitmap bt = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            img_event.setImageBitmap(bt);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bt.compress(Bitmap.CompressFormat.PNG, 100, bao);
            encoded = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void viewEvent_details() {
        String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("event_viewlist_data_url", "" + event_viewlist_data_url);
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Title.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_viewlist_data_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!Edit_Event_Title.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response == null || response.startsWith("<HTML>")) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String strerror = obj.getString("error");
                    String strmessage = obj.getString("message");
                    if (strerror.equals("false")) {
                        if (obj.has("data")) {
                            JSONObject jobjData = obj.getJSONObject("data");
                            edt_event_title.setText(jobjData.getString("title"));
                            edt_event_description.setText(jobjData.getString("event_description"));
                            edt_event_website.setText(jobjData.getString("website_url"));
                            edt_event_video.setText(jobjData.getString("video_url"));
                            Glide.with(getApplicationContext()).load(jobjData.getString("image_url")).apply(new RequestOptions()
                                    .error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).into(img_event);
                        }
                    } else {
                        CommonUtils.toastShort(getApplicationContext(), strmessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Title.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        CommonUtils.timeOutError(Edit_Event_Title.this, event_viewlist_data_url, stringRequest);
    }

    private void Event_title() {
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Title.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String edit_event_url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("edit_event_url", "" + edit_event_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, edit_event_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!Edit_Event_Title.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response == null) {
                    return;
                }
                Log.e("response", response);
                try {
                    JSONObject json_obj = new JSONObject(response);
                    String error = json_obj.getString("Error");
                    if (error.equals("false")) {
                        if (json_obj.has("data")) {
                            final Dialog dialog_alert = new Dialog(Edit_Event_Title.this);
                            dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_alert.setContentView(R.layout.custom_dialog_box);
                            dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog_alert.setCanceledOnTouchOutside(false);
                            TextView textView_display_msg = (TextView) dialog_alert.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok = (RelativeLayout) dialog_alert.findViewById(R.id.rly_button_ok);
                            if (CommonUtils.partner_id != 0) {
                                rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                            }
                            textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_alert.cancel();
                                    Intent intent = new Intent(Edit_Event_Title.this, EventAdminActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            dialog_alert.show();
                        } else {
                            CommonUtils.toastShort(Edit_Event_Title.this, "No data");
                        }
                    } else {
                        CommonUtils.toastShort(Edit_Event_Title.this, json_obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Title.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", edt_event_title.getText().toString().trim());
                params.put("event_description", edt_event_description.getText().toString().trim());
                params.put("website_url", edt_event_website.getText().toString().trim());
                params.put("video_url", edt_event_video.getText().toString().trim());
                if (!encoded.equals("")) {
                    params.put("image_data", encoded);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        CommonUtils.timeOutError(Edit_Event_Title.this, edit_event_url, stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Edit_Event_Title.this, EventAdminActivity.class);
        startActivity(intent);
        finish();
    }
}
