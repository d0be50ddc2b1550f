/*
 * Feeds a grid with one cell per ProductRange, showing its name and an image loaded through Glide.
 * getView inflates gridview_layout only when no recycled cell is passed in, keeps that cell's
 * TextView and ImageView in a CategoryGridHolder stored as the view's tag, and then always
 * rewrites both views from productRanges at the requested position.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dallaren.online.R;
import app.dallaren.online.productrange.ProductRange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The grid's cell count is this list's size; the list is held as passed, not copied.
     */
    List<ProductRange> productRanges;

    public CategoryGridAdapter(Context context, List<ProductRange> productRanges){
        this.context = context;
        this.productRanges = productRanges;
    }

    @Override
    public int getCount() {
        return productRanges.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId gives 0 for every position; cell data is
        // read straight from productRanges inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryGridHolder gridHolder;
        // A null convertView means there is no cell to reuse, so a new one is inflated and its
        // child views are looked up once.
        if(convertView == null){
            LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.gridview_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.android_gridview_text);
            textView.setText(productRanges.get(position).getName());

            ImageView imageView = (ImageView) convertView.findViewById(R.id.android_gridview_image);
            RequestBuilder<Drawable> request = Glide.with(context).load(productRanges.get(position).getImage());
            // Glide is asked to bypass its memory cache and keep all disk cache variants, so
            // images come back from disk or network rather than memory.
            request.apply(RequestOptions.skipMemoryCacheOf(true));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request.into(imageView);

            gridHolder = new CategoryGridHolder();
            gridHolder.imageView = imageView;
            gridHolder.nameView = textView;

            convertView.setTag(gridHolder);
        }else{
            gridHolder = (CategoryGridHolder) convertView.getTag();
        }
        // Runs for both new and reused cells, so a reused cell drops the previous position's name
        // and image.
        gridHolder.nameView.setText(productRanges.get(position).getName());
        RequestBuilder<Drawable> request = Glide.with(context).load(productRanges.get(position).getImage());
        request.apply(RequestOptions.skipMemoryCacheOf(true));
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.into(gridHolder.imageView);
        return convertView;
    }

    public class CategoryGridHolder{
        public TextView nameView;
        public ImageView imageView;
    }
}
