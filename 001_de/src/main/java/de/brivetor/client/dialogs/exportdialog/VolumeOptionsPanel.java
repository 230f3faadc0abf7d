/*
 * Shows three mutually exclusive radio buttons choosing whether an export covers folders and
 * documents, folders only or documents only, the last with a quick-info label beside it. Every
 * item state change on any button is forwarded to the export panel's actionPerformed as an
 * ActionEvent, so the export panel reacts to the choice. Other classes, such as FilterMaskPanel,
 * reach the buttons through the protected getters to select, enable or disable them.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VolumeOptionsPanel extends EloPanel implements ItemListener {
	private static final long serialVersionUID = -8020789294246306184L;
	private static final Log log = LogFactory.getLog(VolumeOptionsPanel.class);

	/** Text-translations */
	private final ResourceBundle	exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
	
	private ExportDialog	exportDialog; 
	/**
	 * Holds all three buttons, so selecting one deselects the others.
	 */
	private ButtonGroup		buttonGroup = new ButtonGroup();
	private JRadioButton	docsAndFoldersRadioButton; 
	private JRadioButton	onlyFoldersRadioButton;
	private JRadioButton	onlyDocsRadioButton;
	
	private CellConstraints cc = new CellConstraints();

	public VolumeOptionsPanel(ExportDialog exportDialog) {
		// The buttons occupy rows 2, 4 and 6 of column 2, separated by 2dlu gaps.
		super("4dlu, default, fill:default:grow, 2dlu",
				"4dlu, default, 2dlu, default, 2dlu, default, 2dlu:grow");
		this.exportDialog = exportDialog;
		createComponents();
	}
	
	private void createComponents() {
		log.debug("called");
		createDocsAndFoldersRadioButton();
		createOnlyFoldersRadioButton();
		createOnlyDocsRadioButton();
	}
	
	private void createDocsAndFoldersRadioButton() {
		log.debug("called");
		docsAndFoldersRadioButton = new JRadioButton();
		docsAndFoldersRadioButton.setText(exportText.getString("ExportFoldersAndDocuments"));
		docsAndFoldersRadioButton.addKeyListener(exportDialog);
		docsAndFoldersRadioButton.addItemListener(this);
		buttonGroup.add(docsAndFoldersRadioButton);
		add(docsAndFoldersRadioButton, cc.xy(2,2));
	}

	private void createOnlyFoldersRadioButton() {
		log.debug("called");
		onlyFoldersRadioButton = new JRadioButton();
		onlyFoldersRadioButton.setText(exportText.getString("ExportOnlyFolders"));
		onlyFoldersRadioButton.addKeyListener(exportDialog);
		onlyFoldersRadioButton.addItemListener(this);
		buttonGroup.add(onlyFoldersRadioButton);
		add(onlyFoldersRadioButton, cc.xy(2,4));
	}

	private void createOnlyDocsRadioButton() {
		log.debug("called");
		// The nested panel puts the radio button in column 1 and its quick-info label in column 3
		// on one row.
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
	
		onlyDocsRadioButton = new JRadioButton();
		onlyDocsRadioButton.setText(exportText.getString("ExportOnlyDocuments"));
		onlyDocsRadioButton.addKeyListener(exportDialog);
		onlyDocsRadioButton.addItemListener(this);
		buttonGroup.add(onlyDocsRadioButton);
		panel.add(onlyDocsRadioButton,cc.xy(1,1));
		
		// The quick-info label reuses the button's caption as its title, with the separate .Desc
		// entry as its text.
		QuickInfoLabel onlyDocsQuickInfo = new QuickInfoLabel (
				exportText.getString("ExportOnlyDocuments"),
				exportText.getString("ExportOnlyDocuments.Desc"));
		onlyDocsQuickInfo.addKeyListener(exportDialog);
		panel.add(onlyDocsQuickInfo,cc.xy(3,1));
		
		add(panel, cc.xy(2,6));
	}

	protected JRadioButton getDocsAndFoldersRadioButton() {
		log.debug("called");
		return docsAndFoldersRadioButton;
	}

	protected JRadioButton getOnlyFoldersRadioButton() {
		log.debug("called");
		return onlyFoldersRadioButton;
	}

	protected JRadioButton getOnlyDocsRadioButton() {
		log.debug("called");
		return onlyDocsRadioButton;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		log.debug("called");
		// Switching buttons fires two item events, a deselect on the old one and a select on the
		// new one, so the export panel is called twice per switch. The ActionEvent takes the item
		// event's id and uses its paramString as the command.
		exportDialog.getExportPanel().actionPerformed(new ActionEvent(this, e.getID(), e.paramString()));
	}
}
