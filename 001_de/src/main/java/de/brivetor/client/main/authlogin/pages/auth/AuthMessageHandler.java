/*
 * Handles custom messages from an embedded browser component. On an AUTH_SUCCESS message it reads
 * the userinfo object and stores a login hint as the last login name in the Registry; all other
 * messages are only logged.
 */
package de.brivetor.client.main.authlogin.pages.auth;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.data.EventMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthMessageHandler extends GenericMessageHandler {

	final static Log log = LogFactory.getLog(AuthMessageHandler.class);

	public AuthMessageHandler(Workspace workspace, String browserComponentName) {
		super(workspace, browserComponentName);
	}

	@Override
	public void onCustomMessage(JsonObject data, EventMessage message) {
		log.info("[" + browserComponentName + "] message=" + message);

		if ("AUTH_SUCCESS".equals(message.getName())) {

			JsonObject userInfo = message.getData().getAsJsonObject("userinfo");

			String userHint;
			// Users with a non-null provider_user_id are remembered by email, others by
			// elo_username; if the chosen key is absent, get returns null and getAsString throws.
			if (userInfo.has("provider_user_id") && !userInfo.get("provider_user_id").isJsonNull())
				userHint = userInfo.get("email").getAsString();
			else
				userHint = userInfo.get("elo_username").getAsString();

			Registry registry = new Registry();
			registry.setLastLoginName(userHint);

		}
	}

}
