/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Every method sends a GET to a server
 * page resolved against ApiClient's base URL, and each entry of the given map becomes a query
 * parameter. Nothing is sent until the returned Call is executed or enqueued. Retrofit then
 * decodes the reply into the named response class through the Gson converter. The parameters go in
 * a plain map, so the keys each page expects are set by the callers and are not checked here.
 */
package app.dallaren.online.api;

import app.dallaren.online.model.addtocart.AddToCartResponse;
import app.dallaren.online.addtocartaddress.AddToCartAddressResponse;
import app.dallaren.online.model.banner.BannerResponse;
import app.dallaren.online.model.cartcount.CartCountResponse;
import app.dallaren.online.model.category.CategoryResponse;
import app.dallaren.online.model.deliverycharge.DeliveryChargeResponse;
import app.dallaren.online.model.homeproduct.HomeProductResponse;
import app.dallaren.online.model.address.LastAddressResponse;
import app.dallaren.online.model.lastorder.LastOrderResponse;
import app.dallaren.online.location.LocationResponse;
import app.dallaren.online.notificationcount.NotificationCountResponse;
import app.dallaren.online.notifications.NotificationListResponse;
import app.dallaren.online.orderstatus.OrderStatusResponse;
import app.dallaren.online.orderview.OrderViewResponse;
import app.dallaren.online.partneraddress.PartnerAddressResponse;
import app.dallaren.online.paymentmethod.PaymentMethodResponse;
import app.dallaren.online.productlist.ProductListResponse;
import app.dallaren.online.productrange.ProductRangeListResponse;
import app.dallaren.online.productvariant.ProductVariantListResponse;
import app.dallaren.online.productview.ProductViewResponse;
import app.dallaren.online.registercustomer.RegisterCustomerResponse;
import app.dallaren.online.sales.OrderListResponse;
import app.dallaren.online.salesrating.SalesRatingResponse;
import app.dallaren.online.searchlist.SearchListResponse;
import app.dallaren.online.model.status.StatusResponse;
import app.dallaren.online.timeslot.TimeSlotListResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import retrofit2.Call;

import java.util.Map;

public interface ApiService
{

    /**
     * Retrofit throws when the request is built if the map holds a null key or value. The reply
     * carries a success code and a list of RegisterCustomerData with the customer id and OTP as
     * strings.
     */
    @GET("api_register_customer.aspx?")
    Call<RegisterCustomerResponse> registerCustomer(@QueryMap Map<String, String> params);

    @GET("api_order_view.aspx?")
    Call<OrderViewResponse> viewOrder(@QueryMap Map<String, String> params);

    /**
     * Decoded into ProductViewResponse, whose items sit under the JSON key "Product View".
     */
    @GET("api_product_view.aspx?")
    Call<ProductViewResponse> viewProduct(@QueryMap Map<String, String> params);

    @GET("api_delivery_charge_list.aspx?")
    Call<DeliveryChargeResponse> deliveryChargeList(@QueryMap Map<String, String> params);

    @GET("api_home_product_list.aspx?")
    Call<HomeProductResponse> homeProductList(@QueryMap Map<String, String> params);

    @GET("api_cart_count.aspx?")
    Call<CartCountResponse> cartCount(@QueryMap Map<String, String> params);


    @GET("api_product_range_list.aspx?")
    Call<ProductRangeListResponse> productRangeList(@QueryMap Map<String, String> params);


    @GET("api_customer_last_address.aspx?")
    Call<LastAddressResponse> customerLastAddress(@QueryMap Map<String, String> params);

    @GET("api_order_list.aspx?")
    Call<OrderListResponse> orderList(@QueryMap Map<String, String> params);


    /**
     * The reply is decoded into SalesRatingResponse, which holds only a success integer and no
     * rating data.
     */
    @GET("api_sales_rating.aspx?")
    Call<SalesRatingResponse> salesRating(@QueryMap Map<String, String> params);

    @GET("api_partner_address.aspx?")
    Call<PartnerAddressResponse> partnerAddress(@QueryMap Map<String, String> params);


    @GET("api_partner_order_tracking.aspx?")
    Call<OrderStatusResponse> partnerOrderTracking(@QueryMap Map<String, String> params);


    @GET("api_customer_notification_list.aspx?")
    Call<NotificationListResponse> customerNotificationList(@QueryMap Map<String, String> params);


    @GET("api_addtocart.aspx?")
    Call<AddToCartResponse> addToCart(@QueryMap Map<String, String> params);

    /**
     * The path keeps the spelling "varient", and it is sent exactly as written, so correcting the
     * spelling here changes the requested URL.
     */
    @GET("api_product_varient_list.aspx?")
    Call<ProductVariantListResponse> productVariantList(@QueryMap Map<String, String> params);


    @GET("api_customer_notification_count.aspx?")
    Call<NotificationCountResponse> customerNotificationCount(@QueryMap Map<String, String> params);

    /**
     * The reply holds only a success integer, read through AddToCartAddressResponse.
     */
    @GET("api_addtocart_address.aspx?")
    Call<AddToCartAddressResponse> addToCartAddress(@QueryMap Map<String, String> params);


    @GET("api_location_list.aspx?")
    Call<LocationResponse> locationList(@QueryMap Map<String, String> params);


    @GET("api_category_list.aspx?")
    Call<CategoryResponse> categoryList(@QueryMap Map<String, String> params);


    @GET("api_payment_method.aspx?")
    Call<PaymentMethodResponse> paymentMethod(@QueryMap Map<String, String> params);


    @GET("api_product_list.aspx?")
    Call<ProductListResponse> productList(@QueryMap Map<String, String> params);


    @GET("api_customer_clear_sales.aspx?")
    Call<StatusResponse> customerClearSales(@QueryMap Map<String, String> params);

    /**
     * The reply lists TimeSlotItem entries under the JSON key "Time Slot List".
     */
    @GET("api_timeslot_list.aspx?")
    Call<TimeSlotListResponse> timeSlotList(@QueryMap Map<String, String> params);

    @GET("api_banner_list.aspx?")
    Call<BannerResponse> bannerList(@QueryMap Map<String, String> params);


    @GET("api_customer_last_order_details.aspx?")
    Call<LastOrderResponse> customerLastOrderDetails(@QueryMap Map<String, String> params);


    /**
     * The reply lists SearchProductItem entries under the JSON key "Search List".
     */
    @GET("api_search_product_list.aspx?")
    Call<SearchListResponse> searchProductList(@QueryMap Map<String, String> params);
}
