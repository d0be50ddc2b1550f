/*
 * Binds search result items into product rows and adds a chosen product to the cart through the
 * API. Each row shows the name, the offer price, the MRP struck through, the variant label and a
 * Glide-loaded image. For rows whose variant flag is "1", tapping the variant container fetches
 * the product's variants into the row's bottom strip through loadVariants, which builds one button
 * per variant. Pressing a button rewrites the row's texts and image, moves the highlight through
 * selectVariantButton and keeps the variant as the strip's tag. Add to cart posts the chosen ids
 * through addToCart, and a successful reply's sales id is stored in DallaRenApplication for the
 * next request. selectedPosition, selectedButton and the id fields are adapter-wide and shared by
 * all rows.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.model.addtocart.AddToCartResponse;
import app.dallaren.online.searchlist.SearchProductItem;
import app.dallaren.online.productvariant.ProductVariant;
import app.dallaren.online.productvariant.ProductVariantListResponse;
import app.dallaren.online.util.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search result adapter with the same row layout and cart flow as ProductVariantAdapter. For
 * variant rows, Add to cart sends the variant picked in the row's strip (kept as the strip's tag),
 * or else the row's own ids.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * Held as passed in; binding and getItemCount read it directly.
     */
    List<SearchProductItem> products;
    private Context context;
    /**
     * Assigned from ApiClient just before each variant load or cart request, so it is null until
     * the first such tap.
     */
    private ApiService api;
    /**
     * Shared by every row. It is written by a non-variant bind, a variant button press or an Add
     * to cart tap, and the click handler passes its latest value to addToCart.
     */
    private String productId = "";
    private String variantId = "";
    /**
     * Position of the row whose variant strip was last requested, or -1 when none is open.
     */
    private int selectedPosition = -1;
    /**
     * The strip button currently shown as picked. After each load it is the first button, so the
     * first press in a new strip resets button 0's look.
     */
    private Button selectedButton;

    public ProductAdapter(List<SearchProductItem> products, Context context) {
        this.context = context;
        this.products = products;
    }

    /**
     * Sends the product id with the login key as a form map and fills variantLayout
     * asynchronously. Retrofit delivers the callbacks on the main thread, so they can touch the
     * row's views. The views passed in belong to the holder that was tapped, even if it has since
     * been recycled.
     */
    private void loadVariants(String productId, final LinearLayout variantLayout, final TextView titleText, final TextView mrpText, final TextView priceText, final TextView quantityText, final ImageView productImage) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("api_login_key", "12345");
            map.put("product_id", productId);

            // onResponse handles a returned response and onFailure receives a failure, which is only logged.
            api.productVariantList(map).enqueue(new Callback<ProductVariantListResponse>() {
                @Override
                public void onResponse(Call<ProductVariantListResponse> call, Response<ProductVariantListResponse> response) {

                    if (response.body() != null) {
                        ProductVariantListResponse productVariantListResponse = response.body();
                        Log.v("response", "response: " + productVariantListResponse.getSuccess() + " " + productVariantListResponse);
                        // Any success value other than 1 leaves the strip as it is, with no
                        // message.
                        if (productVariantListResponse.getSuccess() == 1) {
                            variantLayout.setVisibility(View.VISIBLE);
                            variantLayout.setPadding(10, 10, 10, 10);
                            // For a reply with three variants, three buttons tagged 0, 1 and 2 are
                            // added in reply order.
                            final int totalVariants = productVariantListResponse.getProductVariants().size();
                            final Button[] button = new Button[totalVariants];
                            // The strip shows this load's buttons only, not those of an earlier load.
                            variantLayout.removeAllViews();

                            for (int i = 0; i < totalVariants; i++) {
                                button[i] = new Button(context);
                                // The loop variable cannot be captured by the listener, so each
                                // button gets its own final copy of its index.
                                final int fi = i;
                                button[i].setTag(i);
                                button[i].setBackground(context.getResources().getDrawable(R.drawable.product_quantity_button_bg));
                                variantLayout.addView(button[i]);
                                button[i].setText(productVariantListResponse.getProductVariants().get(i).getVariant());

                                button[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Log.e("product id", productVariantListResponse.getProductVariants().get(fi).getProductVariantId());
                                        // The row's prices now show the variant's. The strike flag
                                        // is ORed in so any other paint flags stay.
                                        mrpText.setText(productVariantListResponse.getProductVariants().get(fi).getMrp());
                                        priceText.setText(productVariantListResponse.getProductVariants().get(fi).getOfferPrice());
                                        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                        quantityText.setText(productVariantListResponse.getProductVariants().get(fi).getVariant());

                                        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(productVariantListResponse.getProductVariants().get(fi).getImage());
                                        // The image skips the memory cache but is cached on disk
                                        // in both original and transformed forms.
                                        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
                                        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));

                                        imageRequest.into(productImage);
                                        // Moves the highlight from the previously picked button to
                                        // this one and records this one as selectedButton.
                                        selectVariantButton(selectedButton,button[fi]);
                                        // Qualified because the productId parameter shadows the
                                        // field.
                                        ProductAdapter.this.productId = productVariantListResponse.getProductVariants().get(fi).getProductId();
                                        variantId = productVariantListResponse.getProductVariants().get(fi).getProductVariantId();
                                        // The strip's tag is what this row's Add to cart reads, so
                                        // a pick in one row does not change what another row adds.
                                        variantLayout.setTag(productVariantListResponse.getProductVariants().get(fi));

                                    }
                                });

                            }
                            // An empty reply creates no buttons, so selectedButton keeps whatever
                            // it held before.
                            if (totalVariants > 0) {
                                selectedButton = button[0];
                            }
                        }
                    } else {
                        // A null body, as on a non-2xx reply, shows this toast instead of touching
                        // the strip.
                        Toast.makeText(context, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductVariantListResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the previous button to dark grey text on the normal background, then gives the new
     * one white text on the gradient background. If both arguments are the same button, the second
     * pair of calls wins and it ends up highlighted.
     */
    private void selectVariantButton(Button lastSelectedButton, Button button) {
        lastSelectedButton.setTextColor(Color.rgb(49, 50, 51));
        lastSelectedButton.setBackground(context.getResources().getDrawable(R.drawable.product_quantity_button_bg));

        button.setTextColor(Color.WHITE);
        button.setBackground(context.getResources().getDrawable(R.drawable.gradient_add_button));

        selectedButton=button;

    }

    /**
     * Caches the row's view lookups so binding does not search the view tree each time.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, mrpText, priceText, nonVariantQuantityText, variantQuantityText;
        Button addToCartButton;
        LinearLayout variantContainer, bottomQuantityLayout, nonVariantQuantityLayout;
        ImageView productImage;

        private ProductViewHolder(View itemView) {
            super(itemView);
            // A failed cast or lookup is printed and leaves the remaining fields null.
            try {
                titleText = (TextView) itemView.findViewById(R.id.product_title);
                mrpText = (TextView) itemView.findViewById(R.id.product_mrp_rpeese);
                priceText = (TextView) itemView.findViewById(R.id.product_real_price);
                addToCartButton = (Button) itemView.findViewById(R.id.product_add_to_cart);
                variantContainer = (LinearLayout) itemView.findViewById(R.id.button_quantity_varient);
                bottomQuantityLayout = (LinearLayout) itemView.findViewById(R.id.bottom_visible_quantity);
                nonVariantQuantityText = (TextView) itemView.findViewById(R.id.quantity_non_verient);
                productImage = (ImageView) itemView.findViewById(R.id.product_image);
                nonVariantQuantityLayout = (LinearLayout) itemView.findViewById(R.id.button_quantity__non_varient);
                variantQuantityText = (TextView) itemView.findViewById(R.id.quantity_varient);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_recycler_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        // a recycled row forgets the variant picked for its previous product
        holder.bottomQuantityLayout.setTag(null);
        // Every text is reset from the item, which overwrites any variant text a recycled row kept
        // from its previous product.
        holder.titleText.setText(products.get(position).getName());
        holder.mrpText.setText(products.get(position).getMrp());
        holder.priceText.setText(products.get(position).getOfferPrice());
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.nonVariantQuantityText.setText(products.get(position).getVariant());
        holder.variantQuantityText.setText(products.get(position).getVariant());


        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(products.get(position).getImage());
        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        imageRequest.into(holder.productImage);

        // The flag compares case-insensitively with "1"; any other value is treated as a product
        // without variants.
        if (products.get(position).getVariantFlag().equalsIgnoreCase("1")) {
            holder.variantContainer.setVisibility(View.VISIBLE);
            holder.nonVariantQuantityLayout.setVisibility(View.GONE);

            // Replaced on each bind and captures this holder and this position. A tap on a
            // different row while another strip is open loads the new row and moves
            // selectedPosition to it without hiding the old strip.
            holder.variantContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that last loaded variants again hides its strip and clears
                    // selectedPosition, so the next tap loads it again.
                    if (selectedPosition != position) {
                        holder.variantQuantityText.setText(products.get(position).getVariant());
                        // The strip is shown before the request returns. When offline it is still
                        // shown, but nothing is loaded and selectedPosition is not moved.
                        holder.bottomQuantityLayout.setVisibility(View.VISIBLE);
                        if (NetworkUtils.isNetworkAvailable()) {

                            selectedPosition = position;
                            // Built here because loadVariants calls through the api field.
                            api = ApiClient.getRetrofit().create(ApiService.class);
                            loadVariants(products.get(position).getProductId(), holder.bottomQuantityLayout, holder.titleText, holder.mrpText, holder.priceText, holder.variantQuantityText, holder.productImage);

                        } else {
                            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        holder.bottomQuantityLayout.setVisibility(View.GONE);
                        selectedPosition = -1;
                    }

                }
            });
        } else {
            holder.variantContainer.setVisibility(View.GONE);
            holder.nonVariantQuantityLayout.setVisibility(View.VISIBLE);
            // Writes the shared ids at bind time. The Add to cart handler sets them again from its
            // own row before sending.
            productId = products.get(position).getProductId();
            variantId = products.get(position).getProductVariantId();

        }

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a row adds the variant picked in its own strip, or else its own ids
                ProductVariant picked = (ProductVariant) holder.bottomQuantityLayout.getTag();
                // The tag is null after a fresh bind or when no variant button has been pressed in
                // this strip.
                if (picked == null) {
                    productId = products.get(position).getProductId();
                    variantId = products.get(position).getProductVariantId();
                } else {
                    productId = picked.getProductId();
                    variantId = picked.getProductVariantId();
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    // Rebuilt before every cart request because addToCart uses the field.
                    api = ApiClient.getRetrofit().create(ApiService.class);
                    Log.e("easy sales id ",String.valueOf(DallaRenApplication.getPaymentId()));
                    addToCart(productId, variantId);
                } else {
                    Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    @Override
    public int getItemCount() {
        try {
            return products.size();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;

    }

    /**
     * Posts a form map holding the login key, client id 0, the customer and sales ids from
     * DallaRenApplication, the product and variant ids and a quantity of 1. Each tap therefore
     * adds one unit.
     */
    private void addToCart(String productId, String productVariantId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("api_login_key", "12345");
            map.put("client_id", "0");
            map.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            // This is the sales id stored by the last successful add, or the application's current
            // value before any has succeeded.
            map.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
            map.put("product_id", productId);
            map.put("product_varient_id", productVariantId);
            map.put("quantity", "1");


            api.addToCart(map).enqueue(new Callback<AddToCartResponse>() {
                @Override
                public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                    Toast toast;

                    if (response.body() != null) {
                        AddToCartResponse addToCartResponse = response.body();
                        Log.v("response", "response: " + addToCartResponse.getSuccess() + " " + addToCartResponse);
                        // Only a success of 1 stores a sales id. The first entry's id must be
                        // numeric text for parseInt to accept it.
                        if (addToCartResponse.getSuccess() == 1) {
                            Log.e("sales id", addToCartResponse.getAddToCartList().get(0).getSalesId());
                            DallaRenApplication.setPaymentId(Integer.parseInt(addToCartResponse.getAddToCartList().get(0).getSalesId()));
                        }

                        // The first entry's message is shown whatever the success value was.
                        toast = Toast.makeText(context, addToCartResponse.getAddToCartList().get(0).getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(context, " Technical issue", Toast.LENGTH_SHORT);
                    }


                    toast.show();


                }

                @Override
                public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());
                    // A network failure is logged and the user gets a generic toast.
                    Toast.makeText(context, " Technical issue", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed.
            e.printStackTrace();
        }
    }
}
