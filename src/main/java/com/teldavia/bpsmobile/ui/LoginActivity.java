/*
 * Login screen that runs a two-step exchange through Controller.executeAsync with
 * ActivationController. Tapping login first requests an authentication key for the user name.
 * authenticationKeyListener receives the salt and calls startLoginService, which encrypts the
 * password with it and sends the second request, whose reply reaches authenticationListener. A
 * successful reply is saved through UserHelper before HomeActivity opens and this screen finishes;
 * other replies and errors end in dialogs. showProgress and hideProgress are overridden so the
 * login button stays disabled for the whole exchange, and a second tap cannot start a parallel
 * login.
 */
package com.teldavia.bpsmobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.beans.response.AuthenticationByLoginResponse;
import com.teldavia.bpsmobile.beans.response.AuthenticationKeyResponse;
import com.teldavia.bpsmobile.components.fontedviews.StyledFontEditText;
import com.teldavia.bpsmobile.controller.core.CallBackListener;
import com.teldavia.bpsmobile.controller.core.Controller;
import com.teldavia.bpsmobile.controller.core.ControllerRequest;
import com.teldavia.bpsmobile.controller.core.ControllerResponse;
import com.teldavia.bpsmobile.controllers.ActivationController;
import com.teldavia.bpsmobile.core.BaseActivity;
import com.teldavia.bpsmobile.utilities.BataAlert;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.UserHelper;

public class LoginActivity extends BaseActivity {

	private Button btnLogin;
	private StyledFontEditText etUserName, etPassword;
	private AuthenticationByLoginResponse authResponseBean;
	private ImageView seperatorPwd;
	private ImageView seperatorUsername;
	/**
	 * Second step: the reply's status message is compared, ignoring case, with LOGIN_SUCCESS and
	 * INSUFFICIENT_PRIVILEDGE; a null result or any other status falls through to the
	 * authentication-failed dialog.
	 */
	private CallBackListener authenticationListener = new CallBackListener() {

		@Override
		public void onSuccess(ControllerResponse data) {
			hideProgress();
			authResponseBean = (AuthenticationByLoginResponse) data.getResult();
			if (authResponseBean != null
					&& authResponseBean.getStatusMessage().equalsIgnoreCase(
							BataConstants.WebStatusResponseCode.LOGIN_SUCCESS)) {
				// User data is stored before HomeActivity starts, and finish then removes the
				// login screen so back cannot return to it.
				UserHelper.saveUserData(LoginActivity.this,
						authResponseBean);
				launchHomePage();
				finish();

			} else if (authResponseBean != null
					&& authResponseBean.getStatusMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.INSUFFICIENT_PRIVILEDGE)) {
				BataAlert.showInsufficentPrivilegeDialog(LoginActivity.this);

			} else {
				BataAlert.showAuthenticationFailedDialog(LoginActivity.this);

			}
		}

