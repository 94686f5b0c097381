package howdy.app.com.howdy.activity;

import android.os.Bundle;

import howdy.app.com.howdy.utils.CommonUtils;

/*
Creating a fund-raiser (FundingActivity's add): the event wizard of AddEventActivity, with the event
marked as a fund, which the date and type steps read (no ticket sales, funding types) and MapActivity
sends as is_funding.
 */
public class AddFundingActivity extends AddEventActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.event_type = "fund";
    }
}
