/*
 * Wraps an AlertDialog for the app's fixed messages. Every constructor passes through to the
 * seven-argument one, which builds a non-cancelable dialog with a positive button, plus a negative
 * button when negative text is given. The static show helpers take strings from resources, attach
 * click actions, call show() and return the wrapper. Many of those actions cast the Context to
 * BaseActivity to finish it or set its result, so they need a BaseActivity context or the click
 * throws a ClassCastException.
 */
package com.teldavia.bpsmobile.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.BadTokenException;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.request.SubmitCartRequest;
import com.teldavia.bpsmobile.beans.response.GetMyCartDetailsResponse;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controllers.MyCartController;
import com.teldavia.bpsmobile.core.BaseActivity;

public class BataAlert
{
	private AlertDialog			mDialog	 = null;
	private Context			   mContext	= null;

	
	public BataAlert(Context context, String message)
	{
		// The default OK action only closes the dialog; the null title is skipped below, so no
		// title is set.
		this(context, null, message, "OK", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}, null, null);
	}

	public BataAlert(Context context, String title, String message)
	{
		this(context, title, message, "OK", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}, null, null);
	}

	/**
	 * The caller's listener replaces the default one; AlertDialog closes itself after a button
	 * click, so the listener need not dismiss.
	 */
	public BataAlert(Context context, String message, OnClickListener posButtonListener)
	{
		this(context, null, message, "OK", posButtonListener, null, null);
	}

	public BataAlert(Context context,	String title, String message, OnClickListener posButtonListener) {
		this(context, title, message, "OK", posButtonListener, null,	null);
	}

	public BataAlert(Context context,	String title, String message, String positiveButtonText, OnClickListener posButtonListener) {
		this(context, title, message, positiveButtonText, posButtonListener,null, null);
	}

	public BataAlert(Context context,	String title, String message, String positiveButtonText, OnClickListener posButtonListener,
					 String negButtonText, OnClickListener negButtonListener) {
		mContext = context;
		// CustomAlertDialog is an inner class, so it can only be created where a BataAlert
		// instance exists, as it does here.
		mDialog = new CustomAlertDialog(mContext);

		// A null or empty title is skipped, so no title is set at all.
		if (!TextUtils.isEmpty(title))
			mDialog.setTitle(title);

		mDialog.setMessage(message);
		// Back presses and taps outside do nothing, so the user must press a button; setCancelable
		// below can change this after construction.
		mDialog.setCancelable(false);
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, posButtonListener);

		// With null or empty text no negative button is added and negButtonListener is ignored;
		// this is how the shorter constructors end up with one button.
		if (!TextUtils.isEmpty(negButtonText))
			mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negButtonText, negButtonListener);
	}

	public AlertDialog getDialog()
	{
		return this.mDialog;
	}

	public void show() {
		this.mDialog.show();
	}

	public void setCancelable(boolean enabled){
		mDialog.setCancelable(enabled);
	}

	public static BataAlert showInternalServerErrorDialog(final Context context)
	{
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), context.getResources().getString(R.string.internal_server_error));
		alert.show();
		return alert;
	}

	public static BataAlert showInternalServerErrorDialog(final Context context, final boolean shouldFinish) {

		// OK finishes the activity when shouldFinish is set, and only closes the dialog otherwise.
		BataAlert alert = new BataAlert(context ,context.getResources().getString(R.string.dialog_title),
				context.getResources().getString(R.string.internal_server_error), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (shouldFinish) {
					((BaseActivity) context).finish();
				}
			}
		});
		alert.show();
		return alert;
	}

	public static BataAlert showUserNotFoundDialog(final Context context) {
		
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title),context.getResources().getString(R.string.user_not_found));
		alert.show();
		return alert;
	}
	
	public static BataAlert showInsufficentPrivilegeDialog(final Context context)  {
		
		BataAlert  alert = new BataAlert(context,context.getResources().getString(R.string.dialog_title),context.getResources().getString(R.string.insufficient_privilege));
		alert.show();
		return alert;
	}
	
	public static BataAlert showAuthenticationFailedDialog(final Context context)  {
		
		BataAlert alert = new BataAlert(context,context.getResources().getString(R.string.dialog_title),context.getResources().getString(R.string.authentication_failed));
		alert.show();
		return alert;
	}
	
	public static BataAlert showBarcodeItemNotFoundDialog(final Context context)
	{
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), context.getResources().getString(R.string.item_not_found),
				new DialogInterface.OnClickListener()
				{
					// OK finishes the activity behind the dialog instead of leaving it open.
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						((BaseActivity) context).finish();
					}
				});
		alert.show();
		return alert;
	}
	
	public static BataAlert showMyCartItemNotFoundDialog(final Context context)
	{
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title),
				context.getResources().getString(R.string.no_items_in_mycart), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						((BaseActivity) context).finish();
					}
				});
		alert.show();
		return alert;
	}

	public static BataAlert showMyCartAddedSuccessfullyDialog(final Context context)
	{
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), context.getResources().getString(R.string.mycart_item_added_successfully),
				new DialogInterface.OnClickListener()
				{
					// Result code 200 is set before finishing, with no data Intent, so the
					// activity that started this one receives EDIT_VIEW_RESPONSE_RESULT.
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						((BaseActivity) context).setResult(BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT);
						((BaseActivity) context).finish();
					}
				});
		alert.show();
		return alert;
	}

	public static BataAlert showMyCartUpdatedSuccessfullyDialog(final Context context, final GetMyCartDetailsResponse myCartBean)
	{
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), context.getResources().getString(R.string.mycart_item_updated_successfully),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The bean goes into a Bundle under MY_CART_DATA, and that Bundle becomes
						// the extra under the same key. A receiver must call getBundleExtra and
						// then getSerializable, both with that key.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable(BataConstants.IntentKeys.MY_CART_DATA, myCartBean);
						intent.putExtra(BataConstants.IntentKeys.MY_CART_DATA, bundle);
						((BaseActivity) context).setResult(BataConstants.EditViewConstants.EDIT_VIEW_RESPONSE_RESULT, intent);
						((BaseActivity) context).finish();
					}
				});
		alert.show();
		return alert;
	}

	public static BataAlert showStatusDialog(final  Context context, String message){
		// Defaults to finishing the activity when OK is pressed.
		return showStatusDialog(context,message,true);
	}

	public static BataAlert showStatusDialog(final Context context, String message, final boolean shouldfinish) {
		
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// true finishes the activity; false only closes the dialog and keeps the
						// screen open.
						if (shouldfinish)
							((BaseActivity)context).finish();
						else
							dialog.dismiss();
						}});
		alert.show();
		return alert;
	}
	
	
	public static  BataAlert showQuickAddDialog(final Context context, String message) {
		
		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), message,
				context.getResources().getString(R.string.YES), new DialogInterface.OnClickListener() {
					// YES keeps the current screen and only closes the dialog; NO finishes the
					// activity.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, context.getResources().getString(R.string.NO), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((BaseActivity)context).finish();
					}
				});
		alert.show();
		return alert;
	}


	/**
	 * YES runs onclickListener as given; NO only closes the dialog.
	 */
	public static BataAlert showItemDeleteConfirmDialog(Context context,DialogInterface.OnClickListener onclickListener){

		BataAlert alert = new BataAlert(context, context.getResources().getString(R.string.dialog_title), context.getResources().getString(R.string.item_delete_confirm_msg),
				context.getResources().getString(R.string.YES), onclickListener
				, context.getResources().getString(R.string.NO), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
		return alert;
	}
	
	
	public static BataAlert showCommitConfirmDialog(final Context mContext, final CallBackListener submittCartListener, final View submittActionButton) {
		
		final BataAlert alertDialog = new BataAlert(mContext, mContext.getString(R.string.commit_cart), mContext.getString(R.string.confirm_commit_msg),
				"YES", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((BaseActivity)mContext).showProgress("");
					
						// YES first shows progress, then builds a SubmitCartRequest from the
						// context and runs MyCartController.ACTION_SUBMIT_MY_CART through
						// Controller.executeAsync, passing submittCartListener with the request.
						// Nothing in this dialog hides the progress again.
						SubmitCartRequest request = new SubmitCartRequest(mContext);
						Controller.executeAsync(new ControllerRequest(mContext,MyCartController.ACTION_SUBMIT_MY_CART,new Object[] {request}, submittCartListener), MyCartController.class);
					}
				},"CANCEL",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only CANCEL calls setEnabled(true) on submittActionButton; YES leaves
						// the button as it is.
						submittActionButton.setEnabled(true);
						dialog.dismiss();
					}
				});
		alertDialog.show();
		return alertDialog;
	}

	
	/**
	 * AlertDialog that ignores a BadTokenException thrown when its window
	 * can no longer be shown.
	 */
	private class CustomAlertDialog extends AlertDialog
	{
		protected CustomAlertDialog(Context context)
		{
			super(context);
		}

		@Override
		public void show()
		{
			try
			{
				super.show();
			}
			catch (BadTokenException e)
			{
				// The exception is printed and dropped, so show() returns normally with no dialog
				// on screen, and the helpers still return their wrapper.
				e.printStackTrace();
			}

		}
	};
}
