/*
 * Drives the search screen. The helper open waits for the suggestions to load, type sets the box's
 * text and waits for the filtered drop-down to hold a given count, and pick selects an entry as a
 * tap would. Results appear as product rows in search_recycler, and the tests check each row's
 * prices, variant strip and add button against the seeded catalogue. Cart lines are then read back
 * from the server, and row counting and lookup come from CatalogueTest.
 */
package app.dallaren.online;

import static app.dallaren.online.CatalogueTest.hideAndLoadTheStripAgain;
import static app.dallaren.online.CatalogueTest.row;
import static app.dallaren.online.CatalogueTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.search.SearchProductActivity;
import app.dallaren.online.adapter.ProductAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SearchTest extends ShopTest {

    /** Opens the screen and waits until its suggestions have come (it logs them under "item"). */
    private static SearchProductActivity open() throws Exception {
        SearchProductActivity search = Robolectric.setupActivity(SearchProductActivity.class);
        // ShadowLog captures the screen's log under the tag "item", which shows that the
        // suggestions have arrived.
        waitUntil(() -> !ShadowLog.getLogsForTag("item").isEmpty());
        return search;
    }

    /** Types the text and waits until the drop-down holds the suggestions that match it. */
    private static AutoCompleteTextView type(SearchProductActivity search, String typed, int expected) throws Exception {
        AutoCompleteTextView box = search.findViewById(R.id.search_text);
        box.setText(typed);
        // The adapter can be null until the suggestions are set, and filtering finishes later, so
        // the helper polls both conditions.
        waitUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() == expected);
        return box;
    }

    /** Picks the suggestion at the position, as a tap in the drop-down does. */
    private static void pick(AutoCompleteTextView box, int position) {
        // The drop-down must be shown, and the looper idled, before a list selection exists.
        // performCompletion then completes with the selected entry and calls the item-click
        // listener.
        box.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        box.setListSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        box.performCompletion();
    }

    @Test
    public void pickedSuggestionListsTheProductAndAddsItToTheCart() throws Exception {
        login("9876500821");
        SearchProductActivity search = open();
        // "ma" matches three suggestions, with Sona Masoori Rice first and Masala Tea third.
        AutoCompleteTextView box = type(search, "ma", 3);
        assertEquals("Sona Masoori Rice", box.getAdapter().getItem(0));
        assertEquals("Masala Tea", box.getAdapter().getItem(2));
        pick(box, 2);

        waitUntil(() -> rows(search, R.id.search_recycler) == 1);
        View tea = row(search, R.id.search_recycler, 0);
        assertEquals("Masala Tea", text(tea, R.id.product_title));
        // The price of 126 is 14 below the MRP of 140.
        assertEquals("140", text(tea, R.id.product_mrp_rpeese));
        assertEquals("126", text(tea, R.id.product_real_price));
        // Add without choosing a variant adds the row's own (first) variant
        tea.findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Masala Tea added to cart".equals(ShadowToast.getTextOfLatestToast()));
        int sale = server.openSaleIdOf("9876500821");
        // An add without a variant choice puts variant 801 into the cart.
        assertEquals(Map.of("801", 1), server.linesOf(sale));
        tea.findViewById(R.id.button_quantity_varient).performClick();
        ViewGroup strip = tea.findViewById(R.id.bottom_visible_quantity);
        // The variant button loads two variant views into the row's strip.
        waitUntil(() -> strip.getChildCount() == 2);
        strip.getChildAt(1).performClick();
        // Choosing the second variant changes the row's price to 216. Adding it then puts variant
        // 802 beside 801.
        assertEquals("216", text(tea, R.id.product_real_price));
        tea.findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> Map.of("801", 1, "802", 1).equals(server.linesOf(sale)));
        hideAndLoadTheStripAgain(tea);

        // The close icon shows while text is present. Clicking it clears the box and hides the
        // icon.
        assertEquals(View.VISIBLE, search.findViewById(R.id.image_close).getVisibility());
        search.findViewById(R.id.image_close).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.image_close).getVisibility());

        // The back button in the toolbar finishes the screen.
        search.findViewById(R.id.tool_bar_back_search).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aRecycledRowAddsItsNewProductsOwnVariant() throws Exception {
        login("9876500822");
        SearchProductActivity search = open();
        AutoCompleteTextView box = type(search, "ma", 3);
        box.getOnItemClickListener().onItemClick(null, null, 0, 0); // searches the text as typed
        RecyclerView list = search.findViewById(R.id.search_recycler);
        // The text as typed lists five products, more than the three suggestions it offered.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Row 0 is the basmati rice, and the test chooses that rice's second variant through its
        // strip.
        ProductAdapter.ProductViewHolder basmati = (ProductAdapter.ProductViewHolder) list.findViewHolderForAdapterPosition(0);
        basmati.itemView.findViewById(R.id.button_quantity_varient).performClick();
        ViewGroup strip = basmati.itemView.findViewById(R.id.bottom_visible_quantity);
        waitUntil(() -> strip.getChildCount() == 2);
        strip.getChildAt(1).performClick();

        // recycled for Alphonso Mango, the row adds the mango's own variant, not the 5 kg rice
        ((ProductAdapter) list.getAdapter()).onBindViewHolder(basmati, 2);
        // Binding position 2 puts Alphonso Mango into the same holder that had the rice variant
        // chosen.
        assertEquals("Alphonso Mango", text(basmati.itemView, R.id.product_title));
        basmati.itemView.findViewById(R.id.product_add_to_cart).performClick();
        waitUntil(() -> "Alphonso Mango added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // The sale holds only the mango's variant 401 and none of the rice.
        assertEquals(Map.of("401", 1), server.linesOf(server.openSaleIdOf("9876500822")));
    }

    @Test
    public void textMatchingNothingOffersAndListsNothing() throws Exception {
        // This test does not log in. Typing "ma" first proves the suggestions work, and "pizza"
        // then empties the drop-down.
        SearchProductActivity search = open();
        type(search, "ma", 3);
        type(search, "pizza", 0);
        // A text that matches nothing lists no rows.
        assertEquals(0, rows(search, R.id.search_recycler));
    }
}
