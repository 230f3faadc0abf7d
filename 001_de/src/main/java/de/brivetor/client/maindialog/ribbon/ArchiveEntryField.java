package de.brivetor.client.maindialog.ribbon;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a component like the one found in the main window below the
 * toolbar buttons (name of the selected document, the entire archive or a
 * search description).
 */
public class ArchiveEntryField extends EloPanel {
	private static final long serialVersionUID = -7232221228130271594L;
	/** Logging */
	private static final Log log = LogFactory.getLog(ArchiveEntryField.class);
	/** The reference to the {@link Workspace} object */
	private Workspace workspace;
	/** Holds the type information icon */
	private JLabel typeLabel;
	/** The panel containing the type information icon */
	private JPanel iconPanel;
	private JPanel panel;
	/** Holds the display text */
	private JTextField nameTextField;
	/** Layout constraints */
	private CellConstraints cc = new CellConstraints();
	/** The common text properties bundle */
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	/** Font and italicFont to temporarily switch between text and info message */
	private Font font, italicFont;

	/**
	 * Constructor which expects the workspace.
	 * 
	 * @param workspace
	 *            the reference to the workspace
	 */
	public ArchiveEntryField(Workspace workspace) {
		// The outer panel has one 190dlu column, so long names are cut by the field rather than
		// widening the ribbon.
		super("190dlu", "pref");
		// Columns are a 3dlu gap, the icon panel and the text field; the middle row is at least
		// 16px high so the row keeps its height when the icon is hidden.
		panel = new EloPanel("3dlu, default, pref", "3dlu, max(16px;default), 3dlu");
		panel.setBackground(UIManager.getColor("Ribbon.Tab.background"));
		this.add(panel, cc.xy(1, 1));
		this.workspace = workspace;
		this.setBorder(EloBorders.getLineBorder());
		createComponents();
	}

	/**
	 * Build the main panel
	 */
	private void createComponents() {
		log.debug("called");

		// create type label
		typeLabel = new JLabel();
		// the iconPanel is only needed to set the cell constraints for the type
		// label
		iconPanel = new EloPanel("default,3dlu", "default");
		iconPanel.setOpaque(false);
		iconPanel.add(typeLabel, cc.xy(1, 1));
		panel.add(iconPanel, cc.xy(2, 2));

		// create name text field
		nameTextField = new SelectedTextField();
		// No border and not editable, so the field reads like a label while its text can still be
		// selected and scrolled.
		nameTextField.setBorder(null);
		nameTextField.setEditable(false);
		// Both fonts are taken once from the field's own font so that setText and setInfoMessage
		// only switch the style.
		font = nameTextField.getFont();
		italicFont = font.deriveFont(Font.ITALIC);
		panel.add(nameTextField, cc.xy(3, 2));
		nameTextField.setBackground(UIManager.getColor("Ribbon.Tab.background"));
		nameTextField.setForeground(UIManager.getColor("Label.disabledForeground"));
	}

	/**
	 * Sets italic text (e.g. waiting or search message)
	 * 
	 * @param message
	 *            the information message string
	 */
	public void setInfoMessage(String message) {
		nameTextField.setFont(italicFont);
		nameTextField.setText(message);
	}

	/**
	 * Sets the given file name to the name label.
	 * 
	 * @param fileName
	 *            the file name string
	 */
	public void setText(String fileName) {
		// Restores the plain font in case an info message switched to italic before.
		nameTextField.setFont(font);
		nameTextField.setText(fileName);
	}

	/**
	 * If the file name is too long then the caret will be positioned at the end
	 * of the file name and the first characters will not be displayed - this
	 * can be corrected by using this method.
	 */
	public void resetCaretPosition() {
		nameTextField.setCaretPosition(0);
	}

	/**
	 * Set the type icon for the name label.
	 * 
	 * @param icon
	 *            the type icon or <code>null</code>
	 */
	public void setIcon(ImageIcon icon) {
		log.debug("called");
		// Hiding the whole icon panel, not just the label, also drops its 3dlu gap so the text
		// moves to the left edge.
		if (icon != null) {
			iconPanel.setVisible(true);
		} else {
			iconPanel.setVisible(false);
		}
		typeLabel.setIcon(icon);
	}

	/**
	 * Depending on the length of the specified object IDs list the given object
	 * IDs will be resolved using the list cache.
	 * 
	 * @param objIds
	 *            the list containing the object IDs
	 */
	public void setObjIds(int[] objIds) {
		log.debug("called");
		ImageIcon typeIcon = null;
		String sourceFieldText;
		// An empty array clears the text and, since typeIcon stays null, hides the icon.
		if (objIds.length == 0) {
			sourceFieldText = "";
		} else if (objIds.length == 1) {
			EditInfo editInfo = workspace.getConnectionInfo().getListCache()
					.getEditInfo(objIds[0], false);
			// With no cached entry the method returns and the field keeps showing what it showed
			// before.
			if (editInfo == null) {
				log.debug("editInfo is null, execution will be aborted");
				return;
			}
			Sord sord = editInfo.getSord();
			// get the type icon
			try {
				int mode = SordUtil.getTypeOverlay(sord, 0, workspace.getConnectionInfo());
				typeIcon = workspace.getConnectionInfo().getImageCache()
						.getLevelIcon(sord.getType(), mode);
			} catch (Exception exc) {
				log.warn("Exception while setting the type icon: ", exc);
			}
			sourceFieldText = sord.getName();
		} else {
			sourceFieldText = StringUtils.insertParameter(commonText.getString("MultEntries"),
					Integer.valueOf(objIds.length));
		}
		setText(sourceFieldText);
		setIcon(typeIcon);
	}

	/**
	 * Shows the entry with the given object ID
	 * 
	 * @param objId
	 *            the object ID of the entry, or a negative value for none
	 */
	public void setObjId(int objId) {
		// Zero counts as a valid ID; any negative value clears the field.
		if (objId > -1) {
			setObjIds(new int[] { objId });
		} else {
			setObjIds(new int[0]);
		}
	}

	/**
	 * Extract the necessary data about the current intray document to be shown
	 * in the file view
	 * 
	 * @param intrayData
	 *            the intray data containing the values
	 */
	public void setIntrayData(IntrayData intrayData) {
		log.debug("called");
		// A null argument or missing edit info leaves the current text and icon unchanged.
		if (intrayData == null) {
			log.debug("intrayData is null, execution will be aborted");
			return;
		}
		EditInfo editInfo = intrayData.getEditInfo();
		if (editInfo == null) {
			log.debug("editInfo is null, execution will be aborted");
			return;
		}
		Sord sord = editInfo.getSord();
		// get the type icon
		try {
			int mode = SordUtil.getTypeOverlay(sord, 0, workspace.getConnectionInfo());
			ImageIcon typeIcon = workspace.getConnectionInfo().getImageCache()
					.getLevelIcon(sord.getType(), mode);
			// set the type icon
			setIcon(typeIcon);
		} catch (Exception exc) {
			log.warn("Exception while setting the type icon: ", exc);
		}

		// set the file name
		setText(intrayData.getFileName());
	}
}
