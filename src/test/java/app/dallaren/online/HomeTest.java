/*
 * Drives the home screen against the shared server and the signed-in customer. It covers banners,
 * product-range tiles and the three product slots, recent purchases and the cart and notification
 * badges. It also covers search suggestions, the drawer and bottom entries, logout and the
 * customer-care dialog. Most tests sign in with their own number first, so their customers, carts
 * and orders never mix. Home data loads after setup, so every check on it waits first. Tests that
 * switch a server flag reset it in a finally block so later tests see normal answers.
 */
package app.dallaren.online;

import static app.dallaren.online.CatalogueTest.row;
import static app.dallaren.online.CatalogueTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dallaren.online.acivity.category.CategoryByProductRangeActivity;
import app.dallaren.online.acivity.category.CategoryMainActivity;
import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.acivity.myNotification.MyNotificationActivity;
import app.dallaren.online.acivity.order.OrderListActivity;
import app.dallaren.online.acivity.orderDetails.OrderDetailsActivity;
import app.dallaren.online.acivity.productDertails.ProductDetailsActivity;
import app.dallaren.online.acivity.productRangeList.ProductRangeListActivity;
import app.dallaren.online.acivity.shopingCart.ShopingCartActivity;
import app.dallaren.online.acivity.subCategory.SubCategoryActivity;
import app.dallaren.online.core.DallaRenApplication;

