/*
 * Feeds a ViewPager with one image page per URL. instantiateItem inflates a page, starts a Glide
 * load into it, adds it to the container and returns the page view itself as the page's key.
 * isViewFromObject compares views with that key by identity, and destroyItem removes it. Both
 * casts assume the page layout's root is a RelativeLayout.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.dallaren.online.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> imageUrls;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;

        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for each page; the field only keeps the latest one.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.activity_swipe, container,
                false);


        // Locate the ImageView in the page layout
        ImageView bannerImage = (ImageView) itemView.findViewById(R.id.iview);

        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrls.get(position));
        // The memory cache is skipped while disk caching is kept, so a page built again reloads
        // its image from disk.
        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        imageRequest.into(bannerImage);

        // Add the page to the ViewPager
        container.addView(itemView);

        return itemView;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }
}
