/*
 * Checks that Robolectric runs the app under DallaRenApplication and that the mobile-number login
 * screen opens with its number field and a visible login button.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;


import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherScreenStartsUnderTheAppsOwnApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DallaRenApplication);
        assertNotNull(DallaRenApplication.getInstance());

        // setupActivity runs create, start, resume and makes the window visible, which isShown
        // needs.
        LoginWithMobileNumberActivity activity = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        EditText number = activity.findViewById(R.id.mobile_number);
        Button login = activity.findViewById(R.id.login_mobile);
        assertNotNull(number);
        // Nobody has logged in yet, so the customer id is still 0.
        assertEquals(0, DallaRenApplication.getCustomerId());
        assertTrue(login.isShown());
    }
}
