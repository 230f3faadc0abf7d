/*
 * Base Swing panel that shows either a message panel or an embedded browser as its single center
 * child. It picks one of two browser component kinds from workspace.isNotesClient(). Subclasses
 * supply the message handler and the title-listener flag and implement updateContent, while this
 * class swaps the children through removeComponent and addBrowserComponent. A dirty flag lets the
 * shown subclasses skip updates while edits are pending. On a ticket change it re-runs
 * updateContent with the view's current data, but only while the panel is visible, and dispose
 * removes the ticket listener that the constructor added.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.ioutil.ConnectionTicketListener;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractWebPanel extends JPanel implements UpdateableContent, ConnectionTicketListener
{
  private static final long serialVersionUID = 645540394343838440L;
  private static final Log  log               = LogFactory.getLog(AbstractWebPanel.class);

  protected Workspace workspace;
  protected BrowserComponent browserComponent;
  protected InternetExplorerComponent ieComponent;
  protected EViewMessagePanel eviewMessagePanel;
  /**
   * Set by setDirty while content is being edited and cleared by setSaved or resetDirty, which
   * behave the same here; FormularPanel overrides setSaved.
   */
  private boolean isDirtyFlag = false;
  private String actionGuid = null;
  
  public AbstractWebPanel(Workspace ws)
  {
    super(new BorderLayout());

    this.workspace = ws;
    // The message panel is the first center child; subclasses test getComponent(0) to tell whether
    // the message or the browser is currently shown.
    this.eviewMessagePanel = new EViewMessagePanel(null, ws);
    add(this.eviewMessagePanel, BorderLayout.CENTER);
    // Registers for ticket changes so the content is rebuilt with the new ticket; the listener is
    // removed again in dispose.
    ws.getConnectionInfo().addTicketListener(this);
    
  }

  /**
   * 
   * es wurde etwas im Preview-Panel bearbeitet
   */
  public void setDirty()
  {
    isDirtyFlag = true;
  }

  /**
   * 
   * z.B. Bearbeitung abgebrochen oder Dokument gespeichert
   */
  public void setSaved()
  {
    isDirtyFlag = false;
  }

  /**
   * 
   * setzt das Flag isDirtyFlag in jedem Fall zurück
   */
  public void resetDirty()
  {
    isDirtyFlag = false;
  }

  /**
   * 
   * Preview-Panel hat ein nicht gespeichertes Dokument gehalten
   */
  public boolean isDirty()
  {
    return isDirtyFlag;
  }
  
  /**
   * @return the actionGuid
   */
  public String getActionGuid()
  {
    return actionGuid;
  }

  /**
   * @param actionGuid the actionGuid to set
   */
  public void setActionGuid(String actionGuid)
  {
    this.actionGuid = actionGuid;
  }

  /**
   * Only one of the two browser fields is filled, depending on isNotesClient, and the other stays
   * null, so every caller must branch on the same test.
   */
  protected void createBrowserComponent()
  {
    log.debug("called");
    if (this.workspace.isNotesClient())
    {
      ieComponent = new InternetExplorerComponent(workspace, null, isUseTitleChangeListener());
    }
    else
    {
      browserComponent = new BrowserComponent(workspace, null, isUseTitleChangeListener(), getMessageHandler());
    }
  }

  protected void addBrowserComponent()
  {
    log.debug("called");
    if (this.workspace.isNotesClient())
    {
      if (ieComponent == null)
      {
        createBrowserComponent();
      }

      // In this branch the add runs later on the event thread, so the component is not yet a child
      // when the method returns; the other branch adds it at once.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          AbstractWebPanel.this.add(ieComponent, BorderLayout.CENTER);
          ieComponent.setActiveXContainerVisible(true);
        }
      });
    }
    else
    {
      if (browserComponent == null)
      {
        createBrowserComponent();
      }
      add(browserComponent, BorderLayout.CENTER);
    }
  }
  
  /**
   * revalidate and repaint make the layout drop the removed child right away instead of on the
   * next layout pass.
   */
  protected void removeComponent(Component comp)
  {
    log.debug("called");
    remove(comp);
    revalidate();
    repaint();
  }
  
  protected abstract MessageHandlerImpl getMessageHandler();
  
  protected abstract boolean isUseTitleChangeListener();

  /**
   * Expects the browser component for the current client kind to exist already, for example
   * through addBrowserComponent.
   */
  public void reloadPage()
  {
    if (this.workspace.isNotesClient())
    {
      ieComponent.reload();
    }
    else
    {
      browserComponent.getEngine().reload();
    }
  }
  
  /**
   * Only stops loading or disposes the browser; the component stays a child of the panel and its
   * field keeps its value.
   */
  public void disposeBrowser()
  {
    log.debug("called");
    if (this.workspace.isNotesClient())
    {
      if (ieComponent != null)
      {
        ieComponent.stopLoading();
      }
    }
    else
    {
      if (browserComponent != null)
      {
        browserComponent.disposeBrowser();
      }
    }
  }
  
  public void dispose()
  {
    log.debug("called");
    workspace.getConnectionInfo().removeTicketListener(this);
    if (browserComponent != null)
    {
      browserComponent.dispose();
    }
  }
  
  public BrowserComponent getBrowserComponent()
  {
    return this.browserComponent;
  }
  
  
  /**
   * Any exception from the refresh is logged and swallowed, so it never reaches the code that
   * fires the ticket change.
   */
  @Override
  public void ticketChanged()
  {
    log.debug("called");
    try
    {
      if (!workspace.getView().getPanelManager().isComponentVisible(this))
      {
        log.debug("not visible, abort");
        return;
      }

      updateContent(workspace.getView().getViewData());
    }
    catch (Exception exc)
    {
      log.warn("error while updating the formular with a new ticket: ", exc);
    }
  }
}
