/*
 * Binds product list items into rows that show the name, the offer price, the MRP struck through,
 * the variant label and an image, and adds a chosen product to the cart through the API. Rows
 * whose variant flag is "1" open a strip of variant buttons fetched by loadVariants. A press on
 * one of those buttons rewrites the row's views and stores that variant's ids at the row's
 * position in productIds and variantIds. onBindViewHolder first fills those lists with the
 * product's own ids, and Add to cart reads them back by position before addToCart posts the
 * request. Tapping the product area passes the list and the position to the
 * OnProductActionListener set through setListener.
 */
package app.dallaren.online.adapter;

import android.content.Context;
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
import app.dallaren.online.productlist.Product;
import app.dallaren.online.productvariant.ProductVariantListResponse;
import app.dallaren.online.util.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductVariantAdapter extends RecyclerView.Adapter<ProductVariantAdapter.ProductVariantViewHolder> {
    /**
     * Held as passed in; binding and getItemCount read it directly.
     */
    List<Product> products;
    private Context context;
    /**
     * Assigned from ApiClient just before each variant load or cart request, so it is null until
     * the first such tap.
     */
    private ApiService api;
    /**
     * Scratch values shared by all rows. The lists below are the per-row source that Add to cart
     * reads.
     */
    private String productId = "";
    private String variantId = "";
    /**
     * Position of the row whose strip was last requested, or -1 when none is open.
     */
    private int selectedPosition = -1;
    /**
     * Null until setListener runs. It must be set before the product area is tapped.
     */
    private OnProductActionListener listener;
    /**
     * Filled on every bind, overwritten by the row's variant buttons and read back by position.
     */
    private List<String> productIds = new ArrayList<String>();
    /**
     * Indexed like productIds and grown with it in onBindViewHolder, so both always have the same
     * length.
     */
    private List<String> variantIds = new ArrayList<String>();
    /**
     * The strip button shown as picked. It becomes the first button after each load, so the first
     * press in a new strip resets button 0's look.
     */
    private Button selectedButton;

    public ProductVariantAdapter(List<Product> products, Context context) {
        this.context = context;
        this.products = products;
    }

    /**
     * rowPosition is where a variant press writes its ids in the per-row lists. Retrofit calls
     * back on the main thread, so the callbacks can update the captured views directly.
     */
    private void loadVariants(String productId, final LinearLayout variantLayout, final TextView titleText, final TextView mrpText, final TextView priceText, final TextView quantityText, final ImageView productImage, final int rowPosition) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("api_login_key", "12345");
            map.put("product_id", productId);

            // onResponse handles a returned response and onFailure receives a failure. A failure is only logged, so
            // the user sees nothing.
            api.productVariantList(map).enqueue(new Callback<ProductVariantListResponse>() {
                @Override
                public void onResponse(Call<ProductVariantListResponse> call, Response<ProductVariantListResponse> response) {

                    if (response.body() != null) {
                        ProductVariantListResponse productVariantListResponse = response.body();
                        Log.v("response", "response: " + productVariantListResponse.getSuccess() + " " + productVariantListResponse);
                        // Any success value other than 1 leaves the strip untouched, with no
                        // message.
                        if (productVariantListResponse.getSuccess() == 1) {
                            variantLayout.setVisibility(View.VISIBLE);
                            variantLayout.setPadding(10, 10, 10, 10);
                            // One params object with 5-pixel side margins is shared by every
                            // button in the strip.
                            LinearLayout.LayoutParams lparams = new
                                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lparams.setMargins(5, 0, 5, 0);

                            // For a reply with two variants, two buttons tagged 0 and 1 are added
                            // in reply order.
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
                                button[i].setBackground(context.getResources().getDrawable(R.drawable.gradientbutton_varient_normal));
                                variantLayout.addView(button[i], lparams);
                                button[i].setText(productVariantListResponse.getProductVariants().get(i).getVariant());

                                button[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("product id", productVariantListResponse.getProductVariants().get(fi).getProductVariantId());
                                        // The MRP and offer price now show the variant's values.
                                        // The strike flag is ORed in so any other paint flags
                                        // stay.
                                        mrpText.setText(productVariantListResponse.getProductVariants().get(fi).getMrp());
                                        priceText.setText(productVariantListResponse.getProductVariants().get(fi).getOfferPrice());
                                        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                        quantityText.setText(productVariantListResponse.getProductVariants().get(fi).getVariant());

                                        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(productVariantListResponse.getProductVariants().get(fi).getImage());
                                        // Skips the memory cache and caches both original and
                                        // transformed images on disk.
                                        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
                                        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));

                                        imageRequest.into(productImage);
                                        selectVariantButton(selectedButton, button[fi]);
                                        ProductVariantAdapter.this.productId = productVariantListResponse.getProductVariants().get(fi).getProductId();
                                        variantId = productVariantListResponse.getProductVariants().get(fi).getProductVariantId();
                                        // Stored at the row's position, where this row's Add to
                                        // cart reads it. Binding that position again puts the
                                        // product's own ids back.
                                        productIds.set(rowPosition, ProductVariantAdapter.this.productId);
                                        variantIds.set(rowPosition, variantId);

                                    }
                                });

                            }
                            // With an empty reply no button exists, so selectedButton keeps its
                            // earlier value.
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
     * Both buttons keep black text, so only the background tells which one is picked. If both
     * arguments are the same button, the picked background wins.
     */
    private void selectVariantButton(Button lastSelectedButton, Button button) {
        lastSelectedButton.setTextColor(context.getResources().getColor(R.color.black));
        lastSelectedButton.setBackground(context.getResources().getDrawable(R.drawable.gradientbutton_varient_normal));

        button.setTextColor(context.getResources().getColor(R.color.black));
        button.setBackground(context.getResources().getDrawable(R.drawable.product_quantity_button_bg));

        selectedButton = button;

    }

    /**
     * Caches the row's view lookups, including productLayout for the product tap.
     */
    public class ProductVariantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, mrpText, priceText, nonVariantQuantityText, variantQuantityText;
        Button addToCartButton;
        LinearLayout variantContainer, bottomQuantityLayout, nonVariantQuantityLayout, productLayout;
        ImageView productImage;

        private ProductVariantViewHolder(View itemView) {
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
                productLayout = (LinearLayout) itemView.findViewById(R.id.linear_product_view);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public ProductVariantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_recycler_layout, parent, false);
        return new ProductVariantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductVariantViewHolder holder, final int position) {
        // Each text is reset from the product, which overwrites variant values a recycled row kept
        // from an earlier product.
        holder.titleText.setText(products.get(position).getName());
        holder.mrpText.setText(products.get(position).getMrp());
        holder.priceText.setText(products.get(position).getOfferPrice());
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.nonVariantQuantityText.setText(products.get(position).getVariant());
        holder.variantQuantityText.setText(products.get(position).getVariant());

        // Set at the row's own position on every bind, so a row bound again starts from its
        // product's own ids, as its texts do.
        while (productIds.size() <= position) {
            // Binding position 4 while both lists have size 2 appends three blanks to reach size
            // 5, so the set calls below can write index 4.
            productIds.add("");
            variantIds.add("");
        }
        productIds.set(position, products.get(position).getProductId());
        variantIds.set(position, products.get(position).getProductVariantId());


        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(products.get(position).getImage());
        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        imageRequest.into(holder.productImage);

        // The flag compares case-insensitively with "1"; any other value gets the plain quantity
        // layout.
        if (products.get(position).getVariantFlag().equalsIgnoreCase("1")) {
            holder.variantContainer.setVisibility(View.VISIBLE);
            holder.nonVariantQuantityLayout.setVisibility(View.GONE);

            // Replaced on each bind and captures this holder and position. Tapping another row
            // while a strip is open loads that row and moves selectedPosition without hiding the
            // earlier strip.
            holder.variantContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A second tap on the row that last loaded variants hides its strip and
                    // clears selectedPosition, so the next tap loads it again.
                    if (selectedPosition != position) {
                        holder.variantQuantityText.setText(products.get(position).getVariant());
                        // The strip is shown before the request returns. Offline it is still
                        // shown, but nothing loads and selectedPosition stays.
                        holder.bottomQuantityLayout.setVisibility(View.VISIBLE);
                        if (NetworkUtils.isNetworkAvailable()) {

                            selectedPosition = position;
                            // Built here because loadVariants calls through the api field.
                            api = ApiClient.getRetrofit().create(ApiService.class);
                            loadVariants(products.get(position).getProductId(), holder.bottomQuantityLayout, holder.titleText, holder.mrpText, holder.priceText, holder.variantQuantityText, holder.productImage, position);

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
            // Rows without variants send the ids written into the lists at bind time.
            holder.variantContainer.setVisibility(View.GONE);
            holder.nonVariantQuantityLayout.setVisibility(View.VISIBLE);

        }

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own ids, or those of the variant pressed in its strip, from the lists
                // filled at bind time.
                productId = productIds.get(position);
                variantId = variantIds.get(position);
                if (NetworkUtils.isNetworkAvailable()) {
                    // Rebuilt before every cart request because addToCart uses the field.
                    api = ApiClient.getRetrofit().create(ApiService.class);
                    Log.e("easy sales id ", String.valueOf(DallaRenApplication.getPaymentId()));
                    addToCart(productId, variantId);
                } else {
                    Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Passes the whole list and this bind's position, so the receiver looks up the product
        // itself.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductAction(products, position);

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
     * DallaRenApplication, the product and variant ids and a quantity of 1. Each tap adds one
     * unit.
     */
    private void addToCart(String productId, String productVariantId) {
        try {

            Map<String, String> map = new HashMap<String, String>();
            map.put("api_login_key", "12345");
            map.put("client_id", "0");
            map.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            // This is the sales id saved by the last successful add, so repeated adds send the
            // same id once one is stored.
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
                        // Only a success of 1 stores the sales id. The first entry's sales id must
                        // be numeric text for parseInt to accept it.
                        if (addToCartResponse.getSuccess() == 1) {
                            Log.e("sales id", addToCartResponse.getAddToCartList().get(0).getSalesId());
                            DallaRenApplication.setPaymentId(Integer.parseInt(addToCartResponse.getAddToCartList().get(0).getSalesId()));
                        }

                        // The first entry's message is shown for any success value.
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

    public void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    public interface OnProductActionListener {
        void onProductAction(List<Product> products, int position);
    }

}
