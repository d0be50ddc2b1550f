/*
 * Renders each OrderViewItem of an order as a row with its name, struck-through MRP, offer price,
 * variant, offer price total and a Glide-loaded image, plus a delete icon. Taps on the icon go to
 * an OnDeleteClickListener set through setDeleteClickListener, which gets the full list and the
 * bound position and decides what to do with them.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.orderview.OrderViewItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {
    List<OrderViewItem> orderItems;
    private OnDeleteClickListener listener;
    private Context context;

    public OrderDetailsAdapter(List<OrderViewItem> orderItems, Context context){
        this.context = context;
        this.orderItems = orderItems;
    }

    public void setDeleteClickListener(OnDeleteClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the adapter's own list, not a copy, together with the position captured at bind
     * time.
     */
    public interface OnDeleteClickListener{
        void onDeleteClick(List<OrderViewItem> orderViewItems, int position);
    }

    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText, mrpText, realPriceText, quantityText, offerPriceText;
        ImageView deleteImage, groceryImage;

        private OrderDetailsViewHolder(View itemView){
            super(itemView);
            // Lookups stop at the first failed cast; its trace is printed and that field and all
            // after it stay null.
            try {
                titleText = (TextView) itemView.findViewById(R.id.orderTitle);
                mrpText = (TextView) itemView.findViewById(R.id.order_mrp_rpeese);
                realPriceText = (TextView) itemView.findViewById(R.id.order_real_price);
                quantityText = (TextView) itemView.findViewById(R.id.order_quantity);
                deleteImage = (ImageView) itemView.findViewById(R.id.order_delete);
                offerPriceText = (TextView) itemView.findViewById(R.id.order_offer_price);
                groceryImage = (ImageView) itemView.findViewById(R.id.grocery_image);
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
            return orderItems.size();
        }catch (Throwable e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_layout, parent, false);
        return new OrderDetailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderDetailsViewHolder holder, final int position) {
        holder.titleText.setText(orderItems.get(position).getName());
        // Prices are strings: the currency prefix and a space go in front and ".00" after, so an
        // MRP of "120" shows as the prefix followed by "120.00".
        holder.mrpText.setText("\u20B9 ".concat(orderItems.get(position).getMrp()).concat(".00"));
        // OR-ing the strike-through bit keeps the TextView's other paint flags; every row of this
        // adapter draws its MRP crossed out, so the bit never has to be cleared on reuse.
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
        holder.realPriceText.setText("\u20B9 ".concat(orderItems.get(position).getOfferPrice()).concat(".00"));
        holder.quantityText.setText(orderItems.get(position).getVariant());
        holder.offerPriceText.setText("\u20B9 ".concat(orderItems.get(position).getOfferPriceTotal()).concat(".00"));
        RequestBuilder<Drawable> request = Glide.with(context).load(orderItems.get(position).getImage());
        // Glide is asked to skip its memory cache and keep all disk cache variants.
        request.apply(RequestOptions.skipMemoryCacheOf(true));
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.into(holder.groceryImage);
        // A new click listener replaces the old one on each bind, so a recycled icon reports the
        // position of its current row; listener must be set before any tap.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(orderItems, position);
            }
        });
    }
}
