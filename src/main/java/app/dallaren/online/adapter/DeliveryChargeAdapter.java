/*
 * Lists delivery time slots as radio buttons, with at most one checked. The choice is tracked by
 * selectedPosition rather than by the buttons. When a row is checked, the listener is told first;
 * then the previously selected row is refreshed and selectedPosition moves to the new row, so the
 * old row rebinds unchecked.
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
import app.dallaren.online.timeslot.TimeSlotItem;

import java.util.List;

public class DeliveryChargeAdapter extends RecyclerView.Adapter<DeliveryChargeAdapter.DeliveryViewHolder> {

    List<TimeSlotItem> deliveryCharges;

    private Context context;

    /**
     * -1 means no slot is chosen, so no row is checked until the user taps one.
     */
    private int selectedPosition = -1;

    /**
     * Must be set before the first selection, because onCheckedChanged calls it without a check.
     */
    private DeliverySelectionListener deliverySelectionListener;


    public interface DeliverySelectionListener {
        void onDeliverySelected(TimeSlotItem item, int position);
    }

    public DeliveryChargeAdapter(List<TimeSlotItem> deliveryCharges, Context context) {
        this.context = context;
        this.deliveryCharges = deliveryCharges;
    }

    public void setSelectionListener(DeliverySelectionListener listener) {
        this.deliverySelectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return deliveryCharges.size();
    }

    @Override
    public void onBindViewHolder(final DeliveryViewHolder holder, final int position) {
        holder.bind(deliveryCharges.get(position), position);
    }

    @Override
    public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.delivery_charge_recycler_layout, parent, false);

        return new DeliveryViewHolder(itemView);
    }


    class DeliveryViewHolder extends RecyclerView.ViewHolder {

        // variable Declaration
        RadioButton radioButton;

        DeliveryViewHolder(View view) {
            super(view);

            //initialize the views
            radioButton = view.findViewById(R.id.radio_delivery);

        }

        void bind(final TimeSlotItem item, final int position) {

            // The button's label is the slot's id text.
            radioButton.setText(item.getTimeSlotId());

            // The checked state is derived from selectedPosition on every bind, so a recycled row
            // never keeps the check of the row it showed before.
            // The previous binding's listener is removed first, so setting the state reports
            // nothing for the row this holder showed before.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(selectedPosition != -1 && selectedPosition == getAdapterPosition());

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        // The listener gets the position captured at bind time, while the
                        // bookkeeping below uses getAdapterPosition.
                        deliverySelectionListener.onDeliverySelected(item, position);

                        // refresh the previously selected row so it gets unchecked
                        if (selectedPosition != getAdapterPosition()) {

                            // Example: with row 2 selected and row 5 tapped, row 2 is marked
                            // changed and selectedPosition becomes 5 before the rebind runs, so
                            // row 2 binds unchecked.
                            notifyItemChanged(selectedPosition);

                            selectedPosition = getAdapterPosition();
                        }
                    }
                }
            });

        }
    }


}
