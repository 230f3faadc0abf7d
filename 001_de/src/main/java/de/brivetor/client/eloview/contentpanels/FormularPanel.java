/*
 * Shows a form for the selected entry, an index preview, or a no-form message. updateContent
 * chooses by view mode, and for archive and checkout entries also by whether the entry is a form
 * workflow task, has a mask with a defined form, has an aspect mask, or is a task that uses the
 * default form; otherwise it falls back to the index preview. Showing a form needs a non-empty
 * workflow server URL and then hands both browser fields to FormWorkflowHelper.showFormWorkflow.
 * setSaved tells the list cache that the sord changed when edits were pending. The non-IE
 * browser's load state is watched so that a load still running after 3 s reloads the feed panel.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.eloview.preview.threads.UpdateIndexPreviewThread;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.MaskName;

import java.awt.BorderLayout;
import java.awt.Component;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormularPanel extends AbstractWebPanel
{

  private static final long serialVersionUID = -7984209276850581393L;
  private static Log        log              = LogFactory.getLog(FormularPanel.class);

  /**
   * In milliseconds; used as the sleep before the running-load check.
   */
  final int                 WAIT_BEFORE_RELOAD_FEED = 3000;      // 3 seconds

  /**
   * Last data passed to updateContent; used by showIndexPreview and setSaved.
   */
  private EViewData         viewData               = null;

  public FormularPanel(Workspace workspace)
  {
    super(workspace);
    setName(workspace.commonText.getString("PreviewContent.Formular"));
  }

  /**
   * The listener is attached only when browserComponent exists, that is on the non-IE client kind.
   */
  protected void createBrowserComponent()
  {
    super.createBrowserComponent();
    log.debug("called");
    if (browserComponent != null)
    {
      // Register Listener after creation of FormularPanel
      Platform.runLater(new Runnable() {
        @Override
        public void run()
        {
          browserComponent.getEngine().getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
            public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState)
            {
              if (newState == Worker.State.RUNNING)
              {
                // Each change to RUNNING starts a thread that sleeps 3 s and then checks on the FX
                // thread. If the load is still running, the feed panel reloads, provided it has a
                // browser component. For example, a load still running at 3 s triggers a reload,
                // while a load finished at 2 s does nothing.
                new Thread()
                {
                  public void run()
                  {
                    try
                    {
                      Thread.sleep(WAIT_BEFORE_RELOAD_FEED);
                    }
                    catch (InterruptedException e1)
                    {
                    }
                    Platform.runLater(new Runnable() {
                      @Override
                      public void run()
                      {
                        if (browserComponent.getEngine().getLoadWorker().getState() == Worker.State.RUNNING)
                        {
                          // load feed again
                          if (workspace.getView().getFeedPanel().getBrowserComponent() != null)
                          {
                            workspace.getView().getFeedPanel().reloadPage();
                          }
                        }
                      }
                    });
                  }
                }.start();
              }
            }
          });
        }
      });
    }

  }

  public void updateContent(EViewData viewData)
  {
    log.debug("called");
    if (isDirty())
    {
      log.debug("edited, abort update");
      return;
    }

    // Stored before the switch because showIndexPreview and setSaved read the field.
    this.viewData = viewData;
    EViewData.ViewMode mode = viewData.getViewMode();

    Component comp = getComponent(0);

    switch (mode)
    {
      case INTRAY_DOCUMENT:
        showIndexPreview();
        break;
      
      
      //Empty View
      case SCRIPTING_COMPONENT:
      case MISSING_READ_ELEMENT_RIGHT:
      case MULTIPLE_INTRAY_SELECTION:
      case MULTIPLE_SELECTION:
      case NO_SELECTION:
      case ELEMENT_NOT_FOUND:
      case COULD_NOT_READ_ELEMENT:
      case OPEN_IN_EXTERNAL_EDITOR:
      case SCRIPTING_MESSAGE:
        log.debug(mode + ": empty");
        showNoFormularMessage(comp);
        break;
              
      //Show as Formular if defined else Index Preview
      case CHECKOUT_DOCUMENT:
      case ARCHIVE_DOCUMENT:
      case ARCHIVE_FOLDER:

        // A form workflow is an appointment whose task type is FLOWWITHFORM.
        boolean isFormWorkflow = viewData.getAppointmentData() != null && viewData.getAppointmentData().getTaskType() == TaskType.FLOWWITHFORM;
        boolean isMaskWithForm = false;

        // The mask is looked up in the list cache; if none is found, isMaskWithForm stays false.
        MaskName mask = workspace.getConnectionInfo().getListCache().getMaskName(viewData.getSord().getMask());
        if (mask != null) {
          isMaskWithForm = workspace.getClientInfoManager().isFormDefined(mask.getGuid());
        }
        
        // Falls back to the index preview unless at least one of four conditions holds: form
        // workflow, mask with a form, aspect mask, or task using the default form.
        if ( !(isFormWorkflow || isMaskWithForm || SordUtil.isAspectMask(workspace, viewData.getSord().getMask()))  && !(viewData.isTask() && viewData.getAppointmentData().useDefaultForm()))
        {
          showIndexPreview();
          break;
        }

        log.debug(mode + ": load form");

        String workflowServerUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace);
        // With no workflow server URL the message is shown and the method returns before touching
        // the browser.
        if (workflowServerUrl == null || workflowServerUrl.equals(""))
        {
          showNoFormularMessage(comp);
          return;
        }

        if (comp instanceof EViewMessagePanel)
        {
          removeComponent(comp);
          addBrowserComponent();
        }

        // Both browser fields are passed; only the one for the current client kind is non-null.
        FormWorkflowHelper.showFormWorkflow(workspace, viewData, browserComponent, ieComponent);
        break;
    }
  }

  private void showIndexPreview()
  {
    Component comp = getComponent(0);
    if (comp instanceof EViewMessagePanel)
    {
      removeComponent(comp);
      addBrowserComponent();
    }
    // Starts a new thread on each call, working on the stored viewData.
    new UpdateIndexPreviewThread(workspace.getView(), viewData).start();
  }

  
  public void setSaved()
  {

    // The dirty state is read before super clears it. The list cache is then notified only if
    // there were unsaved edits and the object id is above 0.
    boolean isDirty= isDirty();
    
    super.setSaved();

    if (isDirty && viewData != null && viewData.getActiveObjectId() > 0)
    {
      workspace.getConnectionInfo().getListCache().sordChanged(viewData.getActiveObjectId());
    }
  }

  private void showNoFormularMessage(Component currPrevComp)
  {
    log.debug("called");
    if (currPrevComp instanceof BrowserComponent || currPrevComp instanceof InternetExplorerComponent)
    {
      if (currPrevComp instanceof InternetExplorerComponent)
        ieComponent.setActiveXContainerVisible(false);
      removeComponent(currPrevComp);
      add(eviewMessagePanel, BorderLayout.CENTER);
    }
    eviewMessagePanel.showNoFormularMessage();
  }

  public String getBrowserTitle()
  {
    log.debug("called");
    // While the message panel is shown, the title is empty whatever the browser last held.
    if (getComponentCount() > 0 && getComponent(0) == eviewMessagePanel)
    {
      return "";
    }
    
    if (this.workspace.isNotesClient())
    {
      return ieComponent == null ? "" : ieComponent.getBrowserTitle();
    }
    else
    {
      return browserComponent == null ? "" : browserComponent.getBrowserTitle();
    }
  }


  public InternetExplorerComponent getIEComponent()
  {
    return ieComponent;
  }

  public void clearCurrentUrl()
  {
    log.debug("called");
    if (this.workspace.isNotesClient())
    {
      if (ieComponent != null)
      {
        ieComponent.clearCurrentUrl();
      }
    }
    else
    {
      if (browserComponent != null)
      {
        browserComponent.clearCurrentUrl();
      }
    }
  }
  
  public void clearBrowserTitle()
  {
    log.debug("called");
    if (this.workspace.isNotesClient())
    {
      if (ieComponent != null)
      {
        ieComponent.clearBrowserTitle();
      }
    }
    else
    {
      if (browserComponent != null)
      {
        browserComponent.clearBrowserTitle();
      }
    }
  }
  
  /**
   * When dirty, the browser is left as it is so pending form edits survive hiding.
   */
  public void hideContent()
  {
    log.debug("called");
    if (!isDirty())
    {
      disposeBrowser();
    }
  }

  protected MessageHandlerImpl getMessageHandler()
  {
    // The handler is tagged with the FORMULAR_PANEL component name.
    return new FormularPanelMessageHandler(workspace, this, CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_PANEL.toString());
  }

  protected boolean isUseTitleChangeListener()
  {
    return false;
  }

  public boolean hasToolbar() {
    return false;
  }
}
