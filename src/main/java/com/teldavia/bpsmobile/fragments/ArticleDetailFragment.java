/*
 * Shows a read-only summary for one article. initViews reads an ArticleDetailInformation bean, an
 * ItemDetailInformation bean, a header string and a size string from the fragment arguments. It
 * then sets the host activity's title and fills nine value labels. Project, category, supplier
 * reference, the proms label (from getCfsArtNo), MOQ and FOB price come from the article bean;
 * supplier name and shipping port come from the item bean. A null field shows "N/A", and
 * formattedSizeRange trims the size list before display.
 */
package com.teldavia.bpsmobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.ArticleDetailInformation;
import com.teldavia.bpsmobile.beans.ItemDetailInformation;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;

public class ArticleDetailFragment extends BaseFragment {
	
	protected TextView headerArticleDetailText;
	protected RelativeLayout articleDetailLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. initViews needs this view's children to find its labels, so
		// it runs before getCompleteView wraps the view.
		View v = inflater.inflate(R.layout.article_detail_layout, null);
		initViews(v);
		return getCompleteView(v, true);
	}
	
	private void initViews(View v) {
		
		headerArticleDetailText = (TextView) v.findViewById(R.id.tv_title);
		articleDetailLayout = (RelativeLayout) v.findViewById(R.id.article_detail);
		// Both beans must be present under their keys. A missing bean is null, so its first getter
		// call below throws a NullPointerException.
		Bundle itemData = getArguments();
		ArticleDetailInformation articleDetail = (ArticleDetailInformation) itemData.getSerializable(BataConstants.DetailViewConstants.ARTICLE_DETAIL_KEY);
		ItemDetailInformation itemDetail = (ItemDetailInformation) itemData.getSerializable(BataConstants.DetailViewConstants.ITEM_DETAIL_KEY);
		// This header becomes the title of the host, which requires mContext to be a
		// DetailViewActivity for the cast that follows.
		String selectedartNumber = itemData.getString(BataConstants.IntentKeys.SELECTED_ITEM_HEADER);
		String selectedSize = itemData.getString(BataConstants.IntentKeys.SELECTED_ITEM_SIZE);
		// Size defaults to "N/A" and is replaced only when the string ends with ", ". For example,
		// "38, 39, 40, " becomes "38, 39, 40", while a non-null string without that ending still
		// shows "N/A".
		String formatSize = "N/A";
		if(selectedSize != null && selectedSize.endsWith(", "))
		{
			formatSize = formattedSizeRange(selectedSize);
		}
		((DetailViewActivity) mContext).setTitle(selectedartNumber);
		TextView projectItem = (TextView) v.findViewById(R.id.tv_project_name_value);
		TextView categoryItem = (TextView) v.findViewById(R.id.tv_category_value);
		TextView supplierItem = (TextView) v.findViewById(R.id.tv_supplier_value);
		TextView supplierName = (TextView) v.findViewById(R.id.tv_supplier_name_value);
		TextView shippingItem = (TextView) v.findViewById(R.id.tv_shipping_port_value);
		TextView promsItem = (TextView) v.findViewById(R.id.tv_proms_value);
		TextView sizeItem = (TextView) v.findViewById(R.id.tv_size_value);
		TextView fobItem = (TextView) v.findViewById(R.id.tv_fob_price_value);
		TextView moqItem = (TextView) v.findViewById(R.id.tv_min_qty_value);
		
		String projectName = null;
		String categoryName = null;
		String supplierValue = null;
		String promsValue = null;
		String moqValue = null;
		String fobValue = null;
		String supplierNameValue = null;
		String shippingVal = null;
				
		if(articleDetail.getProjectName() != null) {
			projectName = articleDetail.getProjectName();
		} else {
			projectName = "N/A";
		}
		
		if(articleDetail.getCategoryName() != null) {
			categoryName = articleDetail.getCategoryName();
		} else {
			categoryName = "N/A";
		}
		
		if(articleDetail.getSuppRefNo() != null) {
			supplierValue = articleDetail.getSuppRefNo();
		}else {
			supplierValue = "N/A";
		}
		
		if(articleDetail.getCfsArtNo() != null) {
			promsValue = articleDetail.getCfsArtNo();
		} else {
			promsValue = "N/A";
		}
		
		if(articleDetail.getMoq() != null) {
			moqValue = articleDetail.getMoq();
		} else {
			moqValue = "N/A";
		}
		
		// The dollar sign is prepended only to a present price, so "12.50" shows as "$12.50" and a
		// null price shows a plain "N/A".
		if(articleDetail.getFobPrice() != null) {
			fobValue = "$"+articleDetail.getFobPrice();
		} else {
			fobValue = "N/A";
		}
		
		// These two labels come from the item bean, not the article bean. Both beans therefore
		// have to be non-null.
		if(itemDetail.getSupplierName() != null) {
			supplierNameValue = itemDetail.getSupplierName();
		} else {
			supplierNameValue = "N/A";
		}
		
		if(itemDetail.getShippingPortName() != null) {
			shippingVal = itemDetail.getShippingPortName();
		} else {
			shippingVal = "N/A";
		}
		
		projectItem.setText(projectName);
		categoryItem.setText(categoryName);
		supplierItem.setText(supplierValue);
		promsItem.setText(promsValue);
		shippingItem.setText(shippingVal);
		sizeItem.setText(formatSize);
		fobItem.setText(fobValue);
		moqItem.setText(moqValue);
		supplierName.setText(supplierNameValue);
		
	}
	
	// Drops the trailing ", " separator from the size list.
	private String formattedSizeRange(String size) {
		// The caller only passes strings ending in ", ", so the length is at least 2 and the end
		// index never goes negative. An input of just ", " yields an empty string.
		return size.substring(0, size.length() - 2);
	}
	
	/**
	 * No resource is supplied here. The visible title is the argument string set in initViews.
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
