/*
 * Loads client-info descriptors from the workflow server and turns them into navigation-bar web
 * views and document-preview selectors, also recording which masks have forms and which workflow
 * tile icons exist. The constructor first rebuilds region views from the option cache as temporary
 * placeholders and adds space tiles, both on the Swing event thread, then starts a background
 * Loader. The Loader updates or replaces those placeholders, drops any the server no longer
 * returns, and writes the surviving set back to the cache. getPreview and getFocus match a
 * document against the DOCVIEW entries, and generateUrl builds the address that opens an entry's
 * web app. The shared maps are written both by the loader thread and, through invokeAndWait, by
 * the event thread.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordZ;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * manages the ClientInfo(s) loaded from the server and caches their views
 */
public class ClientInfoManager {

	private static Log log = LogFactory.getLog(ClientInfoManager.class);

	/**
	 * REGION entries become navigation-bar views; DOCVIEW entries are matched against documents by
	 * their Selector.
	 */
	public enum ClientInfoViewType {
		REGION,
		DOCVIEW
	}

	/**
	 * Each constant carries a profile GUID string that getGuid returns unchanged.
	 */
	public enum ClientInfoViewShow {
		CONTENT("(E10E1000-E100-E100-E100-E10E10E10E10)"),
		CONTENT_FEED("(E10E1000-E100-E100-E100-E10E10E10E11)"),
		CONTENT_FORM("(E10E1000-E100-E100-E100-E10E10E10E12)"),
		CONTENT_FORM_FEED("(E10E1000-E100-E100-E100-E10E10E10E13)"),
		FORM("(E10E1000-E100-E100-E100-E10E10E10E14)"),
		FORM_FEED("(E10E1000-E100-E100-E100-E10E10E10E15)");

		private String guid;
		ClientInfoViewShow(String profileGuid) {
			this.guid = profileGuid;
		}

		public String getGuid() {
			return guid;
		}
	}

	/**
	 * Maps each server focus name onto a PreviewProfile content kind, which toInternal returns.
	 */
	public enum ClientInfoViewFocus {
		APP(PreviewProfile.PreviewContent.WebApplication),
		CONTENT(PreviewProfile.PreviewContent.DocumentPreview),
		FORM(PreviewProfile.PreviewContent.Formular),
		FEED(PreviewProfile.PreviewContent.Feed),
		FULLTEXT(PreviewProfile.PreviewContent.Fulltext),
		@Deprecated INDEX(PreviewProfile.PreviewContent.IndexPreview);

		private PreviewProfile.PreviewContent internal;
		ClientInfoViewFocus(PreviewProfile.PreviewContent internal) {
			this.internal = internal;
		}

		public PreviewProfile.PreviewContent toInternal() {
			return internal;
		}
	}

	/**
	 * Keyed by client-info id and holding both cached placeholders and entries loaded from the
	 * server; saveCachedViews persists only the non-temporary ones.
	 */
	private HashMap<String, ClientInfo> typeREGION = new HashMap<>();
	/**
	 * Whether an id is present here decides if the Loader creates a new view or updates the
	 * existing one.
	 */
	private HashMap<String, WebView> regionViews = new HashMap<>();
	/**
	 * Kept in server order and appended without clearing, because getPreview's result depends on
	 * scan order.
	 */
	private ArrayList<ClientInfo> typeDOCVIEW = new ArrayList<>();
	private HashSet<String> masksWithForm = new HashSet<>();
	private HashSet<String> wfTileIconNames = new HashSet<>();

	private Workspace workspace;

	/**
	 * loadCachedViews runs to completion, waiting on the event thread if necessary, before the
	 * Loader starts, so the placeholders already exist when the server data arrives.
	 */
	public ClientInfoManager(Workspace workspace) {
		this.workspace = workspace;

		loadCachedViews();
		new Loader().start();
	}

