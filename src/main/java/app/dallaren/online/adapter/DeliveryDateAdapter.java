/*
 * Lists delivery charge options as radio buttons in a RecyclerView, with one adapter-wide
 * selectedPosition recording the checked row across recycled holders. Each bind sets the button's
 * state from selectedPosition; a user check reports the item to an OnDateSelectListener, then
 * refreshes the previously checked row so it rebinds unchecked and moves selectedPosition to the
 * new row.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.model.deliverycharge.DeliveryChargeItem;

import java.util.List;

public class DeliveryDateAdapter extends RecyclerView.Adapter<DeliveryDateAdapter.DeliveryDateViewHolder> {
    List<DeliveryChargeItem> items;
    /**
     * -1 means nothing is picked yet; otherwise it is the adapter position of the checked row.
     */
    private int selectedPosition=-1;
    private Context context;
    private OnDateSelectListener listener;

    public DeliveryDateAdapter(List<DeliveryChargeItem> items, Context context){
        this.context = context;
        this.items = items;
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener{
        void onDateSelect(DeliveryChargeItem item, int position);
    }

    class DeliveryDateViewHolder extends RecyclerView.ViewHolder{
        RadioButton radioButton;
        DeliveryDateViewHolder (View itemView){
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_delivery);
        }

        /**
         * item and position are those of this bind; position goes to the listener unchanged, while
         * the checked state is compared against getAdapterPosition().
         */
        void bind(final DeliveryChargeItem item, final int position){
            radioButton.setText(item.getDeliveryChargeName());
            // The button is checked only when a selection exists and it equals getAdapterPosition().
            // The previous binding's listener is removed first, so setting the state reports
            // nothing for the row this holder showed before.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(selectedPosition == -1 ? false : (selectedPosition == getAdapterPosition()));
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // The listener is called on every check, before the selection bookkeeping,
                        // and must have been set with setListener first.
                        listener.onDateSelect(item, position);
                        // notifyItemChanged and selectedPosition are touched only when the selection moves. On the
                        // first pick, notifyItemChanged receives -1.
                        if (selectedPosition != getAdapterPosition()) {
                            DeliveryDateAdapter.this.notifyItemChanged(selectedPosition);
                            selectedPosition = getAdapterPosition();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DeliveryDateViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public DeliveryDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        View itemView = LayoutInflater.from(context).inflate(R.layout.delivery_charge_recycler_layout, parent, false);
        return new DeliveryDateViewHolder(itemView);
    }
}
