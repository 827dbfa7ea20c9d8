/*
 * Shows the provider's assets in seven tables (lands, stores, vehicles, accommodations,
 * facilities, tours, services), placed in two tab hosts: a main host with four product tabs and an
 * asset host with four asset tabs. onCreate rejects a missing server config, opens the shared
 * preferences and builds both tab hosts, restoring the last chosen tabs from preferences. It then
 * wires each table adapter and its buttons, lays out the tabs and asks ListingShareUtils.provider
 * to fetch assets with loadCallback. refreshTables copies the provider's lists into the adapters,
 * and each open*Map method fills AssetsMapActivity's static list before starting that activity.
 * Returning from certain child activities triggers another fetch, and a configuration change
 * re-lays out the tabs.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.provider.adapter.AccommodationTableAdapter;
import com.dorvevia.world.provider.adapter.FacilityTableAdapter;
import com.dorvevia.world.provider.adapter.PropertyTable;
import com.dorvevia.world.provider.adapter.ServiceTableAdapter;
import com.dorvevia.world.provider.adapter.StoreTableAdapter;
import com.dorvevia.world.provider.adapter.VehicleTableAdapter;
import com.dorvevia.world.provider.tour.TourStopTableAdapter;
import com.dorvevia.world.view.SortableList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class ProductsActivity
	extends Activity
{
	private final int firstIndex = 1;
	private final int zeroIndex = 0;
	private final int secondIndex = 1;
	private final int thirdIndex = 2;
	private final int fourthIndex = 3;
	/**
	 * Column width and row height are in dp, and createCell and layoutTabs convert them to pixels
	 * for the current screen density.
	 */
	private final int columnWidth = 80;
	private final int rowHeight = 48;
	
	// Table variables
	private TableFixHeaders landsTable;
	private ImageButton landsMapButton;
	private PropertyTable landsAdapter;
	private ImageButton landsTTShare;
	private ImageButton landsFBShare;
	
	private TableFixHeaders storesTable;
	private ImageButton storesMapButton;
	private StoreTableAdapter storesAdapter;
	private ImageButton storesTTShare;
	private ImageButton storesFBShare;
	
	private TableFixHeaders vehiclesTable;
	private ImageButton vehiclesMapButton;
	private VehicleTableAdapter vehiclesAdapter;
	private ImageButton vehiclesTTShare;
	private ImageButton vehiclesFBShare;
	
	private TableFixHeaders accommodationsTable;
	private ImageButton accommodationsMapButton;
	private AccommodationTableAdapter accommodationsAdapter;
	private ImageButton accommodationsTTShare;
	private ImageButton accommodationsFBShare;
	
	private TableFixHeaders facilitiesTable;
	private ImageButton facilitiesMapButton;
	private FacilityTableAdapter facilitiesAdapter;
	private ImageButton facilitiesTTShare;
	private ImageButton facilitiesFBShare;
	
	private TableFixHeaders toursTable;
	private ImageButton toursMapButton;
	private TourStopTableAdapter toursAdapter;
	private ImageButton toursTTShare;
	private ImageButton toursFBShare;
	
	private TableFixHeaders servicesTable;
	private ImageButton servicesMapButton;
	private ServiceTableAdapter servicesAdapter;
	private ImageButton servicesTTShare;
	private ImageButton servicesFBShare;
	
	/**
	 * Created with the activity and reused both by the first fetch in onCreate and by each refetch
	 * in onActivityResult.
	 */
	private ApiCallback loadCallback = new ProductsLoadCallback(this, this);
	
	/**
	 * Must be assigned before setupTabs runs, because setupTabs reads the saved tab indexes from
	 * it.
	 */
	SharedPreferences preferences;
	TabHost mainTabHost;
	TabHost assetTabHost;
	
	/**
	 * Builds an asset tab indicator. With horizontal true it gets a fixed column width and wraps
	 * its height, and otherwise it wraps its width and gets a fixed row height. At density 2.0, 80
	 * dp becomes 160 px and 48 dp becomes 96 px.
	 */
	private TextView createCell(CharSequence text, boolean horizontal)
	{
		TextView view = new TextView(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int columnWidthPixels = Math.round(
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth, dm));
		int rowHeightPixels = Math.round(
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeight, dm));
		
		int width = horizontal ? columnWidthPixels : LinearLayout.LayoutParams.WRAP_CONTENT;
		int height = horizontal ? LinearLayout.LayoutParams.WRAP_CONTENT : rowHeightPixels;
		view.setLayoutParams(new LinearLayout.LayoutParams(width, height, 1.0f));
		view.setSingleLine(true);
		// Marquee text with an unlimited repeat count (-1) scrolls only while the view is focused
		// or selected. This is why the cell is made focusable here and why layoutTabs marks the
		// current tab as selected.
		view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
		view.setHorizontallyScrolling(true);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setText(text);
		return view;
	}
	
	private void setupTabs()
	{
		/* Setup Tab Widgets */
		mainTabHost = (TabHost) findViewById(R.id.mainTabHost);
		assetTabHost = (TabHost) findViewById(R.id.tabHost);
		
		// setup() must be called on a TabHost found by findViewById before any tab is added to it.
		mainTabHost.setup();
		
		addTab(mainTabHost, R.string.tab_properties, R.id.tabProperties);
		addTab(mainTabHost, R.string.tab_vehicles, R.id.tabVehicles);
		addTab(mainTabHost, R.string.tab_tours, R.id.tabTours);
		addTab(mainTabHost, R.string.tab_services, R.id.tabServices);
		
		mainTabHost.setOnTabChangedListener(new ProductsTabChangeListener(this));
		
		assetTabHost.setup();
		
		boolean orientationLandscape =
			getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// The asset tab indicators are sized by the orientation at creation time. Later
		// orientation changes only replace their layout params in layoutTabs.
		addTab(assetTabHost, R.string.tab_land_house, R.id.tabLands, orientationLandscape);
		addTab(assetTabHost, R.string.tab_stores, R.id.tabStores, orientationLandscape);
		addTab(assetTabHost, R.string.tab_accommodation, R.id.tabAccommodation, orientationLandscape);
		addTab(assetTabHost, R.string.tab_food_drink, R.id.tabFoodDrink, orientationLandscape);

		assetTabHost.setOnTabChangedListener(new AssetTabChangeListener(this));

		updateAssetLayout(orientationLandscape);

		// The last product tab is restored from preferences with a default of 0. The asset tab
		// index is restored only when the first main tab is the current one.
		int productIndex = preferences.getInt(
			getString(R.string.preferences_provider_productIndex), 0);
		mainTabHost.setCurrentTab(productIndex);
		if (productIndex == 0)
		{
			int assetIndex = preferences.getInt(
				getString(R.string.preferences_provider_assetIndex), 0);
			assetTabHost.setCurrentTab(assetIndex);
		}
	}
	
	/**
	 * The tab tag is the displayed string, so two tabs with the same text would get the same tag.
	 */
	private void addTab(TabHost tabHost, int textRes, int tabId)
	{
		String text = getString(textRes);
		TabHost.TabSpec productTab = tabHost.newTabSpec(text);
		productTab.setContent(tabId);
		productTab.setIndicator(text);
		tabHost.addTab(productTab);
	}
	
	/**
	 * The tall flag is passed to createCell as its horizontal argument, so true gives a
	 * fixed-width cell.
	 */
	private void addTab(TabHost tabHost, int textRes, int tabId, boolean tall)
	{
		String text = getString(textRes);
		TabHost.TabSpec productTab = tabHost.newTabSpec(text);
		productTab.setContent(tabId);
		productTab.setIndicator(createCell(text, tall));
		tabHost.addTab(productTab);
	}
	
	/**
	 * In landscape the asset tab strip becomes a vertical column beside the content (it wraps its
	 * width and fills the height). In portrait it is a horizontal row across the top.
	 */
	private void updateAssetLayout(boolean orientationLandscape)
	{
		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.assetsTabLayout);
		tabLayout.setOrientation(orientationLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

		TabWidget widget = assetTabHost.getTabWidget();
		widget.setLayoutParams(new LinearLayout.LayoutParams(
			orientationLandscape ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT,
			orientationLandscape ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT));
		widget.setOrientation(orientationLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
	}
	
	/**
	 * Styles the asset tabs only while the first main tab is current, and in any other main tab it
	 * does nothing. The current asset tab gets a black background and the rest dark gray. Every
	 * tab has weight 1, a fixed width in landscape and a fixed height in portrait.
	 */
	private void layoutTabs()
	{
		boolean orientationLandscape =
			getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		int mainTabIndex = mainTabHost.getCurrentTab();
		if (mainTabIndex == 0)
		{
			updateAssetLayout(orientationLandscape);
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int columnWidthPixels = Math.round(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth, dm));
			int rowHeightPixels = Math.round(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeight, dm));

			int tabIndex = assetTabHost.getCurrentTab();
			TabWidget widget = assetTabHost.getTabWidget();
			for (int i = 0; i < widget.getChildCount(); i++)
			{
				View tab = widget.getChildAt(i);
				// Selection is set only in landscape, so that the current tab's marquee text can
				// scroll in the narrow column.
				if (orientationLandscape && i == tabIndex)
				{
					tab.setSelected(true);
				}
				tab.setBackgroundColor(i == tabIndex ? Color.BLACK : Color.DKGRAY);
				tab.setLayoutParams(new LinearLayout.LayoutParams(
					orientationLandscape ? columnWidthPixels :
						LinearLayout.LayoutParams.WRAP_CONTENT,
					orientationLandscape ? LinearLayout.LayoutParams.WRAP_CONTENT :
						rowHeightPixels, 1));
			}
		}
	}
	
	/**
	 * The single entry point for re-laying out the tabs, called at the end of onCreate and after
	 * each configuration change.
	 */
	final void onLayoutChanged()
	{
		layoutTabs();
	}
	
	/**
	 * Lists that are still null are skipped, so their tables keep whatever they showed before.
	 * false is passed to every setItems call.
	 */
	final void refreshTables()
	{
		if (ListingShareUtils.provider.properties != null)
			landsAdapter.setItems(ListingShareUtils.provider.properties, false);
		
		if (ListingShareUtils.provider.stores != null)
			storesAdapter.setItems(ListingShareUtils.provider.stores, false);
		
		if (ListingShareUtils.provider.accommodations != null)
			accommodationsAdapter.setItems(ListingShareUtils.provider.accommodations, false);
		
		if (ListingShareUtils.provider.facilities != null)
			facilitiesAdapter.setItems(ListingShareUtils.provider.facilities, false);
		
		if (ListingShareUtils.provider.vehicles != null)
			vehiclesAdapter.setItems(ListingShareUtils.provider.vehicles, false);
		
		if (ListingShareUtils.provider.tours != null)
			toursAdapter.setItems(ListingShareUtils.provider.tours, false);
		
		if (ListingShareUtils.provider.services != null)
			servicesAdapter.setItems(ListingShareUtils.provider.services, false);
	}
	
	/**
	 * The old list is cleared before it is replaced, so any other holder of the previous reference
	 * also sees it emptied.
	 */
	private void resetMapList()
	{
		if (AssetsMapActivity.assetList != null)
			AssetsMapActivity.assetList.clear();
		AssetsMapActivity.assetList = new SortableList<>();
	}
	
	private void openMap()
	{
		Intent i = new Intent(this, AssetsMapActivity.class);
		startActivity(i);
	}
	
	/**
	 * Requires provider.vehicles to be already loaded, because it is read without a null check.
	 * The same holds for each open*Map method below with its own list.
	 */
	final void openVehiclesMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.vehicles.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.vehicles.get(i));
		openMap();
	}
	
	final void openAccommodationsMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.accommodations.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.accommodations.get(i));
		openMap();
	}
	
	final void openFacilitiesMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.facilities.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.facilities.get(i));
		openMap();
	}
	
	final void openPropertiesMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.properties.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.properties.get(i));
		openMap();
	}
	
	final void openStoresMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.stores.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.stores.get(i));
		openMap();
	}
	
	final void openToursMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.tours.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.tours.get(i));
		openMap();
	}
	
	final void openServicesMap()
	{
		resetMapList();
		for (int i = 0; i < ListingShareUtils.provider.services.size(); i++)
			AssetsMapActivity.assetList.add(ListingShareUtils.provider.services.get(i));
		openMap();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Reload the provider's assets after one of them was edited
		if (resultCode == RESULT_OK)
		switch (requestCode) {
		case 1010:
		case 1011:
		case 1016:
		case 1019:
		case 1024:
		case 1029:
		case 1032:
			// The refetch goes through the same loadCallback as the first load, so the tables are
			// refreshed along the same path.
			ListingShareUtils.provider.fetchAssets(loadCallback, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration conf)
	{
		super.onConfigurationChanged(conf);
		onLayoutChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because window features
		// cannot be changed after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_products);
		
		if (AppUtils.serverConfig == null)
		{
			Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Preferences are opened before setupTabs, which reads the saved tab indexes from them.
		preferences = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences),
			MODE_PRIVATE);
		
		// Setup Products tabs
		setupTabs();
		
		// Add listener to LandTable
		landsMapButton = (ImageButton) findViewById(R.id.landsMapButton);
		landsMapButton.setOnClickListener(new ProductDeleteClickListener(this));
		landsTable = (TableFixHeaders) findViewById(R.id.landsTable);
		landsAdapter = new PropertyTable(this, landsTable, true);
		landsAdapter.addFooterButton(new PropertyClickListener(this));
		landsTTShare = (ImageButton) findViewById(R.id.landsTTShare);
		landsTTShare.setOnClickListener(new ProductsPrimaryClickListener(this));
		landsFBShare = (ImageButton) findViewById(R.id.landsFBShare);
		landsFBShare.setOnClickListener(new ProductsSecondaryClickListener(this));
		
		storesMapButton = (ImageButton) findViewById(R.id.storesMapButton);
		storesMapButton.setOnClickListener(new ProductsRefreshClickListener(this));
		storesTable = (TableFixHeaders) findViewById(R.id.storesTable);
		storesAdapter = new StoreTableAdapter(this, storesTable, true);
		storesAdapter.addFooterButton(new StoreTypeClickListener(this));
		storesTTShare = (ImageButton) findViewById(R.id.storesTTShare);
		storesTTShare.setOnClickListener(new ProductsTertiaryClickListener(this));
		storesFBShare = (ImageButton) findViewById(R.id.storesFBShare);
		storesFBShare.setOnClickListener(new ProductsQuaternaryClickListener(this));
		
		vehiclesTable = (TableFixHeaders) findViewById(R.id.vehiclesTable);
		vehiclesAdapter = new VehicleTableAdapter(this, vehiclesTable);
		// The vehicles table gets an add footer button only when serverConfig.type is 0, while
		// every other table gets one unconditionally.
		if (AppUtils.serverConfig != null && AppUtils.serverConfig.type == 0)
			vehiclesAdapter.addFooterButton(new ProductVehicleClickListener(this));
		vehiclesTTShare = (ImageButton) findViewById(R.id.vehiclesTTShare);
		vehiclesTTShare.setOnClickListener(new ProductVehicleEnableClickListener(this));
		vehiclesFBShare = (ImageButton) findViewById(R.id.vehiclesFBShare);
		vehiclesFBShare.setOnClickListener(new ProductAccommodationEnableClickListener(this));
		vehiclesMapButton = (ImageButton) findViewById(R.id.vehiclesMapButton);
		vehiclesMapButton.setOnClickListener(new ProductSaveClickListener(this));
		
		accommodationsTable = (TableFixHeaders) findViewById(R.id.accommodationsTable);
		accommodationsAdapter = new AccommodationTableAdapter(this, accommodationsTable);
		accommodationsAdapter.addFooterButton(new ProductAccommodationClickListener(this));
		accommodationsTTShare = (ImageButton) findViewById(R.id.accommosTTShare);
		accommodationsTTShare.setOnClickListener(new ProductFacilityEnableClickListener(this));
		accommodationsFBShare = (ImageButton) findViewById(R.id.accommosFBShare);
		accommodationsFBShare.setOnClickListener(new ProductTourEnableClickListener(this));
		accommodationsMapButton = (ImageButton) findViewById(R.id.accommosMapButton);
		accommodationsMapButton.setOnClickListener(new ProductRefreshClickListener(this));
		
		facilitiesTable = (TableFixHeaders) findViewById(R.id.facilitiesTable);
		facilitiesAdapter = new FacilityTableAdapter(this, facilitiesTable);
		facilitiesAdapter.addFooterButton(new ProductFacilityClickListener(this));
		facilitiesTTShare = (ImageButton) findViewById(R.id.facilitiesTTShare);
		facilitiesTTShare.setOnClickListener(new ProductVehicleEnableClickListener2(this));
		facilitiesFBShare = (ImageButton) findViewById(R.id.facilitiesFBShare);
		facilitiesFBShare.setOnClickListener(new ProductTourClickEnableListener(this));
		facilitiesMapButton = (ImageButton) findViewById(R.id.facilitiesMapButton);
		facilitiesMapButton.setOnClickListener(new ProductRefreshClickListener2(this));
		
		toursTable = (TableFixHeaders) findViewById(R.id.toursTable);
		toursAdapter = new TourStopTableAdapter(this, toursTable, true);
		toursAdapter.addFooterButton(new ProductTourClickListener(this));
		toursTTShare = (ImageButton) findViewById(R.id.toursTTShare);
		toursTTShare.setOnClickListener(new ProductServiceEnableClickListener(this));
		toursFBShare = (ImageButton) findViewById(R.id.toursFBShare);
		toursFBShare.setOnClickListener(new ProductPropertyEnableClickListener(this));
		toursMapButton = (ImageButton) findViewById(R.id.toursMapButton);
		toursMapButton.setOnClickListener(new ProductFilterClickListener(this));
		
		servicesTable = (TableFixHeaders) findViewById(R.id.servicesTable);
		servicesAdapter = new ServiceTableAdapter(this, servicesTable);
		servicesAdapter.addFooterButton(new ProductServiceClickListener(this));
		servicesTTShare = (ImageButton) findViewById(R.id.servicesTTShare);
		servicesTTShare.setOnClickListener(new ProductEnableClickListener(this));
		servicesFBShare = (ImageButton) findViewById(R.id.servicesFBShare);
		servicesFBShare.setOnClickListener(new ProductSyncEnableClickListener(this));
		servicesMapButton = (ImageButton) findViewById(R.id.servicesMapButton);
		servicesMapButton.setOnClickListener(new ProductSearchClickListener(this));
		
		// The tabs are laid out once all views exist, and only then is the asset fetch started,
		// with its results arriving through loadCallback.
		onLayoutChanged();
		ListingShareUtils.provider.fetchAssets(loadCallback, 1);
	}
}
