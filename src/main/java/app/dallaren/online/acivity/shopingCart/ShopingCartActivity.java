/*
 * Shows the customer's cart and lets the user change quantities, remove items, clear the cart or
 * move on to payment. loadCart fetches the order through viewOrder using the customer id and sales
 * id held by DallaRenApplication, and on success fills the total, the savings line and a
 * CartAdapter list. The adapter calls back into onIncrease, onDecrease and onRemove, which send a
 * quantity through updateCartItem. updateCartItem stores the sales id the server returns and then
 * reloads the cart, and clearCart likewise reloads once the server clears the sale. Every request
 * reads the apiService field, so each entry point creates the service just before calling.
 */
package app.dallaren.online.acivity.shopingCart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.adapter.CartAdapter;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.paymetOption.PaymentOptionActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.model.addtocart.AddToCartResponse;
import app.dallaren.online.orderview.OrderViewItem;
import app.dallaren.online.orderview.OrderViewResponse;
import app.dallaren.online.model.status.StatusResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler and as the CartAdapter quantity and removal listener, so every
 * cart change goes through this activity rather than through the adapter.
 */
public class ShopingCartActivity extends AppCompatActivity implements View.OnClickListener, CartAdapter.QuantityIncreaseListener, CartAdapter.QuantityDecreaseListener, CartAdapter.RemoveItemListener {

    // widgets
    private TextView totalText, savingsText, clearAllButton;

    private Button checkoutButton;
    private RecyclerView cartRecycler;
    /**
     * In loadCart, emptyText and bottomLayout are always toggled together: the empty message shows
     * when the totals bar is hidden, and the reverse.
     */
    TextView emptyText;
    LinearLayout bottomLayout;

    // list adapter
    private CartAdapter cartAdapter;
    // network api call
    private ApiService apiService;

