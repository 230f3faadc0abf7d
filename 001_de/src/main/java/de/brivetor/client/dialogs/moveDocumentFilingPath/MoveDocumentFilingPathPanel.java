/*
 * Builds the form for moving documents between filing paths: a selection summary, source and
 * target path combo boxes, a from/until date filter and a move-references check box, placed on a
 * FormLayout grid. Filing paths are fetched once in the constructor. The combo boxes hold only
 * names, so ids are recovered by matching names against that array. The source list starts with an
 * extra all-paths entry that has no id. The dialog is attached as key listener to most widgets,
 * and one shared date listener reports through the dialog.
 */
package de.brivetor.client.dialogs.moveDocumentFilingPath;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.exportdialog.ExportDialogHelper;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

@SuppressWarnings("javadoc")
public class MoveDocumentFilingPathPanel extends EloPanel {

	private static final long serialVersionUID = -116062459655831657L;
	private static final Log log = LogFactory.getLog(MoveDocumentFilingPathPanel.class);
	
	private final ResourceBundle exportText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.ImportExport");
	private final ResourceBundle commonText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.CommonText");
	private final ResourceBundle elemCountText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.ElemCountDialog");	
	
	private Workspace workspace;
	private List<Sord> selSords;
	private MoveDocumentFilingPathDialog moveDocFilingPathDialog;
	private JLabel selElemLabel;
	private JLabel sourcePathLabel;
	private JLabel targetPathLabel;
	/**
	 * Fetched once. The combo items and the id lookups both come from this array, so they must
	 * stay in step with it.
	 */
	private IdName[] filingPaths;
	private JComboBox<String> sourcePathComboBox;
	private JComboBox<String> targetPathComboBox;	
	private JLabel startDateLabel;
	private JLabel endDateLabel;
	private DateTextField startDateField;
	private DateTextField endDateField;
	private MoveDocPathDateDocumentListener dateDocListener;
	private JCheckBox moveReferencesCheckBox;

