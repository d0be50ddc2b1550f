/*
 * Checks the product details screen against the server's seeded catalogue. It opens a product
 * variant, switches variants from the strip of variant views, changes the cart line with plus and
 * minus, and follows the product range link. Cart effects are read back on the server through
 * openSaleIdOf and linesOf. They are also checked on DallaRenApplication's payment id, which must
 * equal the server's open sale id.
 */
package app.dallaren.online;

import static app.dallaren.online.CatalogueTest.follow;
import static app.dallaren.online.CatalogueTest.rows;
import static app.dallaren.online.CatalogueTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dallaren.online.acivity.productDertails.ProductDetailsActivity;
import app.dallaren.online.acivity.subCategory.SubCategoryActivity;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProductDetailsTest extends ShopTest {

    private static ProductDetailsActivity open(String productId, String variantId) throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent()
                .putExtra("product_id", productId).putExtra("product_varient_id", variantId)).setup().get();
        // The helper waits for two signs of loaded data, the variant views and a non-empty name,
        // so later assertions never read a half-filled screen.
        waitUntil(() -> ((ViewGroup) details.findViewById(R.id.product_detail_linear)).getChildCount() > 0
                && text(details, R.id.product_detail_name).length() > 0);
        return details;
    }

    @Test
    public void variantChoiceReloadsAndPlusMinusSetTheCartLine() throws Exception {
        // The test logs in first, so the cart calls made by plus and minus carry a customer.
        login("9876500811");
        ProductDetailsActivity details = open("1", "101");
        assertEquals("Basmati Rice", text(details, R.id.product_detail_name));
        assertEquals("₹ 140", text(details, R.id.product_detail_offer_price));
        assertEquals("MRP ₹ 160", text(details, R.id.product_details_mrp));
        // A flat offer shows MRP minus price: 160 − 140 = 20.
        assertEquals("₹ 20 Off", text(details, R.id.product_details_offer));
        assertEquals("1 kg", text(details, R.id.product_details_quantity));
        assertEquals("Staples & Grains", text(details, R.id.product_range_name));

        // Child 1 of the variant strip is the 5 kg variant. Clicking it reloads the screen for
        // that variant, so the test waits on the new price.
        TextView fiveKg = (TextView) ((ViewGroup) details.findViewById(R.id.product_detail_linear)).getChildAt(1);
        assertEquals("5 kg", fiveKg.getText().toString());
        fiveKg.performClick();
        waitUntil(() -> "₹ 649".equals(text(details, R.id.product_detail_offer_price)));
        assertEquals("₹ 101 Off", text(details, R.id.product_details_offer));
        assertEquals("5 kg", text(details, R.id.product_details_quantity));

        details.findViewById(R.id.plus_button).performClick();
        waitUntil(() -> "Basmati Rice added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // The first plus opens a sale on the server, and the app keeps that sale's id as the
        // payment id.
        int sale = server.openSaleIdOf("9876500811");
        assertEquals(sale, DallaRenApplication.getPaymentId());
        details.findViewById(R.id.plus_button).performClick();
        // Cart lines map variant id to quantity. The line is 102 because the 5 kg variant was
        // chosen when plus was clicked, and a second plus raises it to 2.
        waitUntil(() -> Map.of("102", 2).equals(server.linesOf(sale)));
        details.findViewById(R.id.minus_button).performClick();
        waitUntil(() -> Map.of("102", 1).equals(server.linesOf(sale)));
        // After minus, the counter shows the line's new quantity of 1.
        assertEquals("1", text(details, R.id.item_count_product_details));
        // Another variant starts from 0, so plus puts one of it in the cart.
        ((ViewGroup) details.findViewById(R.id.product_detail_linear)).getChildAt(0).performClick();
        assertEquals("0", text(details, R.id.item_count_product_details));
        details.findViewById(R.id.plus_button).performClick();
        // The 5 kg line stays, so the sale now holds one of each variant.
        waitUntil(() -> Map.of("102", 1, "101", 1).equals(server.linesOf(sale)));

        details.findViewById(R.id.product_range_id).performClick();
        SubCategoryActivity products = follow(details, SubCategoryActivity.class);
        // The range link passes the range id and a product id to the sub-category screen as string
        // extras.
        assertEquals("1", products.getIntent().getStringExtra("product_range_id"));
        assertEquals("11", products.getIntent().getStringExtra("product_id"));
        waitUntil(() -> rows(products, R.id.sub_category_recycler) == 2);
        assertEquals("Sona Masoori Rice", text(row(products, R.id.sub_category_recycler, 1), R.id.product_title));
    }

    @Test
    public void percentOfferShowsAsPercentAndMinusAtZeroSendsNothing() throws Exception {
        login("9876500812");
        ProductDetailsActivity details = open("3", "302");
        assertEquals("Whole Wheat Atta", text(details, R.id.product_detail_name));
        assertEquals("10% Off", text(details, R.id.product_details_offer));
        // Product 3 shows three variant views in the strip.
        assertEquals(3, ((ViewGroup) details.findViewById(R.id.product_detail_linear)).getChildCount());

        // Minus at zero keeps the counter at 0, creates no sale on the server and leaves the
        // payment id at 0.
        details.findViewById(R.id.minus_button).performClick();
        assertEquals("0", text(details, R.id.item_count_product_details));
        assertNull(server.openSaleIdOf("9876500812"));
        assertEquals(0, DallaRenApplication.getPaymentId());
    }

    @Test
    public void unknownVariantShowsNoProduct() throws Exception {
        // This test does not use open, because open waits for a product name that never comes for
        // variant 999.
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent()
                .putExtra("product_id", "1").putExtra("product_varient_id", "999")).setup().get();
        waitUntil(() -> details.findViewById(R.id.no_product_available).getVisibility() == View.VISIBLE);
        assertEquals("No product available", text(details, R.id.no_product_available));
        // Only the message is shown, and the details block stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.linear_product_details).getVisibility());
    }
}
