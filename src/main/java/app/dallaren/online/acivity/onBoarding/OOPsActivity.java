/*
 * Shows the text from the launching Intent's "message" extra as one centred TextView built in
 * code; offline, the cart, checkout and category screens open it with their no-connection message.
 */
package app.dallaren.online.acivity.onBoarding;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the message that the caller passed as the "message" extra, e.g. when there is no
 * connection.
 */
public class OOPsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageText = new TextView(this);
        messageText.setGravity(Gravity.CENTER);
        // A missing extra gives null, which TextView shows as empty text.
        messageText.setText(getIntent().getStringExtra("message"));
        setContentView(messageText);
    }
}
