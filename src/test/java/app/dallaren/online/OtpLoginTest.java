/*
 * Drives the OTP screen under Robolectric. Each test sends a distinct mobile number through the
 * login screen and builds the OTP activity from the intent that login recorded. It then types
 * digits and taps the login button. The helper type relies on the screen enabling and focusing
 * each field in turn, so it also checks how focus moves forward. The correct code is always read
 * from the server for that same number.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.acivity.login.OTPLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OtpLoginTest extends ShopTest {

    /**
     * These are the ids of the four OTP fields in typing order. Character i of a code goes into
     * DIGITS[i], so a code longer than four characters would throw ArrayIndexOutOfBoundsException
     * in digit.
     */
    private static final int[] DIGITS = {R.id.otp_number1, R.id.otp_number2, R.id.otp_number3, R.id.otp_number4};

    /** Logs in on the login screen and opens the OTP screen it started. */
    private OTPLoginActivity otpScreenFor(String mobile) throws Exception {
        LoginWithMobileNumberActivity login = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        ((EditText) login.findViewById(R.id.mobile_number)).setText(mobile);
        login.findViewById(R.id.login_mobile).performClick();
        // The click answers over the network, so the test waits for the login screen to finish
        // before it reads the intent it started.
        waitUntil(login::isFinishing);
        // Robolectric records the started activity instead of launching it, so the test builds the
        // OTP screen from that recorded intent itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        // visible() attaches the window, which the focus checks in type depend on.
        return Robolectric.buildActivity(OTPLoginActivity.class, next).setup().visible().get();
    }

    private static EditText digit(OTPLoginActivity screen, int i) {
        return screen.findViewById(DIGITS[i]);
    }

    /** Types the code one digit at a time into the field that is enabled and focused. */
    private static void type(OTPLoginActivity screen, String code) {
        for (int i = 0; i < code.length(); i++) {
            // Both checks run before setText, because field i must already have been enabled and
            // focused by the text typed into field i-1.
            assertTrue(digit(screen, i).isEnabled());
            assertTrue(digit(screen, i).hasFocus());
            // The code is split one character per field: "123" puts "1", "2" and "3" into fields
            // 0, 1 and 2.
            digit(screen, i).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void theOtpTheServerGaveOpensTheHomeScreen() throws Exception {
        OTPLoginActivity screen = otpScreenFor("9876500031");
        type(screen, String.valueOf(server.otpOf("9876500031")));
        screen.findViewById(R.id.otp_login).performClick();

        // A correct code both starts MainActivity and finishes the OTP screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void digitsEnableAndFocusTheNextFieldAndDeletingStepsBack() throws Exception {
        OTPLoginActivity screen = otpScreenFor("9876500032");
        // At first only the first field accepts input.
        assertTrue(digit(screen, 0).isEnabled());
        for (int i = 1; i < 4; i++) {
            assertFalse(digit(screen, i).isEnabled());
        }
        type(screen, "123");
        // Three digits move the enabled state and the focus to the last field.
        assertTrue(digit(screen, 3).isEnabled());
        assertTrue(digit(screen, 3).hasFocus());

        // Clearing field 2 sends the focus back to field 1. Clearing field 0 keeps the focus there
        // and disables every later field again.
        digit(screen, 2).setText("");
        assertTrue(digit(screen, 1).hasFocus());
        digit(screen, 0).setText("");
        assertTrue(digit(screen, 0).hasFocus());
        for (int i = 1; i < 4; i++) {
            assertFalse(digit(screen, i).isEnabled());
        }
    }

    @Test
    public void emptyOrWrongOtpIsRefusedAndTheScreenStays() throws Exception {
        OTPLoginActivity screen = otpScreenFor("9876500033");
        screen.findViewById(R.id.otp_login).performClick();
        assertEquals("Enter the OTP Number", ShadowToast.getTextOfLatestToast());

        int otp = server.otpOf("9876500033");
        // This picks a four-digit value that differs from the real OTP: 4521 gives 4522, and 9999
        // gives 1000 rather than the five-digit 10000.
        type(screen, String.valueOf(otp == 9999 ? 1000 : otp + 1));
        screen.findViewById(R.id.otp_login).performClick();
        assertEquals("Enter the Valid OTP Number", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt starts an activity or closes the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
