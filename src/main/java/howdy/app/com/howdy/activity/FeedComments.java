/*
 * Shows the comment thread of one feed status, lets the user post a new comment, and keeps the
 * list current by polling. The status id comes from the launching intent and is shared through the
 * static statusidd by every request builder. chatUpdatecommentsendapi feeds the RecyclerView for
 * the first load, for scroll-triggered paging and for the 30-second poll, with isLoadMoreRunning
 * choosing between replacing and appending. chatcommentsendapi posts a comment and, on success,
 * refetches the list from offset 0, then calls loadnotification. onStop and onDestroy stop the
 * poll and onStart restarts it.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.StatusModel;
import howdy.app.com.howdy.adapters.Statuscommentlist;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedComments extends HowdyAppCompatActivity {

    private boolean loading = true;
    public int skip = 0;
    public int limit = 3;
    /**
     * Of these, only totalItemCount is read, as the offset for the first load and the poll.
     * Nothing here assigns it, so it stays 0 and both requests start from the top of the list.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while a send or a paging request is in flight. It blocks more scroll paging, keeps the
     * "no comments" view hidden, and makes the next list response append to data rather than
     * replace it.
     */
    private boolean isLoadMoreRunning = false;
    /**
     * Set when a list response returns no entries; scroll paging then stops until a non-empty
     * response clears it.
     */
    private boolean isLoadMoreCompleted = false;

    LinearLayoutManager mLayoutManager;
    public static String AccessToken;
    /**
     * statusidd is set from the intent extra in onCreate and overwritten by getviewapi. It is read
     * by the send params, the list URL and the notification URL.
     */
    public static String commentlistarray, statusidd,comment;
    Button button_chatbox_send;
    EditText edittext_chatbox;
    public RecyclerView mMessageRecycler;
    public MessageListAdapter mMessageAdapter;
    /**
     * Backing list handed to the adapter. chatUpdatecommentsendapi and chatcommentsendapi may
     * reassign it to a fresh list, so it is passed again through update().
     */
    List<Statuscommentlist> data = new ArrayList<>();
    public static int current_page, last_page, total;
    /**
     * editchatbox holds the box text captured when a send starts; getParams reads it later when
     * the request body is built.
     */
    public static String content, listcontent, listusername, listprofileurl, editchatbox;
    JSONObject jsonObject, user_profiles,jsonObject1;
    JSONArray jsonArray,commentlist;
    List<StatusModel> statuscommentview;
    Handler handler;
    /**
     * Guards the polling loop so that only one self-rescheduling runnable chain runs at a time.
     */
    private boolean isRunning = false;
    Handler ha = new Handler();
    private TextView textView;
    private Button btnShow, btnHide;
    public static String profile_url, first_name;
    public static InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_comments);

        handler = new Handler();

        final Intent intent = getIntent();
        statusidd = intent.getStringExtra("statusidpost");

        edittext_chatbox = (EditText) findViewById(R.id.edittext_chatbox);

        // Focus the box and force the soft keyboard open. A SHOW_FORCED keyboard stays up until
        // hidden explicitly, which is why the close button, onStop and onDestroy hide it.
        edittext_chatbox.requestFocus();
        edittext_chatbox.setMovementMethod(new ScrollingMovementMethod());
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(edittext_chatbox.getWindowToken(), 0);
                finish();
            }
        });
        button_chatbox_send = (Button) findViewById(R.id.button_chatbox_send);
        editchatbox = edittext_chatbox.getText().toString();
        button_chatbox_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is sent, including text made only of spaces.
                if(edittext_chatbox.getText().length()>0) {
                    // Raised before the send so scroll paging cannot start meanwhile, and so the
                    // refresh that follows a successful send neither shows "no comments" nor
                    // resets the list a second time.
                    isLoadMoreRunning = true;
                    chatcommentsendapi();
                }
                else{
                    edittext_chatbox.setError(getString(R.string.SaySomething));
                }
            }
        });
        // Initial load from offset totalItemCount (0) with the progress dialog shown, since
        // showprogress is 1.
        chatUpdatecommentsendapi(totalItemCount, 1);
        start();
        Log.e("conditionrecycler", "recyclerview condtionbeforer select");

            mMessageAdapter = new MessageListAdapter(this, data);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mMessageRecycler = (RecyclerView) findViewById(R.id.reyclerview_message_list);
            mMessageRecycler.setLayoutManager(linearLayoutManager);
            mMessageRecycler.setAdapter(mMessageAdapter);

            mMessageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    LinearLayoutManager recyclerlayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    // getItemCount gives the total number of items rather than the visible ones,
                    // and it is used as the paging offset.
                    int visibleItemCount = recyclerlayoutManager.getItemCount();

                    int pastVisiblesItemst = recyclerlayoutManager.findLastVisibleItemPosition();
                    int count = recyclerView.getAdapter().getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Paging starts once the scroll settles within three items of the end. For
                        // example, with 10 items and last visible position 7, 7 >= 10 - 3, so the
                        // next page is requested with offset 10.
                        if (pastVisiblesItemst >= count - 3) {
                            if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                                isLoadMoreRunning = true;
                                chatUpdatecommentsendapi(visibleItemCount, 0);
                            }
                        }
                    }
                }
            });
        }


    private void start() {

        isRunning = true;

        // The first poll fires 30 seconds after start(), and each run reschedules itself for
        // another 30 seconds while isRunning stays true.
        ha.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((isRunning)) {
                    // Polls pass the field totalItemCount (0), and isLoadMoreRunning is normally
                    // false here, so each poll replaces the list with a fresh first page.
                    int visibleItemCount = totalItemCount;

                    chatUpdatecommentsendapi(visibleItemCount, 0);
                    ha.postDelayed(this,30000);

                }
            }
        }, 30000);
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(edittext_chatbox.getWindowToken(), 0); //this will hide keyboard
        isRunning = false;
        // Clearing every pending message on ha drops a queued poll, so the chain ends even if
        // isRunning were checked later.
        ha.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(edittext_chatbox.getWindowToken(), 0); //this will hide keyboard
        isRunning = false;
        ha.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already called start(), so this check keeps the onStart that follows from
        // scheduling a second chain; after onStop it restarts polling.
        if (!isRunning) {
            start();
        }
    }

    /**
     * Loads the comments of statusidds at the given skip, ten at a time, and appends every comment
     * of every returned item to data without clearing it first.
     */
    public void getviewapi(String statusidds, final int skip) {
        statusidd = statusidds;
        this.skip = skip;

        final ProgressDialog csprogress = new ProgressDialog(this);
        csprogress.setMessage(getString(R.string.loading));
        csprogress.show();
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0); // 0 - for private mode
        // The static AccessToken is refreshed from preferences, but the URL below takes its token
        // from LoginSessionManagement.
        AccessToken = preferences.getString("AccessToken", "");
        // The filter is appended as raw JSON. For example, skip 20 yields &filter={"order":"id
        // desc","limit":10,"skip":20}, which asks for newest first.
        String url = (HowdyUtils.apicommentsview(statusidds, LoginSessionManagement.getAccessToken(getApplicationContext())) + "&filter={\"order\":\"id desc\",\"limit\":10,\"skip\":" + skip + "}");
        Log.e("statuslistview", url);
        Log.e("phoooneview", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("resstatuscomment", String.valueOf(response));

                            try {

                                jsonObject = new JSONObject(response);
                                Log.e("responseofuserapi", response);
                                JSONObject metadata = jsonObject.getJSONObject("_metadata");
                                // Paging metadata goes into static fields and is not used
                                // elsewhere in this class.
                                last_page = metadata.getInt("last_page");
                                current_page = metadata.getInt("current_page");
                                total = metadata.getInt("total");
                                Log.e("statuslastpage", String.valueOf(last_page));
                                Log.e("statuscueentpage", String.valueOf(current_page));
                                jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                     jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each entry in data carries its own comment_list array; the
                                    // comments are flattened into data in order.
                                    commentlist = jsonObject1.getJSONArray("comment_list");
                                    Log.e("comment_list", String.valueOf(commentlist));
                                        for(int j=0;j<commentlist.length();j++){
                                            Log.e("Typearrayofimages", commentlist.getString(j));
                                            JSONObject jsonObject2 = commentlist.getJSONObject(j);
                                            listcontent = jsonObject2.getString("content");
                                            listusername = jsonObject2.getString("first_name");
                                            listprofileurl = jsonObject2.getString("profile_url");
                                            data.add(new Statuscommentlist(listcontent, listusername,listprofileurl));

                                            }

                                    // The adapter is notified once per outer entry, after that
                                    // entry's comments are added.
                                    mMessageAdapter.notifyDataSetChanged();
                                    }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try block, so the dialog closes even when parsing
                            // fails.
                            if(csprogress != null){
                                csprogress.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (csprogress != null) {
                    csprogress.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("paramsssofstatus", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(request);
        // Drops any cache entry for this URL from the queue's cache.
        queue.getCache().remove(url);
    }

    /**
     * Posts the typed comment for statusidd. The form fields are content and status_id, sent with
     * a form-urlencoded header.
     */
    public void chatcommentsendapi() {
        final ProgressDialog csprogress = new ProgressDialog(this);
        csprogress.setMessage(getString(R.string.loading));
        csprogress.show();
        // Snapshot taken now, because getParams runs only when the request is built and the box
        // may have changed by then.
        editchatbox = edittext_chatbox.getText().toString();
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("Get_Access_Token", 0); // 0 - for private mode
        AccessToken = preferences.getString("AccessToken", "");
        String url = (HowdyUtils.apicommentsend(LoginSessionManagement.getAccessToken(getApplicationContext())));
        Log.e("statusCOMMENT", url);
        Log.e("phoooneview", url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("resstatuscomment", String.valueOf(response));

                            try {

                                jsonObject = new JSONObject(response);
                                Log.e("responseofuserapi", response);

                                // The response reports success through error.code; 0 is treated as
                                // success.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                                int code = jsonObject1.getInt("code");
                                if (code == 0) {

                                    // The list is reset here because isLoadMoreRunning is still
                                    // true from the click, so the refresh below appends onto this
                                    // empty list instead of resetting it itself.
                                    data =new ArrayList<>();
                                    chatUpdatecommentsendapi(0, 0);
                                    edittext_chatbox.setText("");
                                }
                                // Runs whenever the response parses, whatever the code.
                                loadnotification();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        if (csprogress != null) {
                            csprogress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (csprogress != null) {
                    csprogress.dismiss();
                }
                // A failed send must release the flag, or scroll paging and the "no comments" view
                // would stay blocked.
                isLoadMoreRunning = false;

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("content", editchatbox);
                params.put("status_id", statusidd);
                Log.e("paramsssofstatus", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(FeedComments.this,url,request);
    }


    /**
     * Fetches comments for statusidd starting at offset visibleItemCount. showprogress 1 shows the
     * dialog, and any other value keeps it hidden, though it is still dismissed.
     */
    public void chatUpdatecommentsendapi(final int visibleItemCount, int showprogress) {
        final ProgressDialog csprogress = new ProgressDialog(this);
        csprogress.setMessage(getString(R.string.loading));
        if(showprogress==1){
        csprogress.show();}
        String url = (HowdyUtils.apicommentUpdatesend(LoginSessionManagement.getAccessToken(getApplicationContext()), statusidd, visibleItemCount));
        Log.e("phoooneview", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("resstatuscomment", String.valueOf(response));
                            try {
                                jsonObject = new JSONObject(response);

                                Log.e("responseofuserapi", response);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                                int code = jsonObject1.getInt("code");
                                if (code == 0) {
                                    jsonArray = jsonObject.getJSONArray("data");

                                    // An empty page marks paging complete. The "no comments" view
                                    // is shown only for a first load or a poll, not for paging or
                                    // a refresh after a send, where earlier items may already be
                                    // on screen.
                                    if(jsonArray.length()==0)
                                    {
                                        if (!isLoadMoreRunning) {
                                            findViewById(R.id.noComments).setVisibility(View.VISIBLE);
                                        }
                                        isLoadMoreCompleted = true;
                                    }else{
                                        findViewById(R.id.noComments).setVisibility(View.GONE);
                                        isLoadMoreCompleted = false;
                                    }

                                    // A first load or poll rebuilds the list, while paging
                                    // appends. For example, 10 items plus a 5-entry page gives 15
                                    // when paging, but only the new entries after a poll.
                                    if (!isLoadMoreRunning) {
                                        data = new ArrayList<>();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                        listcontent = jsonObject2.getString("content");
                                        listusername = jsonObject2.getString("first_name");
                                        listprofileurl = jsonObject2.getString("profile_url");
                                        data.add(new Statuscommentlist(listcontent, listusername,listprofileurl));
                                        }
                                    // The adapter gets the current list object, since data may
                                    // have been replaced above.
                                    mMessageAdapter.update(data);
                                    mMessageAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Released after any non-null response, including one that failed to
                            // parse or had a nonzero code.
                            isLoadMoreRunning = false;

                        }
                        if (csprogress != null) {
                            csprogress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (csprogress != null) {
                    csprogress.dismiss();
                }
                isLoadMoreRunning = false;

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(FeedComments.this,url,request);
    }

    private void loadnotification() {
        // Reports a comment event on this feed status. The request has no params and no headers,
        // and the reply is only logged.
        String url = (HowdyUtils.notificationload(statusidd,"feed","comment",LoginSessionManagement.getAccessToken(getApplicationContext())));
        Log.e("notificationload", url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("notificationload", String.valueOf(response));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        CommonUtils.timeOutError(FeedComments.this,url,request);

    }
}
