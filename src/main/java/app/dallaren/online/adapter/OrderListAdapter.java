/*
 * Shows a RecyclerView list of past orders (Sale objects), each row previewing up to three product
 * images and a status line. onBindViewHolder picks one of four image layouts from the order's item
 * count string, splits the comma-joined image string to load the first one to three images with
 * Glide, then chooses which status text to show from the status code. Taps on the in-progress text
 * go to an OnStatusClickListener and taps on the delivered text to an OnDetailsClickListener; both
 * get the whole list and the bound position and must be set before a tap.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.sales.Sale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    List<Sale> sales;
    private Context context;
    private OnDetailsClickListener detailsListener;
    private OnStatusClickListener statusListener;

    public OrderListAdapter(List<Sale> sales, Context context){
        this.context = context;
        this.sales = sales;
    }

    public void setStatusClickListener(OnStatusClickListener listener){
        this.statusListener = listener;
    }

    public void setDetailsClickListener(OnDetailsClickListener listener){
        this.detailsListener = listener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Only one of these four layouts is made visible per bind; the others are set GONE so a
         * recycled row never shows two previews.
         */
        LinearLayout oneImageLayout, twoImageLayout, threeImageLayout, fourImageLayout;
        ImageView singleImage, twoImage1, twoImage2, threeImage1, threeImage2, fourImage1, fourImage2, fourImage3;
        /**
         * threeMoreText and fourMoreText hold the "+N More" badges; the last three are the status
         * lines, and a recognised status shows exactly one of them.
         */
        TextView threeMoreText, fourMoreText, inProgressText, deliveredText, cancelledText;

        private OrderViewHolder(View itemView){
            super(itemView);
            // Lookups stop at the first failed cast, whose trace is printed, leaving that field
            // and the later ones null.
            try {
                oneImageLayout = (LinearLayout) itemView.findViewById(R.id.linear_1_item);
                twoImageLayout = (LinearLayout) itemView.findViewById(R.id.linear_2_item);
                threeImageLayout = (LinearLayout) itemView.findViewById(R.id.linear_3_item);
                fourImageLayout = (LinearLayout) itemView.findViewById(R.id.linear_4_item);
                singleImage = (ImageView) itemView.findViewById(R.id.single_order_item);
                twoImage1 = (ImageView) itemView.findViewById(R.id.two_order_item1);
                twoImage2 = (ImageView) itemView.findViewById(R.id.two_order_item2);
                threeImage1 = (ImageView) itemView.findViewById(R.id.three_order_item1);
                threeImage2 = (ImageView) itemView.findViewById(R.id.three_order_item2);
                fourImage1 = (ImageView) itemView.findViewById(R.id.four_order_item1);
                fourImage2 = (ImageView) itemView.findViewById(R.id.four_order_item2);
                fourImage3 = (ImageView) itemView.findViewById(R.id.four_order_item3);
                threeMoreText = (TextView) itemView.findViewById(R.id.three_order_item3);
                fourMoreText = (TextView) itemView.findViewById(R.id.four_order_item4);
                inProgressText = (TextView) itemView.findViewById(R.id.inProgress_order);
                deliveredText = (TextView) itemView.findViewById(R.id.delivered_order);
                cancelledText = (TextView) itemView.findViewById(R.id.cancelled_order);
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
            // A null list is reported as zero rows.
            return sales.size();
        }catch (Throwable e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_recycler_layout, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        // The item count arrives as a string and is compared as text, so "1", "2" and "3" pick
        // fixed layouts and anything else falls to the four-image layout.
        if(sales.get(position).getItemCount().equalsIgnoreCase("1")){
            holder.fourImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.oneImageLayout.setVisibility(View.VISIBLE);
            // getImages() is a comma-separated list, e.g. "a.jpg,b.jpg" splits into ["a.jpg",
            // "b.jpg"]; the one-item layout uses only images[0].
            String[] images = sales.get(position).getImages().split(",");
            RequestBuilder<Drawable> request = Glide.with(context).load(images[0]);
            // Each Glide request in these branches asks to skip the memory cache and keep all disk
            // cache variants.
            request.apply(RequestOptions.skipMemoryCacheOf(true));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request.into(holder.singleImage);
        }else if(sales.get(position).getItemCount().equalsIgnoreCase("2")){
            holder.fourImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.VISIBLE);
            holder.oneImageLayout.setVisibility(View.GONE);
            String[] images = sales.get(position).getImages().split(",");
            RequestBuilder<Drawable> request = Glide.with(context).load(images[0]);
            request.apply(RequestOptions.skipMemoryCacheOf(true));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request.into(holder.twoImage1);
            RequestBuilder<Drawable> request2 = Glide.with(context).load(images[1]);
            request2.apply(RequestOptions.skipMemoryCacheOf(true));
            request2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request2.into(holder.twoImage2);
        }else if(sales.get(position).getItemCount().equalsIgnoreCase("3")){
            holder.fourImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.VISIBLE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.oneImageLayout.setVisibility(View.GONE);
            // With three items only two images are shown, so the badge is always "+1 More" and
            // images[2] is not loaded here.
            holder.threeMoreText.setText("+1 More");
            String[] images = sales.get(position).getImages().split(",");
            RequestBuilder<Drawable> request = Glide.with(context).load(images[0]);
            request.apply(RequestOptions.skipMemoryCacheOf(true));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request.into(holder.threeImage1);
            RequestBuilder<Drawable> request2 = Glide.with(context).load(images[1]);
            request2.apply(RequestOptions.skipMemoryCacheOf(true));
            request2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request2.into(holder.threeImage2);
        }else{
            holder.fourImageLayout.setVisibility(View.VISIBLE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.oneImageLayout.setVisibility(View.GONE);
            // Orders above three show three images plus a badge for the rest: an item count of "5"
            // gives 5 - 3 = 2 and the text "+2 More". A non-numeric count makes parseInt throw
            // NumberFormatException.
            int moreCount = Integer.parseInt(sales.get(position).getItemCount()) - 3;
            holder.fourMoreText.setText("+".concat(String.valueOf(moreCount)).concat(" More"));
            // The image string must hold at least three comma-separated entries here, or images[2]
            // throws ArrayIndexOutOfBoundsException.
            String[] images = sales.get(position).getImages().split(",");
            RequestBuilder<Drawable> request = Glide.with(context).load(images[0]);
            request.apply(RequestOptions.skipMemoryCacheOf(true));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request.into(holder.fourImage1);
            RequestBuilder<Drawable> request2 = Glide.with(context).load(images[1]);
            request2.apply(RequestOptions.skipMemoryCacheOf(true));
            request2.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request2.into(holder.fourImage2);
            RequestBuilder<Drawable> request3 = Glide.with(context).load(images[2]);
            request3.apply(RequestOptions.skipMemoryCacheOf(true));
            request3.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            request3.into(holder.fourImage3);
        }
        // Status codes are compared as strings; "1" to "3" all show the in-progress line with the
        // expected date, i.e. "Arriving " followed by getDeliveryDate().
        if(sales.get(position).getStatus().equalsIgnoreCase("1")){
            holder.inProgressText.setText("Arriving ".concat(sales.get(position).getDeliveryDate()));
            holder.inProgressText.setVisibility(View.VISIBLE);
            holder.deliveredText.setVisibility(View.GONE);
            holder.cancelledText.setVisibility(View.GONE);
        }else if(sales.get(position).getStatus().equalsIgnoreCase("2") || sales.get(position).getStatus().equalsIgnoreCase("3")){
            holder.inProgressText.setVisibility(View.VISIBLE);
            holder.inProgressText.setText("Arriving ".concat(sales.get(position).getDeliveryDate()));
            holder.deliveredText.setVisibility(View.GONE);
            holder.cancelledText.setVisibility(View.GONE);
        }else if(sales.get(position).getStatus().equalsIgnoreCase("4")){
            holder.inProgressText.setVisibility(View.GONE);
            holder.deliveredText.setVisibility(View.VISIBLE);
            holder.deliveredText.setText("Delivered ".concat(sales.get(position).getDeliveredDate()));
            holder.cancelledText.setVisibility(View.GONE);
        }else if(sales.get(position).getStatus().equalsIgnoreCase("5")){
            holder.inProgressText.setVisibility(View.GONE);
            holder.deliveredText.setVisibility(View.GONE);
            holder.cancelledText.setVisibility(View.VISIBLE);
        }
        // Listeners are re-created on each bind with that bind's position; the cancelled line gets
        // no listener from this adapter.
        holder.inProgressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // statusListener is used without a null check, so setStatusClickListener must run
                // before the first tap.
                statusListener.onStatusClick(sales, position);
            }
        });
        holder.deliveredText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for detailsListener and setDetailsClickListener.
                detailsListener.onDetailsClick(sales, position);
            }
        });
    }

    /**
     * Receives the adapter's list itself, not a copy, and the position to index it with.
     */
    public interface OnDetailsClickListener{
        void onDetailsClick(List<Sale> sales, int position);
    }

    /**
     * Same arguments as OnDetailsClickListener, fired from the in-progress line instead of the
     * delivered line.
     */
    public interface OnStatusClickListener{
        void onStatusClick(List<Sale> sales, int position);
    }
}
