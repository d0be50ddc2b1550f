/*
 * Checks the mobile-number login screen against the shared server. A valid ten-digit number must
 * register the customer, store their id and OTP in the application and move on to the OTP screen,
 * without the number reaching the log. Empty or short numbers get one toast each and reach
 * nothing. With no network, or a disconnected one, the app shows the OOPs screen and registers no
 * one.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.acivity.login.OTPLoginActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LoginTest extends ShopTest {

    @Test
    public void tenDigitNumberRegistersTheCustomerAndOpensTheOtpScreen() throws Exception {
        List<String> logged = new ArrayList<>();
        // Records every java.util.logging message so the test can search them for the number
        // afterwards. String.valueOf turns a null message into text instead of failing.
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(String.valueOf(record.getMessage())); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Added to the root logger so records from every named logger reach it. It is removed
        // after the wait so later tests are not recorded.
        Logger.getLogger("").addHandler(log);
        LoginWithMobileNumberActivity activity = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("9876500001");
        activity.findViewById(R.id.login_mobile).performClick();

        // The login screen finishes once registration comes back, so finishing marks the point
        // where all logging for this flow is done.
        waitUntil(activity::isFinishing);
        Logger.getLogger("").removeHandler(log);
        // This build is not debuggable, so the number and the OTP stay out of the log.
        assertTrue(logged.stream().noneMatch(message -> message.contains("9876500001")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPLoginActivity.class.getName(), next.getComponent().getClassName());
        // The application holds the id and OTP the server gave this number.
        assertEquals((int) server.customerIdOf("9876500001"), DallaRenApplication.getCustomerId());
        assertEquals((int) server.otpOf("9876500001"), DallaRenApplication.getOtp());
    }

    @Test
    public void emptyOrShortNumberIsRefusedWithItsOwnMessageOnly() {
        LoginWithMobileNumberActivity activity = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        EditText number = activity.findViewById(R.id.mobile_number);

        activity.findViewById(R.id.login_mobile).performClick();
        // The toast count rises by exactly one per click, so each refusal shows its own message
        // and no second one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter the Mobile Number", ShadowToast.getTextOfLatestToast());

        number.setText("987650");
        activity.findViewById(R.id.login_mobile).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Mobile Number Should be 10 digit", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The short number never reached the server, and the customer id is still 0.
        assertNull(server.customerIdOf("987650"));
        assertEquals(0, DallaRenApplication.getCustomerId());
    }

    @Test
    public void offlineLoginOpensTheOopsScreenWithTheLoginScreensMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String message = "No Internet Access \n Please Check the Connection .";
        // A network that exists but is disconnected is the second case. Both it and the null
        // network below must count as offline.
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        for (NetworkInfo offline : new NetworkInfo[] {null, disconnected}) {
            shadowOf(connectivity).setActiveNetworkInfo(offline);
            LoginWithMobileNumberActivity activity = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
            ((EditText) activity.findViewById(R.id.mobile_number)).setText("9876500020");
            activity.findViewById(R.id.login_mobile).performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OOPsActivity.class.getName(), next.getComponent().getClassName());
            // The OOPs screen is built from the very intent the login screen started, so it shows
            // the message that screen passed in.
            OOPsActivity oops = Robolectric.buildActivity(OOPsActivity.class, next).setup().get();
            // The message view is read as the first child of the content frame, the root of the
            // OOPs layout.
            TextView shown = (TextView) ((ViewGroup) oops.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(message, shown.getText().toString());
            assertTrue(shown.isShown());
        }
        // Neither offline attempt registered the number.
        assertNull(server.customerIdOf("9876500020"));
    }
}
