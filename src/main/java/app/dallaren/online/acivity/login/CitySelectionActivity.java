/*
 * Lets the user pick a city from a horizontal strip, then shows a grid of locality names, and
 * tapping any locality opens the main screen. onCreate inflates the layout and calls setupViews,
 * which fills the city list and binds the strip's adapter with this activity as its click
 * callback. onCityClick then reveals the heading and grid and wires the grid's item listener, so
 * both stay hidden until the first city click.
 */
package app.dallaren.online.acivity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.CityGridAdapter;
import app.dallaren.online.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySelectionActivity extends AppCompatActivity implements CityListAdapter.CityCallback {

    /**
     * Six names are added in setupViews, which runs once per onCreate, so one activity instance
     * never holds duplicates.
     */
    List<String> cityList = new ArrayList<>();
    private RecyclerView cityRecycler;
    private CityListAdapter cityAdapter;
    private TextView headingText;
    private GridView cityGrid;
    /**
     * These names go into the grid on every city click; the clicked city and position play no part
     * in choosing them.
     */
    String[] localityNames = {
            "Madiwala",
            "J P Nagar",
            "Jaya Nagar",
            "Majestice",
            "Marthahalli",
            "Maranahalli",
            "Banasankari",
            "Chandra Layout",
            "Vijaya Nagar",
            "Attigupe"
    };

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void setupViews(){
        cityRecycler = findViewById(R.id.recyclerView);
        cityGrid = findViewById(R.id.grid_view_city);
        headingText = findViewById(R.id.textView5);
        cityList.add("Mumbai");
        cityList.add("NCR");
        cityList.add("Bangalore");
        cityList.add("Hyderabad");
        cityList.add("Ahamadabad");
        cityList.add("Chennai");
        // Horizontal and not reversed, so cities scroll left to right in the order they were
        // added.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cityRecycler.setLayoutManager(layoutManager);
        cityRecycler.setHasFixedSize(true);
        cityRecycler.setNestedScrollingEnabled(false);
        cityAdapter = new CityListAdapter(cityList, this);
        cityRecycler.setAdapter(cityAdapter);
        // The activity is handed to the adapter both in the constructor and here; clicks reach
        // onCityClick.
        cityAdapter.setListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selection_activity_layout);
        setupViews();
    }

    @Override
    public void onCityClick(List<String> cityList, int position) {
        Log.e("City","city");
        headingText.setVisibility(View.VISIBLE);
        cityGrid.setVisibility(View.VISIBLE);
        // A new grid adapter is built on each city click and replaces the previous one, so
        // repeated clicks show the same ten names.
        CityGridAdapter cityGridAdapter = new CityGridAdapter(this,
                localityNames);
        cityGridAdapter.notifyDataSetChanged();
        cityGrid.setAdapter(cityGridAdapter);
        // Any grid cell opens the main screen and ignores position and id; finish is not called,
        // so this screen stays on the back stack.
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CitySelectionActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
