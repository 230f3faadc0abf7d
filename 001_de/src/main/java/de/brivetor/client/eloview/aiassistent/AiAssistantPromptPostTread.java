/*
 * Sends a chat prompt to the AI assistant service on a background thread and hands the JSON reply
 * to the dialog. One constructor assembles the request body from the individual prompt fields,
 * plus the user's language and name from the workspace connection. The other reuses an existing
 * body, which must carry a promptType naming an enum constant. run() stores the body as the last
 * post and picks the waiting or writing indicator by prompt type. It then posts the body and
 * refreshes the feed panel for feed-related types.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.client.maindialog.Workspace;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiAssistantPromptPostTread implements Runnable{
	
    private static Log log = LogFactory.getLog(AiAssistantPromptPostTread.class);
	private JsonObject data;
	private Workspace workspace;
	private AiAssistentDialog parent;
	private AiPrompt.PromptType promptType;
	
	/**
	 * Arguments are copied unchanged into JSON members. A null selectedSords becomes an empty
	 * array, so that member is always present.
	 */
	public AiAssistantPromptPostTread(Workspace workspace, AiAssistentDialog parent, int tokenUsed, String context, String doc, Boolean isExceeded,
			String lastPrompt, int maskId, int model,String prompt, AiPrompt.PromptType promptType, String sordGuid, String text, String metadata,
			JsonArray selectedSords) {
		this.workspace = workspace;
		this.parent = parent;
		this.promptType = promptType;
		
		String language = workspace.getConnectionInfo().getClientInfo().getLanguage();
		String userName = workspace.getConnectionInfo().getActiveUserName();
		
		data = new JsonObject();
		data.addProperty("TokenUsed", tokenUsed);
		data.addProperty("context", context);
		data.addProperty("doc", doc);
		data.addProperty("isExceeded", isExceeded);
		data.addProperty("language", language);
		data.addProperty("lastPrompt", lastPrompt);
		data.addProperty("maskName", maskId);
		data.addProperty("model", model);
		data.addProperty("prompt", prompt);
		data.addProperty("promptType", promptType.toString());
		data.addProperty("sord_guid", sordGuid);
		data.addProperty("text", text);
		data.addProperty("userName", userName);
		data.addProperty("metadata", metadata);
		data.add("selectedSords", selectedSords!=null?selectedSords:new JsonArray());
	}


	public AiAssistantPromptPostTread(Workspace workspace, AiAssistentDialog parent, JsonObject data) {
		this.workspace = workspace;
		this.parent = parent;

		// promptType must be present and match a PromptType constant name exactly, otherwise
		// construction throws. The body is kept by reference, so later changes by the caller
		// affect what run() sends.
		String type = data.get("promptType").getAsString();
		this.promptType = AiPrompt.PromptType.valueOf(type);
		this.data = data;
	}

	@Override
	public void run() {

		parent.saveFilterForAiPrediction();
		
		try {
			// letzten Post merken
			parent.setLastPost(data);
			// Warten-Symbol anzeigen bis Antwort kommt
			if (promptType == AiPrompt.PromptType.FEEDPOSTREQ || promptType == AiPrompt.PromptType.METACHECKINREQ ) {
				parent.setState(AiAssistentDialog.AiState.WAIT);
			}
			else {
				parent.setState(AiAssistentDialog.AiState.WRITING);
			}
				
			JsonObject response = AiAssistentConnection.postAiAssistantPromptPost(this.workspace,data);
			// The state is set back to NORMAL before the reply is added to the dialog.
			parent.setState(AiAssistentDialog.AiState.NORMAL);
			parent.addResponse(response);
			// The feed panel is refreshed only for feed-post and metadata requests, and only while
			// it is showing.
			if ((promptType == AiPrompt.PromptType.FEEDPOSTREQ || promptType == AiPrompt.PromptType.METAREQ)
					&& workspace.getView().getFeedPanel().isShowing()) {
				workspace.getView().getFeedPanel().updateContent(workspace.getView().getViewData());
			}

		} catch (IOException ex) {
			// The log entry includes the prompt text from the body; the failure is then shown in
			// the dialog.
			log.warn("error during prompt-post: " + data.get("prompt") , ex);
			parent.showErrorResponse();
		}
	}
}
