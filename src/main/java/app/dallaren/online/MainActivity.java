/*
 * Runs the home screen of the shop app. Each time the screen resumes with a network connection, it
 * sends six Retrofit requests in parallel. Their callbacks fill the notification badge, banner
 * pager, product-range grid, recent-products row, cart badge and search suggestions. The
 * recent-purchases answer picks between showing the customer's last order and loading a general
 * product list. That answer also records the order id, date and status that the "more" entry
 * passes on. View fields are bound in initViews from onCreate, and apiService is built in
 * onResume, so both exist before any request is sent. All drawer and bottom-bar taps go through
 * one onClick switch that opens other screens.
 */
package app.dallaren.online;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dallaren.online.adapter.CategoryGridAdapter;
import app.dallaren.online.adapter.ImagePagerAdapter;
import app.dallaren.online.adapter.SearchDropDownAdapter;
import app.dallaren.online.acivity.category.CategoryByProductRangeActivity;
import app.dallaren.online.acivity.category.CategoryMainActivity;
import app.dallaren.online.acivity.login.LoginWithMobileNumberActivity;
import app.dallaren.online.acivity.myNotification.MyNotificationActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.order.OrderListActivity;
import app.dallaren.online.acivity.orderDetails.OrderDetailsActivity;
import app.dallaren.online.acivity.productDertails.ProductDetailsActivity;
import app.dallaren.online.acivity.productRangeList.ProductRangeListActivity;
import app.dallaren.online.acivity.shopingCart.ShopingCartActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.model.banner.BannerResponse;
import app.dallaren.online.model.cartcount.CartCountResponse;
import app.dallaren.online.model.homeproduct.HomeProductResponse;
import app.dallaren.online.model.lastorder.LastOrderResponse;
import app.dallaren.online.notificationcount.NotificationCountResponse;
import app.dallaren.online.partneraddress.PartnerAddressResponse;
import app.dallaren.online.productrange.ProductRangeListResponse;
import app.dallaren.online.searchlist.SearchListResponse;
import app.dallaren.online.util.NetworkUtils;