	/**
	 * True only when exactly one Sord is selected and its id is 1.
	 */
	private boolean rootElemSelected = false;
	/**
	 * One instance is reused for every add call, reconfigured each time by xy or xyw.
	 */
	private CellConstraints cc = new CellConstraints();

	
	public MoveDocumentFilingPathPanel(Workspace ws, 
			MoveDocumentFilingPathDialog moveDocumentFilingPathDialog, List<Sord> selSords) {
		// Eight columns: labels go in column 3 and fields in the 200dlu column 5. Of the 17 rows,
		// headers sit on 2, 6 and 12, the summary on 4, the source on 8, the target on 10, the
		// dates on 14 and the check box on 16.
		super("5dlu, 5dlu, default, 5dlu, 200dlu, 5dlu, fill:default:grow, 5dlu", 
			  "5dlu, default, 7dlu, default, 10dlu, default, 10dlu, default, 10dlu, " +
			  "default, 18dlu, default, 10dlu, default, 10dlu, default, 5dlu");
		workspace = ws;
		moveDocFilingPathDialog = moveDocumentFilingPathDialog;
		this.selSords = selSords;
		// This must run before createContent, because setFilingPaths iterates the array.
		filingPaths = IndexFieldsHelper.getFilingPaths(workspace);
		// id 1 is the archive root
		rootElemSelected = (selSords.size() == 1) && (selSords.get(0).getId() == 1);
		// rootElemSelected and selSords are set before this call because the summary label reads
		// them.
		createContent();
	}

		
	/**
	 * The combo boxes must exist before setFilingPaths fills them, and the date fields before
	 * their shared listener can read them.
	 */
	public void createContent() {
		log.debug("called");
		createHeaders();
		createSelElemLabel();
		createSourcePathLabel();
		createSourcePathComboBox();
		createTargetPathLabel();
		createTargetPathComboBox();
		setFilingPaths();
		createFilterDatePanel();
		createMoveReferencesCheckBox();
	}
	
	
	private void createHeaders() {
		log.debug("called");
		add(new HeaderPanel(elemCountText.getString("ChoiceLabel")), cc.xyw(2, 2, 6));
		add(new HeaderPanel(commonText.getString("SelectDocumentPath")), cc.xyw(2, 6, 6));
		add(new HeaderPanel(commonText.getString("Options")), cc.xyw(2, 12, 6));		
	}
	
	
	private void createSelElemLabel() {
		log.debug("called");
		selElemLabel = new JLabel();		
		selElemLabel.addKeyListener(moveDocFilingPathDialog);
		createSelElemLabelText();		
		add(selElemLabel, cc.xyw(3, 4, 5));		
	}
	
	
	private void createSelElemLabelText() {
		log.debug("called");
		// The count comes from the workspace selection, not from selSords. For example, three
		// selected ids give the count text with 3, while one selected root gives RootSelection.
		int selElemCount = workspace.getSelectedIds().length;
		log.debug("selElemCount=" + selElemCount);
		String selElemText = ExportDialogHelper.getSelectElemText(workspace, selElemCount, false);
		String selElemLabelText = "";
		
		if (selElemCount > 1) {
			selElemLabelText = 
					StringUtils.insertParameter(ExportDialogHelper.getSelectInViewText(workspace), 
							selElemCount, selElemText);
		} else if (rootElemSelected) {
			selElemLabelText =
					StringUtils.insertParameter(ExportDialogHelper.getSelectInViewText(workspace), 
							"", commonText.getString("RootSelection"));
		} else {
			// The single name comes from the first Sord, so this branch needs a non-empty
			// selSords. Escaping with escapeHtml4 keeps characters such as < or & in a name from
			// being read as markup.
			String elemName = StringEscapeUtils.escapeHtml4(selSords.get(0).getName());
			selElemLabelText =
					StringUtils.insertParameter(ExportDialogHelper.getSelectInViewText(workspace), 
							"", elemName);
		}
		
		selElemLabel.setText(selElemLabelText);
	}
	
	
	private void createSourcePathLabel() {
		log.debug("called");
		sourcePathLabel = new JLabel();
		sourcePathLabel.setText(commonText.getString("SourcePath"));
		add(sourcePathLabel, cc.xy(3, 8));		
	}
	
	
	private void createSourcePathComboBox() {
		log.debug("called");
		sourcePathComboBox = new JComboBox<>();
		sourcePathComboBox.addKeyListener(moveDocFilingPathDialog);
		add(sourcePathComboBox, cc.xy(5, 8));
	}
	
	
	private void createTargetPathComboBox() {
		log.debug("called");
		targetPathComboBox = new JComboBox<>();
		targetPathComboBox.addKeyListener(moveDocFilingPathDialog);
		add(targetPathComboBox, cc.xy(5, 10));
	}
	
	
	private void createTargetPathLabel() {
		log.debug("called");
		targetPathLabel = new JLabel();		
		targetPathLabel.setText(commonText.getString("TargetPath"));		
		add(targetPathLabel, cc.xy(3, 10));
	}

	
	
