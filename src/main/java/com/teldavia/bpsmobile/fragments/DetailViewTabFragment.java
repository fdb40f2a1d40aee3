/*
 * Fills the article detail, construction and commitment sections of an item detail screen from the
 * inherited itemDetailsBean. After the parent's setViewData runs, a runnable is posted with a 100
 * ms delay. When it fires and the bean is present, each section's container is looked up in the
 * inherited rootView, made visible and its text views filled, with "N/A" shown for null fields.
 * Destroying the view removes any pending post, so the fill never runs against a torn-down layout.
 * setUpItemDetails is overridden with an empty body, so this class does no work through that hook.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.ArticleConstructionDetails;
import com.teldavia.bpsmobile.beans.ArticleDetailInformation;
import com.teldavia.bpsmobile.beans.CommitmentDetails;
import com.teldavia.bpsmobile.utilities.BataUtilities;

/**
 * 
 * Class will provide us functionalities for Tab irems on Details ViewFragment
 * 
 */
public class DetailViewTabFragment extends DetailViewFragment {

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the fragment; loadRunnable is posted only through this handler, which is why
	 * onDestroyView can cancel it here.
	 */
	private Handler handler = new Handler();

	/**
	 * Runs the three section fills in a fixed order: article details, construction, then
	 * commitment. The null check skips all three when no bean is set, leaving each section
	 * container with the visibility the layout gives it.
	 */
	private Runnable loadRunnable = new Runnable() {

		@Override
		public void run() {
			if (itemDetailsBean != null) {
				setUpArticleDetailItem();
				setUpConstructionItem();
				setUpCommitmentItem();
			}

		}
	};

	@Override
	protected void setViewData() {
		super.setViewData();
		// The fill is deferred by 100 ms instead of running inline. postDelayed does not replace
		// an earlier post, so calling this twice before it fires queues two runs.
		handler.postDelayed(loadRunnable, 100);
	}

	@Override
	public void onDestroyView() {
		// A fill still pending must not touch the views of a destroyed layout.
		handler.removeCallbacks(loadRunnable);
		super.onDestroyView();
	}

	@Override
	protected void setUpItemDetails(View rootView) {

	}

	/**
	 * This Method instantiates roottView and sets up the Commitment controls
	 */
	private void setUpCommitmentItem() {
		// The container is made visible only once a bean exists, so without a bean the section
		// stays as laid out.
		View commitmentRootView = rootView
				.findViewById(R.id.commitment_layout);

		if (itemDetailsBean != null) {
			commitmentRootView.setVisibility(View.VISIBLE);
			setUpCommitmentViewValues(commitmentRootView);
		}
	}

	/**
	 * This Method instantiates Views Present on commitment Tab from CommitMent
	 * Details and sets values on those UI-controls.
	 * 
	 * @param commitmentRootView
	 */
	private void setUpCommitmentViewValues(View commitmentRootView) {
		// Each numeric string is parsed with Double.parseDouble, which throws
		// NumberFormatException on non-numeric text; only a null value is turned into "N/A".
		CommitmentDetails committDetails = itemDetailsBean
				.getCommitmentDetails();
		TextView mTVDutyTransport = (TextView) commitmentRootView
				.findViewById(R.id.tv_duty_transport);
		TextView mTVConversionRate = (TextView) commitmentRootView
				.findViewById(R.id.tv_conversion_rate);
		TextView mTVlanedCost = (TextView) commitmentRootView
				.findViewById(R.id.tv_landed_cost);
		TextView mTVretailPriceValue = (TextView) commitmentRootView
				.findViewById(R.id.tv_retail_price_value);
		TextView mTVgrossMarginValue = (TextView) commitmentRootView
				.findViewById(R.id.tv_gross_margin_value);

		String overhead = committDetails.getOverhead();

		String currencyUnit = committDetails.getCurrencyUnit();

		double grossMargin = 0;
		String mDutyAndTransport = "N/A";
		// An overhead such as "12.5" goes through formatGrossMargin and gets a "%" suffix; a null
		// overhead stays "N/A" with no percent sign.
		if (overhead != null) {
			mDutyAndTransport = BataUtilities.formatGrossMargin(Double
					.parseDouble(overhead)) + "%";
		}
		String conversion = committDetails.getConversionValue();
		String mConversionRate;

		// Conversion rate and landed cost both get the currency unit appended directly after the
		// formatted number, with no space between.
		if (conversion != null) {
			mConversionRate = BataUtilities.formatGrossMargin(Double
					.parseDouble(conversion)) + currencyUnit;
		} else {
			mConversionRate = "N/A";
		}

		String mLandedValue = committDetails.getCustPrice();
		if (mLandedValue != null) {
			mLandedValue = BataUtilities.formatGrossMargin(Double
					.parseDouble(mLandedValue)) + currencyUnit;
		} else {
			mLandedValue = "N/A";
		}
		// These labels are built as HTML so that Html.fromHtml renders each value in bold white
		// after its plain label text.
		String mDutyValue = "Duty/Transportation/Handling/Mark up: <font color='#FFFFFF'><b>"
				+ mDutyAndTransport + "</b></font>";
		String mConversionValueText = "Conversion rate USD/Local currency: <font color='#FFFFFF'><b> "
				+ mConversionRate + "</b></font>";
		String mLandedValueString = "Landed cost: <font color='#FFFFFF'><b> "
				+ mLandedValue + "</b></font>";

		String grossValue = committDetails.getGrossMargin();

		// Unlike the other fields, a missing gross margin is shown as a formatted zero with "%"
		// rather than "N/A".
		if (grossValue != null) {
			grossMargin = Double.parseDouble(grossValue);
		} else {
			grossMargin = 0;
		}

		// Retail price is shown as received, with no number formatting or currency suffix.
		String pricevalue = committDetails.getRetailPrice();
		if (pricevalue == null) {
			pricevalue = "N/A";
		}

		mTVretailPriceValue.setText(pricevalue);
		mTVgrossMarginValue.setText(BataUtilities
				.formatGrossMargin(grossMargin) + "%");

		mTVDutyTransport.setText(Html.fromHtml(mDutyValue + ""));
		mTVConversionRate.setText(Html.fromHtml(mConversionValueText + ""));
		mTVlanedCost.setText(Html.fromHtml(mLandedValueString + ""));
	}

