/*
 * Shows the customer's orders as a vertical list fetched from the server, and sends taps on a
 * row's status or details control to the matching screen. onCreate sets up the toolbar and binds
 * the views through initViews. Only when the network check passes does it create the ApiService
 * and call loadOrders; otherwise it shows a toast and opens OOPsActivity. loadOrders queues an
 * asynchronous request keyed by the customer id held by DallaRenApplication. Its callback either
 * builds an OrderListAdapter and registers this activity as both click listeners, or shows the
 * empty text. The click callbacks read the sales id, and for details the date, from the list the
 * adapter passes back.
 */
package app.dallaren.online.acivity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.OrderListAdapter;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.orderDetails.OrderDetailsActivity;
import app.dallaren.online.acivity.orderStatus.OrderStatusActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.util.NetworkUtils;
import app.dallaren.online.sales.OrderListResponse;
import app.dallaren.online.sales.Sale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter listener interfaces so the adapter can call back into this activity;
 * they take effect only after a successful load registers them.
 */
public class OrderListActivity extends AppCompatActivity implements OrderListAdapter.OnStatusClickListener, OrderListAdapter.OnDetailsClickListener{
    /**
     * Set in onCreate only when the network check passes; loadOrders depends on it being set
     * before it runs.
     */
    private ApiService orderService;
    private OrderListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shown when the server reports no orders or when the request fails; it is hidden again on a
     * successful load.
     */
    private TextView emptyText;

    @Override
    public void onStatusClick(List<Sale> order, int position) {
        Intent intent = new Intent(OrderListActivity.this, OrderStatusActivity.class);
        // The sales id of the tapped row is passed under "sales_id"; position indexes the same
        // list the adapter was built from.
        intent.putExtra("sales_id", order.get(position).getSalesId());
        startActivity(intent);
    }

    @Override
    public void onDetailsClick(List<Sale> order, int position) {
        Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
        // These extra keys must match the ones OrderDetailsActivity reads in its onCreate.
        intent.putExtra("OrderId", order.get(position).getSalesId());
        intent.putExtra("order_date", order.get(position).getSalesDate());
        // A fixed "0" makes OrderDetailsActivity show the details layout together with the
        // delivered date and item count.
        intent.putExtra("order_status", "0");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity_layout);

        // Defining back press button and title of the page
        Toolbar toolBar_mainPage = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolBar_mainPage);
        if (getSupportActionBar() != null) {
            // The default up arrow, home icon and title are hidden so the custom title text and
            // back icon are the only toolbar controls.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolBarTitle = toolBar_mainPage.findViewById(R.id.toolbartitleHome);
            toolBarTitle.setText("Order List");
            ImageView backBtn = toolBar_mainPage.findViewById(R.id.tool_bar_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*
                    *Intent is for back to Main/home Screen*/
                    Intent intent = new Intent(OrderListActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing after starting MainActivity drops this screen from the back stack.
                    finish();
                }
            });
        }
        // Must run before loadOrders, because its callbacks write to emptyText and recyclerView.
        initViews();

        if (NetworkUtils.isNetworkAvailable()) {
            orderService = ApiClient.getRetrofit().create(ApiService.class);
            loadOrders();
        } else {
            Toast.makeText(OrderListActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            // In this branch the activity is not finished, so it stays behind OOPsActivity with no
            // list loaded.
            Intent intent = new Intent(OrderListActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.order_list_recycler);
        emptyText = findViewById(R.id.no_order_available);
    }

    private void loadOrders() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "YOUR_API_LOGIN_KEY");
            // client_id is always "0"; customer_id is the application's customer id turned into a
            // string.
            params.put("client_id", "0");
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            Call<OrderListResponse> call = orderService.orderList(params);
            // The request runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can update views directly.
            call.enqueue(new Callback<OrderListResponse>() {
                @Override
                public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                    // Retrofit gives a null body for a non-2xx response, so every HTTP error
                    // status ends up with the same message.
                    if (response.body() != null) {
                        OrderListResponse orderResponse = response.body();

                        Log.v("response", "response: "+orderResponse.getSuccess()+" "+ orderResponse);
                        // Any success value other than 1 only reveals emptyText, keeping whatever
                        // text the layout gives it.
                        if (orderResponse.getSuccess() == 1) {

                            emptyText.setVisibility(View.GONE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderListActivity.this, RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);

                            // The adapter gets the response's order list; the listeners are
                            // attached after setAdapter and receive that same list back on each
                            // tap.
                            adapter = new OrderListAdapter(orderResponse.getOrders(), OrderListActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.setStatusClickListener(OrderListActivity.this);
                            adapter.setDetailsClickListener(OrderListActivity.this);
                        }
                        else {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<OrderListResponse> call, Throwable t) {
                    // Network or parsing failures show the same message as a null body.
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the call land here; errors inside
            // the callbacks happen later and are not caught.
            e.printStackTrace();
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("404 "+"\n Oops,  Sorry we can't find the page!");
        }
    }

}
