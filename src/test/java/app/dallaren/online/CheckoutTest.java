/*
 * Exercises checkout from the payment-mode list through the delivery form to a placed order and
 * the order list. Tests log in, may add to the cart, open DeliveryAddressActivity with a
 * payment_id extra, fill its fields directly and read the toast for each refusal, the button state
 * around the request and the screen that follows. Radio rows are read by child index, and
 * scrollRowByRow shrinks a list to one visible row to force recycling. A failing endpoint is
 * always switched back in a finally block.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.completeOrder.CompleteOrderActivity;
import app.dallaren.online.acivity.deliveryAddress.DeliveryAddressActivity;
import app.dallaren.online.acivity.order.OrderListActivity;
import app.dallaren.online.acivity.paymetOption.PaymentOptionActivity;
import app.dallaren.online.core.DallaRenApplication;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class CheckoutTest extends ShopTest {

    private static RadioButton radio(RecyclerView list, int row, int id) {
        // row is the child index on screen, not the adapter position; after scrolling or rebinding
        // the two differ.
        return list.getChildAt(row).findViewById(id);
    }

    /** Opens the delivery screen as the payment screen does, and waits for cities and delivery types. */
    private static DeliveryAddressActivity openDelivery(String paymentId) throws Exception {
        // Built with the same class and payment_id extra that the payment screen sends.
        Intent intent = new Intent(DallaRenApplication.getInstance(), DeliveryAddressActivity.class).putExtra("payment_id", paymentId);
        DeliveryAddressActivity screen = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
        Spinner city = screen.findViewById(R.id.delivery_city);
        RecyclerView types = screen.findViewById(R.id.time_slot_delivery);
        // Four cities means the prompt entry plus three locations, and there are three delivery
        // types; both lists load from the server, hence the wait.
        waitUntil(() -> city.getCount() == 4 && types.getChildCount() == 3);
        return screen;
    }

    /**
     * Shows the list one row at a time, with no views kept aside, and scrolls it row by row to
     * each position in turn, so rows come back in holders that showed other positions.
     */
    private static void scrollRowByRow(RecyclerView list, int... positions) throws Exception {
        // Measured before the list is shrunk, while rows have their normal height.
        int rowHeight = list.getChildAt(0).getHeight();
        // With no cached views and no prefetch, a row scrolled off goes to the recycled pool and
        // the next row binds into it, so every step rebinds a holder.
        list.setItemViewCacheSize(0);
        list.getLayoutManager().setItemPrefetchEnabled(false);
        // One row tall, so exactly one child is on screen; the list stays that size for the rest
        // of the test.
        list.getLayoutParams().height = rowHeight;
        list.requestLayout();
        waitUntil(() -> list.getChildCount() == 1);
        int at = 0;
        // Targets are visited in order, one row per step: for 2, 0, 2 starting at 0, the path is
        // 1, 2, 1, 0, 1, 2.
        for (int position : positions) {
            while (at != position) {
                int step = position > at ? 1 : -1;
                list.scrollBy(0, step * rowHeight);
                at += step;
            }
        }
    }

    /**
     * Sets the field's text directly, leaving it as a user's entry would.
     */
    private static void type(DeliveryAddressActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void choosingAPaymentModeOpensTheDeliveryAddress() throws Exception {
        PaymentOptionActivity screen = Robolectric.setupActivity(PaymentOptionActivity.class);
        RecyclerView modes = screen.findViewById(R.id.payment_mode_recycler);
        // Three modes load from the server; UPI is last.
        waitUntil(() -> modes.getChildCount() == 3);
        assertEquals("Cash on Delivery", radio(modes, 0, R.id.radio_payment_mode).getText().toString());
        assertEquals("UPI", radio(modes, 2, R.id.radio_payment_mode).getText().toString());
        assertEquals(View.GONE, modes.getChildAt(2).findViewById(R.id.view_payment).getVisibility());

        screen.findViewById(R.id.payment_option_submit).performClick();
        // Submitting with no mode checked is refused with a toast and starts nothing.
        assertEquals("Please Select any of the Payment Mode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        radio(modes, 2, R.id.radio_payment_mode).performClick();
        // Checking a mode opens the delivery form at once and passes that mode's id, 3 for UPI.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("payment_id"));

        // Recycled for Cash on Delivery, the checked row starts unchecked and opens nothing.
        rebind(modes, 2, 0);
        assertEquals("Cash on Delivery", radio(modes, 2, R.id.radio_payment_mode).getText().toString());
        assertFalse(radio(modes, 2, R.id.radio_payment_mode).isChecked());
        // The UPI intent was already taken above, so null here means the rebind started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fullFormPlacesTheOrderAndTheReturningCustomerFindsTheAddress() throws Exception {
        login("9876507101");
        addToCart("1", "101", "1");
        DeliveryAddressActivity screen = openDelivery("1");
        Spinner city = screen.findViewById(R.id.delivery_city);
        // Position 0 is the prompt, so locations start at 1; 2 is Mysore.
        assertEquals("Select Location", city.getItemAtPosition(0));
        assertEquals("Mysore", city.getItemAtPosition(2));
        RecyclerView types = screen.findViewById(R.id.time_slot_delivery);
        // Delivery type labels include the charge; scheduled, at index 2, costs ₹ 20.
        assertEquals("Scheduled Delivery (choose a time slot) - ₹ 20", radio(types, 2, R.id.radio_delivery).getText().toString());

        type(screen, R.id.delivery_name, "Asha Rao");
        type(screen, R.id.delivery_address, "12 Temple Street");
        type(screen, R.id.landmark, "Clock Tower");
        city.setSelection(2);
        type(screen, R.id.delivery_pincode, "570001");
        type(screen, R.id.delivery_mobile, "9876507101");

        radio(types, 2, R.id.radio_delivery).performClick();
        RecyclerView slots = screen.findViewById(R.id.time_slot_recycler);
        // Scheduled delivery reveals the time slot section, and today's two slots then load.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_time_slot).getVisibility());
        waitUntil(() -> slots.getChildCount() == 2);
        assertEquals("4 PM - 6 PM", radio(slots, 0, R.id.radio_delivery).getText().toString());
        // Today's slot no longer counts once tomorrow is pressed.
        radio(slots, 0, R.id.radio_delivery).performClick();
        screen.findViewById(R.id.time_slot_tomorrow).performClick();
        // Tomorrow brings four slots, starting at 7 AM.
        waitUntil(() -> slots.getChildCount() == 4);
        assertEquals("7 AM - 9 AM", radio(slots, 0, R.id.radio_delivery).getText().toString());
        screen.findViewById(R.id.delivery_to_address).performClick();
        assertEquals("Please Select the Time Slot", ShadowToast.getTextOfLatestToast());
        radio(slots, 0, R.id.radio_delivery).performClick();
        // Rows scrolled away and back tell of no other type or slot.
        scrollRowByRow(types, 2, 0, 2);
        scrollRowByRow(slots, 3, 0);

        screen.findViewById(R.id.delivery_to_address).performClick();
        // The screen finishes once the order is accepted; a payment id of 0 afterwards shows the
        // open sale was closed.
        waitUntil(screen::isFinishing);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteOrderActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(0, DallaRenApplication.getPaymentId());
        // CompleteOrderActivity sets a bare TextView as its content, so it is the content frame's
        // first child.
        ViewGroup placed = Robolectric.buildActivity(CompleteOrderActivity.class, done).setup().get().findViewById(android.R.id.content);
        assertEquals("Your order has been placed", ((TextView) placed.getChildAt(0)).getText().toString());

        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.order_list_recycler);
        waitUntil(() -> orderList.getChildCount() == 1);
        // Tomorrow's date in the order list's dd MMM yyyy English format, taken from the same
        // clock the app uses.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        assertEquals("Arriving " + tomorrow + ", 7 AM - 9 AM", text(orderList.getChildAt(0), R.id.inProgress_order));

        // Back on the form: the last address fills it and selects its city.
        DeliveryAddressActivity again = openDelivery("1");
        EditText name = again.findViewById(R.id.delivery_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("Asha Rao", name.getText().toString());
        assertEquals("12 Temple Street", text(again.getWindow().getDecorView(), R.id.delivery_address));
        assertEquals("Clock Tower", text(again.getWindow().getDecorView(), R.id.landmark));
        assertEquals("9876507101", text(again.getWindow().getDecorView(), R.id.delivery_mobile));
        assertEquals("Mysore", ((Spinner) again.findViewById(R.id.delivery_city)).getSelectedItem());
    }

    @Test
    public void eachMissingFieldIsRefusedAndAnOrderWithoutACartComesBack() throws Exception {
        login("9876507102");
        DeliveryAddressActivity screen = openDelivery("2");
        RecyclerView types = screen.findViewById(R.id.time_slot_delivery);
        Button proceed = screen.findViewById(R.id.delivery_to_address);
        // The loop needs every checked field blank at the start; the pincode field is cleared
        // here.
        type(screen, R.id.delivery_pincode, "");
        Runnable[] steps = {
                () -> type(screen, R.id.delivery_name, "Ravi K"),
                () -> type(screen, R.id.delivery_address, "4 Lake Road"),
                () -> type(screen, R.id.landmark, "Bus Stand"),
                () -> ((Spinner) screen.findViewById(R.id.delivery_city)).setSelection(3),
                () -> type(screen, R.id.delivery_pincode, "580020"),
                () -> type(screen, R.id.delivery_mobile, "9876507102"),
                () -> radio(types, 2, R.id.radio_delivery).performClick(),
        };
        String[] refusals = {"Enter Your Name ", "Enter Address", "Enter the Landmark", "Please Select the Location",
                "Enter Pin code", "Enter Mobile Number", "Please Select the Delivery Slot", "Please Select the Time Slot"};
        // Each click must be refused for the first field still missing, which the matching step
        // then fills. There are 8 refusals but 7 steps, so the last click, with scheduled delivery
        // and no slot, fills nothing.
        for (int i = 0; i < refusals.length; i++) {
            proceed.performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < steps.length) steps[i].run();
        }

        // Express delivery takes no slot, but going back to scheduled delivery asks for one again.
        radio(types, 0, R.id.radio_delivery).performClick();
        // Express, row 0, hides the slot section.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_time_slot).getVisibility());
        // The type list is bound again after a choice, so the old check clears asynchronously.
        waitUntil(() -> !radio(types, 2, R.id.radio_delivery).isChecked());
        radio(types, 2, R.id.radio_delivery).performClick();
        proceed.performClick();
        assertEquals("Please Select the Time Slot", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the button usable.
        assertTrue(proceed.isEnabled());
        waitUntil(() -> !radio(types, 0, R.id.radio_delivery).isChecked());
        radio(types, 0, R.id.radio_delivery).performClick();

        // Offline, or on a server error, the button comes back.
        NetworkInfo network = offline();
        proceed.performClick();
        // Offline, the click leaves the button's label and state as they were.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals("Proceed to Deliver", proceed.getText().toString());
        assertTrue(proceed.isEnabled());
        online(network);
        // This endpoint now fails, and the button must come back once the request fails.
        server.setFailing("api_addtocart_address", true);
        try {
            proceed.performClick();
            waitUntil(proceed::isEnabled);
        } finally {
            // Reset in finally so a timed-out wait cannot leave the endpoint failing for later
            // steps.
            server.setFailing("api_addtocart_address", false);
        }

        // With no open sale the server refuses and the button comes back.
        proceed.performClick();
        // While the request is in flight the button reads Please Wait....
        assertEquals("Please Wait...", proceed.getText().toString());
        waitUntil(() -> proceed.isEnabled());
        assertEquals("Proceed to Deliver", proceed.getText().toString());
        // The refused order starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        addToCart("2", "201", "1");
        proceed.performClick();
        waitUntil(screen::isFinishing);
        assertEquals(CompleteOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The placed order closes the sale that addToCart opened, so this customer has no open
        // sale left.
        assertNull(server.openSaleIdOf("9876507102"));
    }
}
