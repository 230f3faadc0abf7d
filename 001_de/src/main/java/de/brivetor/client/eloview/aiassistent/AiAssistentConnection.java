/*
 * Static gateway between the assistant dialog and the server-side AI plugin reached through
 * IXRestPlugIn. URLs are the plugin base URL plus a fixed path. JSON requests go through call(),
 * while prediction check-in and the status query return plain text. checkAiAssistant must run for
 * a sord GUID before getPromptList or getAiDocumentList return anything for it. It fills two
 * static maps keyed by that GUID, and these maps are shared by every caller in the process.
 * Entries are replaced on each check and never removed.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.ioutil.PluginUtils;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.rest.IXRestPlugIn;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AiAssistentConnection {

    /**
     * Plugin id checked by getStatusAiAssistent before any request is made.
     */
    public static final String PLUGIN_NAME = "com.elo.aiml.ai-plugin";

	/**
	 * Prompt lists per sord GUID, written only by setPrompts.
	 */
	private static HashMap<String, ArrayList<AiPrompt>> promtsMap = new HashMap<>();

	/**
	 * Document lists per sord GUID, written only by setAiDocuments.
	 */
	private static HashMap<String, ArrayList<AiDocumentToAdd>> documentsMap = new HashMap<>();

	  		
	/**
	 * Posts language, sord GUID and user name to aiassistant/check. A reply is accepted only if it
	 * has both Prompts and config. Prompts are stored first, so a reply with Prompts but no config
	 * still replaces the cached prompt list before the IOException is thrown.
	 */
	public static JsonObject checkAiAssistant(Workspace workspace,AiAssistentDialog parent, String sordGuid) throws IOException {

		String language = workspace.getConnectionInfo().getClientInfo().getLanguage();
		JsonObject data = new JsonObject();
		String userName = workspace.getConnectionInfo().getActiveUserName();

		data.addProperty("language", language);
		data.addProperty("sord_guid", sordGuid);
		data.addProperty("userName", userName);
		
		JsonObject response = call(workspace,"aiassistant/check", data, "POST");
		
		if (response != null && response.has("Prompts")) {
			setPrompts(workspace,parent,(JsonArray) response.get("Prompts"), sordGuid);

			if (response.has("config")) {
				JsonObject config = (JsonObject) response.get("config");
				// A missing hasPlugin flag is treated as false.
				Boolean hasPlugin = config.has("hasPlugin") ? config.get("hasPlugin").getAsBoolean() : false;
				parent.setHasMetadataPredictionPlugin(hasPlugin);

				// Documents are stored only when config and sords are both present; otherwise any
				// earlier list for this GUID stays in place.
				if (response.has("sords")) {
					setAiDocuments(workspace,parent, (JsonArray) response.get("sords"), sordGuid);
				}


				return response;
			}
			throw new IOException(response.toString());

		}	
		throw new IOException(response != null ? response.toString() : null);
	}
	
	private static void setPrompts(Workspace workspace,AiAssistentDialog parent,JsonArray promts, String sordGuid) {

		ArrayList<AiPrompt> promptList = new ArrayList<>();

		for (JsonElement promt : promts) {

			JsonObject object = (JsonObject) promt;
			if (object.has("key")) {
				
				
				// Entries without a key are skipped, and a missing promptType defaults to TEXTREQ.
				// An unknown promptType string makes valueOf throw IllegalArgumentException, which
				// is not an IOException and escapes checkAiAssistant.
				AiPrompt.PromptType type = object.has("promptType") ? AiPrompt.PromptType.valueOf(object.get("promptType").getAsString()): AiPrompt.PromptType.TEXTREQ;
				String key = object.get("key").getAsString();
				// A missing or empty name falls back to the key; for example {"key":"k","name":""}
				// is listed as "k".
				String name = object.has("name") && !object.get("name").getAsString().isEmpty() ? object.get("name").getAsString() : key; 

				
				// METAREQ prompts get the metadata-extraction icon; all other prompts get the ai
				// icon.
				String icon = "ai";
				if (object.has("promptType") && object.get("promptType").getAsString().equals("METAREQ")) {
					icon = "metadata-extraction";
				}

				promptList.add(new AiPrompt(workspace, parent, type, key, name, icon));

			}
		}

		promtsMap.put(sordGuid, promptList);
	}

	
	
	/**
	 * Returns null for a GUID that was never checked successfully far enough to store prompts.
	 */
	public static List<AiPrompt> getPromptList(String guId) {
		return promtsMap.get(guId);
	}
	  		
	private static void setAiDocuments(Workspace workspace,AiAssistentDialog parent,JsonArray promts, String sordGuid) {

		ArrayList<AiDocumentToAdd> documentList = new ArrayList<>();

		for (JsonElement promt : promts) {

			JsonObject object = (JsonObject) promt;
			// Entries lacking guid or name are dropped without notice.
			if (object.has("guid") && object.has("name") ) {
				String guid = object.get("guid").getAsString();
				String name = object.get("name").getAsString();

				documentList.add(new AiDocumentToAdd(workspace, name,guid));
				
			}
		}
		documentsMap.put(sordGuid, documentList);
	}
	  		  		
	  		
	public static List<AiDocumentToAdd> getAiDocumentList(String guId) {
		return documentsMap.get(guId);
	}
	  		
		
	/**
	 * The body is sent unchanged to aiassistant/promptpost; a null result becomes an IOException
	 * without a message.
	 */
	static JsonObject postAiAssistantPromptPost(Workspace workspace, JsonObject data) throws IOException {
		JsonObject promptPost = new JsonObject();
		promptPost.add("prompt", data);
					
		JsonObject response = call(workspace, "aiassistant/promptpost", data, "POST");
		
		if (response != null) {
			return response;
		}
			
		throw new IOException();
	}

		
	/**
	 * The URL is the plugin base plus "ai/" plus method, so "aiassistant/check" ends in
	 * ai/aiassistant/check. URL syntax errors are wrapped in IOException, so callers handle a
	 * single exception type.
	 */
	private static JsonObject call(Workspace workspace, String method, JsonElement data, String httpMethod) throws IOException {
		URL url;
		try {
			url = new URI(IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo()).append("ai").append("/").append(method).toString())
					.toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IOException(e);
		}

		
		return IXRestPlugIn.sendRequest(workspace.getConnectionInfo(), url, httpMethod, data);

	}
	
	
	
	/**
	 * Unlike call(), this path has no "ai/" prefix, and the reply is returned as raw text for the
	 * caller to interpret.
	 */
	public static String postPredictions(Workspace workspace, JsonObject data) throws IOException {
		URL url;
		try {
			url = new URI(IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo()).append("ai-prediction/checkinpredictions").toString())
					.toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IOException(e);
		}

		
		return IXRestPlugIn.sendRequestReturnString(workspace.getConnectionInfo(), url, "POST", data);
	}
	
	
	/**
	 * Returns false without any request when the plugin is not available. Otherwise it returns
	 * true only if a GET to ai/status answers exactly "Ok".
	 */
	public static boolean getStatusAiAssistent(Workspace workspace) throws IOException {
		
		if (!PluginUtils.isAvailable(workspace.getConnectionInfo(), PLUGIN_NAME)) {
			return false;
		}
		
		URL url;
		try {
			url = new URI(IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo()).append("ai").append("/").append("status").toString())
					.toURL();
			String returnString =IXRestPlugIn.sendRequestReturnString(workspace.getConnectionInfo(), url, "GET", null);
			return returnString.equals("Ok");
		} catch (MalformedURLException | URISyntaxException e) {
			throw new IOException(e);
		}
	}
	
	
	
}
