/*
 * Shows the web application configured for a selected archive document or folder in the browser
 * component provided by AbstractWebPanel, and a message panel in every other case. updateContent
 * looks up the element's ClientInfo through the workspace's ClientInfoManager, keeps it in
 * cachedClientInfo and navigates the browser to a URL generated from it. While the panel is dirty,
 * both updating and disposing the browser are skipped so edits are kept. ticketChanged passes
 * ticket changes on only when the cached info says the web app uses the session.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.BorderLayout;
import java.awt.Component;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The web application panel.
 */
public class WebAppPanel extends AbstractWebPanel {
	/**
	 * The logger.
	 */
	private static Log log = LogFactory.getLog(WebAppPanel.class);
	
	/**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 4609116890150181937L;
	
	/**
	 * Cache for the info of the last shown element.
	 */
	private ClientInfoManager.ClientInfo cachedClientInfo = null;
	
	/**
	 * Creates a new instance of WebAppPanel.
	 * 
	 * @param workspace
	 *        the workspace instance
	 */
	public WebAppPanel(Workspace workspace)
	{
		super(workspace);
		
		// The panel name comes from the workspace's translated common texts.
		setName(workspace.commonText.getString("PreviewContent.WebApplication"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.UpdateableContent#updateContent(de.brivetor.client.eloview.EViewData)
	 */
	@Override
	public void updateContent(EViewData viewData)
	{
		log.debug("viewMode=" + viewData.getViewMode());
		
		// the user changed something, so do not update
		if (isDirty())
		{
			log.debug("edited, abort update");
			return;
		}
		
		// The panel must already hold one child, the message panel or a browser component, or
		// getComponent(0) throws.
		Component comp = getComponent(0);
		
		switch (viewData.getViewMode())
		{
			case ARCHIVE_DOCUMENT:
			case ARCHIVE_FOLDER:
			{
				// Stored in the field so ticketChanged can later check the element shown last.
				cachedClientInfo = workspace.getClientInfoManager().getPreview(viewData.getSord());
				
				// Without a web app there is no break, so execution falls through into the default
				// case and shows the message panel.
				if ((cachedClientInfo != null) && (cachedClientInfo.hasWebApp()))
				{
					// The browser replaces the message panel only when the message panel is
					// showing; a browser already in place is reused.
					if (comp instanceof EViewMessagePanel)
					{
						removeComponent(comp);
						
						addBrowserComponent();
					}					
					
					String objectGuid = viewData.getGuid();
					
					// The URL is built from the cached info, the workspace, the object GUID and
					// the view's flow and node ids, with the last two arguments null.
					browserComponent.navigateToUrl(ClientInfoManager.generateUrl(cachedClientInfo,
							workspace,
							objectGuid,
                            viewData.getFlowId(),
                            viewData.getNodeId(),
                            null,
                            null));
					
					break;
				}
			}
			default:
			{
				// A showing browser is swapped for the message panel; an IE component first has
				// its ActiveX container hidden.
				if ((comp instanceof BrowserComponent) ||
						(comp instanceof InternetExplorerComponent))
				{
					// hide the active-x elements from the current browser component
					if (comp instanceof InternetExplorerComponent) {
						ieComponent.setActiveXContainerVisible(false);
					}
					
					removeComponent(comp);
					
					add(eviewMessagePanel, BorderLayout.CENTER);
				}
				
				// Cleared so later ticket changes are no longer passed on for this element.
				cachedClientInfo = null;
				
				eviewMessagePanel.showNoWebApplicationMessage();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.UpdateableContent#hideContent()
	 */
	@Override
	public void hideContent()
	{
		// A dirty panel keeps its browser, so unsaved changes in the web app are not lost.
		if (!isDirty())
		{
			disposeBrowser();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.AbstractEViewPanel#ticketChanged()
	 */
	@Override
	public void ticketChanged()
	{
		log.debug("called");
		
		if ((cachedClientInfo != null) && (cachedClientInfo.hasWebApp()) && (cachedClientInfo.getWeb().useEloSession()) )
		{
			super.ticketChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.AbstractWebPanel#getMessageHandler()
	 */
	@Override
	protected MessageHandlerImpl getMessageHandler()
	{
		// A new FormularPanelMessageHandler is created on each call, tagged with the web
		// application component name.
		return new FormularPanelMessageHandler(workspace, this, CONSTANTS.BROWSER_COMPONENT_NAME.WEB_APPLICATION.toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.AbstractWebPanel#isUseTitleChangeListener()
	 */
	@Override
	protected boolean isUseTitleChangeListener()
	{
		return false;
	}
	
	@Override
	public boolean hasToolbar() {
		return false;
	}
}
