package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.acivity.login.OTPLoginActivity;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends ShopTest {

    @Test
    public void tenDigitNumberRegistersTheCustomerAndOpensTheOtpScreen() throws Exception {
        LoginWithMobileNumberActivity activity = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("9876500001");
        activity.findViewById(R.id.login_mobile).performClick();

        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) server.customerIdOf("9876500001"), DallaRenApplication.getCustomerId());
        assertEquals((int) server.otpOf("9876500001"), DallaRenApplication.getOtp());
    }
}
