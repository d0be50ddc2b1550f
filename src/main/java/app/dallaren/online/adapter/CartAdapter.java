/*
 * Binds cart line items to rows. Each row shows the name, a struck-through MRP, the line total,
 * the variant, the offer price, the quantity and an image, and its buttons become callbacks. The
 * plus and minus buttons read the current count from the row's text and change it by one. They
 * then hand the owning screen the items list, the row position and the new count as a string; the
 * delete button hands over only the list and the position. The adapter never changes the items
 * list itself, so the screen receiving these callbacks must update the list and notify the
 * adapter. Each listener setter must be called before its button is tapped.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * The listeners receive this same list reference.
     */
    List<OrderViewItem> items;

    private Context context;

    private QuantityIncreaseListener increaseListener;

    private QuantityDecreaseListener decreaseListener;

    private RemoveItemListener removeListener;


    public interface QuantityIncreaseListener {
        void onIncrease(List<OrderViewItem> items, int position, String count);
    }

    public interface QuantityDecreaseListener {
        void onDecrease(List<OrderViewItem> items, int position, String count);
    }

    public interface RemoveItemListener {
        void onRemove(List<OrderViewItem> items, int position);
    }

    public CartAdapter(List<OrderViewItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public void setRemoveListener(RemoveItemListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setDecreaseListener(QuantityDecreaseListener listener) {
        this.decreaseListener = listener;
    }

    public void setIncreaseListener(QuantityIncreaseListener listener) {
        this.increaseListener = listener;
    }

@Override
public int getItemCount() {
    // Any Throwable from size(), such as one caused by a null list, is printed and 0 is returned,
    // so the RecyclerView shows no rows.
    int size=0;
    try {
        size=   items.size();
        return   size;
    }catch (Throwable t){
        t.printStackTrace();
    }
    return size;
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {


        // set name
        holder.title.setText(items.get(position).getName());


        // set  product mrp price
        if (items.get(position).getMrp().contains(".")){
            // A price that already contains a dot is shown as sent; otherwise ".00" is appended,
            // so "120" becomes "₹ 120.00" while "120.5" stays "₹ 120.5".
            holder.mrpPrice.setText("₹ "+items.get(position).getMrp());

        }else {
            holder.mrpPrice.setText("₹ "+items.get(position).getMrp()+".00");

        }
        // ORs the strike-through flag into the existing paint flags, so the others are kept.
        holder.mrpPrice.setPaintFlags(holder.mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // The line total uses the same dot rule as the MRP.
        if (items.get(position).getOfferPriceTotal().contains(".")){
            holder.price.setText("₹ "+items.get(position).getOfferPriceTotal());

        }else {
            holder.price.setText("₹ "+items.get(position).getOfferPriceTotal()+".00");

        }
        holder.quantity.setText(items.get(position).getVariant());

        // set offer mrp price


        if (items.get(position).getOfferPrice().contains(".")){
            holder.offerMrpPrice.setText("Offer Price : "+"₹ " + items.get(position).getOfferPrice());

        }else {
            holder.offerMrpPrice.setText("Offer Price : "+"₹ " + items.get(position).getOfferPrice()+".00");

        }
        //set count of quantity

            holder.countView.setText(String.valueOf(items.get(position).getQuantity()));

        // set product image
        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(items.get(position).getImage());
        // Glide skips the memory cache but keeps both original and transformed images on disk, so
        // a rebound row reloads from disk.
        imageRequest.apply(RequestOptions.skipMemoryCacheOf(true));
        imageRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        imageRequest.into(holder.productImage);



        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Enter","enter");
                // The count comes from the displayed text, not from the model. Text that is not a
                // number would throw NumberFormatException.
                int count = Integer.parseInt(holder.countView.getText().toString());

                // For example, "3" becomes "4" and "4" is passed to onIncrease. position is the
                // value captured when this row was bound.
                if (count >= 1) {
                    holder.countView.setText(String.valueOf(count + 1));
                    increaseListener.onIncrease(items, position, holder.countView.getText().toString());


                }

            }
        });

        // decrease quantity btn click listener
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int count = Integer.parseInt(holder.countView.getText().toString());
                // Stops at 1: "2" becomes "1" and reports "1", while a tap at "1" does nothing, so
                // an item leaves the cart only through the delete button.
                if (count > 1) {
                    holder.countView.setText(String.valueOf(count - 1));
                    decreaseListener.onDecrease(items, position, holder.countView.getText().toString());
                }
            }
        });

        // delete item btn click listener
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the tap; the listener must remove the item and notify the adapter.
                removeListener.onRemove(items, position);
            }
        });

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shoping_cart_adapter_layout, parent, false);

        return new CartViewHolder(itemView);
    }



    public  class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * quantity shows the variant text, while countView holds the count that the plus and minus
         * buttons change.
         */
        TextView title, mrpPrice, quantity, price, countView, offerMrpPrice;

        Button minusButton, plusButton;

        ImageView deleteButton;

        ImageView productImage;

        private CartViewHolder(View view) {
            super(view);

            // A failure here is only printed, which leaves the view being looked up and every
            // later field null.
            try {
                // initialize the Views
                title = view.findViewById(R.id.shoping_title);
                mrpPrice = view.findViewById(R.id.shoping_mrp_rpeese);
                price = view.findViewById(R.id.shoping_real_price);
                quantity = view.findViewById(R.id.shoping_quantity);
                plusButton = view.findViewById(R.id.shoping_plus);
                minusButton = view.findViewById(R.id.shoping_minus);
                countView = view.findViewById(R.id.shoping_count);
                deleteButton = view.findViewById(R.id.card_delete);
                productImage = view.findViewById(R.id.shoping_image);
                offerMrpPrice=view.findViewById(R.id.shoping_mrp_rpeese_offer);


            }catch (Throwable t){
                t.printStackTrace();
            }

        }

        @Override
        public void onClick(View view) {

        }
    }

}
