/*
 * Keeps the signed-in state in memory, mirroring the user that PreferenceService has stored. login
 * and logout change the stored user and then call refreshSession. refreshSession reloads that user
 * and pushes the token to ApiConfig and the uid to AppContext, so all three agree. Callers get the
 * shared instance through AppContext's system-service lookup.
 */
package com.vellalia.app.service;

import android.content.Context;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.bean.User;

public class AuthManager {
	private Context context;

	private String token = "";
	private boolean loggedIn = false;

	public User currentUser = null;
	
	public AuthManager(Context context) {
		this.context = context;
	}

	/**
	 * Casts whatever AppContext returns for the "LEYO_AUTH_SERVICE" name.
	 */
	public static AuthManager getInstance() {
		return (AuthManager) AppContext.getInstance().getSystemService(
				"LEYO_AUTH_SERVICE");
	}

	public void refreshSession() {
		PreferenceService service = PreferenceService.getInstance();

		User user = service.loadUser();

		// A stored user not marked as logged in counts as logged out, so login with such a user
		// leaves the session cleared.
		if (user != null && user.isLogin()) {
			loggedIn = true;
			token = user.getToken();
			this.currentUser = user;

			ApiConfig.setToken(this.token);
			// AppContext receives the uid here, not the token.
			AppContext.setToken(currentUser.getUid());
		} else {
			this.loggedIn = false;
			this.token = "";
			this.currentUser = null;

			ApiConfig.setToken(this.token);
			AppContext.setToken("");
		}
	}

	public boolean isCurrentUser(User user) {
		// Reads currentUser from the shared instance rather than this one, so every AuthManager
		// gives the same answer.
		if (user == null || getInstance().currentUser == null) {
			return false;
		}
		return getInstance().currentUser.getUid().equals(user.getUid());
	}

	public boolean isCurrentUid(String uid) {
		if (uid == null || getInstance().currentUser == null) {
			return false;
		}
		return getInstance().currentUser.getUid().equals(uid);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void logout() {
		PreferenceService service = PreferenceService.getInstance();
		service.clearUser();
		refreshSession();
	}

	public void login(User user) {
		PreferenceService service = PreferenceService.getInstance();
		service.saveUser(user);
		refreshSession();
	}
}
