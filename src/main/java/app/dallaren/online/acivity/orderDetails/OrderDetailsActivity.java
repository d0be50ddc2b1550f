/*
 * Shows one order's lines, totals, shipping address and delivery status, and lets the customer
 * remove a line or rate the order. onCreate reads the OrderId, order_date and order_status extras,
 * then initViews binds the views, sets the starting visibility from the status and wires the
 * rating bar. When online, loadOrderDetails fetches the order by sales id and fills the header and
 * totals from the first OrderViewItem, and the line list from all of them. Deleting a line through
 * the adapter's callback sends quantity "0" through addToCart and reloads on success. Changing the
 * rating sends the whole-star value through submitRating. The rating and delete handlers each
 * create orderService again before calling it.
 */
package app.dallaren.online.acivity.orderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.OrderDetailsAdapter;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.model.addtocart.AddToCartResponse;
import app.dallaren.online.orderview.OrderViewItem;
import app.dallaren.online.util.NetworkUtils;
import app.dallaren.online.orderview.OrderViewResponse;
import app.dallaren.online.salesrating.SalesRatingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the bottom button and as the adapter's delete listener.
 */
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener, OrderDetailsAdapter.OnDeleteClickListener{
    private RecyclerView recyclerView;
    OrderDetailsAdapter adapter;
    private TextView orderIdText, orderDateText, grandTotalText;
    private  TextView grandTotal2Text, deliveryChargeText, grandTotalItemText;
    private  TextView deliveredDateText, deliveredItemText ;
    private LinearLayout deliveryLayout;
    private  View deliveryView;
    /**
     * Filled from the intent extras in onCreate before initViews reads orderStatus; orderId and
     * orderDate also feed the header text and the network calls.
     */
    private String orderId="", orderDate="", orderStatus="";
    private  TextView customerNameText, customerAddressText, customerCityText ;
    private LinearLayout bottomButtonLayout;
    private ApiService orderService;
    private TextView noDetailsText;
    private LinearLayout detailsLayout;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity_layout);

        // Defining back press button and title of the page
        Toolbar toolBar_mainPage = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolBar_mainPage);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolBarTitle = toolBar_mainPage.findViewById(R.id.toolbartitleHome);
            toolBarTitle.setText("Order Details");
            ImageView backBtn = toolBar_mainPage.findViewById(R.id.tool_bar_back);

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes back to the previous screen instead of starting MainActivity as the
                    // list screen's back icon does.
                    onBackPressed();
                }
            });
        }

        if (getIntent()!=null){
            Intent intent = getIntent();
            // These keys match the extras OrderListActivity puts, which always sends order_status
            // "0".
            orderId = intent.getStringExtra("OrderId");
            orderDate = intent.getStringExtra("order_date");
            orderStatus = intent.getStringExtra("order_status");
        }
        // Must come after the extras are read, because initViews branches on orderStatus and the
        // rating listener reads orderId.
        initViews();
        if (NetworkUtils.isNetworkAvailable()) {
            orderService = ApiClient.getRetrofit().create(ApiService.class);
            loadOrderDetails();
        }else {
            Toast.makeText(OrderDetailsActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            // The activity is not finished here, so it stays behind OOPsActivity with nothing
            // loaded.
            Intent intent = new Intent(OrderDetailsActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }


    }

    private void initViews(){
        recyclerView = findViewById(R.id.order_details_recycler);
        grandTotalText=findViewById(R.id.grandTotal);
        orderIdText = findViewById(R.id.order_details_id);
        orderDateText = findViewById(R.id.order_details_date);
        grandTotal2Text =findViewById(R.id.grandTotal2);
        deliveryChargeText = findViewById(R.id.delivery_charge);
        bottomButtonLayout = findViewById(R.id.linear_bottom_button);
        customerNameText = findViewById(R.id.customer_name);
        customerAddressText = findViewById(R.id.customer_address);
        customerCityText = findViewById(R.id.customer_city);
        grandTotalItemText = findViewById(R.id.grandTotalitem);
        deliveredDateText =  findViewById(R.id.deliverd_on_date);
        deliveredItemText =  findViewById(R.id.delivered_item);
        deliveryLayout = findViewById(R.id.linear_delivery);
        deliveryView = findViewById(R.id.view_delivery);
        detailsLayout = findViewById(R.id.linear_order_details_page);
        noDetailsText = findViewById(R.id.no_order_details_available);
        ratingBar = findViewById(R.id.rating_bar);

        // Only the bottom button layout is routed to onClick.
        bottomButtonLayout.setOnClickListener(this);

        // Status "1" starts with the no-details message and the details hidden; any other value
        // shows the details layout. A successful load later shows the details whatever the status.
        if (orderStatus.equalsIgnoreCase("1")){
            noDetailsText.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
        }else {
            noDetailsText.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser) {
                String rating = String.valueOf(ratingBar.getRating());
                // split takes a regex, so the dot is escaped; the whole-star part is kept, for
                // example 3.0 gives "3.0" and then "3", and 3.5 also gives "3".
                String chunk[] = rating.split("\\.");
                // TextUtils.isEmpty is true for both null and "", so a missing order id never
                // reaches the server.
                if (TextUtils.isEmpty(orderId)){
                    Toast.makeText(OrderDetailsActivity.this, "There is no order available", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        orderService = ApiClient.getRetrofit().create(ApiService.class);
                        submitRating(orderId, chunk[0]);
                    }else {
                        Toast.makeText(OrderDetailsActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(OrderDetailsActivity.this, OOPsActivity.class);
                        intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The switch handles only the bottom button, which opens MainActivity and closes this
        // screen.
        switch (v.getId()){
            case R.id.linear_bottom_button:
                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void loadOrderDetails() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "YOUR_API_LOGIN_KEY");
            // The sales id is the OrderId extra, not a value from the server.
            params.put("sales_id", orderId);
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            Call<OrderViewResponse> call = orderService.viewOrder(params);
            call.enqueue(new Callback<OrderViewResponse>() {
                @Override
                public void onResponse(Call<OrderViewResponse> call, Response<OrderViewResponse> response) {
                    // Retrofit gives a null body for a non-2xx response, so those cases show the
                    // same message as a network failure.
                    if (response.body() !=null){
                        OrderViewResponse detailsResponse= response.body();

                        Log.v("response", "response: "+detailsResponse.getSuccess()+" "+detailsResponse);
                        // Header, totals and address come only from the first element of
                        // getOrderViews; the full list feeds the adapter.
                        if (detailsResponse.getSuccess() ==1) {
                            noDetailsText.setVisibility(View.GONE);
                            detailsLayout.setVisibility(View.VISIBLE);

                            // Status "0" shows the delivery section; for example an item count of
                            // "3" gives "3 Items in this order". Any other status hides both the
                            // section and its divider view.
                            if (orderStatus.equalsIgnoreCase("0")){
                                deliveryLayout.setVisibility(View.VISIBLE);
                                deliveryView.setVisibility(View.VISIBLE);
                                deliveredDateText.setText("Delivered ".concat(detailsResponse.getOrderViews().get(0).getDeliveredDate()));
                                deliveredItemText.setText(detailsResponse.getOrderViews().get(0).getItemCount().concat(" Items in this order"));
                            }else {
                                deliveryLayout.setVisibility(View.GONE);
                                deliveryView.setVisibility(View.GONE);
                            }

                            // Total Amount
                            if (detailsResponse.getOrderViews().get(0).getGrandTotal().contains(".")) {
                                grandTotalText.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getGrandTotal()));
                                grandTotal2Text.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getGrandTotal()));
                            } else {
                                grandTotalText.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getGrandTotal()).concat(".00"));
                                grandTotal2Text.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getGrandTotal()).concat(".00"));
                            }

                            // Result unused; throws if the total is not a number
                            Float.parseFloat(detailsResponse.getOrderViews().get(0).getGrandTotal());

                            // Delivery Charge
                            if (detailsResponse.getOrderViews().get(0).getShippingCharge().contains(".")) {
                                deliveryChargeText.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getShippingCharge()));
                            } else {
                                deliveryChargeText.setText("\u20B9 ".concat(detailsResponse.getOrderViews().get(0).getShippingCharge()).concat(".00"));
                            }
                            customerNameText.setText(detailsResponse.getOrderViews().get(0).getShippingName());
                            customerAddressText.setText(detailsResponse.getOrderViews().get(0).getShippingAddress());
                            // City and pincode are joined with a hyphen, so city X and pincode Y
                            // read "X-Y".
                            customerCityText.setText(detailsResponse.getOrderViews().get(0).getShippingCity().concat("-").concat(detailsResponse.getOrderViews().get(0).getShippingPincode()));

                            // Item Count
                            grandTotalItemText.setText("Total Amount (".concat(detailsResponse.getOrderViews().get(0).getItemCount()).concat(" Items):"));
                            // Result unused; throws if the MRP total is not a number
                            Float.parseFloat(detailsResponse.getOrderViews().get(0).getGrandTotalMrp());

                            // The order number and date come from the intent extras, not from the
                            // response.
                            orderIdText.setText("Order # ".concat(orderId));
                            orderDateText.setText("Ordered on ".concat(orderDate));

                            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDetailsActivity.this, RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);

                            // Each load builds a new adapter over the full list and registers this
                            // activity for deletes, so a reload after a delete replaces the old
                            // list.
                            adapter = new OrderDetailsAdapter(detailsResponse.getOrderViews(), OrderDetailsActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.setDeleteClickListener(OrderDetailsActivity.this);
                        } else {
                            // A success value other than 1 hides the details and keeps
                            // noDetailsText's current text.
                            noDetailsText.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.GONE);
                        }

                    }else {
                        noDetailsText.setVisibility(View.VISIBLE);
                        detailsLayout.setVisibility(View.GONE);
                        noDetailsText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<OrderViewResponse> call, Throwable t) {
                    noDetailsText.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.GONE);
                    noDetailsText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the call land here; the parse calls
            // inside onResponse run later and are not covered.
            noDetailsText.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            noDetailsText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
            e.printStackTrace();
        }
    }

    /**
     * As the cart's delete: sets the line's quantity to "0" in the order's sale through addToCart,
     * then reloads the order.
     */
    @Override
    public void onDeleteClick(List<OrderViewItem> orderViewItems, int position) {
        if (NetworkUtils.isNetworkAvailable()) {
            orderService = ApiClient.getRetrofit().create(ApiService.class);
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "YOUR_API_LOGIN_KEY");
            params.put("client_id", "0");
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            params.put("sales_id", orderId);
            // Product and variant ids come from the tapped row, and the sales id comes from this
            // screen's order.
            params.put("product_id", orderViewItems.get(position).getProductId());
            params.put("product_varient_id", orderViewItems.get(position).getProductVariantId());
            params.put("quantity", "0");
            orderService.addToCart(params).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    if (response.body() != null) {
                        // The message from the first entry of getAddToCartList is shown before the
                        // success check, so the server's text appears whether or not the removal
                        // worked.
                        Toast.makeText(OrderDetailsActivity.this, response.body().getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.body().getSuccess() == 1) {
                            // Reloading runs a new viewOrder request, which rebuilds the totals
                            // and the adapter.
                            loadOrderDetails();
                        }
                    }
                }
                // A failed delete request gives no feedback, and the list is left as it was.
                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                }
            });
        } else {
            // Offline, this path only shows a toast, while the load and rating paths also open
            // OOPsActivity.
            Toast.makeText(OrderDetailsActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the whole-star rating for one order. Only success 1 gives feedback, a toast. Any other
     * success value, a null value from response.body(), or a call to onFailure() passes silently.
     */
    private void submitRating(String salesId, String rating) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "YOUR_API_LOGIN_KEY");
            params.put("sales_id", salesId);
            // rating is the integer part produced by the rating listener, for example "4".
            params.put("rating", rating);
            // Uses the orderService the rating listener has just created.
            Call<SalesRatingResponse> call = orderService.salesRating(params);
            call.enqueue(new Callback<SalesRatingResponse>() {
                @Override
                public void onResponse(Call<SalesRatingResponse> call, Response<SalesRatingResponse> response) {
                    if (response.body() !=null){
                        SalesRatingResponse salesRatingResponse = response.body();

                        Log.v("response", "response: "+salesRatingResponse.getSuccess()+" "+salesRatingResponse);
                        if (salesRatingResponse.getSuccess() ==1) {
                            Toast.makeText(OrderDetailsActivity.this, "Thanks for the rating", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<SalesRatingResponse> call, Throwable t) {
                }

            });
        } catch (Exception e) {
            // Only exceptions raised while building or queuing the call land here, and they are
            // only printed.
            e.printStackTrace();
        }
    }

}
