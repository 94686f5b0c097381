/*
 * Displays a news feed as an endlessly scrolling list, loading pages from the news API as the user
 * nears the end. onCreate starts a shimmer placeholder, wires the RecyclerView in init and fetches
 * the first page with offset 0. After that, the scroll listener requests later pages using the
 * current item count as the offset. Responses append to newsModelList, which the adapter was given
 * at creation. The flags isLoadMoreRunning and isLoadMoreCompleted keep scroll-triggered loads to
 * one at a time and stop paging after a short page.
 */
package howdy.app.com.howdy.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.NewsAdapter;
import howdy.app.com.howdy.adapters.NewsModel;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends HowdyAppCompatActivity
{

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    NewsAdapter newsAdapter;
    /**
     * Set before a scroll-triggered page request and cleared in both the success and error
     * callbacks, so only one scroll-triggered load runs at a time.
     */
    private boolean isLoadMoreRunning= false;
    /**
     * Once a page shorter than 15 items sets this, the scroll listener stops requesting pages for
     * the life of this activity.
     */
    private boolean isLoadMoreCompleted = false;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Passed to the adapter in init and appended to by each response, so the list grows page by
     * page and is never cleared here.
     */
    public ArrayList<NewsModel> newsModelList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        // The shimmer runs until the first response or error arrives; both callbacks stop it and
        // hide the container.
        shimmerFrameLayout.startShimmer();
        init();
        loadfeeds(0);
    }

    protected void init()
    {
        layoutManager=new LinearLayoutManager(NewsActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter=new NewsAdapter(newsModelList,NewsActivity.this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // The cast holds because init set a LinearLayoutManager on this RecyclerView.
                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // This is the adapter's item count, the same figure as totalItemCount here; the
                // trigger position below is computed from it.
                int visibleThreshold =recyclerView.getAdapter().getItemCount();

                // load the next page once scrolling stops within 4 items of the end
                if(newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    // With 15 items loaded the trigger is position 11, so stopping with row 11 or
                    // later as the last visible one requests offset 15. With fewer than 4 items
                    // the trigger is negative, so any idle scroll qualifies.
                    int endHasBeenReached = visibleThreshold-4;
                    if ((lastVisible >= endHasBeenReached))
                    {
                        if (!isLoadMoreRunning && !isLoadMoreCompleted)
                        {
                            isLoadMoreRunning=true;
                            // The offset is the number of items already in the list, so the server
                            // is asked for the items after them.
                            loadfeeds(totalItemCount);
                        }
                    }
                }
            }
        });
    }

    public void loadfeeds(int remaining_count)
    {
        // Builds the GET URL from the stored access token and the offset; onCreate passes 0 and
        // the scroll listener passes the current item count.
        String access_token=LoginSessionManagement.getAccessToken(this);
        String url=HowdyUtils.newsApicall(access_token,remaining_count);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>()
        {

            @Override
            public void onResponse(String response)
            {
                // Cleared first so that a response that is ignored or fails to parse still lets a
                // later scroll request a page.
                isLoadMoreRunning = false;
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);

                // A null body or one starting with "<HTML>" is dropped with no message and no
                // change to the list.
                if ((response == null )||(response.startsWith("<HTML>")))
                {

                } else
                {
                    Log.e("onResponse--feeds",response);
                    JSONObject obj_userLogin_data = null;
                    try {
                        obj_userLogin_data = new JSONObject(response);

                        JSONObject obj_meta_data = obj_userLogin_data.getJSONObject("error");
                        int i_Error_Code = obj_meta_data.getInt("code");
                        // Only error code 0 counts as success; any other code, or a body without
                        // "data", leaves the list unchanged.
                        if (i_Error_Code == 0) {

                            if (obj_userLogin_data.has("data")) {
                                JSONObject ArrayList_data = obj_userLogin_data.getJSONObject("data");
                                JSONArray newsDetailsData = ArrayList_data.getJSONArray("data");
                                // a page of fewer than 15 items is the last one
                                if (newsDetailsData.length()<15)
                                {
                                    isLoadMoreCompleted = true;
                                }
                                for (int i = 0; i < newsDetailsData.length(); i++)
                                {
                                    JSONObject articles_data=newsDetailsData.getJSONObject(i);
                                    NewsModel newsModel=new NewsModel();

                                    newsModel.setDesc(articles_data.getString("description"));
                                    newsModel.setDescUrl(articles_data.getString("desc_url"));
                                    newsModel.setImage_url(articles_data.getString("urlToImage"));

                                    // If a field is missing, getString throws and the catch below
                                    // ends the loop; items already added stay in newsModelList,
                                    // but the adapter is not notified in this call.
                                    newsModelList.add(newsModel);
                                }
                                isLoadMoreRunning = false;
                                // The adapter receives the same list instance it already holds and
                                // then redraws all rows.
                                newsAdapter.update(newsModelList);
                                newsAdapter.notifyDataSetChanged();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Clearing the flag lets the next idle scroll near the end retry the same offset,
                // because totalItemCount has not changed.
                isLoadMoreRunning = false;
                CommonUtils.toastShort(NewsActivity.this, "Couldn't reach please try again later");
                if (error!=null)
                {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }

            }
        });
        // The request and its URL are handed to CommonUtils.timeOutError; this method queues the
        // request nowhere else.
        CommonUtils.timeOutError(this, url, stringRequest);
    }
}