	/**
	 * This Method setups and initilaizes values on RootViews Present onto
	 * Construction Tab .
	 */
	private void setUpConstructionItem() {
		// Follows the same pattern as the commitment section, using the article_construction
		// container.
		View contructionRootView = rootView
				.findViewById(R.id.article_construction);

		if (itemDetailsBean != null) {
			contructionRootView.setVisibility(View.VISIBLE);
			initContructionViews(contructionRootView);
		}
	}

	/**
	 * Initializes view IDs from uiView Id's and insert their respective values
	 * from ResponseObject binded with onclass InitialItemDetailInformaion
	 * 
	 * @param contructionRootView
	 */
	private void initContructionViews(View contructionRootView) {
		ArticleConstructionDetails articleConstructionDetails = itemDetailsBean
				.getArticleConstructionDetails();

		// Seven text views are filled and each null field becomes "N/A"; the view with id
		// tv_sole_value receives the second-upper value.
		TextView mTVLastValue = (TextView) contructionRootView
				.findViewById(R.id.tv_last_value);
		TextView mTVUpperValue = (TextView) contructionRootView
				.findViewById(R.id.tv_upper_value);
		TextView mTVLiningValue = (TextView) contructionRootView
				.findViewById(R.id.tv_lining_value);
		TextView mTVInsoleValue = (TextView) contructionRootView
				.findViewById(R.id.tv_insole_value);
		TextView mTVMidSoleValue = (TextView) contructionRootView
				.findViewById(R.id.tv_midsole_value);
		TextView mTVsecondUpper = (TextView) contructionRootView
				.findViewById(R.id.tv_sole_value);
		TextView mTVoutSole = (TextView) contructionRootView
				.findViewById(R.id.tv_outsole_value);
		if (articleConstructionDetails.getLast() != null) {
			mTVLastValue.setText(articleConstructionDetails.getLast());
		} else {
			mTVLastValue.setText("N/A");
		}
		String mUpperStr = articleConstructionDetails.getUpper();
		if (mUpperStr == null)
			mUpperStr = "N/A";

		String mLiningStr = articleConstructionDetails.getLinning();
		if (mLiningStr == null)
			mLiningStr = "N/A";

		String mInsoleStr = articleConstructionDetails.getInsole();
		if (mInsoleStr == null)
			mInsoleStr = "N/A";

		String mMidSoleStr = articleConstructionDetails.getMidsole();
		if (mMidSoleStr == null)
			mMidSoleStr = "N/A";

		String mSecondUpperStr = articleConstructionDetails.getSecondUpper();
		if (mSecondUpperStr == null)
			mSecondUpperStr = "N/A";

		String mOutSoleStr = articleConstructionDetails.getOutsole();
		if (mOutSoleStr == null)
			mOutSoleStr = "N/A";

		mTVUpperValue.setText(mUpperStr);
		mTVLiningValue.setText(mLiningStr);
		mTVInsoleValue.setText(mInsoleStr);
		mTVMidSoleValue.setText(mMidSoleStr);
		mTVsecondUpper.setText(mSecondUpperStr);
		mTVoutSole.setText(mOutSoleStr);
	}

