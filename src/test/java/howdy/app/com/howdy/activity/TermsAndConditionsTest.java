package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading the terms: the number screen's privacy link hands the terms page to the browser. (The
 * TermsAndConditions screen itself has no caller: the login screen's only terms link is this one.)
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {

    @Test
    public void thePrivacyLinkOpensTheTermsInTheBrowser() throws Exception {
        StandIn.server();
        Activity number = Robolectric.buildActivity(MobileNumberActivity.class).setup().get();

        number.findViewById(R.id.privacyPolicy).performClick();

        Intent browser = null;
        for (Intent i = shadowOf(number).getNextStartedActivity(); i != null && browser == null; i = shadowOf(number).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                browser = i;
            }
        }
        assertEquals("https://app.example/terms", browser.getDataString());
    }
}
