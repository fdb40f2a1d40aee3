/*
 * Main menu shown after login. Three category-themed buttons open the barcode scanner, the RTO
 * projection screen and the cart, and a fourth logs out. Scan and cart are gated by
 * isFeatureAvailable, which reads the cart-commitment and lock status stored through UserHelper.
 * Scanning also waits on camera and storage permissions via onRequestPermissionsResult.
 * setUpHomePage, run from initialiseActivity, picks a random category, stores it in the static
 * BataConstants.ApplicationCategories.CATGRY and skins the buttons and background to match. The
 * background animation restarts in onResume and is cancelled in onStop and onDestroy. Logout and
 * back both clear the stored user data.
 */
package com.teldavia.bpsmobile.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.core.BaseActivity;
import com.teldavia.bpsmobile.utilities.AnimationHelper;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

import java.util.Arrays;

public class HomeActivity extends BaseActivity {

	private Button btnViewCart;
	private Button btnRTOProjection;
	private Button btnScanBarcode;
	private View btnLogOut;
	private Handler mHandler;
	private View bgView, bgImage;

	/**
	 * Runs from a later main-thread message posted by logOut, after showProgress has already been
	 * called; it hides that progress, clears stored user data, opens LoginActivity and finishes
	 * this screen so back cannot return here.
	 */
	private Runnable logout = new Runnable() {

		@Override
		public void run() {
			hideProgress();
			UserHelper.clearUserData(HomeActivity.this);
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRequired(false);
		setContentView(R.layout.home_layout);
	}

	/**
	 * @method initialiseActivity
	 * @return void
	 * Initialises the home activity by attaching the views and listeners.
	 */
	@Override
	protected void initialiseActivity() {
		// The three button setups must run before setUpHomePage, because its selectMode methods
		// set backgrounds on btnScanBarcode, btnRTOProjection and btnViewCart and would hit null
		// fields otherwise.
		setUpScanBarcodeButton();
		setUpRTOProjectionButton();
		setUpViewCartButton();
		setUpLogoutButton();
		setUpHomePage();
	}

	private void setUpViewCartButton() {
		btnViewCart = (Button) findViewById(R.id.view_cart_btn);
		btnViewCart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Locked or already-committed users get an explanatory dialog instead of the cart.
				if (isFeatureAvailable()) {
					showMyCart();
				} else {
					showFeatureUnavailableMessage();
				}

			}
		});
	}

	private void showMyCart() {
		Class<?> cls = MyCartActivity.class;
		// When BataUtilities.isTablet() is true, the Tab variant replaces the default activity
		// class.
		if (BataUtilities.isTablet()) {
			cls = MyCartTabActivity.class;
		}
		startActivity(new Intent(HomeActivity.this, cls));
	}

	private void setUpRTOProjectionButton() {
		btnRTOProjection = (Button) findViewById(R.id.rto_projection_btn);
		btnRTOProjection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showRTOProjection();
			}
		});
	}

	private void showRTOProjection() {
		Class<?> cls = RTOProjectionActivity.class;
		if (BataUtilities.isTablet()) {
			cls = RTOProjectionTabActivity.class;
		}
		Intent i = new Intent(this, cls);
		// The key is the text of the KEY_INTENT_VIEW string resource, so the receiving screen must
		// read it through the same resource.
		i.putExtra(getString(R.string.KEY_INTENT_VIEW), 0);
		startActivity(i);
	}

	private void setUpScanBarcodeButton() {
		btnScanBarcode = (Button) findViewById(R.id.scan_btn);
		btnScanBarcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// check for permission here
				int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
				int hasStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

				// Missing either permission requests the whole BataConstants.PERMISSIONS set under
				// MY_PERMISSIONS_CAMERA, and the scan is not started on this tap.
				if (hasCameraPermission != PackageManager.PERMISSION_GRANTED
						|| hasStoragePermission != PackageManager.PERMISSION_GRANTED) {

					HomeActivity.this
							.requestPermissions(
									BataConstants.PERMISSIONS,
									BataConstants.MY_PERMISSIONS_CAMERA);
				}

				// Scans now when both are already granted; otherwise
				// onRequestPermissionsResult starts it after the user answers.
				else if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
					// A granted permission is not enough on its own; the lock and commitment
					// checks still apply.
					if (isFeatureAvailable()) {
						startBarcodeScan();
					} else {
						showFeatureUnavailableMessage();
					}
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		if (requestCode == BataConstants.MY_PERMISSIONS_CAMERA) {

			// The camera's grant result decides; results follow the order of the permissions.
			int camera = Arrays.asList(permissions).indexOf(Manifest.permission.CAMERA);
			// A storage denial alone still lets the scan start; a missing CAMERA entry or an empty
			// result array, as when the request is interrupted, counts as denial.
			if (camera >= 0 && grantResults.length > camera
					&& grantResults[camera] == PackageManager.PERMISSION_GRANTED) {

				if (isFeatureAvailable()) {
					startBarcodeScan();
				} else {
					showFeatureUnavailableMessage();
				}

			} else {
				// Denial only shows a status dialog built from the camera string; tapping Scan
				// again repeats the request.
				BataAlert.showStatusDialog(HomeActivity.this,
						getString(R.string.camera), false);
			}
		}

	}

	private void setUpLogoutButton() {
		btnLogOut = findViewById(R.id.logout_btn);
		btnLogOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logOut();
			}

		});
	}

	private void logOut() {
		// Shows progress first, then posts the logout Runnable to a new Handler on this thread, so
		// clearing and navigation happen in a later message; mHandler is kept so
		// stopAllOngoingProcess can remove a post that is still pending.
		showProgress(getString(R.string.logging_out_));
		mHandler = new Handler();
		mHandler.post(logout);
	}

	private void startBarcodeScan() {
		Intent intent = new Intent(HomeActivity.this, ScanActivity.class);
		startActivity(intent);
	}

	private void setUpHomePage() {
		// Picks a category in the range CATGRY_MEN to CATGRY_ACCESSORIES, as getRandomBetween
		// interprets those bounds, and stores it in the process-wide static CATGRY.
		int category = BataUtilities.getRandomBetween(BataConstants.ApplicationCategories.CATGRY_MEN, BataConstants.ApplicationCategories.CATGRY_ACCESSORIES);
		BataConstants.ApplicationCategories.CATGRY = category;
		bgView = findViewById(R.id.horizontal_scroll);
		bgImage = findViewById(R.id.screen_bg);
		BataUtilities.selectBgImage(category, bgView);
		switch (category) {
		case BataConstants.ApplicationCategories.CATGRY_MEN:
			selectModeGents();
			break;
		case BataConstants.ApplicationCategories.CATGRY_LADIES:
			selectModeLadies();
			break;
		case BataConstants.ApplicationCategories.CATGRY_KIDS:
			selectModeKids();
			break;
		case BataConstants.ApplicationCategories.CATGRY_ACCESSORIES:
			selectModeAccessories();
			break;

		// An out-of-range value falls back to the men's skin.
		default:
			selectModeGents();
			break;
		}

	}

	private void selectModeLadies() {
		btnRTOProjection
				.setBackgroundResource(R.drawable.btn_rto_projection_selector_ladies);
		btnScanBarcode
				.setBackgroundResource(R.drawable.btn_scan_bar_code_selector_ladies);
		btnViewCart
				.setBackgroundResource(R.drawable.btn_view_cart_selector_ladies);

	}

	private void selectModeKids() {
		btnRTOProjection
				.setBackgroundResource(R.drawable.btn_rto_projection_selector_kids);
		btnScanBarcode
				.setBackgroundResource(R.drawable.btn_scan_bar_code_selector_kids);
		btnViewCart
				.setBackgroundResource(R.drawable.btn_view_cart_selector_kids);

	}

	private void selectModeGents() {
		btnRTOProjection
				.setBackgroundResource(R.drawable.btn_rto_projection_selector_men);
		btnScanBarcode
				.setBackgroundResource(R.drawable.btn_scan_bar_code_selector_men);
		btnViewCart
				.setBackgroundResource(R.drawable.btn_view_cart_selector_men);
	}

	private void selectModeAccessories() {
		btnRTOProjection
				.setBackgroundResource(R.drawable.btn_rto_projection_selector_accessries);
		btnScanBarcode
				.setBackgroundResource(R.drawable.btn_scan_bar_code_selector_accessories);
		btnViewCart
				.setBackgroundResource(R.drawable.btn_view_cart_selector_accessries);

	}

	/**
	 * Builds a state list in which the pressed and focused states use selection and every other
	 * state uses normal; the empty state set must be added last because StateListDrawable uses the
	 * first entry that matches.
	 */
	private void setButtonSelector(final Button button, int normal,
			int selection) {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(selection));
		background.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(selection));
		background
				.addState(new int[] {}, getResources().getDrawable(normal));

		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(background);
		} else {
			button.setBackgroundDrawable(background);
		}

	}

	/**
	 * Cancels a logout still waiting in the handler and drops both references, so the logout
	 * Runnable cannot run after back has been pressed.
	 */
	private void stopAllOngoingProcess() {
		if (mHandler != null && logout != null) {
			mHandler.removeCallbacks(logout);
		}
		mHandler = null;
		logout = null;
	}

	private void showFeatureUnavailableMessage() {
		// This is only called after isFeatureAvailable returned false, so when the cart is not
		// committed, the lock status must be the cause.
		if (UserHelper.getCartCommitmentStatus(HomeActivity.this)
				.equalsIgnoreCase(BataConstants.TRUE)) {
			BataAlert.showStatusDialog(HomeActivity.this,
					getString(R.string.feature_unavailable), false);
		} else {
			BataAlert
					.showStatusDialog(
							HomeActivity.this,
							getString(R.string.feature_currently_unavailable_user_is_locked),
							false);
		}

	}

	private boolean isFeatureAvailable() {
		// Either a committed cart (status equal to BataConstants.TRUE, ignoring case) or a lock
		// status equal to LOCKED disables scan and cart; both UserHelper getters must return
		// non-null strings here.
		if (UserHelper.getCartCommitmentStatus(HomeActivity.this)
				.equalsIgnoreCase(BataConstants.TRUE)
				|| UserHelper.getUserLockStatus(HomeActivity.this)
						.equalsIgnoreCase(BataConstants.LOCKED)) {
			return false;
		} else {
			return true;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		// Replays the fade-in of the three buttons each time the screen returns to the front.
		AnimationHelper.animateFadeInView(btnViewCart, getApplicationContext());
		AnimationHelper.animateFadeInView(btnScanBarcode, getApplicationContext());
		AnimationHelper.animateFadeInView(btnRTOProjection, getApplicationContext());
		// Any running background animation is cancelled and cleared first, so
		// initHomePageBgAnimation starts a fresh one from the beginning.
		if (bgImage.getAnimation() != null) {
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		AnimationHelper.initHomePageBgAnimation(bgImage);
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */

	@Override
	public void onBackPressed() {
		// Cancels a pending logout and clears stored user data, so backing out acts like a logout
		// without opening the login screen.
		stopAllOngoingProcess();
		UserHelper.clearUserData(this);
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Stops the background animation while the screen is hidden; onResume starts a new one.
		if (bgImage != null && bgImage.getAnimation() != null) {
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (bgImage.getAnimation() != null) {
			bgImage.getAnimation().cancel();
			bgImage.clearAnimation();
		}
		AnimationHelper.resetBgAnimation();
		super.onDestroy();
	}

}
