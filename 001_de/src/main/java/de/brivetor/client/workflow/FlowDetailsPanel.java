/*
 * Builds the details area of the flow design dialog: a bird view details panel above a vertically
 * scrolling node editor, plus a separate minimized panel holding one button that can stand in for
 * the editor. The constructor creates the parts in a fixed order because later steps use fields
 * set by earlier ones. Clicks from the bird view's minimize button or from a MinimizedPanelButton
 * flip the minimized flag, tell the flow panel to hide or show the node editor, and save the new
 * state in the connection options, which are read again when the panel is next built.
 */
package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.MinimizedPanelButton;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.birdview.BirdViewDetailsPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowDetailsPanel extends EloPanel implements ActionListener {

	private static final long serialVersionUID = 1869876386585858448L;
	private static Log log = LogFactory.getLog(FlowDetailsPanel.class);

	private final  ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	private FlowPanel flowPanel;
	
	private BirdViewDetailsPanel birdViewDetailsPanel;
	private NodeEditorPanel nodeEditorPanel;
	private MinimizedPanelButton minimizedButton;
	private JPanel minimizedPanel;
	private boolean isMinimized = false;
	/**
	 * Field initializers run in textual order, so workflowText, declared above, is already loaded
	 * when this label is read.
	 */
	private String minimizedNodeEditorText = workflowText.getString("DetailTitle");
	
	private Options options;
	
	private CellConstraints cc = new CellConstraints();

	private JScrollPane nodeEditorScroller;
	
	/**
	 * The constructor.
	 * 
	 * @param flowDesignDlg The parent dialog.
	 * @param flowPanel The flow panel.
	 * @param workspace The workspace.
	 */
	public FlowDetailsPanel(FlowDesignDialog flowDesignDlg, FlowPanel flowPanel, Workspace workspace) {
		// One growing column; row 1 keeps the bird view at its preferred height, and row 2 gives
		// all remaining height to the node editor scroller.
		super("fill:pref:grow", "fill:pref, fill:default:grow");
		this.flowDesignDlg = flowDesignDlg;
		this.flowPanel = flowPanel;
		this.workspace = workspace;
		// The same options object is used to read the initial minimized state and to store each
		// toggle.
		this.options = workspace.getConnectionInfo().getOptions();
		createContent();
	}	
	
	/**
	 * Create the content of this panel.
	 */
	private void createContent() {
		log.debug("called");
		addKeyListener(flowDesignDlg.getKeyListener());
		createBirdViewDetailsPanel();
		createNodeEditorPanel();
		// The node editor must exist before the scroller wraps it, and the button must exist
		// before the minimized panel adds it.
		createNodeEditorScroller();
		createMinimizeButton();
		createMinimizedPanel();
	}
	
	/**
	 * Create the bird view details panel.
	 */
	private void createBirdViewDetailsPanel() {
		log.debug("called");
		// Create the panel.
		birdViewDetailsPanel = new BirdViewDetailsPanel(flowDesignDlg, this);
		add(birdViewDetailsPanel, cc.xy(1, 1));
	}
	
	/**
	 * Create the node editor panel.
	 */
	private void createNodeEditorPanel() {
		log.debug("called");
		// The editor is not added directly; it appears only through the scroller created next.
		nodeEditorPanel = new NodeEditorPanel(flowDesignDlg, workspace, flowPanel);
	}
	
	/**
	 * Create the node editor scroller.
	 */
	private void createNodeEditorScroller() {
		log.debug("called");
		nodeEditorScroller = new JScrollPane(nodeEditorPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		nodeEditorScroller.addKeyListener(flowDesignDlg.getKeyListener());
		nodeEditorScroller.setBorder(null);
		// Each arrow click or wheel step scrolls 15 pixels.
		nodeEditorScroller.getVerticalScrollBar().setUnitIncrement(15);
		nodeEditorScroller.getHorizontalScrollBar().setUnitIncrement(15);
		add(nodeEditorScroller, cc.xy(1, 2));
	}
	
	/**
	 * Create the minimize button.
	 */
	private void createMinimizeButton() {
		log.debug("called");
		minimizedButton = new MinimizedPanelButton(this, minimizedNodeEditorText, MinimizedPanelButton.Location.RIGHT);
		minimizedButton.addKeyListener(flowDesignDlg.getKeyListener());
	}
	
	/**
	 * Create the minimized panel for the node editor panel.
	 */
	private void createMinimizedPanel() {
		log.debug("called");
		minimizedPanel = new JPanel();
		minimizedPanel.setLayout(new BorderLayout());
		minimizedPanel.addKeyListener(flowDesignDlg.getKeyListener());
		minimizedPanel.add(minimizedButton, BorderLayout.CENTER);
		// Only the flag is restored here; nothing in this class hides the node editor during
		// construction.
		isMinimized = options.getBoolean("EloJ.B.MinimizedNodeEditor");
	}
	
	/** 
	 * Returns the node editor panel.
	 */
	protected NodeEditorPanel getNodeEditorPanel() {
		return nodeEditorPanel;
	}
	
	/**
	 * Returns the bird view details panel.
	 */
	public BirdViewDetailsPanel getBirdViewDetailsPanel() {
		return birdViewDetailsPanel;
	}
	
	/**
	 * Indicates if the node editor panel is minimized.
	 */
	public boolean isMinimized() {
		return isMinimized;
	}
	
	/**
	 * Returns the minimized panel.
	 */
	public JPanel getMinimizedPanel() {
		return minimizedPanel;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		// Any MinimizedPanelButton qualifies, not only the one built here; all other sources are
		// ignored.
		if(source.equals(birdViewDetailsPanel.getMinimizeButton()) || source instanceof MinimizedPanelButton) {
			if(!isMinimized) {
				flowPanel.setNodeEditorVisible(false);
				options.setBoolean("EloJ.B.MinimizedNodeEditor", true);
			} else {
				flowPanel.setNodeEditorVisible(true);
				options.setBoolean("EloJ.B.MinimizedNodeEditor", false);
			}
			// Flipped after the options write, so the flag matches the state just applied: false
			// leads to a hidden editor, the option set to true and the flag set to true.
			isMinimized = !isMinimized;
		}
	}
	
}
