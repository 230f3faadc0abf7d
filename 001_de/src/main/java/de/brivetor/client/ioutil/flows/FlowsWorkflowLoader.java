/*
 * Fetches, in the background, the workflow events and direct flows that can trigger flows for the
 * Java client, and keeps them in maps keyed by event name and by guid. The constructor starts the
 * SwingWorker at once. Every public getter first blocks in await until that load has ended, then
 * reads the maps, returning empty collections or null when the load failed. readWithSession opens
 * the HTTP stream and, behind a proxy, adds the session cookie itself.
 */
package de.brivetor.client.ioutil.flows;

import com.google.gson.Gson;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowsWorkflowLoader extends SwingWorker<Void, Void> {
	private static Log log = LogFactory.getLog(FlowsWorkflowLoader.class);

	private Map<String, Events> events;
	private Map<String, Directs> directs;
	private Workspace workspace;
	
	public static final String EVENT_PREFIX = "flows-plugin/wf-event/";
	public static final String TEMPLATE_PREFIX = "flows-plugin/wf-direct/";

	public FlowsWorkflowLoader(Workspace workspace) {
		this.workspace = workspace;
		this.execute();
	}

	@Override
	protected Void doInBackground() throws Exception {
		StringBuilder url = FlowsLoaderHelper.getBaseURL(workspace);
		url.append("/flows/api/v1/trigger/workflow");
		FlowsLoaderHelper.appendURLParams(url, workspace);
		url.append("&apptype=JAVACLIENT");
		try (InputStreamReader reader = new InputStreamReader(
				readWithSession(workspace, url.toString()), StandardCharsets.UTF_8)) {

			Result fromJson = new Gson().fromJson(reader, Result.class);
			// Collectors.toMap throws on a duplicate key, and a missing array makes Arrays.stream
			// throw a NullPointerException; either ends the task, await logs it, and any map not
			// yet assigned stays null.
			events = Arrays.stream(fromJson.getEvents()).collect(Collectors.toMap(Events::getKey, d->d));
			directs = Arrays.stream(fromJson.getDirects()).collect(Collectors.toMap(Directs::getKey, d->d));
		}
		
		return null;
	}

	/**
	 * Waits for doInBackground; a failed or interrupted load is logged instead of thrown, so
	 * callers fall back to the null checks on the maps.
	 */
	public void await() {
		try {
			get();
		} catch (InterruptedException | ExecutionException exc) {
			log.info("no Workflow events found");
			log.debug("loading flow Workflow events", exc);
		}
	}

	/**
	 * Gson fills these fields by their own names, so the JSON must use events and direct, the
	 * latter returned by getDirects.
	 */
	public static class Result {
		Events[] events;
		Directs[] direct;
		
		public Events[] getEvents() {
			return events;
		}
		public Directs[] getDirects() {
			return direct;
		}
	}
	
	public static abstract class FlowsItem {
		public abstract String getKey();
		public abstract String getDisplayValue();
		
		@Override
		public String toString() {
			return getDisplayValue();
		}
		
		@Override
		public int hashCode() {
			return getKey() != null ? getKey().hashCode() : 0;
		}
		
		/**
		 * Also equal to a String holding the same key, and hashCode uses only the key, so two
		 * items with one key count as equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj instanceof FlowsItem) {
				FlowsItem flowItem = (FlowsItem)obj;
				return getKey() != null && getKey().equals(flowItem.getKey());
				
			} else if(obj instanceof String) {
				String str = (String)obj;
				return str.equals(getKey());
				
			}
			return false;
		}
	}
	
	public static class Events extends FlowsItem{
		String event;
		int count;

		public String getEventname() {
			return event;
		}

		@Override
		public String getKey() {
			return getEventname();
		}
		
		@Override
		public String getDisplayValue() {
			// Shows the name with its count; an event save with count 3 gives save (3), and a null
			// name gives an empty string.
			return getEventname() != null ? getEventname() + " (" + count + ")" : "";
    	}
	}

	public static class Directs extends FlowsItem {
		String name;
		String guid;

		public String getName() {
			return name;
		}
		
		@Override
		public String getKey() {
			return guid;
		}

		@Override
    	public String getDisplayValue() {
			return getName();
    	}
	}

	public Collection<Events> getEvents() {
		await();
		return events == null ? Collections.emptyList() : events.values();
	}
	public Collection<Directs> getDirects() {
		await();
		return directs == null ? Collections.emptyList() : directs.values();
	}
	public Directs getDirect(String guid) {
		await();
		return directs != null ? directs.get(guid) : null;
	}
	public Events getEvent(String key) {
		await();
		return events != null ? events.get(key) : null;
	}

	public static InputStream readWithSession(Workspace workspace, String url) throws IOException, URISyntaxException {
		try {
			URL ciURL = new URI(url).toURL();
			URLConnection ciConn = ciURL.openConnection();

			if (workspace.getConnectionInfo().useProxy()) {
				// The cookie header is set only when ConnectionInfo knows no session cookie for
				// this URI yet, and it uses the workspace connection's own session id.
				if (StringUtils.isEmpty(ConnectionInfo.getSessionCookie(ciURL.toURI()))) {
					ciConn.setRequestProperty("Cookie", "JSESSIONID=" + workspace.getConnectionInfo().getSessionCookie() + ";");
				}
			}
			return ciConn.getInputStream();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
	}

}
