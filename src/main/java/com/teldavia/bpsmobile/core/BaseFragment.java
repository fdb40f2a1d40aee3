package com.teldavia.bpsmobile.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Builds the same content and overlay tree as BaseActivity, but places the custom action bar
 * inside the fragment's own view, above the content. The public progress methods do nothing until
 * that view exists. The host must be a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    public static final int ACTIONBAR_POSITION_LEFT = -1;
    public static final int ACTIONBAR_POSITION_MIDDLE = 0;
    public static final int ACTIONBAR_POSITION_RIGHT = 1;
    private View mCustomActionBar;
    private final int CUSTOM_ACTIONBAR_ID = 31012013;
    private View progressLayout;
    private FrameLayout containerLayout;
    protected BaseActivity mContext;
    protected LayoutInflater mLayoutInflator;
    private Button btnRetry;
    private ProgressBar pbProgress;
    private TextView tvProgressMessage;
    private View viewContent;
    private LinearLayout llLeft, llRight, llMiddle;
    /**
     * As in BaseActivity, these ids only need to be unique within one two-view action item.
     */
    private final int ID_ITEM = 1, ID_ACTION_ITEM = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no view from the parent there is nothing to wrap, since getCompleteView sets its
        // layout params.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewContent = view;
        return view == null ? null : getCompleteView(view, true);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a BaseActivity. mContext is set before
        // super.onAttach and backs getContext, which returns null until attach.
        mContext = (BaseActivity) activity;
        mLayoutInflator = LayoutInflater.from(mContext);
        super.onAttach(activity);
    }

    public void onActionBarTitleSetOnResume() {
        // Can be overridden by user
    }

    public int getActionBarTitleDrawable() {
        return -1;
    }

    public String getActionBarTitleString() {
        return null;
    }

    public abstract int getActionBarIconResource();

    public abstract int getActionBarTitleStringResource();

    public Context getContext() {
        return mContext;
    }

    public boolean isHomeFragment() {
        return false;
    }

    public Bundle getSavedBundleInstance() {
        return null;
    }

    public void onSlidingMenuOpened() {

    }

    public void onSlidingMenuClosed() {

    }

    /** To manage event whenever fragment is going to change */
    public void onChangingFragment() {

    }

    /**
     * Any layout params on contentView are replaced with MATCH_PARENT. When isActionBarRequired is
     * false, llLeft, llMiddle and llRight stay unset and the action item methods must not be used.
     */
    protected View getCompleteView(View contentView, boolean isActionBarRequired) {

        // wrapper View, which wrap all provided views
        containerLayout = new FrameLayout(mContext);
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout mainContainer = new RelativeLayout(mContext);
        mainContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Assigned before injectProgressBar, whose hideProgress call returns early while
        // viewContent is null and would leave the overlay with the visibility from its layout
        // file.
        viewContent = contentView;
        mainContainer.addView(viewContent);

        injectProgressBar(mainContainer);

        if (isActionBarRequired) {
            // The action bar is added after the overlay, so it draws above it and stays usable
            // while progress is shown.
            injectCustomActionBar(mainContainer);
        }

        containerLayout.addView(mainContainer);

        return containerLayout;
    }

    protected View getCustomActionBar() {
        return mCustomActionBar;
    }

    /**
     * To create custom actionbar view, can be overridden as per need of child
     * fragment
     *
     * @param inflater
     * @return
     */
    protected View onCreateCustomActionBarView(LayoutInflater inflater) {
        // inflate custom layout for actionbar view
        View customActionBar = inflater.inflate(
                R.layout.actionbar_custom, null);

        // find left, middle and right action bar layout
        llLeft = (LinearLayout) customActionBar.findViewById(R.id.llLeft);
        llRight = (LinearLayout) customActionBar.findViewById(R.id.llRight);
        llMiddle = (LinearLayout) customActionBar.findViewById(R.id.llMiddle);

        return customActionBar;
    }

    /**
     * To inject actionbar layout according to specification
     *
     * @param mainContainer
     *            main layout on to which we are going to attach actionbar view
     */
    private void injectCustomActionBar(RelativeLayout mainContainer) {
        mCustomActionBar = onCreateCustomActionBarView(LayoutInflater
                .from(mContext));

        /**
         * Set required layout params according to requirements and add it to
         * main container
         */
        if (mCustomActionBar != null) {
            // The id must be set before the BELOW rule further down, which refers to it.
            mCustomActionBar.setId(CUSTOM_ACTIONBAR_ID);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCustomActionBar.setLayoutParams(params);

            mainContainer.addView(mCustomActionBar);
            // set bottom of actionbar view as top of content view
            ((RelativeLayout.LayoutParams) viewContent.getLayoutParams())
                    .addRule(RelativeLayout.BELOW, mCustomActionBar.getId());

            onCustomActionBarCreated(mCustomActionBar);
        }
    }

    /**
     * To show custom actionbar, can be overridden as per need of child activity
     *
     * @param inflatedView
     *            view which is created when custom actionbar view inflated
     */
    protected void onCustomActionBarCreated(View inflatedView) {

    }

    /**
     * Inflates progress layout and add it to container layout
     *
     * @param layout
     */
    private void injectProgressBar(RelativeLayout layout) {
        progressLayout = LayoutInflater.from(mContext).inflate(
                R.layout.progress_layout, null);
        btnRetry = (Button) progressLayout.findViewById(R.id.btnRetry);
        pbProgress = (ProgressBar) progressLayout.findViewById(R.id.pbProgress);
        tvProgressMessage = (TextView) progressLayout
                .findViewById(R.id.tvProgressMessage);
        hideProgress();

        progressLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(progressLayout);
    }

    /** To show an error message on particular viewgroup */
    public void showErrorMessage(String msg) {
        showErrorMessage(msg, null);
    }

    /** To show an error message on particular viewgroup */
    public void showErrorMessage(String msg, View.OnClickListener retryListener) {
        // Calls made before the view exists are ignored; the other public progress methods use the
        // same guard.
        if (viewContent == null) {
            return;
        }
        showProgress(msg, false, android.R.color.darker_gray, retryListener);
        pbProgress.setVisibility(View.GONE);
    }

    /** To remove the message on particular viewgroup */
    public void clearErrorMessage() {
        hideProgress();
    }

    /** To show an progress message on particular viewgroup */
    public void showProgress(String msg) {
        if (viewContent == null) {
            return;
        }
        showProgress(msg, false, android.R.color.transparent, null);
    }

    /** To show an progress message on particular viewgroup */
    public void showProgress(String msg, Drawable drawable) {
        if (viewContent == null) {
            return;
        }
        showProgress(msg, false, drawable, null);
    }

    @Override
    public View getView() {
        return viewContent;
    }

    public View getRootView() {
        return containerLayout;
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
        if (viewContent == null) {
            return;
        }
        // Only this overload hides the soft keyboard; the resource-id overload leaves it as it is.
        DeviceManager.hideSoftKeyBoard(getView(), mContext);
        // As in BaseActivity, a true blockView makes the overlay clickable, so it takes the
        // touches meant for the content.
        progressLayout.setClickable(blockView);
        setProgressTextViesStyle(tvProgressMessage);
        // A null msg keeps the text from the previous call.
        if (msg != null) {
            tvProgressMessage.setText(msg);
        }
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
        if (viewContent == null) {
            return;
        }
        if (progressLayout == null) {
            return;
        }

        progressLayout.setClickable(blockView);
        setProgressTextViesStyle(tvProgressMessage);
        if (msg != null) {
            tvProgressMessage.setText(msg);
        }
        progressLayout.setBackgroundResource(resId);
        progressLayout.setVisibility(View.VISIBLE);
        pbProgress.setVisibility(View.VISIBLE);
        addRetryLogic(retryBtnListener);
    }

    protected void setProgressTextViesStyle(TextView textView) {
    }

    /**
     * Create or add logic for retry button as per listener
     *
     * @param retryBtnListener
     */
    private void addRetryLogic(View.OnClickListener retryBtnListener) {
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
        if (viewContent == null) {
            return;
        }
        tvProgressMessage.setText(msg);
    }

    /**
     * To hide progress bar
     */
    public void hideProgress() {
        if (viewContent == null) {
            return;
        }
        viewContent.setClickable(true);
        progressLayout.setVisibility(View.GONE);
    }

    public boolean onBackPressed(Bundle arguments) {
        return false;
    }

    public void onResume(Bundle arguments) {
    }

    protected View addActionItem(int notSelected, int position) {
        // R.color.primary_color is a positive resource id, so this always builds a two-image item
        // with the colour as the second image.
        return addActionItem(notSelected, R.color.primary_color, position);
    }

    /** Get View instance of actionbarbutton */
    protected View addActionItem(int notSelected, int selectedItem, int position) {
        return addActionItem(notSelected, null, selectedItem, position);
    }

    /**
     * A non-null replica becomes the alternate view of a toggling pair. A selectedItem of zero or
     * less gives a single image. On the right side the second image comes first.
     */
    protected View addActionItem(int notSelected, View replica,
                                 int selectedItem, int position) {
        // To have action image like 'fire' with changed icon color
        LinearLayout replicaLayout = new LinearLayout(mContext);
        replicaLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView replica1 = new ImageView(mContext);
        setLayoutParamsForActionBarItem(replica1);
        replica1.setAdjustViewBounds(true);
        replica1.setImageResource(notSelected);

        // fire
        if (selectedItem > 0) {
            ImageView replica2 = new ImageView(mContext);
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

        return addActionItem(replicaLayout, replica, position);

    }

    protected View addActionItem(View replica, int position) {
        return addActionItem(replica, null, position);
    }

    /** Add Action Item to actionbar according to position parameter */
    protected View addActionItem(View replica, View selectedReplica,
                                 int position) {
        if (selectedReplica != null) {

            // To have action image like 'fire' with changed icon color
            LinearLayout replicaLayout = new LinearLayout(mContext);
            replicaLayout.setOrientation(LinearLayout.HORIZONTAL);

            // fire
            setLayoutParamsForActionBarItem(replica);
            setLayoutParamsForActionBarItem(selectedReplica);
            // The ids let toggleActionView find both views. The toggle must come after both are
            // added, since it reads the parent, and it leaves the main view shown.
            selectedReplica.setId(ID_ACTION_ITEM);
            replica.setId(ID_ITEM);
            replicaLayout.addView(replica);
            replicaLayout.addView(selectedReplica);
            toggleActionView(replica, false);
            replica = replicaLayout;
        }
        // Applied again so the outer view is centred vertically in its side layout.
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

    /**
     * Add LayoutParams to action bar items
     */
    private void setLayoutParamsForActionBarItem(View v) {
        LinearLayout.LayoutParams params = null;
        if (v.getLayoutParams() != null) {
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
    protected void clearAllActionBarItems() {
        clearActionBarItems(ACTIONBAR_POSITION_LEFT);
        clearActionBarItems(ACTIONBAR_POSITION_MIDDLE);
        clearActionBarItems(ACTIONBAR_POSITION_RIGHT);
    }

    /** To clear custom action bar items according to position */
    protected void clearActionBarItems(int position) {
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
        // Pass one of the two views inside a pair, not the pair itself; both ids must be found in
        // its parent.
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

    /** To get drawing cache of UI */
    public void setDrawingCache(boolean drawCache) {
        // Needs the fragment's view to exist. Before onCreateView, getRootView returns null and
        // the recursion throws.
        View viewToDraw = getRootView();
        setDrawingCache(viewToDraw, drawCache);
    }

    /**
     * To set drawing cache of view recursively
     *
     * @param vToDraw
     *            view whose drawing cache is required
     * @param drawCache
     *            flag to have drawing cache
     */
    private void setDrawingCache(View vToDraw, boolean drawCache) {
        // Only leaf views get the flag; ViewGroups themselves are left unchanged.
        if (vToDraw instanceof ViewGroup) {
            ViewGroup viewGroupToDraw = (ViewGroup) vToDraw;
            int childViewCount = viewGroupToDraw.getChildCount();
            for (int viewIndex = 0; viewIndex < childViewCount; viewIndex++) {
                View childViewToDraw = viewGroupToDraw.getChildAt(viewIndex);
                setDrawingCache(childViewToDraw, drawCache);
            }
        } else {
            vToDraw.setDrawingCacheEnabled(drawCache);
        }
    }

    protected boolean isProgressLayoutVisible() {
        if (progressLayout == null) {
            return false;
        }
        // Checks only the overlay's own visibility, unlike BaseActivity.isProgressVisible, which
        // also needs visible, attached ancestors.
        return progressLayout.getVisibility() == View.VISIBLE;
    }
}
