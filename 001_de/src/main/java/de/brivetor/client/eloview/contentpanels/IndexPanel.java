/*
 * Shows an index preview for the current selection, either as HTML in a read-only text pane inside
 * a scroll pane or in a browser component: an embedded browser normally, or an
 * InternetExplorerComponent when the workspace is a Notes client. updateContent maps the view mode
 * to "has index data" and, if so, starts an UpdateIndexPreviewThread with the parent view and view
 * data; otherwise it clears the text pane and shows it. setPreview puts finished preview text into
 * the chosen component and then calls updateDisplayComponent, which swaps the panel's single child
 * only when the kind of display changes. The text pane, its scroller and both browser components
 * are created lazily on first use and then reused.
 */
package de.brivetor.client.eloview.contentpanels;

import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.IEIndexPreviewIO;
import de.brivetor.client.eloview.IndexPreview;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.IndexPanelMessageHandler;
import de.brivetor.client.eloview.preview.threads.UpdateIndexPreviewThread;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Index preview panel, shows a xml or html preview of the selected sord
 */
public class IndexPanel extends JPanel implements UpdateableContent
{
	/**
	 * The logger.
	 */
	private static Log log = LogFactory.getLog(IndexPanel.class);
	
	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 5806691720284973071L;
	
	public static final int ShowIndexPreviewIExplorer = 1;

	/** The text pane. */
	private JTextPane textPane;

	/**
	 * The browser component.
	 */
	private BrowserComponent browserComponent;

	/**
	 * Created lazily by getIEComponent and used only on the Notes client branches.
	 */
	private InternetExplorerComponent ieComponent;
	
	/** The workspace. */
	private Workspace workspace;

	/** The eView instance. */
	private EView eview;

	/**
	 * The IndexPreviewIO.
	 */
	private IndexPreview indexPreviewIO;

	/**
	 * Created in getTextPane together with the text pane, so it stays null until getTextPane has
	 * run once; updateDisplayComponent calls getTextPane before touching it.
	 */
	private AdvancedJScrollPane textPaneScroller;

	/**
	 * No child is added here, so the panel stays empty until the first setPreview or updateContent
	 * call puts a display component in it.
	 */
	public IndexPanel(EView parent, Workspace workspace)
	{
		super(new BorderLayout());
		this.workspace = workspace;
		
		this.eview = parent;
		this.indexPreviewIO = new IndexPreview(workspace);
		
		setBorder(null);
	}
		
	/**
	 * Gets the text pane.
	 *
	 * @return the text pane
	 */
	private JTextPane getTextPane()
	{
		log.debug("called");
		
		// Runs once; later calls return the same text pane.
		if (textPane == null)
		{
			textPane = new JTextPane();
			textPane.setEditable(false);
			// HTML content type makes setText render the preview markup instead of showing the
			// tags.
			textPane.setContentType("text/html");
			textPane.setOpaque(true);
			
			textPane.addMouseListener(new MouseAdapter()
			{
				/*
				 * (non-Javadoc)
				 * 
				 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.
				 * MouseEvent)
				 */
				@Override
				public void mouseClicked(MouseEvent e)
				{
					log.debug("called");
					// Only a left click hands focus back to the workspace display component; other
					// buttons do nothing.
					if (e.getButton() == MouseEvent.BUTTON1)
					{
						log.debug("set focus in current display component");
						// activate the current main component
						workspace.setFocusToDisplayComponent();
					}
				}
			});
			
			// The scroller gets no view here; updateDisplayComponent places the text pane into it
			// when the text display is chosen.
			textPaneScroller = new AdvancedJScrollPane();
			textPaneScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			textPaneScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			textPaneScroller.setBorder(null);
		}
		
		return textPane;
	}
  
	/**
	 * The panel holds at most one child, and its kind is read from whether the first child is an
	 * AdvancedJScrollPane. The child is replaced only when the panel is empty or shows the other
	 * kind. For example, with a browser showing and useBrowser false, the first child is not a
	 * scroll pane, so the ActiveX container is hidden, all children are removed and the text
	 * scroller is added.
	 */
	private void updateDisplayComponent(boolean useBrowser) {
		log.debug("useBrowser=" + useBrowser);
		Component[] currComponents = getComponents();
		
		if (useBrowser)
		{
			// Replace the child when the panel is empty or still shows the text scroller; an
			// existing browser child is kept as it is.
			if ((currComponents.length == 0)
					|| (currComponents[0] instanceof AdvancedJScrollPane))
			{
				removeAll();
				
				final JComponent newComponent;
				if (workspace.isNotesClient()) {
					newComponent = getIEComponent();
				} else {
					newComponent = getBrowserComponent();
				}
				
				if (workspace.isNotesClient()) {
					// On Notes clients the IE component is added later on the event thread. The
					// count check in run skips the add if a later call has already put another
					// child in the panel.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// skip when another display component was set in the meantime
							if (getComponentCount() != 0) {
								return;
							}
							add(newComponent, BorderLayout.CENTER);
						
							((InternetExplorerComponent)newComponent).setActiveXContainerVisible(true);
							validate();
					}
				});
				} else {
					add(newComponent, BorderLayout.CENTER);
				}
				
