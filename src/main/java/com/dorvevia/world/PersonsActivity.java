/*
 * Shows customers, dispatchers, drivers and kids as four tabs, each with a TableFixHeaders table
 * and its own adapter, plus buttons that open map activities. onCreate builds the tabs, adapters
 * and footer buttons, sets the orientation of the current tab and then calls loadDispatchers. Both
 * requests made here pass the same responseListener, a PersonsCallback built with this activity.
 * onLocationsFetched parses one content string into four lists, each given to its adapter. A
 * result with request code 3 and RESULT_OK fetches the persons again.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.dorvevia.world.provider.adapter.ClientTableAdapter;
import com.dorvevia.world.provider.adapter.ContactTableAdapter;
import com.dorvevia.world.provider.adapter.DriverTableAdapter;
import com.dorvevia.world.provider.adapter.EmployeeTableAdapter;
import com.dorvevia.world.provider.adapter.ParsedSummary;
import com.dorvevia.world.provider.adapter.PhotoNameTable;
import com.dorvevia.world.provider.adapter.TypeFourList;
import com.dorvevia.world.provider.adapter.TypeThreeList;
import com.dorvevia.world.provider.adapter.TypeTwoList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonsActivity extends Activity
{
	private TabHost tabHost;

	private Button customersMapButton;
	private Button driversMapButton;
	private Button kidsMapButton;
	private Button kidInstallButton;

	ContactTableAdapter customersAdapter;
	ContactTableAdapter driversAdapter;
	ContactTableAdapter dispatchersAdapter;
	private ContactTableAdapter kidsAdapter;

	private TableFixHeaders customersTable;
	private TableFixHeaders dispatchersTable;
	private TableFixHeaders driversTable;
	private TableFixHeaders kidsTable;

	private TypeTwoList customersData;
	private TypeFourList driversData;
	private TypeThreeList dispatchersData;
	private ParsedSummary kidsData;

	/**
	 * Shared by loadDispatchers and fetchPersons; both requests report through this one listener.
	 */
	private ApiCallback responseListener = new PersonsCallback( PersonsActivity.this, PersonsActivity.this );

	/**
	 * A null or blank body shows a toast and is treated as an empty JSON object, so the provider
	 * is still given an object to load. A malformed body is only printed.
	 */
	final void onPersonsFetched( final HttpResult result )
	{
		String content = result.body;
		if( ( content == null ) || content.trim().isEmpty() ) {
			content = "";
			Toast.makeText( PersonsActivity.this, R.string.no_transport_types, Toast.LENGTH_LONG ).show();
		}
		try {
			final JSONObject top = content.isEmpty() ? new JSONObject() : new JSONObject( content );
			ListingShareUtils.provider.loadFromJson( top );
		}
		catch( JSONException e ) {
			e.printStackTrace();
		}
	}

	final void onLocationsFetched( final String content )
	{
		try {
			// The same content is parsed four ways. Each adapter is updated right after its own
			// parse, so if the drivers parse throws, customers already shows new data while
			// drivers, dispatchers and kids keep their old lists.
			customersData = new TypeTwoList( content );
			customersAdapter.setItems( customersData, false );
			driversData = new TypeFourList( content );
			driversAdapter.setItems( driversData, false );
			dispatchersData = new TypeThreeList( content );
			dispatchersAdapter.setItems( dispatchersData, false );
			kidsData  = new ParsedSummary( content );
			kidsAdapter.setItems( kidsData, false );
		}
		catch( JSONException e ) {
			// The parse error is printed and also shown as a toast.
			e.printStackTrace();
			Toast.makeText( PersonsActivity.this, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG ).show();
		}
	}

	private void loadDispatchers()
	{
		// This first request goes through the shared provider, not through NetworkUtils.
		ListingShareUtils.provider.fetchAssets( responseListener, 1 );
	}

	final void fetchPersons()
	{
		NetworkUtils.requestUrl( responseListener, "https://appserver.example/client/getPersons.php", 2 );
	}

	final void openCustomersMap()
	{
		startActivity( new Intent( PersonsActivity.this, CustomersMapActivity.class ) );
	}

	final void openDriversMap()
	{
		startActivity( new Intent( PersonsActivity.this, DriversMapActivity.class ) );
	}

	final void openKidsMap()
	{
		startActivity( new Intent( PersonsActivity.this, KidsMapActivity.class ) );
	}

	/**
	 * Only the tab currently shown is adjusted: landscape lays its content out horizontally,
	 * portrait vertically. Index 1 is Dispatchers and index 2 is Drivers, following the order in
	 * which onCreate adds the tabs.
	 */
	protected void updateTabOrientation()
	{
		final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		switch( tabHost.getCurrentTab() )
		{
			case 0:
				final LinearLayout tab1 = (LinearLayout)findViewById( R.id.tab1 );
				tab1.setOrientation( landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
				break;
			case 1:
				final LinearLayout tab2 = (LinearLayout)findViewById( R.id.tab2 );
				tab2.setOrientation( landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
				break;
			case 2:
				final LinearLayout tab3 = (LinearLayout)findViewById( R.id.tab3 );
				tab3.setOrientation( landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
				break;
			case 3:
				final LinearLayout tab4 = (LinearLayout)findViewById( R.id.tab4 );
				tab4.setOrientation( landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
				// On the kids tab the control area turns the other way: in landscape it becomes a
				// vertical column that wraps its width and fills the height, and in portrait a
				// horizontal row.
				final LinearLayout kclayout = (LinearLayout)findViewById( R.id.kidsControlLayout );
				kclayout.setLayoutParams( new LinearLayout.LayoutParams( landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, landscape ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT ) );
				kclayout.setOrientation( landscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL );
				final LinearLayout kcElayout = (LinearLayout)findViewById( R.id.kidsEditControl );
				kcElayout.setOrientation( landscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL );
				final LinearLayout kcVlayout = (LinearLayout)findViewById( R.id.kidsViewControl );
				// Weight 1 lets the view-control block take whatever space is left beside or below
				// the edit controls.
				kcVlayout.setLayoutParams( new LinearLayout.LayoutParams( landscape ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, landscape ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, 1 ) );
				kcVlayout.setOrientation( landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		switch( requestCode )
		{
			// Only request code 3 is handled, and only a successful result starts a fresh
			// fetchPersons; other results are ignored.
			case 3:
				if( resultCode == RESULT_OK )
				{
					fetchPersons();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// The title bar must be disabled before setContentView, or requestWindowFeature fails.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.activity_persons );

		tabHost  = (TabHost) findViewById(R.id.personsTabHost);
		tabHost.setup();

		// Tabs are added in the order customers, dispatchers, drivers, kids, which gives the
		// indices 0 to 3 that updateTabOrientation switches on.
		TabHost.TabSpec tabspecCustomers = tabHost.newTabSpec("Customers");
		tabspecCustomers.setContent(R.id.tab1);
		tabspecCustomers.setIndicator("Customers");
		tabHost.addTab(tabspecCustomers);

		TabHost.TabSpec tabspecDispatchers = tabHost.newTabSpec("Dispatchers");
		tabspecDispatchers.setContent(R.id.tab2);
		tabspecDispatchers.setIndicator("Dispatchers");
		tabHost.addTab(tabspecDispatchers);

		TabHost.TabSpec tabspecDrivers = tabHost.newTabSpec("Drivers");
		tabspecDrivers.setContent(R.id.tab3);
		tabspecDrivers.setIndicator("Drivers");
		tabHost.addTab(tabspecDrivers);

		TabHost.TabSpec tabspecKids = tabHost.newTabSpec("Kids");
		tabspecKids.setContent(R.id.tab4);
		tabspecKids.setIndicator("Kids");
		tabHost.addTab(tabspecKids);

		tabHost.setOnTabChangedListener( new TabChangeHandler( this ) );

		customersMapButton = (Button) findViewById( R.id.customersMapButton );
		customersMapButton.setOnClickListener( new CustomersMapClickListener( this ) );
		customersTable = (TableFixHeaders) findViewById(R.id.customersTable);
		// ClientTableAdapter and DriverTableAdapter take an extra true flag that the other two
		// adapters do not.
		customersAdapter = new ClientTableAdapter( PersonsActivity.this, true, customersTable );
		SendRequest2Listener sendRequest2Listener = new SendRequest2Listener(this);
		// Customers, dispatchers and drivers each get their own footer button listener; the kids
		// adapter gets none.
		customersAdapter.addFooterButton(sendRequest2Listener);

		dispatchersTable = (TableFixHeaders) findViewById(R.id.dispatchersTable);
		dispatchersAdapter = new EmployeeTableAdapter( PersonsActivity.this, dispatchersTable );
		SendRequest3Listener sendRequest3Listener = new SendRequest3Listener(this);
		dispatchersAdapter.addFooterButton(sendRequest3Listener);

		driversMapButton = (Button) findViewById( R.id.driversMapButton );
		driversTable = (TableFixHeaders) findViewById(R.id.driversTable);
		driversAdapter = new DriverTableAdapter( PersonsActivity.this, true, driversTable );
		SendRequest4Listener sendRequest4Listener = new SendRequest4Listener(this);
		driversAdapter.addFooterButton(sendRequest4Listener);
		driversMapButton.setOnClickListener( new DriversMapClickListener( this ) );

		kidInstallButton = (Button) findViewById( R.id.kidInstallButton );
		kidInstallButton.setOnClickListener( new InstallHintClickListener( this ) );
		kidsMapButton = (Button) findViewById( R.id.kidsMapButton );
		kidsTable = (TableFixHeaders) findViewById(R.id.kidsTable);
		kidsMapButton.setOnClickListener( new KidsMapClickListener( this ) );
		kidsAdapter = new PhotoNameTable( PersonsActivity.this, kidsTable );

		// Sets the orientation for the initial tab; later changes rely on TabChangeHandler, which
		// is registered above.
		updateTabOrientation();
		// The first data request starts only after every adapter exists, since the responses fill
		// those adapters.
		loadDispatchers();
	}

}
