/*
 * Shows the tracking state of one order, named by the "sales_id" extra, using a single network
 * request. onCreate sets up the toolbar, binds every view through bindViews and asks for the
 * phone-call permission. If a connection exists, it then creates the API service and calls
 * loadOrderStatus; otherwise it opens an error screen. The asynchronous answer fills in the
 * customer details, an item-image strip chosen by item count and a four-step progress track chosen
 * by status. It also stores the phone number and order date that the two click handlers read
 * later. statusCall is kept so that onDestroy can cancel a request still in flight.
 */
package app.dallaren.online.acivity.orderStatus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.dallaren.online.R;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.orderDetails.OrderDetailsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.orderstatus.OrderStatusResponse;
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
import java.util.Map;

/**
 * Every view reference below is a field filled once by bindViews, so any code that touches a view
 * must run after onCreate has called it.
 */
public class OrderStatusActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when a connection is available; otherwise it stays null, and
     * loadOrderStatus is not called in that case.
     */
    private ApiService apiService;
    /** The tracking request; it is cancelled when the screen is destroyed, since its answer loads images. */
    private Call<OrderStatusResponse> statusCall;

    /**
     * The initial empty list is replaced in onCreate by the result of getMissingPermissions, so it
     * holds only permissions not yet granted.
     */
    private ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Filled once in onCreate with CALL_PHONE, the only permission this screen checks.
     */
    private ArrayList<String> requiredPermissions = new ArrayList<>();

    /**
     * Image slots are grouped per layout: one slot for a single item, two for two items, two for
     * three items and three for four or more.
     */
    private ImageView singleOrderImage;
    private ImageView twoOrderImage1;
    private ImageView twoOrderImage2;
    private ImageView threeOrderImage1;
    private ImageView threeOrderImage2;
    private ImageView fourOrderImage1;
    private ImageView fourOrderImage2;
    private ImageView fourOrderImage3;
    /**
     * These texts show how many items exceed the visible images, such as "+1 More" or "+4 More".
     */
    private TextView threeOrderMoreText;
    private TextView fourOrderMoreText;
    /**
     * For a recognised status, exactly one of these three headline texts is left visible.
     */
    private TextView inProgressStatusText;
    private TextView deliveredStatusText;
    private TextView cancelledStatusText;
    /**
     * Connectors between progress steps: a reached step gets a solid colorPrimary background, and
     * a pending one gets the dotted-line drawable.
     */
    private View packingView;
    private View outForDeliveryView;
    private View deliveredView;
    private TextView inProcessText;
    private TextView packingText;
    private TextView outForDeliveryText;
    private TextView deliveredText;
    /**
     * Step dots: ic_dot_color marks a reached step and ic_dot a pending one.
     */
    private ImageView inProcessImage;
    private ImageView packingImage;
    private ImageView outForDeliveryImage;
    private ImageView deliveredImage;
    private LinearLayout callShopLayout;
    private LinearLayout viewOrderLayout;
    private LinearLayout orderStatusLayout;
    private TextView customerNameText;
    private TextView customerAddressText;
    private TextView customerCityText;
    private LinearLayout linearLayout1Item;
    private LinearLayout linearLayout2Item;
    private LinearLayout linearLayout3Item;
    private LinearLayout linearLayout4Item;
    private TextView noOrderText;

    /**
     * Read from the "sales_id" extra; it is sent as the request key and forwarded to the details
     * screen.
     */
    private String salesId;
    /**
     * clientPhone and orderDate start empty and are replaced only by a successful response, so a
     * click before that builds a "tel:" URI with no number and passes an empty date.
     */
    private String clientPhone = "";
    private String orderDate = "";
    /**
     * Holds the raw status string of the first returned entry.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_status_activity);

        // The action bar's own title and home icons are switched off, so only the layout's custom
        // title text and back image show.
        Toolbar toolbar = findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView textView = toolbar.findViewById(R.id.toolbartitleHome);
            textView.setText("Order Status");
            ImageView backImage = toolbar.findViewById(R.id.tool_bar_back);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the superclass back handling directly from the listener, so a tap acts
                    // like the system back key.
                    OrderStatusActivity.super.onBackPressed();
                }
            });
        }

        // Must run before loadOrderStatus, because the response callback writes straight into the
        // bound view fields.
        bindViews();

        // Runs on every creation; only permissions still missing are requested, with request code
        // 107.
        requiredPermissions.add(Manifest.permission.CALL_PHONE);
        pendingPermissions = getMissingPermissions(requiredPermissions);
        // requestPermissions exists only from API 23 (M), so older devices skip the prompt
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pendingPermissions.size() > 0) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 107);
            }
        }

        // salesId stays null if the screen was started without an intent extra.
        if (getIntent() != null) {
            salesId = getIntent().getStringExtra("sales_id");
        }

        // Without a connection, no request is made and the error screen opens on top of this one
        // with a message. This activity stays underneath it.
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadOrderStatus();
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(OrderStatusActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    /**
     * True from API 23 on, the first level above LOLLIPOP_MR1, where dangerous permissions are
     * granted at runtime rather than at install.
     */
    private boolean needsRuntimePermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps input order and duplicates; an empty input or a fully granted input gives an empty
     * list, so onCreate then sends no request.
     */
    private ArrayList<String> getMissingPermissions(ArrayList<String> requiredPermissions) {
        ArrayList<String> missingPermissions = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (!isPermissionGranted(permission)) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions;
    }

    /**
     * Below API 23, every permission counts as granted because it was accepted at install time.
     */
    private boolean isPermissionGranted(String permission) {
        if (!needsRuntimePermissions()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }

        return true;
    }

    /**
     * Looks up every view once and attaches the two click handlers. It reads clientPhone, salesId
     * and orderDate only at click time, so the values from the latest response are used.
     */
    private void bindViews() {
        linearLayout1Item = findViewById(R.id.linear_1_item_status);
        linearLayout2Item = findViewById(R.id.linear_2_item_status);
        linearLayout3Item = findViewById(R.id.linear_3_item_status);
        linearLayout4Item = findViewById(R.id.linear_4_item_status);
        singleOrderImage = findViewById(R.id.single_order_item_status);
        twoOrderImage1 = findViewById(R.id.two_order_item1_status);
        twoOrderImage2 = findViewById(R.id.two_order_item2_status);
        threeOrderImage1 = findViewById(R.id.three_order_item1_status);
        threeOrderImage2 = findViewById(R.id.three_order_item2_status);
        fourOrderImage1 = findViewById(R.id.four_order_item1_status);
        fourOrderImage2 = findViewById(R.id.four_order_item2_status);
        fourOrderImage3 = findViewById(R.id.four_order_item3_status);
        threeOrderMoreText = findViewById(R.id.three_order_item3_status);
        fourOrderMoreText = findViewById(R.id.four_order_item4_status);
        inProgressStatusText = findViewById(R.id.inProgress_order_status);
        deliveredStatusText = findViewById(R.id.delivered_order_status);
        cancelledStatusText = findViewById(R.id.cancelled_order_status);
        packingView = findViewById(R.id.view_packing);
        outForDeliveryView = findViewById(R.id.view_out_for_delivery);
        deliveredView = findViewById(R.id.view_delivered);
        inProcessImage = findViewById(R.id.image_in_process);
        packingImage = findViewById(R.id.image_packing_process);
        outForDeliveryImage = findViewById(R.id.image_our_for_delivery);
        deliveredImage = findViewById(R.id.image_delivered);
        inProcessText = findViewById(R.id.text_in_process);
        packingText = findViewById(R.id.text_packing_process);
        outForDeliveryText = findViewById(R.id.text_out_for_delivery);
        deliveredText = findViewById(R.id.text_delivered);
        customerNameText = findViewById(R.id.customer_name_status);
        customerAddressText = findViewById(R.id.customer_address_status);
        customerCityText = findViewById(R.id.customer_city_status);
        callShopLayout = findViewById(R.id.call_shop);
        viewOrderLayout = findViewById(R.id.view_order);
        noOrderText = findViewById(R.id.no_order_status_available);
        orderStatusLayout = findViewById(R.id.order_status_linear);
        // Permission is checked at click time, not at bind time. If it is denied, the tap does
        // nothing and no prompt is shown.
        callShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // Example: a clientPhone of "5551234" gives the URI "tel:5551234", which
                // ACTION_CALL dials directly.
                callIntent.setData(Uri.parse("tel:".concat(clientPhone)));
                if (ContextCompat.checkSelfPermission(OrderStatusActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(callIntent);
            }
        });

        // Opens the details screen with the order id, the stored order date and a fixed "0"
        // order_status.
        viewOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderStatusActivity.this, OrderDetailsActivity.class);
                intent.putExtra("OrderId", salesId);
                intent.putExtra("order_date", orderDate);
                intent.putExtra("order_status", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one tracking request and renders its answer. Every outcome, whether success, an empty
     * body, a failure or a synchronous exception, shows either the status layout or the no-order
     * text, never both.
     */
    private void loadOrderStatus() {
        try {
            // Form fields of the request: login key, the sales id from the intent and a fixed
            // client_id of "0".
            Map<String, String> postParam = new HashMap<>();
            postParam.put("api_login_key", "YOUR_API_LOGIN_KEY");
            postParam.put("sales_id", salesId);
            postParam.put("client_id", "0");

            Call<OrderStatusResponse> call = apiService.partnerOrderTracking(postParam);
            // Stored before enqueue so that onDestroy can cancel it even while it is still
            // pending.
            statusCall = call;
            // enqueue runs the request off the main thread; on Android, Retrofit delivers the
            // callbacks on the main thread, which is why they update views directly.
            call.enqueue(new Callback<OrderStatusResponse>() {
                @Override
                public void onResponse(Call<OrderStatusResponse> call, Response<OrderStatusResponse> response) {
                    // A response without a parsed body, such as a non-2xx reply, goes to the 404
                    // message branch below.
                    if (response.body() != null) {
                        OrderStatusResponse orderStatusResponse = response.body();
                        Log.v("response", "response: " + orderStatusResponse.getSuccess() + " " + orderStatusResponse);
                        // Only success == 1 renders the order; any other value shows noOrderText
                        // with whatever text the layout gives it.
                        if (orderStatusResponse.getSuccess() == 1) {
                            orderStatusLayout.setVisibility(View.VISIBLE);
                            noOrderText.setVisibility(View.GONE);

                            // Only the first entry of the returned list is used, so a success
                            // response must carry at least one entry.
                            customerNameText.setText(orderStatusResponse.getOrderStatuses().get(0).getShippingName());
                            customerAddressText.setText(orderStatusResponse.getOrderStatuses().get(0).getShippingAddress());
                            // Example: city "Springfield" and pincode "12345" render as
                            // "Springfield-12345".
                            customerCityText.setText(orderStatusResponse.getOrderStatuses().get(0).getShippingCity()
                                    .concat("-")
                                    .concat(orderStatusResponse.getOrderStatuses().get(0).getShippingPincode()));
                            // Saved for the call and details click handlers, which read these
                            // fields when tapped.
                            clientPhone = orderStatusResponse.getOrderStatuses().get(0).getClientPhone();
                            orderDate = orderStatusResponse.getOrderStatuses().get(0).getDate();
                            status = orderStatusResponse.getOrderStatuses().get(0).getStatus();

                            // The item count arrives as a string. "1", "2" and "3" pick their own
                            // layouts, and any other value falls to the four-or-more layout;
                            // exactly one of the four layouts is made visible.
                            if (orderStatusResponse.getOrderStatuses().get(0).getItemCount().equalsIgnoreCase("1")) {
                                linearLayout4Item.setVisibility(View.GONE);
                                linearLayout3Item.setVisibility(View.GONE);
                                linearLayout2Item.setVisibility(View.GONE);
                                linearLayout1Item.setVisibility(View.VISIBLE);
                                // getImages is a comma-separated URL list; this layout needs at
                                // least one entry.
                                String[] images = orderStatusResponse.getOrderStatuses().get(0).getImages().split(",");
                                RequestBuilder<Drawable> builder = Glide.with(OrderStatusActivity.this).load(images[0]);
                                // Each image skips Glide's memory cache but is stored on disk with
                                // DiskCacheStrategy.ALL.
                                builder.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder.into(singleOrderImage);
                            } else if (orderStatusResponse.getOrderStatuses().get(0).getItemCount().equalsIgnoreCase("2")) {
                                linearLayout4Item.setVisibility(View.GONE);
                                linearLayout3Item.setVisibility(View.GONE);
                                linearLayout2Item.setVisibility(View.VISIBLE);
                                linearLayout1Item.setVisibility(View.GONE);
                                // Needs at least two URLs, one for each slot.
                                String[] images = orderStatusResponse.getOrderStatuses().get(0).getImages().split(",");
                                RequestBuilder<Drawable> builder1 = Glide.with(OrderStatusActivity.this).load(images[0]);
                                builder1.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder1.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder1.into(twoOrderImage1);

                                RequestBuilder<Drawable> builder2 = Glide.with(OrderStatusActivity.this).load(images[1]);
                                builder2.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder2.into(twoOrderImage2);
                            } else if (orderStatusResponse.getOrderStatuses().get(0).getItemCount().equalsIgnoreCase("3")) {
                                linearLayout4Item.setVisibility(View.GONE);
                                linearLayout3Item.setVisibility(View.VISIBLE);
                                linearLayout2Item.setVisibility(View.GONE);
                                linearLayout1Item.setVisibility(View.GONE);
                                // With three items, two images are shown and the third is
                                // summarised by the fixed "+1 More" text.
                                threeOrderMoreText.setText("+1 More");
                                String[] images = orderStatusResponse.getOrderStatuses().get(0).getImages().split(",");
                                RequestBuilder<Drawable> builder1 = Glide.with(OrderStatusActivity.this).load(images[0]);
                                builder1.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder1.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder1.into(threeOrderImage1);

                                RequestBuilder<Drawable> builder2 = Glide.with(OrderStatusActivity.this).load(images[1]);
                                builder2.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder2.into(threeOrderImage2);
                            } else {
                                linearLayout4Item.setVisibility(View.VISIBLE);
                                linearLayout3Item.setVisibility(View.GONE);
                                linearLayout2Item.setVisibility(View.GONE);
                                linearLayout1Item.setVisibility(View.GONE);

                                // Example: an item count of "7" gives 7 - 3 = 4, shown as "+4
                                // More" beside three images.
                                int moreCount = Integer.parseInt(orderStatusResponse.getOrderStatuses().get(0).getItemCount()) - 3;

                                fourOrderMoreText.setText("+".concat(String.valueOf(moreCount)).concat(" More"));

                                // Needs at least three URLs; any URLs after the third are not
                                // shown.
                                String[] images = orderStatusResponse.getOrderStatuses().get(0).getImages().split(",");
                                RequestBuilder<Drawable> builder1 = Glide.with(OrderStatusActivity.this).load(images[0]);
                                builder1.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder1.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder1.into(fourOrderImage1);

                                RequestBuilder<Drawable> builder2 = Glide.with(OrderStatusActivity.this).load(images[1]);
                                builder2.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder2.into(fourOrderImage2);

                                RequestBuilder<Drawable> builder3 = Glide.with(OrderStatusActivity.this).load(images[2]);
                                builder3.apply(RequestOptions.skipMemoryCacheOf(true));
                                builder3.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                builder3.into(fourOrderImage3);
                            }

                            // Status "1" to "4" fills the progress steps up to delivery
                            if (orderStatusResponse.getOrderStatuses().get(0).getStatus().equalsIgnoreCase("1")) {
                                // Status "1": only the first dot is coloured, all three connectors
                                // are dotted, and the headline reads "Arriving " plus the delivery
                                // date.
                                inProgressStatusText.setText("Arriving ".concat(orderStatusResponse.getOrderStatuses().get(0).getDeliveryDate()));
                                inProgressStatusText.setVisibility(View.VISIBLE);
                                deliveredStatusText.setVisibility(View.GONE);
                                cancelledStatusText.setVisibility(View.GONE);
                                inProcessImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                packingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                outForDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                deliveredImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                packingView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                outForDeliveryView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                deliveredView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                inProcessText.setText("Ordered ".concat(orderStatusResponse.getOrderStatuses().get(0).getDate()));
                                deliveredText.setText("Arriving");
                            } else if (orderStatusResponse.getOrderStatuses().get(0).getStatus().equalsIgnoreCase("2")) {
                                // Status "2": the first two dots are coloured and the packing
                                // connector turns solid.
                                inProgressStatusText.setVisibility(View.VISIBLE);
                                inProgressStatusText.setText("Arriving ".concat(orderStatusResponse.getOrderStatuses().get(0).getDeliveryDate()));
                                deliveredStatusText.setVisibility(View.GONE);
                                cancelledStatusText.setVisibility(View.GONE);
                                inProcessImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                packingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                outForDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                deliveredImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                packingView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                outForDeliveryView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                deliveredView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                inProcessText.setText("Ordered ".concat(orderStatusResponse.getOrderStatuses().get(0).getDate()));
                                deliveredText.setText("Arriving");
                            } else if (orderStatusResponse.getOrderStatuses().get(0).getStatus().equalsIgnoreCase("3")) {
                                // Status "3": three dots are coloured and two connectors are
                                // solid, while the delivered step stays pending.
                                inProgressStatusText.setVisibility(View.VISIBLE);
                                inProgressStatusText.setText("Arriving ".concat(orderStatusResponse.getOrderStatuses().get(0).getDeliveryDate()));
                                deliveredStatusText.setVisibility(View.GONE);
                                cancelledStatusText.setVisibility(View.GONE);
                                inProcessImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                packingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                outForDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                deliveredImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot));
                                packingView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                outForDeliveryView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                deliveredView.setBackground(getResources().getDrawable(R.drawable.doted_line_single));
                                inProcessText.setText("Ordered ".concat(orderStatusResponse.getOrderStatuses().get(0).getDate()));
                                deliveredText.setText("Arriving");
                            } else if (orderStatusResponse.getOrderStatuses().get(0).getStatus().equalsIgnoreCase("4")) {
                                // Status "4" swaps the headline for "Delivered " plus the
                                // delivered date and fills every dot and connector. A status
                                // outside "1" to "4" matches no branch and leaves the track as the
                                // layout defines it.
                                inProgressStatusText.setVisibility(View.GONE);
                                deliveredStatusText.setVisibility(View.VISIBLE);
                                deliveredStatusText.setText("Delivered ".concat(orderStatusResponse.getOrderStatuses().get(0).getDeliveredDate()));
                                cancelledStatusText.setVisibility(View.GONE);
                                inProcessImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                packingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                outForDeliveryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                deliveredImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_dot_color));
                                packingView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                outForDeliveryView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                deliveredView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                inProcessText.setText("Ordered ".concat(orderStatusResponse.getOrderStatuses().get(0).getDate()));
                                deliveredText.setText("Delivered");
                            }

                        } else {
                            // A body with success other than 1 hides the status layout without
                            // changing the no-order text.
                            orderStatusLayout.setVisibility(View.GONE);
                            noOrderText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Same fallback text as onFailure and the catch block below.
                        orderStatusLayout.setVisibility(View.GONE);
                        noOrderText.setVisibility(View.VISIBLE);
                        noOrderText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<OrderStatusResponse> call, Throwable t) {
                    // Reached on network errors or when the body cannot be converted; the screen
                    // shows the same fallback as an empty body.
                    orderStatusLayout.setVisibility(View.GONE);
                    noOrderText.setVisibility(View.VISIBLE);
                    noOrderText.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception ex) {
            // Catches only exceptions thrown while building or enqueuing the request; exceptions
            // inside the callbacks happen later and are not caught here.
            ex.printStackTrace();
            orderStatusLayout.setVisibility(View.GONE);
            noOrderText.setVisibility(View.VISIBLE);
            noOrderText.setText("404 \n Oops,  Sorry we can't find the page!");
        }
    }

    @Override
    protected void onDestroy() {
        // statusCall is null when no request was made, for example when onCreate found no
        // connection.
        if (statusCall != null) {
            statusCall.cancel();
        }
        super.onDestroy();
    }
}
