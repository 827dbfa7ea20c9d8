/*
 * Loads every customer from the server once and draws a marker for each one that has coordinates.
 * The map is fitted around those markers and the device location. The response comes back through
 * CustomersMapCallback, and loadCustomers then redraws through updateLocationMarker.
 */
package com.dorvevia.world;

import android.os.Bundle;
import android.view.Window;

import com.dorvevia.world.model.User;
import com.dorvevia.world.provider.adapter.TypeTwoList;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;

/**
 * Shows all customers
 */
public class CustomersMapActivity extends MapActivity {
    private final String customersUrl = "https://server.example/client/getCustomers.php";
    private TypeTwoList customers = null;

    /**
     * A JSONException is printed and leaves the previous customers, if any, in place. On success
     * the map redraws without panning.
     */
    void loadCustomers(String json) {
        try {
            customers = new TypeTwoList(json);
            updateLocationMarker(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateLocationMarker(boolean pan) {
        super.updateLocationMarker(pan);
        if (customers != null) {
            com.google.android.gms.maps.model.d builder = LatLngBounds.a();
            // Counts the device location, if known, plus each customer with both coordinates.
            // Bounds are fitted only at two or more points: location plus one customer gives 2 and
            // fits, while one customer without a location gives 1 and leaves the camera as it is.
            int totalPoints = 0;
            if (location != null) {
                builder = builder.a(location);
                totalPoints++;
            }

            com.google.android.gms.maps.model.a_2 customerIcon = com.google.android.gms.maps.model.b_2.a(30.0F);
            for (int i = 0; i < customers.size(); i++) {
                User customer = customers.get(i);
                if (customer.orgLat != null && customer.orgLng != null) {
                    LatLng orgMarker = new LatLng(customer.orgLat, customer.orgLng);
                    String title = customer.fullName;
                    String phoneNo = customer.phoneNo;
                    String address = customer.address;
                    // String concatenation turns a null address or phone into the text "null".
                    String contactInfo = address + "\nTel.: " + phoneNo;
                    map.a(new MarkerOptions().a(orgMarker).a(title).b(contactInfo).a(customerIcon));

                    builder = builder.a(orgMarker);
                    totalPoints++;
                }
            }

            if (totalPoints >= 2) {
                LatLngBounds bounds = builder.a();
                fitBounds(bounds, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_customers_map);
        bindMapFragment(R.id.customersMap);

        NetworkUtils.requestUrl(callback, customersUrl, 1);
    }

    /**
     * Field initializers run at construction, so this is set before onCreate uses it.
     */
    private ApiCallback callback = new CustomersMapCallback(this, this);

}
