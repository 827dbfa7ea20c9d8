/*
 * Renders offers as a four-column fixed-header table and handles choosing one. getCellText turns
 * each Order into a photo file name, a display name, a distance/rating/reserved block and a
 * multi-line price block that is built differently for each product subtype. The constructor
 * inflates one full-screen options popup, and its button listeners read this table's popup,
 * selected and activity fields. A click reaches openOffer, which stores the booking and order in
 * static fields of ViewOfferActivity before starting it. For a place result, it may fetch place
 * details first.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.R;
import com.dorvevia.world.consumer.ViewOfferActivity;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.model.Property;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

/**
 * Offer rows show image, name, info and price lines that vary by product type. The table owns a
 * full-screen options popup whose buttons message, call or close; a long press on a row shows it.
 */
public class OfferTable extends TableAdapterBase<Order> {
    public OfferTable(Activity context, TableFixHeaders tableFixHeaders) {
        super(context, tableFixHeaders,32,54);
        imageLoader = ListingShareUtils.assets;
        headers = new String[]{"offer","name","info","$"};
        columnWidths = new int[]{64,128,48,80};
        rowEnabled = new boolean[]{true,false,false,false};
        setItems(items,true);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.optionsmenu,null);
        // Full-screen and focusable (the last argument), so it covers the table and takes focus
        // while it is shown.
        popup = new PopupWindow(menuView,WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT,true);
        // The base class gets the same window as its row menu, and the listeners close it through
        // popup, so both names must point at one window.
        rowMenu = popup;
        // set the listeners on the options
        Button msgBtn = (Button) menuView.findViewById(R.id.messageBtn);
        // Each listener keeps this table and reads selected only when tapped, so it acts on
        // whichever row is selected at that moment.
        msgBtn.setOnClickListener(new MessageClickListener(this));
        Button skypeVoiceBtn = (Button) menuView.findViewById(R.id.skypeVoiceBtn);
        skypeVoiceBtn.setOnClickListener(new SkypeVoiceClickListener(this));
        Button skypeVideoBtn = (Button) menuView.findViewById(R.id.skypeVideoBtn);
        skypeVideoBtn.setOnClickListener(new SkypeVideoClickListener(this));
        Button backBtn = (Button) menuView.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new BackClickListener(this));
    }
    /**
     * Package-visible so the popup listeners in this package can dismiss it.
     */
    private LayoutInflater inflater;
	private View menuView;
    PopupWindow popup;
    
    /**
     * Passes data through static fields of ViewOfferActivity rather than intent extras, so they
     * are set before startActivity, and a later call overwrites them. A transport route gets its
     * loaded flag reset to false first.
     */
    public static void openOffer(Context context,Booking request,Order order) {
		Intent intent = new Intent(context,ViewOfferActivity.class);
		ViewOfferActivity.request = request;
		ViewOfferActivity.selectedOffer = order;
		if (order.transportRoute != null)
			order.transportRoute.loaded = false;
		context.startActivity(intent);
    }
    @Override
    public String getCellText(int row, int column)
    {
    	String text = null;
    	if (row == 0) {
    		// Row 0 returns header labels; a column outside 0..3 gives null.
    		if (column >= 0 && column < headers.length)
    			text = headers[column];
    	} else {
    		row--;
    		Order order = items.get(row);
    		int offerStatus = order.offerStatus;
    		switch (column) {
			case 0:
				{
					// Column 0 yields the first photo's file name, or null when the order has no
					// product or no photos.
					boolean hasImage = order.product != null && order.product.photos.size() > 0;
					if (hasImage) {
						text = order.product.photos.get(0).getFileName();
					}
				}
				break;
			case 1:
				{
					// Name preference is place result name, then product text, then fullName; a
					// transport route name overrides all of them.
					String txt = order.hasPlaceResult() ? order.placeResult.name :
								(order.product != null ? order.product.toString() : order.fullName);
					if (order.transportRoute != null)
						txt = order.transportRoute.routeName;
					text = txt;
				}
				break;
			case 2:
				{
					// Distance is rounded to a whole number and taken from the place result when
					// there is one. A place result cell still shows only its rating.
					String distanceText = String.valueOf(Math.round(order.hasPlaceResult() ? order.placeResult.distance : order.lineDistance));
					if (order.hasPlaceResult())
						text = "*"+String.valueOf(order.placeResult.rating);
					else {
						float rateTimes = order.rateTimes;
						float starsCount = order.starsCount;
						// Average to one decimal: 9 stars over 2 ratings gives round(45.0)/10 =
						// 4.5; zero ratings shows No.
						String ratingTxt = rateTimes == 0 ? "No" : 
								String.valueOf(Math.round(starsCount * 10.0/rateTimes) / 10d);
						// Offer status 1 through 4 counts as reserved; values below 1 or 5 and
						// above do not.
						boolean reserved = offerStatus > 0 && offerStatus < 5;
						text = distanceText+"\n*"+ratingTxt+"\n"+(reserved ? "Yes" : "No");
					}
				}
				break;
			case 3:
				{
					String txt = "";
					// Place results get an empty price cell, while products matched by no branch
					// below get null.
					if  (order.hasPlaceResult()) 
						 txt = "";
					else if (order.product instanceof TurnService) {
						txt = formatRounded(order.product.fareDailyRate)+"/d\n"+formatRounded(order.product.fareMonthlyRate)+"/m\n"+formatRounded(order.product.fareYearlyRate)+"/y";
					} else if (order.product instanceof Property) {
						Property property = (Property) order.product;
						String[] labels = {"rent","sale"};
						double[] baseFares = property.getBaseFares();
						// rentTimeUnit indexes the base fares, and rent-to-own adds rtoPercent
						// before multiplying by rentTime: a fare of 100 at 10 percent with
						// rentTime 3 gives (100+10)*3 = 330.
						double fareAmount = baseFares[order.rentTimeUnit];
						if (order.rentToOwn)
							fareAmount += (property.rtoPercent*fareAmount/100);
						fareAmount *= order.rentTime;
						String rent = formatRounded(fareAmount);
						// Sale is element 0 of the price breakdown and is shown without a label.
						String sale = formatRounded(property.getPriceBreakdown()[0]);
						String[] amounts = {rent,sale};
						// Fixed order is rent then sale, each on its own line and only when that
						// mode is offered; if neither is offered, the text stays empty.
						for (int i=0; i <2; i++) {
							switch (i) {
							case 0: 
								if (property.forRent) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += labels[i]+": "+amounts[i];
								}
								break;
							case 1: 
								if (property.forSale) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += amounts[i];
								}
								break;
							}
						}
					} else if (order.product instanceof Store) {
						Store property = (Store) order.product;
						SlotClass roomType = property.roomClasses.size() > 0 ? property.roomClasses.get(0) : null;
						double[] baseFares = property.getBaseFares();
						double fareAmount = baseFares[order.rentTimeUnit];
						if (order.rentToOwn)
							fareAmount += (property.rtoPercent*fareAmount/100);
						fareAmount *= order.rentTime;
						String rent = formatRounded(fareAmount);
						String sale = formatRounded(property.getPriceBreakdown()[0]);
						String[] labels = {"rent","sale"};
						String[] amounts = {rent,sale};
						for (int i=0; i <2; i++) {
							switch (i) {
							case 0: 
								if (property.forRent) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += labels[i]+": "+amounts[i];
								}
								break;
							case 1: 
								if (property.forSale) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += amounts[i];
								}
								break;
							}
						}
					} else if (order.product instanceof Vehicle) {
						Vehicle property = (Vehicle) order.product;
						// Below offer status 3 the hire figure is firstKmFare() divided by 1E06,
						// otherwise it is costUsd; either is rounded to one decimal, so 12.34
						// becomes 12.3.
						double fareAmount = offerStatus < 3 ? property.firstKmFare()/1E06 : order.costUsd;
						String hire = String.valueOf(Math.round(fareAmount * 10)/10d);
						String book = "";
						// Only land vehicles get a book amount: the first slot class's
						// farePerTurn, or the maintenance fee plus the deposit when there are no
						// slot classes.
						if  (property.isLandVehicle()) {
							if  (property.roomClasses.size() > 0) {
								SlotClass roomType = property.roomClasses.get(0);
								book = formatRounded(roomType.farePerTurn);
							} else 
								book = formatRounded(property.maintenanceFee+property.depositAmount);
						}
						double[] baseFares = property.getBaseFares();
						// with a driver the fare table replaces the base fare; the rent-to-own share stays on the base fare
						double[] fares = baseFares;
						if (order.rentDriver)
							fares = property.getFareTable();
						// Example: driver fare 150, base fare 100, 10 percent rto and rentTime 2
						// give (150+10)*2 = 320.
						double fareAmount2 = fares[order.rentTimeUnit];
						if (order.rentToOwn)
							fareAmount2 += (property.rtoPercent*baseFares[order.rentTimeUnit]/100);
						fareAmount2 *= order.rentTime;
						String rent = formatRounded(fareAmount2);
						String sale = formatRounded(property.getPriceBreakdown()[0]);
						if (property.isLandVehicle()) {
							if (!txt.isEmpty())
								txt += "\n";
							txt += "book: "+book;
						}
						if (property.forRent) {
							if (!txt.isEmpty())
								txt += "\n";
							txt += "rent: "+rent;
						}
						// Sale is listed only for a fixed-price vehicle offered for sale; a
						// negotiable one shows the hire figure instead.
						if  (!property.negotiable && property.forSale) {
							if (!txt.isEmpty())
								txt += "\n";
							txt += sale;
						} else if (property.negotiable)
							txt += "hire: "+hire;
					} else if (order.product instanceof Accommodation) {
						Accommodation property = (Accommodation) order.product;
						SlotClass roomType = property.roomClasses.size() > 0 ? property.roomClasses.get(0) : null;
						// The book amount is the first slot class's daily fare, or empty when
						// there is none.
						String book = roomType != null ? formatRounded(roomType.fareDaily) : "";
						String[] labels = {"book","rent","sale",};
						double[] baseFares = property.getBaseFares();
						double fareAmount = baseFares[order.rentTimeUnit];
						if (order.rentToOwn)
							fareAmount += (property.rtoPercent*fareAmount/100);
						fareAmount *= order.rentTime;
						String rent = formatRounded(fareAmount);
						String sale = formatRounded(property.getPriceBreakdown()[0]);
						String[] amounts = {book,rent,sale,};
						for (int i=0; i <3; i++) {
							switch (i) {
							case 0: 
								// Book comes first, so it assigns rather than appends; rent and
								// sale follow on new lines.
								if (property.forBook)
									txt = labels[i]+": "+amounts[i];
								break;
							case 1: 
								if (property.forRent) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += labels[i]+": "+amounts[i];
								}
								break;
							case 2: 
								if (property.forSale) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += amounts[i];
								}
								break;
							}
						}
					} else if (order.product instanceof Facility) {
						Facility property = (Facility) order.product;
						SlotClass roomType = property.roomClasses.size() > 0 ? property.roomClasses.get(0) : null;
						// Facility uses the first slot class's hourly fare for book and otherwise
						// follows the Accommodation layout.
						String book = roomType != null ? formatRounded(roomType.fareHourly) : "";
						String[] labels = {"book","rent","sale",};
						double[] baseFares = property.getBaseFares();
						double fareAmount = baseFares[order.rentTimeUnit];
						if (order.rentToOwn)
							fareAmount += (property.rtoPercent*fareAmount/100);
						fareAmount *= order.rentTime;
						String rent = formatRounded(fareAmount);
						String sale = formatRounded(property.getPriceBreakdown()[0]);
						String[] amounts = {book,rent,sale};
						for (int i=0; i <3; i++) {
							switch (i) {
							case 0: 
								if (property.forBook)
									txt = labels[i]+": "+amounts[i];
								break;
							case 1: 
								if (property.forRent) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += labels[i]+": "+amounts[i];
								}
								break;
							case 2: 
								if (property.forSale) {
									if (!txt.isEmpty())
										txt += "\n";
									txt += amounts[i];
								}
								break;
							}
						}
					} else
						txt = null;
					text = txt;
				}
				break;
    		}
    	}
    	return text;
    }
    @Override
    public void onItemClicked(Order order) {
	    // The first click on a place result marks it hidden and fetches details, and the callback
	    // then opens the offer; a later click opens it directly. The booking comes from selected,
	    // and the callback writes into selected, so selected must be the clicked order.
	    if (order.hasPlaceResult()) {
	    	if (order.placeResult.hidden) {
		    	openOffer(activity,((Order) selected).booking,order);
	    	} else {
		    	order.placeResult.hidden = true;
		    	MapsHelper.fetchPlaceDetails(activity,order.placeResult.placeId,new PlaceDetailsCallback(this));
	    	}
	    } else {
			openOffer(activity,((Order) selected).booking,((Order) selected));
	    }
    }
}
