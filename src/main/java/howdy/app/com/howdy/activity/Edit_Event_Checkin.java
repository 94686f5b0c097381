/*
 * Lets an event admin check an attendee in to an event by typing a code, look up that attendee's
 * profile by the same code, or scan a barcode and pass it to another screen. onCreate reads the
 * event id, title, room ids and a "from" flag from the launching intent, applies partner theming,
 * and wires the buttons. The two text handlers store the trimmed code in str_editText_checkin and
 * then call check_in or checkinview_call. Each of those builds a URL from the access token,
 * event_id and that stored code, and sends a Volley GET on the app-wide queue. A successful scan
 * hands the value to TicketQrResult and switches back from the scanner view to the card view.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.vision.barcode.Barcode;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import info.androidhive.barcode.BarcodeReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the barcode listener so the BarcodeReader fragment in the layout reports scans
 * straight back to this activity.
 */
public class Edit_Event_Checkin extends HowdyAppCompatActivity implements BarcodeReader.BarcodeReaderListener  {
View rlyout_top;
RelativeLayout headerlogo;
ImageView img_back_arrow;
ImageView img_inside_title;
ImageView img_inside_title_subdomain;
Button img_btn_next;
EditText editText_checkin;
RelativeLayout rly_txt_checkin;
RelativeLayout rly_txt_view;
TextView textView_event_title;
/**
 * Written by the check-in and view click handlers just before they start a request, and read when
 * the request URL is built, so it must be set before either request method runs.
 */
String str_editText_checkin;
/**
 * from decides back navigation: "0" reopens EventAdminActivity, "1" only finishes.
 */
String event_id,from,ticketstatus;
String event_title;
private Context contexT;
ArrayList<String> array_room_id;
LinearLayout llyout_scrolll;
    Button btnScan;
    /**
     * Holds the last scanned display value so the Runnable posted in onScanned can read it.
     */
    String barcodevaluee;
    public Barcode barcodeResult;
    private final int MY_PERMISSION_REQUEST_CAMERA = 1001;
    /**
     * Needed in onScanned to play the beep; found by fragment id, so it is null if the layout
     * lacks R.id.barcode_scanner.
     */
    BarcodeReader barcodeReader;
    Toolbar toolbar;
    CardView cardscan;
    LinearLayout relativescan;
    ImageView rly_back_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_checkin);
        contexT=getApplicationContext();
        array_room_id = new ArrayList<String>();
        // trim() is called on the extras directly, so launching without "event_id" or "from"
        // throws a NullPointerException here.
        event_id=getIntent().getStringExtra("event_id").trim();
        from=getIntent().getStringExtra("from").trim();
        event_title=getIntent().getStringExtra("event_title");
        // Replaces the empty list created just above with the intent's list, which may be null if
        // the extra is absent.
        array_room_id=getIntent().getStringArrayListExtra("array_room_id");
        rlyout_top=(View)findViewById(R.id.rlyout_top);
        headerlogo=(RelativeLayout)this.findViewById(R.id.headerlogo);
        img_back_arrow=(ImageView)this.findViewById(R.id.img_back_arrow);
        img_inside_title=(ImageView)this.findViewById(R.id.header_logo);
        img_inside_title_subdomain=(ImageView)this.findViewById(R.id.img_inside_title_subdomain);
        img_btn_next=(Button)this.findViewById(R.id.img_btn_next);
        // The header's next button has no use on this screen, so it is hidden.
        img_btn_next.setVisibility(View.GONE);
        editText_checkin=(EditText)this.findViewById(R.id.editText_checkin);
        rly_txt_checkin=(RelativeLayout)this.findViewById(R.id.rly_txt_checkin);
        rly_txt_view=(RelativeLayout)this.findViewById(R.id.rly_txt_view);
        textView_event_title=(TextView)this.findViewById(R.id.textView_event_title);
        textView_event_title.setText(event_title);
        relativescan=(LinearLayout)this.findViewById(R.id.relativescan);
        btnScan=(Button)findViewById(R.id.btnScan);
        cardscan=(CardView)findViewById(R.id.cardscan);
        barcodeReader=(BarcodeReader)getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Hides the scan card and reveals the scanner layout. onScanned reverses this swap after a
        // successful read.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardscan.setVisibility(View.GONE);
                relativescan.setVisibility(View.VISIBLE);
            }
        });


        // A nonzero partner_id switches to partner branding. Background code "0" gives a white
        // toolbar with the plain arrow. "1" and "2" paint the toolbar in the stored theme colour,
        // with the icon arrow and the plain arrow respectively. Any other code leaves the toolbar
        // as it is. The theme colour is stored as a decimal ARGB int string, for example
        // "-16776961" parses to 0xFF0000FF, opaque blue. A non-numeric value makes
        // Integer.parseInt throw.
        if(CommonUtils.partner_id!=0){
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            // Picasso loads the partner logo from the session's logo URL into the subdomain image
            // asynchronously.
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            // Both action buttons share the partner theme colour, parsed the same way as the
            // toolbar colour.
            rly_txt_checkin.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            rly_txt_view.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url","");
        }else{
            img_inside_title_subdomain.setVisibility(View.GONE);
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        // Routes through onBackPressed so the arrow follows the same "from"-based navigation as
        // the system back key.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Check-in rejects codes shorter than six characters after trimming. For example, "12345"
        // shows the six-digit toast and "123456" calls check_in.
        rly_txt_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_editText_checkin=editText_checkin.getText().toString().trim();
                if(str_editText_checkin.length()<6){
                    Toast.makeText(Edit_Event_Checkin.this,R.string.Ente6digitsValidNumber,Toast.LENGTH_SHORT).show();
                }else if(str_editText_checkin.length()==0||"".equalsIgnoreCase(str_editText_checkin)||str_editText_checkin.isEmpty()){
                    Toast.makeText(Edit_Event_Checkin.this,R.string.Ente6digitsValidNumber,Toast.LENGTH_SHORT).show();
                }else{
                    check_in();
                }
            }
        });


        // View applies the same six-character minimum, then fetches and shows the attendee's
        // profile instead of checking them in.
        rly_txt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_editText_checkin=editText_checkin.getText().toString().trim();
                if(str_editText_checkin.length()<6){
                    Toast.makeText(Edit_Event_Checkin.this,R.string.Enter6digitsValidNumbe,Toast.LENGTH_SHORT).show();
                }else{
                    checkinview_call();
                }
            }
        });
    }
    /**
     * Fetches the attendee record for the typed code and, when the server reports no error and
     * includes "data", shows it in a custom dialog. Otherwise it shows the server's message.
     */
    private void checkinview_call(){
        final String event_view_checkin_url = HowdyUtils.Event_checking_view_call(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id,str_editText_checkin);
        Log.e("event_view_checkin_url", event_view_checkin_url);
        // The dialog is not cancelable, so only the dismiss calls in the response and error
        // listeners remove it; each is guarded by isFinishing() so a closing activity is not
        // touched.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request=new StringRequest(Request.Method.GET, event_view_checkin_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body or an HTML page (for example a server error page) is not parsed. The
                // spinner is dismissed with no message shown.
                if(response!=null&&!response.startsWith("<HTML>")) {
                    Log.e("onResponse",response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                         // "Error" is compared as the string "false". If "Error" or "message" is
                         // missing, getString throws and the catch block shows the generic failure
                         // toast.
                         String error=jsonObject.getString("Error");
                        String message=jsonObject.getString("message");
                        if(error.equals("false")){
                            // Name, organization and occupation come from data.user.user_profile.
                            // A missing level or key at any step throws JSONException, which is
                            // handled by the same catch block.
                            if(jsonObject.has("data")){
                                Log.e("onResponse",String.valueOf(jsonObject));
                                JSONObject jsonObjectdata=jsonObject.getJSONObject("data");
                                Log.e("onResponse",String.valueOf(jsonObjectdata));
                                String image_url=jsonObjectdata.getString("image_url");
                                Log.e("onResponse",image_url);

                                String first_name=jsonObjectdata.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                Log.e("onResponse",first_name);

                                String organization=jsonObjectdata.getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                Log.e("onResponse",organization);

                                String occupation=jsonObjectdata.getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                Log.e("onResponse",occupation);

                                // These default to empty strings, so the type and price rows are
                                // hidden unless ticket_details is present.
                                String case_type="";
                                String case_price = "";
                                // ticket_details is read from the top-level object, not from
                                // inside "data".
                                if(jsonObject.has("ticket_details")){
                                    JSONObject jsonObjectdata_ticket_details=jsonObject.getJSONObject("ticket_details");
                                    String type=jsonObjectdata_ticket_details.getString("type");
                                    Log.e("onResponse",type);
                                    String price=jsonObjectdata_ticket_details.getString("price");
                                    Log.e("onResponse",price);
                                    case_type=type;
                                    case_price=price;
                                }else {
                                    Log.e("ticket_details", "ticket_details_not_given");
                                }


                                final AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(Edit_Event_Checkin.this);
                                LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view1 = inflater1.inflate(R.layout.checkin_view_profile, null);
                                alertDialogBuilder1.setView(view1);
                                alertDialogBuilder1.setCancelable(false);
                                TextView tv_full_name1 = (TextView) view1.findViewById(R.id.textView2);
                                ImageView img_profile_2 = (ImageView) view1.findViewById(R.id.img_contact_profile);
                                ImageView img_icon_cancel_dailog = (ImageView) view1.findViewById(R.id.img_icon_cancel);
                                TextView etTECHCOMPANY = (TextView) view1.findViewById(R.id.textView3);
                                TextView textView_type = (TextView) view1.findViewById(R.id.textView_type);
                                TextView etTECHPOSITON = (TextView) view1.findViewById(R.id.organisation_tv);
                                TextView textView_type_ans = (TextView) view1.findViewById(R.id.textView_type_ans);
                                TextView textView_price_ans = (TextView) view1.findViewById(R.id.textView_price_ans);
                                LinearLayout lly_type = (LinearLayout) view1.findViewById(R.id.lly_type);
                                LinearLayout llyprice = (LinearLayout) view1.findViewById(R.id.llyprice);

                                final AlertDialog alertDialog = alertDialogBuilder1.create();
                                Window window = alertDialog.getWindow();
                                // A transparent window background lets the custom layout's own
                                // shape and corners show instead of the default dialog frame.
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                if(case_type.equals("")){
                                    lly_type.setVisibility(View.GONE);
                                }else {
                                    textView_type_ans.setText(case_type);
                                }


                                if(case_price.equals("")){
                                    llyprice.setVisibility(View.GONE);
                                }else {
                                    textView_price_ans.setText(case_price);
                                }


                                // org.json returns the text "null" for a JSON null, so that value
                                // falls back to "No name".
                                if(!first_name.equals("null")&&!first_name.equals(null)){
                                    tv_full_name1.setText(first_name);
                                }else {
                                    tv_full_name1.setText("No name");
                                }

                                // Empty organization or occupation hides its text view instead of
                                // leaving a blank line.
                                if (!organization.equals("")) {
                                    etTECHCOMPANY.setText(organization);
                                } else {
                                    etTECHCOMPANY.setVisibility(View.GONE);
                                }


                                if (!occupation.equals("")) {
                                    etTECHPOSITON.setText(occupation);
                                } else {
                                    etTECHPOSITON.setVisibility(View.GONE);
                                }

                                // The placeholder shows while loading, and also if the URL fails
                                // or the image cannot be decoded.
                                Picasso.with(getApplicationContext()).load(image_url).placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg).into(img_profile_2);
                                // The builder was made non-cancelable, so this icon is the way to
                                // close the profile dialog.
                                img_icon_cancel_dailog.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        alertDialog.cancel();
                                    }
                                });
                                alertDialog.show();


                            }else {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to load details, please try again", Toast.LENGTH_SHORT).show();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error!=null){
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    CommonUtils.toastShort(Edit_Event_Checkin.this, "Couldn't reach please try again later");
                }
            }
        });
        // Uses the shared application queue, then drops any cached entry for this URL right after
        // enqueuing.
        RequestQueue requestQueue= MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(event_view_checkin_url);
    }



    /**
     * Sends the check-in for the typed code and shows the server's message as a toast, whether
     * "Error" is "false" or not.
     */
    private void check_in(){
        final String event_checkin_url = HowdyUtils.Event_Checkin(LoginSessionManagement.getAccessToken(getApplicationContext()),event_id,str_editText_checkin);
        Log.e("event_checkin_url", event_checkin_url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request=new StringRequest(Request.Method.GET, event_checkin_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null&&!response.startsWith("<HTML>")) {
                    Log.e("onResponse",response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                         String error=jsonObject.getString("Error");
                        String message=jsonObject.getString("message");
                        if(error.equals("false")){
                            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures dismiss the spinner and show the check-in failure
                // string resource.
                if(error!=null){
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(Edit_Event_Checkin.this, R.string.checkinfaillure, Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestQueue requestQueue= MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(event_checkin_url);
    }




    @Override
    public void onBackPressed(){
        super.onBackPressed();
        if(from.equals("0")){
            startActivity(new Intent(Edit_Event_Checkin.this,EventAdminActivity.class));
            finish();
        }else if (from.equals("1")){
            finish();
        }
    }

    @Override
    public void onScanned( Barcode barcode ){

        barcodeReader.playBeep();
        barcodevaluee = barcode.displayValue;
        Log.e("barvaluee", barcodevaluee);
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // TicketQrResult receives the scanned display value under the "code" extra.
                Intent intent22 = new Intent(Edit_Event_Checkin.this, TicketQrResult.class);
                intent22.putExtra("code", barcodevaluee);
                startActivity(intent22);
                // Restores the card view so returning from the result screen shows the scan button
                // again, not the live scanner.
                relativescan.setVisibility(View.GONE);
                cardscan.setVisibility(View.VISIBLE);
            }
        } );
    }

    /**
     * Multiple-barcode results are ignored; only single scans through onScanned act.
     */
    @Override
    public void onScannedMultiple( List<Barcode> list ) {

    }

    /**
     * Bitmap scan results are ignored.
     */
    @Override
    public void onBitmapScanned( SparseArray<Barcode> sparseArray ) {

    }

    /**
     * Scan errors are ignored, so the scanner stays open with no message.
     */
    @Override
    public void onScanError( String s ) {

    }
    @Override
    public void onCameraPermissionDenied(){
        finish();
    }

    /**
     * Nested one-method callback type declared alongside the activity; the code here does not
     * implement or call it.
     */
    public interface ScanRequest{
        void scanBarcode();
    }
}