		@Override
		public void onError(ControllerResponse error) {
			hideProgress();
			// Only the NETWORK_UNAVAILABLE message gets a connectivity hint; any other error is
			// shown as an internal server error.
			if (error.getErrorMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
				BataAlert.showStatusDialog(LoginActivity.this,
						getString(R.string.network_unavailable_please_check_connectivity), false);
			} else {
				BataAlert.showInternalServerErrorDialog(LoginActivity.this);
			}
		}
	};

	/**
	 * First step: a SALT_SUCCESS reply moves straight on to startLoginService, while a null or any
	 * other reply is reported as user not found.
	 */
	private CallBackListener authenticationKeyListener = new CallBackListener() {

		@Override
		public void onSuccess(ControllerResponse data) {
			AuthenticationKeyResponse keyResponse = (AuthenticationKeyResponse) data
					.getResult();
			if (keyResponse != null
					&& keyResponse.getStatusMessage().equalsIgnoreCase(
							BataConstants.WebStatusResponseCode.SALT_SUCCESS)) {
				startLoginService(keyResponse);
			} else {
				// Progress is hidden here only on failure; on success it stays up until
				// authenticationListener ends the second step.
				hideProgress();
				BataAlert.showUserNotFoundDialog(LoginActivity.this);
			}
		}

		@Override
		public void onError(ControllerResponse error) {
			hideProgress();
			if (error.getErrorMessage().equalsIgnoreCase(BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE)) {
				BataAlert.showStatusDialog(LoginActivity.this,
						getString(R.string.network_unavailable_please_check_connectivity), false);
			} else {
				BataAlert.showInternalServerErrorDialog(LoginActivity.this);
			}
		}
	};

	/**
	 * @method startLoginService
	 * @return void
	 * Encrypts the password with the received salt and starts the login call.
	 */
	private void startLoginService(AuthenticationKeyResponse keyResponse) {
		String salt = keyResponse.getSalt();
		// The password text is read here, when the salt arrives, not at the moment the button was
		// tapped.
		String encryptedPwd = BataUtilities.encryptPassword(getPassword(), salt,
				1);
		Controller.executeAsync(
				new ControllerRequest(LoginActivity.this,
						ActivationController.ACTION_AUTHENTICATION_BY_LOGIN, new Object[] { getUserName(),
								encryptedPwd }, authenticationListener),
				ActivationController.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarRequired(false);
		setContentView(R.layout.login_layout);
	}

	/**
	 * @method launchHomePage
	 * @return void
	 * Launches the home page.
	 */
	protected void launchHomePage() {
		Intent homeActivity = new Intent(LoginActivity.this, HomeActivity.class);
		startActivity(homeActivity);
	}

	@Override
	protected void initialiseActivity() {
		setupSeperatorLines();
		setUpUserName();
		setUpPassword();
		setUpLoginButton();
	}

	public void setupSeperatorLines() {
		seperatorPwd = (ImageView) findViewById(R.id.seperator_line_pwd);
		seperatorUsername = (ImageView) findViewById(R.id.seperator_line_username);
	}

	/**
	 * @method setUpLoginButton
	 * @return void
	 * Sets up the login button to attach the click listener and initiate the
	 * login calls.
	 */
	private void setUpLoginButton() {

		btnLogin = (Button) findViewById(R.id.login_button);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The key request is sent before showProgress, and the button then stays disabled
				// until one of the listeners calls hideProgress.
				if (isLoginValid()) {
					Controller.executeAsync(new ControllerRequest(
							LoginActivity.this, ActivationController.ACTION_GET_AUTHENTICATION_KEY,
							new Object[] { getUserName() },
							authenticationKeyListener),
							ActivationController.class);
					showProgress(getString(R.string.logging_in_));
				}
			}
		});
	}

	/**
	 * @method isLoginValid
	 * @return boolean
	 * Checks whether user name and password have been entered.
	 */
	public boolean isLoginValid() {
		// Spaces are removed only for this check, so a name made only of spaces counts as empty,
		// while getUserName still sends the raw text with its spaces.
		if (TextUtils.isEmpty(etUserName.getText().toString().replace(" ", ""))) {
			BataAlert.showStatusDialog(LoginActivity.this,
					getString(R.string.enter_user_name), false);
			return false;
		} else if (TextUtils.isEmpty(etPassword.getText().toString())) {
			BataAlert.showStatusDialog(LoginActivity.this,
					getString(R.string.enter_password), false);
			return false;
		}
		return true;
	}

	private void setUpPassword() {

		etPassword = (StyledFontEditText) findViewById(R.id.user_password);
		// Touching a field shows its own separator line and hides the other's; returning false
		// lets the touch still reach the field for focus and cursor placement.
		etPassword.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seperatorPwd.setVisibility(View.VISIBLE);
				seperatorUsername.setVisibility(View.INVISIBLE);

				return false;
			}
		});
		// Returning false from onCreateActionMode stops the cut, copy and paste selection bar from
		// opening on the password field.
		etPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
	}

	private void setUpUserName() {

		etUserName = (StyledFontEditText) findViewById(R.id.user_name);
		etUserName.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				seperatorUsername.setVisibility(View.VISIBLE);
				seperatorPwd.setVisibility(View.INVISIBLE);

				return false;
			}
		});
		// The same callback blocks the selection action bar on the user name field.
		etUserName.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
	}

	private String getUserName() {
		return etUserName.getText().toString();
	}

	private String getPassword() {
		return etPassword.getText().toString();
	}

	@Override
	public void showProgress(String message) {
		super.showProgress(message);
		// The null check covers calls made before setUpLoginButton has run.
		if (btnLogin != null) {
			btnLogin.setEnabled(false);
		}
	}

	@Override
	public void hideProgress() {
		super.hideProgress();
		if (btnLogin != null) {
			btnLogin.setEnabled(true);
		}
	}

}
