/*
 * Checks the order screens against the shared server: the order list, an order's details with
 * rating and line delete, and its status page. Orders are placed through the shared helpers.
 * ageOrder moves an order forward by a number of steps, and an order aged 3 shows as delivered.
 * The tall screen set on the class lets every RecyclerView lay out all its rows, since row() reads
 * laid-out holders only. openDetails and openStatus build each screen from the extras it reads,
 * and loadedStatus waits until the status data is in.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.order.OrderListActivity;
import app.dallaren.online.acivity.orderDetails.OrderDetailsActivity;
import app.dallaren.online.acivity.orderStatus.OrderStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The order list, an order's details with rating and delete, and its status. */
@Config(qualifiers = "w400dp-h2000dp")
public class OrdersTest extends ShopTest {

    // ---- orders ----

    @Test
    public void ordersListThumbnailsAndStateAndOpenStatusOrDetails() throws Exception {
        // Four orders are placed, the first aged to delivered. The list shows newest first, so row
        // 0 is the five-line order and row 3 the delivered one-line order.
        login("9876580001");
        String delivered = placeOrder("701");
        server.ageOrder(Integer.parseInt(delivered), 3);
        placeOrder("101", "601");
        placeOrder("101", "601", "701");
        String five = placeOrder("101", "201", "301", "401", "501");

        OrderListActivity list = Robolectric.setupActivity(OrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.order_list_recycler);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 4);
        assertEquals(View.GONE, list.findViewById(R.id.no_order_available).getVisibility());

        View row5 = row(rows, 0);
        assertShown(row5, R.id.linear_4_item, R.id.linear_1_item, R.id.linear_2_item, R.id.linear_3_item);
        // Five lines use the four-slot layout. The fourth slot reads "+2 More": the five lines
        // less the three slots before it.
        assertEquals("+2 More", text(row5, R.id.four_order_item4));
        View row3 = row(rows, 1);
        assertShown(row3, R.id.linear_3_item, R.id.linear_1_item, R.id.linear_2_item, R.id.linear_4_item);
        // Three lines use the three-slot layout, and "+1 More" counts the third line beyond the
        // two slots before it.
        assertEquals("+1 More", text(row3, R.id.three_order_item3));
        assertShown(row(rows, 2), R.id.linear_2_item, R.id.linear_1_item, R.id.linear_3_item, R.id.linear_4_item);
        View row1 = row(rows, 3);
        assertShown(row1, R.id.linear_1_item, R.id.linear_2_item, R.id.linear_3_item, R.id.linear_4_item);

        TextView arriving = row5.findViewById(R.id.inProgress_order);
        assertTrue(arriving.getText().toString().matches("Arriving \\d\\d \\w{3} \\d{4}"));
        assertEquals(View.GONE, row5.findViewById(R.id.delivered_order).getVisibility());
        // A row still on its way opens its status page, passing the order id as "sales_id".
        arriving.performClick();
        Intent status = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(five, status.getStringExtra("sales_id"));

