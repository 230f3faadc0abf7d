/*
 * Shows a feed page for the selected entry in an embedded browser, or a no-feed message.
 * updateContent enables the feed only for checkout documents, archive documents and archive
 * folders, and only when the workflow server URL is non-empty and a sord is present. In that case
 * it swaps in the browser and schedules navigation on a single-thread timer, with buildFeedUrl
 * composing the URL from guid, ticket, user id, locale and whether the form panel is active.
 * Updates that arrive while a navigation task is still pending or running cancel it and are
 * delayed by 800 ms.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FeedPanelMessageHandler;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeedPanel extends AbstractWebPanel
{
  private static final long serialVersionUID = -5881207744074692810L;
  private static final Log  log = LogFactory.getLog(FeedPanel.class);
  /**
   * One thread, so scheduled navigation tasks run one after another and never overlap.
   */
  private ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);
  /**
   * Future of the last scheduled navigation, used to cancel it or to delay the next one.
   */
  private ScheduledFuture<?> future;
  /**
   * Read by the scheduled task when it runs rather than when it is scheduled, so it always holds
   * the guid of the latest update.
   */
  private String guid;

  public FeedPanel(Workspace ws)
  {
    super(ws);
    setName(workspace.commonText.getString("PreviewContent.Feed"));
  }

  /**
   * Cancels a pending load, shuts the timer down and clears the workspace.
   */
  public void dispose()
  {
    if (future != null)
      future.cancel(false);
    timer.shutdown();
    disposeBrowser();
    workspace.getConnectionInfo().removeTicketListener(this);
    workspace = null;
  }

  /**
   * 
   * baut die Link-URL zum Feed auf
   */
  private String buildFeedUrl(String guid)
  {
    log.debug("guid=" + guid);
    
    // Parentheses are percent-encoded and a null guid gives an empty parameter, e.g. "(A1)"
    // becomes "%28A1%29".
    String encodedGuid = ( guid == null ) ? "" : guid.replace("(", "%28").replace(")", "%29");
    String ticket = workspace.getConnectionInfo().getTicket();
    String userId = Integer.toString(workspace.getConnectionInfo().getActiveUserId());
    String lang = Locale.getDefault().toLanguageTag();
    // The feed is asked to show metadata only when the form preview is not active.
    boolean showIndexingInFeed = !workspace.getView().getPanelManager().isActive(PreviewProfile.PreviewContent.Formular);
    
    StringBuilder url = new StringBuilder();
    url.append(FormWorkflowHelper.getWorkflowServerUrl( workspace));
    url.append("social/feed/");
    url.append("?guid=").append(encodedGuid);
    url.append("&ticket=").append(ticket);
    url.append("&userid=").append(userId);
    url.append("&lang=").append(lang);
    url.append("&showMetaData=").append(showIndexingInFeed);
    if( log.isDebugEnabled() )
      url.append("&debug=true");

    FormWorkflowHelper.appendStyleParams(url);
    FormWorkflowHelper.appendTheme(url);
    FormWorkflowHelper.appendTimeZone(this.workspace, url);

    // the ticket is masked in the log output
    String loggedUrl = (ticket == null || ticket.isEmpty()) ? url.toString() : url.toString().replace(ticket, "***");
    log.debug("url=[" + loggedUrl + "]");
    // The URL passes through changeSocialPlugin, so the returned value can differ from the logged
    // one.
    return FormWorkflowHelper.changeSocialPlugin(this.workspace, url.toString());
  }

  public void updateContent(EViewData viewData)
  {
    log.debug("viewMode=" + viewData.getViewMode());
    // While edits are pending the update is ignored, so unsaved content in the browser is kept.
    if (isDirty())
    {
      log.debug("edited, abort update");
      return;
    }
    
    boolean hasFeed = false;

    // Only the three modes below can turn the feed on; any mode not listed keeps hasFeed false.
    switch (viewData.getViewMode())
    {
    case SCRIPTING_COMPONENT:
    case MISSING_READ_ELEMENT_RIGHT:
    case MULTIPLE_INTRAY_SELECTION:
    case MULTIPLE_SELECTION:
    case NO_SELECTION:
    case ELEMENT_NOT_FOUND:
    case COULD_NOT_READ_ELEMENT:
    case OPEN_IN_EXTERNAL_EDITOR:
    case SCRIPTING_MESSAGE:
    case INTRAY_DOCUMENT:
      hasFeed = false;
      break;

    case CHECKOUT_DOCUMENT:
    case ARCHIVE_DOCUMENT:
    case ARCHIVE_FOLDER:
      String flowServerUlr = FormWorkflowHelper.getWorkflowServerUrl(workspace);
      hasFeed = (flowServerUlr != null && !flowServerUlr.equals("")) ? true : false;
      break;
    }

    // Index 0 is the single center child: either the message panel or a browser component.
    Component comp = getComponent(0);
    if (hasFeed && viewData.getSord() != null)
    {
      if (comp instanceof EViewMessagePanel)
      {
        removeComponent(comp);
        addBrowserComponent();
      }
      int delay = 0;
      // If the previous task has not finished, it is cancelled without interrupting and the new
      // one waits 800 ms. For example, two selections 300 ms apart schedule the second task at 800
      // ms instead of 0 ms.
      if (future != null && !future.isDone())
      {
        future.cancel(false); // do not interrupt
        delay = 800; // 800 millis
        log.debug("update delayed: " + delay + " ms");
      }

      // On the Notes client only ieComponent is created, so there is no browserComponent to clear.
      if (!workspace.isNotesClient())
        browserComponent.setContent("");

      guid = viewData.getSord().getGuid();
      Runnable showDoc = new Runnable() {
        public void run() {
          log.debug("guid=" + guid);
          String url = buildFeedUrl(guid);
          if (workspace.isNotesClient()) {
            ieComponent.clearCurrentUrl();
            ieComponent.navigateToUrl(url);
          }
          else {
            browserComponent.clearCurrentUrl();
            browserComponent.navigateToUrl( url);
          }
          try {
            // The sleep keeps the single timer thread busy and the future not done for 1.5 s after
            // navigation, so updates within that window also get the 800 ms delay.
            Thread.sleep(1500);
            
          } catch (InterruptedException e) {
            log.error(e);
          }
        }
      };
      future = timer.schedule(showDoc, delay, TimeUnit.MILLISECONDS);
    }
    else
    {
      // The IE kind has its container hidden before removal; then the message panel returns to the
      // center.
      if (comp instanceof BrowserComponent || comp instanceof InternetExplorerComponent)
      {
        if (comp instanceof InternetExplorerComponent)
          ((InternetExplorerComponent)comp).setActiveXContainerVisible(false);
        removeComponent(comp);
        add(eviewMessagePanel, BorderLayout.CENTER);
      }
      eviewMessagePanel.showNoFeedMessage();
    }
  }

  /**
   * When dirty, the browser is left as it is so pending edits survive hiding.
   */
  public void hideContent()
  {
    if (!isDirty())
    {
      disposeBrowser();
    }
  }
  
  protected MessageHandlerImpl getMessageHandler()
  {
    // A new handler is built on each call; createBrowserComponent calls it when it creates the
    // non-IE browser.
    return new FeedPanelMessageHandler(workspace, this);
  }
  
  protected boolean isUseTitleChangeListener()
  {
    return false;
  }
  
  public boolean hasToolbar()
  {
    return true;
  }
}