				// The panel is validated even when the add is deferred, so the removal shows at
				// once.
				validate();
			}
		}
		else
		{
			if ((currComponents.length == 0)
					|| (!(currComponents[0] instanceof AdvancedJScrollPane)))
			{
				// The ActiveX container of a showing IE component is hidden before the component
				// is removed.
				if(currComponents.length > 0) {
					if(currComponents[0] instanceof InternetExplorerComponent) {
						((InternetExplorerComponent)currComponents[0]).setActiveXContainerVisible(false);
					}
				}
				
				removeAll();
				
				final JComponent newComponent = getTextPane(); 
				
				textPaneScroller.setViewportView(newComponent);
				
				// set the view a second time if the viewport did not take it
				if(textPaneScroller.getViewport().getView() != newComponent) {
					textPaneScroller.setViewportView(newComponent);
				}
				
				add(textPaneScroller, BorderLayout.CENTER);
				validate();
			}
		}
	}

	/**
	 * Gets the browser component.
	 *
	 * @return the browser component
	 */
	public BrowserComponent getBrowserComponent()
	{
		log.debug("called");

		// If creation throws, the exception is logged and null is returned; the field stays null,
		// so the next call tries again and setPreview can fall back to the text pane.
		if (browserComponent == null)
		{
			log.debug("create the browser component");

			try
			{
				IndexPanelMessageHandler indexPanelHandler = new IndexPanelMessageHandler(
						workspace);
				browserComponent = new BrowserComponent(workspace,
						null,
						false,
						indexPanelHandler);
			}
			catch (Exception exc)
			{
				log.warn("Could not create the browser component: ", exc);
			}
		}
		return browserComponent;
	}
	
	private InternetExplorerComponent getIEComponent() {
		log.debug("called");
		
		if(ieComponent == null) {
			log.debug("create the internet explorer component");
			ieComponent = new InternetExplorerComponent(workspace, null, true);
		}
		
		return ieComponent;
	}

	/**
	 * Disposes the browser.
	 */
	public void disposeBrowser()
	{
		log.debug("called");

		// Only the component type used by this client kind is handled: Notes clients stop the IE
		// component loading, others dispose the embedded browser.
		if (workspace.isNotesClient()) {
			if(ieComponent != null) {
				ieComponent.stopLoading();
			}
		} else if (browserComponent != null) {
			browserComponent.dispose();
		}
	}
	
	/**
	 * Sets the preview.
	 *
	 * @param sord
	 *            the sord, for which the preview is displayed
	 * @param previewText
	 *            the preview text
	 * @param browserPreview
	 *            show the preview in a browser component
	 */
	public void setPreview(Sord sord, String previewText, boolean browserPreview)
	{
		log.debug("browserPreview=" + browserPreview);
		
		// fall back to the text pane if the browser component could not be created
		if (browserPreview && !workspace.isNotesClient() && getBrowserComponent() == null)
		{
			browserPreview = false;
		}
		
		if (browserPreview)
		{
			// A UTF-8 content type meta tag is inserted right after the first "<head>", e.g.
			// "<html><head><title>" becomes "<html><head><meta ...><title>"; text without "<head>"
			// is left unchanged. previewText must not be null on this branch.
			previewText = previewText.replaceFirst("<head>", "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" >");
			
			if (workspace.isNotesClient()) {
				// On Notes clients the text is written through IEIndexPreviewIO into a file named
				// from the sord and that file is loaded, so sord must not be null here.
				getIEComponent().setFile(IEIndexPreviewIO.getIndexHtmlFile(workspace, sord.getName(), previewText));
			} else {
				getBrowserComponent().setContent(previewText);
			}
		}
		else
		{
			getTextPane().setText(previewText);
			// The caret is put back to the start so the new text shows from its top.
			getTextPane().setCaretPosition(0);
		}
		
		// The content is set first and the visible component is switched afterwards.
		updateDisplayComponent(browserPreview);
	}
	
	/**
	 * @return the previewIO
	 */
	public IndexPreview getPreviewIO()
	{
		return indexPreviewIO;
	}

	/**
	 * Updates the content of the index panel.
	 *
	 * @param viewData
	 *            the current view data
	 */
	@Override
	public void updateContent(EViewData viewData)
	{
		log.debug("called");
		
		// Modes that reach the default case keep this false and are treated as having no index.
		boolean hasIndexing = false;
		
		switch (viewData.getViewMode())
		{
			case SCRIPTING_MESSAGE:
			case SCRIPTING_COMPONENT:
			case NO_SELECTION:
			case COULD_NOT_READ_ELEMENT:
			case ELEMENT_NOT_FOUND:
			case MISSING_READ_ELEMENT_RIGHT:
			case MULTIPLE_SELECTION:
			case MULTIPLE_INTRAY_SELECTION:
			case OPEN_IN_EXTERNAL_EDITOR:
			{
				log.debug("no index");
				
				hasIndexing = false;
				
				break;
			}

			case ARCHIVE_DOCUMENT:
			case CHECKOUT_DOCUMENT:
			case ARCHIVE_FOLDER:
			case INTRAY_DOCUMENT:
			{
				log.debug("has index");
				
				hasIndexing = true;
				
				break;
			}

			default:
				break;
		}
		
		if (hasIndexing)
		{
			// Loading runs on a separate thread, so this method returns without changing what the
			// panel shows.
			new UpdateIndexPreviewThread(eview, viewData).start();
		}
		else
		{
			// The text is cleared before switching, so no preview of the previous selection stays
			// visible.
			getTextPane().setText("");
			updateDisplayComponent(false);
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
		// nothing happens here
	}	
	
	@Override
	public boolean hasToolbar() {
		return false;
	}	
}
