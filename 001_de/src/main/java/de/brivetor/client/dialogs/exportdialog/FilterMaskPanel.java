/*
 * Builds the part of the export dialog that limits an export to chosen masks. A checkbox switches
 * the filter on and off, and an ExpandablePanel shows or hides an inner panel with a scrollable
 * multi-select list of masks and a label summarising the selection. The mask list is filled from
 * the workspace connection's list cache. While the filter is on, each selection change
 * recalculates which volume options in VolumeOptionsPanel may be used, and turning it off restores
 * them from the dialog state. selectMasks and getSelectedMasks translate between mask ids and list
 * rows.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MaskName;
import de.brivetor.plaf.Borders;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers itself as the ItemListener of the activation checkbox, so itemStateChanged sees only
 * that checkbox's events.
 */
public class FilterMaskPanel extends EloPanel implements ItemListener {
	private static final long serialVersionUID = -7845602793906588373L;
	private static final Log log = LogFactory.getLog(FilterMaskPanel.class);

	/** Text-translations */
	private final ResourceBundle	exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
	
	private Workspace			workspace;
	private ExportDialog		exportDialog;
	private RolloverList<MaskName>		masksList;				//list containing all masks
	private JScrollPane			maskScrollPane;
	/**
	 * Uses the checkbox as its header and filterInputPanel as its content; itemStateChanged keeps
	 * the content visible exactly while the checkbox is selected.
	 */
	private ExpandablePanel		expander;
	private JCheckBox			activateMaskFilterCheckBox;
	private EloPanel 			filterInputPanel;
	/**
	 * Its text is set only by the selection listener, and so only while the filter is active.
	 */
	private JLabel				maskSelectLabel;
	
	/**
	 * One CellConstraints instance is reused for every add call, in this panel and in
	 * filterInputPanel.
	 */
	private CellConstraints cc = new CellConstraints();

	public FilterMaskPanel(Workspace workspace, ExportDialog exportDialog) {
		// Five columns and five rows: the expander sits at column 2 row 2, the checkbox at column
		// 3 row 2, and filterInputPanel at row 4 spanning columns 2 to 4.
		super("4dlu, default, default, default:grow, 2dlu:grow",
				"2dlu, default, 2dlu, default, 2dlu");
		this.workspace = workspace;
		this.exportDialog = exportDialog;
		createComponents();
	}
	
	/**
	 * Order matters: the expander needs the checkbox and filterInputPanel, and the list and label
	 * are added into filterInputPanel, so both must exist first.
	 */
	private void createComponents() {
		log.debug("called");
		createFilterInputPanel();
		createActivateDateFilterCheckBox();
		createExpander();
		createMaskList();
		createMaskSelectionLabel();
	}
	
	private void createFilterInputPanel () {
		log.debug("called");
		// Column 1 is a 20dlu indent; column 2 holds the list's scroll pane in row 1 and the
		// selection label in row 3.
		filterInputPanel = new EloPanel("20dlu, 170dlu","default, 2dlu, default, 3dlu");
		// Each component registers the dialog as its KeyListener so key presses reach the dialog
		// wherever focus is.
		filterInputPanel.addKeyListener(exportDialog);
		add( filterInputPanel, cc.xyw(2,4,3));
	}
	
	private void createExpander() {
		log.debug("called");
		expander = new ExpandablePanel( activateMaskFilterCheckBox, filterInputPanel, exportDialog, false);
		add(expander, cc.xy(2,2));
	}
	
	private void createActivateDateFilterCheckBox() {
		log.debug("called");
		activateMaskFilterCheckBox = new JCheckBox( exportText.getString("FilterMask") );
		activateMaskFilterCheckBox.addKeyListener(exportDialog);
		activateMaskFilterCheckBox.addItemListener(this);
		add(activateMaskFilterCheckBox, cc.xy(3,2));
	}	

	private void createMaskList() {
		log.debug("called");
		
		masksList =  new RolloverList<MaskName>( workspace.getConnectionInfo().getListCache().getMaskNames() );
		masksList.setCellRenderer(new DocMaskNameRenderer());
		((JComponent)masksList.getCellRenderer()).setBorder(Borders.LIST_CELL_RENDERER);
		masksList.addListSelectionListener( createMaskSelectionListener() );
		masksList.addMouseListener(createMaskListMouseListener());
		masksList.addKeyListener(exportDialog);
		// A second key listener lets typed keys search the list by mask name.
		masksList.addKeyListener(new MaskNameSearchKeyAdapter());
			
		maskScrollPane = new JScrollPane(masksList);
		maskScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		maskScrollPane.addKeyListener(exportDialog);
		
		filterInputPanel.add(maskScrollPane, cc.xy(2,1));
	}
	