import com.antonyt.infiniteviewpager.InfinitePagerAdapter;
import com.antonyt.infiniteviewpager.InfiniteViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class HomeTest extends ShopTest {

    /** Waits until the grid, the three product slots and the drawer's name have come back. */
    static void waitForHome(MainActivity home) throws Exception {
        // The grid's adapter, the third product name and the drawer name come from separate
        // answers. Waiting on all three means any later check on home data finds it in place.
        GridView grid = home.findViewById(R.id.grid_view_image_text);
        waitUntil(() -> grid.getAdapter() != null && !text(home, R.id.product_name3).isEmpty()
                && !text(home, R.id.nav_profile_name2).isEmpty());
    }

    /** Types until the drop-down is up: suggestions that come back late show from the next keystroke. */
    private static void typeForDropDown(MainActivity home, String typed) throws Exception {
        AutoCompleteTextView search = home.findViewById(R.id.search_text);
        waitUntil(() -> {
            search.setText(typed);
            return search.isPopupShowing();
        });
    }

    /**
     * The home screen, its window marked visible to the app: the host never does so, and the
     * search drop-down shows, and the drawer slides, only in a visible window.
     */
    private static MainActivity openHome() {
        // windowFocusChanged(true) gives the window focus. An AutoCompleteTextView opens its
        // drop-down only when both the view and its window have focus, so this call and the focus
        // request below are both needed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        home.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        home.findViewById(R.id.search_text).requestFocus();
        return home;
    }

    @Test
    public void homeShowsBannersRangesAndHomeProductsToANewCustomer() throws Exception {
        // A number this test alone uses, so the customer is new and has no purchases; that is why
        // the slots below read "Recent Product".
        login("9876505001");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        waitForHome(home);
        InfiniteViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);

        // The infinite pager reports a padded count, so getRealCount is the number of banners
        // actually supplied.
        assertEquals(3, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        GridView grid = home.findViewById(R.id.grid_view_image_text);
        assertEquals(3, grid.getAdapter().getCount());
        // The grid cell is built directly from the adapter, so its text can be read even though
        // the grid has no laid-out children on this screen.
        assertEquals("Fruits & Vegetables", text(grid.getAdapter().getView(1, null, grid), R.id.android_gridview_text));
        assertEquals("Recent Product", text(home, R.id.product_recent));
        assertEquals("Alphonso Mango", text(home, R.id.product_name1));
        assertEquals("Masala Tea", text(home, R.id.product_name2));
        assertEquals("Whole Wheat Atta", text(home, R.id.product_name3));
        assertEquals("9876505001", text(home, R.id.nav_profile_name2));
        assertEquals(View.GONE, home.findViewById(R.id.banner_not_available).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.grid_not_available).getVisibility());

        // The host's small default screen leaves the grid no height, so its cell is tapped as built.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryByProductRangeActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the tapped tile's range id as "product_id".
        assertEquals("2", next.getStringExtra("product_id"));
    }

    @Test
    public void threeRecentPurchasesReplaceHomeProductsAndTheCartBadgeFollowsTheOpenSale() throws Exception {
        login("9876505002");
        // Three placed orders make the slots show recent purchases instead of home products. The
        // extra cart line leaves an open sale, which drives the cart badge, and the placed order
        // raises the notification count to 1.
        String order = placeOrder("101", "401", "701");
        addToCart("9", "901", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // Each part of the screen comes back separately, so the test waits for the heading, the
        // drawer name, the cart count and the bell badge together.
        waitUntil(() -> "Recent Purchase".equals(text(home, R.id.product_recent))
                && "Asha Rao".equals(text(home, R.id.nav_profile_name2)) && !text(home, R.id.cart_count).isEmpty()
                && home.findViewById(R.id.notification_home_text).getVisibility() == View.VISIBLE);

        assertEquals("Basmati Rice", text(home, R.id.product_name1));
        assertEquals("Alphonso Mango", text(home, R.id.product_name2));
        assertEquals("Toned Milk", text(home, R.id.product_name3));
        assertEquals("1", text(home, R.id.cart_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_cart_count).getVisibility());
        assertEquals("1", text(home, R.id.notification_home_text));
        // With three recent purchases, "more" opens the details of the placed order, passing
        // status "0".
        home.findViewById(R.id.linear_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(order, more.getStringExtra("OrderId"));
        assertEquals("0", more.getStringExtra("order_status"));

        // The cart is emptied elsewhere; back on home the badge hides at "0".
        Map<String, String> clear = params("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
        assertEquals(1, (int) api().customerClearSales(clear).execute().body().getSuccess());
        // Pausing and resuming makes the screen read the cart again, so the badge follows the
        // server without a new activity.
        controller.pause().resume();
        waitUntil(() -> home.findViewById(R.id.linear_cart_count).getVisibility() == View.GONE);

        // A home screen left before its recent purchases come back loads no images for itself.
        server.setSlow("api_customer_last_order_details", true);
        try {
            // The screen is torn down while the recent-purchase answer is held back. The sleep
            // lets that answer arrive, and idling the main looper runs its callback against the
            // destroyed activity. The test passes only if nothing is thrown there.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.setSlow("api_customer_last_order_details", false);
        }
    }

    @Test
    public void aShopWithoutBannersOrRangesShowsTheirNotAvailableTexts() throws Exception {
        login("9876505003");
        // With this flag set, the server answers both banners and ranges with nothing.
        server.setNoBannersOrRanges(true);
        try {
            MainActivity home = Robolectric.setupActivity(MainActivity.class);
            waitUntil(() -> home.findViewById(R.id.banner_not_available).getVisibility() == View.VISIBLE
                    && home.findViewById(R.id.grid_not_available).getVisibility() == View.VISIBLE);
            // With no ranges, no adapter is ever set, rather than an empty one.
            assertNull(((GridView) home.findViewById(R.id.grid_view_image_text)).getAdapter());
        } finally {
            server.setNoBannersOrRanges(false);
        }
    }

    @Test
    public void pickingASuggestionOpensThatProductsDetails() throws Exception {
        login("9876505004");
        MainActivity home = openHome();
        // Typing "Ric" must bring up a drop-down before the suggestion list is read.
        typeForDropDown(home, "Ric");

        // The drop-down is the latest popup window the app has shown, and its content is the
        // suggestion ListView.
        ListView list = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sona Masoori Rice", text(row, R.id.recent_title));
        // The second suggestion is picked, which must pass the product id and variant id of that
        // suggestion.
        list.performItemClick(row, 1, 1);
        // The next screen starts after the pick is handled, so the test waits, peeking without
        // consuming the intent that is read below.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("product_id"));
        assertEquals("201", details.getStringExtra("product_varient_id"));
        // Picking a suggestion also replaces the typed text with the suggestion's full title.
        assertEquals("Sona Masoori Rice", text(home, R.id.search_text));
    }

    @Test
    public void typingBeforeSuggestionsArriveShowsNoDropDownYetAndBreaksNothing() throws Exception {
        login("9876505005");
        MainActivity home;
        AutoCompleteTextView search;
        // The stand-in answers under its own lock: holding it keeps every answer back.
        synchronized (server) {
            // home and search are set inside the lock but declared outside it, so the test can use
            // them once the answers are let through.
            home = openHome();
            search = home.findViewById(R.id.search_text);
            // The drop-down's filter runs over no list yet: it fails inside Filter, which catches
            // it and ends with nothing to show.
            search.setText("Tea");
            assertFalse(search.isPopupShowing());
        }
        // Leaving the block releases the lock, so the suggestions arrive. Typing again then shows
        // them, which proves the early failed filter left nothing broken.
        typeForDropDown(home, "Tea");
        ListView list = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Masala Tea", text(list.getAdapter().getView(0, null, list), R.id.recent_title));
    }

    @Test
    public void drawerEntriesTilesAndTheBellOpenTheirScreens() throws Exception {
        login("9876505006");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        waitForHome(home);
        // views and screens are read in pairs, index by index, so both arrays must keep the same
        // length and order. nav_home starts the home screen again.
        int[] views = {R.id.nav_home, R.id.nav_category, R.id.nav_product_range, R.id.nav_order,
                R.id.nav_notification, R.id.linear_category, R.id.linear_cart, R.id.linear_my_orders,
                R.id.notification_home, R.id.linear_more};
        Class<?>[] screens = {MainActivity.class, CategoryMainActivity.class, ProductRangeListActivity.class,
                OrderListActivity.class, MyNotificationActivity.class, CategoryMainActivity.class,
                ShopingCartActivity.class, OrderListActivity.class, MyNotificationActivity.class,
                OrderDetailsActivity.class};
        Intent next = null;
        // Each click's intent is consumed at once, so the next click's check never sees an earlier
        // start.
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            // After the loop, next holds the intent from linear_more, the last entry, which the
            // checks below read.
            next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Without three recent purchases, "more" carries no order.
        assertEquals("0", next.getStringExtra("OrderId"));
        assertEquals("1", next.getStringExtra("order_status"));
    }

    @Test
    public void logoutForgetsTheCustomerAndTheNextOneFillsACartOfTheirOwn() throws Exception {
        login("9876505007");
        // Fills a cart for the first customer so the app holds their sale id at logout.
        addToCart("1", "101", "1");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.nav_logout).performClick();

        // Logout resets the customer id to 0, starts the login screen and finishes home.
        assertEquals(0, DallaRenApplication.getCustomerId());
        assertEquals(LoginWithMobileNumberActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // the phone still holds the first customer's sale id when the next one adds to the cart
        login("9876505017");
        // The product list for range "1" and product "11" is built directly, since a product can
        // be added to the cart from there.
        SubCategoryActivity products = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra("product_range_id", "1").putExtra("product_id", "11")).setup().get();
        waitUntil(() -> rows(products, R.id.sub_category_recycler) == 2);
        row(products, R.id.sub_category_recycler, 1).findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Sona Masoori Rice added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // The sale the app holds must be the second customer's own open sale, containing exactly
        // variant "201" at quantity 1. Otherwise the first customer's sale would have been reused.
        int sale = server.openSaleIdOf("9876505017");
        assertEquals(sale, DallaRenApplication.getPaymentId());
        assertEquals(Map.of("201", 1), server.linesOf(sale));
    }

    @Test
    public void customerCareShowsTheShopsAddressAndItsCallButtonDials() throws Exception {
        login("9876505008");
        // CALL_PHONE is granted before home opens, so the dialog's call button dials instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once for the click below.
        drawer.openDrawer(GravityCompat.START, false);
        home.findViewById(R.id.nav_customer_care).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking customer care closes the drawer with its slide, so the looper is run forward a
        // second before the drawer is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer slides shut
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("12, 4th Cross, Jaya Nagar", text(dialog.getWindow().getDecorView(), R.id.address_partner));
        assertEquals("Bangalore - 560041", text(dialog.getWindow().getDecorView(), R.id.city_partner));
        assertEquals("+91 9845012345", text(dialog.getWindow().getDecorView(), R.id.mobile_number_partner));
        // The dialog shows the shop number with a prefix and a space, but the dial intent below
        // carries the plain digits.
        dialog.findViewById(R.id.call_partner).performClick();

        assertFalse(dialog.isShowing());
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845012345", call.getDataString());
    }

    @Test
    public void withoutPhonePermissionCallOnlyClosesTheDialogAndOfflineCareSaysNoInternet() throws Exception {
        login("9876505009");
        // No permission is granted here, and home is opened without openHome since neither the
        // drawer slide nor the search drop-down is needed.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.nav_customer_care).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Intents started before the dialog are cleared, so the null check below is about the call
        // button alone.
        shadowOf(home).clearNextStartedActivities();
        dialog.findViewById(R.id.call_partner).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.nav_customer_care).performClick();
        // The toast is read without waiting, so the offline check runs as part of the tap.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }
}
