/*
 * Swing panel with two grouped radio buttons that let the user choose whether pages are appended
 * at the start or at the end. The constructor flag picks the initial choice, and the dialog reads
 * the current choice back through the two getters. Both buttons pass their key events to the
 * owning TreeSelectDialog, which is registered as their key listener.
 */
package de.brivetor.client.treeselectdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppendPagesPanel extends EloPanel {

	private static final long serialVersionUID = 696063324596932418L;
	private static final Log log = LogFactory.getLog(AppendPagesPanel.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText");
	private TreeSelectDialog treeSelDlg;
	private JRadioButton appendStartRB;
	private JRadioButton appendEndRB;
	private boolean appendPagesStart;
	private CellConstraints cc = new CellConstraints();
	
	public AppendPagesPanel(TreeSelectDialog treeSelDlg, boolean appendPagesStart) {
		// Three columns and three rows: the buttons sit in column 2, rows 2 and 3, with 2dlu
		// margins to the left, the right and above.
		super("2dlu, default, 2dlu", "2dlu, default, default");
		this.treeSelDlg = treeSelDlg;
		this.appendPagesStart = appendPagesStart;
		createComponents();
	}

	private void createComponents() {
		log.debug("called");
		// The ButtonGroup makes the buttons mutually exclusive, so selecting one clears the other.
		ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
		appendStartRB = new JRadioButton(commonText.getString("AppendPagesStart"));
		appendStartRB.addKeyListener(treeSelDlg);
		buttonGroup.add(appendStartRB);
		add(appendStartRB, cc.xy(2, 2));
		
		appendEndRB = new JRadioButton(commonText.getString("AppendPagesEnd"));
		appendEndRB.addKeyListener(treeSelDlg);
		buttonGroup.add(appendEndRB);
		add(appendEndRB, cc.xy(2, 3));
		
		if (appendPagesStart) {
			appendStartRB.setSelected(true);
		} else {
			appendEndRB.setSelected(true);
		}
	}

	
	protected boolean getAppendPagesStart() {
		return appendStartRB.isSelected();
	}
	
	protected boolean getAppendPagesEnd() {
		return appendEndRB.isSelected();
	}
}
