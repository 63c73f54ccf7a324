/*
 * Android activity that collects payment input for a data plan or top-up and submits it through
 * the Despatcher singleton, in one of three modes chosen by the "mode" intent extra: card details,
 * passcode or voucher code. onCreate reads the intent extras before initView, because initView
 * needs the mode and the costs to fill the cost summary and to inflate the matching input layout
 * into two containers. Pressing the pay button validates the current mode's fields, sends the
 * stored address first when it is not yet saved, shows a progress dialog and issues the purchase
 * request with mHandleResponse as the callback. That callback runs on the main looper and opens
 * PaymentSuccess or PaymentFailure and finishes, or shows an error alert when the code is not 200.
 */
package com.garranex.datax.ui.activities.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;
import android.util.Log;

import com.garranex.datax.Logger.Logger;
import com.garranex.datax.R;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.controller.HandleResponseRecieved;
import com.garranex.datax.controller.utility.CardType;
import com.garranex.datax.controller.utility.Utils;
import com.garranex.datax.model.rest.PlansAndTopUps;
import com.garranex.datax.model.security.Encrypter;
import com.garranex.datax.model.security.EncrypterException;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;
import com.garranex.datax.ui.activities.customfonts.CustomAlertMessageDialog;
import com.garranex.datax.ui.activities.customfonts.CustomNoInternetDialog;
import com.garranex.datax.ui.activities.customfonts.CustomProgressDialog;
import com.garranex.datax.ui.activities.customfonts.MonthYearPicker;
import com.garranex.datax.ui.activities.customfonts.customFontButtonView;
import com.garranex.datax.ui.activities.customfonts.customFontEdtTxtView;
import com.garranex.datax.ui.activities.customfonts.customFontTxtView;
import com.garranex.datax.ui.activities.signup.ForgotPasswordActivity;
import com.garranex.datax.ui.activities.verification.CustomDialog;

import java.text.DecimalFormat;
import java.util.Date;