import com.antonyt.infiniteviewpager.InfinitePagerAdapter;
import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener , NavigationView.OnNavigationItemSelectedListener {

    /**
     * Recreated on each successful banner response and then filled by setupBannerPager with the
     * same URLs, in response order.
     */
    List<String> pagerItems;
    /**
     * Image URLs from the latest successful banner response, handed to setupBannerPager to build
     * the pager adapter.
     */
    private List<String> bannerUrls;
    private HashMap<String,String> resultMap;
    /**
     * Entries laid out inside the navigation drawer's header view, not as menu items, so their
     * taps reach onClick rather than onNavigationItemSelected.
     */
    private LinearLayout navHome, navCategory, navProductRange, navOrder, navLogout,navChangeAddress,navShopAgain, navNotification,navCustomerCare;
    DrawerLayout drawerLayout;
    private GridView categoryGrid;
    private LinearLayout linearCategory,linearMyOrders,linearCart,linearMore;
    /**
     * Extras for the order-details screen opened by the "more" entry. loadRecentPurchases
     * overwrites them: status "0" with the last order's id and date when it lists three or more
     * items, otherwise status "1" with date and id both "0".
     */
    private String orderId="0",orderDate="",orderStatus="1";
    private ImageView productImage1,productImage2,productImage3;
    /**
     * Views written by the request callbacks; the two "unavailable" labels are shown when banners
     * or product ranges cannot be loaded.
     */
    private TextView productName1,productName2,productName3,productRecentText,cartCountText,bannerUnavailableText,gridUnavailableText,notificationBadge;
    private LinearLayout cartCountLayout;
    private TextView navProfileName;
    private RelativeLayout notificationHomeLayout;
    /**
     * Null until the first onResume that finds a network, so every loader must run after that
     * point. It is rebuilt before the search and customer-care requests as well.
     */
    private ApiService apiService;
    /**
     * The latest requests whose answers load images for this activity; both are cancelled when it
     * is destroyed.
     */
    private Call<LastOrderResponse> lastOrderCall;
    private Call<HomeProductResponse> homeProductCall;


    /**
     * Permissions asked for at startup; only CALL_PHONE is added, in onCreate.
     */
    private ArrayList<String> requiredPermissions = new ArrayList<>();
    /**
     * The subset of requiredPermissions not yet granted, recomputed once in onCreate.
     */
    private ArrayList<String> pendingPermissions = new ArrayList<>();

    private AutoCompleteTextView searchText;
    /**
     * Rebuilt on every keystroke from whatever searchSuggestions holds at that moment.
     */
    private SearchDropDownAdapter searchAdapter;
    /**
     * Product names from the last successful suggestion response, in server order. It stays null
     * until such a response arrives and is replaced as a whole, never appended to.
     */
    private List<String> searchSuggestions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);

        // The toolbar becomes the action bar, and the default home and up icons are switched off
        // because the drawer toggle supplies the toolbar's navigation icon.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // The notification bell and its count badge live inside the toolbar layout, so they are
        // looked up from the toolbar view.
        notificationHomeLayout = (RelativeLayout) toolbar.findViewById(R.id.notification_home);
        notificationBadge = (TextView) toolbar.findViewById(R.id.notification_home_text);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle own its navigation icon and open the drawer.
        // syncState matches that icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // The bell opens the notification list directly; the badge count is refreshed by
        // loadNotificationCount on the next resume.
        notificationHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyNotificationActivity.class);
                startActivity(intent);
            }
        });

        // Only permissions still missing are requested, and only on API 23 or higher, where
        // runtime requests exist. Below that, filterMissingPermissions returns an empty list
        // anyway. The result is not awaited here; the call button checks the permission again just
        // before dialing.
        requiredPermissions.add(Manifest.permission.CALL_PHONE);
        pendingPermissions = filterMissingPermissions(requiredPermissions);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(pendingPermissions.size() > 0) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 107);
            }
        }

        // Called last in onCreate so every view field is bound before onResume sends requests
        // whose callbacks write into those views.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so counts, cart, banners and lists are fetched
        // again each time. The requests are asynchronous and may finish in any order; each
        // callback touches only its own views.
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadNotificationCount();
            loadBanners();
            loadProductRanges();
            loadRecentPurchases();
            loadCartCount();
            loadSearchSuggestions();
        } else {
            Intent intent = new Intent(MainActivity.this, OOPsActivity.class);
            intent.putExtra("message", "No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Only these two requests load images through Glide.with(this), and Glide refuses to start
        // a load for a destroyed activity. The other four calls are not tracked and only set text
        // or visibility.
        if (lastOrderCall != null) {
            lastOrderCall.cancel();
        }
        if (homeProductCall != null) {
            homeProductCall.cancel();
        }
        super.onDestroy();
    }

    //Load product suggestions
    private void loadSearchSuggestions() {
        // The try block covers only building and enqueueing the call; onResponse and onFailure run
        // later on the main thread, outside it.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("client_id", "0");
            Call<SearchListResponse> call = apiService.searchProductList(params);
            call.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onFailure(Call<SearchListResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {
                    // Only a body with success 1 replaces the list. A null body, another success
                    // value or a network failure leaves the previous list, or null, in place for
                    // the text watcher.
                    if (response.body() != null) {
                        SearchListResponse searchListResponse = response.body();
                        Log.v("response", "response: " + searchListResponse.getSuccess() + " " + searchListResponse);
                        if (searchListResponse.getSuccess() == 1) {
                            searchSuggestions = new ArrayList<>();
                            Log.e("getSearchListsize()",String.valueOf(searchListResponse.getSearchList().size()));
                            for (int i = 0; i < searchListResponse.getSearchList().size(); i++) {

                                searchSuggestions.add(searchListResponse.getSearchList().get(i).getName());
                            }


                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Search Product from suggestion
    private void searchProduct(final String searchStringProduct) {
        // Same endpoint as loadSearchSuggestions, with search_value added so the server narrows
        // the list to the chosen text.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("client_id", "0");
            params.put("search_value", searchStringProduct);

            Call<SearchListResponse> call = apiService.searchProductList(params);
            call.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onFailure(Call<SearchListResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {
                    if (response.body() != null) {
                        SearchListResponse searchListResponse = response.body();
                        Log.v("response", "response: " + searchListResponse.getSuccess() + " " + searchListResponse);
                        // Whatever the list length, the first entry is taken as the match. Its
                        // product and variant ids go to the details screen under the keys
                        // product_id and product_varient_id.
                        if (searchListResponse.getSuccess() == 1) {
                            Intent intent = new Intent(MainActivity.this, ProductDetailsActivity.class);
                            intent.putExtra("product_id", searchListResponse.getSearchList().get(0).getProductId());
                            intent.putExtra("product_varient_id", searchListResponse.getSearchList().get(0).getProductVariantId());
                            startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //GET CART COUNT
    private void loadCartCount() {
        // The customer and sales ids come from application-wide state, so the badge and drawer
        // name follow whichever customer is currently set there.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            params.put("sales_id", String.valueOf(DallaRenApplication.getPaymentId()));
            Call<CartCountResponse> call = apiService.cartCount(params);
            call.enqueue(new Callback<CartCountResponse>() {
                @Override
                public void onFailure(Call<CartCountResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<CartCountResponse> call, Response<CartCountResponse> response) {
                    if (response.body() != null) {
                        CartCountResponse cartCountResponse = response.body();
                        Log.v("response", "response: " + cartCountResponse.getSuccess() + " " + cartCountResponse);
                        // The first list entry supplies both the drawer header name and the count.
                        // For example, a count of "3" shows the badge with "3", while "0" hides
                        // the whole badge layout.
                        if (cartCountResponse.getSuccess() == 1) {
                            navProfileName.setText(cartCountResponse.getCartCountList().get(0).getCustomerName());
                            if (cartCountResponse.getCartCountList().get(0).getCount().equalsIgnoreCase("0")) {
                                cartCountLayout.setVisibility(View.GONE);
                            } else {
                                cartCountLayout.setVisibility(View.VISIBLE);
                                cartCountText.setText(cartCountResponse.getCartCountList().get(0).getCount());
                            }
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Service list Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the toolbar bell badge for the current customer, using the same hide-on-"0" rule
     * as the cart badge.
     */
    private void loadNotificationCount() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            Call<NotificationCountResponse> call = apiService.customerNotificationCount(params);
            call.enqueue(new Callback<NotificationCountResponse>() {
                @Override
                public void onFailure(Call<NotificationCountResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                    if (response.body() != null) {
                        NotificationCountResponse notificationCountResponse = response.body();
                        Log.v("response", "response: " + notificationCountResponse.getSuccess() + " " + notificationCountResponse);
                        if (notificationCountResponse.getSuccess() == 1) {
                            // For example, a count of "5" shows the badge with text "5", and "0"
                            // hides it. A missing body or a failure leaves it unchanged.
                            if (notificationCountResponse.getNotificationCounts().get(0).getCount().equalsIgnoreCase("0")) {
                                notificationBadge.setVisibility(View.GONE);
                            } else {
                                notificationBadge.setVisibility(View.VISIBLE);
                                notificationBadge.setText(notificationCountResponse.getNotificationCounts().get(0).getCount());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Load Banners
    private void loadBanners() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("client_id", "0");
            Call<BannerResponse> call = apiService.bannerList(params);
            call.enqueue(new Callback<BannerResponse>() {
                @Override
                public void onFailure(Call<BannerResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                    // A successful response hides the "banners unavailable" label and rebuilds the
                    // pager from scratch. Any other success value or a missing body shows the
                    // label instead. A network failure only logs and leaves the label as it was.
                    if (response.body() != null) {
                        BannerResponse bannerResponse = response.body();
                        Log.v("response", "response: " + bannerResponse.getSuccess() + " " + bannerResponse);
                        if (bannerResponse.getSuccess() == 1) {
                            bannerUnavailableText.setVisibility(View.GONE);
                            bannerUrls = new ArrayList<>();
                            // Must be a new list before setupBannerPager runs, because that method
                            // appends to pagerItems and would otherwise dereference null on the
                            // first load.
                            pagerItems = new ArrayList<>();
                            resultMap = new HashMap<>();
                            bannerUrls.clear();
                            // Copies image URLs in server order; the pager shows the banners in
                            // this same order.
                            for (int i = 0; i < bannerResponse.getBanners().size(); i++) {
                                bannerUrls.add(bannerResponse.getBanners().get(i).getImage());
                            }
                            setupBannerPager(bannerUrls);
                        } else {
                            bannerUnavailableText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bannerUnavailableText.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //fetch product ranges for grid
    private void loadProductRanges() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("store_type_id", "");
            params.put("client_id", "0");
            Call<ProductRangeListResponse> call = apiService.productRangeList(params);
            call.enqueue(new Callback<ProductRangeListResponse>() {
                @Override
                public void onFailure(Call<ProductRangeListResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<ProductRangeListResponse> call, Response<ProductRangeListResponse> response) {
                    // On success the label is hidden and a new adapter replaces any previous one.
                    // Otherwise the "grid unavailable" label is shown; a network failure only
                    // logs.
                    if (response.body() != null) {
                        ProductRangeListResponse productRangeResponse = response.body();
                        Log.v("response", "response: " + productRangeResponse.getSuccess() + " " + productRangeResponse);
                        if (productRangeResponse.getSuccess() == 1) {

                            gridUnavailableText.setVisibility(View.GONE);

                            CategoryGridAdapter adapter = new CategoryGridAdapter(MainActivity.this, productRangeResponse.getProductRanges());
                            adapter.notifyDataSetChanged();
                            categoryGrid.setAdapter(adapter);
                            // The listener reads from the same response object the adapter was
                            // built from, so a grid position maps to that list's index. For
                            // example, tapping the third cell, position 2, sends
                            // getProductRanges().get(2)'s range id as the product_id extra.
                            categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                                    Intent intent = new Intent(MainActivity.this, CategoryByProductRangeActivity.class);
                                    intent.putExtra("product_id", productRangeResponse.getProductRanges().get(position).getRangeId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            gridUnavailableText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        gridUnavailableText.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same test as SDK_INT >= Build.VERSION_CODES.M.
     */
    private boolean isAboveMarshmallow() {
        // For example, API 22 returns false and API 23 returns true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Builds a new list of the permissions not yet granted, keeping input order and leaving the
     * input untouched. Empty input gives an empty list, and below API 23 the result is always
     * empty.
     */
    private ArrayList<String> filterMissingPermissions(ArrayList<String> requiredPerms) {
        ArrayList<String> result = new ArrayList<>();
        for(String perm: requiredPerms) {
            if(!isPermissionGranted(perm)) {
                result.add(perm);
            }
        }
        return result;
    }


    /**
     * Below API 23, permissions are granted at install time, so they count as granted. From API 23
     * on, the answer comes from checkSelfPermission.
     */
    private boolean isPermissionGranted(String permission) {
        if(!isAboveMarshmallow())
            return true;
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    // show modal of customer service
    private void showCustomerServiceDialog() {
        // Fetches the partner's contact details and, only on success 1, shows them in a popup. A
        // null body or another success value shows nothing; a failure is only logged, under its
        // own tag.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("client_id", "0");
            Call<PartnerAddressResponse> call = apiService.partnerAddress(params);
            call.enqueue(new Callback<PartnerAddressResponse>() {
                @Override
                public void onFailure(Call<PartnerAddressResponse> call, Throwable t) {
                    Log.v("BusinessActivity", "Failure: " + t.getMessage());
                }

                @Override
                public void onResponse(Call<PartnerAddressResponse> call, Response<PartnerAddressResponse> response) {

                    final PartnerAddressResponse partnerResponse = response.body();
                    if (partnerResponse != null && partnerResponse.getSuccess() == 1) {

                        // The title bar is removed, and the window background made transparent so
                        // that only the popup layout's own background is drawn. Calling show()
                        // before filling the fields works because the views exist once
                        // setContentView has run.
                        final Dialog dialog = new Dialog(MainActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customer_service_popup_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();

                        TextView addressPartner = (TextView) dialog.findViewById(R.id.address_partner);
                        TextView cityPartner = (TextView) dialog.findViewById(R.id.city_partner);
                        TextView statePartner = (TextView) dialog.findViewById(R.id.state_parner);
                        LinearLayout callPartnerButton = (LinearLayout) dialog.findViewById(R.id.call_partner);
                        Button mobileNumber = (Button) dialog.findViewById(R.id.mobile_number_partner);

                        // Every field comes from the first address entry. The city line joins city
                        // and pincode with " - ", so a city "Town" and pincode "123456" display as
                        // "Town - 123456".
                        addressPartner.setText(partnerResponse.getPartnerAddresses().get(0).getAddress());
                        cityPartner.setText(partnerResponse.getPartnerAddresses().get(0).getCity()
                                .concat(" - "
                                        .concat(partnerResponse.getPartnerAddresses().get(0).getPincode())));

                        // The button shows the number with a prefix, but dialing uses the raw
                        // mobile value without it.
                        mobileNumber.setText("+91 ".concat(partnerResponse.getPartnerAddresses().get(0).getMobile()));

                        callPartnerButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first, so if CALL_PHONE has not been granted
                                // the tap simply closes it and returns without dialing. With the
                                // permission, ACTION_CALL dials the tel: URI directly instead of
                                // opening a dialer.
                                dialog.dismiss();
                                String uri = partnerResponse.getPartnerAddresses().get(0).getMobile();
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:".concat(uri)));

                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        });

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // All the views are initialized here
    private void initViews() {
        // Drawer entries are views in the header, found through getHeaderView(0). Bottom-bar
        // entries and the content views are found in the activity layout.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        categoryGrid = (GridView) findViewById(R.id.grid_view_image_text);

        linearCategory = (LinearLayout) findViewById(R.id.linear_category);
        linearCart=(LinearLayout)findViewById(R.id.linear_cart);
        linearMyOrders=(LinearLayout) findViewById(R.id.linear_my_orders);

        navHome = (LinearLayout) header.findViewById(R.id.nav_home);
        navCategory = (LinearLayout) header.findViewById(R.id.nav_category);
        navProductRange = (LinearLayout) header.findViewById(R.id.nav_product_range);
        navOrder = (LinearLayout) header.findViewById(R.id.nav_order);
        navLogout = (LinearLayout) header.findViewById(R.id.nav_logout);
        navShopAgain = (LinearLayout) header.findViewById(R.id.nav_shop_again);
        navNotification=(LinearLayout) header.findViewById(R.id.nav_notification);
        navChangeAddress=(LinearLayout) header.findViewById(R.id.nav_change_address);
        navCustomerCare=(LinearLayout) header.findViewById(R.id.nav_customer_care);
        navProfileName =(TextView) header.findViewById(R.id.nav_profile_name2);
        productImage1=(ImageView) findViewById(R.id.product_image1);
        productImage2=(ImageView) findViewById(R.id.product_image2);
        productImage3=(ImageView) findViewById(R.id.product_image3);
        productName1=(TextView) findViewById(R.id.product_name1);
        productName2=(TextView) findViewById(R.id.product_name2);
        productName3=(TextView) findViewById(R.id.product_name3);
        productRecentText=(TextView) findViewById(R.id.product_recent);
        cartCountText=(TextView) findViewById(R.id.cart_count);
        cartCountLayout=(LinearLayout)findViewById(R.id.linear_cart_count);
        bannerUnavailableText=(TextView) findViewById(R.id.banner_not_available);
        gridUnavailableText=(TextView) findViewById(R.id.grid_not_available);
        linearMore=(LinearLayout)findViewById(R.id.linear_more);
        searchText=(AutoCompleteTextView) findViewById(R.id.search_text);

        // Thirteen views share this activity as their click listener, and onClick tells them apart
        // by view id.
        navHome.setOnClickListener(this);
        navCategory.setOnClickListener(this);
        navProductRange.setOnClickListener(this);
        navOrder.setOnClickListener(this);
        navLogout.setOnClickListener(this);
        navChangeAddress.setOnClickListener(this);
        navShopAgain.setOnClickListener(this);
        navNotification.setOnClickListener(this);
        navCustomerCare.setOnClickListener(this);
        linearMore.setOnClickListener(this);
        linearCategory.setOnClickListener(this);
        linearMyOrders.setOnClickListener(this);
        linearCart.setOnClickListener(this);

        // Each change to the search text rebuilds the adapter from the current searchSuggestions,
        // widens the dropdown to the full screen width and re-registers the item listener.
        // Suggestions that arrive after typing begins therefore appear from the next keystroke on.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchAdapter = new SearchDropDownAdapter(MainActivity.this, searchSuggestions);
                searchText.setDropDownWidth(MainActivity.this.getResources().getDisplayMetrics().widthPixels);
                searchText.setAdapter(searchAdapter);
                searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After a pick, the field holds the chosen text. Only the part before the
                        // first hyphen is kept, so "Rice - 5kg" becomes "Rice " with its trailing
                        // space, and text without a hyphen is unchanged. setText fires
                        // onTextChanged again, which rebuilds the adapter once more.
                        String userInput = searchText.getText().toString();
                        String displayText[] = userInput.split("-");
                        searchText.setText(displayText[0]);

                        // A fresh service is built right before the search request, and the
                        // trimmed field text becomes its search_value.
                        apiService = ApiClient.getRetrofit().create(ApiService.class);
                        searchProduct(searchText.getText().toString());
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Fills the three-item recent row from the customer's last order, falling back to a general
     * product list when that order has fewer than three items.
     */
    private void loadRecentPurchases() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("customer_id", String.valueOf(DallaRenApplication.getCustomerId()));
            params.put("client_id", "0");
            Call<LastOrderResponse> call = apiService.customerLastOrderDetails(params);
            // Kept so onDestroy can cancel it. Each resume overwrites it, so only the latest
            // request is cancelled.
            lastOrderCall = call;
            call.enqueue(new Callback<LastOrderResponse>() {
                @Override
                public void onFailure(Call<LastOrderResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<LastOrderResponse> call, Response<LastOrderResponse> response) {
                    if (response.body() != null) {
                        LastOrderResponse lastOrderResponse = response.body();
                        Log.v("response", "response: " + lastOrderResponse.getSuccess() + " " + lastOrderResponse);
                        if (lastOrderResponse.getSuccess() == 1) {
                            Log.e("size", String.valueOf(lastOrderResponse.getLastOrderList().size()));

                            // For example, an order with five items shows only the first three,
                            // and one with two items takes the fallback branch. The first item's
                            // sales id and date stand for the whole order in the extras of the
                            // "more" entry.
                            if(lastOrderResponse.getLastOrderList().size()>=3) {

                                orderStatus="0";
                                orderDate=lastOrderResponse.getLastOrderList().get(0).getDate();
                                orderId=lastOrderResponse.getLastOrderList().get(0).getSalesId();
                                productRecentText.setText("Recent Purchase");
                                productName1.setText(lastOrderResponse.getLastOrderList().get(0).getName());
                                productName2.setText(lastOrderResponse.getLastOrderList().get(1).getName());
                                productName3.setText(lastOrderResponse.getLastOrderList().get(2).getName());

                                // Each image skips Glide's memory cache and caches everything on
                                // disk, so a reload is served from disk or the network rather than
                                // from an in-memory bitmap.
                                RequestBuilder<Drawable> requestBuilder = Glide.with(MainActivity.this).load(lastOrderResponse.getLastOrderList().get(0).getImage());
                                requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
                                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                requestBuilder.into(productImage1);

                                RequestBuilder<Drawable> requestBuilder2 = Glide.with(MainActivity.this).load(lastOrderResponse.getLastOrderList().get(1).getImage());
                                requestBuilder2.apply(RequestOptions.skipMemoryCacheOf(true));
                                requestBuilder2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                requestBuilder2.into(productImage2);

                                RequestBuilder<Drawable> requestBuilder3 = Glide.with(MainActivity.this).load(lastOrderResponse.getLastOrderList().get(2).getImage());
                                requestBuilder3.apply(RequestOptions.skipMemoryCacheOf(true));
                                requestBuilder3.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                                requestBuilder3.into(productImage3);
                            }
                            else
                            {

                                productRecentText.setText("Recent Product");
                                // loadHomeProducts only enqueues its request, so the order values
                                // set after this call are already in place before that response
                                // can arrive.
                                loadHomeProducts();
                                orderStatus="1";
                                orderDate="0";
                                orderId="0";
                            }

                        }
                    } else {
                        // A missing body shows a toast. A success value other than 1, or a network
                        // failure, leaves the row as it was.
                        Toast.makeText(MainActivity.this, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the recent row with general products when the last order is too short. The call is
     * tracked in homeProductCall so onDestroy can cancel it.
     */
    private void loadHomeProducts() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("api_login_key", "12345");
            params.put("client_id", "0");
            Call<HomeProductResponse> call = apiService.homeProductList(params);
            homeProductCall = call;
            call.enqueue(new Callback<HomeProductResponse>() {
                @Override
                public void onFailure(Call<HomeProductResponse> call, Throwable t) {
                    Log.v("response error", "Failure: " + t.getMessage());

                }

                @Override
                public void onResponse(Call<HomeProductResponse> call, Response<HomeProductResponse> response) {
                    if (response.body() != null) {
                        HomeProductResponse homeProductResponse = response.body();
                        Log.v("response", "response: " + homeProductResponse.getSuccess() + " " + homeProductResponse);
                        // Reads indices 0 to 2, so the list is expected to hold at least three
                        // entries. Images use the same cache settings as the recent-purchase row.
                        if (homeProductResponse.getSuccess() == 1) {

                            productName1.setText( homeProductResponse.getHomeProductList().get(0).getName());
                            productName2.setText( homeProductResponse.getHomeProductList().get(1).getName());
                            productName3.setText( homeProductResponse.getHomeProductList().get(2).getName());

                            RequestBuilder<Drawable> requestBuilder = Glide.with(MainActivity.this).load(homeProductResponse.getHomeProductList().get(0).getImage());
                            requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
                            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                            requestBuilder.into(productImage1);
                            RequestBuilder<Drawable> requestBuilder2 = Glide.with(MainActivity.this).load(homeProductResponse.getHomeProductList().get(1).getImage());
                            requestBuilder2.apply(RequestOptions.skipMemoryCacheOf(true));
                            requestBuilder2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                            requestBuilder2.into(productImage2);

                            RequestBuilder<Drawable> requestBuilder3 = Glide.with(MainActivity.this).load(homeProductResponse.getHomeProductList().get(2).getImage());
                            requestBuilder3.apply(RequestOptions.skipMemoryCacheOf(true));
                            requestBuilder3.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                            requestBuilder3.into(productImage3);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "ContactUs Technical issue", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the URLs to pagerItems, while the image adapter gets imageUrls itself. The image
     * adapter is wrapped in InfinitePagerAdapter for the InfiniteViewPager in the layout.
     */
    private void setupBannerPager(List<String> imageUrls) {
        for (int i=0;i<imageUrls.size();i++ ){
            pagerItems.add(imageUrls.get(i));
        }
        // The pager is looked up on each call, and its adapter is replaced on every successful
        // banner load, so banners restart from the beginning after each resume.
        InfiniteViewPager viewPager = (InfiniteViewPager) findViewById(R.id.pager);

        InfinitePagerAdapter adapter = new InfinitePagerAdapter(new ImagePagerAdapter(MainActivity.this,imageUrls));

        viewPager.setClipToPadding(false);
        // set padding manually, the more you set the padding the more you see of prev & next page
        viewPager.setPadding(0, 0, 0, 0);
        // sets a margin b/w individual pages to ensure that there is a gap b/w them
        viewPager.setPageMargin(5);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Most cases only build an intent, and the single startActivity call after the switch
        // launches it. Logout and customer care handle everything themselves and return early.
        switch (view.getId()) {
            case R.id.nav_home:
                // This starts another instance of the home screen on top of the current one,
                // because no intent flags are set.
                i = new Intent(MainActivity.this, MainActivity.class);
                break;
            case R.id.nav_category:
                i = new Intent(MainActivity.this, CategoryMainActivity.class);
                break;
            case R.id.nav_product_range:
                i = new Intent(MainActivity.this, ProductRangeListActivity.class);
                break;
            case R.id.nav_order:
                i = new Intent(MainActivity.this, OrderListActivity.class);
                break;
            case R.id.nav_logout:
                // The customer id is reset to 0 before opening the login screen. finish() then
                // removes this screen, so back does not return to it.
                DallaRenApplication.setCustomerId(0);
                i = new Intent(MainActivity.this, LoginWithMobileNumberActivity.class);
                startActivity(i);
                finish();
                return;

            case R.id.nav_notification:
                i = new Intent(MainActivity.this, MyNotificationActivity.class);
                break;
            case R.id.nav_customer_care:
                // The drawer closes first, and then partner details are requested only when a
                // network is available; without one, a toast is shown and nothing is sent.
                drawerLayout.closeDrawer(GravityCompat.START);
                if (NetworkUtils.isNetworkAvailable()) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    showCustomerServiceDialog();
                } else {
                    Toast.makeText(MainActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.linear_category:
                i = new Intent(MainActivity.this, CategoryMainActivity.class);
                break;
            case R.id.linear_cart:
                i = new Intent(MainActivity.this, ShopingCartActivity.class);
                break;
            case R.id.linear_my_orders:
                i = new Intent(MainActivity.this, OrderListActivity.class);
                break;
            case R.id.linear_more:
                // The values come from the last recent-purchase response. Before that response
                // arrives, they are the defaults "0", "" and "1".
                i = new Intent(MainActivity.this, OrderDetailsActivity.class);
                i.putExtra("OrderId",orderId);
                i.putExtra("order_date",orderDate);
                i.putExtra("order_status",orderStatus);
                break;
            // Any other id returns without navigating; this includes the change-address and
            // shop-again entries registered in initViews.
            default:
                return;
        }

        startActivity(i);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false marks no menu item as selected; drawer navigation is handled by the
        // header views in onClick.
        return false;
    }




    }
