/*
 * Shows a read-only RecyclerView list of notifications, each row pairing the message date with the
 * message text from notification_adapter_layout. Holders look up both TextViews once; binding
 * copies the two strings from the Notification at the row's position, and no click listener is
 * registered.
 */
package app.dallaren.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.R;
import app.dallaren.online.notifications.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    List<Notification> notifications;

    public NotificationAdapter(List<Notification> notifications, Context context){
        this.notifications = notifications;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView dateText;
        TextView messageText;

        private NotificationViewHolder(View itemView){
            super(itemView);
            // A failed cast prints its trace and leaves that field null.
            try {
                dateText = (TextView) itemView.findViewById(R.id.date_notification);
                messageText = (TextView) itemView.findViewById(R.id.message_notification);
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
        // A null list yields zero rows instead of an exception.
        try{
            return notifications.size();
        }catch (Throwable e){
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter_layout, parent, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {
        // Both texts are overwritten on every bind, so recycled rows never keep an older
        // notification's text.
        holder.dateText.setText(notifications.get(position).getMessageDate());
        holder.messageText.setText(notifications.get(position).getMessage());
    }
}
