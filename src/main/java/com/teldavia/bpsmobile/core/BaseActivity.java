package com.teldavia.bpsmobile.core;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.crashlogger.CrashLogHelper;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;

/**
 * Wraps each content view in a FrameLayout holding a RelativeLayout, with the content first and a
 * full-size progress and error overlay above it. A custom view goes into the platform action bar.
 * Every setContentView call rebuilds this tree and then calls initialiseActivity.
 */
public abstract class BaseActivity extends FragmentActivity {
	public static final int ACTIONBAR_POSITION_LEFT = -1;
	public static final int ACTIONBAR_POSITION_MIDDLE = 0;
	public static final int ACTIONBAR_POSITION_RIGHT = 1;
	protected static final int RESULT_IDLE_TIME = 7075;
	private View mCustomActionBar;
	private final int CUSTOM_ACTIONBAR_ID = 275467;
	private View progressLayout;
	private FrameLayout containerLayout;
	private Button btnRetry;
	private ProgressBar pbProgress;
	private TextView tvProgressMessage;
	/**
	 * These ids only need to be unique within one two-view action item, because toggleActionView
	 * looks them up inside that item's container.
	 */
	private final int ID_ITEM = 1, ID_ACTION_ITEM = 2;
	private Bundle savedInstanceState;
	private boolean isActionBarRequired = true;
	private View viewContent;
	private LinearLayout llLeft, llRight, llMiddle;
	private boolean isNewIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation is requested before super.onCreate, so it is in place before any content
		// is built.
		setOrientation();
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		registerCrashLogger();
		
	}

	@Override
	public void setContentView(int layoutResId) {
		// Inflated without a parent, so layout attributes on the XML root are dropped and
		// getCompleteView gives the content MATCH_PARENT.
		setContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setContentView(View viewContent) {
		setContentView(viewContent, null);
	}

	@Override
	public void setContentView(View viewContent, ViewGroup.LayoutParams params) {
		View wrapperView = getCompleteView(viewContent, params);
		// The same params go to the wrapper here and, copied, to the content inside it.
		if (params != null) {
			super.setContentView(wrapperView, params);
		} else {
			super.setContentView(wrapperView);
		}
		// Runs after the views exist, so subclasses can look them up. It runs again on every
		// setContentView call, which also replaces the progress views and the action bar.
		initialiseActivity();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isNewIntent = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** To show an error message on particular viewgroup */
	public void showErrorMessage(String msg) {
		showErrorMessage(msg, null);
	}

	/** To show an error message on particular viewgroup */
	public void showErrorMessage(String msg, View.OnClickListener retryListener) {
		// The overlay is clickable only when blockView is true, and a clickable overlay takes the
		// touches meant for the views beneath it.
		showProgress(msg, false, android.R.color.darker_gray, retryListener);
		// showProgress always shows the spinner, so it is hidden afterwards to leave only the
		// message and the retry button.
		pbProgress.setVisibility(View.GONE);
	}

	/** To show an error message on particular viewgroup */
	public void showErrorMessage(String msg, int resId,
			View.OnClickListener retryListener) {
		showProgress(msg, false, resId, retryListener);
		pbProgress.setVisibility(View.GONE);
	}

	/** To show an error message on particular viewgroup */
	public void showErrorMessage(String msg, Drawable drawable,
			View.OnClickListener retryListener) {
		showProgress(msg, false, drawable, retryListener);
		pbProgress.setVisibility(View.GONE);
	}

	/** To remove the message on particular viewgroup */
	public void clearErrorMessage() {
		hideProgress();
	}

	/** To show an progress message on particular viewgroup */
	public void showProgress(String msg) {
		showProgress(msg, false, android.R.color.transparent, null);
	}

	/** To show an progress message on particular viewgroup */
	public void showProgress(String msg, Drawable drawable) {
		showProgress(msg, false, drawable, null);
	}

	public View getView() {
		return viewContent;
	}

	public View getRootView() {
		return containerLayout;
	}

	protected abstract void initialiseActivity();

	/** To set landscape orientation on tablets and portrait otherwise */
	protected void setOrientation() {
		if (BataUtilities.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * To show progress
	 * 
	 * @param msg
	 *            message to be shown
	 * @param blockView
	 *            flag to block touches from other view's, true to honor false
	 *            otherwise
	 * @param drawable
	 *            background drawable for progress banner
	 */
	public void showProgress(String msg, boolean blockView, Drawable drawable,
			View.OnClickListener retryBtnListener) {
		// Needs setContentView to have run first; before that the progress views are null.
		DeviceManager.hideSoftKeyBoard(getView(), this);
		progressLayout.setClickable(blockView);
		setProgressTextViesStyle(tvProgressMessage);
		tvProgressMessage.setText(msg);
		progressLayout.setBackgroundDrawable(drawable);
		progressLayout.setVisibility(View.VISIBLE);
		pbProgress.setVisibility(View.VISIBLE);
		addRetryLogic(retryBtnListener);
	}

	/**
	 * To show progress
	 * 
	 * @param msg
	 *            message to be shown
	 * @param blockView
	 *            flag to block touches from other view's, true to honor false
	 *            otherwise
	 * @param resId
	 *            resource id for progress banner
	 */
	public void showProgress(String msg, boolean blockView, int resId,
			View.OnClickListener retryBtnListener) {
		DeviceManager.hideSoftKeyBoard(getView(), this);
		progressLayout.setClickable(blockView);
		setProgressTextViesStyle(tvProgressMessage);
		tvProgressMessage.setText(msg);
		progressLayout.setBackgroundResource(resId);
		progressLayout.setVisibility(View.VISIBLE);
		pbProgress.setVisibility(View.VISIBLE);
		addRetryLogic(retryBtnListener);
	}

	/**
	 * Create or add logic for retry button as per listener
	 * 
	 * @param retryBtnListener
	 */
	private void addRetryLogic(android.view.View.OnClickListener retryBtnListener) {
		if (retryBtnListener == null) {
			btnRetry.setVisibility(View.GONE);
		} else {
			btnRetry.setVisibility(View.VISIBLE);
		}
		// Replaces any earlier listener, so a retry action from a previous error cannot run again.
		btnRetry.setOnClickListener(retryBtnListener);
	}

	/**
	 * To change the message at run time of progress
	 * 
	 * @param msg
	 */
	public void changeProgressMessage(String msg) {
		tvProgressMessage.setText(msg);
	}

	/**
	 * To hide progress bar
	 */
	public void hideProgress() {
		// Also runs while the tree is being built, so viewContent must already be assigned by
		// then.
		viewContent.setClickable(true);
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Inflates progress layout and add it to container layout
	 * 
	 * @param layout
	 */
	private void injectProgressBar(RelativeLayout layout) {
		progressLayout = getLayoutInflater()
				.inflate(R.layout.progress_layout, null);
		btnRetry = (Button) progressLayout.findViewById(R.id.btnRetry);
		pbProgress = (ProgressBar) progressLayout.findViewById(R.id.pbProgress);
		tvProgressMessage = (TextView) progressLayout
				.findViewById(R.id.tvProgressMessage);
		hideProgress();

		progressLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the content, so the overlay draws above it and receives touches first.
		layout.addView(progressLayout);
	}

	/**
	 * To create custom actionbar view, can be overridden as per need of child
	 * activity
	 * 
	 * @param inflater
	 * @return
	 */
	protected View onCreateCustomActionBarView(LayoutInflater inflater) {
		// inflate custom layout for actionbar view
		View customActionBar = inflater.inflate(R.layout.actionbar_custom,
				null);

		// find left, middle and right action bar layout
		llLeft = (LinearLayout) customActionBar.findViewById(R.id.llLeft);
		llRight = (LinearLayout) customActionBar.findViewById(R.id.llRight);
		llMiddle = (LinearLayout) customActionBar.findViewById(R.id.llMiddle);

		return customActionBar;
	}

	/**
	 * To provide views according to specification
	 * 
	 * @param contentView
	 *            content view(View to be shown as a content of activity)
	 * @param params
	 *            LayoutParamas of content view
	 * @return
	 */
	private View getCompleteView(View contentView, ViewGroup.LayoutParams params) {

		// wrapper View, which wrap all provided views
		containerLayout = new FrameLayout(this);
		containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		RelativeLayout mainContainer = new RelativeLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainContainer.setLayoutParams(frameLayoutParams);

		ViewGroup.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		if (params != null) {
			// Copying into RelativeLayout.LayoutParams accepts params of any ViewGroup type; only
			// width and height carry over.
			contentParams = new RelativeLayout.LayoutParams(params);
		}
		contentView.setLayoutParams(contentParams);

		viewContent = contentView;
		mainContainer.addView(viewContent);

		// Must follow the assignment of viewContent, because injectProgressBar calls hideProgress,
		// which dereferences it.
		injectProgressBar(mainContainer);

		// The flag is read only here, so setActionBarRequired must be called before setContentView
		// to change which views are built.
		if (isActionBarRequired) {
			injectCustomActionBar(mainContainer);
		} else {
			// Without the custom bar, llLeft, llMiddle and llRight stay unset, so the action item
			// methods must not be used.
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		}

		containerLayout.addView(mainContainer);

		return containerLayout;
	}

	/**
	 * To inject actionbar layout according to specification
	 * 
	 * @param mainContainer
	 *            main layout of the activity
	 */
	private void injectCustomActionBar(RelativeLayout mainContainer) {
		// The custom view is placed in the platform action bar, not in mainContainer, and this
		// path requires getActionBar() to return a bar.
		mCustomActionBar = onCreateCustomActionBarView(LayoutInflater
				.from(this));

		// Set the custom view as the activity's actionbar view
		if (mCustomActionBar != null) {
			mCustomActionBar.setId(CUSTOM_ACTIONBAR_ID);

			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setCustomView(mCustomActionBar);

			onActionBarCreated(mCustomActionBar);
		}
	}

	public boolean isActionBarRequired() {
		return isActionBarRequired;
	}

	/**
	 * To hide or show actionbar, this should be called before calling
	 * setContentView of parent class, otherwise the custom actionbar view is
	 * not injected according to the flag.
	 * 
	 * @param isActionBarRequired
	 *            to honor or hide actionbar
	 */
	public void setActionBarRequired(boolean isActionBarRequired) {
		// Showing or hiding takes effect at once, but the flag only decides what the next
		// setContentView builds.
		this.isActionBarRequired = isActionBarRequired;
		if (getActionBar() != null) {
			if (isActionBarRequired) {
				getActionBar().show();
			} else {
				getActionBar().hide();
			}
		}
	}

	public View addActionItem(int notSelected, int position) {
		// The colour resource id is positive, so this overload always builds a two-image item with
		// the colour as the second image.
		return addActionItem(notSelected, R.color.primary_color, position);
	}

	/** Get View instance of actionbarbutton */
	public View addActionItem(int notSelected, int selectedItem, int position) {
		return addActionItem(notSelected, null, selectedItem, position);
	}

	/**
	 * A non-null View argument becomes the alternate view of a toggling pair. A selectedItem of
	 * zero or less gives a single image. On the right side the second image is placed first.
	 */
	public View addActionItem(int notSelected, View replica, int selectedItem,
			int position) {
		// To have action image like 'fire' with changed icon color
		LinearLayout replicaLayout = new LinearLayout(this);
		replicaLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView replica1 = new ImageView(this);
		setLayoutParamsForActionBarItem(replica1);
		replica1.setAdjustViewBounds(true);
		replica1.setImageResource(notSelected);

		// fire
		if (selectedItem > 0) {
			ImageView replica2 = new ImageView(this);
			setLayoutParamsForActionBarItem(replica2);
			replica2.setAdjustViewBounds(true);
			replica2.setImageResource(selectedItem);

			if (position == ACTIONBAR_POSITION_RIGHT) {
				replicaLayout.addView(replica2);
				replicaLayout.addView(replica1);

			} else {
				replicaLayout.addView(replica1);
				replicaLayout.addView(replica2);
			}

		}
		// image
		else {
			replicaLayout.addView(replica1);
		}

		// The built layout is the main view here, and replica, if given, is the alternate view.
		return addActionItem(replicaLayout, replica, position);

	}

	public View addActionItem(View replica, int position) {
		return addActionItem(replica, null, position);
	}

	/** Add Action Item to actionbar according to position parameter */
	public View addActionItem(View replica, View selectedReplica, int position) {
		// Both views get fixed ids so toggleActionView can find them. The toggle runs after both
		// are added because it reads the parent, and it leaves the main view shown.
		if (selectedReplica != null) {

			// To have action image like 'fire' with changed icon color
			LinearLayout replicaLayout = new LinearLayout(this);
			replicaLayout.setOrientation(LinearLayout.HORIZONTAL);

			// fire
			setLayoutParamsForActionBarItem(replica);
			setLayoutParamsForActionBarItem(selectedReplica);
			replica.setId(ID_ITEM);
			selectedReplica.setId(ID_ACTION_ITEM);
			replicaLayout.addView(replica);
			replicaLayout.addView(selectedReplica);
			toggleActionView(replica, false);
			replica = replicaLayout;
		}
		// Applied again to the outer view, so whatever is added is centred vertically in its side
		// layout.
		setLayoutParamsForActionBarItem(replica);
		// check position of item to add

		switch (position) {
		case ACTIONBAR_POSITION_LEFT:
			llLeft.addView(replica);
			break;
		case ACTIONBAR_POSITION_MIDDLE:
			llMiddle.addView(replica);
			break;
		case ACTIONBAR_POSITION_RIGHT:
			llRight.addView(replica);
			break;
		// Any position other than the three constants goes to the left side.
		default:
			llLeft.addView(replica);
			break;
		}

		return replica;
	}

	/** Add LayoutParams to action bar items */
	private void setLayoutParamsForActionBarItem(View v) {
		LinearLayout.LayoutParams params = null;
		if (v.getLayoutParams() != null) {
			// Keeps the width and height already set, changing only the params type and gravity.
			params = new LinearLayout.LayoutParams(v.getLayoutParams());
		} else {
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		v.setLayoutParams(params);
	}

	/** To clear all custom action bar items */
	public void clearAllActionBarItems() {
		clearActionBarItems(ACTIONBAR_POSITION_LEFT);
		clearActionBarItems(ACTIONBAR_POSITION_MIDDLE);
		clearActionBarItems(ACTIONBAR_POSITION_RIGHT);
	}

	/** To clear custom action bar items according to position */
	public void clearActionBarItems(int position) {
		// Unknown positions are ignored.
		switch (position) {
		case ACTIONBAR_POSITION_LEFT:
			llLeft.removeAllViews();
			break;
		case ACTIONBAR_POSITION_MIDDLE:
			llMiddle.removeAllViews();
			break;
		case ACTIONBAR_POSITION_RIGHT:
			llRight.removeAllViews();
			break;
		}
	}

	/** To toogle action item in actionbar */
	protected void toggleActionView(View actionView, boolean fire) {
		// Pass one of the two views inside a pair, not the pair returned by addActionItem. Both
		// ids are looked up in the parent and must be found there.
		LinearLayout container = (LinearLayout) actionView.getParent();
		View replica = container.findViewById(ID_ITEM);
		View replica2 = container.findViewById(ID_ACTION_ITEM);
		if (fire) {
			replica2.setVisibility(View.VISIBLE);
			replica.setVisibility(View.GONE);
		} else {
			replica2.setVisibility(View.GONE);
			replica.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * To show custom actionbar, can be overridden as per need of child activity
	 * 
	 * @param inflatedView
	 *            view which is created when custom actionbar view inflated
	 */
	protected void onActionBarCreated(View inflatedView) {

	}

	public boolean isNewIntent() {
		return isNewIntent;
	}

	/**
	 * isShown is false when any ancestor is hidden or the view is detached, even if the overlay
	 * itself is visible.
	 */
	public boolean isProgressVisible() {
		if (progressLayout != null) {
			return progressLayout.isShown();
		}
		return false;
	}


	protected void setProgressTextViesStyle(TextView textView) {
	}
	
	public void onBackPressed(Bundle savedState) {
		// The bundle is not used.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public Bundle getSavedInstanceState() {
		return savedInstanceState;
	}
	
	private void registerCrashLogger(){
		if (BataConstants.Configuration.CRASH_LOGGER) {
			new CrashLogHelper(this).startCrashLogging();
		}
	}
}