	private MouseAdapter createMaskListMouseListener() {
    	log.debug("called");
    	return new MouseAdapter() {
        	@Override
			public void mouseClicked(MouseEvent me) {
        		// Only a single right click acts; it focuses the list and replaces the selection
        		// with the row under the pointer, leaving left clicks to the list's default
        		// behaviour.
        		int pressedButton = me.getButton();
        		int clickCount = me.getClickCount();
        		if (pressedButton == MouseEvent.BUTTON3 &&
        				clickCount == 1) {
        			masksList.requestFocus();
        			// locationToIndex returns the nearest row, so a right click below the last
        			// entry selects the last entry.
        			int indexToSelect = masksList.locationToIndex(me.getPoint());
        			masksList.setSelectedIndex(indexToSelect);
        		}
			}
		};
    }

	
	private ListSelectionListener createMaskSelectionListener() { 
		log.debug("called");
		return new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Changes made while the filter is off are ignored, so neither the label nor the
				// volume options change then.
				if (activateMaskFilterCheckBox.isSelected()) {
					List<MaskName> selValues = masksList.getSelectedValuesList();
					// With three masks selected the count 3 is inserted into the
					// MultipleMasksSelected text; with one or none the OneMaskSelected text is
					// shown.
					if (selValues.size() > 1)
						maskSelectLabel.setText(StringUtils
								.insertParameter(exportText
										.getString("MultipleMasksSelected"),
										selValues.size()));
					else
						maskSelectLabel.setText(exportText
								.getString("OneMaskSelected"));
					
					updateMasksList();
				}
			}
		};
	}

	private void createMaskSelectionLabel() {
		log.debug("called");
		maskSelectLabel = new JLabel();
		maskSelectLabel.addKeyListener(exportDialog);
		filterInputPanel.add(maskSelectLabel, cc.xy(2,3));
	}
	
	protected JCheckBox getActivateMaskFilterCheckBox() {
		return activateMaskFilterCheckBox;
	}

	protected JList<MaskName> getMasksList() {
		return masksList;
	}
	
	/**
	 * Adds to any existing selection; ids with no matching row are skipped. If nothing ends up
	 * selected and the list has rows, the first row is selected.
	 */
	protected void selectMasks(ArrayList<Integer> maskIds) {
		log.debug("called");
		for (int i = 0; i < maskIds.size(); i++) {
			selectMask(maskIds.get(i));
		}
		if (masksList.getModel().getSize() > 0 && masksList.getSelectedValuesList().size() == 0) {
			masksList.setSelectedIndex(0);
		}
		
		int firstSelectedIndex = masksList.getSelectedIndex();
		// Index 0 is skipped here, and -1 means the list is empty.
		if (firstSelectedIndex > 0)
			masksList.ensureIndexIsVisible(firstSelectedIndex);
	}
	
	/**
	 * Ids come back in list row order, because getSelectedValuesList returns values by ascending
	 * index; with nothing selected the result is an empty list.
	 */
	protected ArrayList<Integer> getSelectedMasks() {
		log.debug("called");
		ArrayList<Integer> selMasks = new ArrayList<Integer>();
		List<MaskName> selValues = masksList.getSelectedValuesList();
		for (MaskName selValue : selValues) {
			selMasks.add(selValue.getId());
		}
		return selMasks;
	}

	/**
	 * Disable "only folder" and "docs&folder"-Buttons in case we have selected
	 * a document-mask only.
	 */
	private void updateMasksList() {
		log.debug("called");
		VolumeOptionsPanel volumeOptionsPanel = exportDialog.getExportPanel().getVolumeOptionsPanel();
		// Only documents are forced when the selection has a document mask but no folder mask, or
		// when the export description has no structure. For example, two document masks force it,
		// while one folder and one document mask do not.
		if ((!ExportDialogHelper.containsFolderMask(workspace, getSelectedMasks()) && ExportDialogHelper.containsDocumentMask(workspace, getSelectedMasks()))
				|| !exportDialog.getExportPanel().getExportDescrPanel().containsStructure()) {
			// Selecting the button first makes VolumeOptionsPanel forward the change to the export
			// panel before the other two buttons are disabled.
			volumeOptionsPanel.getOnlyDocsRadioButton().setSelected(true);
			volumeOptionsPanel.getDocsAndFoldersRadioButton().setEnabled(false);
			volumeOptionsPanel.getOnlyFoldersRadioButton().setEnabled(false);
		}
		else {
			volumeOptionsPanel.getDocsAndFoldersRadioButton().setEnabled(true);
			volumeOptionsPanel.getOnlyFoldersRadioButton().setEnabled(true);
			
			// Once the buttons are enabled again, the choice saved in the dialog state is
			// restored.
			ExportDialogHelper.loadVolumenOptionsFromState(volumeOptionsPanel, exportDialog.getDialogState());
		}
	}
	
	/**
	 * Does a linear scan, and stops at the first row whose id matches.
	 */
	private void selectMask(int maskId) {
		log.debug("maskId=" + maskId);
		ListModel<MaskName> model = masksList.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			MaskName maskName = model.getElementAt(i);
			
			if (maskName.getId() == maskId) {
				masksList.addSelectionInterval(i, i);
				break;
			}
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Turning the filter off restores the saved volume options, but re-enables the folder
		// options only when the description contains structure. Turning it on applies the mask
		// rules through updateMasksList.
		if (e.getSource() == activateMaskFilterCheckBox) {
			boolean isFilterActive = activateMaskFilterCheckBox.isSelected();
			masksList.setEnabled(isFilterActive);
			maskSelectLabel.setEnabled(isFilterActive);
			expander.setContentVisible(isFilterActive);
			
			VolumeOptionsPanel volumeOptionsPanel = exportDialog.getExportPanel().getVolumeOptionsPanel();
			if (!isFilterActive) {
				ExportDialogHelper.loadVolumenOptionsFromState(volumeOptionsPanel, exportDialog.getDialogState());
				
				if (exportDialog.getExportPanel().getExportDescrPanel().containsStructure()) {
					volumeOptionsPanel.getDocsAndFoldersRadioButton().setEnabled(true);
					volumeOptionsPanel.getOnlyFoldersRadioButton().setEnabled(true);
				}
			}
			else {
				updateMasksList();
			}
		}
	}


}
