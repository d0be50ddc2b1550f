/*
 * Shows the current customer's notifications in a vertical list, fetched from the server when the
 * screen opens. onCreate sets up a toolbar whose back arrow, like the system back button, opens
 * the main screen and finishes this one. It then finds the list and empty-message views and, if a
 * network is available, creates the API service and calls loadNotifications. The request uses the
 * customer id stored by the mobile-login step; a success flag of 1 fills the list, and any other
 * outcome shows the empty-message view.
 */
package app.dallaren.online.acivity.myNotification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.adapter.NotificationAdapter;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.notifications.NotificationListResponse;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNotificationActivity extends AppCompatActivity {

    private RecyclerView notificationRecycler;
    private List<Object> notificationData = new ArrayList<>();
    private NotificationAdapter notificationAdapter;
    /**
     * Set in onCreate only when a network is available, and loadNotifications is only called on
     * that path.
     */
    private ApiService apiService;
    private TextView emptyMessageView;
    
    private void initViews(){
        notificationRecycler = findViewById(R.id.notification_recycler);
        emptyMessageView = findViewById(R.id.no_notification_available);
    }
    
    private void loadNotifications(){
        try {
            Map<String,String> requestParam = new HashMap<>();
            requestParam.put("api_login_key","YOUR_API_LOGIN_KEY");
            // Uses the customer id stored by the mobile-login step; String.valueOf turns e.g. 42
            // into "42" for the form map.
            requestParam.put("customer_id",String.valueOf(DallaRenApplication.getCustomerId()));
            Call<NotificationListResponse> listResponseCall = apiService.customerNotificationList(requestParam);
            listResponseCall.enqueue(new Callback<NotificationListResponse>() {
                @Override
                public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                    // A null body covers error status codes as well as empty replies, and both
                    // show the empty-message view.
                    if (response.body() != null) {
                        NotificationListResponse notificationListResponse = response.body();
                        Log.v("response", "response: " + notificationListResponse.getSuccess() + " " + notificationListResponse);
                        if (notificationListResponse.getSuccess() == 1) {
                            // The layout manager and adapter are set here rather than in
                            // initViews, so the list has neither until the first successful
                            // response.
                            emptyMessageView.setVisibility(View.GONE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(MyNotificationActivity.this, LinearLayoutManager.VERTICAL, false);
                            notificationRecycler.setLayoutManager(layoutManager);
                            notificationRecycler.setHasFixedSize(true);
                            // Each successful load builds a new adapter directly on the response's
                            // notification list.
                            notificationAdapter = new NotificationAdapter(notificationListResponse.getNotifications(),MyNotificationActivity.this);
                            notificationRecycler.setAdapter(notificationAdapter);
                            notificationAdapter.notifyDataSetChanged();
                        }else {
                            emptyMessageView.setVisibility(View.VISIBLE);
                        }

                    }else {
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                    // Reached on network or parsing failure; the text is overwritten, so the
                    // not-found message stays for the rest of this screen's life.
                    emptyMessageView.setVisibility(View.VISIBLE);
                    emptyMessageView.setText("404 \n Oops,  Sorry we can't find the page!");
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or enqueuing the request get the same not-found message
            // as onFailure.
            e.printStackTrace();
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("404 \n Oops,  Sorry we can't find the page!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_notification_activity_layout);
        Toolbar toolbar =  findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        // The toolbar is customised only when setSupportActionBar produced an action bar; the
        // title and back arrow views are looked up inside the toolbar itself.
        if (getSupportActionBar() != null){
            ActionBar actionBar = getSupportActionBar();
            // Turns off the built-in up button, home icon and title, so the toolbar's own title
            // view and back arrow are the only ones shown.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbartitleHome);
            toolbarTitle.setText("Notifications");
            ImageView backArrow = toolbar.findViewById(R.id.tool_bar_back);
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the main screen fresh instead of returning to the previous screen,
                    // then finishes this one.
                    Intent intent = new Intent(MyNotificationActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // Must run before loadNotifications, because its callbacks use emptyMessageView and
        // notificationRecycler.
        initViews();

        // network availability check
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);
            loadNotifications();
        } else {
            // With no connection the error screen opens on top; this activity is not finished, so
            // returning to it shows no list.
            Intent intent = new Intent(MyNotificationActivity.this,OOPsActivity.class);
            intent.putExtra("message","No Internet Access \n Please Check the Connection .");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour in the same way as the toolbar arrow: it always
        // opens the main screen and finishes this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
