/*
 * Shows payment methods as radio-button rows and reports each check change to a listener.
 * onCreateViewHolder inflates one row, the holder looks up the radio button and paymentView, and
 * onBindViewHolder sets the method name and clears the check. It then wires a check listener that
 * passes the whole list and the row's position to the OnModeSelectedListener given through
 * setListener. The last row hides its paymentView.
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
import app.dallaren.online.paymentmethod.PaymentMethod;

import java.util.List;

public class PaymentModeAdapter extends  RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder> {
    /**
     * The list is held by reference, so binding and getItemCount read its current contents.
     */
    List<PaymentMethod> paymentModes;

    /**
     * Null until setListener runs. It must be set before any row is checked, because the check
     * callback calls it directly.
     */
    private OnModeSelectedListener listener;
    /**
     * The context argument is not stored.
     */
    public PaymentModeAdapter(List<PaymentMethod> paymentModes,Context context)
    {
         this.paymentModes=paymentModes;
    }
    public class PaymentModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        RadioButton radioButton;
        View paymentView;
        private PaymentModeViewHolder(View itemView)
        {
            super(itemView);
            // A failed lookup is printed and leaves that field null.
            try
            {
                radioButton=(RadioButton)itemView.findViewById(R.id.radio_payment_mode);
                paymentView=itemView.findViewById(R.id.view_payment);

            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }

        }

        @Override
        public void onClick(View v)
        {

        }
    }

    @Override
    public PaymentModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_mode_recycler_adapter_layout,parent,false);
        return new PaymentModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentModeViewHolder holder, int position)
    {
        holder.radioButton.setText(paymentModes.get(position).getPaymentName());
        // A recycled row starts unchecked, without telling the previous binding's listener.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(false);
        // Fires on both check and uncheck, and isChecked is not passed on. The listener only gets
        // the list and the position captured at this bind.
        holder.radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                listener.onModeSelected(paymentModes, position);
            }
        });

        // With three methods only position 2 hides paymentView. The else branch makes it visible
        // again on a recycled row that was last.
        if (position == paymentModes.size() - 1) {
            holder.paymentView.setVisibility(View.GONE);
        } else {
            holder.paymentView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // size() throws on a null list, which is caught so the count falls back to 0.
        try {
            return paymentModes.size();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }
    public void setListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }
    public interface OnModeSelectedListener {
        void onModeSelected(List<PaymentMethod> paymentModes, int position);
    }
}
