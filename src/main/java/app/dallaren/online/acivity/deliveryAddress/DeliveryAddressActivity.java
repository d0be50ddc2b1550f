/*
 * Collects a delivery address, a delivery type and, for one type, a time slot, then submits the
 * order through Retrofit calls. onCreate binds the views and, when online, starts two independent
 * requests. The first is the city list, whose success then fetches the customer's last address so
 * the stored city id can be matched against the name-to-id map just built. The second is the list
 * of delivery options. Choosing an option through onDateSelect sets deliveryType and, for type
 * "3", loads slots for slotType; picking a slot sets timeSlotId. The proceed button checks every
 * field and both selections before placeOrder sends them, and on success opens the completion
 * screen.
 */
package app.dallaren.online.acivity.deliveryAddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dallaren.online.MainActivity;
import app.dallaren.online.R;
import app.dallaren.online.adapter.DeliveryDateAdapter;
import app.dallaren.online.adapter.DeliveryChargeAdapter;
import app.dallaren.online.acivity.completeOrder.CompleteOrderActivity;
import app.dallaren.online.acivity.onBoarding.OOPsActivity;
import app.dallaren.online.api.ApiClient;
import app.dallaren.online.api.ApiService;
import app.dallaren.online.model.deliverycharge.DeliveryChargeItem;
import app.dallaren.online.model.deliverycharge.DeliveryChargeResponse;
import app.dallaren.online.model.address.LastAddressResponse;
import app.dallaren.online.location.LocationResponse;
import app.dallaren.online.addtocartaddress.AddToCartAddressResponse;
import app.dallaren.online.timeslot.TimeSlotItem;
import app.dallaren.online.timeslot.TimeSlotListResponse;
import app.dallaren.online.core.DallaRenApplication;
import app.dallaren.online.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for button clicks, for option choices from DeliveryDateAdapter
 * and for slot choices from DeliveryChargeAdapter, so all selection state lives in the fields
 * below. Retrofit's enqueue delivers callbacks on the Android main thread, so these fields are
 * only touched from that thread.
 */
