/*
 * Hosts the workflow extension web editor in a browser component inside a dialog and links it to
 * the detail properties text of a node editor. The page asks for the current properties with a
 * "getScriptProperties" message. The handler parses that text into a JSON object and sends it
 * back. When the page sends its done event, any returned "value" object is pretty-printed back
 * into the same text, and the dialog is hidden.
 */
package de.brivetor.client.workflow.wfextension;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.NodeEditorPanel;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowExtensionEditor extends ELODialog
{

  final static Log log = LogFactory.getLog(WorkflowExtensionEditor.class);
  private static final long serialVersionUID = -7221776522378464454L;

  private final ResourceBundle workflowText;
  private BrowserComponent browser;
  private NodeEditorPanel nodeEditor;

  public WorkflowExtensionEditor(Workspace workspace, NodeEditorPanel nodeEditor)
  {
    super(workspace, ELODialog.DialogSize.SQUARE);
    this.workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); // $NON-NLS-1$
    setTitle(workflowText.getString("WorkflowExtensionEditor")); // $NON-NLS-1$

    this.nodeEditor = nodeEditor;
    this.browser = new BrowserComponent(workspace, this, false, new WorkflowExtensionEditorMessageHandler(workspace, "", this));//$NON-NLS-1$
    setWorkPanel(browser);
    getStatusPanel().setVisible(false);

    // Only the editor target and the workspace are passed; the other arguments are null or -1.
    String appURL = ClientInfoManager.generateUrl(ClientInfoManager.createWorkflowExtensionEditor(), workspace, null, -1, -1, null, null);

    browser.navigateToUrl(appURL);
  }

  @Override
  public String getDialogName()
  {
    return "WorkflowExtensionEditor"; // $NON-NLS-1$
  }

  //---- inner classes -----------------------------------------------------

  private static class WorkflowExtensionEditorMessageHandler extends GenericMessageHandler
  {
    private WorkflowExtensionEditor dialog;

    public WorkflowExtensionEditorMessageHandler(Workspace workspace, String browserComponentName, WorkflowExtensionEditor dialog)
    {
      super(workspace, browserComponentName);
      this.dialog = dialog;
    }

    @Override
    public void onCustomMessage(JsonObject data, EventMessage message)
    {
      if ("getScriptProperties".equalsIgnoreCase(message.getName())) //$NON-NLS-1$
      {
        log.info("[" + browserComponentName + "] message=" + message); // $NON-NLS-1$ //$NON-NLS-2$ $NON-NLS-3$
        JsonObject dataObject;
        String scriptProperties = dialog.nodeEditor.getDetailProperties().getText();
        // Null or empty text gives an empty object, so the page still gets a reply.
        if (StringUtils.isEmpty(scriptProperties))
        {
          dataObject = new JsonObject();
        }
        else
        {
          try
          {
            // A valid JSON value that is not an object makes this cast throw ClassCastException,
            // which the catch below handles like text that does not parse.
            dataObject = (JsonObject) JsonParser.parseString(scriptProperties);
          }
          catch (JsonParseException | ClassCastException exc)
          {
            // Text that does not parse into an object is logged and replaced by an empty object
            // instead of aborting the reply.
            log.warn("invalid JSON", exc);
            dataObject = new JsonObject();
          }
        }
        // The reply is built from the incoming message and carries the parsed or empty object.
        EventMessage response = EventMessageFactory.createCustomResponse(message, dataObject);
        this.browserComponent.getMessageEngine().sendMessage(response, null);
      }
      else
      {
        super.onCustomMessage(data, message);
      }
    }

    @Override
    public void onDoneEvent(JsonObject data, EventMessage message)
    {
      // Base handling runs first, before the value is copied back.
      super.onDoneEvent(data, message);
      // Without a "value" member the properties text is left unchanged, but the dialog is still
      // hidden.
      if (data.has("value"))
      {
        JsonObject value = data.getAsJsonObject("value");
        // serializeNulls keeps members whose value is JSON null, so they survive the round trip;
        // pretty printing writes indented multi-line text.
        String scriptProperties = new GsonBuilder().serializeNulls().setPrettyPrinting().create().toJson(value);
        dialog.nodeEditor.getDetailProperties().setText(scriptProperties);
        log.debug(scriptProperties);
      }
      // The dialog is hidden, not disposed, on every done event.
      dialog.setVisible(false);
    }

  }
}
