/*
 * Calls an external HTTP service after an object is archived, driven by lines in the parent
 * folder's description: a line starting with "?trigger=" holds the service URL template, and an
 * optional "?polling=" line holds a follow-up template. hasService only tests for a trigger line,
 * while callService fills the template placeholders through processURL and fetches a JSON object
 * through sendRequest. It keeps calling the polling URL as long as the response carries a
 * pollingId. A final response either opens the object named by gotoId or shows its message in an
 * error dialog.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExternalOnArchivingService {

	/**
	 * logger
	 */
	private static Log log = LogFactory.getLog(ExternalOnArchivingService.class);

	private static final String URL_TRIGGER = "?trigger=";
	private static final String URL_POLLING = "?polling=";
	private static final String RESPONE_POLLINGID = "pollingId";
	private static final String RESPONE_SUCCESS = "success";
	private static final String RESPONE_GOTOID = "gotoId";
	private static final String RESPONE_MESSAGE = "message";

	/**
	 * checks if an external service is defined for selected object.
	 *
	 * @param workspace {@link Workspace}
	 * @param parent    Id of parent folder
	 * @return true if service is defined, false if no service defined.
	 */
	public static boolean hasService(Workspace workspace, int parent) {
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parent, false);
		Sord parentSord = editInfo.getSord();
		String desc = parentSord.getDesc();
		// Every line is searched for the trigger, as in callService.
		return Arrays.stream(desc.split("\n")).anyMatch(e -> e.startsWith(URL_TRIGGER));
	}

	/**
	 * call the configured external service.
	 *
	 * @param workspace {@link Workspace}
	 * @param parentId  Id of parent folder
	 * @param objectId  Id of archived object
	 */
	public static void callService(Workspace workspace, int parentId, int objectId) {
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

		EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false);
		Sord parentSord = parentEditInfo.getSord();
		String[] lines = parentSord.getDesc().split("\n");
		// Only the first trigger line is used, and any later ones are ignored.
		String serviceURL = Arrays.stream(lines)
				.filter(e -> e.startsWith(URL_TRIGGER))
				.map(e -> e.substring(URL_TRIGGER.length()))
				.findFirst().orElse(null);
		if (serviceURL == null) {
			return;
		}
		// Without a polling line, follow-up calls reuse the trigger template, and its
		// {{pollingId}} placeholder is then filled.
		String pollingURL = Arrays.stream(lines)
				.filter(e -> e.startsWith(URL_POLLING))
				.map(e -> e.substring(URL_POLLING.length()))
				.findFirst()
				.orElse(serviceURL);

		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objectId, false);
		Sord sord = editInfo.getSord();

		try {
			// first call of external service
			URL url = new URI(processURL(workspace, serviceURL, parentId, sord, "")).toURL();
			JSONObject response = sendRequest(workspace, url);

			// The loop ends only through the return of a response without a pollingId, or through
			// an exception; each polled response runs through the same checks.
			while (response != null) {

				String pollingId = null;

				if (response.has(RESPONE_POLLINGID)) {
					// String.valueOf accepts the id whether the JSON holds it as a number or a
					// string.
					pollingId = String.valueOf(response.get(RESPONE_POLLINGID));
				}

				if (pollingId != null) {
					// next call of external service
					url = new URI(processURL(workspace, pollingURL, parentId, sord, pollingId)).toURL();
					response = sendRequest(workspace, url);
				} else {
					// Missing keys fall back to false and null, so a response such as
					// {"success":false} with no message ends the call without a dialog or
					// navigation.
					boolean success = false;
					String gotoId = null;
					String message = null;

					if (response.has(RESPONE_SUCCESS)) {
						success = response.getBoolean(RESPONE_SUCCESS);
					}
					if (response.has(RESPONE_GOTOID)) {
						gotoId = response.getString(RESPONE_GOTOID);
					}
					if (response.has(RESPONE_MESSAGE)) {
						message = response.getString(RESPONE_MESSAGE);
					}

					if (success && gotoId != null) {
						// The target is checked out without a lock, and only its numeric id is
						// used to switch the view.
						Sord gotoSord = workspace.getConnectionInfo().getIx().checkoutSord(gotoId, sordC.getMbOnlyId(), LockC.NO);
						int objId = gotoSord.getId();
						workspace.setIdToView(objId);
					} else if (!success && message != null) {
						MessageDialog.showResource(workspace, "ExternalServiceErrorTitle",
								"ExternalServiceErrorText",
								MessageDialog.ICON_ERROR, 0,
								message, sord.getName());
					}
					return;
				}
			}
		} catch (Exception exc) {
			// URI, I/O, JSON and checkout failures all end here and are shown to the user with the
			// archived object's name.
			log.warn("external service failed: sord.id=" + objectId, exc);
			ExceptionDialog.showExceptionDialog(workspace, "ExternalServiceErrorTitle",
					"ExternalServiceErrorText", exc, sord.getName());
		}
	}

	/**
	 * The user name is URL encoded; the other values are inserted as they are.
	 */
	private static String processURL(Workspace workspace, String url, int parent, Sord sord, String pollingId) {
		// Each placeholder is replaced at every occurrence; for example objId 42 turns
		// "?id={{objId}}" into "?id=42".
		String processedUrl = url.replace("{{objId}}", Integer.toString(sord.getId()));
		processedUrl = processedUrl.replace("{{guid}}", sord.getGuid());
		processedUrl = processedUrl.replace("{{parentId}}", Integer.toString(parent));
		processedUrl = processedUrl.replace("{{userName}}", encodeValue(workspace.getConnectionInfo().getActiveUserName()));
		processedUrl = processedUrl.replace("{{userId}}", Integer.toString(workspace.getConnectionInfo().getActiveUserId()));
		processedUrl = processedUrl.replace("{{lang}}", Locale.getDefault().getLanguage());
		processedUrl = processedUrl.replace("{{pollingId}}", pollingId);
		return processedUrl;
	}

	private static String encodeValue(String value) {
		try {
			// URLEncoder writes spaces as "+", and these are rewritten as "%20"; for example "a
			// b&c" becomes "a%20b%26c".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject sendRequest(Workspace workspace, URL url) throws IOException, JSONException, URISyntaxException {
		URLConnection conn = url.openConnection();
		// Before the prefix comparison, the last three characters of the archive location are cut
		// off. The cookie is added only when a proxy is used, the URL starts with that prefix and
		// no cookie is stored for this URI.
		String ixURL = workspace.getConnectionInfo().getArchiveLocation().toExternalForm();
		// send the session cookie only to the archive server
		if (workspace.getConnectionInfo().useProxy() &&
				url.toExternalForm().startsWith(ixURL.substring(0, ixURL.length() - 3)) &&
				StringUtils.isEmpty(ConnectionInfo.getSessionCookie(url.toURI()))) {
			conn.setRequestProperty("Cookie", "JSESSIONID=" + workspace.getConnectionInfo().getSessionCookie() + ";");
		}
		// Closing the reader also closes the stream.
		try (InputStreamReader reader = new InputStreamReader(conn.getInputStream(), Charset.forName("UTF-8"))) {
			JSONTokener tokener = new JSONTokener(reader);
			// The response body must be one JSON object; otherwise a JSONException reaches the
			// catch block in callService.
			return new JSONObject(tokener);
		}
	}
}
