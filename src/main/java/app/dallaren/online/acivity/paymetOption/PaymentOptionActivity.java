/*
 * Fetches the available payment methods, shows them in a vertical list and passes the chosen
 * method's setup id to the delivery address screen. onCreate sets up the toolbar and views, then
 * either creates the ApiService and calls loadPaymentOptions or, with no network, opens the error
 * screen. The request callback builds a PaymentModeAdapter and registers this activity as its
 * listener, so a row selection arrives in onModeSelected. That method stores selectedPaymentId and
 * opens DeliveryAddressActivity at once. The submit button in onClick opens the same screen with
 * the stored id, or shows a toast while no id has been stored.
 */
package app.dallaren.online.acivity.paymetOption;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.PaymentModeAdapter;
import app.dallaren.online.acivity.deliveryAddress.DeliveryAddressActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.util.NetworkUtils;
import app.dallaren.online.paymentmethod.PaymentMethod;
import app.dallaren.online.paymentmethod.PaymentMethodResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentOptionActivity extends AppCompatActivity implements PaymentModeAdapter.OnModeSelectedListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private PaymentModeAdapter adapter;
    private ApiService apiService;
    TextView noPaymentText;
    LinearLayout bottomLayout;
    /**
     * Starts empty, which onClick treats as no selection; only onModeSelected writes it.
     */
    String selectedPaymentId = "";

    private Button submitButton;

    /**
     * Has to run after setContentView, because each findViewById searches the inflated
     * payment_mode_activity_layout. It also has to run before loadPaymentOptions, whose callbacks
     * use these fields.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.payment_mode_recycler);
        submitButton = findViewById(R.id.payment_option_submit);
        noPaymentText = findViewById(R.id.no_payment_option_available);
        bottomLayout = findViewById(R.id.payment_option_bottom);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_mode_activity_layout);

        Toolbar toolbar = findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        // The custom title and back icon are only set up when a support action bar exists;
        // otherwise they keep their layout defaults.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbartitleHome);
            mTitle.setText("Payment Mode");
            ImageView imageView = toolbar.findViewById(R.id.tool_bar_back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back opens MainActivity with a new intent and then finishes this screen,
                    // rather than returning through the back stack.
                    Intent intent = new Intent(PaymentOptionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        initViews();

        if (NetworkUtils.isNetworkAvailable()) {
            // apiService is created only on this branch. With no network it stays null and
            // loadPaymentOptions is never called.
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadPaymentOptions();
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            // This activity is not finished, so it stays beneath the error screen.
            Intent intent = new Intent(this, OOPsActivity.class);
            intent.putExtra("message","No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    /**
     * On success == 1 this fills the list and shows the bottom bar with the submit button. Every
     * other outcome hides that bar and shows the message text instead. The 404 text is set when
     * response.body() is null, in onFailure(...), and when issuing the request throws.
     */
    private void loadPaymentOptions() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("api_login_key", "12345");
            map.put("client_id", "0");
            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread. That is why the callbacks change views
            // directly.
            apiService.paymentMethod(map).enqueue(new Callback<PaymentMethodResponse>() {
                @Override
                public void onResponse(Call<PaymentMethodResponse> call, Response<PaymentMethodResponse> response) {
                    if (response.body() != null) {
                        PaymentMethodResponse paymentResponse = response.body();
                        Log.v("response", "response: " + paymentResponse.getSuccess() + " " + paymentResponse);
                        if (paymentResponse.getSuccess() == 1) {
                            noPaymentText.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            // The layout manager and adapter are created only in this branch, so
                            // the RecyclerView has no adapter until a success == 1 response
                            // arrives.
                            LinearLayoutManager llm = new LinearLayoutManager(PaymentOptionActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(llm);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);
                            adapter = new PaymentModeAdapter(paymentResponse.getPaymentMethods(), PaymentOptionActivity.this);
                            recyclerView.setAdapter(adapter);
                            // With the listener registered, the adapter reports selections to
                            // onModeSelected along with the list it holds.
                            adapter.setListener(PaymentOptionActivity.this);
                        } else {
                            noPaymentText.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noPaymentText.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        noPaymentText.setText("404 \n Oops,  Sorry we can't find the page!");
                    }
                }

                @Override
                public void onFailure(Call<PaymentMethodResponse> call, Throwable t) {
                    noPaymentText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    noPaymentText.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception ex) {
            noPaymentText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            noPaymentText.setText("404 \n Oops,  Sorry we can't find the page!");
            ex.printStackTrace();
        }
    }

    @Override
    public void onModeSelected(List<PaymentMethod> paymentMethods, int position) {
        // position indexes the list the adapter passes back. The id is stored here as well as sent
        // straight away, so a later tap on submit sends the same id again.
        selectedPaymentId = paymentMethods.get(position).getPaymentSetupId();
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra("payment_id", paymentMethods.get(position).getPaymentSetupId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, in initViews. Other ids match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.payment_option_submit:
                // TextUtils.isEmpty also returns true for null, so a null setup id from
                // onModeSelected leads to the toast instead of navigation.
                if (TextUtils.isEmpty(selectedPaymentId)) {
                    Toast.makeText(this, "Please Select any of the Payment Mode", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, DeliveryAddressActivity.class);
                    intent.putExtra("payment_id", selectedPaymentId);
                    startActivity(intent);
                }
                break;
        }
    }
}