    // bind layout view on item
    private void bindViews() {
        // bindViews must run before loadCart, because loadCart's callbacks write to these views.
        cartRecycler = (RecyclerView) findViewById(R.id.shoping_cart_recycler);
        checkoutButton = (Button) findViewById(R.id.checkout_button);
        clearAllButton = (TextView) findViewById(R.id.clear_all);
        totalText = (TextView) findViewById(R.id.shoppingCartTotal);
        savingsText = (TextView) findViewById(R.id.shopingCartSave);
        emptyText=(TextView) findViewById(R.id.no_shoping_cart_available);
        bottomLayout=(LinearLayout) findViewById(R.id.shoping_cart_bottom);

        checkoutButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);

    }

    private void clearCart() {

        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            param.put("client_id", "0");
            // The sale is identified by the customer id and by the value from
            // DallaRenApplication.getPaymentId, which is sent as sales_id here and in the other
            // requests.
            param.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            param.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));

            Call<StatusResponse> result = apiService.customerClearSales(param);
            result.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                    if (response.body() != null) {
                        StatusResponse statusResponse = response.body();

                        Log.v("response", "response: " + statusResponse.getSuccess() + " " + statusResponse);

                        // Only success 1 is acted on; any other code leaves the screen unchanged
                        // and shows no message.
                        switch (statusResponse.getSuccess()) {
                            case 1:
                                // The cleared rows go only once the server has cleared them.
                                cartRecycler.setVisibility(View.GONE);
                                // Nothing in this class sets the recycler visible again, so after
                                // a clear it stays hidden even if the reload returns rows.
                                if (NetworkUtils.isNetworkAvailable()) {
                                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                                    loadCart();
                                } else {
                                    Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                    } else {
                        Toast.makeText(ShopingCartActivity.this, "Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                    Log.v("response error", "Failure: " + throwable.getMessage());
                    Toast.makeText(ShopingCartActivity.this, "Technical issue", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends one row's quantity through the addToCart endpoint; the same call serves increase,
     * decrease and removal, with removal passing quantity 0. On success it adopts the sales id the
     * server returns and reloads the whole cart rather than editing the rows already shown.
     */
    private void updateCartItem(String productId, String varientId, final String quantity) {

        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            param.put("client_id", "0");
            param.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            param.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
            param.put("product_id", productId);
            param.put("product_varient_id", varientId);
            param.put("quantity", quantity);

            Call<AddToCartResponse> result = apiService.addToCart(param);
            result.enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    if (response.body() != null) {
                        AddToCartResponse addToCartResponse = response.body();

                        Log.v("response", "response: " + addToCartResponse.getSuccess() + " " + addToCartResponse);

                        // default matches every code except 1 and shows the server's first message
                        // without changing any stored state.
                        switch (addToCartResponse.getSuccess()) {
                            default:
                                Toast.makeText(ShopingCartActivity.this, addToCartResponse.getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(ShopingCartActivity.this, addToCartResponse.getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                // The returned sales id replaces the stored one before loadCart
                                // runs, so the reload asks for the sale the server just updated.
                                // That id string must parse as an int.
                                DallaRenApplication.setPaymentId(Integer.parseInt(addToCartResponse.getAddToCartList().get(0).getSalesId()));
                                if (NetworkUtils.isNetworkAvailable()) {
                                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                                    loadCart();
                                } else {
                                    Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                    } else {
                        Toast.makeText(ShopingCartActivity.this, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable throwable) {
                    Log.v("response error", "Failure: " + throwable.getMessage());
                    Toast.makeText(ShopingCartActivity.this, "Technical issue", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current order and redraws the cart. It is the only place that fills the list and
     * the totals, so every successful change ends by calling it.
     */
    private void loadCart() {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            // Reads the sales id from DallaRenApplication, which updateCartItem may have just
            // replaced.
            param.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
            param.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));

            Call<OrderViewResponse> result = apiService.viewOrder(param);
            result.enqueue(new Callback<OrderViewResponse>() {
                @Override
                public void onResponse(Call<OrderViewResponse> call, Response<OrderViewResponse> response) {
                    if (response.body() != null) {

                        OrderViewResponse orderViewResponse = response.body();

                        Log.v("response", "response: " + orderViewResponse.getSuccess() + " " + orderViewResponse);

                        // Any success code other than 1 is treated as an empty cart.
                        switch (orderViewResponse.getSuccess()) {
                            default:
                                emptyText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                emptyText.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                // Totals come from the first entry of the order list, while the
                                // whole list goes to the adapter below. The rupee sign is prefixed
                                // to the grand total string exactly as the server sent it.
                                totalText.setText("\u20B9 ".concat(orderViewResponse.getOrderViews().get(0).getGrandTotal()));
                                float sales=Float.parseFloat(orderViewResponse.getOrderViews().get(0).getGrandTotal());
                                float mrp=Float.parseFloat(orderViewResponse.getOrderViews().get(0).getGrandTotalMrp());
                                // Example: an MRP total of "250" and a grand total of "199.50"
                                // give a saving of 50.5, shown to the cent. Both strings must parse as floats.
                                float saving=mrp-sales;
                                // Multiplying by 100, rounding and dividing by 100f keeps two
                                // decimal places. For example, a raw saving of 50.499 becomes
                                // 5049.9, rounds to 5050 and prints as 50.5.
                                savingsText.setText("You saves \u20B9  "+String.valueOf(Math.round(saving * 100) / 100f));
                                // set adapter in recycler view
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ShopingCartActivity.this, LinearLayout.VERTICAL, false);
                                cartRecycler.setLayoutManager(mLayoutManager);
                                cartRecycler.setHasFixedSize(true);
                                cartRecycler.setNestedScrollingEnabled(false);
                                cartAdapter = new CartAdapter(orderViewResponse.getOrderViews(), ShopingCartActivity.this);
                                cartRecycler.setAdapter(cartAdapter);
                                // A new adapter is built on every load, so all three listeners
                                // must be attached again each time. This happens in the same
                                // main-thread callback, before any tap can reach the new rows.
                                cartAdapter.setIncreaseListener(ShopingCartActivity.this);
                                cartAdapter.setDecreaseListener(ShopingCartActivity.this);
                                cartAdapter.setRemoveListener(ShopingCartActivity.this);

                                break;
                        }

                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        emptyText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }
                @Override
                public void onFailure(Call<OrderViewResponse> call, Throwable throwable) {
                    emptyText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    emptyText.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });

        } catch (Exception e) {
            // Reached only for errors thrown while building or queuing the call; it shows the same
            // empty state as a failed request.
            emptyText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            emptyText.setText("404 \n Oops,  Sorry we can't find the page!");
            e.printStackTrace();
        }
    }

    @Override
    public void onIncrease(List<OrderViewItem> item, int position, String quantity) {
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            // The row is looked up by position in the list the adapter passes back, and the
            // quantity string the adapter supplies is sent unchanged.
            updateCartItem(item.get(position).getProductId(), item.get(position).getProductVariantId(), quantity);
        } else {
            Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDecrease(List<OrderViewItem> item, int position, String quantity) {
        if (NetworkUtils.isNetworkAvailable()) {
            // Same request as onIncrease; the adapter decides the quantity value.
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            updateCartItem(item.get(position).getProductId(), item.get(position).getProductVariantId(), quantity);
        } else {
            Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkout_button:
                // Starts the payment screen without extras and keeps this activity open beneath
                // it.
                startActivity(new Intent(ShopingCartActivity.this, PaymentOptionActivity.class));
                break;

            case R.id.clear_all:
                if (NetworkUtils.isNetworkAvailable()) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    // clearCart uses the sales id stored in DallaRenApplication to choose which
                    // sale to clear.
                    clearCart();
                } else {
                    Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoping_cart_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView titleText = (TextView) toolbar.findViewById(R.id.toolbartitleHome);
            titleText.setText("Shoping Cart");
            ImageView backButton = (ImageView) toolbar.findViewById(R.id.tool_bar_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopingCartActivity.super.onBackPressed();
                    finish();
                }
            });
        }// bind widgets view to item
        bindViews();
        // network api call
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadCart();
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            // This activity is not finished, so it remains beneath OOPsActivity with an empty
            // list.
            Intent intent = new Intent(ShopingCartActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }


    }

    @Override
    public void onRemove(List<OrderViewItem> item, int position) {
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            // Removal is sent as an update with quantity 0, through the same path as the quantity
            // buttons.
            updateCartItem(item.get(position).getProductId(), item.get(position).getProductVariantId(), "0");
        } else {
            Toast.makeText(ShopingCartActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }

    }
}