	/**
	 * This ethod instiantiates rootView and sets required values
	 */
	private void setUpArticleDetailItem() {
		View articleDetailRootView = rootView.findViewById(R.id.article_detail);

		if (itemDetailsBean != null) {
			articleDetailRootView.setVisibility(View.VISIBLE);
			initArticleDetailsLayout(articleDetailRootView);
		}

	}

	/**
	 * Initializes view IDs from uiView Id's and insert their respective values
	 * from ResponseObject binded with onclass InitialItemDetailInformaion
	 * 
	 * @param articleDetailRootView
	 */
	private void initArticleDetailsLayout(View articleDetailRootView) {

		ArticleDetailInformation articleDetailInformation = itemDetailsBean
				.getArticleDetailInformation();
		// formattedSizeString is inherited. The size range is shown only when that string ends
		// with ", ", so "38, 39, 40, " becomes "38, 39, 40"; null or any other ending shows "N/A".
		String formattedData = formattedSizeString();
		String mSizeRange = "N/A";
		if (formattedData != null && formattedData.endsWith(", ")) {
			mSizeRange = formattedSizeRange(formattedData);
		}

		TextView mTVProjectName = (TextView) articleDetailRootView
				.findViewById(R.id.tv_project_name_value);
		TextView mTVCategory = (TextView) articleDetailRootView
				.findViewById(R.id.tv_category_value);
		TextView mTVSupplierSKU = (TextView) articleDetailRootView
				.findViewById(R.id.tv_supplier_value);
		TextView mTVsupplierName = (TextView) articleDetailRootView
				.findViewById(R.id.tv_supplier_name_value);
		TextView mTVShippingportEyet = (TextView) articleDetailRootView
				.findViewById(R.id.tv_shipping_port_value);
		TextView mTVproms = (TextView) articleDetailRootView
				.findViewById(R.id.tv_proms_value);
		TextView mTVAvilableSize = (TextView) articleDetailRootView
				.findViewById(R.id.tv_size_value);
		TextView mTVFobPriceValue = (TextView) articleDetailRootView
				.findViewById(R.id.tv_fob_price_value);
		TextView mTVMinimumOrderQty = (TextView) articleDetailRootView
				.findViewById(R.id.tv_min_qty_value);

		String mProjectNAme = articleDetailInformation.getProjectName();
		if (mProjectNAme == null) {
			mProjectNAme = "N/A";
		}
		String mCategoryName = articleDetailInformation.getCategoryName();
		if (mCategoryName == null) {
			mCategoryName = "N/A";
		}
		String supplierSku = articleDetailInformation.getSuppRefNo();
		if (supplierSku == null) {
			supplierSku = "N/A";
		}
		String mCFSArticleNumber = articleDetailInformation.getCfsArtNo();
		if (mCFSArticleNumber == null) {
			mCFSArticleNumber = "N/A";
		}
		String mMinimumOrderQty = articleDetailInformation.getMoq();
		if (mMinimumOrderQty == null) {
			mMinimumOrderQty = "N/A";
		}
		// The FOB price gets a "$" prefix only when present, so a missing price reads "N/A" and
		// not "$N/A".
		String price = articleDetailInformation.getFobPrice();
		if (price == null) {
			price = "N/A";
		} else {
			price = "$" + price;
		}
		// Supplier name and shipping port are read from the item detail information, not from the
		// article detail information used for the fields above.
		String mSupplierName = itemDetailsBean.getItemDetailInformation()
				.getSupplierName();
		if (mSupplierName == null) {
			mSupplierName = "N/A";
		}
		String mEyetShippingString = itemDetailsBean.getItemDetailInformation()
				.getShippingPortName();
		if (mEyetShippingString == null) {
			mEyetShippingString = "N/A";
		}

		mTVProjectName.setText(mProjectNAme);
		mTVCategory.setText(mCategoryName);
		mTVSupplierSKU.setText(supplierSku);
		mTVShippingportEyet.setText(mEyetShippingString);
		// tv_proms_value shows the value returned by getCfsArtNo.
		mTVproms.setText(mCFSArticleNumber);
		mTVAvilableSize.setText(mSizeRange);
		mTVFobPriceValue.setText(price);
		mTVMinimumOrderQty.setText(mMinimumOrderQty);

		mTVsupplierName.setText(mSupplierName);
	}

	/**
	 * Drops the last two characters, the trailing ", " separator. The caller's endsWith check
	 * ensures the string is at least two characters long.
	 */
	private String formattedSizeRange(String formattedData) {
		return formattedData.substring(0, formattedData.length() - 2);
	}

}
