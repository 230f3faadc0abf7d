/*
 * Sends the OCR text of unindexed intray entries to a classification service behind the IX plugin
 * proxy and stores the returned mask name and accuracy in each entry's IndexingInfo, saving
 * locally on the Swing event thread. When an entry is later filed under a different mask,
 * sendCorrection reports the prediction, the model id and the given object id back to the service.
 * Every entry point first checks that the plugin PLUGIN_NAME is available and otherwise does
 * nothing.
 */
package de.brivetor.client.intray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.ioutil.PluginUtils;
import de.brivetor.client.webview.teamroom.rest.IXRestPlugIn;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayAIAssistant {

  private static Log log = LogFactory.getLog(IntrayAIAssistant.class);
  public static final String PLUGIN_NAME = "com.elo.aiml.ai-prediction-plugin";

  private IntrayAIAssistant() {
  }

  /**
   * Starts one virtual thread per eligible entry and returns without waiting; the per-entry method
   * repeats the plugin and eligibility checks on its own thread.
   */
  public static void analyze(ConnectionInfo connectionInfo, List<IntrayData> datas) {
    // check if plugin is there
    if (!PluginUtils.isAvailable(connectionInfo, PLUGIN_NAME)) {
      return;
    }
    // start analysis for each..
    datas.stream()
        // with ocr data
        .filter(IntrayData::hasOcrData)
        // but no indexing
        .filter(data -> !data.hasIndexing())
        // and not checked before
        .filter(data -> data.indexingInfo == null || data.indexingInfo.aiAssistant == null)
        .forEach(data -> Thread.ofVirtual().name("ai-assistant").start(() -> analyze(connectionInfo, data)));
  }

  public static void analyze(ConnectionInfo connectionInfo, IntrayData data) {
    if (!PluginUtils.isAvailable(connectionInfo, PLUGIN_NAME)) {
      return;
    }
    log.debug("analyze " + data);
    // need ocr data but not indexed and not analyzed before.
    if (!data.hasOcrFile || data.hasIndexing()
        || (data.indexingInfo != null && data.indexingInfo.aiAssistant != null)) {
      return;
    }

    try {
      JsonObject requestData = new JsonObject();
      requestData.add("features", new JsonObject());
      requestData.getAsJsonObject("features").addProperty("fulltext", OcrHelper.getString(data.getOcrCharPos()));
      log.debug("send: " + requestData);

      String ixUrl = connectionInfo.getArchiveLocation().toExternalForm();
      // The base address is the archive location minus its last three characters, with the proxy
      // path appended; sendCorrectionSync builds its URLs the same way.
      URL url = new URI(ixUrl.substring(0, ixUrl.length() - 3)
          + "/plugin/de.brivetor.ix.plugin.proxy/mp/api/inference/classification/features/default").toURL();

      JsonObject responseData = IXRestPlugIn.sendRequest(connectionInfo, url, "POST", requestData);
      log.debug("resp: " + responseData);

      // A response without value or accuracy throws inside the try and is only logged, leaving the
      // entry unchanged.
      String classification = responseData.get("value").getAsString();
      double score = responseData.get("accuracy").getAsDouble();

      // store result in indexing info
      if (data.indexingInfo == null) {
        data.indexingInfo = IndexingInfo.create(false);
      }
      data.indexingInfo.aiAssistant = new IndexingInfo.AIAssistant(classification, score);
      // update data.editInfo
      data.setEditInfo(IntrayData.createEditInfo(data.getFile(), -1, connectionInfo));

      // Saving runs on the event dispatch thread, directly when already there and otherwise queued
      // with invokeLater, as this method normally runs on a virtual thread.
      Runnable save = () -> connectionInfo.getIntrayManager().saveIntrayDataLocal(data, false);
      if (SwingUtilities.isEventDispatchThread()) {
        save.run();
      } else {
        SwingUtilities.invokeLater(save);
      }
    } catch (Exception exc) {
      log.warn("failed using ai assistant", exc);
    }
  }

  /**
   * Returns at once; both requests run on a virtual thread.
   */
  public static void sendCorrection(ConnectionInfo connectionInfo, IntrayData data, int objId) {
    Thread.ofVirtual().name("ai-correction").start(() -> sendCorrectionSync(connectionInfo, data, objId));
  }

  /**
   * A correction is sent only when an AI result exists and its classification differs from the
   * mask name the entry's sord now has; filing under the predicted mask sends nothing.
   */
  private static void sendCorrectionSync(ConnectionInfo connectionInfo, IntrayData data, int objId) {
    if (!PluginUtils.isAvailable(connectionInfo, PLUGIN_NAME)) {
      return;
    }
    // need value from ai assistant (and not equal target as only then we have a
    // correction)
    if (data.indexingInfo == null || data.indexingInfo.aiAssistant == null
        || data.indexingInfo.aiAssistant.classification.equals(data.getEditInfo().getSord().getMaskName())) {
      return;
    }

    try {
      String ixUrl = connectionInfo.getArchiveLocation().toExternalForm();
      String baseUrl = ixUrl.substring(0, ixUrl.length() - 3);

      JsonObject responseData = IXRestPlugIn.sendRequest(connectionInfo, new URI(baseUrl
          + "/plugin/de.brivetor.ix.plugin.proxy/mp/api/inference/classification/default").toURL(), "GET", null);
      log.debug("get model: " + responseData);
      // The current model id is fetched first so the correction names the model it corrects.
      String modelID = responseData.get("modelId").getAsString();

      JsonObject requestData = new JsonObject();
      requestData.addProperty("objId", objId);

      JsonObject correction = new JsonObject();
      // The body holds objId and a one-element corrections array giving the model as source, the
      // key mask, the predicted mask name as value and the sord GUID as corrected.
      requestData.add("corrections", new JsonArray(1));
      requestData.getAsJsonArray("corrections").add(correction);
      correction.addProperty("source", modelID);
      correction.addProperty("key", "mask");
      correction.addProperty("value", data.indexingInfo.aiAssistant.classification);
      correction.addProperty("corrected", data.getEditInfo().getSord().getGuid());

      responseData = IXRestPlugIn.sendRequest(connectionInfo, new URI(
          baseUrl + "/plugin/de.brivetor.ix.plugin.rest/ai-prediction/checkincorrections").toURL(), "POST", requestData);
      log.debug("correction response: " + responseData);
    } catch (IOException | URISyntaxException | RuntimeException exc) {
      log.warn("failed to send correction", exc);
    }
  }

}