public class PaymentProcess extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = PaymentProcess.class.getSimpleName();

	private customFontButtonView btnPay;
	private Context mContext;
	private customFontEdtTxtView etCardNumber, etPasscode, etCardHolderName, etCvc, paymentVoucher;
	private Button etExpiryMMyy;
	private PlansAndTopUps mPlansAndTopUps;
	private ToggleButton chkSaveCard;
	private customFontTxtView tvSaveCardMsg, tvTotalCost, tvLocalCost;
	private ViewGroup rlTotalPaySummary, rlPaymentProcess;
	private Despatcher mDespatcher;
	private HandleResponseRecieved mHandleResponse, updateUserAddressResponse;
	/**
	 * Holds the progress dialog made by showDialog; cancelDialog cancels and clears it, and
	 * onDestroy cancels it if it is still set.
	 */
	private CustomProgressDialog dialog = null;
	private MonthYearPicker mMonthYearPicker;
	private View viewTotalPaySummary, viewCardDetails, viewPassCode, viewVoucherCode;
	/**
	 * Only cType starts as ""; it stays "" until a brand is detected, and saveCardDetails then
	 * reports the card as "unknown". strExpiryYear is set only by the month-year picker.
	 */
	private String mode, planPurchaseID, planId, strCardNum, strCVC, strCardHolderName, strExpiryMonth, strExpiryYear, cType = "";
	private CardType c;
	private ImageView cardType;
	private String addressLine1, addressLine2, city, state, zip, country;
	private DataXSharedPreferences mDataXSharedPreferences;
	/**
	 * When false, every pay attempt in any mode also sends the stored address with
	 * updateUserAddress.
	 */
	private boolean isAddrSaved = false;
    /**
     * totalCost is shown with operatorCurrencyCode and userCost with userCurrencySym; both default
     * to 0 when the extras are absent.
     */
    private double totalCost = 0;
    private String operatorCurrencyCode = "";
    private String userCurrencySym;
	private double userCost = 0;
	private boolean isBuyPlan = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_payment_process);
        // These extras must be read before initView runs. A null mode would make its String switch
        // throw NullPointerException.
        Intent i = getIntent();
        if(i!=null) {
            planId = i.getStringExtra("id");
            totalCost = i.getDoubleExtra("total_cost",0);
            mode = i.getStringExtra("mode");
            isAddrSaved = i.getBooleanExtra("is_address_saved", false);
            planPurchaseID = getIntent().getStringExtra("myPlanPurchaseId");
            userCurrencySym = getIntent().getStringExtra("user_currency_symbol");
            userCost = getIntent().getDoubleExtra("user_cost",0);
            operatorCurrencyCode = getIntent().getStringExtra("pt_currencycode");
			isBuyPlan = getIntent().getBooleanExtra("buy_plan", true);
        }
		mContext = this;
		initView();

		// Despatcher may deliver this callback off the main thread, so the work is posted to a
		// Handler on the main looper before it touches dialogs or starts activities.
		mHandleResponse = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(final int responseCode, final Bundle resultData) {
				final int responsCode = responseCode;
				final Bundle lresultData = resultData;

				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {
					           @Override
					           public void run() {
									   String resultStatus = lresultData.getString("result_status");
									   String errorMsg = null;
									   // The optional "code" entry carries the error text, which
									   // is forwarded to PaymentFailure as the "error" extra; if
									   // it is absent, null is forwarded.
									   if (lresultData.containsKey("code")) {
										   errorMsg = lresultData.getString("code");
									   }
									   if (responsCode == 200) {
										   if (resultStatus.equals("success")) {
											   // On success, the receivers are restarted and the
											   // card is saved if the toggle is on. PaymentSuccess
											   // then gets the purchase id, plan id, mode and
											   // buy_plan flag, and the progress dialog is closed
											   // before finish.
											   Utils.registerAndStartRecievers(PaymentProcess.this, true);
											   saveCardDetails();
											   Intent intent = new Intent(PaymentProcess.this, PaymentSuccess.class);
											   intent.putExtra("myPlanPurchaseId", planPurchaseID);
											   intent.putExtra("id", planId);
											   intent.putExtra("mode", mode);
											   intent.putExtra("buy_plan", isBuyPlan);
											   startActivity(intent);
											   cancelDialog();
											   finish();
										   } else {
											   // This resets the refresh_my_plans flag that onClick
											   // set to true just before the request.
											   DataXSharedPreferences.getDataXSharedPreferences(mContext).savePreference("refresh_my_plans", false);
											   Intent intent = new Intent(PaymentProcess.this, PaymentFailure.class);
											   intent.putExtra("error", errorMsg);
											   intent.putExtra("mode", mode);
											   intent.putExtra("buy_plan", isBuyPlan);
											   startActivity(intent);
											   cancelDialog();
											   finish();
										   }

									   } else {
											// A non-200 response keeps this activity open so the
											// user can retry after the alert.
											dialog.cancel();
											showErrorAlert();
										}

				           }
				});
			}
		};

		// Only logs result_status on a 200 response; its outcome has no effect on the purchase
		// flow.
		updateUserAddressResponse = new HandleResponseRecieved() {
			@Override
			public void responseRecieved(int responseCode, final Bundle resultData) {
				final int responsCode = responseCode;
				Handler mHandler = new Handler(getMainLooper());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
					if(responsCode == 200) {
						Logger.d(TAG, resultData.getString("result_status"));
					}
					}
				});
			}
		};

	}

	/**
	 * Picks the no-internet texts when there is no connection and the general error texts
	 * otherwise; the dialog's OK button just dismisses it.
	 */
	private void showErrorAlert() {
		String query;
		String header;
		if (!Utils.isConnectedToInternet(mContext)) {
			query = getResources().getString(R.string.no_internet_error_msg);
			header = getResources().getString(R.string.no_internet_error_header);
		} else {
			query = getResources().getString(R.string.general_error_msg);
			header = getResources().getString(R.string.general_error_header);
		}
		final CustomAlertMessageDialog custom_dialog = new CustomAlertMessageDialog(mContext, header, query, CustomAlertMessageDialog.NotificationMode.INFO);
		custom_dialog.show();
		final Button btnOkay = (Button) custom_dialog.findViewById(R.id.btn_okay);
		btnOkay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				custom_dialog.cancel();
			}
		});
	}

	private void initView() {

		// The address fields are read once here so that any pay attempt can resend them when
		// isAddrSaved is false.
		mDataXSharedPreferences = DataXSharedPreferences.getDataXSharedPreferences(this);
		addressLine1 = mDataXSharedPreferences.readStringPreference("address_line1");
		addressLine2 = mDataXSharedPreferences.readStringPreference("address_line2");
		city = mDataXSharedPreferences.readStringPreference("city");
		state = mDataXSharedPreferences.readStringPreference("state");
		zip = mDataXSharedPreferences.readStringPreference("zipCode");
		country = mDataXSharedPreferences.readStringPreference("country_name");

		mDespatcher = Despatcher.getmDespatcher(getApplicationContext());

		btnPay = (customFontButtonView) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(this);
		rlTotalPaySummary = (ViewGroup) findViewById(R.id.rl_total_pay_summary);
		rlPaymentProcess = (ViewGroup) findViewById(R.id.rl_payment_process);

		// Inflated with attachToRoot false, so nothing is shown until setViews clears the
		// containers and adds the right views.
		viewTotalPaySummary = LayoutInflater.from(mContext).inflate(R.layout.item_layout_total_summary, rlTotalPaySummary, false);
		viewCardDetails = LayoutInflater.from(mContext).inflate(R.layout.item_layout_payment_card_details, rlPaymentProcess, false);
		viewPassCode = LayoutInflater.from(mContext).inflate(R.layout.item_layout_passcode_payment, rlPaymentProcess, false);
		viewVoucherCode = LayoutInflater.from(mContext).inflate(R.layout.item_voucher, rlPaymentProcess, false);
		tvTotalCost = (customFontTxtView) viewTotalPaySummary.findViewById(R.id.tv_pay_total_cost);
		tvLocalCost = (customFontTxtView) viewTotalPaySummary.findViewById(R.id.tv_pay_local_cost);

		// "#0.00" always gives two decimals. For example, symbol "$" with userCost 5 shows
		// "$5.00", and code "EUR" with totalCost 4.5 shows "EUR 4.50" (the code gets a space, the
		// symbol does not).
		DecimalFormat df = new DecimalFormat("#0.00");
		tvTotalCost.setText(userCurrencySym+  df.format(userCost));
		tvLocalCost.setText(operatorCurrencyCode+ " "+ df.format(totalCost));

		// Only the current mode's fields are looked up; the other modes' fields stay null, so
		// later code may only touch the fields of the active mode. An unknown mode initialises
		// nothing.
		switch (mode) {
			case "mode_card_details":
				initCardDetailsViews();
				break;
			case "mode_passcode":
				initPasscodeViews();
				break;
			case "mode_voucher_code":
				initVoucherCodeViews();
				break;
		}
		setViews();
	}

	private void initPasscodeViews() {
		etPasscode = (customFontEdtTxtView) viewPassCode.findViewById(R.id.et_payment_password);
	}

	private void initVoucherCodeViews(){
		paymentVoucher = (customFontEdtTxtView) viewVoucherCode.findViewById(R.id.et_payment_voucher);
	}

	private void initCardDetailsViews() {
		etCardHolderName = (customFontEdtTxtView) viewCardDetails.findViewById(R.id.et_name_on_the_card);
		etCardNumber = (customFontEdtTxtView) viewCardDetails.findViewById(R.id.et_card_number_one);
		cardType = (ImageView) viewCardDetails.findViewById(R.id.card_type);
		etExpiryMMyy = (Button) viewCardDetails.findViewById(R.id.et_expiry_date);
		etCvc = (customFontEdtTxtView) viewCardDetails.findViewById(R.id.et_cvc);
		chkSaveCard = (ToggleButton) viewCardDetails.findViewById(R.id.chkbx_remember_card);
		tvSaveCardMsg = (customFontTxtView) viewCardDetails.findViewById(R.id.txt_savecard_msg);
		// LinkMovementMethod is needed for links inside the save-card message to respond to taps.
		tvSaveCardMsg.setMovementMethod(LinkMovementMethod.getInstance());
		tvSaveCardMsg.setLinksClickable(true);

		Spannable wordtoSpan = new SpannableString(tvSaveCardMsg.getText());
		// Colours characters 118 through 123 (the end index is exclusive). The message text must
		// be at least 124 characters long, or setSpan throws IndexOutOfBoundsException.
		wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.submit_green)), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvSaveCardMsg.setText(wordtoSpan);

		mMonthYearPicker = new MonthYearPicker(this);
		// The label shows the month name, the forward_slash string and the last two digits of the
		// year, so 2027 shows as "27". onClick later rereads strExpiryMonth from this label and
		// uses its first two characters.
		mMonthYearPicker.build(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				strExpiryYear = "" + mMonthYearPicker.getSelectedYear();
				etExpiryMMyy.setText(mMonthYearPicker.getSelectedMonthName() + getResources().getString(R.string.forward_slash) + strExpiryYear.substring(2));
				etExpiryMMyy.setTextColor(getResources().getColor(R.color.datax_light_black));
				strExpiryMonth = mMonthYearPicker.getSelectedMonthName();
			}
		}, null);

		// Reformats the card number into space-separated groups as the user types and shows the
		// detected brand icon.
		etCardNumber.addTextChangedListener(new TextWatcher() {
			private boolean spaceDeleted;
			// Brand code: 1 American Express, 2 Visa, 3 Mastercard, 4 Diners Club, and 0 after the
			// text is cleared. Only 1 and 4 pick a grouping in afterTextChanged.
			int i = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// Remembers whether the removed text was exactly one space. Otherwise reformatting
				// would put the space straight back and leave the cursor after it.
				CharSequence charDeleted = s.subSequence(start, start + count);
				spaceDeleted = " ".equals(charDeleted.toString());
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Detection runs on every change. A result matching none of the four brands keeps
				// the previous i, cType and icon, and Diners Club hides the icon while keeping its
				// space in the layout.
				c = CardType.detect(s.toString());
				Logger.d(TAG, "CARD TYPE is" + String.valueOf(c));
				if (c == CardType.AMERICAN_EXPRESS) {
					i = 1;
					cType = "american express";
					cardType.setVisibility(View.VISIBLE);
					cardType.setImageResource(R.drawable.pgw_americanexpress);
				} else if (c == CardType.VISA) {
					i = 2;
					cType = "visa";
					cardType.setVisibility(View.VISIBLE);
					cardType.setImageResource(R.drawable.pgw_visa);
				} else if (c == CardType.MASTERCARD) {
					i = 3;
					cType = "mc";
					cardType.setVisibility(View.VISIBLE);
					cardType.setImageResource(R.drawable.pgw_mastercard);
				} else if (c == CardType.DINERS_CLUB) {
					i = 4;
					cType = "diners_club";
					cardType.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text removes the icon from the layout and resets the brand code.
				if (s.length() == 0) {
					cardType.setVisibility(View.GONE);
					i = 0;
				}
				int cursorPosition;
				// Branches are tried in order and each needs more than three characters. American
				// Express allows 17 characters (15 digits, 2 spaces, grouped 4-6-5). A leading 4
				// or 5 allows 19 (16 digits, 3 spaces). Diners Club allows 16 with the 4-6
				// grouping. Anything else falls back to groups of four.
				if (etCardNumber.getText().length() > 3 && i == 1) {
					etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
					// The watcher is detached while setText rewrites the field, so the rewrite
					// does not re-enter afterTextChanged; it is reattached afterwards.
					etCardNumber.removeTextChangedListener(this);
					cursorPosition = etCardNumber.getSelectionStart();
					String withSpaces = formatTextAmEx(s);
					etCardNumber.setText(withSpaces);
					// The cursor moves by the number of spaces the rewrite added or removed. For
					// example, typing "12345" with the cursor at 5 becomes "1234 5", so the cursor
					// moves to 6.
					etCardNumber.setSelection(cursorPosition + (withSpaces.length() - s.length()));
					// Example: deleting the space in "1234 5" leaves "12345", which is reformatted
					// back to "1234 5" with the cursor at 5. The extra step back puts the cursor
					// at 4, just before the restored space.
					if (spaceDeleted) {
						etCardNumber.setSelection(etCardNumber.getSelectionStart() - 1);
						spaceDeleted = false;
					}
					etCardNumber.addTextChangedListener(this);
				} else if (etCardNumber.getText().length() > 3 && (etCardNumber.getText().charAt(0) == '4' || etCardNumber.getText().charAt(0) == '5')) {
					etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
					etCardNumber.removeTextChangedListener(this);
					cursorPosition = etCardNumber.getSelectionStart();
					String withSpaces = formatTextVisaMasterCard(s);
					etCardNumber.setText(withSpaces);
					// A negative cursor target is clamped to 0 before setSelection.
					etCardNumber.setSelection(cursorPosition + (withSpaces.length() - s.length()) > 0 ? cursorPosition + (withSpaces.length() - s.length()) : 0);
					if (spaceDeleted) {
						etCardNumber.setSelection(etCardNumber.getSelectionStart() - 1);
						spaceDeleted = false;
					}
					etCardNumber.addTextChangedListener(this);
				} else if (etCardNumber.getText().length() > 3 && i == 4) {
					etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
					etCardNumber.removeTextChangedListener(this);
					cursorPosition = etCardNumber.getSelectionStart();
					String withSpaces = formatTextAmEx(s);
					etCardNumber.setText(withSpaces);
					etCardNumber.setSelection(cursorPosition + (withSpaces.length() - s.length()) > 0 ? cursorPosition + (withSpaces.length() - s.length()) : 0);
					if (spaceDeleted) {
						etCardNumber.setSelection(etCardNumber.getSelectionStart() - 1);
						spaceDeleted = false;
					}
					etCardNumber.addTextChangedListener(this);
				} else if (etCardNumber.getText().length() > 3) {
					etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
					etCardNumber.removeTextChangedListener(this);
					cursorPosition = etCardNumber.getSelectionStart();
					String withSpaces = formatTextVisaMasterCard(s);
					etCardNumber.setText(withSpaces);
					etCardNumber.setSelection(cursorPosition + (withSpaces.length() - s.length()) > 0 ? cursorPosition + (withSpaces.length() - s.length()) : 0);
					if (spaceDeleted) {
						etCardNumber.setSelection(etCardNumber.getSelectionStart() - 1);
						spaceDeleted = false;
					}
					etCardNumber.addTextChangedListener(this);
				}
			}
		});

	}

	/**
	 * Both containers are cleared first, so repeated calls never stack views; an unknown mode
	 * leaves the payment container empty.
	 */
	private void setViews() {
		rlTotalPaySummary.removeAllViews();
		rlPaymentProcess.removeAllViews();
		rlTotalPaySummary.addView(viewTotalPaySummary);
		switch (mode) {

			case "mode_card_details":
				rlPaymentProcess.addView(viewCardDetails);
				break;
			case "mode_passcode":
				rlPaymentProcess.addView(viewPassCode);
				break;
			case "mode_voucher_code":
				rlPaymentProcess.addView(viewVoucherCode);
				break;
		}

	}

	/**
	 * Opens ForgotPasswordActivity. Its public (View) signature lets a layout bind it as a click
	 * handler.
	 */
	public void clickForgotPasswordClickEvent(View view) {
		Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
		startActivity(forgotPasswordIntent);
	}

	private void saveCardDetails() {
		// Runs only in card mode, where chkSaveCard exists, and only when the toggle is on, so
		// payagreement is always true when saveCard is called.
		if (chkSaveCard != null && chkSaveCard.isChecked()) {
			mDespatcher.updateSaveCardPreference(chkSaveCard.isChecked());
			boolean payagreement = false;
			if (chkSaveCard.isChecked()) {
				payagreement = true;
			}

			// Sends only the last four characters; "4111 1111 1111 1111" gives "1111".
			String number = strCardNum.substring(strCardNum.length() - 4, strCardNum.length());
			String card;
			if (cType.equals("")) {
				card = "unknown";
			} else {
				card = cType;
			}
			// parseInt drops a leading zero, so a month starting "03" becomes "3", followed by the
			// forward_slash string and the full year, for example 2027. The first two characters
			// must be digits, or NumberFormatException is thrown.
			String valid = String.valueOf(Integer.parseInt(strExpiryMonth.substring(0, 2)));
			valid += getResources().getString(R.string.forward_slash) + strExpiryYear;
			mDespatcher.saveCard(payagreement, number, valid, card);
		}

	}

	/**
	 * Drops every non-digit and inserts a space before each fourth digit after the first;
	 * "12345678" gives "1234 5678".
	 */
	private String formatTextVisaMasterCard(CharSequence text) {
		StringBuilder formatted = new StringBuilder();
		int count = 0;
		for (int i = 0; i < text.length(); ++i) {
			if (Character.isDigit(text.charAt(i))) {
				if (count % 4 == 0 && count > 0)
					formatted.append(" ");
				formatted.append(text.charAt(i));
				++count;
			}
		}
		return formatted.toString();
	}

	/**
	 * Drops non-digits and inserts spaces only before the 5th and 11th digits; "378282246310005"
	 * gives "3782 822463 10005".
	 */
	private String formatTextAmEx(CharSequence text) {
		StringBuilder formatted = new StringBuilder();
		int count = 0;
		for (int i = 0; i < text.length(); ++i) {
			if (Character.isDigit(text.charAt(i))) {
				if (count > 0 && (count == 4 || count == 10))
					formatted.append(" ");
				formatted.append(text.charAt(i));
				++count;
			}
		}
		return formatted.toString();
	}

	/**
	 * The picker is created only in card mode, so this handler only works with the card layout.
	 */
	public void showDateDialog(View view) {
		mMonthYearPicker.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so every menu selection counts as handled here.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			switch (mode) {
				case "mode_card_details":
					// Old errors are cleared first, so only the field that fails in this attempt
					// shows an error.
					clearAllErrors();
					//Collect and encrypt Details and make Api call
					strCardNum = etCardNumber.getText().toString();
					strCVC = etCvc.getText().toString();
					strCardHolderName = etCardHolderName.getText().toString();
					strExpiryMonth = etExpiryMMyy.getText().toString();

					// Fields are checked in order: number, expiry, CVC, then holder name. The
					// first failure sets an error and breaks, and no request is sent. isCardValid
					// receives the text with its spaces.
					if (strCardNum == null || strCardNum.isEmpty() || !Utils.isCardValid(strCardNum)) {
						etCardNumber.setError("Invalid card");
						break;
					}
					if (strExpiryMonth == null || strExpiryMonth.isEmpty()) {
						etExpiryMMyy.setError("please set card expiry");
						break;
					}
					if (strCVC == null || strCVC.isEmpty()) {
						etCvc.setError("Invalid card");
						break;
					}
					if (strCardHolderName == null || strCardHolderName.isEmpty()) {
						etCardHolderName.setError("Invalid card holder name");
						break;
					}

					// The card takes the first two characters of the expiry label as the month and
					// the trimmed year stored by the picker.
					Card card = new Card.Builder(new Date()).number(strCardNum).cvc(strCVC).expiryMonth(strExpiryMonth.substring(0, 2)).expiryYear(strExpiryYear
							.trim()).holderName(strCardHolderName).build();

					try {
						// Only the encrypted card string is sent to Despatcher; the raw card
						// fields are not passed on.
						Encrypter enc = new Encrypter(
								"10001|C0DDEC25D8851E5600B4CC17F7E6C46FC9AE701374F3E3C97D792E583C0A2A01CDC16586FFDD7409587D15522C33D220AB2E3325A8C869B81E039BD362661CA"
										+ "48587E68505C0A8AA13C694AD8DDA356987C9B98BFA034FB429DB9D6DBAB82AA939A63FD3A15AD14D695A10D71B1A28CDF17572C8F782E0AC723E040C03F65C8"
										+ "18657BCEED97BBC5319FB557B18D152AB8B1593DBBC6FE54E26023EA6791E00C8581CABF2A136A2691C13BBFCC7B7E70E3D6DCC278A55FDB33E112E002F3C8A7"
										+ "1531E026CADD50BC0A6409306C4DA5C232808CF634AEE7759D2E1C259566FE3CE2BEC7869E1EF8CB3BCC16696D66886AB4D1BFE9F52A57B89ADB5EF5AFD6F5389");

						String encr = enc.encrypt(card.toString());
						//MAKE BUY PLAN API CALL
						if (Utils.isConnectedToInternet(this)) {
							showDialog(this, "Processing payment...");
							// The refresh flag is set before the request, and the failure branch
							// of mHandleResponse resets it.
							DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("refresh_my_plans", true);
							if (!isAddrSaved) {
								mDespatcher.updateUserAddress(mDataXSharedPreferences.readStringPreference("token"),
										addressLine1, addressLine2, city, state, country, zip, updateUserAddressResponse);
							}

							// Plan or top-up is chosen by the buy_plan preference read through
							// Despatcher; isBuyPlan is only forwarded to the result screens.
							if (mDespatcher.getBooleanFromPreference("buy_plan")) {
								mDespatcher.buyDataxPlan(mDataXSharedPreferences.readStringPreference("token"),
										getIntent().getStringExtra("id"), true, encr, chkSaveCard.isChecked(), mHandleResponse);
							} else {
								mDespatcher.buyDataxTopup(mDataXSharedPreferences.readStringPreference("token"),
										getIntent().getStringExtra("id"), true, encr, chkSaveCard.isChecked(), mHandleResponse);
							}

						} else {
							// Without a connection, a no-internet dialog is shown and no progress
							// dialog or request is started.
							CustomNoInternetDialog dialog = new CustomNoInternetDialog(this);
							dialog.show();
						}
					} catch (EncrypterException e) {
						Logger.d(TAG, "EncrypterException occured  = " + Log.getStackTraceString(e));
					}

					break;
				case "mode_passcode":
					// The passcode is trimmed, so input made only of spaces counts as empty and is
					// rejected with a dialog.
					String passwd = etPasscode.getText().toString().trim();
					if (passwd == null || passwd.isEmpty()) {
						CustomDialog cd = new CustomDialog(this, "Your credentials were entered incorrectly, please try again");
						cd.show();
						break;
					}
					//MAKE BUY PLAN API CALL
					showDialog(this, "Processing payment...");
					DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("refresh_my_plans", true);
					if (!isAddrSaved) {
						mDespatcher.updateUserAddress(mDataXSharedPreferences.readStringPreference("token"),
								addressLine1, addressLine2, city, state, country, zip, updateUserAddressResponse);
					}
					// Like card mode, this branch chooses between plan and top-up by the stored
					// buy_plan preference.
					if (DataXSharedPreferences.getDataXSharedPreferences(this).getBooleanPreference("buy_plan")) {
						mDespatcher.buyDataxPlanOneClick(planId, passwd, mHandleResponse);
					} else {
						mDespatcher.buyDataxTopupOneClick(planId, passwd, mHandleResponse);
					}
					break;
				case "mode_voucher_code":
					String voucherCode = paymentVoucher.getText().toString();
					DataXSharedPreferences.getDataXSharedPreferences(this).savePreference("refresh_my_plans", true);
					if (!isAddrSaved) {
						mDespatcher.updateUserAddress(mDataXSharedPreferences.readStringPreference("token"), addressLine1, addressLine2, city, state, country, zip, updateUserAddressResponse);
					}
					if (voucherCode == null || voucherCode.isEmpty()) {
						CustomDialog cd = new CustomDialog(this, "Enter a valid Voucher code");
						cd.show();
						break;
					}
					//MAKE BUY PLAN API CALL
					showDialog(this, "Processing payment...");

					// A voucher purchase always uses this single call, whatever the buy_plan
					// preference says.
					mDespatcher.buyDataxPlanWithVoucherCode(planId, voucherCode, mHandleResponse);
					break;
			}

		}

	}

	/**
	 * Touches only the card-mode fields, which are non-null only after initCardDetailsViews, so it
	 * is called only from the card branch.
	 */
	private void clearAllErrors() {
		etCardNumber.setError(null);
		etCardHolderName.setError(null);
		etCvc.setError(null);
		etExpiryMMyy.setError(null);
	}

	/**
	 * Each call replaces the dialog field; touches outside the dialog do not dismiss it, so the
	 * user cannot close it that way mid-payment.
	 */
	public void showDialog(Context context, String message) {
		dialog = new CustomProgressDialog(context, message, -1);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Clearing the field after cancel keeps onDestroy from cancelling the same dialog again.
	 */
	private void cancelDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any progress dialog still showing so it does not outlive the activity, then
        // clears both callback fields.
        if(dialog!=null) {
            dialog.cancel();
        }
        mHandleResponse = null;
        updateUserAddressResponse = null;
    }

}
