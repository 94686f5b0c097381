package howdy.app.com.howdy.activity;

import android.content.Intent;

import howdy.app.com.howdy.utils.CommonUtils;

/*
Phone-contact picker of CheckerActivity: FreeTicketContactPick's list, search and back arrow. Where
that screen goes on to FreeTicketContactList (a pick with view_id "1" and mobileNumber, or back with
view_id "0"), this one goes back to CheckerActivity, which reads the view id from
CommonUtils.view_id and, when it is "1", adds the picked mobileNumber as a checker.
 */
public class CheckerContactPick extends FreeTicketContactPick {

    @Override
    public void startActivity(Intent intent) {
        Intent checker = new Intent(CheckerContactPick.this, CheckerActivity.class);
        CommonUtils.view_id = intent.getStringExtra("view_id");
        if (intent.hasExtra("mobileNumber")) {
            checker.putExtra("mobileNumber", intent.getStringExtra("mobileNumber"));
        }
        super.startActivity(checker);
    }
}
