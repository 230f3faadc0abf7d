/*
 * Fetches action definitions from the flows server as JSON and turns each one into ribbon tabs,
 * groups and a button. Each button either posts a trigger request or opens an app dialog. load()
 * fills adList and handle() then walks it, so load() must run first; before that, handle() finds
 * an empty list and does nothing. Ribbon visibility and enabled state come from context callbacks,
 * which test each definition's context against the current selection and view. Trigger calls run
 * in a SwingWorker, and the JSON reply is handed to FlowResult on the event thread.
 */
package de.brivetor.client.ioutil.flows;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.components.ribbon.RibbonPosition;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptBand;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptTab;
import de.brivetor.client.scripting.dialog.AppDialog;
import de.brivetor.client.scripting.items.IndexedElement;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingWorker;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPartBuilder;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.json.JSONObject;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ActionDefinitionLoader extends Thread {

	private static Log log = LogFactory.getLog(ActionDefinitionLoader.class);
	private Workspace workspace;
	/**
	 * Starts as an immutable empty list, so handle() before a successful load() iterates nothing.
	 * load() replaces the whole list and never appends to it.
	 */
	private List<ActionDefinition> adList = Collections.emptyList();
	/**
	 * Used as the script-context folder for every definition and as the owning folder when the
	 * default tile icon is registered.
	 */
	public static final String SCRIPT_FOLDER = "ActionDefinition";

	public ActionDefinitionLoader(Workspace workspace) {
		setName("Flow-ActionDefinition-Loader");
		this.workspace = workspace;
	}

	/**
	 * Callers append a path and query parameters to the returned builder.
	 */
	static public StringBuilder getBaseURL(Workspace workspace) {
		return FlowsLoaderHelper.getBaseURL(workspace);
	}

	/**
	 * Opens a GET stream to url and returns it unread. The caller owns the stream and must close
	 * it, as load() does with try-with-resources. URISyntaxException is rethrown wrapped in an
	 * IOException.
	 */
	public static InputStream readWithSession(Workspace workspace, String url)
			throws IOException, URISyntaxException {
		try {
			log.debug(url);
			URL ciURL = new URI(url).toURL();
			URLConnection ciConn = ciURL.openConnection();
			// The JSESSIONID cookie is only set by hand when a proxy is in use and no session
			// cookie is already stored for this URI.
			if (workspace.getConnectionInfo().useProxy() &&
					StringUtils.isEmpty(ConnectionInfo.getSessionCookie(ciURL.toURI()))) {
				ciConn.setRequestProperty("Cookie",
						"JSESSIONID=" + workspace.getConnectionInfo().getSessionCookie() + ";");
			}

			return ciConn.getInputStream();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
	}

	public void load() {
		log.debug("load action-definitions");
		StringBuilder url = getBaseURL(workspace);

		// The path is added before appendURLParams, so the query parameters follow the full
		// endpoint path.
		url.append("/flows/api/v1/trigger/action-definitions");

		FlowsLoaderHelper.appendURLParams(url, workspace);
		// apptype is added with '&', so it is joined onto whatever query parameters
		// appendURLParams wrote.
		url.append("&apptype=JAVACLIENT");

		try(InputStreamReader reader = 
				new InputStreamReader(readWithSession(workspace, url.toString()), Charset.forName("UTF-8"))) {

			// Gson reads the whole UTF-8 JSON array. If the request or the parsing fails, adList
			// is set to an empty list. The failure is logged at info level only, so a server without
			// flows stays quiet.
			adList = new Gson().fromJson(reader, new TypeToken<List<ActionDefinition>>() {
			}.getType());
			// If the body is empty, Gson returns null. The size() call then throws, and the catch
			// below resets adList to an empty list.
			log.debug("finished, found " + adList.size());
		} catch (Exception exc) {
			// Any failure (network, HTTP, JSON) ends in the same empty list, so handle()
			// afterwards simply creates nothing.
			adList = Collections.emptyList();
			log.info("no flow ActionDefinitions found");
			log.debug("loading flow ActionDefinitions", exc);
		}
	}

	/**
	 * Each definition is handled in isolation. Even an Error from one definition is caught and
	 * logged with its id and label, and the loop goes on with the next.
	 */
	public void handle() {
		log.debug("creating buttons");
		for (ActionDefinition actionDefinition : adList) {
			try {
				handleActionDefinition(actionDefinition);
			} catch (Throwable t) {
				log.warn("failed to handle ActionDefinition " + actionDefinition.getId() + " ["
						+ actionDefinition.getLabel() + "]", t);
			}
		}
		log.debug("done");
	}

	/**
	 * The script context is created before any ribbon element, keyed by the definition id under
	 * SCRIPT_FOLDER. A definition without client info gets that context but no ribbon entries. For
	 * each position, the tab comes first, then the group (only when a tab is given), then the
	 * button. The button id is the definition id, so a definition with two positions yields one
	 * button that carries two positions.
	 */
	private void handleActionDefinition(ActionDefinition ad) {
		EloScript scripting = workspace.getScripting();
		scripting.getScriptLoader().createContext(SCRIPT_FOLDER, ad.getId().toString());
		ActionDefinition.ClientInfo clientInfo = ad.getClientInfo();
		if (clientInfo != null) {
			ActionDefinition.ClientInfo.Ribbon adRibbon = clientInfo.getRibbon();
			String btnId = ad.getId().toString();
			
			// tile-only: create dummy position
			if (clientInfo.isTile() && adRibbon == null) {
				log.debug("add dummy position for tile-only-ActionDefinition");
				adRibbon = new ActionDefinition.ClientInfo.Ribbon(
						Collections.singletonList(
								new ActionDefinition.ClientInfo.Ribbon.RibbonPosition()));
			}
			
			if (adRibbon != null) {
				adRibbon.getPositions().forEach((pos) -> {
					ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Tab adTab = pos.getTab();
					if (adTab != null) {
						createTab(ad, adTab);

						ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Group adGroup = pos.getGroup();
						if (adGroup != null) {
							createGroup(ad, adTab, adGroup);
						}
					}

					// Button an bestehender Instanz anlegen, nicht eines neues erzeugen.
					RibbonScriptButton button = scripting.getRibbonAdapter().getButton(btnId);
					if (button == null) {
						createButton(ad, pos);
					} else {
						// "-" stands for a missing tab or group, the same placeholder createButton
						// uses.
						RibbonPosition extraPos = button.addPosition(
								pos.getTab() != null ? pos.getTab().getId() : "-",
								pos.getGroup() != null ? pos.getGroup().getId() : "-");
						extraPos.setOrdinal(pos.getPosition());
					}
				});
			}
		}
	}

	/**
	 * Only CONTEXT and CUSTOM tabs are created or changed here; every other tab type is left
	 * untouched. For a CONTEXT tab, the visibility callback grows with each definition that uses
	 * the tab. The first sets a single callback. The second replaces it with an aggregation
	 * holding both. Each later one is appended, so the tab shows when any of these definitions
	 * applies.
	 */
	private void createTab(ActionDefinition ad, ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Tab adTab) {
		switch (adTab.getType()) {
		case CONTEXT:
		case CUSTOM: {
			EloScript scripting = workspace.getScripting();
			// check if already known
			RibbonScriptTab tab = scripting.getRibbonAdapter().getTab(adTab.getId());
			// The tab's type is read from the definition, not from the existing tab. A CUSTOM
			// entry therefore never changes the visibility of a tab created earlier as CONTEXT.
			final boolean hasContext = ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Tab.Type.CONTEXT.equals(adTab.getType());
			if (tab == null) { // create new
				tab = scripting.getRibbonAdapter().addTab(adTab.getPosition(), null /* = at end */, adTab.getId());
				tab.setTitle(adTab.getLabel());
				if (hasContext) {
					// onButton is false here, so a tab stays visible even when more than one
					// element is selected.
					tab.setVisibleCallback(createContextCallback(ad, false), new EmptyScope());
				}
			} else if (hasContext && tab.getVisibleCallback() instanceof ADContextCallback adcc) { // add 2nd tab
				ADContextAggregation aggregation = new ADContextAggregation();
				aggregation.addCallback(adcc);
				aggregation.addCallback(createContextCallback(ad, false));
				tab.setVisibleCallback(aggregation, new EmptyScope());
			} else if (hasContext && tab.getVisibleCallback() instanceof ADContextAggregation adca) { // add (n>2)tab
				adca.addCallback(createContextCallback(ad, false));
			} else if (hasContext) {
				// A tab whose visibility callback is neither of this loader's types, or that has
				// none, is left as is.
				log.warn("Ribbon tab [" + adTab.getId() + "] was defined without context or from a script. No context added.");
			}
			break;
		}
		default:
			// nothing
			break;
		}

	}

	/**
	 * STANDARD groups are never created. Other groups are looked up by tab id and group id and
	 * created only once, so the title and position come from the first definition that names the
	 * group. The caller passes a non-null adTab, which getBand and addBand both use.
	 */
	private void createGroup(ActionDefinition ad, ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Tab adTab,
			ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Group adGroup) {
		if (adGroup != null &&
				!ActionDefinition.ClientInfo.Ribbon.RibbonPosition.Group.Type.STANDARD.equals(adGroup.getType())) {
			EloScript scripting = workspace.getScripting();
			RibbonScriptBand band = scripting.getRibbonAdapter().getBand(adTab.getId(), adGroup.getId());
			if (band == null) { // create new
				band = scripting.getRibbonAdapter().addBand(
						adTab.getId(), adGroup.getPosition(), adGroup.getId());
				band.setTitle(adGroup.getLabel());
			}
		}
	}

	/**
	 * The button goes into the position's tab and group, or "-" where either is missing. Its exec
	 * callback runs the definition's actions. Its enabled callback uses onButton=true, so
	 * selecting two or more elements disables it. The shared default tile icon is copied from the
	 * classpath into the doc-cache directory and registered only while getIcon reports it missing.
	 * A failure there is only logged, and the button still gets the default icon name.
	 */
	private RibbonScriptButton createButton(final ActionDefinition ad, ActionDefinition.ClientInfo.Ribbon.RibbonPosition pos) {
		ActionDefinition.ClientInfo clientInfo = ad.getClientInfo();
		String btnId = ad.getId().toString();
		EloScript scripting = workspace.getScripting();
		RibbonScriptButton button = scripting.getRibbonAdapter().addButton(
				pos.getTab() != null ? pos.getTab().getId() : "-",
				pos.getGroup() != null ? pos.getGroup().getId() : "-",
				btnId);
		button.setDefaultPinState(!pos.isNotPinned());
		// addButton has just created the button, so its only position is at index 0, and the
		// server's ordinal is set on it.
		button.getPositions().get(0).setOrdinal(pos.getPosition()); // ribbon-pos
		button.setTitle(ad.getLabel());
		button.setTooltip(ad.getHint());
		button.asTile(clientInfo.isTile());
		button.setCallback(createExecCallback(ad), new EmptyScope());
		button.setEnabledCallback(createContextCallback(ad, true), new EmptyScope());
		try {
			if (scripting.getScriptButtonManager().getIcon("tile-default-flows-icon", -1)==null) {
				URL defaultIconURL = ImageCache.class.getResource("images/tile-default-flows.ico");
				File defaultIconFile = new File(workspace.getConnectionInfo().getDirectories().getDocCacheDir(), "tile-default-flows.ico");
				IOUtils.copy(defaultIconURL, defaultIconFile);
				scripting.getScriptButtonManager().addIcon(SCRIPT_FOLDER, "tile-default-flows-icon", defaultIconFile);
			}
		} catch (Exception exc) {
			log.warn("failed loading default flow icon", exc);
		}
		// A non-empty icon from the definition is used as an icon name; otherwise the shared
		// default registered above is used.
		if (!StringUtils.isEmpty(clientInfo.getIcon())) {
			// TODO icon from url
			button.setIconName(clientInfo.getIcon());
		} else {
			button.setIconName("tile-default-flows-icon");
		}
		return button;
	}

	private ADContextCallback createContextCallback(final ActionDefinition ad, boolean onButton) {
		return new ADContextCallback(workspace, onButton, ad);
	}

	/**
	 * The script passes the selection as the first argument and it is converted to a Java List.
	 * The trigger runs before the app is checked, and both run when both are defined. The trigger
	 * works in the background, so the app dialog opens without waiting for it.
	 */
	private BaseFunction createExecCallback(final ActionDefinition ad) {
		return new BaseFunction() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getFunctionName() {
				return "exec";
			}

			@SuppressWarnings("unchecked")
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				List<IndexedElement> selection = (List<IndexedElement>) Context.jsToJava(args[0], List.class);
				ActionDefinition.Actions adActions = ad.getActions();
				ActionDefinition.Actions.Trigger trigger = adActions.getTrigger();
				if (trigger != null) {
					callTrigger(selection, trigger);
				}
				ActionDefinition.Actions.App app = adActions.getApp();
				if (app != null) {
					openApp(ad, selection, app);
				}
				return null;
			}

		};
	}

	/**
	 * Builds the app URL from the workflow server URL, then "apps/app/", then the app's own URL
	 * and the common query parameters. For example, app URL "x" gives
	 * <server>apps/app/x?...&objid=<id>.
	 */
	private void openApp(ActionDefinition ad, List<IndexedElement> selection, ActionDefinition.Actions.App app) {
		String title = ad.getLabel();
		// TODO handle selection

		StringBuilder url = new StringBuilder();
		url.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));
		// im Flow erstellte Apps liegen unter APPS-Dir
		url.append("apps/app/");
		url.append(app.getUrl());

		FlowsLoaderHelper.appendURLParams(url, workspace);

		// The selection list only decides whether objid is sent. The id itself is the first entry
		// of the workspace's current selected ids.
		if (!selection.isEmpty()) {
			url.append("&objid=").append(workspace.getSelectedIds()[0]);
		}

        // workspaceGuid is added only when the active view is a TeamroomView showing a region of
        // type Workspace.
        if (workspace.getNavigationBar().getActive() instanceof TeamroomView tv &&
                SelectionInfo.ViewType.Workspace.equals(tv.getRegionType())) {
            url.append("&workspaceGuid=").append(tv.getRegionGuid());
        }

		log.debug("open app [" + url + "]");

		AppDialog appDialog = new AppDialog(workspace, title);
		appDialog.setDialogId(ad.getId().toString());
		appDialog.loadUrl(url.toString());
		appDialog.setHideStatusBar(true);
		appDialog.show();
	}

	private void callTrigger(List<IndexedElement> selection, ActionDefinition.Actions.Trigger trigger) {
		// A new worker is made per click, since a SwingWorker can be executed only once.
		new FireTrigger(workspace, selection, trigger).execute();
	}

	/**
	 * Combines several context callbacks with OR, in the order they were added. It stops at the
	 * first that returns true and returns false when the list is empty. Each result is cast to
	 * boolean, which holds because ADContextCallback.call returns Boolean.
	 */
	private static final class ADContextAggregation extends BaseFunction {

		private static final long serialVersionUID = 7043978504510025758L;
		LinkedList<ADContextCallback> adCallbacks = new LinkedList<ADContextCallback>();

		public void addCallback(ADContextCallback cb) {
			adCallbacks.add(cb);
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			for (ADContextCallback cb : adCallbacks) {
				boolean result = (boolean) (cb.call(cx, scope, thisObj, args));
				if (result) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Decides whether one definition applies to the current selection and view. It is used as a
	 * tab's visibility callback (onButton=false) or a button's enabled callback (onButton=true).
	 */
	private static final class ADContextCallback extends BaseFunction {

		private final boolean onButton;
		private final ActionDefinition ad;
		private static final long serialVersionUID = 1L;
		/**
		 * Held weakly, so the ribbon's reference to this callback does not keep the workspace
		 * reachable. If it is cleared, get() returns null and the resulting exception makes call()
		 * return false.
		 */
		private final WeakReference<Workspace> workspaceRef;

		private ADContextCallback(Workspace workspace, boolean onButton, ActionDefinition ad) {
			this.onButton = onButton;
			this.ad = ad;
			this.workspaceRef = new WeakReference<Workspace>(workspace);
		}

		@Override
		public String getFunctionName() {
			return "context";
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
			ActionDefinition.Context adContext = ad.getContext();
			List<IndexedElement> selection = (List<IndexedElement>) Context.jsToJava(args[0], List.class);
			try {
				// TODO check actual trigger for things like:
				// * file-extensions (also for teamroom)
				// * file-size
				// * file-exists ?
				// * template
				
				if (onButton) {
					// Applies only to buttons: zero or one selected element may pass, two or more
					// may not.
					if (selection.size()>1) {
						// ActionDefinition are not allowed for more than one element
						return false;
					}
				}

				if (adContext == null) {
					return true;
				}

				// The type rule applies only when exactly one type is listed. For example,
				// [FOLDER] with a document selected returns false, while a list holding both
				// FOLDER and DOCUMENT sets no type rule.
				if (adContext.getTypes() != null && adContext.getTypes().size()==1) {
					// if there are no selections -> never show
					// if there is x y z :=> check if they are documents / folders
					// 		or just some folders -> don't show
					if (selection.isEmpty()) {
						return false;
					} 
					for (IndexedElement indexedElement : selection) {
						if ((adContext.getTypes().contains(ActionDefinition.Context.Type.FOLDER) && SordUtil.isDocument(indexedElement.getSord())) ||
								(adContext.getTypes().contains(ActionDefinition.Context.Type.DOCUMENT) && !SordUtil.isDocument(indexedElement.getSord())) ) {
							return false;
						}
					}
				}

				// Every selected element's mask name must be in the allowed set, so one element
				// with another mask fails the whole selection.
				if (adContext.getMasks() != null && !adContext.getMasks().isEmpty()) {
					// if there are no selections -> never show
					// if there is x y z :=> check if they masks 
					if (selection.isEmpty()) {
						return false;
					}
					
					Collection<String> allowedMaskNames = 
							adContext.getMasks().stream()
							.map(m -> m.getMaskName())
							.collect(Collectors.toCollection(HashSet::new));
					for (IndexedElement indexedElement : selection) {
						if (!allowedMaskNames.contains(indexedElement.getSord().getMaskName())) {
							return false;
						}
					}
					
				}

				// Passes when the active view is a TeamroomView whose template guid matches an
				// entry's templateId, and that entry does not list the current region guid as
				// excluded. If one matching entry excludes the region, a later matching entry can
				// still accept it. Once an entry accepts, later entries are skipped.
				if (adContext.getWorkspaces() != null && !adContext.getWorkspaces().isEmpty()) {
					if (!(workspaceRef.get().getNavigationBar().getActive() instanceof TeamroomView)) {
						return false;
					}
					TeamroomView workspaceView = (TeamroomView) workspaceRef.get().getNavigationBar().getActive();
					
					boolean isWorkspace = false;
					for (ActionDefinition.Context.Workspaces workspacesObject : adContext.getWorkspaces()) {
						if (workspacesObject.getTemplateId().equals(workspaceView.getRegionTemplateGuid())) {
							if (!isWorkspace) {
								isWorkspace = true;
								if (!workspacesObject.getExcludetInstances().isEmpty()) {
									for (String excludetInstance : workspacesObject.getExcludetInstances()) {
										if (excludetInstance.equals(workspaceView.getRegionGuid())) {
											isWorkspace = false;
										}
									}
								}
							}
						}
					}
					if (!isWorkspace) {
						return false;
					}
				}

				// In AND mode every filter must pass; in any other mode at least one must. Each
				// filter requires all selected elements to match it. With an empty filter list,
				// AND passes and the other mode fails. The stream is used by one terminal
				// operation in either branch. A missing search mode throws and so yields false.
				if (adContext.getMetadata() != null) {
					ActionDefinition.Context.Metadata.SearchMode mode = adContext.getMetadata().getSearchMode();
					final Stream<ActionDefinition.Context.Metadata.SearchFilter> allFilters = adContext.getMetadata().getSearchFilter().stream();
					if (mode.equals(ActionDefinition.Context.Metadata.SearchMode.AND)) { // must apply to all items
						// for each filter => is always true?
						if (!allFilters.allMatch(sf -> checkFilter(sf, selection))) {
							// optimize and return now
							return false;
						}
					} else { // must apply to any item
						if (allFilters.
								noneMatch(sf -> checkFilter(sf, selection))) {
							// optimize and return now
							return false;
						}
					}
				}

				// we made it!
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Every selected element must match, so an empty selection returns true. For each element,
		 * values are taken from the named aspect association, or from all aspects when no name is
		 * given, for the filter's line name. The element matches if any of those values fits. For
		 * example, with values ["A","B"], EQUALS accepts "B" and CONTAINS accepts "XBY". An
		 * element without aspects, or one that throws, fails the filter.
		 */
		private static boolean checkFilter(ActionDefinition.Context.Metadata.SearchFilter sf, List<IndexedElement> selection) {
			final String[] sfValues = sf.getValues().toArray(String[]::new);
			for (IndexedElement indexedElement : selection) {
				try {
					Sord sord = indexedElement.getSord();
					if (sord.getAspects()==null || sord.getAspects().size()==0) {
						// e.g. :hidden folder
						return false;
					}
					Stream<Map<String, IndexValue>> aspects;
					if (StringUtils.isNotEmpty(sf.getAspectAssocName())) {
						aspects = sord.getAspects().
								getOrDefault(sf.getAspectAssocName(), 
										Collections.emptyList()).stream();
					} else {
						aspects = sord.getAspects().
								values().
								stream().
								flatMap(List::stream);
					}
					Stream<IndexValue> lines = aspects
							.filter(aspect -> aspect.containsKey(sf.getAspectLineName()))
							.map(aspect -> aspect.get(sf.getAspectLineName()));
					Predicate<? super String> compare = val -> {
						boolean containsAny;
						switch (sf.getCompareMode()) {
						case CONTAINS:
							// True when val contains any one of the filter values as a substring.
							containsAny = StringUtils.containsAny(val, sfValues);
							break;
						case EQUALS:
							containsAny = StringUtils.equalsAny(val, sfValues);
							break;
						default:
							// Any other compare mode matches nothing, so the filter fails for
							// every element.
							containsAny = false;
						break;
						}
						return containsAny;
					};
					boolean found = lines
							.map(IndexValue::getStringValue)
							.anyMatch(compare);
					if (!found) {
						return false;
					}
				} catch (Exception e) {
					log.debug("failed reading Sord", e);
					return false;
				}
			}
			return true;
		}
	}



	/**
	 * A scope with no properties, passed with every callback registered by this loader. Its class
	 * name is the Java class name.
	 */
	public static class EmptyScope extends ScriptableObject {

		private static final long serialVersionUID = 1L;

		@Override
		public String getClassName() {
			return EmptyScope.class.getName();
		}
	}

	/**
	 * Posts one trigger request in the background and hands the JSON reply to FlowResult on the
	 * event thread. It keeps its own references to the workspace, selection and trigger, taken
	 * when it is created.
	 */
	private class FireTrigger extends SwingWorker<String, Void> {
		private ActionDefinition.Actions.Trigger trigger;
		private Workspace workspace;
		private List<IndexedElement> selection;

		public FireTrigger(Workspace workspace, List<IndexedElement> selection, ActionDefinition.Actions.Trigger trigger) {
			this.workspace = workspace;
			this.trigger = trigger;
			this.selection = selection;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground() throws Exception {
			// The URL is the base URL, then "/flows/", then the trigger's URL and the common query
			// parameters.
			StringBuilder url = getBaseURL(workspace);
			url.append("/flows/");
			url.append(trigger.getUrl());
			FlowsLoaderHelper.appendURLParams(url, workspace);

			log.info("open trigger [" + url + "]");

			// The body is a multipart form with one "data" part holding {"elodata":{...}}. objid
			// and workspaceGuid are filled in under the same conditions as in openApp.
			JSONObject data = new JSONObject();
			JSONObject elodata = new JSONObject();
			data.put("elodata", elodata);
			if (!selection.isEmpty()) {
				int selectedId = workspace.getSelectedIds()[0];
				elodata.put("objid", selectedId);
			}
			if (workspace.getNavigationBar().getActive() instanceof TeamroomView tv &&
					SelectionInfo.ViewType.Workspace.equals(tv.getRegionType())) {
				elodata.put("workspaceGuid", tv.getRegionGuid());
			}

			String urlStr = url.toString();
			HttpPost httpPost = new HttpPost(urlStr);
			httpPost.setEntity(MultipartEntityBuilder.create()
					.addPart(FormBodyPartBuilder.create()
							.setName("data").setBody(
									new StringBody(
											data.toString(),
											ContentType.APPLICATION_JSON)).build())
					.build());
			httpPost.setHeader("Accept-Charset", "UTF-8");
			httpPost.setHeader("Cookie", "JSESSIONID=" + workspace.getConnectionInfo().getSessionCookie() + ";");
			// Along with the session cookie, the request carries the approved token from the index
			// connection.
			httpPost.setHeader("ELO-Approved", workspace.getConnectionInfo().getIxConnection().getApprovedToken());

			// A new connection manager and client are built for each call. Closing the client in
			// the try-with-resources below also releases the pool.
			PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

			HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
			httpClientBuilder.setConnectionManager(connectionManager);
			httpClientBuilder.useSystemProperties(); // needed for proxy-host-name Java-Property

			try(CloseableHttpClient httpClient = httpClientBuilder.build();
					CloseableHttpResponse response = httpClient.execute(httpPost)) {
				int statusCode = response.getStatusLine().getStatusCode();
				log.debug("HTTP response code was: " + statusCode);

				// 200 returns the body as UTF-8. 204 and other 2xx codes return an empty string
				// (the latter with a warning). Any code outside 200–299 throws, and done() then
				// shows an error dialog.
				switch (statusCode) {
				case 200:
					return IOUtils.toString(response.getEntity().getContent(), "utf-8");

				case 204: // no content
					return "";

				default:
					if (statusCode < 200 || statusCode > 299) {
						throw new Exception("HTTP response code was: " + statusCode);
					} else {
						log.warn("unexpected status code:" + statusCode);
						return "";
					}
				}
			}
		}

		@Override
		protected void done() {
			try {
				// get() rethrows a failure from doInBackground as an ExecutionException, which
				// leads to the error dialog below.
				String response = get();
				FlowResult flowResult = new Gson().fromJson(response, FlowResult.class);
				// an empty response (e.g. 204) yields no result
				if (flowResult != null) {
					flowResult.handleAction(workspace, flowResult);
				}
				log.debug("flow response:" + response);
			} catch (InterruptedException | ExecutionException exc) {
				log.warn("trigger error", exc);
				ExceptionDialog.showExceptionDialog(workspace, "FlowTriggerErrorTitle", "FlowTriggerErrorText", exc);
			}
		}
	}

}
