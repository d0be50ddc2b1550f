/*
 * Collects a mobile number, checks it locally, then posts it to the register-customer endpoint to
 * request a login OTP. onClick validates the input and checks connectivity, then creates the API
 * service, and only after that calls requestLoginOtp, which relies on that service being set. When
 * the success flag is 1, the returned customer id and OTP are stored in static application state
 * and the OTP screen opens. Any other result shows a toast or opens the error screen with a
 * message extra.
 */
package app.dallaren.online.acivity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dallaren.online.R;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.registercustomer.RegisterCustomerResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginWithMobileNumberActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onClick just before requestLoginOtp and null until the first valid click, so
     * requestLoginOtp must not run earlier.
     */
    private ApiService apiService;
    private Button loginButton;
    private EditText mobileNumberInput;

    private void initViews(){
        loginButton = findViewById(R.id.login_mobile);
        mobileNumberInput = findViewById(R.id.mobile_number);
        loginButton.setOnClickListener(this);
   }

   /**
    * Builds a form map and enqueues the call asynchronously; on Android, Retrofit delivers the
    * callbacks on the main thread, so they can change views and start activities directly.
    */
   private void requestLoginOtp(){
        try {
            Map<String,String> requestParam = new HashMap<>();
            requestParam.put("api_login_key","YOUR_API_LOGIN_KEY");
            requestParam.put("client_id","0");
            // The text is sent as entered; onClick only checks for at least ten characters, so an
            // 11-character entry is sent as well.
            requestParam.put("mobile_no",mobileNumberInput.getText().toString());
            Call<RegisterCustomerResponse> customerResponseCall = apiService.registerCustomer(requestParam);
            customerResponseCall.enqueue(new Callback<RegisterCustomerResponse>() {
                @Override
                public void onResponse(Call<RegisterCustomerResponse> call, Response<RegisterCustomerResponse> response) {
                    // A null body covers non-2xx responses as well as empty ones, and both lead to
                    // the error screen.
                    if (response.body() != null) {
                        RegisterCustomerResponse registerResponse = response.body();
                        Log.v("response", "response: " + registerResponse.getSuccess() + " " + registerResponse);
                        if (registerResponse.getSuccess() == 1) {
                            // Reads the first entry of the returned customer list; the id and OTP
                            // arrive as strings and are parsed to int before being stored for the
                            // OTP screen to compare against.
                            DallaRenApplication.setCustomerId(Integer.parseInt(registerResponse.getRegisterCustomer().get(0).getCustomerId()));
                            DallaRenApplication.setOtp(Integer.parseInt(registerResponse.getRegisterCustomer().get(0).getOtp()));
                            Intent intent = new Intent(LoginWithMobileNumberActivity.this, OTPLoginActivity.class);
                            startActivity(intent);
                            // Finishing here means pressing back on the OTP screen does not return
                            // to number entry.
                            finish();
                        } else {
                            // Any success value other than 1 is reported as an invalid number.
                            Toast.makeText(LoginWithMobileNumberActivity.this, "Enter the Valid Mobile Number", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // finish is not called on this path, so the user comes back to this screen
                        // after the error screen.
                        Intent intent = new Intent(LoginWithMobileNumberActivity.this,OOPsActivity.class);
                        intent.putExtra("message","Sorry For the inconvenience  \n Please Try Again .");
                        startActivity(intent);
                    }
                }
                @Override
                public void onFailure(Call<RegisterCustomerResponse> call, Throwable t) {
                    // Reached on network or conversion failures, which get the same error screen
                    // as an empty body.
                    Log.v("response error", "Failure: " + t.getMessage());
                    Intent intent = new Intent(LoginWithMobileNumberActivity.this,OOPsActivity.class);
                    intent.putExtra("message","Sorry For the inconvenience  \n Please Try Again .");
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Only covers errors raised while building and enqueuing the call; failures after that
            // arrive in onFailure.
            e.printStackTrace();
        }
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_mobile_number_activity);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty, then fewer than ten characters, then connectivity; a request
        // is made only when all of them pass.
        if (v.getId()==R.id.login_mobile){
            // validations
            if (TextUtils.isEmpty(mobileNumberInput.getText())){
                Toast.makeText(this, "Enter the Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (mobileNumberInput.getText().length()<10){
                Toast.makeText(this, "Mobile Number Should be 10 digit", Toast.LENGTH_SHORT).show();
            }else {
                // network availability check
                if (NetworkUtils.isNetworkAvailable()) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    requestLoginOtp();
                } else {
                    Intent intent = new Intent(LoginWithMobileNumberActivity.this,OOPsActivity.class);
                    intent.putExtra("message","No Internet Access \n Please Check the Connection .");
                    startActivity(intent);
                }
            }

        }
    }
}
