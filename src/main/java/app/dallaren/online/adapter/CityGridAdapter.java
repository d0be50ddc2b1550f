/*
 * Fills a grid with one text cell per entry of a String array, inflating recycler_city_adapter
 * only when no cell is recycled and keeping its TextView in a CityGridHolder stored as the view's
 * tag.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dallaren.online.R;

public class CityGridAdapter extends BaseAdapter {
    String[] cities;
    private Context context;

    public CityGridAdapter(Context context, String[] cities){
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityGridHolder gridHolder;
        // New cells are inflated and tagged with their holder; reused cells take the holder from
        // the tag instead of searching the view tree again.
        if(convertView == null){
            LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.recycler_city_adapter, null);
            TextView textView = (TextView) convertView.findViewById(R.id.city_name);
            textView.setText(cities[position]);

            gridHolder = new CityGridHolder();
            gridHolder.cityName = textView;

            convertView.setTag(gridHolder);
        }else{
            gridHolder = (CityGridHolder) convertView.getTag();
        }
        // Runs on every call, so a reused cell shows cities[position] rather than the name it last
        // displayed.
        gridHolder.cityName.setText(cities[position]);
        return convertView;
    }

    public class CityGridHolder{
        public TextView cityName;
    }
}
