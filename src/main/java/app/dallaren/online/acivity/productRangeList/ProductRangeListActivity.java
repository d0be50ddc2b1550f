/*
 * Shows the product ranges returned by the productRangeList call in a grid and opens
 * CategoryByProductRangeActivity for the tapped range. onCreate inflates the layout, sets up the
 * toolbar and binds the grid and the empty-state text. Only after that, and only when a network is
 * available, does it create the ApiService and start the request. The asynchronous callback then
 * either fills the grid or shows the empty-state text. Without a network it opens OOPsActivity
 * with a message instead of loading anything.
 */
package app.dallaren.online.acivity.productRangeList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.CategoryGridAdapter;
import app.dallaren.online.acivity.category.CategoryByProductRangeActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.productrange.ProductRangeListResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ProductRangeListActivity extends AppCompatActivity {

    // widgets
    private GridView gridView;
    /**
     * Shown when the request fails, returns no body or reports any success code other than 1. It
     * is hidden when the ranges load.
     */
    private TextView noProductText;

    // network api call
    private ApiService apiService;

    // bind layout view on item
    private void bindViews() {
        // Must run before loadProductRanges, because the request callbacks write to both of these
        // views.
        gridView = (GridView) findViewById(R.id.grid_product_range);
        noProductText = (TextView) findViewById(R.id.no_product_range_available);
    }

    private void loadProductRanges() {

        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            param.put("store_type_id", "");
            param.put("client_id", "0");

            // enqueue runs the call off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, so the callbacks may touch views
            // directly. The surrounding try only catches errors thrown while building or queuing
            // the call, not errors raised later in the callbacks.
            Call<ProductRangeListResponse> result = apiService.productRangeList(param);
            result.enqueue(new Callback<ProductRangeListResponse>() {
                @Override
                public void onResponse(Call<ProductRangeListResponse> call, Response<ProductRangeListResponse> response) {
                    if (response.body() != null) {
                        ProductRangeListResponse productRangeResponse = response.body();

                        Log.v("response", "response: " + productRangeResponse.getSuccess() + " " + productRangeResponse);

                        // The default label comes first but still matches every success value
                        // other than 1; the order of labels does not change which branch runs.
                        switch (productRangeResponse.getSuccess()) {
                            default:
                                noProductText.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                               noProductText.setVisibility(View.GONE);
                                // The adapter gets the same list that onItemClick indexes below,
                                // so a grid position maps to the same range in both.
                                CategoryGridAdapter adapter = new CategoryGridAdapter(ProductRangeListActivity.this, productRangeResponse.getProductRanges());
                                adapter.notifyDataSetChanged();
                                gridView.setAdapter(adapter);

                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        Intent intent=new Intent(ProductRangeListActivity.this, CategoryByProductRangeActivity.class);
                                        // Passes the tapped range's id under the extra key
                                        // product_id.
                                        intent.putExtra("product_id",productRangeResponse.getProductRanges().get(position).getRangeId());
                                        startActivity(intent);
                                    }
                                });

                                break;
                        }

                    } else {
                        // A response without a body, such as one with an HTTP error status, ends
                        // here with the same message as a failed call.
                        noProductText.setVisibility(View.VISIBLE);
                        noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<ProductRangeListResponse> call, Throwable throwable) {
                    noProductText.setVisibility(View.VISIBLE);
                    noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception e) {
            noProductText.setVisibility(View.VISIBLE);
            noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_range_list_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);

        // The title and the back button listener are set up only inside this check. When getSupportActionBar()
        // returns null, the title keeps its layout text and the back image has no listener.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView titleText=(TextView) toolbar.findViewById(R.id.toolbartitleHome);
            titleText.setText("Product Range List");
            ImageView backButton = (ImageView) toolbar.findViewById(R.id.tool_bar_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going back opens MainActivity and finishes this screen, so this activity is
                    // not left in the back stack.
                    Intent intent=new Intent(ProductRangeListActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }// bind widgets view to item
        bindViews();


        // network api call
        if (NetworkUtils.isNetworkAvailable()) {
            // apiService must be set before loadProductRanges runs, because that method reads the
            // field.
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadProductRanges();
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            // This activity is not finished here, so it stays beneath OOPsActivity with an empty
            // grid.
            Intent intent = new Intent(ProductRangeListActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }

    }

}
