/*
 * Talks to a REST plugin on the archive server that tracks files checked out for online editing,
 * and keeps a local map of those files keyed by guid. isAvailable starts a background list load on
 * its first call, and only if the connection's auth flag is set; it reports true only after that
 * load has succeeded. call builds each request URL from the archive location, adds the approval
 * token and session cookie, sends JSON by POST or uses GET, and parses the reply. loadList,
 * checkout, checkin and abort update fileMap after their server call returns. triggerUpdate limits
 * background reloads using lastUpdate.
 */
package de.brivetor.client.checkout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.main.settings.Registry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OneDrive {
	private static Log log = LogFactory.getLog(OneDrive.class);

	/**
	 * State goes from UNINITIALIZED to CHECKING to AVAILABLE or UNAVAILABLE; only isAvailable and
	 * its async callbacks change it.
	 */
	private enum State {
		UNINITIALIZED, CHECKING, AVAILABLE, UNAVAILABLE
	}

	/**
	 * A non-static inner class, so getEditUrl can reach the enclosing instance's plugin URL.
	 */
	public class OneDriveFile {
		protected String guid;
		protected int id;
		protected String editUrl;

		public String getGuid() {
			return guid;
		}

		public int getId() {
			return id;
		}

		public String getEditUrl() {
			// Entries built by loadList carry no editUrl, so one is derived from the plugin URL
			// and guid and then cached.
			if (editUrl == null)
				editUrl = getPluginUrl() + "/files/" + guid + "/goto";
			return editUrl;
		}
	}

	public static class OneDriveException extends IOException {
		private static final long serialVersionUID = -8130403790228484384L;

		/**
		 * HTTP status behind the exception; call throws this type only for 409 Conflict.
		 */
		private final int responseCode;

		public OneDriveException(int responseCode) {
			this.responseCode = responseCode;
		}

		public int getResponseCode() {
			return responseCode;
		}
	}

	/**
	 * Like Runnable but allowed to throw IOException, so Async can run loadList and pass the
	 * failure to its handler.
	 */
	private interface RequestHandler {
		void run() throws IOException;
	}

	private static final String PLUGIN = "/plugin/de.brivetor.ix.plugin.rest/com.elo.o365sync";

	private State state = State.UNINITIALIZED;
	/**
	 * Held weakly, so this object does not keep the connection reachable; each use calls get()
	 * again.
	 */
	private final WeakReference<ConnectionInfo> connectionInfo;
	private ConcurrentHashMap<String, OneDriveFile> fileMap = new ConcurrentHashMap<>();
	/**
	 * Milliseconds of the last load or update request; starting at 0 lets the first triggerUpdate
	 * run.
	 */
	private long lastUpdate = 0;

	public OneDrive(ConnectionInfo connectionInfo) {
		this.connectionInfo = new WeakReference<>(connectionInfo);
	}

	private String getPluginUrl() {
		String ixUrl = connectionInfo.get().getArchiveLocation().toExternalForm();
		// cut "/ix"
		return ixUrl.substring(0, ixUrl.length() - 3) + PLUGIN;
	}

	public boolean isAvailable() {
		if (state == State.UNINITIALIZED) {
			if (connectionInfo.get().isELOAuth()) {
				state = State.CHECKING;
				// The callbacks run from SwingWorker.done on the event dispatch thread, so state
				// changes after isAvailable has already returned false.
				new Async(this::loadList, () -> state = State.AVAILABLE, exc -> {
					log.debug("not available", exc);
					state = State.UNAVAILABLE;
				}).execute();
			} else {
				state = State.UNAVAILABLE;
			}
		}
		return state == State.AVAILABLE;
	}

	private JsonElement call(String method, JsonElement data) throws IOException {
		log.debug(method + ": " + data);

		URL restURL;
		try {
			restURL = new URI(getPluginUrl() + '/' + method).toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IOException(e);
		}
		HttpURLConnection con = (HttpURLConnection) restURL.openConnection();

		// set timeout
		con.setConnectTimeout(Registry.getTimeout() * 1000);
		// Registry.getTimeout is in seconds and is converted to milliseconds for both connect and
		// read.
		con.setReadTimeout(Registry.getTimeout() * 1000);

		con.setDoOutput(true);
		con.setDoInput(true);

		con.setRequestProperty("ELO-Approved", connectionInfo.get().getIxConnection().getApprovedToken());

		try {
			// The Cookie header is set only when ConnectionInfo knows no session cookie for this
			// URI.
			if (StringUtils.isEmpty(ConnectionInfo.getSessionCookie(restURL.toURI())))
				con.setRequestProperty("Cookie", "JSESSIONID=" + connectionInfo.get().getSessionCookie() + ";");
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}

		// Non-null data means a POST with a JSON body; checkout and abort pass an empty JsonObject
		// to force a POST with body "{}".
		if (data != null) {
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(data.toString().getBytes(StandardCharsets.UTF_8));
			os.close();
		} else {
			con.setRequestMethod("GET");
		}

		int responseCode = con.getResponseCode();
		// 409 is checked before the body is read, so callers get a OneDriveException they can test
		// by response code.
		if (responseCode == HttpURLConnection.HTTP_CONFLICT)
			throw new OneDriveException(responseCode);

		String response;
		try (InputStream in = new BufferedInputStream(con.getInputStream())) {
			response = IOUtils.toString(in, StandardCharsets.UTF_8);
		}
		// Any other status outside 200–299 becomes an IOException carrying the response body.
		if (responseCode > 299 || responseCode < 200) {
			log.warn("url=" + restURL.toExternalForm() + " data=" + data);
			throw new IOException("HTTP Response " + responseCode + ": " + response);
		}
		log.debug("response=" + response);
		return JsonParser.parseString(response);
	}

	private JsonElement loadList() throws IOException {
		JsonElement response = call("files", null);
		// The reply must be a JSON array of objects with "guid" and "id"; the map is cleared and
		// rebuilt from it.
		JsonArray files = response.getAsJsonArray();
		fileMap.clear();
		for (int i = 0; i < files.size(); ++i) {
			JsonObject file = files.get(i).getAsJsonObject();
			OneDriveFile entry = new OneDriveFile();
			entry.guid = file.get("guid").getAsString();
			entry.id = file.get("id").getAsInt();
			fileMap.put(entry.guid, entry);
		}
		lastUpdate = System.currentTimeMillis();
		// The result is unused; Async discards it.
		return null;
	}

	public int checkin(String guid, String version, String comment,
			boolean milestone, boolean updateWorkVersion, boolean updateDocDate) throws IOException {
		OneDriveFile odf = fileMap.get(guid);
		// Unknown guids return 0 without contacting the server.
		if (odf == null)
			return 0;

		JsonObject data = new JsonObject();
		data.addProperty("comment", comment);
		data.addProperty("version", version);
		data.addProperty("isMilestone", milestone);
		data.addProperty("isWorkVersion", updateWorkVersion);
		data.addProperty("updateDocDate", updateDocDate);
		call("files/" + guid + "/checkin", data);
		// Removed only after the call succeeded; if it throws, the entry stays in the map.
		fileMap.remove(guid);
		return odf.getId();
	}

	public void abort(String guid) throws IOException {
		call("files/" + guid + "/cancel?force=true", new JsonObject());
		fileMap.remove(guid);
	}

	public OneDriveFile checkout(String guid, int id) throws IOException {
		JsonElement response = call("files/" + guid + "/checkout", new JsonObject());
		OneDriveFile oneDriveFile = new OneDriveFile();
		// The server-supplied editUrl is stored, so getEditUrl does not derive one.
		oneDriveFile.editUrl = response.getAsJsonObject().get("editUrl").getAsString();
		oneDriveFile.guid = guid;
		oneDriveFile.id = id;
		// Replaces any existing entry with the same guid.
		fileMap.put(guid, oneDriveFile);
		return oneDriveFile;
	}

	/**
	 * Runs the request on a worker thread, then in done calls either the response handler or the
	 * exception handler.
	 */
	private static class Async extends SwingWorker<Void, Void> {

		final Runnable responseHandler;
		final RequestHandler requestHandler;
		final Consumer<IOException> exceptionHandler;

		public Async(RequestHandler requestHandler, Runnable responseHandler, Consumer<IOException> exceptionHandler) {
			this.responseHandler = responseHandler;
			this.requestHandler = requestHandler;
			this.exceptionHandler = exceptionHandler;
		}

		@Override
		protected Void doInBackground() throws Exception {
			requestHandler.run();
			return null;
		}

		@Override
		protected void done() {
			try {
				get();
				responseHandler.run();

			} catch (InterruptedException | ExecutionException e) {
				if (e.getCause() instanceof IOException ioe) {
					exceptionHandler.accept(ioe);
				}
			}
		}
	}

	public Collection<OneDriveFile> getFiles() {
		// A live view of the map values, so it reflects later loads and removals.
		return fileMap.values();
	}

	public void triggerUpdate(int updateMinDelay) {
		long now = System.currentTimeMillis();
		// updateMinDelay is in seconds, e.g. 30 reloads only if more than 30000 ms have passed
		// since lastUpdate.
		if (now - lastUpdate > updateMinDelay * 1000) {
			log.debug("request update");
			// Stamped before the request starts, so calls within the window do not start another
			// load; loadList stamps again when it succeeds.
			lastUpdate = System.currentTimeMillis();
			new Async(this::loadList,
					() -> log.debug("found " + fileMap.size() + " entries"),
					exc -> log.warn("OneDrive update failed", exc)
			).execute();
		}
	}
}
