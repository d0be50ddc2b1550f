/*
 * Checks the bell against the shared server. A placed order gives the customer one notification,
 * which shows as a home badge and a dated row on the notification screen. Going back to home after
 * the list has been viewed hides the badge. A customer with none sees the empty text and no
 * adapter.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.myNotification.MyNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends ShopTest {

    @Test
    public void theBellListsTheCustomersNotificationsAndTheBadgeThenClears() throws Exception {
        login("9876519001");
        // A two-line order produces the one notification counted below.
        String order = placeOrder("501", "601");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        View badge = home.findViewById(R.id.notification_home_text);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(home, R.id.notification_home_text));

        home.findViewById(R.id.notification_home).performClick();
        Intent bell = shadowOf(home).getNextStartedActivity();
        assertEquals(MyNotificationActivity.class.getName(), bell.getComponent().getClassName());
        MyNotificationActivity notifications = Robolectric.buildActivity(MyNotificationActivity.class, bell).setup().get();
        RecyclerView list = notifications.findViewById(R.id.notification_recycler);
        waitUntil(() -> list.getChildCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The date must look like "05 Mar 2025, 09:15 AM": a two-digit day, a three-letter month,
        // a year and a twelve-hour time.
        assertTrue(text(row, R.id.date_notification).matches("\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d [AP]M"));
        // The message starts with the order number and its count of two lines.
        assertTrue(text(row, R.id.message_notification).startsWith("Order #" + order + " is placed: 2 item(s)"));
        assertEquals(View.GONE, notifications.findViewById(R.id.no_notification_available).getVisibility());

        // Back on home, the listed notification no longer counts.
        notifications.onBackPressed();
        Intent back = shadowOf(notifications).getNextStartedActivity();
        MainActivity homeAgain = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        HomeTest.waitForHome(homeAgain);
        // Once the list has been shown, the new home's bell badge must hide.
        waitUntil(() -> homeAgain.findViewById(R.id.notification_home_text).getVisibility() == View.GONE);
    }

    @Test
    public void aCustomerWithoutNotificationsSeesTheNoNotificationText() throws Exception {
        login("9876519002");
        MyNotificationActivity notifications = Robolectric.setupActivity(MyNotificationActivity.class);
        View empty = notifications.findViewById(R.id.no_notification_available);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No notification available", text(notifications, R.id.no_notification_available));
        // With no notifications, the list gets no adapter at all.
        assertEquals(null, ((RecyclerView) notifications.findViewById(R.id.notification_recycler)).getAdapter());
    }
}
