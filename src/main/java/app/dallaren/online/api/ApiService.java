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

import g.q.d_2;
import g.q.q;

import retrofit2.Call;

import java.util.Map;

public interface ApiService
{

    @d_2("api_register_customer.aspx?")
    Call<RegisterCustomerResponse> registerCustomer(@q Map<String, String> params);

    @d_2("api_order_view.aspx?")
    Call<OrderViewResponse> viewOrder(@q Map<String, String> params);

    @d_2("api_product_view.aspx?")
    Call<ProductViewResponse> viewProduct(@q Map<String, String> params);

    @d_2("api_delivery_charge_list.aspx?")
    Call<DeliveryChargeResponse> deliveryChargeList(@q Map<String, String> params);

    @d_2("api_home_product_list.aspx?")
    Call<HomeProductResponse> homeProductList(@q Map<String, String> params);

    @d_2("api_cart_count.aspx?")
    Call<CartCountResponse> cartCount(@q Map<String, String> params);


    @d_2("api_product_range_list.aspx?")
    Call<ProductRangeListResponse> productRangeList(@q Map<String, String> params);


    @d_2("api_customer_last_address.aspx?")
    Call<LastAddressResponse> customerLastAddress(@q Map<String, String> params);

    @d_2("api_order_list.aspx?")
    Call<OrderListResponse> orderList(@q Map<String, String> params);


    @d_2("api_sales_rating.aspx?")
    Call<SalesRatingResponse> salesRating(@q Map<String, String> params);

    @d_2("api_partner_address.aspx?")
    Call<PartnerAddressResponse> partnerAddress(@q Map<String, String> params);


    @d_2("api_partner_order_tracking.aspx?")
    Call<OrderStatusResponse> partnerOrderTracking(@q Map<String, String> params);


    @d_2("api_customer_notification_list.aspx?")
    Call<NotificationListResponse> customerNotificationList(@q Map<String, String> params);


    @d_2("api_addtocart.aspx?")
    Call<AddToCartResponse> addToCart(@q Map<String, String> params);

    @d_2("api_product_varient_list.aspx?")
    Call<ProductVariantListResponse> productVariantList(@q Map<String, String> params);


    @d_2("api_customer_notification_count.aspx?")
    Call<NotificationCountResponse> customerNotificationCount(@q Map<String, String> params);

    @d_2("api_addtocart_address.aspx?")
    Call<AddToCartAddressResponse> addToCartAddress(@q Map<String, String> params);


    @d_2("api_location_list.aspx?")
    Call<LocationResponse> locationList(@q Map<String, String> params);


    @d_2("api_category_list.aspx?")
    Call<CategoryResponse> categoryList(@q Map<String, String> params);


    @d_2("api_payment_method.aspx?")
    Call<PaymentMethodResponse> paymentMethod(@q Map<String, String> params);


    @d_2("api_product_list.aspx?")
    Call<ProductListResponse> productList(@q Map<String, String> params);


    @d_2("api_customer_clear_sales.aspx?")
    Call<StatusResponse> customerClearSales(@q Map<String, String> params);

    @d_2("api_timeslot_list.aspx?")
    Call<TimeSlotListResponse> timeSlotList(@q Map<String, String> params);

    @d_2("api_banner_list.aspx?")
    Call<BannerResponse> bannerList(@q Map<String, String> params);


    @d_2("api_customer_last_order_details.aspx?")
    Call<LastOrderResponse> customerLastOrderDetails(@q Map<String, String> params);


    @d_2("api_search_product_list.aspx?")
    Call<SearchListResponse> searchProductList(@q Map<String, String> params);
}
