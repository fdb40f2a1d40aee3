/*
 * Hosts one tagged content fragment at a time in a container view and rebuilds the action bar from
 * whichever fragment is current. changeContentFragment creates the fragment, swaps it into the
 * container under a fixed tag and then redraws the title and back icon. onBackPressed pops the top
 * back-stack entry, finds the revealed fragment by that same tag and redraws the bar, or finishes
 * the activity when nothing is left to pop. Both paths share currentFrag, which must be set before
 * the bar is rebuilt because the title and icon code read it without a null check.
 */
package com.teldavia.bpsmobile.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.utilities.BataUtilities;

/**
 * @description: FragmentContainerBaseActivity
 *              Project specific activities must extend this FragmentContainerBaseActivity class. This
 *              class do the handling of fragment change and avoid unnecessary
 *              activity creation.
 *
 */
public abstract class FragmentContainerBaseActivity extends BaseActivity implements IFragmentContainer {

    // /////////////////////////////////////////////////////////////////////////
    // Private constants
    // /////////////////////////////////////////////////////////////////////////
    private static final String TAG_FRAGMENT = "FragmentTag";

    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    private View backButton;
    /**
     * Set by changeContentFragment and again after each back-stack pop; the action bar builders
     * dereference it directly.
     */
    protected BaseFragment currentFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayout must contain the view whose id getFragmentContainer returns,
        // or the replace transaction has no target.
        setContentView(getLayout());
    }

    /**
     * To add fragment dynamically into Super class layout Can use across the
     * project for fragment additions.
     *
     * @param fragmentClass
     *            The fragment Class
     */
    @Override
    public <T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass) {
        // With a null bundle, no arguments are set on the new fragment.
        changeContentFragment(fragmentClass, null);

    }

    /**
     * To add fragment dynamically into Super class layout Can use across the
     * project for fragment additions.
     *
     * @param fragmentClass
     *            The fragment Class
     * @param bundle
     *            The arguments for the fragment, may be null
     */
    @Override
    public <T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle bundle) {

        try {

            BaseFragment previousFrag = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);

            // Needs an accessible no-argument constructor; if it is missing, the exception is
            // caught below and currentFrag and the bar stay unchanged.
            currentFrag = fragmentClass.newInstance();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (previousFrag != null) {
                ft.remove(previousFrag);
            }

            if (bundle != null) {
                // Arguments are attached before the commit, so the fragment has them when it is
                // created.
                currentFrag.setArguments(bundle);
            }

            // Tagging the fragment lets later lookups find the current fragment without a
            // reference, as onBackPressed does after a pop.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentContainer(), currentFrag, TAG_FRAGMENT);

            if (shouldAddtoBackStack()) {
                // Each change adds one unnamed entry, which onBackPressed later pops by its id.
                fragmentTransaction.addToBackStack(null);
            }

            // commit throws IllegalStateException if state is already saved; that is caught below,
            // and the bar is then not redrawn.
            fragmentTransaction.commit();
            // The title goes first because setActionBarTitle clears every action bar item;
            // reversing the order would wipe the back button that setActionBarIcon adds.
            setActionBarTitle();
            setActionBarIcon();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle bundle, boolean addToBack) {

    }

    @Override
    public <T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle bundle, boolean isUpdate,
                                                               boolean getStringId, boolean getStringName) {

    }

    /**
     * To create action bar back icon event
     */
    private void setActionBarIcon() {
        // Hides the platform home and up affordance so the custom left image is the only back
        // control.
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        ImageView iv = new ImageView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 15dp converted to pixels
        int left = (int) (getResources().getDisplayMetrics().density * 15.0F + 0.5F);
        int right = 60;

        // The left padding is density-scaled, so at density 2.0 it is 15 × 2.0 + 0.5 = 30.5,
        // truncated to 30 px; the right padding is a fixed 60 px whatever the density.
        iv.setPadding(left, 0, right, 0);
        iv.setLayoutParams(layoutParams);
        iv.setAdjustViewBounds(true);
        backButton = addActionItem(iv, ACTIONBAR_POSITION_LEFT);

        // Any positive resource id from the fragment replaces the default back drawable; 0 falls
        // back to btn_back.
        if (currentFrag.getActionBarIconResource() > 0)
            iv.setImageResource(currentFrag.getActionBarIconResource());
        else
            iv.setImageResource(R.drawable.btn_back);

        // The click goes through onBackPressed, the same path as the hardware back key and the
        // home menu item.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setEnabled(true);
    }

    /**
     * To set the action bar Title
     */
    private void setActionBarTitle() {

        // Clearing everything here is why setActionBarIcon must run after this method.
        clearAllActionBarItems();
        boolean isTitleSet = false;
        // The drawable, string-resource and literal-string sources are checked independently, so a
        // fragment supplying both string forms gets two middle title views.
        int titleDrawableResId = currentFrag.getActionBarTitleDrawable();

        if (titleDrawableResId > 0) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(titleDrawableResId);
            addActionItem(iv, ACTIONBAR_POSITION_LEFT);
            isTitleSet = true;
        }

        int titleStringResId = currentFrag.getActionBarTitleStringResource();
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Avenir.ttf");
        if (titleStringResId > 0) {
            TextView tv = new TextView(this);
            tv.setTypeface(font);
            tv.setTextSize(24);
            tv.setTextColor(0xffffffff);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            tv.setText(getResources().getString(titleStringResId));
            addActionItem(tv, ACTIONBAR_POSITION_MIDDLE);
            isTitleSet = true;
        }

        String titleString = currentFrag.getActionBarTitleString();
        if (titleString != null) {
            TextView tv = new TextView(this);
            tv.setTextSize(24);
            tv.setTypeface(font);
            tv.setTextColor(0xffffffff);
            tv.setSingleLine();

            tv.setEllipsize(TextUtils.TruncateAt.END);

            tv.setPadding(70, 0, 70, 0);
            // A 20-character title on a display 480 px wide or less becomes its first 16
            // characters plus "...", with tighter padding; on wider displays the full text is kept
            // and only the TextView ellipsizes.
            if (titleString.length() > 16 && getDisplayWidth() <= 480) {
                tv.setPadding(40, 0, 10, 0);
                titleString = titleString.substring(0, 16) + "...";
            }
            tv.setText(titleString);
            addActionItem(tv, ACTIONBAR_POSITION_MIDDLE);
            isTitleSet = true;
        }
        // Falls back to the app name only when none of the three sources produced a title view.
        if (!isTitleSet) {
            TextView tv = new TextView(this);
            tv.setTextSize(24);
            tv.setTextColor(0xffffffff);
            tv.setTypeface(font);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);

            tv.setText(getResources().getString(R.string.app_name));
            addActionItem(tv, ACTIONBAR_POSITION_MIDDLE);
        }
    }

    private int getDisplayWidth() {
        // size.x is taken as the display width in pixels for the 480 px narrow-screen check.
        Point size = BataUtilities.getDisplaySize(((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        return size.x;
    }

    /**
     * Replaces only the middle items, so the back button stays; a null title leaves the bar as it
     * is, and the text is parsed as HTML before display.
     */
    public void setTitle(String title) {

        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Avenir.ttf");
        if (title != null) {
            clearActionBarItems(ACTIONBAR_POSITION_MIDDLE);
            TextView tv = new TextView(this);
            tv.setTypeface(font);
            tv.setSingleLine();
            tv.setMaxLines(1);
            tv.setHorizontallyScrolling(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(24);
            tv.setTextColor(0xffffffff);
            tv.setPadding(70, 0, 70, 0);
            if (title.length() > 16 && getDisplayWidth() <= 480) {
                tv.setPadding(40, 0, 10, 0);
                title = title.substring(0, 16) + "...";
            }
            tv.setText(Html.fromHtml(title));
            addActionItem(tv, ACTIONBAR_POSITION_MIDDLE);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // View/Click/Activity callback Interface Methods OVERRIDDEN HERE
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        // Runs any just-committed transaction first so the back-stack count below includes it.
        fm.executePendingTransactions();
        Bundle savedData = null;
        if (currentFrag != null) {
            // Data is read from the fragment being left, before the pop, and is handed to the
            // fragment that the pop reveals.
            savedData = currentFrag.getSavedBundleInstance();
        }

        boolean shouldFinish = true;
        // count is the index of the top entry; for example, with 3 entries, index 2 is popped
        // inclusively and 2 remain. With only 1 entry, count is 0 and the activity finishes, so
        // the first fragment is never popped on its own.
        int count = fm.getBackStackEntryCount() - 1;
        if (count > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(count).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            shouldFinish = false;
        }

        if (shouldFinish) {
            finish();
        } else {
            // The pop restores the previous fragment under the shared tag, so the lookup by tag
            // yields the fragment now shown.
            currentFrag = (BaseFragment) fm.findFragmentByTag(TAG_FRAGMENT);
            setActionBarTitle();
            setActionBarIcon();
            // Called only after the bar has been rebuilt, so the fragment can adjust it
            // afterwards.
            currentFrag.onActionBarTitleSetOnResume();

            if (savedData != null) {
                currentFrag.onResume(savedData);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home or up item takes the same path as the back key; all other items go to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Default implementation of container id Can override if required
     *
     * @return - the layout id for the fragment to be
     */
    protected int getFragmentContainer() {
        // Subclasses may override this to use another container, which must exist in the layout
        // that getLayout returns.
        return R.id.fragment_container;
    }

    @Override
    protected void initialiseActivity() {

    }

    /**
     * Default implementation of layout Can override if required
     *
     * @return - the layout id for the Activity
     */
    protected int getLayout() {
        return R.layout.fragment_container;
    }

    /**
     * Should this transaction to be added to back stack or not
     *
     * @return True or False
     */
    public boolean shouldAddtoBackStack() {
        // Returning false adds no entries, so in onBackPressed count is -1 and back always
        // finishes the activity.
        return true;
    }

}
