/*
 * Shows the products for a category and product range passed in by the launching intent, fetched
 * with one Retrofit call. onCreate sets up the toolbar, binds the views, reads the two ids from
 * the intent, and only when the network check passes creates the ApiService and calls
 * loadSubCategories; otherwise it opens the OOPs screen. The response callback either fills the
 * RecyclerView with a ProductVariantAdapter and shows the add-more row, or shows the empty-state
 * text and hides that row. Taps on a product come back through onProductAction, which opens the
 * details screen for that product and variant.
 */
package app.dallaren.online.acivity.subCategory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.ProductVariantAdapter;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.productDertails.ProductDetailsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.productlist.Product;
import app.dallaren.online.productlist.ProductListResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCategoryActivity extends AppCompatActivity implements ProductVariantAdapter.OnProductActionListener,
        View.OnClickListener {
    /**
     * Created in onCreate only when the network check passes, so it stays null on the offline
     * path, where loadSubCategories is never called.
     */
    private ApiService apiService;
    private RecyclerView recyclerView;
    private TextView noSubcategoryText;
    /**
     * The empty defaults are replaced by the intent extras in onCreate; getStringExtra gives null
     * for a missing extra, so either id can be null when it goes into the request map.
     */
    private String productId = "";
    private String productRangeId = "";
    /**
     * Replaced by a fresh adapter on each successful reply.
     */
    private ProductVariantAdapter adapter;
    private LinearLayout addMoreLayout;

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.sub_category_recycler);
        addMoreLayout = (LinearLayout) findViewById(R.id.linear_add_more);
        noSubcategoryText = (TextView) findViewById(R.id.no_subcategory_available);

        // The activity handles this click itself; onClick tells it apart by view id.
        addMoreLayout.setOnClickListener(this);

    }
    /**
     * Builds the form parameters, enqueues the product-list call and, once it answers, switches
     * between the list with the add-more row and the empty-state text.
     */
    private void loadSubCategories() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "API_LOGIN_KEY_PLACEHOLDER");
            params.put("client_id", "0");
            // Both ids come from the launching intent as read in onCreate, so initViews and the
            // intent reads must run before this method.
            params.put("product_range_id", productRangeId);
            params.put("category_id", productId);

            // The handler that takes a Throwable shows the same 404 text as a null body() result and
            // a caught exception.
            apiService.productList(params).enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable throwable) {
                    noSubcategoryText.setVisibility(View.VISIBLE);
                    addMoreLayout.setVisibility(View.GONE);
                    noSubcategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
                }

                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    // Retrofit gives a null body for non-2xx replies as well as for an empty
                    // reply, so both land in the 404 branch below.
                    if(response.body() != null){
                        ProductListResponse productResponse = response.body();
                        Log.v("response","response: "+productResponse.getSuccess()+" "+productResponse);
                        // Only a success value of 1 shows the list; any other value shows the
                        // empty-state view without setting its text, so it keeps whatever text it
                        // already holds.
                        if(productResponse.getSuccess() == 1){
                            noSubcategoryText.setVisibility(View.GONE);
                            addMoreLayout.setVisibility(View.VISIBLE);

                            // The layout manager and adapter are set again on every successful
                            // reply rather than once in initViews.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SubCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            // Turns off nested scrolling so the RecyclerView does not join scroll
                            // handling with a parent view.
                            recyclerView.setNestedScrollingEnabled(false);
                            // The listener is set after the adapter is attached; taps then reach
                            // onProductAction with the adapter's list and the tapped position.
                            adapter = new ProductVariantAdapter(productResponse.getProducts(),  SubCategoryActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.setListener(SubCategoryActivity.this);
                        }else{
                            noSubcategoryText.setVisibility(View.VISIBLE);
                            addMoreLayout.setVisibility(View.GONE);

                        }
                    }else{
                        noSubcategoryText.setVisibility(View.VISIBLE);
                        addMoreLayout.setVisibility(View.GONE);
                        noSubcategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }
            });

        } catch (Exception e) {
            // Catches only exceptions thrown while the request is built or enqueued; errors that
            // arrive later go to onFailure instead.
            e.printStackTrace();
            noSubcategoryText.setVisibility(View.VISIBLE);
            addMoreLayout.setVisibility(View.GONE);
            noSubcategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
        }
    }

    /**
     * list is the product list held by the adapter and adapterPosition indexes it, so a position
     * outside the list makes get throw.
     */
    @Override
    public void onProductAction(List<Product> list, int adapterPosition) {

        Intent intent = new  Intent(this, ProductDetailsActivity.class);
        intent.putExtra("product_id",list.get(adapterPosition).getProductId());
        // The extra keys are spelled as written here, and a receiving screen has to use the same
        // spelling.
        intent.putExtra("product_varient_id",list.get(adapterPosition).getProductVariantId());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.linear_add_more) {
            startActivity(new Intent(this, MainActivity.class));
            // finish drops this screen, so Back from the main screen does not return here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The title view and back button are looked up inside the toolbar's own layout, and
            // only when an action bar was set.
            final TextView toolbartitle = ((TextView) toolbar.findViewById(R.id.toolbartitleHome));

            toolbartitle.setText("Product List");
            ImageView toolBackButton = toolbar.findViewById(R.id.tool_bar_back);

            toolBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs the default back handling and then finish.
                    SubCategoryActivity.super.onBackPressed();
                    finish();
                }
            });

        }

        initViews();

        if(getIntent() != null){
            Intent intent = getIntent();
            productId = intent.getStringExtra("product_id");
            productRangeId = intent.getStringExtra("product_range_id");
        }

        // The network check gates both the ApiService creation and the request.
        if(NetworkUtils.isNetworkAvailable()){
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadSubCategories();
        }else{
            Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this,OOPsActivity.class);
            intent.putExtra("message","No Internet Access \n Please Check the Connection .");
            // This activity is not finished here, so it stays on the back stack behind the OOPs
            // screen.
            startActivity(intent);

        }

    }
}
