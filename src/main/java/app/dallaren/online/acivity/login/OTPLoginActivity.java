/*
 * Takes a four-digit OTP split across four single-character fields and compares it with the OTP
 * stored by the mobile-login step. initViews enables only the first field and registers this
 * activity as the text watcher for all four. onTextChanged enables the next field and moves focus
 * forward when a field holds one character, and moves focus back when a field is cleared. onClick
 * joins the fields in order and opens the main screen when the number matches.
 */
package app.dallaren.online.acivity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.core.DallaRenApplication;

public class OTPLoginActivity extends AppCompatActivity implements View.OnClickListener,TextWatcher {

    private Button verifyButton;
    private EditText otpDigit1;
    private EditText otpDigit2;
    private EditText otpDigit3;
    private EditText otpDigit4;

    /**
     * Fields 2–4 start disabled so that entry has to begin at the first digit.
     */
    private void initViews(){
        verifyButton = findViewById(R.id.otp_login);
        otpDigit1 = findViewById(R.id.otp_number1);
        otpDigit2 = findViewById(R.id.otp_number2);
        otpDigit3 = findViewById(R.id.otp_number3);
        otpDigit4 = findViewById(R.id.otp_number4);
        otpDigit1.setEnabled(true);
        otpDigit2.setEnabled(false);
        otpDigit3.setEnabled(false);
        otpDigit4.setEnabled(false);
        otpDigit1.addTextChangedListener(this);
        otpDigit2.addTextChangedListener(this);
        otpDigit3.addTextChangedListener(this);
        otpDigit4.addTextChangedListener(this);
        verifyButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_login_activity);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.otp_login){
            // Joins the fields in field order, e.g. "1","2","3","4" gives "1234".
            String enteredOtp = otpDigit1.getText().toString().concat(otpDigit2.getText().toString()
                    .concat(otpDigit3.getText().toString()).concat(otpDigit4.getText().toString()));
            // Empty only when all four fields are empty; a partial code such as "12" still goes on
            // to the comparison.
            if (TextUtils.isEmpty(enteredOtp)){
                Toast.makeText(this, "Enter the OTP Number", Toast.LENGTH_SHORT).show();
            }else {
                // The comparison is numeric, so leading zeros drop out: "0123" parses to 123 and
                // matches a stored OTP of 123.
                if (Integer.parseInt(enteredOtp) == DallaRenApplication.getOtp()){
                     startActivity(new Intent(this,MainActivity.class));
                     // Finishing here keeps back from the main screen from reopening OTP entry.
                     finish();
                }else {
                    Toast.makeText(this, "Enter the Valid OTP Number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

        // Text watchers fire on the UI thread, so runOnUiThread runs this block immediately
        // instead of queuing it.
        runOnUiThread(new Runnable() {
            public void run() {
                EditText currEditText = null;
                // Finds the changed field by comparing the hash of its Editable with the hash of
                // s, and the first matching branch wins. A single character in field 1 enables
                // field 2 and moves focus there; clearing it disables fields 2–4 again.
                if (otpDigit1.getText().hashCode() == s.hashCode()) {
                    if(otpDigit1.getText().toString().length() == 1){
                        otpDigit1.setEnabled(true);
                        otpDigit2.setEnabled(true);
                        otpDigit3.setEnabled(false);
                        otpDigit4.setEnabled(false);
                        currEditText = otpDigit2;
                    }else {
                        otpDigit1.setEnabled(true);
                        otpDigit2.setEnabled(false);
                        otpDigit3.setEnabled(false);
                        otpDigit4.setEnabled(false);
                    }
                } else if (otpDigit2.getText().hashCode() == s.hashCode()) {
                    if(otpDigit2.getText().toString().length() == 1){
                        otpDigit1.setEnabled(true);
                        otpDigit2.setEnabled(true);
                        otpDigit3.setEnabled(true);
                        otpDigit4.setEnabled(false);
                        currEditText = otpDigit3;
                    }else {
                        // Clearing field 2 moves focus back to field 1 but disables nothing, so
                        // later fields keep their enabled state.
                        currEditText = otpDigit1;
                    }
                } else if (otpDigit3.getText().hashCode() == s.hashCode()) {
                    if (otpDigit3.getText().toString().length() == 1) {
                        otpDigit1.setEnabled(true);
                        otpDigit2.setEnabled(true);
                        otpDigit3.setEnabled(true);
                        otpDigit4.setEnabled(true);
                        currEditText = otpDigit4;
                    } else {
                        currEditText = otpDigit2;
                    }
                }else if (otpDigit4.getText().hashCode() == s.hashCode()) {

                    // The last field has no next field, so a digit keeps focus there with the
                    // cursor placed at the end.
                    if (otpDigit4.getText().toString().length() == 1) {
                        otpDigit4.requestFocus();
                        otpDigit4.setSelection(otpDigit4.getText().length());
                    } else {
                        currEditText = otpDigit3;
                    }
                }
                // currEditText stays null when field 1 is cleared or field 4 is filled, so focus
                // does not move in those cases.
                if (currEditText != null)
                    currEditText.requestFocus();
            }

        });
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
