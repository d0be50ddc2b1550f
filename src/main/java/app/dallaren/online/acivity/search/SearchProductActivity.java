/*
 * Lets the user search products: a text field offers autocomplete suggestions, and a picked
 * suggestion runs a search whose results fill a RecyclerView. With a network, onCreate binds the
 * views and loads the suggestion list once through searchProductList without a search value,
 * storing only the names in suggestions. Each text change rebuilds the drop-down adapter from that
 * list. Picking an entry trims the text and calls searchProducts, which hits the same endpoint
 * with search_value set and shows the returned items through ProductAdapter. A clear icon tracks
 * whether the field has text, and the back icon returns to the previous screen.
 */
package app.dallaren.online.acivity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.adapter.ProductAdapter;
import app.dallaren.online.adapter.SearchDropDownAdapter;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.searchlist.SearchListResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProductActivity extends AppCompatActivity implements View.OnClickListener {

    // search suggestions
    private List<String> suggestions;

    // widgets
    private ImageView clearButton, backButton;
    private AutoCompleteTextView searchText;
    private RecyclerView resultsRecycler;

    // list adapter
    private SearchDropDownAdapter suggestionAdapter;
    /**
     * Replaced by a new ProductAdapter on each successful search, so earlier results are dropped.
     */
    private ProductAdapter searchAdapter;

    // network api call
    private ApiService apiService;

    // bind layout view on item
    private void bindViews() {
        clearButton = (ImageView) findViewById(R.id.image_close);
        searchText = (AutoCompleteTextView) findViewById(R.id.search_text);
        resultsRecycler = (RecyclerView) findViewById(R.id.search_recycler);
        backButton = (ImageView) findViewById(R.id.tool_bar_back_search);

        // The activity handles both icons in onClick, which tells them apart by view id.
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // All three watcher callbacks apply the same rule: the clear icon shows only while
                // the field holds at least one character.
                if (searchText.getText().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchText.getText().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);

                // A new adapter and a new item listener are set on every keystroke, each replacing
                // the one before. The drop-down therefore always reflects the current contents of
                // suggestions.
                suggestionAdapter = new SearchDropDownAdapter(SearchProductActivity.this, suggestions);
                // Makes the drop-down as wide as the screen, measured in pixels.
                searchText.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                searchText.setAdapter(suggestionAdapter);
                searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // keep only the text before the first dash
                        String userInput = searchText.getText().toString();
                        String[] result = userInput.split("-");
                        // Setting the text fires the watcher again, which rebuilds the adapter and
                        // registers this listener anew. Example: a field holding Rice - 5kg splits
                        // into Rice and 5kg, leaving Rice with its trailing space, and that is
                        // what gets searched.
                        searchText.setText(result[0]);
                        // The service is created again here so the field that searchProducts reads
                        // is set.
                        apiService = ApiClient.getRetrofit().create(ApiService.class);
                        searchProducts(searchText.getText().toString());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchText.getText().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }
        });
    }

    private void loadSuggestions() {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            // Unlike searchProducts, no search_value is sent, and the response is used as the full
            // suggestion list.
            param.put("client_id", "0");


            Call<SearchListResponse> result = apiService.searchProductList(param);
            result.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                    if (response.body() != null) {
                        SearchListResponse searchListResponse = response.body();

                        Log.v("response", "response: " + searchListResponse.getSuccess() + " " + searchListResponse);

                        // Only success 1 is handled; any other code leaves suggestions as it was
                        // and shows no message.
                        switch (searchListResponse.getSuccess()) {
                            case 1:

                                // A fresh list replaces the old one, so repeated loads do not
                                // append duplicate names.
                                suggestions = new ArrayList<>();
                                Log.e("getSearchListsize()", String.valueOf(searchListResponse.getSearchList().size()));
                                for (int i = 0; i < searchListResponse.getSearchList().size(); i++) {
                                    suggestions.add(searchListResponse.getSearchList().get(i).getName());
                                }
                                Log.e("item", String.valueOf(suggestions));
                                break;
                        }

                    } else {
                        Toast.makeText(SearchProductActivity.this, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<SearchListResponse> call, Throwable throwable) {
                    // A failed suggestion load is only logged; the field keeps offering whatever
                    // suggestions already holds.
                    Log.v("response error", "Failure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchProducts(final String queryText) {

        try {
            Map<String, String> param = new HashMap<>();
            param.put("api_login_key", "YOUR_API_LOGIN_KEY");
            param.put("client_id", "0");
            // queryText goes to the server as passed in; no trimming or emptiness check happens
            // here.
            param.put("search_value", queryText);

            Call<SearchListResponse> result = apiService.searchProductList(param);
            result.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                    if (response.body() != null) {
                        SearchListResponse searchListResponse = response.body();

                        Log.v("response", "response: " + searchListResponse.getSuccess() + " " + searchListResponse);

                        // As with suggestions, any code other than 1 leaves the previous results
                        // on screen.
                        switch (searchListResponse.getSuccess()) {
                            case 1:
                                // The layout manager and the fixed-size flag are set again on
                                // every successful search; they do not depend on the results.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SearchProductActivity.this, LinearLayoutManager.VERTICAL, false);
                                resultsRecycler.setLayoutManager(mLayoutManager);
                                resultsRecycler.setHasFixedSize(true);
                                resultsRecycler.setNestedScrollingEnabled(false);
                                searchAdapter = new ProductAdapter(searchListResponse.getSearchList(), SearchProductActivity.this);
                                resultsRecycler.setAdapter(searchAdapter);
                                break;
                        }

                    } else {
                        Toast.makeText(SearchProductActivity.this, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchListResponse> call, Throwable throwable) {
                    Log.v("response error", "Failure: " + throwable.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                // Clearing the text triggers the TextWatcher, which then hides the clear icon.
                searchText.setText("");
                break;

            case R.id.tool_bar_back_search:
                // Leaves through the normal back handling, the same as the system back key.
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_activity_layout);

        // bind widgets view to item
        bindViews();

        // network api call
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadSuggestions();
        } else {
            // Without a network only a toast is shown; no suggestions are loaded and the screen
            // stays open.
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }


    }
}
