/*
 * Shows recent orders in a fixed-header table whose data comes from a backend request, and it lays
 * the screen out horizontally in landscape and vertically in portrait. onCreate first creates the
 * shared adapter on the table view. Then refreshAll applies the layout and sends the request,
 * whose reply goes to RecentOrdersResponseHandler.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.provider.adapter.TripDetailAdapter;
import com.dorvevia.world.provider.adapter.TripJsonArray;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class RecentOrdersActivity extends Activity {

    private final String ordersUrl = "https://backend.example/client/recent_orders.php";
    TripJsonArray ordersTable = null;
    /**
     * Public and static, so it can be reached without this activity instance; each onCreate
     * replaces it with a new adapter.
     */
    public static TripDetailAdapter ordersAdapter;

    /**
     * The layout is applied before the request goes out.
     */
    private void refreshAll() {
        updateLayout();
        loadOrders();
    }

    private void updateLayout() {
        final int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        linearLayout.setOrientation(isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ViewGroup tableView = (ViewGroup) findViewById(R.id.customerOrdersTable);
        // The table's 0.75 weight is set again on every call, so it holds in either orientation.
        tableView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
    }

    private void loadOrders() {
        NetworkUtils.requestUrl(new RecentOrdersResponseHandler(this, this), ordersUrl, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_orders);
        TableFixHeaders detailsView = (TableFixHeaders) findViewById(R.id.customerOrdersTable);
        // The adapter is bound to the table view before refreshAll starts the request.
        ordersAdapter = new TripDetailAdapter(this, detailsView);
        refreshAll();
    }
}
