/*
 * Shows a RecyclerView list of city names, one recycler_city_adapter row each, and reports taps on
 * a row's linear layout to a CityCallback set through setListener. The callback receives the whole
 * list and the row's position, so the caller picks the city itself.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {
    List<String> cities;
    private CityCallback listener;

    public interface CityCallback{
        void onCityClick(List<String> cities, int position);
    }

    public CityListAdapter(List<String> cities, Context context){
        this.cities = cities;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView cityName;
        LinearLayout cityLayout;

        /**
         * Views are looked up once per holder; a failed cast prints its trace and leaves that
         * field and any later one null.
         */
        private CityViewHolder(View itemView){
            super(itemView);
            try {
                cityName = (TextView) itemView.findViewById(R.id.city_name);
                cityLayout = (LinearLayout) itemView.findViewById(R.id.linear_city);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        try{
            return cities.size();
        }catch (Throwable e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_city_adapter, parent, false);
        return new CityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        holder.cityName.setText(cities.get(position));
        // position is captured when the row is bound, and setListener must have been called before
        // any tap, since listener is used without a check.
        holder.cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCityClick(cities, position);
            }
        });
    }

    public void setListener(CityCallback listener) {
        this.listener = listener;
    }
}
