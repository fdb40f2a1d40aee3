/*
 * Shows a read-only construction sheet for one article. onCreateView inflates the layout and
 * initViews fills it, and the filled view is passed through getCompleteView. initViews reads an
 * ArticleConstructionDetails bean and a header string from the fragment arguments, sets the host
 * activity's title and fills seven value labels. A null bean field is shown as "N/A".
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.ArticleConstructionDetails;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;

public class ArticleConstructionFragment extends BaseFragment {

	protected TextView headerConstructionText;
	protected RelativeLayout constructionLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. initViews must run on this view before it is handed to
		// getCompleteView, because it looks up the labels among this view's children.
		View v = inflater.inflate(R.layout.article_construction_layout, null);
		initViews(v);
		return getCompleteView(v, true);
	}
	
	private void initViews(View v) {
		
		headerConstructionText = (TextView) v.findViewById(R.id.tv_title);
		constructionLayout = (RelativeLayout) v.findViewById(R.id.article_construction);
		// The arguments must hold the bean under CONSTRUCTION_KEY. If it is absent,
		// constructionDetail is null and the first getter call below throws a
		// NullPointerException.
		Bundle itemData = getArguments();
		ArticleConstructionDetails constructionDetail = (ArticleConstructionDetails)itemData.getSerializable(BataConstants.DetailViewConstants.CONSTRUCTION_KEY);
		// This string becomes the host's title, so mContext must be a DetailViewActivity or the
		// cast on the next line throws.
		String selectedartNumber = itemData.getString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER);
		((DetailViewActivity) mContext).setTitle(selectedartNumber);
		TextView lastItem = (TextView) v.findViewById(R.id.tv_last_value);
		TextView upperItem = (TextView) v.findViewById(R.id.tv_upper_value);
		TextView liningItem = (TextView) v.findViewById(R.id.tv_lining_value);
		TextView insoleItem = (TextView) v.findViewById(R.id.tv_insole_value);
		TextView midsoleItem = (TextView) v.findViewById(R.id.tv_midsole_value);
		TextView soleItem = (TextView) v.findViewById(R.id.tv_sole_value);
		TextView outsoleItem = (TextView) v.findViewById(R.id.tv_outsole_value);
				
		// Each value starts null and is then replaced by either the bean's field or "N/A", so no
		// label is ever given a null text.
		String upperValue = null;
		String liningValue = null;
		String insoleValue = null;
		String midsoleValue = null;
		String soleValue = null;
		String outsoleValue = null;
		
				
		// The last value is written straight to its label. The other six are staged in locals and
		// set together after all the null checks.
		if(constructionDetail.getLast() != null) {
			lastItem.setText(constructionDetail.getLast());
		} else {
			lastItem.setText("N/A");
		}
		
		if(constructionDetail.getUpper() != null) {
			upperValue = constructionDetail.getUpper();
		} else {
			upperValue = "N/A";
		}
		
		
		if(constructionDetail.getLinning() != null) {
			liningValue = constructionDetail.getLinning();
		} else {
			liningValue = "N/A";
		}
		
		
		if(constructionDetail.getInsole() != null) {
			insoleValue = constructionDetail.getInsole();
		}else {
			insoleValue = "N/A";
		}
		
		if(constructionDetail.getMidsole() != null) {
			midsoleValue = constructionDetail.getMidsole();
		} else {
			midsoleValue = "N/A";
		}
		
		// The sole label is filled from the bean's second-upper value.
		if(constructionDetail.getSecondUpper()!= null) {
			soleValue = constructionDetail.getSecondUpper();
		} else {
			soleValue = "N/A";
		}
		
		if(constructionDetail.getOutsole() != null) {
			outsoleValue = constructionDetail.getOutsole();
		} else {
			outsoleValue = "N/A";
		}
		
		upperItem.setText(upperValue);
		liningItem.setText(liningValue);
		insoleItem.setText(insoleValue);
		midsoleItem.setText(midsoleValue);
		soleItem.setText(soleValue);
		outsoleItem.setText(outsoleValue);
	}
	
	/**
	 * No resource is supplied here. The visible title comes from the argument string set in
	 * initViews.
	 */
	@Override
	public int getActionBarTitleStringResource() {
		return 0;
	}

	@Override
	public int getActionBarIconResource() {
		return 0;
	}
}
