/*
 * Turns a list of raw LLM predictions for one object into a single check-in request and posts it
 * on a background thread. The constructor builds the JSON body once. run() stores that body as the
 * dialog's last post, shows the waiting state, and sends the body through
 * AiAssistentConnection.postPredictions. It then reports the outcome back to the dialog. Only one
 * exact plain-text reply counts as success; a JSON reply with status "failure" or any other text
 * ends in the dialog's error response.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brivetor.client.maindialog.Workspace;

import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All fields are set in the constructor and only read in run(), so the object can be handed to a
 * thread right after construction.
 */
public class AiAssistantPredictionPostTread implements Runnable{
	
    private static Log log = LogFactory.getLog(AiAssistantPredictionPostTread.class);
    
    /**
     * Loaded once per class; supplies the localized text for the success message.
     */
    private static final ResourceBundle aiTexts = ResourceBundle.getBundle("de.brivetor.client.translate.AiAssistant");

	private JsonObject data;
	private Workspace workspace;
	private AiAssistentDialog parent;
	/**
	 * Appended to the success message shown in the dialog.
	 */
	private String name;

	/**
	 * Each element of rawPredictions must be a JSON object with string members aspect, field and
	 * value. A missing member or a non-object element throws here, before any thread starts.
	 * Example: {"aspect":"a","field":"f","value":"v"} becomes key "aspect.a.f" with value "v".
	 */
	public AiAssistantPredictionPostTread(Workspace workspace, AiAssistentDialog parent, String objId, String name,
			JsonArray rawPredictions) {
		this.workspace = workspace;
		this.parent = parent;
		this.name = name;
		
		data = new JsonObject();
		// The model name is read at construction time, so it is fixed in the body even if the
		// dialog's model changes before run().
		String modelName =  parent.getLlModelName();
		
		data.addProperty("objId", objId);
		data.addProperty("source", "LLM");
		data.addProperty("sourceRef", modelName);
		JsonArray predictions = new JsonArray();
		for (JsonElement rawPrediction : rawPredictions) {
			StringBuilder key = new StringBuilder();
			key.append("aspect.");
			key.append(((JsonObject)rawPrediction).get("aspect").getAsString());
			key.append(".");
			key.append(((JsonObject)rawPrediction).get("field").getAsString());
			String value =((JsonObject)rawPrediction).get("value").getAsString();
			JsonObject prediction = new JsonObject();
			prediction.addProperty("key", key.toString());
			// Every prediction gets the same fixed accuracy string, whatever the input.
			prediction.addProperty("accuracy", "0.8");
			prediction.addProperty("value", value);
			predictions.add(prediction);
		}
		data.add("predictions", predictions);
	}


	@Override
	public void run() {

		// Called outside the try block, so only IOExceptions from the steps below reach the error
		// response.
		parent.saveFilterForAiPrediction();

		try {
			parent.setLastPost(data);
			// Warten-Symbol anzeigen bis Antwort kommt
			parent.setState(AiAssistentDialog.AiState.WAIT);

			String response = AiAssistentConnection.postPredictions(this.workspace, data);

			// Only a reply that looks like a JSON object is parsed; anything else goes straight to
			// the exact text comparison below.
			if ((response.startsWith("{") && response.endsWith("}"))) {

				JsonObject responseJson = JsonParser.parseString(response).getAsJsonObject();
				if (responseJson.has("status") && responseJson.get("status").getAsString()
						.equals("failure") ) {
					// Throwing here sends a reported failure to the same catch block and error
					// display as a transport error; a missing message gives an empty one.
					throw new IOException(responseJson.has("message")? responseJson.get("message")
							.getAsString() : "");
				}
			}
			// This branch resets the state to NORMAL itself; the other paths leave it to
			// showErrorResponse.
			if (response.equals("Predictions added successfully")) {
				parent.setState(AiAssistentDialog.AiState.NORMAL);
				// Builds a synthetic answer wrapped under a "response" member, with type
				// checkin_prediction and a token count of "0", for addResponse to display.
				JsonObject content = new JsonObject();
				content.addProperty("responseType", "checkin_prediction");
				content.addProperty("content", aiTexts.getString("metadataSuccess") + " " + name);
				content.addProperty("TokenUsed", "0");
				JsonObject responseJson = new JsonObject();
				responseJson.add("response", content);
				parent.addResponse(responseJson);

				
			}else {
				log.warn("unecspectet response while checkin predictions: "+ response);
				parent.showErrorResponse();
			}

		} catch (IOException ex) {
			log.warn("error during checkin predictions: " + data.get("prompt") , ex);
			parent.showErrorResponse();
		}
	}
}
