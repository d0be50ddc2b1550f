/*
 * Binds a list of CategoryItem objects to RecyclerView rows, each inflated from
 * category_recycler_adapter and showing the item's name. A tap on a row's linear_category layout
 * goes to the one CategoryClickListener given through setListener, which gets the adapter's list
 * and the bound position. The category screens use that call to open the chosen category's
 * products. The list is held by reference, so the caller and the listener share it with the
 * adapter.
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
import app.dallaren.online.model.category.CategoryItem;

import java.util.List;

/**
 * Shows category names. A click reports the whole list and the clicked index.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Kept as passed, not copied; it may be null, which getItemCount treats as an empty list.
     */
    List<CategoryItem> categories;
    /**
     * Stays null until setListener is called.
     */
    private CategoryClickListener listener;

    public interface CategoryClickListener{
        void onCategoryClick(List<CategoryItem> categoryItems, int position);
    }

    public CategoryAdapter(List<CategoryItem> categories, Context context){
        this.categories = categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameText;
        LinearLayout layout;

        private CategoryViewHolder(View itemView){
            super(itemView);
            // If a lookup has another view type, the cast throws, the error is logged and that
            // field stays null.
            try {
                nameText = (TextView) itemView.findViewById(R.id.recycler_catefory_name);
                layout = (LinearLayout) itemView.findViewById(R.id.linear_category);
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
        try{
            // If categories is null, the exception is logged and the list shows as empty.
            return categories.size();
        }catch (Throwable e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself when it
        // lays the row out.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_adapter, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // Relies on both lookups in the holder having succeeded; a null nameText or layout throws
        // here.
        holder.nameText.setText(categories.get(position).getName());
        // A new listener is set on each bind, so a recycled row reports the position it now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before the first click. The list passed is the
                // adapter's own list, not a copy.
                listener.onCategoryClick(categories, position);
            }
        });
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }
}
