/*
 * Shows one centred line confirming the order, built in code as a TextView with no layout
 * resource, so CheckoutTest reads it back as the content frame's first child.
 */
package app.dallaren.online.acivity.completeOrder;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened once the server has accepted the order; tells the user that it was placed.
 */
public class CompleteOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageText = new TextView(this);
        messageText.setGravity(Gravity.CENTER);
        messageText.setText("Your order has been placed");
        setContentView(messageText);
    }
}
