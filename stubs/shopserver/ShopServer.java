package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop's server (which cannot be reached here): a small HTTP server on 127.0.0.1
 * that answers the 26 GET endpoints of {@code app.dallaren.online.api.ApiService}
 * ({@code /api_*.aspx}, query parameters in, JSON out) with the keys and value types the app's
 * model classes read.
 *
 * <p>The catalogue (ranges, categories, products and their variants), banners, home products,
 * payment methods, locations, delivery types, time slots and the partner's address come from the
 * seed file {@code /shopserver/shop-data.json} on the class path. Customers, their open sales
 * (carts), placed orders and ratings are kept in memory. Every answer is computed from those and
 * the request; nothing is canned.
 *
 * <ul>
 * <li>{@code api_register_customer} creates or finds the customer by mobile number and hands out
 *     a fresh 4-digit OTP.</li>
 * <li>{@code api_addtocart} sets a variant's absolute quantity in an open sale (quantity 0 removes
 *     the line); a {@code sales_id} that is 0, missing, unknown or another customer's opens a new
 *     sale. A placed order's lines can only be removed (quantity 0), and not its last one.</li>
 * <li>{@code api_addtocart_address} places the open sale as an order. A placed order moves on one
 *     status every {@value #STATUS_STEP_SECONDS} seconds: 1 placed, 2 packed, 3 out for delivery,
 *     4 delivered. The customer's notifications are derived from the orders (placed, delivered);
 *     the count is of those not yet listed.</li>
 * <li>Time slots: {@code type} "0" is today and "1" tomorrow. As the app reads them, each slot's
 *     {@code time_slot_id} is its label and its {@code pickup_name} is the id the order sends.</li>
 * <li>A missing or unknown id, or an empty result the app treats as "nothing here", answers
 *     {@code "success": 0}. {@code api_login_key} and {@code client_id} are not checked.</li>
 * </ul>
 *
 * Images in answers point back at this server: {@code /img/<name>.png} is a small solid-colour
 * PNG whose colour is derived from the name.
 */
public final class ShopServer {

    /** Seconds between two status steps of a placed order. */
    static final long STATUS_STEP_SECONDS = 120;
    /** The delivery type whose orders take a time slot (the app shows the slot picker for it). */
    private static final String SLOT_DELIVERY = "3";
    private static final String SEED = "/shopserver/shop-data.json";
    private static final Pattern IMAGE = Pattern.compile("/img/([a-z0-9-]{1,60})\\.png");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- seed data, as laid out in shop-data.json ----

    private static final class Seed {
        Partner partner;
        List<Range> ranges;
        List<Product> products;
        List<String> homeProducts, banners;
        List<PaymentMethod> paymentMethods;
        List<Location> locations;
        List<DeliveryType> deliveryTypes;
        Map<String, List<Slot>> timeSlots;
    }
    private static final class Partner { String address, city, pincode, state, mobile; }
    private static final class Range { String id, name, image; List<Category> categories; }
    private static final class Category { String id, name; transient Range range; }
    private static final class Product {
        String id, category, name, description, image;
        String offerType; // "1": offer shown as a flat amount off, otherwise as a percentage
        List<Variant> variants;
        transient Category cat;
    }
    private static final class Variant { String id, name; int mrp, offer; transient Product product; }
    private static final class PaymentMethod { String id, name; }
    private static final class Location { int id; String name, pincode; }
    private static final class DeliveryType { String id, name; int charge, days; }
    private static final class Slot { String id, label; }

    // ---- state kept in memory ----

    private static final class Customer {
        final int id;
        final String mobile;
        int otp;
        LocalDateTime notesSeenUntil = LocalDateTime.MIN;
        Customer(int id, String mobile) { this.id = id; this.mobile = mobile; }
    }

    private static final class Sale {
        final int id, customerId;
        final Map<String, Integer> lines = new LinkedHashMap<>(); // variant id -> quantity
        LocalDateTime placedAt; // null while the sale is still the open cart
        String name, address, landmark, pincode, mobile, paymentMode, deliveryType, deliveryDate;
        Location city;
        int shippingCharge;
        Integer rating;
        Sale(int id, int customerId) { this.id = id; this.customerId = customerId; }
    }

    private static final class Note {
        final LocalDateTime at;
        final String text;
        Note(LocalDateTime at, String text) { this.at = at; this.text = text; }
    }

    /** The query parameters of one request, and the address it was sent to (for image URLs). */
    private static final class Req {
        final Map<String, String> params;
        final String base;
        Req(Map<String, String> params, String base) { this.params = params; this.base = base; }
        String s(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        Integer i(String key) {
            try { return Integer.valueOf(s(key)); } catch (NumberFormatException e) { return null; }
        }
        String img(String name) { return base + "img/" + name + ".png"; }
    }

    private final Seed seed;
    private final Map<String, Range> ranges = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Variant> variants = new HashMap<>();
    private final Map<Integer, Customer> customers = new HashMap<>();
    private final Map<String, Customer> customersByMobile = new HashMap<>();
    private final Map<Integer, Sale> sales = new LinkedHashMap<>();
    private final Random random = new SecureRandom();
    private int nextCustomerId = 1, nextSaleId = 1001;
    private boolean noBannersOrRanges;
    private final Set<String> failing = new HashSet<>(), slow = new HashSet<>();
    private HttpServer http;

    private ShopServer(Seed seed) {
        this.seed = seed;
        for (Range range : seed.ranges) {
            ranges.put(range.id, range);
            for (Category category : range.categories) {
                category.range = range;
                categories.put(category.id, category);
            }
        }
        for (Product product : seed.products) {
            product.cat = categories.get(product.category);
            products.put(product.id, product);
            for (Variant variant : product.variants) {
                variant.product = product;
                variants.put(variant.id, variant);
            }
        }
    }

    // ---- public API ----

    /** Loads the seed data and serves on 127.0.0.1:{@code port} (0 picks a free port). */
    public static ShopServer start(int port) {
        try {
            ShopServer shop = new ShopServer(loadSeed());
            shop.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            shop.http.createContext("/", shop::handle);
            shop.http.start();
            return shop;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL to give Retrofit, with its trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The id of the customer registered with this mobile number, or null. */
    public synchronized Integer customerIdOf(String mobile) {
        Customer c = customersByMobile.get(mobile.trim());
        return c == null ? null : c.id;
    }

    /** The OTP last handed out for this mobile number, or null. */
    public synchronized Integer otpOf(String mobile) {
        Customer c = customersByMobile.get(mobile.trim());
        return c == null ? null : c.otp;
    }

    /** The id of the customer's most recently opened sale that is not yet placed, or null. */
    public synchronized Integer openSaleIdOf(String mobile) {
        Customer c = customersByMobile.get(mobile.trim());
        Integer id = null;
        for (Sale s : sales.values()) {
            if (c != null && s.customerId == c.id && s.placedAt == null) id = s.id;
        }
        return id;
    }

    /** Test hook: moves the order's placing time back by {@code steps} status steps. */
    public synchronized void ageOrder(int salesId, int steps) {
        Sale s = sales.get(salesId);
        s.placedAt = s.placedAt.minusSeconds(steps * STATUS_STEP_SECONDS);
    }

    /** The lines (variant id -> quantity) of the sale {@code salesId}; empty when there is none. */
    public synchronized Map<String, Integer> linesOf(int salesId) {
        Sale s = sales.get(salesId);
        return s == null ? Map.of() : new LinkedHashMap<>(s.lines);
    }

    /** While set, the banner and product-range lists answer as a shop with none of them would. */
    public synchronized void setNoBannersOrRanges(boolean none) {
        noBannersOrRanges = none;
    }

    /** Test hook: while set, the endpoint (e.g. "api_addtocart") answers HTTP 500 with no JSON. */
    public synchronized void setFailing(String endpoint, boolean fail) {
        if (fail) failing.add(endpoint); else failing.remove(endpoint);
    }

    /** Test hook: while set, the endpoint answers half a second late, as over a slow network. */
    public synchronized void setSlow(String endpoint, boolean late) {
        if (late) slow.add(endpoint); else slow.remove(endpoint);
    }

    // ---- dispatch ----

    private Object answer(String endpoint, Req r) {
        switch (endpoint) {
            // catalogue
            case "api_product_range_list": return productRangeList(r);
            case "api_category_list": return categoryList(r);
            case "api_product_list": return productList(r);
            case "api_search_product_list": return searchProductList(r);
            case "api_product_view": return productView(r);
            case "api_product_varient_list": return productVariantList(r);
            case "api_home_product_list": return homeProductList(r);
            case "api_banner_list": return bannerList(r);
            // shop set-up
            case "api_partner_address": return partnerAddress();
            case "api_payment_method": return paymentMethod();
            case "api_location_list": return locationList();
            case "api_delivery_charge_list": return deliveryChargeList();
            case "api_timeslot_list": return timeSlotList(r);
            // customer and cart
            case "api_register_customer": return registerCustomer(r);
            case "api_addtocart": return addToCart(r);
            case "api_cart_count": return cartCount(r);
            case "api_order_view": return orderView(r);
            case "api_customer_clear_sales": return clearSales(r);
            // orders
            case "api_addtocart_address": return placeOrder(r);
            case "api_order_list": return orderList(r);
            case "api_partner_order_tracking": return orderTracking(r);
            case "api_customer_last_address": return lastAddress(r);
            case "api_customer_last_order_details": return lastOrderDetails(r);
            case "api_sales_rating": return salesRating(r);
            case "api_customer_notification_list": return notificationList(r);
            case "api_customer_notification_count": return notificationCount(r);
            default: return null;
        }
    }

    // ---- catalogue ----

    private Object productRangeList(Req r) {
        return list("Product Range List", (noBannersOrRanges ? List.<Range>of() : seed.ranges).stream()
                .map(g -> obj("id", g.id, "name", g.name, "image", r.img(g.image)))
                .collect(Collectors.toList()));
    }

    /** All categories, or those of {@code product_range_id} when it is given. */
    private Object categoryList(Req r) {
        String rangeId = r.s("product_range_id");
        if (!rangeId.isEmpty() && !ranges.containsKey(rangeId)) return fail("Category List");
        return list("Category List", categories.values().stream()
                .filter(c -> rangeId.isEmpty() || c.range.id.equals(rangeId))
                .map(c -> obj("id", c.id, "name", c.name, "product_range_id", c.range.id))
                .collect(Collectors.toList()));
    }

    /** Products filtered by {@code product_range_id} and {@code category_id}, each when given. */
    private Object productList(Req r) {
        String rangeId = r.s("product_range_id"), categoryId = r.s("category_id");
        if (!rangeId.isEmpty() && !ranges.containsKey(rangeId)
                || !categoryId.isEmpty() && !categories.containsKey(categoryId)) return fail("Product List");
        return list("Product List", products.values().stream()
                .filter(p -> rangeId.isEmpty() || p.cat.range.id.equals(rangeId))
                .filter(p -> categoryId.isEmpty() || p.cat.id.equals(categoryId))
                .map(p -> productRow(p, r))
                .collect(Collectors.toList()));
    }

    /** Products whose name contains {@code search_value} (any case); all of them without it. */
    private Object searchProductList(Req r) {
        String text = r.s("search_value").toLowerCase(Locale.ROOT);
        return list("Search List", products.values().stream()
                .filter(p -> p.name.toLowerCase(Locale.ROOT).contains(text))
                .map(p -> productRow(p, r))
                .collect(Collectors.toList()));
    }

    /** One list row per product, showing its first variant; "varient_flag" "1" when it has more. */
    private Map<String, Object> productRow(Product p, Req r) {
        Variant v = p.variants.get(0);
        return obj("product_id", p.id, "product_varient_id", v.id, "name", p.name, "varient", v.name,
                "mrp", money(v.mrp), "offer_price", money(v.offer), "image", r.img(p.image),
                "varient_flag", p.variants.size() > 1 ? "1" : "0");
    }

    /** The product with the chosen variant ({@code product_varient_id}; its first when not given). */
    private Object productView(Req r) {
        Product p = products.get(r.s("product_id"));
        Variant v = r.s("product_varient_id").isEmpty() && p != null
                ? p.variants.get(0) : variants.get(r.s("product_varient_id"));
        if (p == null || v == null || v.product != p) return fail("Product View");
        boolean flat = "1".equals(p.offerType);
        int off = flat ? v.mrp - v.offer : Math.round(100f * (v.mrp - v.offer) / v.mrp);
        return list("Product View", List.of(obj(
                "product_range_id", p.cat.range.id, "product_range_name", p.cat.range.name,
                "category_id", p.cat.id, "product_name", p.name, "product_description", p.description,
                "varient", v.name, "mrp", money(v.mrp), "offer_price", money(v.offer), "image", r.img(p.image),
                "offer_value", String.valueOf(off), "offer_type", flat ? "1" : "2")));
    }

    private Object productVariantList(Req r) {
        Product p = products.get(r.s("product_id"));
        if (p == null) return fail("Product Varient List");
        return list("Product Varient List", p.variants.stream()
                .map(v -> obj("product_id", p.id, "product_varient_id", v.id, "varient", v.name,
                        "mrp", money(v.mrp), "offer_price", money(v.offer), "image", r.img(p.image)))
                .collect(Collectors.toList()));
    }

    private Object homeProductList(Req r) {
        return list("Home Product List", seed.homeProducts.stream()
                .map(products::get)
                .map(p -> obj("name", p.name, "image", r.img(p.image)))
                .collect(Collectors.toList()));
    }

    private Object bannerList(Req r) {
        return list("Banner List", (noBannersOrRanges ? List.<String>of() : seed.banners).stream()
                .map(b -> obj("image", r.img(b)))
                .collect(Collectors.toList()));
    }

    // ---- shop set-up ----

    private Object partnerAddress() {
        Partner p = seed.partner;
        return list("Partner Address", List.of(
                obj("address", p.address, "city", p.city, "pincode", p.pincode, "mobile", p.mobile)));
    }

    private Object paymentMethod() {
        return list("Payment Method List", seed.paymentMethods.stream()
                .map(m -> obj("master_paymentsetup_id", m.id, "payment_name", m.name))
                .collect(Collectors.toList()));
    }

    private Object locationList() {
        return list("Location List", seed.locations.stream()
                .map(l -> obj("location_id", l.id, "location_name", l.name, "pincode", l.pincode))
                .collect(Collectors.toList()));
    }

    private Object deliveryChargeList() {
        return list("Delivery charge List", seed.deliveryTypes.stream()
                .map(t -> obj("delivery_charge_name", t.name + (t.charge == 0 ? " - Free" : " - \u20B9 " + money(t.charge)),
                        "master_delivery_charge_id", t.id))
                .collect(Collectors.toList()));
    }

    /** The slots for {@code type} ("0" today, "1" tomorrow), label in time_slot_id, id in pickup_name. */
    private Object timeSlotList(Req r) {
        return list("Time Slot List", seed.timeSlots.getOrDefault(r.s("type"), List.of()).stream()
                .map(s -> obj("time_slot_id", s.label, "pickup_name", s.id))
                .collect(Collectors.toList()));
    }

    // ---- customer and cart ----

    private Object registerCustomer(Req r) {
        String mobile = r.s("mobile_no");
        if (!mobile.matches("\\+?\\d{10,13}")) return fail("Register Customer");
        Customer c = customersByMobile.get(mobile);
        if (c == null) {
            c = new Customer(nextCustomerId++, mobile);
            customers.put(c.id, c);
            customersByMobile.put(mobile, c);
        }
        c.otp = 1000 + random.nextInt(9000);
        return list("Register Customer", List.of(obj("otp", String.valueOf(c.otp), "customer_id", String.valueOf(c.id))));
    }

    /** Sets the variant's quantity in the open sale ({@code sales_id} 0, unknown or not the customer's opens a new one). */
    private Object addToCart(Req r) {
        Customer c = customer(r);
        Variant v = variants.get(r.s("product_varient_id"));
        Integer quantity = r.i("quantity");
        if (c == null) return cartFail("Please log in again");
        if (v == null || !r.s("product_id").isEmpty() && !v.product.id.equals(r.s("product_id"))) {
            return cartFail("This product is not available");
        }
        if (quantity == null || quantity < 0) return cartFail("Invalid quantity");
        Sale s = sales.get(r.i("sales_id"));
        if (s == null || s.customerId != c.id) {
            // 0, unknown, or another customer's sale (the phone keeps it across a logout): a new sale
            s = new Sale(nextSaleId++, c.id);
            sales.put(s.id, s);
        } else if (s.placedAt != null) {
            // A placed order of the customer takes a removal (quantity 0), down to its last line.
            if (quantity != 0) return cartFail("This cart is no longer open");
            if (s.lines.size() == 1 && s.lines.containsKey(v.id)) return cartFail("An order keeps at least one item");
        }
        Integer before = quantity == 0 ? s.lines.remove(v.id) : s.lines.put(v.id, quantity);
        String message = quantity == 0 ? v.product.name + (s.placedAt == null ? " removed from cart" : " removed from order")
                : before == null ? v.product.name + " added to cart" : "Cart updated";
        return list("Add to Cart", List.of(obj("Message", message, "sales_id", String.valueOf(s.id))));
    }

    private static Map<String, Object> cartFail(String message) {
        return obj("success", 0, "Add to Cart", List.of(obj("Message", message, "sales_id", "0")));
    }

    /** The number of lines in the open sale {@code sales_id} (0 when it is not an open sale of the customer). */
    private Object cartCount(Req r) {
        Customer c = customer(r);
        if (c == null) return fail("Cart Count");
        Sale s = openSale(c, r.i("sales_id"));
        return list("Cart Count", List.of(obj("customer_name", displayName(c),
                "count", String.valueOf(s == null ? 0 : s.lines.size()))));
    }

    /** The lines of one of the customer's sales, open or placed, each carrying the sale's totals. */
    private Object orderView(Req r) {
        Customer c = customer(r);
        Sale s = sales.get(r.i("sales_id"));
        if (c == null || s == null || s.customerId != c.id || s.lines.isEmpty()) return fail("Order View");
        int shipping = s.placedAt == null ? 0 : s.shippingCharge;
        Map<String, Object> totals = obj("shipping_charge", money(shipping),
                "grandtotal_mrp", money(total(s, true) + shipping), "grandtotal", money(total(s, false) + shipping),
                "item_count", String.valueOf(s.lines.size()), "delivered_date", deliveredDate(s),
                "shipping_name", orEmpty(s.name), "shipping_address", shippingAddress(s),
                "shipping_city", s.city == null ? "" : s.city.name, "shipping_pincode", orEmpty(s.pincode));
        List<Map<String, Object>> rows = new ArrayList<>();
        s.lines.forEach((variantId, quantity) -> {
            Variant v = variants.get(variantId);
            Map<String, Object> row = obj("product_id", v.product.id, "product_varient_id", v.id,
                    "name", v.product.name, "varient", v.name, "quantity", String.valueOf(quantity),
                    "mrp", money(v.mrp), "offer_price", money(v.offer), "offer_price_total", money(v.offer * quantity),
                    "image", r.img(v.product.image));
            row.putAll(totals);
            rows.add(row);
        });
        return list("Order View", rows);
    }

    private Object clearSales(Req r) {
        Customer c = customer(r);
        Sale s = c == null ? null : openSale(c, r.i("sales_id"));
        if (s == null) return obj("success", 0);
        s.lines.clear();
        return obj("success", 1);
    }

    // ---- orders ----

    /** Places the open sale with the address, payment mode, delivery type and (for type 3) slot. */
    private Object placeOrder(Req r) {
        Customer c = customer(r);
        Sale s = c == null ? null : openSale(c, r.i("sales_id"));
        Integer cityId = r.i("city"); // the location id; "null" when the app's spinner had no match
        Location city = seed.locations.stream()
                .filter(l -> cityId != null && l.id == cityId).findFirst().orElse(null);
        DeliveryType type = seed.deliveryTypes.stream()
                .filter(t -> t.id.equals(r.s("delivery_type"))).findFirst().orElse(null);
        boolean paymentKnown = seed.paymentMethods.stream().anyMatch(m -> m.id.equals(r.s("payment_mode")));
        if (s == null || s.lines.isEmpty() || city == null || type == null || !paymentKnown
                || r.s("name").isEmpty() || r.s("address").isEmpty() || r.s("pincode").isEmpty()
                || r.s("mobile").isEmpty()) {
            return obj("success", 0);
        }
        LocalDateTime now = LocalDateTime.now();
        String deliveryDate;
        if (type.id.equals(SLOT_DELIVERY)) {
            String day = r.s("slot_type"); // "0" today, "1" tomorrow
            Slot slot = seed.timeSlots.getOrDefault(day, List.of()).stream()
                    .filter(t -> t.id.equals(r.s("time_slot_id"))).findFirst().orElse(null);
            if (slot == null) return obj("success", 0);
            deliveryDate = DATE.format(now.plusDays(Integer.parseInt(day))) + ", " + slot.label;
        } else {
            deliveryDate = DATE.format(now.plusDays(type.days));
        }
        s.placedAt = now;
        s.name = r.s("name");
        s.address = r.s("address");
        s.landmark = r.s("landmark");
        s.city = city;
        s.pincode = r.s("pincode");
        s.mobile = r.s("mobile");
        s.paymentMode = r.s("payment_mode");
        s.deliveryType = type.id;
        s.shippingCharge = type.charge;
        s.deliveryDate = deliveryDate;
        return obj("success", 1);
    }

    /** The customer's placed orders, newest first. */
    private Object orderList(Req r) {
        Customer c = customer(r);
        if (c == null) return fail("Order List");
        return list("Order List", orders(c).stream()
                .map(s -> obj("sales_id", String.valueOf(s.id), "sales_date", DATE_TIME.format(s.placedAt),
                        "item_count", String.valueOf(s.lines.size()), "status", String.valueOf(status(s)),
                        "images", images(s, r), "delivery_date", s.deliveryDate, "delivered_date", deliveredDate(s)))
                .collect(Collectors.toList()));
    }

    private Object orderTracking(Req r) {
        Sale s = sales.get(r.i("sales_id"));
        if (s == null || s.placedAt == null) return fail("Order Status");
        return list("Order Status", List.of(obj("date", DATE_TIME.format(s.placedAt),
                "status", String.valueOf(status(s)), "images", images(s, r),
                "delivery_date", s.deliveryDate, "delivered_date", deliveredDate(s),
                "shipping_name", s.name, "shipping_address", shippingAddress(s), "shipping_city", s.city.name,
                "shipping_pincode", s.pincode, "item_count", String.valueOf(s.lines.size()),
                "client_phone", seed.partner.mobile)));
    }

    /** The address of the customer's latest order; shipping_city is the location id, as the app sends it. */
    private Object lastAddress(Req r) {
        Customer c = customer(r);
        List<Sale> orders = c == null ? List.of() : orders(c);
        if (orders.isEmpty()) return fail("Last Address");
        Sale s = orders.get(0);
        return list("Last Address", List.of(obj("shipping_name", s.name, "shipping_address", s.address,
                "shipping_landmark", s.landmark, "shipping_city", String.valueOf(s.city.id), "shipping_mobile", s.mobile)));
    }

    /**
     * The lines of the customer's latest order. A known customer without orders gets success 1 and
     * an empty list, on which the home screen shows the home products instead.
     */
    private Object lastOrderDetails(Req r) {
        Customer c = customer(r);
        if (c == null) return fail("Last Order Details");
        List<Sale> orders = orders(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!orders.isEmpty()) {
            Sale s = orders.get(0);
            for (String variantId : s.lines.keySet()) {
                Product p = variants.get(variantId).product;
                rows.add(obj("sales_id", String.valueOf(s.id), "name", p.name, "image", r.img(p.image),
                        "date", DATE_TIME.format(s.placedAt)));
            }
        }
        return obj("success", 1, "Last Order Details", rows);
    }

    private Object salesRating(Req r) {
        Sale s = sales.get(r.i("sales_id"));
        Integer rating = r.i("rating");
        if (s == null || s.placedAt == null || rating == null || rating < 1 || rating > 5) return obj("success", 0);
        s.rating = rating;
        return obj("success", 1);
    }

    /** Lists the customer's notifications, newest first, and marks them as seen. */
    private Object notificationList(Req r) {
        Customer c = customer(r);
        if (c == null) return fail("Notification List");
        c.notesSeenUntil = LocalDateTime.now();
        return list("Notification List", notes(c).stream()
                .map(n -> obj("message", n.text, "message_date", DATE_TIME.format(n.at)))
                .collect(Collectors.toList()));
    }

    /** The number of notifications the customer has not listed yet. */
    private Object notificationCount(Req r) {
        Customer c = customer(r);
        if (c == null) return fail("Notification Count");
        long unseen = notes(c).stream().filter(n -> n.at.isAfter(c.notesSeenUntil)).count();
        return list("Notification Count", List.of(obj("count", String.valueOf(unseen))));
    }

    /** One note per placed order, and one more once it is delivered. */
    private List<Note> notes(Customer c) {
        List<Note> notes = new ArrayList<>();
        for (Sale s : orders(c)) {
            notes.add(new Note(s.placedAt, "Order #" + s.id + " is placed: " + s.lines.size() + " item(s), \u20B9 "
                    + money(total(s, false) + s.shippingCharge) + ". Arriving " + s.deliveryDate + "."));
            if (status(s) == 4) {
                notes.add(new Note(deliveredAt(s), "Order #" + s.id + " is delivered. Rate it from Order Details."));
            }
        }
        notes.sort(Comparator.comparing((Note n) -> n.at).reversed());
        return notes;
    }

    // ---- state helpers ----

    private Customer customer(Req r) {
        return customers.get(r.i("customer_id"));
    }

    /** The sale {@code salesId} if it is an open (not yet placed) sale of this customer. */
    private Sale openSale(Customer c, Integer salesId) {
        Sale s = sales.get(salesId);
        return s != null && s.customerId == c.id && s.placedAt == null ? s : null;
    }

    private List<Sale> orders(Customer c) {
        return sales.values().stream()
                .filter(s -> s.customerId == c.id && s.placedAt != null)
                .sorted(Comparator.comparing((Sale s) -> s.placedAt).thenComparing(s -> s.id).reversed())
                .collect(Collectors.toList());
    }

    /** The name on the customer's latest order, or the mobile number before any. */
    private String displayName(Customer c) {
        List<Sale> orders = orders(c);
        return orders.isEmpty() ? c.mobile : orders.get(0).name;
    }

    private int total(Sale s, boolean mrp) {
        int sum = 0;
        for (Map.Entry<String, Integer> line : s.lines.entrySet()) {
            Variant v = variants.get(line.getKey());
            sum += (mrp ? v.mrp : v.offer) * line.getValue();
        }
        return sum;
    }

    /** One image per line, comma-separated, as the order list and tracking screens split them. */
    private String images(Sale s, Req r) {
        return s.lines.keySet().stream().map(id -> r.img(variants.get(id).product.image)).collect(Collectors.joining(","));
    }

    private static int status(Sale s) {
        long steps = Duration.between(s.placedAt, LocalDateTime.now()).getSeconds() / STATUS_STEP_SECONDS;
        return (int) Math.min(4, 1 + steps);
    }

    private static LocalDateTime deliveredAt(Sale s) {
        return s.placedAt.plusSeconds(3 * STATUS_STEP_SECONDS);
    }

    private static String deliveredDate(Sale s) {
        return s.placedAt != null && status(s) == 4 ? DATE_TIME.format(deliveredAt(s)) : "";
    }

    private static String shippingAddress(Sale s) {
        if (s.address == null) return "";
        return s.landmark == null || s.landmark.isEmpty() ? s.address : s.address + ", near " + s.landmark;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Prices are whole rupees; the app shows them as sent and appends ".00" itself. */
    private static String money(int rupees) {
        return String.valueOf(rupees);
    }

    // ---- JSON ----

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** success 1 with the items, or success 0 when there are none. */
    private static Map<String, Object> list(String key, List<?> items) {
        return obj("success", items.isEmpty() ? 0 : 1, key, items);
    }

    private static Map<String, Object> fail(String key) {
        return obj("success", 0, key, List.of());
    }

    // ---- HTTP ----

    private static Seed loadSeed() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IOException("seed data " + SEED + " is not on the class path");
            return GSON.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                reply(exchange, 200, "image/png", png(image.group(1)));
                return;
            }
            Object body = null;
            if (path.startsWith("/api_") && path.endsWith(".aspx")) {
                String host = exchange.getRequestHeaders().getFirst("Host"); // images are served where the app called
                String base = host == null ? url() : "http://" + host + "/";
                Req r = new Req(query(exchange.getRequestURI().getRawQuery()), base);
                String endpoint = path.substring(1, path.length() - ".aspx".length());
                boolean late;
                synchronized (this) {
                    late = slow.contains(endpoint);
                }
                if (late) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                synchronized (this) {
                    if (failing.contains(endpoint)) throw new IllegalStateException("set to fail: " + endpoint);
                    body = answer(endpoint, r);
                }
            }
            if (body == null) {
                reply(exchange, 404, "text/plain; charset=utf-8", ("No such endpoint: " + path).getBytes(UTF_8));
            } else {
                reply(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    /** A 64x64 PNG of one colour, its hue taken from the name. */
    private static byte[] png(String name) throws IOException {
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) picture.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
