/*
 * Fixed-header table of PayoutItem rows showing each item's endingIn and expired values. A row
 * click first records the item as selected in the base adapter, then opens a numeric edit dialog
 * whose result goes to the DialogCallbacks parent.
 */
package com.dorvevia.world.view;

import android.app.Activity;
import android.text.InputType;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.payout.model.PayoutItem;

// Table of deposit options; clicking a row asks for the amount to deposit.
public class DepositTableView extends TableAdapterBase<PayoutItem> {
	
	private DialogCallbacks parent;
	
	public DepositTableView(Activity activity, DialogCallbacks parent, TableFixHeaders tableView) {
		// 48 and 48 are the header and cell heights in dp; clickSelects defaults to true, so row
		// clicks reach onItemClicked.
		super(activity, tableView, 48, 48);
		this.parent = parent;
   		headers = new String[] { "ending in", "expired" };
   		columnWidths = new int[] { 120, 120 };
		setItems(items, true);
	}
	
	@Override
	public String getCellText(int row, int column) {
		String text = null;
		if (row == 0) {
			text = headers[column];
		} else {
			// Row 0 is the header, so data row n maps to items[n - 1]; an unknown column leaves
			// the text null.
			PayoutItem item = items.get(row - 1);
			switch (column) {
			case 0: text = item.endingIn; break;
			case 1: text = item.expired; break;
			}
		}
		return text;
	}

	@Override
	public void onItemClicked(PayoutItem item) {
		showDepositDialog();
	}
	
	public void showDepositDialog() {
		if (selected == null) 
			return;
		AppUtils.showEditDialog(activity, "Deposit use " + ((PayoutItem)selected).endingIn, 
				"Enter amount to deposit (min 10)",
				InputType.TYPE_CLASS_NUMBER, "10", parent);
	}
	
}
