/*
 * Walks the catalogue screens: categories to products, product ranges to their categories to
 * products, and the product list's variant strip, add to cart and links to details and home. The
 * helpers follow the intent a screen started by building the next activity from it, and read
 * RecyclerView rows by adapter position. Tests that add to the cart log in first and then check
 * the server's open sale for that number through openSaleIdOf and linesOf.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.category.CategoryByProductRangeActivity;
import app.dallaren.online.acivity.category.CategoryMainActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.acivity.productDertails.ProductDetailsActivity;
import app.dallaren.online.acivity.productRangeList.ProductRangeListActivity;
import app.dallaren.online.acivity.subCategory.SubCategoryActivity;
import app.dallaren.online.core.DallaRenApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CatalogueTest extends ShopTest {

    /** Opens the screen that the activity started last, with the Intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns; building the next activity from
        // that intent carries its extras over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static View row(Activity activity, int recyclerId, int position) {
        // Looks the row up by adapter position; the holder is null, and this throws, if that
        // position is not laid out.
        return ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        // A list with no adapter yet counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    /** Taps the row's variant area twice more: the strip hides, then loads again with each button once. */
    static void hideAndLoadTheStripAgain(View row) throws Exception {
        // The first button and the button count are noted before hiding, to tell a fresh load from
        // the old views and to catch buttons added twice.
        ViewGroup strip = row.findViewById(R.id.bottom_visible_quantity);
        View loaded = strip.getChildAt(0);
        int buttons = strip.getChildCount();
        row.findViewById(R.id.button_quantity_varient).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        row.findViewById(R.id.button_quantity_varient).performClick();
        // A new first child shows the strip was filled again rather than only made visible.
        waitUntil(() -> strip.getChildAt(0) != loaded);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(buttons, strip.getChildCount());
    }

    @Test
    public void categoryTapOpensThatCategorysProducts() throws Exception {
        CategoryMainActivity categories = Robolectric.setupActivity(CategoryMainActivity.class);
        // Six categories come from the server; index 2 is Fresh Fruits.
        waitUntil(() -> rows(categories, R.id.category_producrt_recycler) == 6);
        assertEquals("Rice", text(row(categories, R.id.category_producrt_recycler, 0), R.id.recycler_catefory_name));
        View fruits = row(categories, R.id.category_producrt_recycler, 2);
        assertEquals("Fresh Fruits", text(fruits, R.id.recycler_catefory_name));

        fruits.findViewById(R.id.linear_category).performClick();
        SubCategoryActivity products = follow(categories, SubCategoryActivity.class);
        // The tap passes the category's range and id as strings: range 2, category 21.
        assertEquals("2", products.getIntent().getStringExtra("product_range_id"));
        assertEquals("21", products.getIntent().getStringExtra("product_id"));
        waitUntil(() -> rows(products, R.id.sub_category_recycler) == 2);
        assertEquals("Alphonso Mango", text(row(products, R.id.sub_category_recycler, 0), R.id.product_title));
    }

    @Test
    public void rangeTapListsItsCategoriesAndACategoryTapItsProducts() throws Exception {
        ProductRangeListActivity ranges = Robolectric.setupActivity(ProductRangeListActivity.class);
        GridView grid = ranges.findViewById(R.id.grid_product_range);
        // The grid has no adapter until the ranges load.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("Dairy & Beverages", text(grid.getChildAt(2), R.id.android_gridview_text));

        // performItemClick with position 2 and id 0 runs the grid's item listener as a tap on the
        // third range would.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        CategoryByProductRangeActivity categories = follow(ranges, CategoryByProductRangeActivity.class);
        waitUntil(() -> rows(categories, R.id.category_producrt_recycler) == 2);
        assertEquals("Milk & Curd", text(row(categories, R.id.category_producrt_recycler, 0), R.id.recycler_catefory_name));
        View tea = row(categories, R.id.category_producrt_recycler, 1);
        assertEquals("Tea & Coffee", text(tea, R.id.recycler_catefory_name));

        // Here the whole row is tapped, not linear_category as on the main categories screen.
        tea.performClick();
        SubCategoryActivity products = follow(categories, SubCategoryActivity.class);
        waitUntil(() -> rows(products, R.id.sub_category_recycler) == 2);
        assertEquals("Masala Tea", text(row(products, R.id.sub_category_recycler, 0), R.id.product_title));
        assertEquals("Filter Coffee", text(row(products, R.id.sub_category_recycler, 1), R.id.product_title));
    }

    @Test
    public void productListAddsToTheOpenSaleAndHomeShowsTheCount() throws Exception {
        login("9876500801");
        SubCategoryActivity products = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra("product_range_id", "1").putExtra("product_id", "11")).setup().get();
        waitUntil(() -> rows(products, R.id.sub_category_recycler) == 2);
        View basmati = row(products, R.id.sub_category_recycler, 0);
        View sona = row(products, R.id.sub_category_recycler, 1);
        assertEquals("Basmati Rice", text(basmati, R.id.product_title));
        assertEquals("160", text(basmati, R.id.product_mrp_rpeese));
        // The MRP is shown struck through next to the offer price.
        assertTrue((((TextView) basmati.findViewById(R.id.product_mrp_rpeese)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("140", text(basmati, R.id.product_real_price));
        assertEquals(View.VISIBLE, basmati.findViewById(R.id.button_quantity_varient).getVisibility());
        // Basmati offers variants to choose from; Sona Masoori shows no variant button.
        assertEquals(View.GONE, sona.findViewById(R.id.button_quantity_varient).getVisibility());

        // the variant strip, then 5 kg
        basmati.findViewById(R.id.button_quantity_varient).performClick();
        ViewGroup strip = basmati.findViewById(R.id.bottom_visible_quantity);
        // The strip fills asynchronously with one button per variant; the second is 5 kg.
        waitUntil(() -> strip.getChildCount() == 2);
        assertEquals("5 kg", ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        // Choosing 5 kg switches the row's MRP, offer price and quantity label to that variant's
        // values.
        assertEquals("750", text(basmati, R.id.product_mrp_rpeese));
        assertEquals("649", text(basmati, R.id.product_real_price));
        assertEquals("5 kg", text(basmati, R.id.quantity_varient));

        basmati.findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Basmati Rice added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // The first add opens a sale for this customer, and the app keeps that sale's id as its
        // payment id.
        int sale = server.openSaleIdOf("9876500801");
        assertEquals(sale, DallaRenApplication.getPaymentId());
        sona.findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Sona Masoori Rice added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // Lines are keyed by variant id: 102 is the 5 kg basmati picked above, 201 is Sona
        // Masoori's variant.
        assertEquals(Map.of("102", 1, "201", 1), server.linesOf(sale));
        hideAndLoadTheStripAgain(basmati);

        sona.findViewById(R.id.linear_product_view).performClick();
        Intent details = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Details get the product id and the variant id the row shows, both as strings.
        assertEquals("2", details.getStringExtra("product_id"));
        assertEquals("201", details.getStringExtra("product_varient_id"));

        products.findViewById(R.id.linear_add_more).performClick();
        MainActivity home = follow(products, MainActivity.class);
        // Home's cart badge counts the sale's lines, two here.
        waitUntil(() -> "2".equals(text(home, R.id.cart_count)));
    }

    @Test
    public void aRowBoundAgainAndThenForAnotherProductAddsThatProduct() throws Exception {
        login("9876500802");
        SubCategoryActivity products = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra("product_range_id", "").putExtra("product_id", "")).setup().get();
        waitUntil(() -> rows(products, R.id.sub_category_recycler) > 0);
        RecyclerView list = products.findViewById(R.id.sub_category_recycler);
        // Scrolled back, the first row is bound again; scrolled on, a row shows the last product.
        rebind(list, 0, 0);
        // rebind binds the child at the given row index to the given adapter position, so the
        // second row now shows position 8, Filter Coffee.
        rebind(list, 1, 8);
        assertEquals("Filter Coffee", text(list.getChildAt(1), R.id.product_title));
        list.getChildAt(1).findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Filter Coffee added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // Only variant 901 was added, so the click used the product bound last, not the one bound
        // first.
        assertEquals(Map.of("901", 1), server.linesOf(server.openSaleIdOf("9876500802")));
    }

    @Test
    public void rangeWithNoCategoriesShowsTheNoCategoryText() throws Exception {
        // Range 9 has no categories on the server.
        CategoryByProductRangeActivity categories = Robolectric.buildActivity(CategoryByProductRangeActivity.class,
                new Intent().putExtra("product_id", "9")).setup().get();
        View none = categories.findViewById(R.id.no_category_available);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No category available", ((TextView) none).getText().toString());
        assertEquals(0, rows(categories, R.id.category_producrt_recycler));
    }

    @Test
    public void offlineTheCategoriesScreenOpensTheNoConnectionScreen() {
        offline();
        CategoryMainActivity categories = Robolectric.setupActivity(CategoryMainActivity.class);
        // Offline, the screen opens the OOPs screen as it starts, and its list never gets rows.
        OOPsActivity oops = follow(categories, OOPsActivity.class);
        assertEquals("No Internet Access \n Please Check the Connection .", oops.getIntent().getStringExtra("message"));
        assertEquals(0, rows(categories, R.id.category_producrt_recycler));
    }
}
