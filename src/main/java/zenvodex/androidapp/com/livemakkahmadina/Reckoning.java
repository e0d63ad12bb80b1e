/*
 * Runs the in-app support payment screen. It shows a thank-you note and connects a Play Billing
 * client. If the launching intent sets the boolean extra "query", it checks past purchases at
 * once; otherwise it opens a dialog where the user picks a support amount. Results from
 * onPurchasesUpdated and from queryPurchases both go to handlePurchase, which acknowledges new
 * purchases, turns ads off in AppPrefs for acknowledged ones, or tells the user a payment is
 * pending. The fields are public, and the listener classes from app.listeners each receive this
 * activity.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.listeners.AppPrefs;
import app.listeners.CloseActivityListener;
import app.listeners.DialogButtonsInitializer;
import app.listeners.NoOpValueChangeListener;
import app.listeners.PaymentCallback;
import app.listeners.ReckoningClickListener;
import app.listeners.ReckoningHolder;

import java.util.List;
import java.util.Objects;

public class Reckoning extends AppCompatActivity implements PurchasesUpdatedListener {

    public Button payButton;
    public Button dismissButton;
    public TextView thanksNote;
    public AppPrefs appPrefs;
    public BillingClient billingClient;
    /**
     * This class never assigns this list; queryPurchases processes whatever it holds when called.
     */
    public List<Purchase> purchases;
    /**
     * True only while the "Connecting.." progress dialog opened in onCreate is up, so
     * showSupportDialog dismisses that dialog once and never one it did not open.
     */
    public Boolean connecting= false;
    public ProgressDialog progressDialog=null;
    public AlertDialog supportDialog;
    public NumberPicker amountPicker;
    /**
     * Set once the restart alert has been shown, so handlePurchase shows it at most once per
     * activity instance even when several purchases qualify.
     */
    public Boolean adsRemoved=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPrefs=AppPrefs.getInstance(getApplicationContext());
        setContentView(R.layout.reckoning);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.support_us_id));

        dismissButton=findViewById(R.id.dismiss);
        payButton=findViewById(R.id.pay);
        thanksNote=findViewById(R.id.thanks_note);
        // The resource may hold HTML, so it is parsed to styled text and then flattened with
        // toString, which drops the styling; the placeholder PP is then replaced with the app
        // name. API 24 and above use the overload with flags, and older versions only have the
        // one-argument form.
        String tmpNote=this.getResources().getString(R.string.thankyounote);
        Spanned note;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            note = Html.fromHtml(tmpNote, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        } else {
            note = Html.fromHtml(tmpNote);
        }
        String str = note.toString().replace("PP",this.getResources().getString(R.string.app_name));
        thanksNote.setText(str);
        dismissButton.setOnClickListener( new CloseActivityListener(this));
        payButton.setOnClickListener(new ReckoningClickListener(this));
        // The billing library requires enablePendingPurchases before build. This activity is the
        // PurchasesUpdatedListener, so purchase flows started with this client report to
        // onPurchasesUpdated.
        billingClient=BillingClient.newBuilder(Reckoning.this)
                .setListener(Reckoning.this).enablePendingPurchases().build();
        // Setup runs asynchronously and its result is only reported as a toast, either the OK
        // message or the library's debug message.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Toast.makeText(getApplicationContext(),(
                        billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK)?
                        "Secure connection established":"Error "+billingResult.getDebugMessage(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // With the query extra the screen only checks existing purchases. Otherwise it shows the
        // progress dialog and then the amount picker, which also queries.
        if(getIntent().getBooleanExtra("query",false)) {
            queryPurchases();
        }else{
            connecting = true;
            progressDialog=ProgressDialog.show(new ContextThemeWrapper(this,R.style.Theme_AppCompat_Light), "Connecting..", null,true);
            showSupportDialog();
        }
    }

    /**
     * Builds the amount dialog from scratch on each call, stores it in supportDialog so
     * onPurchasesUpdated can close it, and finishes by checking existing purchases.
     */
    public final void showSupportDialog(){
        if(progressDialog!=null && connecting){
            progressDialog.dismiss();
            connecting=false;
        }
        String[] amounts = new String[]{"2$","3$","5$",
                "10$","25$","50$","100$","200$","300$","400$"};

        final AlertDialog.Builder groupBuilder = new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this,R.style.alert_style));
        groupBuilder.setTitle("Financial Support");
        groupBuilder.setMessage("Note:\n1.This option being added on users requests if they may support the app and the developers."+
                "\n2.Ad serving will be removed automatically if any of the support amount is given." +
                "\n3.Zakah amount not applicable here, click Zakah Guide for more understanding.");

        // Picker values run from 1 to 10 and index the ten labels from position zero, so the
        // starting value 3 shows "5$". With wrapping off the wheel stops at "2$" and "400$", and
        // blocking descendant focus keeps the number from being typed in.
        amountPicker = new NumberPicker(new androidx.appcompat.view.ContextThemeWrapper(this,R.style.alert_style));
        amountPicker.setMaxValue(10);
        amountPicker.setMinValue(1);
        amountPicker.setValue(3);
        amountPicker.setDisplayedValues(amounts);
        amountPicker.setWrapSelectorWheel(false);
        amountPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        amountPicker.setOnValueChangedListener(NoOpValueChangeListener.INSTANCE);

        groupBuilder.setView(amountPicker);
        // The buttons are created without listeners; DialogButtonsInitializer is given this
        // activity when the dialog is shown.
        groupBuilder.setNeutralButton("Zakah Guide", null);
        groupBuilder.setPositiveButton("Pay",null);
        groupBuilder.setNegativeButton("Dismiss", null);
        groupBuilder.setCancelable(false);
        supportDialog=groupBuilder.create();
        supportDialog.setOnShowListener(new DialogButtonsInitializer(this));
        supportDialog.show();
        // getButton only returns the buttons once show has created them, so the colouring has to
        // come after show.
        supportDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.pink_color));
        supportDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.pink_color));
        supportDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.pink_color));
        // Querying here lets an earlier payment be recognised as soon as the picker opens.
        queryPurchases();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (int i=0 ; i<purchases.size(); i++) {
                handlePurchase(purchases.get(i));
            }
        } else {
            if (supportDialog.isShowing()) {
                supportDialog.dismiss();
            }
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    appPrefs.showAlert(Reckoning.this,
                            null, "Payment session is cancelled.");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    appPrefs.showAlert(Reckoning.this,
                            null, "Service unavailable, your internet connection maybe slow. Please try again");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    appPrefs.showAlert(Reckoning.this,
                            null, "Service disconnected. Please try again.");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    appPrefs.showAlert(Reckoning.this,
                            null, "You have already donated that amount. You may chose different " +
                                    "amount. If payment is pending kindly wait for confirmation from Google.");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    appPrefs.showAlert(Reckoning.this,
                            null, "Payment session is time out, please try again.");
                    break;
                default:
                    appPrefs.showAlert(Reckoning.this,
                            null, "Payment failed with error: "+billingResult.getResponseCode());
            }
        }
    }

    /**
     * Only PURCHASED, PENDING and UNSPECIFIED_STATE are handled; any other state does nothing. A
     * purchased item that is not yet acknowledged is acknowledged with a PaymentCallback built on
     * this activity.
     */
    public final void handlePurchase(final Purchase purchase) {
        if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgeParams, new PaymentCallback(this));
            } else {
                // already acknowledged: switch ad serving off
                SharedPreferences.Editor editor = appPrefs.prefs.edit();
                editor.putBoolean(appPrefs.showAdsKey, false);
                editor.apply();
            }
            // isAcknowledged is read again from the same Purchase, so this alert covers purchases
            // that arrived already acknowledged, and only while the launch count is below 2.
            if(purchase.isAcknowledged() && !adsRemoved &&
                    appPrefs.getLaunchCount()<2){
                appPrefs.showAlert(Reckoning.this,
                        null,"We have detected earlier support amount given to us. Kindly restart the App to remove Ads.");
                adsRemoved=true;
            }
        }else if(purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
            appPrefs.showAlert(Reckoning.this,"Pending Confirmation",
                    "Thank you for your financial support. However we couldn't acknowledge payment " +
                            "with Google. Kindly wait, confirmation will be sent by Google within 48Hrs.\n" +
                            "Order ID: "+purchase.getOrderId());
        }else if(purchase.getPurchaseState()==Purchase.PurchaseState.UNSPECIFIED_STATE){
            appPrefs.showAlert(Reckoning.this,"Payment Info",
                    "Thank you for your financial support. However we couldn't acknowledge payment " +
                            "with Google. Please check your Google account for payment status.");
        }
    }
    /**
     * The async query's results go to a ReckoningHolder built with this activity. The loop below
     * only handles the list already in the purchases field at call time, and it skips a null or
     * empty list.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new ReckoningHolder(this));
        if(purchases!=null && purchases.size()>0) {
            for (int i=0;i<purchases.size();i++) {
                handlePurchase(purchases.get(i));
            }
        }
    }

}