        TextView deliveredText = row1.findViewById(R.id.delivered_order);
        assertEquals(View.GONE, row1.findViewById(R.id.inProgress_order).getVisibility());
        assertTrue(deliveredText.getText().toString().matches("Delivered \\d\\d \\w{3} \\d{4}, .*"));
        // A delivered row opens its details instead, passing the id, the shown date and status
        // "0".
        deliveredText.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(delivered, details.getStringExtra("OrderId"));
        assertTrue(details.getStringExtra("order_date").matches("\\d\\d \\w{3} \\d{4}, .*"));
        assertEquals("0", details.getStringExtra("order_status"));
    }

    @Test
    public void noOrdersShowTheNoOrderTextAndOfflineOpensOops() throws Exception {
        login("9876580002");
        OrderListActivity list = Robolectric.setupActivity(OrderListActivity.class);
        TextView empty = list.findViewById(R.id.no_order_available);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No order available", empty.getText().toString());
        assertNull(((RecyclerView) list.findViewById(R.id.order_list_recycler)).getAdapter());

        // offline() is called only after the first list has loaded, so the second list opens with
        // no network and starts the OOPs screen with a message.
        offline();
        OrderListActivity offline = Robolectric.setupActivity(OrderListActivity.class);
        Intent oops = shadowOf(offline).getNextStartedActivity();
        assertEquals(OOPsActivity.class.getName(), oops.getComponent().getClassName());
        assertTrue(oops.getStringExtra("message").startsWith("No Internet Access"));
    }

    // ---- order details and rating ----

    @Test
    public void orderDetailsShowLinesTotalsAddressAndRatingIsThanked() throws Exception {
        login("9876580003");
        String id = placeOrder("101", "601");
        // Aged 3 steps, so the details show the delivered line and date.
        server.ageOrder(Integer.parseInt(id), 3);
        OrderDetailsActivity details = openDetails(id, "0");
        RecyclerView rows = details.findViewById(R.id.order_details_recycler);
        waitUntil(() -> rows.getChildCount() == 2);

        // The first line is rice, listed at 160 and charged 140. The 140 is the figure that goes
        // into the grand total below.
        assertEquals("Basmati Rice", text(row(rows, 0), R.id.orderTitle));
        assertEquals("\u20B9 160.00", text(row(rows, 0), R.id.order_mrp_rpeese));
        assertEquals("\u20B9 140.00", text(row(rows, 0), R.id.order_offer_price));
        assertEquals("250 g", text(row(rows, 1), R.id.order_quantity));
        // 140 + 18 + 40 for express delivery
        assertEquals("\u20B9 198.00", text(details, R.id.grandTotal));
        assertEquals("\u20B9 40.00", text(details, R.id.delivery_charge));
        // The item count in the total label matches the two lines.
        assertEquals("Total Amount (2 Items):", text(details, R.id.grandTotalitem));
        assertEquals("Asha Rao", text(details, R.id.customer_name));
        assertEquals("7 Lake Road, near Bus Stand", text(details, R.id.customer_address));
        assertEquals("Bangalore-560001", text(details, R.id.customer_city));
        assertEquals("Order # " + id, text(details, R.id.order_details_id));
        // The date shown is the one openDetails passes in, not one from the server.
        assertEquals("Ordered on 01 Jan 2025, 10:00 AM", text(details, R.id.order_details_date));
        assertEquals(View.VISIBLE, details.findViewById(R.id.linear_delivery).getVisibility());
        assertTrue(text(details, R.id.deliverd_on_date).matches("Delivered \\d\\d \\w{3} \\d{4}, .*"));
        assertEquals("2 Items in this order", text(details, R.id.delivered_item));

        ((RatingBar) details.findViewById(R.id.rating_bar)).setRating(4f);
        waitUntil(() -> "Thanks for the rating".equals(ShadowToast.getTextOfLatestToast()));

        // The bottom button goes back to home and finishes the details screen.
        details.findViewById(R.id.linear_bottom_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void deletingAnOrderLineRemovesItAndReloadsButNotTheLastOne() throws Exception {
        login("9876580004");
        String id = placeOrder("101", "601", "701");
        OrderDetailsActivity details = openDetails(id, "0");
        RecyclerView rows = details.findViewById(R.id.order_details_recycler);
        waitUntil(() -> rows.getChildCount() == 3);

        // Deletes the middle line, Tomato. The list then reloads with two lines, and Toned Milk
        // moves up to index 1.
        row(rows, 1).findViewById(R.id.order_delete).performClick();
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Tomato removed from order", ShadowToast.getTextOfLatestToast());
        assertEquals("Toned Milk", text(row(rows, 1), R.id.orderTitle));
        // 140 + 26 + 40
        assertEquals("\u20B9 206.00", text(details, R.id.grandTotal2));
        assertEquals("Total Amount (2 Items):", text(details, R.id.grandTotalitem));

        // Deletes the first line, leaving one. Deleting that last line is refused with a toast,
        // and it stays in the list.
        row(rows, 0).findViewById(R.id.order_delete).performClick();
        waitUntil(() -> rows.getChildCount() == 1);
        row(rows, 0).findViewById(R.id.order_delete).performClick();
        waitUntil(() -> "An order keeps at least one item".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Toned Milk", text(row(rows, 0), R.id.orderTitle));
    }

    @Test
    public void ratingWithoutAnOrderIsRefusedAndAnUnknownOrderShowsNoDetails() throws Exception {
        login("9876580005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_status", "0");
        // No "OrderId" extra is given, so rating is refused at once; the toast is checked without
        // waiting.
        OrderDetailsActivity noOrder = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        ((RatingBar) noOrder.findViewById(R.id.rating_bar)).setRating(3f);
        assertEquals("There is no order available", ShadowToast.getTextOfLatestToast());

        // An id the server has no order for shows the no-details text and hides the page.
        OrderDetailsActivity unknown = openDetails("999999", "0");
        TextView none = unknown.findViewById(R.id.no_order_details_available);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No order details available", none.getText().toString());
        assertEquals(View.GONE, unknown.findViewById(R.id.linear_order_details_page).getVisibility());
    }

    // ---- order status ----

    @Test
    public void orderStatusShowsStepsThumbnailAddressCallsShopAndViewsOrder() throws Exception {
        login("9876580006");
        String id = placeOrder("701");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderStatusActivity status = openStatus(id);
        // The status page shows once its section is visible and the customer name has come back.
        waitUntil(() -> status.findViewById(R.id.order_status_linear).getVisibility() == View.VISIBLE
                && text(status, R.id.customer_name_status).length() > 0);

        assertShown(status.getWindow().getDecorView(), R.id.linear_1_item_status,
                R.id.linear_2_item_status, R.id.linear_3_item_status, R.id.linear_4_item_status);
        // A new order not yet aged has only its first step coloured, and one line uses the
        // one-slot layout.
        assertEquals(1, coloredSteps(status));
        assertTrue(text(status, R.id.inProgress_order_status).matches("Arriving \\d\\d \\w{3} \\d{4}"));
        assertEquals("Arriving", text(status, R.id.text_delivered));
        assertEquals("7 Lake Road, near Bus Stand", text(status, R.id.customer_address_status));
        assertEquals("Bangalore-560001", text(status, R.id.customer_city_status));
        // The date shown after "Ordered " is taken here so the view-order intent below can be
        // compared with it.
        String ordered = text(status, R.id.text_in_process).substring("Ordered ".length());

        // The permission was granted above, so the call button dials the shop directly.
        status.findViewById(R.id.call_shop).performClick();
        Intent call = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845012345", call.getDataString());

        status.findViewById(R.id.view_order).performClick();
        Intent view = shadowOf(status).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(id, view.getStringExtra("OrderId"));
        assertEquals(ordered, view.getStringExtra("order_date"));
        assertEquals("0", view.getStringExtra("order_status"));
    }

    @Test
    public void progressStepsFollowTheStatusAndThumbnailsTheItemCount() throws Exception {
        login("9876580007");
        String two = placeOrder("101", "601");
        // Coloured steps equal the order's age plus one: aged 1 gives 2, aged 2 gives 3, and aged
        // 3 gives all 4 and the delivered texts.
        server.ageOrder(Integer.parseInt(two), 1);
        String three = placeOrder("101", "601", "701");
        server.ageOrder(Integer.parseInt(three), 2);
        String five = placeOrder("101", "201", "301", "401", "501");
        server.ageOrder(Integer.parseInt(five), 3);

        OrderStatusActivity packed = loadedStatus(two);
        assertEquals(2, coloredSteps(packed));
        assertShown(packed.getWindow().getDecorView(), R.id.linear_2_item_status,
                R.id.linear_1_item_status, R.id.linear_3_item_status, R.id.linear_4_item_status);

        OrderStatusActivity outForDelivery = loadedStatus(three);
        assertEquals(3, coloredSteps(outForDelivery));
        assertEquals("+1 More", text(outForDelivery, R.id.three_order_item3_status));
        assertShown(outForDelivery.getWindow().getDecorView(), R.id.linear_3_item_status,
                R.id.linear_1_item_status, R.id.linear_2_item_status, R.id.linear_4_item_status);

        OrderStatusActivity delivered = loadedStatus(five);
        assertEquals(4, coloredSteps(delivered));
        assertEquals("+2 More", text(delivered, R.id.four_order_item4_status));
        assertEquals("Delivered", text(delivered, R.id.text_delivered));
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.delivered_order_status).getVisibility());
        assertEquals(View.GONE, delivered.findViewById(R.id.inProgress_order_status).getVisibility());
    }

    @Test
    public void unknownOrderShowsNoStatusAndCallShopNeedsThePermission() throws Exception {
        login("9876580008");
        OrderStatusActivity status = openStatus("999999");
        waitUntil(() -> status.findViewById(R.id.no_order_status_available).getVisibility() == View.VISIBLE);
        assertEquals("No order status available", text(status, R.id.no_order_status_available));
        assertEquals(View.GONE, status.findViewById(R.id.order_status_linear).getVisibility());

        // Without the permission, opening the status page already requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(status).getLastRequestedPermission().requestedPermissions[0]);
        status.findViewById(R.id.call_shop).performClick();
        // the last thing started is still the permission request, not a call
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(status).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    private static OrderDetailsActivity openDetails(String id, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        // These are the three extras the details screen reads. The date is fixed so its "Ordered
        // on" text can be checked exactly.
        intent.putExtra("OrderId", id);
        intent.putExtra("order_date", "01 Jan 2025, 10:00 AM");
        intent.putExtra("order_status", status);
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    private static OrderStatusActivity openStatus(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class);
        intent.putExtra("sales_id", id);
        return Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().get();
    }

    private static OrderStatusActivity loadedStatus(String id) throws Exception {
        OrderStatusActivity status = openStatus(id);
        // The customer name is filled in from the status answer, so a non-empty name means the
        // steps and slots are set too.
        waitUntil(() -> text(status, R.id.customer_name_status).length() > 0);
        return status;
    }

    /** How many of the four progress dots are the coloured one. */
    private static int coloredSteps(Activity status) {
        int colored = 0;
        for (int id : new int[]{R.id.image_in_process, R.id.image_packing_process, R.id.image_our_for_delivery, R.id.image_delivered}) {
            ImageView dot = status.findViewById(id);
            // A dot counts as coloured when its drawable was created from ic_dot_color; any other
            // drawable counts as not.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.ic_dot_color) colored++;
        }
        return colored;
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the position must be on
        // screen. The class's tall screen keeps every row laid out.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first layout is shown, the others are gone. */
    private static void assertShown(View parent, int shown, int... gone) {
        // Checks the shown layout and then each gone one, failing on the first that is not as
        // expected.
        assertEquals(View.VISIBLE, parent.findViewById(shown).getVisibility());
        for (int id : gone) assertEquals(View.GONE, parent.findViewById(id).getVisibility());
    }
}
