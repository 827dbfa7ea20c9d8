/*
 * Runs the driver picker. When the picker shows, it builds a table adapter and requests the person
 * list, and DriverResponseHandler feeds the returned JSON back through loadDrivers. On confirm the
 * selected user's id is written into the receiver field of the dialog given to the constructor,
 * and canDismiss keeps the picker open until a row is selected.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvevia.world.model.User;
import com.dorvevia.world.provider.adapter.ContactTableAdapter;
import com.dorvevia.world.provider.adapter.DriverTableAdapter;
import com.dorvevia.world.provider.adapter.TypeFourList;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.json.JSONException;

/**
 * Dialog type that is used to choose one of the drivers associated with the user
 */
class DriverSelectDialog extends DialogCallbacks {
    private ApiCallback driverRequest;
    /**
     * The receiver dialog whose field is filled on confirm, distinct from the picker dialog passed
     * to the callback methods.
     */
    private final AlertDialog dialog;
    final WalletActivity wallet;
    private TypeFourList selectedDriver;
    private ContactTableAdapter driverList;

    DriverSelectDialog(WalletActivity activity, AlertDialog dialog) {
        this.wallet = activity;
        this.dialog = dialog;
        driverRequest = new DriverResponseHandler(this, activity);
    }

    /**
     * Parses the response into a TypeFourList and shows it in the table; malformed JSON leaves the
     * table unchanged and shows the exception in a long toast.
     */
    void loadDrivers(String data) {
        try {
            selectedDriver = new TypeFourList(data);
            // driverList is created in onDialogShown before the request is sent, so it exists by
            // the time a response reaches here.
            driverList.setItems(selectedDriver, false);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(wallet.getApplicationContext(), e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDialogShown(AlertDialog findDriverDialog) {
        TableFixHeaders driversTable = (TableFixHeaders) findDriverDialog.findViewById(R.id.driversTable);
        driverList = new DriverTableAdapter(wallet, false, driversTable);
        // The request code 0 is not inspected by DriverResponseHandler; only the status code
        // matters.
        NetworkUtils.requestUrl(driverRequest, "https://backend.example/client/getPersons.php", 0);
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        User t = (User) driverList.getSelected();
        // this.dialog is the receiver dialog, not the picker passed in as the parameter;
        // canDismiss has already ensured a selection exists.
        EditText receiverEditView = (EditText) this.dialog.findViewById(R.id.receiverEditText);
        receiverEditView.setText(String.valueOf(t.userId));
    }

    @Override
    public boolean canDismiss(AlertDialog dialog) {
        boolean noDriver = ((User) driverList.getSelected() == null);
        if (noDriver) {
            Toast.makeText(wallet.getApplicationContext(), wallet.getString(R.string.select_driver), Toast.LENGTH_SHORT).show();
        }
        return !noDriver;
    }
}
