/*
 * Lets the user pick one or more contact groups for an event and sends them as a group invite.
 * onCreate reads the event id and a JSON array of group objects (each with "id" and "title") from
 * the intent, and shows the titles in a searchable multi-choice list. As the user taps rows, the
 * chosen titles are kept in jsonArray1. The Next button maps those titles back to ids in jsonArray
 * through getGroupId. HttpAsyncTaskq then runs POST off the main thread and shows either a failure
 * toast or a success dialog that closes the screen.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInviteList extends HowdyAppCompatActivity{

    ListView lvMain;
    String[] names;
    EditText inputSearch;
    ArrayAdapter<String> adapter;
    String item,url,event_id;
    String title;
    Button next;
    private ListView lv;
    Toolbar toolbar;
    ImageView img_inside_title,img_inside_title_subdomain;
    RelativeLayout headerlogo;
    JSONObject jsonObject,js;
    final String LOG_TAG = "myLogs";
    ArrayList<String> group_arraylist = new ArrayList<String>();
    ArrayList Group_My_ArrayList ;
    ArrayList<HashMap<String, String>> productList;
    Boolean mInMultiChoiceMode;
    String Group_My_ArrayList_id,group_invite_id,group_id;
    /**
     * mJSONArray holds the parsed group objects from the intent, jsonArray1 holds the selected
     * titles, and jsonArray holds the {"id": ...} objects built from that selection for the
     * request body.
     */
    JSONArray mJSONArray,jsArray,jsonArray1,jsonArray;
    String json;
    ImageView rly_back_arrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list);

        Intent intent = getIntent();
        Group_My_ArrayList = intent.getStringArrayListExtra("Group_My_ArrayList");
        Group_My_ArrayList_id = intent.getStringExtra("Group_My_ArrayList_id");
        event_id = intent.getStringExtra("event_id");

        lvMain = (ListView) findViewById(R.id.lvMain);
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        next = (Button) findViewById(R.id.img_btn_next);
        rly_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);

        lvMain.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        jsonArray = new JSONArray();
        jsonArray1 = new JSONArray();

        try {
            // The extra arrives as JSON text; groupList and getGroupId both scan the parsed
            // mJSONArray, so it is set before groupList runs below, and a parse failure is only
            // printed.
            mJSONArray = new JSONArray(Group_My_ArrayList_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("mJSONArray", String.valueOf(mJSONArray));

        groupList();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        // A non-zero partner_id switches to partner branding: the logo comes from the session's
        // logo URL, and the theme color is stored as a decimal integer string that is parsed for
        // the Next button and the toolbar.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");

            // Background "0" gives a white toolbar with the back_arrow drawable, "1" a
            // theme-colored toolbar with back_arrow_icon, and "2" a theme-colored toolbar with
            // back_arrow; any other value leaves the toolbar as laid out.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                rly_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                rly_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                rly_back_arrow.setImageResource(R.drawable.back_arrow);
            }

        } else {
            rly_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            img_inside_title.setVisibility(View.VISIBLE);
        }


        rly_back_arrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();

            }
        });


        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // An empty selection is refused with a toast, so getGroupId and the request only
                // run with at least one chosen title.
                if (jsonArray1.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Select any group", Toast.LENGTH_SHORT).show();
                } else {
                    getGroupId();
                }
            }
        });


        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // ListView Clicked item value
                item = String.valueOf(lvMain.getItemAtPosition(position));
                // Rebuilds the selection without the tapped title, then appends the title again
                // only if its row is now checked, so each title appears at most once and a tap
                // toggles it. Example: with ["A","B"] selected, unchecking A gives ["B"], and
                // checking C then gives ["B","C"]. The title is read through the adapter, so it is
                // the row shown at that position.
                JSONArray selected = new JSONArray();
                for (int k = 0; k < jsonArray1.length(); k++) {
                    if (!jsonArray1.optString(k).equals(item)) {
                        selected.put(jsonArray1.opt(k));
                    }
                }
                if (lvMain.isItemChecked(position)) {
                    selected.put(item);
                }
                jsonArray1 = selected;
                Log.e("position", position + ", item");

            }

        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps the full title list and shows only the titles where
                // the title, or one of its space-separated words, starts with the typed text,
                // ignoring case.
                GroupInviteList.this.adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public void groupList() {
        // Set data

        ArrayList<String> list = new ArrayList<String>();
        // Collects only the titles for display; the ids stay in mJSONArray and are looked up again
        // by title in getGroupId. An entry missing "id" or "title" throws, and it is skipped after
        // its trace is printed.
        for (int i = 0; i < mJSONArray.length(); i++) {
            try {
                jsonObject = mJSONArray.getJSONObject(i);
                String group_id = jsonObject.getString("id");
                String group_name = jsonObject.getString("title");
                list.add(group_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, list);
        // Binding data

        lvMain.setAdapter(adapter);

    }

    public void getGroupId() {

        // Starts from a fresh array, so pressing Next again does not carry ids over from an
        // earlier attempt.
        jsonArray = new JSONArray();

        for (int i = 0; i < mJSONArray.length(); i++) {
            try {
                jsonObject = mJSONArray.getJSONObject(i);
                String group_name = jsonObject.getString("title");

                // Matching is by title, so a selected title shared by two groups adds both ids.
                // Example: selection ["Family"] with groups {id 3,"Family"} and {id 7,"Family"}
                // yields [{"id":"3"},{"id":"7"}].
                for (int j = 0; j < jsonArray1.length(); j++) {
                    if (jsonArray1.getString(j).equals(group_name)) {
                        group_id = jsonObject.getString("id");
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("id", group_id);
                        jsonArray.put(jsonObject1);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The request starts only after jsonArray is filled, because POST reads that field from
        // the background thread.
        new HttpAsyncTaskq().execute();
    }

    /**
     * Sends the selected group ids as an HTTP PUT to the invite endpoint, which is built from the
     * session access token and event_id, and returns the raw response text. The result is "" when
     * the request throws and "Did not work!" when the response has no content stream;
     * isInviteSuccess treats both as failure.
     */
    public String POST(String url, String jsonobject1) {

        String GROUP_INVITE = HowdyUtils.Invite_group(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("CONTACT", GROUP_INVITE);
        String result = "";

        HttpClient httpclient = new DefaultHttpClient();
        try {

            HttpPut httpPut = new HttpPut(GROUP_INVITE);

            JSONObject jsonObject1 = new JSONObject();
            // This line still reads the field filled by getGroupId, because the local jsonArray
            // declared below shadows it only from there on. Resulting body:
            // {"group_invite":[{"group_contact_id":[{"id":"3"}]}],"types":"event"}.
            jsonObject1.put("group_contact_id", jsonArray);


            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);


            JSONObject json = new JSONObject();
            json.put("group_invite", jsonArray);
            json.put("types", "event");
            Log.e("js ", String.valueOf(json));

            StringEntity se = new StringEntity( json.toString());

            httpPut.setEntity(se);
            httpPut.setHeader("Accept", "application/json");
            httpPut.setHeader("Content-Type", "application/json");

            // Execute PUT request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPut);

            // receive response as inputStream
            InputStream inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
            } else
                result = "Did not work!";

        } catch (Exception e) {
            // request failed; result stays empty
            Log.e("POST", "invite request failed", e);
        } finally {
            // Runs on success and on failure, releasing the connections of the client created for
            // this single call.
            httpclient.getConnectionManager().shutdown();
        }


        // Only parses and logs the response; non-JSON text or a missing "error" object throws and
        // is printed, and the result is returned unchanged.
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            Log.e("result ", String.valueOf(jsonObject1));
            JSONObject error = jsonObject1.getJSONObject("error");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Joins the lines with no separator, so line breaks are dropped while JSON text stays
     * parseable; the stream is closed in finally even if reading throws.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while ((line = bufferedReader.readLine()) != null)
                result += line;

            Log.e("result", result);
        } finally {
            inputStream.close();
        }
        return result;

    }

    /**
     * Success means the response is a JSON object whose "error" object has the integer "code" 0.
     * Empty text, non-JSON text, a missing "error" or a missing or non-numeric code all land in
     * the catch and count as failure.
     */
    private boolean isInviteSuccess(String result) {
        try {
            return new JSONObject(result).getJSONObject("error").getInt("code") == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Logs the key of every entry in the checked-positions map; entries whose value is false are
     * logged too, because the loop does not test the value.
     */
    public void onClick(View view) {
        Log.d("myLogs", "checked: ");
        SparseBooleanArray checkedItemPositions = lvMain.getCheckedItemPositions();
        for (int i = 0; i < checkedItemPositions.size(); i++) {
            int key = checkedItemPositions.keyAt(i);
            checkedItemPositions.get(key);
            Log.e("myLogs", String.valueOf(key));
        }
    }

    /**
     * Runs POST on a background thread between a blocking progress dialog on the main thread and
     * the handling of the result, also on the main thread.
     */
    private class HttpAsyncTaskq extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(GroupInviteList.this);
            dialog.setMessage(getString(R.string.loading));
            // Not cancelable, so the user cannot dismiss the dialog while the request is running.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            return POST(url, "");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("postexecute output ", result);

                // The progress dialog is dismissed before either outcome is shown.
                dialog.cancel();
                if (!isInviteSuccess(result)) {
                    Toast.makeText(getApplicationContext(), "Could not send invites, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This local dialog shadows the progress dialog field; the OK listener below
                // closes this dialog and then finishes the activity.
                final Dialog dialog = new Dialog(GroupInviteList.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_box);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                dialog.setCanceledOnTouchOutside(false);

                ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView textTitle = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView textMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout buttonOk = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);



                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                textMsg.setText(getString(R.string.GroupInviteAdded));

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                        GroupInviteList.this.finish();

                    }
                });
                dialog.show();
            }

        }

}
