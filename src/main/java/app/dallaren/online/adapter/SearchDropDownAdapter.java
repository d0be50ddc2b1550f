/*
 * Shows a list of suggestion strings, each drawn in a custom row layout rather than the
 * simple_list_item_1 given to the super constructor. getView inflates search_list_drop_down_layout
 * only when no recycled view is offered, then writes the item into recent_title when that view
 * exists.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.dallaren.online.R;

import java.util.List;

public class SearchDropDownAdapter extends ArrayAdapter<String> {
    public SearchDropDownAdapter(Context context, List<String> suggestions) {
        super(context, android.R.layout.simple_list_item_1, suggestions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_list_drop_down_layout, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.recent_title);
        if (textView != null) {
            textView.setText(item);
        }

        return convertView;
    }
}
