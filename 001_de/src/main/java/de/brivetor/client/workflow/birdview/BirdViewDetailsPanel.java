/*
 * Puts a minimize arrow button and a BirdViewPanel side by side in a grid given as JGoodies Forms
 * column and row specifications. The constructor reads the dialog's key listener before building
 * the children, so this panel and the button both register it. Two getters hand the button and the
 * bird view to callers.
 */
package de.brivetor.client.workflow.birdview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowDetailsPanel;
import de.brivetor.ui.ArrowButton;

import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The BirdView contains a small image with a greatly reduced overview of the whole flow-diagram.
 *
 */
public class BirdViewDetailsPanel extends EloPanel {

	private static final long serialVersionUID = 3060561970122722315L;

	private static Log log = LogFactory.getLog(BirdViewDetailsPanel.class);

	private ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private FlowDesignDialog flowDesignDlg;

	private FlowDetailsPanel flowDetailsPanel;
	private ArrowButton minimizeButton;
	private BirdViewPanel birdViewPanel;
	private KeyListener keyListener;
	private CellConstraints cc = new CellConstraints();

	public BirdViewDetailsPanel(FlowDesignDialog flowDesignDlg,
			FlowDetailsPanel flowDetailsPanel) {
		// Column 2 (10dlu) holds the button and column 4 (pref) the bird view, with growing
		// columns on either side of the bird view and fixed margins at the outer edges.
		super("3dlu, 10dlu, fill:1dlu:grow, pref, fill:11dlu:grow, 3dlu", "3dlu, pref, fill:pref:grow, 4dlu");
		this.flowDesignDlg = flowDesignDlg;
		this.flowDetailsPanel = flowDetailsPanel;
		// This must come before createComponents, which registers keyListener on this panel and on
		// the button.
		this.keyListener = flowDesignDlg.getKeyListener();
		setOpaque(false);
		createComponents();
	}

	private void createComponents() {
		log.debug("called");
		this.addKeyListener(keyListener);
		createMinimizeButton();
		createBirdViewPanel();
	}

	private void createMinimizeButton() {
		log.debug("called");
		minimizeButton = new ArrowButton(flowDetailsPanel, ArrowButton.Direction.RIGHT);
		minimizeButton.addKeyListener(keyListener);
		minimizeButton.setToolTipText(workflowText.getString("MinimizeNodeEditor"));
		add(minimizeButton, cc.xy(2, 2));
	}

	private void createBirdViewPanel() {
		log.debug("called");
		birdViewPanel = new BirdViewPanel(flowDesignDlg);
		// The bird view spans rows 2 and 3, so it can also use the growing third row below the
		// button.
		add(birdViewPanel, cc.xywh(4, 2, 1, 2));
	}

	public BirdViewPanel getBirdViewPanel() {
		return birdViewPanel;
	}

	public ArrowButton getMinimizeButton() {
		return minimizeButton;
	}

}
