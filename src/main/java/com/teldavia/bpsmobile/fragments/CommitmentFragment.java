/*
 * Shows the cost breakdown of a commitment, read as CommitmentDetails from the fragment arguments,
 * and sets the hosting DetailViewActivity's title to the selected item header. Overhead,
 * conversion value and customer price are each parsed as doubles, formatted with
 * formatGrossMargin, and given a "%" or the currency unit as a suffix; a missing value shows
 * "N/A". Those three lines are rendered from HTML so only the value appears in bold black. The
 * retail price is shown exactly as stored, and the gross margin always shows a percentage.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.CommitmentDetails;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

public class CommitmentFragment extends BaseFragment {

	private TextView tv_retail_price_value;
	private TextView tv_conversion_rate;
	private TextView tv_landed_cost;
	private TextView tv_duty_transport;
	private TextView tv_gross_margin_value;

	@Override
	public int getActionBarIconResource() {
		// Returning 0 for both the icon and the title string leaves the action bar to the title
		// set in setUpViewValues.
		return 0;
	}

	@Override
	public int getActionBarTitleStringResource() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View commitmentLayout = inflater.inflate(R.layout.commitment_layout,
				null);
		setUpViewValues(commitmentLayout);
		return getCompleteView(commitmentLayout, true);
	}

	private void setUpViewValues(View view) {
		Bundle executableBundle = this.getArguments();
		CommitmentDetails commitmentDetails = (CommitmentDetails) executableBundle
				.getSerializable(BataConstants.DetailViewConstants.COMMITMENT_KEY);
		String selected_itemHeader = executableBundle.getString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER);
		((DetailViewActivity)mContext).setTitle(selected_itemHeader);
		tv_retail_price_value = (TextView) view
				.findViewById(R.id.tv_retail_price_value);
		tv_duty_transport = (TextView) view
				.findViewById(R.id.tv_duty_transport);
		tv_conversion_rate = (TextView) view
				.findViewById(R.id.tv_conversion_rate);
		tv_landed_cost = (TextView) view.findViewById(R.id.tv_landed_cost);
		tv_gross_margin_value = (TextView) view
				.findViewById(R.id.tv_gross_margin_value);
		String overheadStr = commitmentDetails.getOverhead();
		String custCurrencyUnit = commitmentDetails.getCurrencyUnit();
		String dutyTransportStr = "N/A";
		String conversionRateStr = "N/A";
		String landedCostStr = "N/A";
		// A present but non-numeric string makes Double.parseDouble throw a NumberFormatException;
		// only null falls back to "N/A".
		if (overheadStr != null) {
			double overhead = Double.parseDouble(overheadStr);
			overheadStr = BataUtilities.formatGrossMargin(overhead);
			dutyTransportStr = overheadStr + "%";
		}
		String convValue = commitmentDetails.getConversionValue();
		if (convValue != null) {
			double conv = Double.parseDouble(convValue);
			convValue = BataUtilities.formatGrossMargin(conv);
			// The currency unit is appended directly with no space, and if the unit is null the
			// text ends in "null".
			conversionRateStr = convValue + custCurrencyUnit;
		}
		String custPriceStr = commitmentDetails.getCustPrice();
		if (custPriceStr != null) {
			double custPrice = Double.parseDouble(custPriceStr);
			custPriceStr = BataUtilities.formatGrossMargin(custPrice);
			landedCostStr = custPriceStr + custCurrencyUnit;
		}
		String dutyTransportString = "Duty/Transportation/Handling/Mark up: <font color='#000000'><b>"
				+ dutyTransportStr + "</b></font>";
		String conversionRateString = "Conversion rate USD/Local currency: <font color='#000000'><b> "
				+ conversionRateStr + "</b></font>";
		String landedCostString = "Landed cost: <font color='#000000'><b> "
				+ landedCostStr + "</b></font>";

		String grossStr = commitmentDetails.getGrossMargin();
		double grossVal = 0;
		// A missing gross margin stays 0, so the label shows the formatted zero followed by "%"
		// rather than "N/A".
		if (grossStr != null) {
			grossVal = Double.parseDouble(grossStr);
		}
		String retailPriceStr = "N/A";
		if (commitmentDetails.getRetailPrice() != null) {
			retailPriceStr = commitmentDetails.getRetailPrice();
		}
		tv_retail_price_value.setText(retailPriceStr);
		tv_gross_margin_value.setText(BataUtilities.formatGrossMargin(grossVal)
				+ "%");

		// Html.fromHtml turns the font and b tags into styled spans, so only the value part is
		// bold black.
		tv_duty_transport.setText(Html.fromHtml("" + dutyTransportString));

		tv_conversion_rate.setText(Html.fromHtml("" + conversionRateString));

		tv_landed_cost.setText(Html.fromHtml("" + landedCostString));
	}

}
