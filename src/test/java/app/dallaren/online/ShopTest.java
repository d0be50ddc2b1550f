/*
 * Base class for the Robolectric tests of the shop app. It starts one server for the whole test
 * JVM, and its helpers wait for network results, log in, call the API directly, toggle
 * connectivity, rebind rows and read text. DallaRenApplication's static ids carry state between
 * these helpers: params reads the customer id, and addToCart stores the returned sale id as the
 * payment id. placeOrder resets the payment id to 0 after the order is placed. Tests that call the
 * API helpers therefore log in first, so that the parameters carry a customer.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the server's stand-in on 127.0.0.1, started once for
 * all tests and named to the app through the "api.base.url" property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * The field is static, so every subclass shares one server.
     */
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs once per test class, and the null check makes later classes reuse the
        // first server and its URL. Port 0 lets the system pick a free port, so url() is read back
        // from the server.
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("api.base.url", server.url());
        }
    }

    /**
     * Idles the main looper, where the app's network callbacks arrive, until the condition holds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each attempt idles the looper first, so callbacks already posted run before the check.
        // 500 tries with 20 ms sleeps allow about 10 s in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }

    /** Logs the customer in through the login screen, as LoginTest does. */
    protected static void login(String mobile) throws Exception {
        LoginWithMobileNumberActivity login = Robolectric.setupActivity(LoginWithMobileNumberActivity.class);
        ((EditText) login.findViewById(R.id.mobile_number)).setText(mobile);
        login.findViewById(R.id.login_mobile).performClick();
        waitUntil(login::isFinishing);
        // This takes the OTP intent off Robolectric's queue of started activities, so a later
        // check on started activities does not find it.
        shadowOf(login).getNextStartedActivity();   // the OTP screen, which LoginTest covers
    }

    /** The parameters every screen sends for the logged-in customer, and the given ones. */
    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // These fixed values go into every request. Given pairs are put after them, so a given key
        // replaces its fixed value, and an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        map.put("api_login_key", "12345");
        map.put("client_id", "0");
        map.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected static ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    /** Sets a variant's quantity in the open sale as the product list does, keeping the sale id as it does. */
    protected static void addToCart(String productId, String variantId, String quantity) throws Exception {
        // execute() runs the call synchronously, so no waitUntil is needed. The first call sends
        // sales_id 0, and the id in the reply is kept for the calls that follow.
        String sale = api().addToCart(params("sales_id", String.valueOf(DallaRenApplication.getPaymentId()),
                "product_id", productId, "product_varient_id", variantId, "quantity", quantity))
                .execute().body().getAddToCartList().get(0).getSalesId();
        DallaRenApplication.setPaymentId(Integer.parseInt(sale));
    }

    /**
     * Puts one of each variant (product id = variant id / 100 in the seed data) in the open sale
     * and places it with the parameters DeliveryAddressActivity sends; returns the order's id.
     */
    protected static String placeOrder(String... variantIds) throws Exception {
        for (String variant : variantIds) {
            // The product id is the variant id divided by 100: variant "302" gives product "3".
            addToCart(String.valueOf(Integer.parseInt(variant) / 100), variant, "1");
        }
        String sale = String.valueOf(DallaRenApplication.getPaymentId());
        int placed = api().addToCartAddress(params("sales_id", sale, "name", "Asha Rao", "address", "7 Lake Road",
                "landmark", "Bus Stand", "city", "1", "state_id", "2", "pincode", "560001", "mobile", "9876543210",
                "payment_mode", "1", "delivery_type", "1", "slot_type", "", "time_slot_id", "")).execute().body().getSuccess();
        // The call must report success as 1.
        assertEquals(1, placed);
        // The reset makes the next addToCart send sales_id 0 again.
        DallaRenApplication.setPaymentId(0);
        return sale;
    }

    /** Takes the network away and returns it, for {@link #online}. */
    protected static NetworkInfo offline() {
        // The previous network is returned so that online can restore it. A null active network is
        // what connectivity checks see as offline.
        ConnectivityManager connectivity = (ConnectivityManager) DallaRenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    protected static void online(NetworkInfo network) {
        shadowOf((ConnectivityManager) DallaRenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Binds the holder of the list's row to the position, as scrolling does with a recycled row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void rebind(RecyclerView list, int row, int position) {
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(list.getChildAt(row)), position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The lookup searches the whole window through its decor view.
     */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
