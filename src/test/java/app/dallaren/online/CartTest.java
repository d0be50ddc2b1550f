/*
 * Cart screen scenarios built on ShopTest's helpers: log in with a number of the test's own, add
 * lines through addToCart, open ShopingCartActivity and wait for the server's answer to fill the
 * list. Totals, savings and visible sections are read after each plus, minus, delete and clear.
 * The connection is switched off around one step to show that nothing is changed without it.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.deliveryAddress.DeliveryAddressActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.paymetOption.PaymentOptionActivity;
import app.dallaren.online.acivity.shopingCart.ShopingCartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CartTest extends ShopTest {

    @Test
    public void cartListsTheSaleAndChangesItsQuantities() throws Exception {
        login("9876507001");
        addToCart("1", "101", "1");   // Basmati Rice 1 kg: MRP 160, offer 140
        addToCart("3", "302", "2");   // Whole Wheat Atta 5 kg: MRP 260, offer 234

        ShopingCartActivity cart = Robolectric.setupActivity(ShopingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.shoping_cart_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        View rice = list.getChildAt(0);
        assertEquals("Basmati Rice", text(rice, R.id.shoping_title));
        assertEquals("₹ 160.00", text(rice, R.id.shoping_mrp_rpeese));
        assertEquals("₹ 140.00", text(rice, R.id.shoping_real_price));
        assertEquals("Offer Price : ₹ 140.00", text(rice, R.id.shoping_mrp_rpeese_offer));
        assertEquals("1 kg", text(rice, R.id.shoping_quantity));
        assertEquals("1", text(rice, R.id.shoping_count));
        // The atta line holds 2 units: 2 × 234 = 468.
        assertEquals("₹ 468.00", text(list.getChildAt(1), R.id.shoping_real_price));
        // The total sums the lines' offer prices, 140 + 468 = 608, shown with no decimals.
        assertEquals("₹ 608", text(cart.getWindow().getDecorView(), R.id.shoppingCartTotal));
        // Savings add MRP minus offer, times the count, for each line: (160 − 140) + 2 × (260 −
        // 234) = 20 + 52 = 72.
        assertEquals("You saves ₹  72.0", text(cart.getWindow().getDecorView(), R.id.shopingCartSave));
        waitUntil(() -> ((ImageView) rice.findViewById(R.id.shoping_image)).getDrawable() != null);

        rice.findViewById(R.id.shoping_plus).performClick();
        // Rice goes to 2: 2 × 140 + 468 = 748.
        waitUntil(() -> text(cart.getWindow().getDecorView(), R.id.shoppingCartTotal).equals("₹ 748"));
        assertEquals("2", text(list.getChildAt(0), R.id.shoping_count));
        list.getChildAt(1).findViewById(R.id.shoping_minus).performClick();
        // Atta drops to 1: 280 + 234 = 514, and savings become 2 × 20 + 26 = 66.
        waitUntil(() -> text(cart.getWindow().getDecorView(), R.id.shoppingCartTotal).equals("₹ 514"));
        assertEquals("You saves ₹  66.0", text(cart.getWindow().getDecorView(), R.id.shopingCartSave));

        list.getChildAt(0).findViewById(R.id.card_delete).performClick();
        // With the rice line deleted only the atta line is left, so the total is 234.
        waitUntil(() -> list.getChildCount() == 1 && text(cart.getWindow().getDecorView(), R.id.shoppingCartTotal).equals("₹ 234"));
        assertEquals("Whole Wheat Atta", text(list.getChildAt(0), R.id.shoping_title));

        cart.findViewById(R.id.checkout_button).performClick();
        // Checkout goes straight to the payment choice.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), next.getComponent().getClassName());

        // Offline, clear all keeps the list in sight.
        NetworkInfo network = offline();
        cart.findViewById(R.id.clear_all).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
        online(network);

        // Back online, clear all empties the cart: the empty text shows and both the list and the
        // bottom bar go away.
        cart.findViewById(R.id.clear_all).performClick();
        View empty = cart.findViewById(R.id.no_shoping_cart_available);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.shoping_cart_bottom).getVisibility());
        assertEquals("No item available in your cart", text(cart.getWindow().getDecorView(), R.id.no_shoping_cart_available));
    }

    @Test
    public void minusStopsAtOneAndRemovingTheLastLineShowsTheEmptyCart() throws Exception {
        // A number no other test uses gives this test a cart of its own on the server.
        login("9876507002");
        addToCart("4", "401", "1");   // Alphonso Mango 500 g
        ShopingCartActivity cart = Robolectric.setupActivity(ShopingCartActivity.class);
        View screen = cart.getWindow().getDecorView();
        RecyclerView list = cart.findViewById(R.id.shoping_cart_recycler);
        waitUntil(() -> list.getChildCount() == 1);

        // The count is already 1, so minus leaves it there.
        list.getChildAt(0).findViewById(R.id.shoping_minus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(list.getChildAt(0), R.id.shoping_count));
        assertNull(ShadowToast.getTextOfLatestToast());   // nothing was sent

        list.getChildAt(0).findViewById(R.id.card_delete).performClick();
        waitUntil(() -> screen.findViewById(R.id.no_shoping_cart_available).getVisibility() == View.VISIBLE);
        assertEquals("Alphonso Mango removed from cart", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.shoping_cart_bottom).getVisibility());
    }

    @Test
    public void offlineCheckoutScreensOpenTheOopsScreen() throws Exception {
        offline();
        // Each checkout screen checks the connection as it starts and, offline, opens the OOPs
        // screen with the same message.
        for (Class<? extends Activity> type : List.of(ShopingCartActivity.class, PaymentOptionActivity.class, DeliveryAddressActivity.class)) {
            Intent next = shadowOf(Robolectric.setupActivity(type)).getNextStartedActivity();
            assertEquals(OOPsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("No Internet Access \n Please Check the Connection .", next.getStringExtra("message"));
        }
    }
}
