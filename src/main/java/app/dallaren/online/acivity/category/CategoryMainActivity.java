/*
 * Lists categories and opens the subcategory screen for a tapped one, using a request that carries
 * no product range id. onCreate sets up the toolbar and binds views from the
 * activity_category_by_product_range layout. Then, only when the network is reported available, it
 * creates the API service and calls loadCategories; otherwise it starts OOPsActivity with a
 * no-connection message. A response whose success flag is 1 fills the recycler through a
 * CategoryAdapter whose taps come back to onCategoryClick, and every other outcome shows
 * noCategoryText instead.
 */
package app.dallaren.online.acivity.category;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.subCategory.SubCategoryActivity;
import app.dallaren.online.adapter.CategoryAdapter;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.model.category.CategoryItem;
import app.dallaren.online.model.category.CategoryResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMainActivity extends AppCompatActivity implements CategoryAdapter.CategoryClickListener {


    /**
     * Set in onCreate only when the network is available; loadCategories needs it to be set first.
     */
    private ApiService apiService;

    // data
    private CategoryAdapter categoryAdapter;

    // Views
    private RecyclerView categoryRecycler;

    /**
     * Fallback view shown whenever the list cannot be displayed.
     */
    private TextView noCategoryText;

    private void initViews(){

        categoryRecycler=findViewById(R.id.category_producrt_recycler);
        noCategoryText=findViewById(R.id.no_category_available);

    }

    /**
     * Asynchronous: the recycler is filled only from the callback, after this method has returned.
     */
    private void loadCategories(){
try {
    Map<String, String> input = new HashMap<>();
    input.put("api_login_key", "YOUR_API_LOGIN_KEY");
    input.put("client_id", "0");

    // Retrofit runs these callbacks on the Android main thread, so views can be updated here
    // directly.
    apiService.categoryList(input).enqueue(new Callback<CategoryResponse>() {
        @Override
        public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

            // A null body comes from a non-2xx response and is shown as a not-found message.
            if(response.body()!=null){

                CategoryResponse categoryResponse = response.body();

                Log.v("response", "response: " + categoryResponse.getSuccess() + " " + categoryResponse);


                // Any success value other than 1 shows noCategoryText with its layout text
                // unchanged.
                if (categoryResponse.getSuccess() == 1) {

                    noCategoryText.setVisibility(View.GONE);

                    LinearLayoutManager llm=new LinearLayoutManager(CategoryMainActivity.this, LinearLayoutManager.VERTICAL,false);

                    categoryRecycler.setLayoutManager(llm);

                    categoryRecycler.setHasFixedSize(true);

                    categoryRecycler.setNestedScrollingEnabled(false);

                    // The adapter is replaced on every successful load, and the listener set after
                    // it routes taps to onCategoryClick.
                    categoryAdapter=new CategoryAdapter(categoryResponse.getCategoryList(),CategoryMainActivity.this);

                    categoryRecycler.setAdapter(categoryAdapter);

                    categoryAdapter.setListener(CategoryMainActivity.this);


                } else {
                    noCategoryText.setVisibility(View.VISIBLE);
                }
            }else{

                noCategoryText.setVisibility(View.VISIBLE);
                noCategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
            }


        }

        @Override
        public void onFailure(Call<CategoryResponse> call, Throwable t) {

            // Transport or conversion errors get the same message as a null body.
            noCategoryText.setVisibility(View.VISIBLE);
            noCategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
        }
    });
}catch (Exception e){
    // Only exceptions raised while building or enqueuing the request reach this block, because the
    // callback code runs later.
    e.printStackTrace();

    noCategoryText.setVisibility(View.VISIBLE);
    noCategoryText.setText("404 \n Oops,  Sorry we can't find the page!");
}
    }

    /**
     * Passes the tapped item's range id and id to SubCategoryActivity.
     */
    @Override
    public void onCategoryClick(List<CategoryItem> categoryItem, int position) {

        Intent intent = new Intent(CategoryMainActivity.this, SubCategoryActivity.class);
        intent.putExtra("product_range_id", categoryItem.get(position).getProductRangeId());
        intent.putExtra("product_id", categoryItem.get(position).getId());
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_by_product_range);
        Toolbar toolbar=findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!= null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            TextView textView=(TextView)toolbar.findViewById(R.id.toolbartitleHome);
            textView.setText("Category");

            // The action bar's own home button is hidden, so this image navigates to MainActivity
            // and finishes this screen.
            ImageView imageView=(ImageView)toolbar.findViewById(R.id.tool_bar_back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(CategoryMainActivity.this, MainActivity.class);

                    startActivity(intent);
                    finish();
                }
            });

        }


        initViews();
        if(NetworkUtils.isNetworkAvailable()){
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadCategories();
        }else {
            // This activity is not finished, so it remains beneath OOPsActivity with an empty
            // list.
            Intent intent=new Intent(CategoryMainActivity.this, OOPsActivity.class);
            intent.putExtra("message","No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }

    }
}