	/**
	 * Returns an empty string when the entry has no Web. Without an explicit URL, it builds server
	 * + "apps/app/" + namespace.id + "/" plus a query; for example, namespace "a" and id "b" give
	 * ".../apps/app/a.b/?lang=en-US&ciId=...". A flowId or nodeId of -1, or a null string
	 * argument, leaves that parameter out.
	 */
	public static String generateUrl(ClientInfo clientInfo, Workspace workspace, String guid, int flowId, int nodeId, String groupId, String formId) {
		StringBuilder url = new StringBuilder();
		Web web = clientInfo.getWeb();

		if (web != null) {
			if (web.getUrl() == null) {
				url.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));
				url.append("apps/app/");
				url.append(web.getNamespace() + "." + web.getId() + "/");
				String lang = Locale.getDefault().toLanguageTag();
				url.append("?lang=").append(lang);
				try {
					// If the encoding fails, the failure is only logged and the query keeps a bare
					// "&ciId=".
					url.append("&ciId=").append(URLEncoder.encode(clientInfo.getId(), "UTF-8"));
				} catch (UnsupportedEncodingException exc) {
					log.warn("UTF-8 unsupported", exc);
				}
				if (web.useEloSession()) {
					String ticket = workspace.getConnectionInfo().getTicket();
					url.append("&ticket=").append(ticket);
				}
				// guid, groupId and formId are appended exactly as given, without URL encoding.
				if (guid != null)
					url.append("&guid=" + guid);

				if (flowId != -1)
					url.append("&flowId=" + flowId);

				if (nodeId != -1)
					url.append("&nodeId=" + nodeId);

				if (groupId != null)
					url.append("&group=" + groupId);

				if (formId != null)
					url.append("&form=" + formId);

				FormWorkflowHelper.appendTimeZone(workspace, url);

				FormWorkflowHelper.appendTheme(url);

			} else {
				String ciUrl = web.getUrl();
				if (ciUrl.startsWith("/")) {
					String ixUrl = workspace.getConnectionInfo().getArchiveLocation().toExternalForm();
					url.append(ixUrl.substring(0,ixUrl.indexOf("/ix")));
				}
				// The fragment is removed here and re-appended at the end, so the added query
				// parameters come before '#'; for example, "/x/app#v" becomes
				// ".../x/app?ticket=...&lang=de...#v".
				int anchor = ciUrl.lastIndexOf('#');
				if (anchor > -1) {
					url.append(ciUrl.substring(0, anchor));
				} else {
					url.append(ciUrl);
				}
				if (web.useEloSession()) {
					// Uses '&' when the given URL already has a query, otherwise '?'.
					url.append(url.indexOf("?") > -1 ? '&' : '?');
					String ticket = workspace.getConnectionInfo().getTicket();
					url.append("ticket=").append(ticket);
					// This branch sends only the language code, whereas the built-app branch sends
					// the full language tag.
					String lang = Locale.getDefault().getLanguage();
					url.append("&lang=").append(lang);

					FormWorkflowHelper.appendTimeZone(workspace, url);

					FormWorkflowHelper.appendTheme(url);
				}
				if (anchor > -1) {
					url.append(ciUrl.substring(anchor));
				}
			}
		}

		return url.toString();
	}

	/**
	 * Returns null when no view has been created for that id.
	 */
	public WebView getRegionView(String clientInfoId) {
		return regionViews.get(clientInfoId);
	}

	/**
	 * Runs one fetch-and-apply pass on its own thread; any exception ends the pass with a warning
	 * and skips saveCachedViews.
	 */
	private class Loader extends Thread {
		public Loader() {
			setName("ClientInfoCache-Loader");
		}
		@Override
		public void run() {
			// relativeUrls=true makes the server return paths that may start with "/", which
			// generateUrl resolves against the archive host.
			String ticket = workspace.getConnectionInfo().getTicket();
			String lang = Locale.getDefault().toLanguageTag();
			StringBuilder url = new StringBuilder();
			url.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));
			url.append("apps/rest/clientinfos/");
			url.append("?lang=").append(lang);
			url.append("&ticket=").append(ticket);
			url.append("&relativeUrls=true");
			try {
				URL ciURL = new URI(url.toString()).toURL();
				URLConnection ciConn = ciURL.openConnection();

				// behind a proxy without a stored session cookie, send the session cookie explicitly
				if (workspace.getConnectionInfo().useProxy() && StringUtils.isEmpty(ConnectionInfo.getSessionCookie(ciURL.toURI())))
                    ciConn.setRequestProperty("Cookie", "JSESSIONID=" + workspace.getConnectionInfo().getSessionCookie() + ";");

				JSONObject root;
				// Read as UTF-8; try-with-resources closes the stream once the JSON is parsed.
				try (InputStreamReader reader = new InputStreamReader(ciConn.getInputStream(), Charset.forName("UTF-8"))) {
					JSONTokener tokener = new JSONTokener(reader);
					root = new JSONObject(tokener);
				}

				// Only the key names, which are mask GUIDs, are used; the set is not cleared, so
				// earlier entries remain.
				if (root.has("maskFormRelations")) {
					JSONObject maskFormRelations = root.getJSONObject("maskFormRelations");
					String[] maskGuids = JSONObject.getNames(maskFormRelations);
					if (maskGuids != null)
						Arrays.asList(maskGuids).forEach(guid -> masksWithForm.add(guid));
				}

				// The icon set is rebuilt on each pass, keeping only names with the "tile-" prefix
				// and stripping it, so "tile-approve" is stored as "approve".
				if (root.has("iconNames")) {
					wfTileIconNames.clear();
					JSONArray iconNames = root.getJSONArray("iconNames");
					for (int i=0; i<iconNames.length(); i++) {
						String iconName = iconNames.getString(i);
						if (iconName.startsWith("tile-")) {
							wfTileIconNames.add(iconName.substring("tile-".length()));
						}
					}
				}

				if (root.has("clientInfos")) {
					JSONArray clientInfos = root.getJSONArray("clientInfos");
					for (int i=0; i<clientInfos.length(); i++) {
						// A malformed entry throws JSONException, which aborts the remaining
						// entries and the cleanup below.
						ClientInfo info = new ClientInfo (clientInfos.getJSONObject(i), workspace);

						// Entries without a view or with an unrecognised type are ignored.
						if (info.getView() != null && info.getView().getType() != null) {
							switch (info.getView().getType()) {
								case REGION: {
									// A cached placeholder with the same id is updated in place
									// rather than duplicated; the put below replaces the
									// placeholder, so that id is no longer temporary.
									if (! regionViews.containsKey(info.getId())) {
										addView(info);
									} else {
										regionViews.get(info.id).update(info.getId(), info);
									}
									typeREGION.put(info.id, info);
									break;
								}
								case DOCVIEW: {
									// Only entries whose selector has a mask or ids are kept,
									// because getPreview cannot match them otherwise.
									if (info.getSelector() != null && info.getSelector().isValid()) {
										typeDOCVIEW.add(info);
									} else {
										log.warn("drop clientinfo ["+ info.getId() +"] from DOCVIEW because selector is empty");
									}
									break;
								}
							}
						}
					}
				}
				// Any entry still temporary after the merge is a cached placeholder the server no
				// longer returned; its view is removed on the event thread, then the entry is
				// dropped from both maps via the iterator so the loop stays valid.
				Iterator<Map.Entry<String, ClientInfo>> it = typeREGION.entrySet().iterator();
				while (it.hasNext()) {
					ClientInfo clientInfo = it.next().getValue();
					if (clientInfo.temporary && regionViews.containsKey(clientInfo.id)) {
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								workspace.getNavigationBar().deleteView(regionViews.get(clientInfo.id));
                            }
						});
						regionViews.remove(clientInfo.id);
						it.remove();
					}
				}
				// Persists the merged result so the next start can show these views before the
				// server answers.
				saveCachedViews();
			} catch (Exception exc) {
				log.warn("error loading webapps", exc);
			}
		}
	}

	/**
	 * Writes the non-temporary region entries as "id;name" pairs joined by '¶', for example "a;App
	 * A¶b;App B".
	 */
	private void saveCachedViews() {
		StringBuilder cache = new StringBuilder();
		for (ClientInfo clientInfo : typeREGION.values()) {
			if (! clientInfo.temporary) {
				if (cache.length() > 0)
					cache.append("¶");
				cache.append(clientInfo.id + ";" + clientInfo.getWeb().getName());
			}
		}
		workspace.getConnectionInfo().getOptions().setString("EloJ.S.CachedClientInfoViews", cache.toString());
	}

	/**
	 * Reads the same format; each pair becomes a temporary placeholder with its name in brackets.
	 * An exception stops the remaining pairs but does not prevent the space tiles below from being
	 * added.
	 */
	private void loadCachedViews() {
		try {
			String cachedClientInfos = workspace.getConnectionInfo().getOptions().getString("EloJ.S.CachedClientInfoViews");
			if (cachedClientInfos.length() > 0) {
				String[] clientInfos = cachedClientInfos.split("¶");
				for (String clientInfoConf : clientInfos) {
					// Only the first two fields are used, the id and the display name.
					String[] cidef = clientInfoConf.split(";");
					ClientInfo info = new ClientInfo(cidef[0], cidef[1]);
					addView(info);
					typeREGION.put(info.getId(), info);
				}
			}
		} catch (Exception exc) {
			log.warn("can't create views for cached clientInfos:", exc);
		}
		try {
			// Adds the workspace base tile, then rebuilds teamroom and workspace tiles from the
			// tile manager after checking them against the server.
			Runnable addView = () -> {
				String workspaceBaseTileName = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText").getString("WorkspacesBaseTile");
				TeamroomView view = new TeamroomView(workspace, workspaceBaseTileName,
						"(E10E1000-E100-E100-E100-E10E10E10E51)",
						SelectionInfo.ViewType.WorkspaceBase);
				workspace.getNavigationBar().addView(view.getViewType().getShortcut(), view);
				// Picks non-dummy tiles whose option name starts with the teamroom or workspace
				// shortcut.
				List<SpaceInfo> spaceTiles = workspace.getTilesManager().getAllTiles().stream()
						.filter(td -> !td.isDummy() && (td.getOptionName().startsWith(SelectionInfo.ViewType.Teamroom.getShortcut()) ||
								td.getOptionName().startsWith(SelectionInfo.ViewType.Workspace.getShortcut())))
						.map(td -> SpaceInfo.parse(td.getOptionName()))
						.collect(Collectors.toCollection(ArrayList::new));
				// Removes spaces that no longer exist and refreshes the names and types of the
				// rest before views are created.
				updateSpaceTiles(spaceTiles);
				spaceTiles.forEach(spaceInfo -> {
					TeamroomView view2 = new TeamroomView(workspace, spaceInfo.name, spaceInfo.guid, spaceInfo.viewType);
					workspace.getNavigationBar().addView(spaceInfo.name, view2);
				});
			};
			// Runs directly when already on the event thread, because invokeAndWait cannot be
			// called from that thread.
			if (SwingUtilities.isEventDispatchThread()) {
				addView.run();
			} else {
				SwingUtilities.invokeAndWait(addView);
			}
		} catch (Exception exc) {
			log.warn("failed to invoke event thread", exc);
		}
	}

	/**
	 * Mutates the given collection in place. On RemoteException it is cleared, so no space views
	 * are added at all.
	 */
	private void updateSpaceTiles(Collection<SpaceInfo> spaces)  {
		try {
			String[] guids = spaces.stream().map(s -> s.guid).toArray(String[]::new);

			FindOptions findOptions = new FindOptions();
			findOptions.setObjIds(guids);
			findOptions.setInclDeleted(false);

			FindInfo fi = new FindInfo();
			fi.setFindByIndex(new FindByIndex());
			fi.getFindByIndex().setName("*");
			fi.setFindOptions(findOptions);

			// A single search by object ids returns up to 10000 entries; the search is closed
			// right after that first page.
			FindResult findResult = workspace.getConnectionInfo().getIx().findFirstSords(fi, 10000, new SordZ(8226L));
			workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());

			// Indexes the results by GUID so each space can be looked up.
			Map<String, Sord> existing = Arrays.stream(findResult.getSords())
					.collect(Collectors.toMap(Sord::getGuid, s -> s));

			// The predicate is true when a space's GUID is missing from the results; such spaces
			// are logged and removed.
			spaces.removeIf(spaceInfo -> {
				boolean found = !existing.containsKey(spaceInfo.guid);
				if (found)
					log.warn("Space " + spaceInfo.name + " was removed");
				return found;
			});

			spaces.forEach(spaceInfo -> {
				Sord updated = existing.get(spaceInfo.guid);
				spaceInfo.name = updated.getName();
				SelectionInfo.ViewType type;
				// The mask name decides the view type; any other mask leaves the type null.
				switch (updated.getMaskName()) {
					case "Teamspace":
						type = SelectionInfo.ViewType.Teamroom;
						break;
					case "Workspace":
						type = SelectionInfo.ViewType.Workspace;
						break;
					default:
						type = null;
						break;
				}
				spaceInfo.viewType = type;
			});
		} catch (RemoteException e) {
			log.warn("couldn't check saved spaces", e);
			spaces.clear();
		}
	}

	/**
	 * One teamroom or workspace tile, parsed from its tile option name.
	 */
	private static class SpaceInfo {
		SelectionInfo.ViewType viewType;
		String guid;
		String name;

		private SpaceInfo(SelectionInfo.ViewType viewType, String guid, String name) {
			this.viewType = viewType;
			this.guid = guid;
			this.name = name;
		}

		/**
		 * Expects a shortcut, the id separator, then "name_guid". The prefix is taken with the
		 * length of the Teamroom shortcut. Splitting at the last '_' lets the name itself contain
		 * underscores, so "My_Room_(G)" gives name "My_Room" and guid "(G)". Returns null when
		 * there is no '_'.
		 */
		public static SpaceInfo parse(String tileOptionName) {
			String shortcut = tileOptionName.substring(0, SelectionInfo.ViewType.Teamroom.getShortcut().length());
			SelectionInfo.ViewType viewType = SelectionInfo.ViewType.Teamroom.getShortcut().equals(shortcut) ? SelectionInfo.ViewType.Teamroom : SelectionInfo.ViewType.Workspace;
			String trId = tileOptionName.substring(SelectionInfo.ViewType.Teamroom.getShortcut().length() + NavigationView.ID_SHORTCUT_SEPARATOR.length());
			int splitter = trId.lastIndexOf('_');
			if (splitter == -1)
				return null;
			String guid = trId.substring(splitter + 1);
			String name = trId.substring(0, splitter);
			return new SpaceInfo(viewType, guid, name);
		}
	}


	/**
	 * Receives a refreshed ClientInfo under its id.
	 */
	public interface ClientInfoUser {
		void update(String id, ClientInfo info);
	}

	/**
	 * Creates the WebView, registers it in the navigation bar and records it in regionViews, on
	 * the event thread; if that fails, only a warning is logged and nothing is recorded.
	 */
	private void addView(ClientInfo info) {
		try {
			Runnable addView = new Runnable() {
				@Override
				public void run() {
					WebView view = new WebView(workspace, info.getWeb().getName(), info);
					workspace.getNavigationBar().addView(info.getWeb().getName(), view);
					regionViews.put(info.getId(), view);
				}
			};
			if (SwingUtilities.isEventDispatchThread()) {
				addView.run();
			} else {
				SwingUtilities.invokeAndWait(addView);
			}
		} catch (Exception exc) {
			log.warn("failed to invoke event thread", exc);
		}
	}

	/**
	 * A selector mask below -1 never matches, a mask above -1 must equal the document's mask, and
	 * -1 accepts any mask. A matching entry with ids returns at once if it contains the document's
	 * GUID or numeric id. A matching entry without ids, or an entry without a selector, becomes
	 * the fallback, and the last such entry wins. For example, with [A(mask 5, no ids), B(mask -1,
	 * ids ["12"])], a document with mask 5 and id 12 returns B.
	 */
	public ClientInfo getPreview(Sord sord) {
		ClientInfo result = null;
		for (ClientInfo clientInfo : typeDOCVIEW) {
			if (clientInfo.getSelector() != null) {
				int selMask = clientInfo.getSelector().mask;
				if (selMask < -1) {
					/* no match */
				} else if (selMask > -1 && selMask != sord.getMask()) {
					/* no match */
				} else {
					String[] ids = clientInfo.getSelector().ids;
					if (ids != null && ids.length > 0) {
						if (ArrayUtils.contains(ids, sord.getGuid()) ||
								ArrayUtils.contains(ids, Integer.toString(sord.getId()))) {
							return clientInfo;
						}
					} else {
						result = clientInfo;
					}
				}
			} else {
				result = clientInfo;
			}
		}
		return result;
	}

	/**
	 * Empty when no entry matches, or when the entry has no view or no focus.
	 */
	public Optional<ClientInfoViewFocus> getFocus(Sord sord) {
		ClientInfo ci = getPreview(sord);
		return ci != null && ci.getView() != null ? Optional.ofNullable(ci.getView().getFocus()) : Optional.empty();
	}

	/**
	 * A read-only view that reflects later changes the Loader makes.
	 */
	public Set<String> getWFTileIconNames() {
		return Collections.unmodifiableSet(wfTileIconNames);
	}

	public boolean isFormDefined(String maskGuid) {
		return masksWithForm.contains(maskGuid);
	}

	/**
	 * One server descriptor, or a cached placeholder when temporary is true.
	 */
	static public class ClientInfo {
		private boolean temporary = false;
		private String id;
		private View view;
		private Selector selector;
		private Web web;

		/**
		 * Placeholder used for cached views and as a base for the factory methods: a REGION view
		 * with its name in brackets.
		 */
		private ClientInfo(String id, String name) {
			this.temporary = true;
			this.id = id;
			this.view = new View();
			this.view.type = ClientInfoViewType.REGION;
			this.web = new Web();
			this.web.name = "["+ name +"]";
			this.web.url = "";
		}

		/**
		 * id is required, since getString throws without it; view, selector and web stay null when
		 * missing or JSON null.
		 */
		private ClientInfo(JSONObject jsonObj, Workspace workspace) throws JSONException {
			id = jsonObj.getString("id");
			if (jsonObj.has("view") && ! jsonObj.isNull("view")) {
				view = new View(jsonObj.getJSONObject("view"));
			}
			if (jsonObj.has("selector") && ! jsonObj.isNull("selector")) {
				selector = new Selector(jsonObj.getJSONObject("selector"), workspace);
			}
			if (jsonObj.has("web") && ! jsonObj.isNull("web")) {
				web = new Web(jsonObj.getJSONObject("web"), this.id);
			}
		}

		/**
		 * True when there is an explicit URL, or when both an app id and a namespace are set for
		 * generateUrl's built-app path.
		 */
		public boolean hasWebApp() {
			return web != null && (web.getUrl() != null || web.getId() != null && web.getNamespace() != null);
		}

		public String getId() {
			return id;
		}

		public Web getWeb() {
			return web;
		}

		public View getView() {
			return view;
		}

		public Selector getSelector() {
			return selector;
		}
	}

	/**
	 * mask -1 means no mask restriction; it stays -1 when the name cannot be resolved.
	 */
	static public class Selector {
		private String[] ids;
		private int mask = -1;
		private Selector (JSONObject jsonObject, Workspace workspace) throws JSONException {
			if (jsonObject.has("mask") && !jsonObject.isNull("mask")) {
				String maskName =  jsonObject.getString("mask");
				try{
					DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(maskName);
					this.mask = mask.getId();
				}catch(java.rmi.RemoteException | NullPointerException e){
					log.warn("mask name not found: " + maskName, e);
				}
			}
			if (jsonObject.has("ids") && ! jsonObject.isNull("ids")) {
				JSONArray jsonArray = jsonObject.getJSONArray("ids");
				this.ids = new String[jsonArray.length()];
				for (int i=0; i<this.ids.length; i++) {
					this.ids[i] = jsonArray.getString(i);
				}
			}
		}

		/**
		 * A selector needs a resolved mask or at least one id to be usable.
		 */
		public boolean isValid() {
			return mask > -1 || ids != null && ids.length > 0;
		}
	}

	/**
	 * Unknown enum names are logged and leave the field null; previewDesired defaults to false.
	 */
	static public class View {
		private ClientInfoViewShow show;
		private ClientInfoViewType type;
		private ClientInfoViewFocus focus;
		private boolean previewDesired = false;
		private View() {}
		private View(JSONObject jsonObject) throws JSONException {
			if (jsonObject.has("show") && ! jsonObject.isNull("show")) {
				try {
					show = ClientInfoViewShow.valueOf(jsonObject.getString("show"));
				} catch(IllegalArgumentException exc) {
					log.warn("unknown value for ClientInfo view.show:", exc);
				}
			}
			if (jsonObject.has("type") && ! jsonObject.isNull("type")) {
				try {
					type = ClientInfoViewType.valueOf(jsonObject.getString("type"));
				} catch(IllegalArgumentException exc) {
					log.warn("unknown ClientInfo type:", exc);
				}
			}
			if (jsonObject.has("focus") && ! jsonObject.isNull("focus")) {
				try {
					focus = ClientInfoViewFocus.valueOf(jsonObject.getString("focus"));
				} catch(IllegalArgumentException exc) {
					log.warn("unknown ClientInfo focus:", exc);
				}
			}
			if (jsonObject.has("previewDesired") && ! jsonObject.isNull("previewDesired")) {
				try {
					previewDesired = jsonObject.getBoolean("previewDesired");
				} catch(JSONException exc) {
					log.warn("unknown value for previewDesired:", exc);
				}
			}
		}
		public ClientInfoViewShow getShow() {
			return show;
		}
		public ClientInfoViewFocus getFocus() {
			return focus;
		}
		public ClientInfoViewType getType() {
			return type;
		}
		public boolean isPreviewDesired() {
			return previewDesired;
		}
	}

	/**
	 * Missing fields become null, or false for the session flag; iconName falls back to the owning
	 * client-info id.
	 */
	static public class Web {
		private String id;
		private String namespace;
		private boolean eloSession;
		private String url;
		private String name;
		private String iconName;

		private Web() {

		}

		private Web(JSONObject jsonObject, String parentId) throws JSONException {
			if (jsonObject.has("id") && ! jsonObject.isNull("id")) {
				id = jsonObject.getString("id");
			} else {
				id = null;
			}
			if (jsonObject.has("namespace") && ! jsonObject.isNull("namespace")) {
				namespace = jsonObject.getString("namespace");
			} else {
				namespace = null;
			}
			if (jsonObject.has("eloSession") && ! jsonObject.isNull("eloSession")) {
				eloSession = jsonObject.getBoolean("eloSession");
			} else {
				eloSession = false;
			}
			if (jsonObject.has("url") && ! jsonObject.isNull("url")) {
				url = jsonObject.getString("url");
			} else {
				url = null;
			}
			if (jsonObject.has("name") && ! jsonObject.isNull("name")) {
				name = jsonObject.getString("name");
			} else {
				name = null;
			}
			if (jsonObject.has("iconName") && ! jsonObject.isNull("iconName")) {
				iconName = jsonObject.getString("iconName");
			} else {
				iconName = parentId;
			}
		}
		public String getId() {
			return id;
		}
		public String getNamespace() {
			return namespace;
		}
		public String getName() {
			return name;
		}
		public String getUrl() {
			return url;
		}
		public boolean useEloSession() {
			return eloSession;
		}
		public String getIconName(){
			return iconName;
		}
	}

	/**
	 * Starts from a placeholder and overwrites it. The id is "name_guid", the web-app id depends
	 * on the view type, and a null URL makes generateUrl build the app path. temporary is false,
	 * so saveCachedViews would persist this entry if it were stored in typeREGION.
	 */
	static public ClientInfo createTeamroom(String viewName, String spaceGuid, SelectionInfo.ViewType viewType){
		ClientInfo info = new ClientInfo("undefined", viewName);
		info.id = viewName + "_" + spaceGuid;
		info.web.namespace = "com.elo.spaces";
		info.web.id = SelectionInfo.ViewType.Teamroom.equals(viewType) ? "Teamspace" : "Workspace";
		info.web.name = viewName;
		info.web.eloSession = true;
		info.web.url = null;
		info.view.previewDesired = true;
		info.temporary = false;
		return info;
	}

	/**
	 * Same pattern as createTeamroom, but the id is "groupId_viewName", with the group first.
	 */
	static public ClientInfo createDashboard(String viewName, String groupId){
		ClientInfo info = new ClientInfo("undefined", viewName);
		info.id = groupId + "_" + viewName;
		info.web.namespace = "com.elo.forms";
		info.web.id = "Form";
		info.web.name = viewName;
		info.web.eloSession = true;
		info.web.url = null;
		info.view.previewDesired = true;
		info.temporary = false;
		return info;
	}

	/**
	 * A DOCVIEW entry with no selector whose display name equals its id; previewDesired is false.
	 */
	static public ClientInfo createWorkflowExtensionEditor(){
		ClientInfo info = new ClientInfo("wfExtension", "Editor");
		info.id = "com.elo.workflowextensions.Editor";
		info.web.namespace = "com.elo.workflowextensions";
		info.web.id = "Editor";
		info.web.name = info.id;
		info.web.eloSession = true;
		info.web.url = null;
		info.view.previewDesired = false;
		info.view.type = ClientInfoViewType.DOCVIEW;
		info.temporary = false;
		return info;
	}
}