public class DeliveryAddressActivity extends AppCompatActivity implements View.OnClickListener,DeliveryDateAdapter.OnDateSelectListener,
        DeliveryChargeAdapter.DeliverySelectionListener {
    private Button proceedButton, todayButton, tomorrowButton;
    private EditText nameField, addressField, pincodeField, mobileField, landmarkField;
    private ApiService apiService;
    /**
     * Maps each location name shown in the spinner to its id. It is null until the city list
     * loads. If two locations share a name, the later id overwrites the earlier one.
     */
    private HashMap<String, Integer> cityIdMap;
    /**
     * Spinner entries in display order; index 0 is the "Select Location" placeholder, so index i +
     * 1 holds the i-th location returned by the server.
     */
    private List<String> locationNames;
    private Spinner citySpinner;
    /**
     * Sent as payment_mode. It keeps its empty initial value only when getIntent() returns null;
     * otherwise it takes whatever getStringExtra returns, which is null when the extra is absent.
     */
    String paymentId = "";

    private RecyclerView timeSlotDateList, timeSlotRecycler;
    private DeliveryDateAdapter dateAdapter;
    private LinearLayout timeSlotContainer;
    /**
     * Master delivery charge id of the chosen option. It stays empty until onDateSelect runs, and
     * onClick refuses to submit while it is empty.
     */
    private String deliveryType = "";
    /**
     * Set to "0" by the time_slot_today button and "1" by time_slot_tomorrow. Because it starts at
     * "0", a type "3" choice made before either button is pressed loads slots with type "0".
     */
    private String slotType = "0";
    /**
     * Replaced by a new instance on every successful slot load, so it only reflects the latest
     * list.
     */
    private DeliveryChargeAdapter timeSlotAdapter;
    /**
     * Empty until a slot of the shown day is picked, or "0" for delivery types that take no slot.
     */
    private String timeSlotId = "";
    /**
     * Shown together with the option list, and hidden whenever that list cannot be loaded.
     */
    private LinearLayout bottomLayout;
    /**
     * Always toggled opposite to bottomLayout by loadDeliveryDates.
     */
    private TextView noSlotText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because every findViewById call depends on it.
        setContentView(R.layout.delivery_address_layout);

        //Load Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHome);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            TextView titleText = (TextView)toolbar.findViewById(R.id.toolbartitleHome);
            titleText.setText("Delivery Address");
            ImageView upImage = (ImageView)toolbar.findViewById(R.id.tool_bar_back);
            // Starts MainActivity and finishes this activity, so any address entered here is
            // discarded.
            upImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeliveryAddressActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        //Load Intent Values
        if(getIntent() != null){
            // Read before the network check, so the value is kept even when the screen opens
            // offline.
            paymentId = getIntent().getStringExtra("payment_id");
        }

        //Bind Views
        bindViews();

        //Check Network
        if (NetworkUtils.isNetworkAvailable()) {
            apiService = ApiClient.getRetrofit().create(ApiService.class);

            //Call Location List, then the previous data, which needs the cities
            loadCities();

            //Delivery charge List
            loadDeliveryDates();
        }else {
            Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(DeliveryAddressActivity.this, OOPsActivity.class);
            intent.putExtra("message","No Internet Access "+ "\n" +" Please Check the Connection .");
            startActivity(intent);
        }
    }

    /**
     * Must run before any request starts, because every Retrofit callback writes into these views.
     * Only the three buttons get click listeners here, and all of them are routed to onClick.
     */
    private void bindViews() {
        proceedButton = (Button) findViewById(R.id.delivery_to_address);
        nameField = (EditText) findViewById(R.id.delivery_name);
        addressField = (EditText) findViewById(R.id.delivery_address);
        citySpinner = (Spinner) findViewById(R.id.delivery_city);
        pincodeField = (EditText) findViewById(R.id.delivery_pincode);
        mobileField = (EditText) findViewById(R.id.delivery_mobile);
        landmarkField = (EditText) findViewById(R.id.landmark);

        timeSlotDateList = (RecyclerView)findViewById(R.id.time_slot_delivery);
        timeSlotContainer = (LinearLayout)findViewById(R.id.linear_time_slot);
        todayButton = (Button)findViewById(R.id.time_slot_today);
        tomorrowButton = (Button)findViewById(R.id.time_slot_tomorrow);
        timeSlotRecycler = (RecyclerView)findViewById(R.id.time_slot_recycler);

        noSlotText = (TextView)findViewById(R.id.no_delivery_slot_available);
        bottomLayout = (LinearLayout)findViewById(R.id.delivery_bottom);

        todayButton.setOnClickListener(this);
        tomorrowButton.setOnClickListener(this);

        proceedButton.setOnClickListener(this);
    }

    /**
     * Fetches the customer's last shipping address and fills name, address, landmark and mobile
     * from the first entry. Pincode is left as loadCities set it. The stored city is parsed as an
     * id, resolved to a name with NetworkUtils.getKeyByValue over cityIdMap, and the spinner moves
     * to the entry equal to that name. For example, if the lookup yields "A" and locationNames is
     * ["Select Location", "A"], position 1 is selected. A blank or non-numeric city, or a null
     * map, keeps the placeholder at 0.
     */
    private void loadCustomerDetails(){
        Map<String,String> map;
        try{
            map = new HashMap<>();
            map.put("api_login_key","12345");
            map.put("customer_id",String.valueOf(DallaRenApplication.getCustomerId()));

            apiService.customerLastAddress(map)
                    .enqueue(new Callback<LastAddressResponse>() {
                        @Override
                        public void onResponse(Call<LastAddressResponse> call, Response<LastAddressResponse> response) {
                            LastAddressResponse addressResponse = response.body();
                            // A null body or any success value other than 1 leaves the fields as
                            // they are, with no message to the user.
                            if (addressResponse != null && addressResponse.getSuccess() == 1) {
                                nameField.setText(addressResponse.getLastAddressList().get(0).getShippingName());
                                addressField.setText(addressResponse.getLastAddressList().get(0).getShippingAddress());
                                landmarkField.setText(addressResponse.getLastAddressList().get(0).getShippingLandmark());
                                mobileField.setText(addressResponse.getLastAddressList().get(0).getShippingMobile());
                                if(!addressResponse.getLastAddressList().get(0).getShippingCity().trim().isEmpty()){
                                    String city = addressResponse.getLastAddressList().get(0).getShippingCity();
                                    try{
                                        // parseInt throws NumberFormatException for non-numeric
                                        // text; the catch below then falls back to the
                                        // placeholder.
                                        int cityId = Integer.parseInt(city);
                                        if(cityIdMap == null){
                                            citySpinner.setSelection(0);
                                        } else{
                                            String cityName = NetworkUtils.getKeyByValue(cityIdMap,cityId);
                                            // The loop has no break, so if a name appears more
                                            // than once the last match decides the selection. When
                                            // nothing matches, the spinner keeps its current
                                            // position.
                                            for(int i=0; i<locationNames.size();i++){
                                               if(locationNames.get(i).equals(cityName)){
                                                   citySpinner.setSelection(i);
                                               }
                                            }
                                        }
                                    }catch (NumberFormatException nme){
                                        citySpinner.setSelection(0);
                                    }
                                }else {
                                    citySpinner.setSelection(0);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LastAddressResponse> call, Throwable t) {
                            // A failed request is only logged, so the form simply stays empty for
                            // the user to fill in.
                            Log.v("BusinessActivity", "Failure: " + t.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the form map from the text fields, the chosen city and the three selections, then
     * posts it. sales_id comes from the payment id stored on the application class. On success
     * that stored id is reset to 0 and CompleteOrderActivity replaces this screen. Every other
     * outcome restores the "Proceed to Deliver" label and enables the button again. That includes
     * a non-1 response, a failure and an exception while building the map.
     */
    private void placeOrder() {
        Map<String,String> map;
        try{
            map = new HashMap<>();
            map.put("api_login_key","12345");
            map.put("client_id","0");
            map.put("customer_id",String.valueOf(DallaRenApplication.getCustomerId()));
            map.put("sales_id",String.valueOf(DallaRenApplication.getPaymentId()));
            map.put("name",nameField.getText().toString());
            map.put("address",addressField.getText().toString());
            map.put("landmark",landmarkField.getText().toString());
            // getSelectedItem returns the displayed name, which is used as the map key.
            // String.valueOf turns a missing entry into the text "null". onClick rejects position
            // 0, so the placeholder name is never looked up here.
            map.put("city",String.valueOf(cityIdMap.get(citySpinner.getSelectedItem())));
            map.put("state_id","2");
            map.put("pincode",pincodeField.getText().toString());
            map.put("mobile",mobileField.getText().toString());
            map.put("payment_mode",paymentId);
            map.put("delivery_type",deliveryType);
            map.put("slot_type",slotType);
            map.put("time_slot_id",timeSlotId);

            apiService.addToCartAddress(map)
                    .enqueue(new Callback<AddToCartAddressResponse>() {
                        @Override
                        public void onResponse(Call<AddToCartAddressResponse> call, Response<AddToCartAddressResponse> response) {
                            AddToCartAddressResponse orderResponse = response.body();
                            if (orderResponse != null && orderResponse.getSuccess() == 1) {
                                // Runs only on success; the stored payment id is reset before the
                                // next screen opens.
                                DallaRenApplication.setPaymentId(0);
                                proceedButton.setText("Done");
                                proceedButton.setEnabled(true);
                                Intent intent = new Intent(DeliveryAddressActivity.this,CompleteOrderActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                proceedButton.setText("Proceed to Deliver");
                                proceedButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<AddToCartAddressResponse> call, Throwable t) {
                            Log.v("BusinessActivity", "Failure: " + t.getMessage());
                            proceedButton.setText("Proceed to Deliver");
                            proceedButton.setEnabled(true);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            proceedButton.setText("Proceed to Deliver");
            proceedButton.setEnabled(true);
        }
    }

    /**
     * Requests the location list. On success it prefills the pincode, builds locationNames and
     * cityIdMap side by side, installs the spinner adapter and only then calls
     * loadCustomerDetails, so the last address can resolve its city id against a filled map. For
     * example, locations (A, 7) and (B, 9) give the names ["Select Location", "A", "B"] and the
     * map {A=7, B=9}. On failure the spinner gets no adapter and the last address is never
     * requested.
     */
    private void loadCities() {
        Map<String,String> map;
        try{
            map = new HashMap<>();
            map.put("api_login_key","12345");
            map.put("client_id","0");
            apiService.locationList(map)
                    .enqueue(new Callback<LocationResponse>() {
                        @Override
                        public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                            LocationResponse locationResponse = response.body();
                            if (locationResponse != null && locationResponse.getSuccess() == 1) {
                                // The pincode is taken from the first location alone, whichever
                                // location the user picks later; the field stays editable.
                                pincodeField.setText(locationResponse.getLocations().get(0).getPincode());
                                locationNames = new ArrayList<>();
                                cityIdMap = new HashMap<>();
                                // The placeholder is added to the names but not to the map, and
                                // onClick treats position 0 as "no location chosen".
                                locationNames.add("Select Location");
                                for (int i = 0; i < locationResponse.getLocations().size(); i++) {
                                    locationNames.add(locationResponse.getLocations().get(i).getLocationName());
                                    cityIdMap.put(locationResponse.getLocations().get(i).getLocationName(),locationResponse.getLocations().get(i).getLocationId());
                                }



                                // spinner_item styles the closed spinner, while the platform
                                // layout styles the open drop-down list.
                                ArrayAdapter<String> fullListAdapter = new ArrayAdapter<String>(DeliveryAddressActivity.this
                                        , R.layout.spinner_item, locationNames);
                                fullListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                citySpinner.setAdapter(fullListAdapter);
                                loadCustomerDetails();
                            }
                        }

                        @Override
                        public void onFailure(Call<LocationResponse> call, Throwable t) {
                            Log.v("BusinessActivity", "Failure: " + t.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the delivery options. On success it shows them in timeSlotDateList, hides
     * noSlotText and shows bottomLayout. A null body, a non-1 result, a network failure or an
     * exception while building the request each do the reverse.
     */
    private void loadDeliveryDates() {
        Map<String,String> map;
        try{
            map = new HashMap<>();
            map.put("api_login_key","12345");
            map.put("client_id","0");
            apiService.deliveryChargeList(map)
                    .enqueue(new Callback<DeliveryChargeResponse>() {
                        @Override
                        public void onResponse(Call<DeliveryChargeResponse> call, Response<DeliveryChargeResponse> response) {
                            DeliveryChargeResponse chargeResponse = response.body();
                            if (chargeResponse != null && chargeResponse.getSuccess() == 1) {
                                noSlotText.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                // The list is laid out vertically with a fixed size and nested
                                // scrolling turned off.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(DeliveryAddressActivity.this, LinearLayoutManager.VERTICAL, false);
                                timeSlotDateList.setLayoutManager(layoutManager);
                                timeSlotDateList.setHasFixedSize(true);
                                timeSlotDateList.setNestedScrollingEnabled(false);
                                // This activity receives the date selection through
                                // onDateSelect, which sets deliveryType.
                                dateAdapter = new DeliveryDateAdapter(chargeResponse.getDeliveryChargeList(),DeliveryAddressActivity.this);
                                timeSlotDateList.setAdapter(dateAdapter);
                                // The listener is attached after the adapter is set, so option
                                // taps reach onDateSelect.
                                dateAdapter.setListener(DeliveryAddressActivity.this);
                            }else {
                                noSlotText.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<DeliveryChargeResponse> call, Throwable t) {
                            Log.v("BusinessActivity", "Failure: " + t.getMessage());
                            noSlotText.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            noSlotText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field of the same name; every caller passes that field. It is sent
     * as "type". On success a new adapter replaces the old list, so any earlier highlighted slot
     * disappears along with it. On failure only a log line is written and the previous list stays
     * on screen, while timeSlotId was already cleared by the caller.
     */
    private void loadTimeSlots(String slotType) {
        Map<String,String> map;
        try{

            map = new HashMap<>();
            map.put("api_login_key","12345");
            map.put("client_id","0");
            map.put("type",slotType);
            apiService.timeSlotList(map)
                    .enqueue(new Callback<TimeSlotListResponse>() {
                        @Override
                        public void onResponse(Call<TimeSlotListResponse> call, Response<TimeSlotListResponse> response) {
                            TimeSlotListResponse slotListResponse = response.body();
                            if (slotListResponse != null && slotListResponse.getSuccess() == 1) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(DeliveryAddressActivity.this, LinearLayoutManager.VERTICAL, false);
                                timeSlotRecycler.setLayoutManager(layoutManager);
                                timeSlotRecycler.setHasFixedSize(true);
                                timeSlotRecycler.setNestedScrollingEnabled(false);
                                // The activity is passed in when the adapter is built, and the
                                // selection listener is set right after, so slot taps reach
                                // onDeliverySelected.
                                timeSlotAdapter = new DeliveryChargeAdapter(slotListResponse.getTimeSlotList(),DeliveryAddressActivity.this);
                                timeSlotRecycler.setAdapter(timeSlotAdapter);
                                timeSlotAdapter.setSelectionListener(DeliveryAddressActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<TimeSlotListResponse> call, Throwable t) {
                            Log.v("BusinessActivity", "Failure: " + t.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one of the three buttons registered in bindViews; other views never
        // reach here.
        switch (v.getId()) {
            case R.id.delivery_to_address:
                // The checks run in a fixed order and only the first failing one shows a toast.
                // For example, with the name filled but both landmark and mobile blank, only
                // "Enter the Landmark" appears. TextUtils.isEmpty treats text made only of spaces
                // as filled.
                if (TextUtils.isEmpty(nameField.getText().toString())){
                    Toast.makeText(this,"Enter Your Name ",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(addressField.getText().toString())){
                    Toast.makeText(this,"Enter Address",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(landmarkField.getText().toString())){
                    Toast.makeText(this,"Enter the Landmark",Toast.LENGTH_SHORT).show();
                }else if (citySpinner.getSelectedItemPosition() == 0){
                    Toast.makeText(this,"Please Select the Location",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(pincodeField.getText().toString())){
                    Toast.makeText(this,"Enter Pin code",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mobileField.getText().toString())){
                    Toast.makeText(this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(deliveryType)){
                    Toast.makeText(this,"Please Select the Delivery Slot",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(timeSlotId)){
                    Toast.makeText(this,"Please Select the Time Slot",Toast.LENGTH_SHORT).show();
                }else {
                    // The button is disabled while the request runs so it cannot be submitted
                    // twice. Every outcome except success, no network included, restores the
                    // label and enables it again.
                    proceedButton.setText("Please Wait...");
                    proceedButton.setEnabled(false);
                    if (NetworkUtils.isNetworkAvailable()) {
                        // A new ApiService is created before each request here, independent of the
                        // one made in onCreate.
                        apiService = ApiClient.getRetrofit().create(ApiService.class);
                        placeOrder();
                    }else {
                        Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
                        proceedButton.setText("Proceed to Deliver");
                        proceedButton.setEnabled(true);
                    }



                }
                break;
            case R.id.time_slot_today:
                // slotType changes even when offline, so a later type "3" selection loads slots
                // for the day pressed last. A slot picked for the other day no longer applies.
                slotType = "0";
                timeSlotId = "";
                if (NetworkUtils.isNetworkAvailable()) {
                    // The colours mark the pressed day as selected and the other as unselected;
                    // they change only on the online path.
                    todayButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    todayButton.setTextColor(getResources().getColor(R.color.white));
                    tomorrowButton.setBackgroundColor(getResources().getColor(R.color.white));
                    tomorrowButton.setTextColor(getResources().getColor(R.color.black));
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    loadTimeSlots(slotType);
                }else {
                    Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.time_slot_tomorrow:
                // Same as the today branch, except that the slot type is "1" and the highlight
                // moves to the tomorrow button.
                slotType = "1";
                timeSlotId = "";
                if (NetworkUtils.isNetworkAvailable()) {
                    todayButton.setBackgroundColor(getResources().getColor(R.color.white));
                    todayButton.setTextColor(getResources().getColor(R.color.black));
                    tomorrowButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    tomorrowButton.setTextColor(getResources().getColor(R.color.white));
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    loadTimeSlots(slotType);
                }else {
                    Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onDeliverySelected(TimeSlotItem item, int position) {
        timeSlotId = item.getPickupName();
    }

    @Override
    public void onDateSelect(DeliveryChargeItem item, int position) {
        deliveryType = item.getMasterDeliveryChargeId();

        if (deliveryType.equalsIgnoreCase("3")) {
            // The "0" a slot-less type left behind is no slot; one has to be picked.
            timeSlotId = "";
            timeSlotContainer.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable()) {
                apiService = ApiClient.getRetrofit().create(ApiService.class);
                loadTimeSlots(slotType);
            }else {
                Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
            }

        }else {
            timeSlotId = "0";
            // Hiding the container leaves the last loaded slot list inside it; choosing type "3"
            // again reloads it.
            timeSlotContainer.setVisibility(View.GONE);
        }
    }
}