	/**
	 * The all-paths entry goes first and only into the source list, so target index i and source
	 * index i+1 show the same path. Calling this again appends duplicates.
	 */
	public void setFilingPaths() {
		log.debug("called");		
		
		sourcePathComboBox.addItem(commonText.getString("AllPaths"));
		
		for (IdName path : filingPaths) {
			targetPathComboBox.addItem(path.getName());
			sourcePathComboBox.addItem(path.getName());
		}
	}

	
	/**
	 * The lookup is a linear search by name, and the first match wins. The all-paths entry or any
	 * name missing from filingPaths yields -1.
	 */
	public int getSourcePathId() {
		log.debug("called");
		String targetPathName = sourcePathComboBox.getSelectedItem().toString();
		
		for (int i = 0; i < filingPaths.length; i++) {
			if (filingPaths[i].getName().equals(targetPathName)) {
				return filingPaths[i].getId();
			}
		}
		
		return -1;
	}
	
	
	/**
	 * Same lookup as for the source. The dialog starts a move only when this returns an id above
	 * -1.
	 */
	public int getTargetPathId() {
		log.debug("called");
		String targetPathName = targetPathComboBox.getSelectedItem().toString();
		
		for (int i = 0; i < filingPaths.length; i++) {
			if (filingPaths[i].getName().equals(targetPathName)) {
				return filingPaths[i].getId();
			}
		}
		
		return -1;
	}
	
	
	/**
	 * The start label sits in the main grid at column 3, row 14. The start field, the until label
	 * and the end field share a nested panel spanning columns 5 to 8 of that row.
	 */
	private void createFilterDatePanel() {
		log.debug("called");
		
		EloPanel filterDatePanel = new EloPanel(
				"default, 5dlu, default, 5dlu, default", "default");
		
		startDateLabel = new JLabel();
		startDateLabel.setText(exportText.getString("XDateFrom"));
		startDateLabel.addKeyListener(moveDocFilingPathDialog);
		add(startDateLabel, cc.xy(3, 14));
		
		startDateField = new DateTextField(workspace);
		startDateField.addKeyListener(moveDocFilingPathDialog);
		// One listener instance serves both fields, so any edit in either one revalidates both.
		dateDocListener = new MoveDocPathDateDocumentListener(moveDocFilingPathDialog, this);
		startDateField.getDocument().addDocumentListener(dateDocListener);
		filterDatePanel.add(startDateField, cc.xy(1, 1));
		
		endDateLabel = new JLabel();
		endDateLabel.setText(exportText.getString("DateUntil"));
		endDateLabel.addKeyListener(moveDocFilingPathDialog);
		filterDatePanel.add(endDateLabel, cc.xy(3, 1));
		
		endDateField = new DateTextField(workspace);
		endDateField.addKeyListener(moveDocFilingPathDialog);
		endDateField.getDocument().addDocumentListener(dateDocListener);
		filterDatePanel.add(endDateField, cc.xy(5, 1));
		
		// Span 4 from column 5 reaches column 8, which includes the growing fill column.
		add(filterDatePanel, cc.xyw(5, 14, 4));
	}
	
	
	private void createMoveReferencesCheckBox() {
		log.debug("called");
		moveReferencesCheckBox = new JCheckBox();
		moveReferencesCheckBox.setText(commonText.getString("MoveReferences"));
		moveReferencesCheckBox.addKeyListener(moveDocFilingPathDialog);
		add(moveReferencesCheckBox, cc.xyw(3, 16, 5));
	}


	protected JComboBox<String> getSourcePathComboBox() {
		return sourcePathComboBox;
	}


	protected JComboBox<String> getTargetPathComboBox() {
		return targetPathComboBox;
	}


	protected DateTextField getStartDateField() {
		return startDateField;
	}


	protected DateTextField getEndDateField() {
		return endDateField;
	}
	
	
	protected JCheckBox getMoveReferCheckBox() {
		log.debug("called");
		return moveReferencesCheckBox;
	}
	
	
	/**
	 * A null argument is logged and ignored. The loop selects the first item equal to the argument's
	 * name and leaves the selection unchanged if none matches.
	 */
	protected void setSelectedSourcePath(IdName sourcePath) {
		log.debug("sourcePath=" + sourcePath);
		
		if (sourcePath == null) {
			log.debug("Illegal input for source path");
			return;
		}
		
		int elemCount = sourcePathComboBox.getItemCount();
		
		for (int i = 0; i < elemCount; i++) {
			Object currPathObject = sourcePathComboBox.getItemAt(i);
			
			if (sourcePath.getName().equals(currPathObject)) {
				sourcePathComboBox.setSelectedIndex(i);
				return;
			}
		}
	}
	
	
	/**
	 * A null argument is logged and ignored. The selection changes only on an item equal to the
	 * argument's name.
	 */
	protected void setSelectedTargetPath(IdName targetPath) {
		log.debug("targetPath=" + targetPath);
		
		if (targetPath == null) {
			log.debug("Illegal input for target path");
			return;
		}
		
		int elemCount = targetPathComboBox.getItemCount();
		
		for (int i = 0; i < elemCount; i++) {
			Object currPathObject = targetPathComboBox.getItemAt(i);
			
			if (targetPath.getName().equals(currPathObject)) {
				targetPathComboBox.setSelectedIndex(i);
				return;
			}
		}
	}

}
