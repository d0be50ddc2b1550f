/*
 * Walks a new visitor through choosing a place. The test opens the city screen and checks that the
 * locality heading and grid start hidden. It waits for the city list, taps the third city, and
 * checks that the heading and the locality grid appear. Picking the second locality must then
 * start the home screen.
 */
package app.dallaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.acivity.login.CitySelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CitySelectionTest extends ShopTest {

    @Test
    public void tappingACityShowsItsLocalitiesAndALocalityOpensTheHomeScreen() throws Exception {
        CitySelectionActivity activity = Robolectric.buildActivity(CitySelectionActivity.class).setup().visible().get();
        TextView heading = activity.findViewById(R.id.textView5);
        GridView localities = activity.findViewById(R.id.grid_view_city);
        RecyclerView cities = activity.findViewById(R.id.recyclerView);
        // isShown also needs every parent to be visible, so these checks say the whole locality
        // section is hidden until a city is picked.
        assertFalse(heading.isShown());
        assertFalse(localities.isShown());

        // Rows arrive after the city list comes back, so the test waits until at least three are
        // laid out before reading index 2.
        waitUntil(() -> cities.getChildCount() > 2);
        View bangalore = cities.getChildAt(2);
        assertEquals("Bangalore", ((TextView) bangalore.findViewById(R.id.city_name)).getText().toString());
        bangalore.findViewById(R.id.linear_city).performClick();

        assertTrue(heading.isShown());
        assertTrue(localities.isShown());
        waitUntil(() -> localities.getChildCount() > 1);
        View jpNagar = localities.getChildAt(1);
        assertEquals("J P Nagar", ((TextView) jpNagar.findViewById(R.id.city_name)).getText().toString());
        // The item is clicked through the GridView itself, passing the adapter's own id for
        // position 1, so the grid's item-click listener runs as it would for a real tap.
        localities.performItemClick(jpNagar, 1, localities.getItemIdAtPosition(1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
