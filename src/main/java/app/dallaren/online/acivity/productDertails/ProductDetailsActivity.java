/*
 * Shows one product variant's details, lets the user step its cart quantity up or down, and lists
 * the product's variants as a row of buttons. onCreate reads product_id and product_varient_id
 * from the intent and binds the views. With network access it starts two independent requests:
 * loadProductDetails fills the name, description, prices, offer and image, and loadVariants builds
 * one button per variant. Tapping a variant button replaces productId and variantId, resets the
 * count to 0 and reloads the details. Each plus or minus tap sends the new count for the current
 * pair through updateCartQuantity. productRangeId and responseProductId, taken from the last
 * successful details response, go to SubCategoryActivity when the range row is tapped.
 */
package app.dallaren.online.acivity.productDertails;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import app.dallaren.online.R;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.subCategory.SubCategoryActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.model.addtocart.AddToCartResponse;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.util.NetworkUtils;
import app.dallaren.online.productvariant.ProductVariantListResponse;
import app.dallaren.online.productview.ProductViewResponse;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView productImage;
    /**
     * itemCountText is both the quantity display and the only store of the count; onClick parses
     * it back from the text.
     */
    private TextView productNameText, productDescriptionText, offerPriceText, mrpText, offerText, quantityText, itemCountText,rangeNameText;
    private LinearLayout detailContainer, detailsLayout, bottomLayout;
    private TextView plusButton, minusButton, noProductText;
    private ApiService apiService;
    /**
     * Holds the button currently shown as selected. It stays null until loadVariants sets it to
     * the first button, and selectVariant replaces it on each tap.
     */
    private Button selectedVariantButton;
    /**
     * The latest details request; it is cancelled when the screen is destroyed, since its answer
     * loads an image for this activity.
     */
    private Call<ProductViewResponse> productCall;

    /**
     * productId and variantId start empty, but onCreate overwrites them with getStringExtra, which
     * returns null when an extra is missing.
     */
    private String productId = "";
    private String variantId = "";
    /**
     * Filled from the response's category id, not its product id, and sent as product_id to
     * SubCategoryActivity.
     */
    private String responseProductId = "";
    /**
     * Overwritten on each successful details response, so it always matches the most recently
     * loaded variant.
     */
    private String productRangeId = "";

    private LinearLayout rangeLayout;

    /**
     * Only the minus, plus and range views use this activity as their click listener. Variant
     * buttons get their own listeners in loadVariants.
     */
    private void initViews() {

        productImage = findViewById(R.id.product_detail_image);
        productNameText = findViewById(R.id.product_detail_name);
        productDescriptionText = findViewById(R.id.product_detail_name_discription);
        offerPriceText = findViewById(R.id.product_detail_offer_price);
        offerText = findViewById(R.id.product_details_offer);
        mrpText = findViewById(R.id.product_details_mrp);
        detailContainer = findViewById(R.id.product_detail_linear);
        quantityText = findViewById(R.id.product_details_quantity);
        minusButton = findViewById(R.id.minus_button);
        plusButton = findViewById(R.id.plus_button);
        itemCountText = findViewById(R.id.item_count_product_details);
        rangeNameText = findViewById(R.id.product_range_name);
        rangeLayout = findViewById(R.id.product_range_id);
        detailsLayout = findViewById(R.id.linear_product_details);
        bottomLayout = findViewById(R.id.linear_product_details_bottom);
        noProductText = findViewById(R.id.no_product_available);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbartitleHome);
            mTitle.setText("Product Details");
            ImageView imageView = toolbar.findViewById(R.id.tool_bar_back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar back icon uses the activity's standard back handling, which
                    // returns to the previous screen.
                    ProductDetailsActivity.super.onBackPressed();
                }
            });
        }

        if (getIntent()!=null){
            Intent intent = getIntent();
            productId = intent.getStringExtra("product_id");
            variantId = intent.getStringExtra("product_varient_id");
        }

        initViews();

        // The two requests run side by side and can finish in either order. They update separate
        // views: details go to the text and image fields, and variants go to detailContainer.
        if (NetworkUtils.isNetworkAvailable()){
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadProductDetails(productId, variantId);
            loadVariants();
        }else {
            Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, OOPsActivity.class);
            intent.putExtra("message","No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    /**
     * Each call replaces productCall, so the field always refers to the latest details request. It
     * runs once from onCreate and again on every variant tap.
     */
    private void loadProductDetails(String productId, String variantId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("api_login_key", "12345");
            map.put("product_id", productId);
            map.put("product_varient_id", variantId);
            map.put("client_id", "0");
            productCall = apiService.viewProduct(map);
            // The surrounding try covers only building and enqueuing the request. The callbacks
            // run later, so exceptions thrown inside them are not caught by that catch.
            productCall.enqueue(new Callback<ProductViewResponse>() {
                @Override
                public void onResponse(Call<ProductViewResponse> call, Response<ProductViewResponse> response) {
                    if (response.body() != null) {
                        ProductViewResponse productViewResponse = response.body();
                        Log.v("response", "response: " + productViewResponse.getSuccess() + " " + productViewResponse);
                        // Every view below reads index 0 of getProductView(), so a success
                        // response must carry at least one entry. Otherwise get(0) throws inside
                        // this callback.
                        if (productViewResponse.getSuccess() == 1) {

                            detailsLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            noProductText.setVisibility(View.GONE);

                            // Glide.with(this activity) ties the image load to the activity's
                            // lifecycle. into(productImage) starts the load and replaces any image
                            // shown there before.
                            RequestBuilder<Drawable> imageRequest = Glide.with(ProductDetailsActivity.this).load(productViewResponse.getProductView().get(0).getImage());
                            imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
                            imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                            imageRequest.into(productImage);
                            productNameText.setText(productViewResponse.getProductView().get(0).getProductName());
                            productDescriptionText.setText(productViewResponse.getProductView().get(0).getProductDescription());
                            productRangeId = productViewResponse.getProductView().get(0).getProductRangeId();
                            responseProductId = productViewResponse.getProductView().get(0).getCategoryId();
                            // String.concat throws NullPointerException on a null argument, so the
                            // offer price and MRP must be present in a success response.
                            offerPriceText.setText("₹ ".concat(productViewResponse.getProductView().get(0).getOfferPrice()));
                            mrpText.setText("MRP ₹ ".concat(productViewResponse.getProductView().get(0).getMrp()));
                            quantityText.setText(productViewResponse.getProductView().get(0).getVariant());
                            rangeNameText.setText(productViewResponse.getProductView().get(0).getProductRangeName());
                            // Offer type "1" is a flat amount, anything else a percentage
                            if (productViewResponse.getProductView().get(0).getOfferType().equalsIgnoreCase("1")) {
                                // For example, with offer value "50", type "1" shows "₹ 50 Off"
                                // and any other type shows "50% Off".
                                offerText.setText("₹ ".concat(productViewResponse.getProductView().get(0).getOfferValue()).concat(" Off"));
                            } else {
                                offerText.setText(productViewResponse.getProductView().get(0).getOfferValue().concat("% Off"));
                            }
                        }else {
                            // A success value other than 1 keeps the layout's message text. The
                            // 404 text is set only for a null response.body(), in onFailure(...), or when
                            // issuing the request throws.
                            detailsLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            noProductText.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Retrofit gives a null body for a non-2xx HTTP status, so a server error
                        // such as 500 also ends up here.
                        detailsLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        noProductText.setVisibility(View.VISIBLE);
                        noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<ProductViewResponse> call, Throwable t) {
                    // Retrofit calls onFailure for network errors, for response bodies that can't
                    // be converted, and when onDestroy cancels productCall.
                    detailsLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    noProductText.setVisibility(View.VISIBLE);
                    noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            detailsLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noProductText.setVisibility(View.VISIBLE);
            noProductText.setText("404 \n Oops,  Sorry we can't find the page!");
        }
    }

    /**
     * Uses the productId field rather than a parameter. It runs only from onCreate and is not
     * repeated after a variant tap. A response with success other than 1 changes nothing, so
     * detailContainer keeps the state the layout gives it.
     */
    private void loadVariants() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("api_login_key", "12345");
            map.put("product_id", productId);
            apiService.productVariantList(map).enqueue(new Callback<ProductVariantListResponse>() {
                @Override
                public void onResponse(Call<ProductVariantListResponse> call, Response<ProductVariantListResponse> response) {
                    if (response.body() != null) {
                        ProductVariantListResponse variantResponse = response.body();
                        Log.v("response", "response: " + variantResponse.getSuccess() + " " + variantResponse);
                        if (variantResponse.getSuccess() == 1) {

                            detailContainer.setVisibility(View.VISIBLE);
                            // setPadding and setMargins take raw pixels, not dp, so these gaps
                            // look smaller on denser screens.
                            detailContainer.setPadding(10, 10, 10, 10);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(5, 0, 5, 0);
                            // The array is final so that each click listener can reach its own
                            // button through finalRow, and the row's index stays fixed in
                            // finalRow.
                            final Button[] variantButtons = new Button[variantResponse.getProductVariants().size()];
                            int buttonCount = variantResponse.getProductVariants().size();

                            // One button per variant; tapping it reloads the details for that variant
                            for (int row = 0; row < buttonCount; row++) {

                                variantButtons[row] = new Button(ProductDetailsActivity.this);
                                variantButtons[row].setTag(row);
                                variantButtons[row].setBackground(getResources().getDrawable(R.drawable.gradientbutton_varient_normal));
                                detailContainer.addView(variantButtons[row], lp);
                                variantButtons[row].setText(variantResponse.getProductVariants().get(row).getVariant());
                                final int finalRow = row;
                                variantButtons[row].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both ids come from the tapped variant's entry, and later
                                        // plus and minus taps send this pair.
                                        productId = variantResponse.getProductVariants().get(finalRow).getProductId();
                                        variantId = variantResponse.getProductVariants().get(finalRow).getProductVariantId();
                                        Log.e("product id", variantResponse.getProductVariants().get(finalRow).getProductVariantId());
                                        // The previously selected button is restored first. For
                                        // example, after loading, tapping the third button gives
                                        // button 0 the normal style and marks button 2.
                                        selectVariant(selectedVariantButton, variantButtons[finalRow]);
                                        // The shown count was the previous variant's; the new one starts from 0.
                                        itemCountText.setText("0");
                                        if (NetworkUtils.isNetworkAvailable()){
                                            // Each tap creates a new ApiService and replaces the
                                            // field before the details are reloaded.
                                            apiService = ApiClient.getRetrofit().create(ApiService.class);
                                            loadProductDetails(productId,variantId);
                                        }else {
                                            Toast.makeText(ProductDetailsActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            // With zero variants no button exists, so selectedVariantButton stays
                            // null. No tap can reach selectVariant in that case.
                            if (buttonCount > 0) {
                                selectedVariantButton = variantButtons[0];
                            }
                        }
                    } else {
                        // Only a null body shows this toast. A body with success other than 1 is
                        // ignored.
                        Toast.makeText(ProductDetailsActivity.this, "Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductVariantListResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives button the normal background, then gives selectedButton the selected background and
     * records it. If the same button is tapped twice, the selected style wins because it is
     * applied second. button must not be null; loadVariants sets it before any variant tap can
     * run.
     */
    private void selectVariant(Button button, Button selectedButton) {
        button.setTextColor(getResources().getColor(R.color.black));
        button.setBackground(getResources().getDrawable(R.drawable.gradientbutton_varient_normal));
        selectedButton.setTextColor(getResources().getColor(R.color.black));
        selectedButton.setBackground(getResources().getDrawable(R.drawable.product_quantity_button_bg));
        selectedVariantButton = selectedButton;
    }

    /**
     * Sends the count now shown, not a change. From 3, a minus tap sends "2" and a plus tap sends
     * "4". customer_id and sales_id come from DallaRenApplication. A success reply stores the
     * returned sales id through setPaymentId, so the next call sends it as sales_id.
     */
    private void updateCartQuantity(String productId, String variantId, String quantity) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("api_login_key", "12345");
            map.put("client_id", "0");
            map.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            map.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
            map.put("product_id", productId);
            map.put("product_varient_id", variantId);
            map.put("quantity", quantity);
            apiService.addToCart(map).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    if (response.body() != null) {
                        AddToCartResponse addToCartResponse = response.body();
                        Log.v("response", "response: " + addToCartResponse.getSuccess() + " " + addToCartResponse);
                        if (addToCartResponse.getSuccess() == 1) {
                            // Both branches read entry 0 of the add-to-cart list, so even a
                            // response with success other than 1 needs one entry for its message.
                            Toast.makeText(ProductDetailsActivity.this, addToCartResponse.getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                            // Integer.parseInt throws NumberFormatException on a sales id that is
                            // not numeric. Because this runs in the callback, the outer catch does
                            // not handle it.
                            DallaRenApplication.setPaymentId(Integer.parseInt(addToCartResponse.getAddToCartList().get(0).getSalesId()));
                        } else {
                            Toast.makeText(ProductDetailsActivity.this, addToCartResponse.getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ProductDetailsActivity.this, "Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus_button:
                // parseInt relies on the count text always holding an integer. Only the plus and
                // minus cases and a variant tap write to it.
                int count = Integer.parseInt(itemCountText.getText().toString());
                // At 0 the minus tap returns before any request, so the count never goes below 0
                // and no negative quantity is sent.
                if (count <= 0) {
                    return;
                } else {
                    count = count - 1;
                    itemCountText.setText(String.valueOf(count));
                }
                // Every tap sends its own request, so fast taps send one request per step, each
                // with the count at that moment.
                if (NetworkUtils.isNetworkAvailable()) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    updateCartQuantity(productId, variantId, itemCountText.getText().toString());
                } else {
                    Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.plus_button:
                int count1 = Integer.parseInt(itemCountText.getText().toString());
                if (count1 < 0) {
                    return;
                } else {
                    // The count goes up by one with no upper limit before it is sent.
                    count1 = count1 + 1;
                    itemCountText.setText(String.valueOf(count1));
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    updateCartQuantity(productId, variantId, itemCountText.getText().toString());
                } else {
                    Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.product_range_id:
                // productRangeId and responseProductId stay empty until a details response
                // succeeds. Tapping the range row earlier sends empty strings.
                Intent intent = new Intent(ProductDetailsActivity.this,SubCategoryActivity.class);
                intent.putExtra("product_range_id",productRangeId);
                intent.putExtra("product_id",responseProductId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // productCall is null when onCreate found no network and issued no request. Only the
        // latest details request is cancelled here; the variant and cart requests are not kept.
        if (productCall != null) {
            productCall.cancel();
        }
        super.onDestroy();
    }
}
