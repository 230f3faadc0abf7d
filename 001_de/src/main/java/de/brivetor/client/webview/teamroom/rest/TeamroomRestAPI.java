/*
 * Drives the space endpoints of the REST plugin under the "com.elo.spaces" path. Every request
 * goes through call, which builds the URL from the workspace connection and delegates to
 * IXRestPlugIn. The public methods cover creating teamspaces and workspaces, listing and sorting
 * templates, loading and saving instance configuration, resolving a space's template icon, and
 * registering ribbon buttons for space functions. Static state records which workspace was last
 * checked and whether it has any teamspace or workspace templates; background workers fill in
 * those flags after the first query.
 */
package de.brivetor.client.webview.teamroom.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.MaskCache;
import de.brivetor.client.ioutil.flows.ActionDefinitionLoader;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonConstants;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.webview.teamroom.rest.space.SpaceFunctionExecCallback;
import de.brivetor.client.webview.teamroom.rest.space.SpaceFunctionsEnabledCallback;
import de.brivetor.client.webview.teamroom.rest.space.SpaceFunctionsList;
import de.brivetor.client.webview.teamroom.rest.space.SpaceFunctionsResponse;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.MaskName;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.SwingWorker;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TeamroomRestAPI {
	
	static final Log log = LogFactory.getLog(TeamroomRestAPI.class);
	/**
	 * Holds the last workspace passed to load, weakly, so the check runs once per workspace
	 * without keeping it alive. The two flags below stay false until a background check completes.
	 */
	private static WeakReference<Workspace> chacheRef = new WeakReference<>(null);
	private static boolean hasWorkspaceTemplate;
	private static boolean hasTeamspaceTemplate;

	/**
	 * Example: method "spaces/create" becomes plugin base + "com.elo.spaces/spaces/create". URI or
	 * URL syntax errors are rethrown as IOException.
	 */
	private static JsonObject call(Workspace workspace, String method, JsonElement data, String httpMethod) throws IOException {
		URL url;
		try {
			url = new URI(IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo()).append("com.elo.spaces")
					.append("/")
					.append(method)
					.toString()).toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IOException(e);
		}
		return IXRestPlugIn.sendRequest(workspace.getConnectionInfo(), url, httpMethod, data);
	}	

	
	/**
	 * Returns the new space's guid. A null description is sent as an empty string.
	 */
	private static String createSpace(Workspace workspace, String type, String name, String desc, String templateGuid, boolean externalUsersEnabled) throws IOException {
		JsonObject data = new JsonObject();
		data.addProperty("type", type);
		data.addProperty("name", name);
		data.addProperty("desc", desc!=null ? desc : "");
		data.addProperty("template", templateGuid);
		data.addProperty("externalUsersEnabled", externalUsersEnabled);
		JsonObject response = call(workspace, "spaces/create", data, "POST");
		// A reply without "guid" is treated as failure, and its JSON text becomes the exception
		// message.
		if (response!=null && response.has("guid")) {
			return response.get("guid").getAsString();
		}
		throw new IOException(response!=null 
				? response.toString()
				: null);		
	}
	
	public static String createTeamspace(Workspace workspace, String name, String desc, String templateGuid, boolean externalUsersEnabled) throws IOException {
		return createSpace(workspace, "TEAMSPACE", name, desc, templateGuid, externalUsersEnabled);
	}
	
	public static String createWorkspace(Workspace workspace, String name, String templateGuid) throws IOException {
		return createSpace(workspace, "WORKSPACE", name, null, templateGuid, false);
	}	
	
	
	/**
	 * POSTs without a body to config/templates/<type> and maps each entry of the "result" array to
	 * a Template.
	 */
	private static ArrayList<Template> getTemplates(Workspace workspace, String type) throws IOException {
		JsonObject response = call(workspace, "config/templates/" + type, null, "POST");
		if (response!=null && response.has("result")) {
			ArrayList<Template> list = new ArrayList<>();
			JsonArray templates = response.getAsJsonArray("result");
			for (int i = 0; i < templates.size(); i++) {
				JsonObject template = templates.get(i).getAsJsonObject();
				// Entries without a guid are skipped. The display name falls back to the guid, the
				// icon to null and externalUsersEnabled to false.
				if (template.has("guid")) {
					String guid = template.get("guid").getAsString();
					String name = template.has("templateDisplayName") ? template.get("templateDisplayName").getAsString() : guid;
					String icon = template.has("icon") ? template.get("icon").getAsString() : null;
					boolean externalUsersEnabled = template.has("externalUsersEnabled") && template.get("externalUsersEnabled").getAsBoolean();
					list.add(new Template(name, guid, icon, externalUsersEnabled));
				}
			}
			// A null comparator means natural order, so the list is sorted by display name.
			list.sort(null);
			return list;
		}
		throw new IOException(response!=null 
				? response.toString()
				: null);
	}
	
	
	/**
	 * Fetches the space functions available for each space instance and registers them as ribbon
	 * buttons in the workspace's scripting.
	 */
	public static void loadSpaceFunctions(Workspace workspace) throws IOException {
		EloScript scripting = workspace.getScripting();
		scripting.getScriptLoader().createContext("SpaceFunctions", "SpaceFunctions");
		
		try {
			// The bundled default icon is copied to the document cache and registered once.
			// Failures here are only logged, so buttons are still created.
			if (scripting.getScriptButtonManager().getIcon("fctIconNewBusinessObject", -1) == null) {
				URL defaultIconURL = ImageCache.class.getResource("images/fctIconNewBusinessObject.ico");
				File defaultIconFile = new File(workspace.getConnectionInfo().getDirectories().getDocCacheDir(), "fctIconNewBusinessObject.ico");
				IOUtils.copy(defaultIconURL, defaultIconFile);
				scripting.getScriptButtonManager().addIcon("SpaceFunctions", "fctIconNewBusinessObject", defaultIconFile);
			}
		} catch (Exception exc) {
			log.warn("failed loading default flow icon", exc);
		}


		JsonObject jsonResponse = call(workspace, "spaces/instances/available-functions", null, "GET");
		// Maps each function id to the set of space guids offering it. The same set object is
		// handed to a new button's enabled callback, so spaces met later in the loop still reach
		// that callback.
		HashMap<String, HashSet<String>> instanceGuids = new HashMap<>();
		boolean checkWrite = MaskCache.checkWrite(workspace.getConnectionInfo());

		SpaceFunctionsResponse response = new Gson().fromJson(jsonResponse, SpaceFunctionsResponse.class);

		response.getResult().entrySet().forEach(space -> {
			String spaceGuid = space.getKey();
			SpaceFunctionsList functionList = space.getValue();
			// Traverse through the functions of each space
			functionList.getFunctionIds().entrySet().forEach(fct -> {
				String fctId = fct.getKey();

				HashSet<String> allowedInstances = instanceGuids.computeIfAbsent(fctId, s -> new HashSet<>());
				allowedInstances.add(spaceGuid);

				RibbonScriptButton button = workspace.getScripting().getScriptButtonManager().getButton(fctId);
				if (button != null) {
					// if flow is already known, just add a Position to the button
					if (button.getPositions().stream().noneMatch(p -> p.getTabId().equals(spaceGuid))) {
						button.addPosition(spaceGuid, RibbonConstants.RibbonGroup.NEW.getScriptingName());
					}
				} else {
					// A new button is placed on the space's tab in the NEW group; the function's
					// own tooltip wins over the translated default.
					button = workspace.getScripting().getRibbonAdapter().addButton(spaceGuid, RibbonConstants.RibbonGroup.NEW.getScriptingName(), fctId);

					button.setTitle(fct.getValue().getFunctionName());
					if (!StringUtils.isEmpty(fct.getValue().getTooltipText())) {
						button.setTooltip(fct.getValue().getTooltipText());
					} else {
						ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
						button.setTooltip(fctText.getString("WorkspaceCreateObject_DefaultTooltip"));
					}
					button.setIconName("fctIconNewBusinessObject");
					button.setDefaultPinState(fct.getValue().isPinned());
					button.setEnabledCallback(new SpaceFunctionsEnabledCallback(workspace, allowedInstances), new ActionDefinitionLoader.EmptyScope());

					// Mask guids the list cache cannot resolve are dropped. A mask is kept only if
					// it is readable and, when MaskCache.checkWrite is true, also writable.
					List<MaskName> allowedMasks = fct.getValue().getMaskGuids().stream()
							.map(guid -> workspace.getConnectionInfo().getListCache().getMaskName(guid))
							.filter(Objects::nonNull)
							.filter(maskName -> {
								boolean canRead = AclUtil.canRead(maskName.getAccess());
								boolean canWrite = !checkWrite || AclUtil.canWrite(maskName.getAccess());

								return canRead && canWrite;
							}).toList();

					button.setCallback(new SpaceFunctionExecCallback(allowedMasks, workspace), new ActionDefinitionLoader.EmptyScope());
				}
			});
		});
	}
	
	public static ArrayList<Template> getTeamspaceTemplates(Workspace workspace) throws IOException {
		return getTemplates(workspace, "teamspace");
	}
	
	public static ArrayList<Template> getWorkspaceTemplates(Workspace workspace) throws IOException {
		return getTemplates(workspace, "workspace");
	}
	
	/**
	 * Starts two SwingWorkers that ask whether any teamspace or workspace templates exist. Each
	 * worker's done step sets its flag. On failure, the flag keeps its previous value and the
	 * error is logged.
	 */
	private static void load(Workspace workspace) {
		if (!workspace.equals(chacheRef.get())) {
			new SwingWorker<Boolean, Void>() {
				@Override
				protected Boolean doInBackground() throws Exception {
					return !getTeamspaceTemplates(workspace).isEmpty();
				}
				@Override
				protected void done() {
					try {
						TeamroomRestAPI.hasTeamspaceTemplate = get();
					} catch(Exception exc) {
						log.warn("failed to check Teamspace templates", exc);
					}
				}
			}.execute();
			new SwingWorker<Boolean, Void>() {
				@Override
				protected Boolean doInBackground() throws Exception {
					return !getWorkspaceTemplates(workspace).isEmpty();
				}
				@Override
				protected void done() {
					try {
						TeamroomRestAPI.hasWorkspaceTemplate = get();
					} catch(Exception exc) {
						log.warn("failed to check Workspace templates", exc);
					}
				}
			}.execute();
			// The cache is updated right away, before the workers finish, so repeated calls for
			// the same workspace do not start more workers.
			chacheRef = new WeakReference<>(workspace);
		}
	}
	
	/**
	 * Returns the flag as it is now. Right after the first call for a workspace, this may still be
	 * false or the previous workspace's value until the worker finishes.
	 */
	public static boolean hasTeamspaceTemplate(Workspace workspace) {
		load(workspace);
		return hasTeamspaceTemplate;
	}
	
	public static boolean hasWorkspaceTemplate(Workspace workspace) {
		load(workspace);
		return hasWorkspaceTemplate;
	}
	
	public static JsonObject loadConfiguration(Workspace workspace, String guid) throws IOException {
		JsonObject response = call(workspace, "config/instance/" + guid, null, "POST");
		if (response!=null) {
			return response;
		}
		throw new IOException(response!=null 
				? response.toString()
				: null);
	}
	
	/**
	 * Builds the path from the loaded configuration's metadata; a missing $$package, $$component
	 * or $$templates entry throws before any request is sent.
	 */
	public static JsonObject saveConfiguration(Workspace workspace, JsonObject cfg, String guid, String key, int level, JsonElement data) throws IOException {
		StringBuilder method = new StringBuilder("config/instance/");
		method.append(cfg.get("$$package").getAsString()).append("/");
		method.append(cfg.get("$$component").getAsString()).append("/");
		// Only the first template is used. Example: package "p", component "c", templates ["t"],
		// guid "g", key "k", level 2 give "config/instance/p/c/t/g/k/2/".
		method.append(cfg.getAsJsonArray("$$templates").get(0).getAsString()).append("/");
		method.append(guid).append("/");
		method.append(key).append("/");
		method.append(level).append("/");
		JsonObject response = call(workspace, method.toString(), data, "POST");
		if (response!=null) {
			return response;
		}
		throw new IOException(response!=null 
				? response.toString()
				: null);		
	}
	
	/**
	 * Returns the icon of the template a space was created from. The result is null when the space
	 * has no BASIC_SPACE_DATA aspect, the view type is neither Teamroom nor Workspace, no template
	 * matches, or the template request fails.
	 */
	public static String getIcon(Workspace workspace, SelectionInfo.ViewType type, String guid) {
		try {
			EditInfo space = workspace.getConnectionInfo().getListCache().getEditInfo(guid);
			List<Map<String, IndexValue>> basicSpaceData = (List<Map<String, IndexValue>>) space.getSord().getAspects().get("BASIC_SPACE_DATA");
			if (basicSpaceData==null || basicSpaceData.isEmpty()) {
				return null;
			}
			// Only the first row of the aspect is read for the template guid.
			String templateGuid = basicSpaceData.get(0).get("TEMPLATE_GUID").getStringValue();
			List<Template> templates;
			switch (type) {
			case Teamroom:
				templates = getTeamspaceTemplates(workspace);
				break;
			case Workspace:
				templates = getWorkspaceTemplates(workspace);
				break;
			default:
				templates = Collections.emptyList();
				break;
			}
			// The template list is fetched from the server on every call and matched by guid.
			Optional<Template> template = templates.stream().filter(t -> t.getGuid().equals(templateGuid)).findFirst();
			if (!template.isPresent()) {
				return null;
			}
			return template.get().getIcon();			
		} catch(IOException exc) {
			log.warn("can't read config", exc);
		}
		return null;
	}
	
}
