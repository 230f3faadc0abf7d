/*
 * Provides an optional date filter panel for the export dialog. A check box turns the filter on
 * and shows or hides the input panel through an expander, and two grouped radio buttons choose
 * between a document-date range and an insert-date range, each with a begin and an end
 * DateTextField. Any change to the check box, the radio buttons or a field's text re-checks the
 * fields, which sets their enabled state and background colour and adds or removes blocks in the
 * dialog's status checker. Each block is keyed by a field label and a reason id. Each field's
 * document carries "parent" and "name" properties, so one shared document listener can find the
 * field and build its resource key.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterDatePanel extends EloPanel implements ItemListener, DocumentListener {

	private static final long serialVersionUID = 2823502019978904387L;

	private static final Log log = LogFactory.getLog(FilterDatePanel.class);

	private final ResourceBundle exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
	private final ResourceBundle indexText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private ExportDialog exportDialog;

	private JLabel docDateToLabel;
	private JLabel insertDateToLabel;

	private ButtonGroup buttonGroup = new ButtonGroup();

	private ExpandablePanel expander;
	private JCheckBox activateDateFilterCheckBox;
	private EloPanel filterInputPanel;
	private JRadioButton filterDocDateRadioButton;
	private JRadioButton filterInsertDateRadioButton;
	private DateTextField filterDocumentDateBegin;
	private DateTextField filterDocumentDateEnd;
	private DateTextField filterInsertDateBegin;
	private DateTextField filterInsertDateEnd;

    private CellConstraints cc = new CellConstraints();

	public FilterDatePanel(Workspace workspace, ExportDialog exportDialog) {
		// Uses five columns and four rows: the expander goes at (2,2), the check box at (3,2), and
		// the input panel at row 4 spanning columns 2 to 4.
		super("4dlu, default, default, 15dlu:grow, 2dlu", "4dlu, default, 2dlu, default");

		this.exportDialog = exportDialog;
		this.workspace    = workspace;

		this.createComponents();
	}

	private void createComponents() {
		log.debug("called");

		// The order matters: createExpander takes both the input panel and the check box, and the
		// later steps add into filterInputPanel. updateDateFields runs last because it touches
		// every control.
		this.createFilterInputPanel();
		this.createActivateDateFilterCheckBox();
		this.createExpander();
		this.createLabels();
		this.createDocDateRadioButton();
		this.createInsertDateRadioButton();
		this.createDocDateInputs();
		this.createInsertDateInputs();

		updateDateFields();
	}

	private void createFilterInputPanel() {
		log.debug("called");

		// Within this panel the radio buttons are in column 2, the begin fields in column 4, the
		// "until" labels in column 6 and the end fields in column 8, on rows 1 and 3.
		filterInputPanel = new EloPanel("20dlu, default, 5dlu, default, 10dlu, default, 10dlu, default",
				"default, 2dlu, default, 4dlu");
		filterInputPanel.addKeyListener(exportDialog);

		add(filterInputPanel, cc.xyw(2, 4, 3));
	}

	private void createExpander() {
		log.debug("called");

		expander = new ExpandablePanel(
				activateDateFilterCheckBox,
				filterInputPanel,
				exportDialog,
				false);

		add(expander, cc.xy(2, 2));
	}

	private void createActivateDateFilterCheckBox() {
		log.debug("called");

		activateDateFilterCheckBox = new JCheckBox(exportText.getString("FilterDate"));
		activateDateFilterCheckBox.addKeyListener(exportDialog);
		activateDateFilterCheckBox.addItemListener(this);

		add(activateDateFilterCheckBox, cc.xy(3, 2));
	}

	private void createLabels() {
		log.debug("called");

		docDateToLabel = new JLabel(exportText.getString("DateUntil"));
		docDateToLabel.addKeyListener(exportDialog);
		filterInputPanel.add(docDateToLabel, cc.xy(6, 1));

		insertDateToLabel = new JLabel(exportText.getString("DateUntil"));
		insertDateToLabel.addKeyListener(exportDialog);
		filterInputPanel.add(insertDateToLabel, cc.xy(6, 3));
	}

	private void createDocDateRadioButton() {
		log.debug("called");

		filterDocDateRadioButton = new JRadioButton();
		filterDocDateRadioButton.setText(exportText.getString("XDateFrom"));
		filterDocDateRadioButton.addKeyListener(exportDialog);
		filterDocDateRadioButton.addItemListener(this);
		// The button group makes the two radio buttons exclusive; with neither selected,
		// updateDateFields falls into its else branch and enables the document-date fields.
		buttonGroup.add(filterDocDateRadioButton);

		filterInputPanel.add(filterDocDateRadioButton, cc.xy(2, 1));
	}

	private void createInsertDateRadioButton() {
		log.debug("called");

		filterInsertDateRadioButton = new JRadioButton();
		filterInsertDateRadioButton.setText(exportText.getString("IDateFrom"));
		filterInsertDateRadioButton.addKeyListener(exportDialog);
		filterInsertDateRadioButton.addItemListener(this);
		buttonGroup.add(filterInsertDateRadioButton);

		filterInputPanel.add(filterInsertDateRadioButton, cc.xy(2, 3));
	}

	private void createDocDateInputs() {
		log.debug("called");

		filterDocumentDateBegin = new DateTextField(workspace);
		filterDocumentDateBegin.addKeyListener(exportDialog);
		filterDocumentDateBegin.addFocusListener(exportDialog.getStatusChecker());
		// "parent" lets changedUpdate get back to this field from its document, and "name" becomes
		// both the block id and the resource key, here "DateField.DocBegin".
		filterDocumentDateBegin.getDocument().putProperty("parent", filterDocumentDateBegin);
		filterDocumentDateBegin.getDocument().putProperty("name", "DocBegin");
		filterDocumentDateBegin.getDocument().addDocumentListener(this);
		filterInputPanel.add(filterDocumentDateBegin, cc.xy(4, 1));

		filterDocumentDateEnd = new DateTextField(workspace);
		filterDocumentDateEnd.addKeyListener(exportDialog);
		filterDocumentDateEnd.addFocusListener(exportDialog.getStatusChecker());
		filterDocumentDateEnd.getDocument().putProperty("parent", filterDocumentDateEnd);
		filterDocumentDateEnd.getDocument().putProperty("name", "DocEnd");
		filterDocumentDateEnd.getDocument().addDocumentListener(this);
		filterInputPanel.add(filterDocumentDateEnd, cc.xy(8, 1));
	}

	private void createInsertDateInputs() {
		log.debug("called");

		filterInsertDateBegin = new DateTextField(workspace);
		filterInsertDateBegin.addKeyListener(exportDialog);
		filterInsertDateBegin.addFocusListener(exportDialog.getStatusChecker());
		filterInsertDateBegin.getDocument().putProperty("parent", filterInsertDateBegin);
		filterInsertDateBegin.getDocument().putProperty("name", "InsertBegin");
		filterInsertDateBegin.getDocument().addDocumentListener(this);
		filterInputPanel.add(filterInsertDateBegin, cc.xy(4, 3));

		filterInsertDateEnd = new DateTextField(workspace);
		filterInsertDateEnd.addKeyListener(exportDialog);
		filterInsertDateEnd.addFocusListener(exportDialog.getStatusChecker());
		filterInsertDateEnd.getDocument().putProperty("parent", filterInsertDateEnd);
		filterInsertDateEnd.getDocument().putProperty("name", "InsertEnd");
		filterInsertDateEnd.getDocument().addDocumentListener(this);
		filterInputPanel.add(filterInsertDateEnd, cc.xy(8, 3));
	}

	protected JCheckBox getFilterDateCheckBox() {
		return activateDateFilterCheckBox;
	}

	protected JRadioButton getFilterDocDateRadioButton() {
		log.debug("called");

		return filterDocDateRadioButton;
	}

	protected JRadioButton getFilterInsertDateRadioButton() {
		log.debug("called");

		return filterInsertDateRadioButton;
	}

	protected DateTextField getFilterDocDateBegin() {
		log.debug("called");

		return filterDocumentDateBegin;
	}

	protected DateTextField getFilterDocDateEnd() {
		log.debug("called");

		return filterDocumentDateEnd;
	}

	protected DateTextField getFilterInsertDateBegin() {
		log.debug("called");

		return filterInsertDateBegin;
	}

	protected DateTextField getFilterInsertDateEnd() {
		log.debug("called");

		return filterInsertDateEnd;
	}

	/*
	 * This is all about which of the date records are enabled
	 * and which not. And the range constraints shall also be verified.
	 */
	private void updateDateFields() {
		log.debug("called");

		// With the filter on, the insert-date fields are enabled only when their radio button is
		// selected; in every other case, including no selection, the document-date fields are
		// enabled instead.
		boolean filterIsActive = activateDateFilterCheckBox.isSelected();

		filterDocDateRadioButton.setEnabled(filterIsActive);
		filterInsertDateRadioButton.setEnabled(filterIsActive);

		if (filterIsActive) {
			if (filterInsertDateRadioButton.isSelected()) {
				setFilterInsertDateEnabled(true);
				setFilterDocDateEnabled(false);
			} else {
				setFilterInsertDateEnabled(false);
				setFilterDocDateEnabled(true);
			}
		} else {
			setFilterInsertDateEnabled(false);
			setFilterDocDateEnabled(false);
		}
	}

	private void setFilterDocDateEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		// Each field is checked right after its own enabled state changes, and checking begin
		// reads end's old enabled state. The range check is run again when end is checked, so
		// end's new state decides the final range result.
		filterDocumentDateBegin.setEnabled(enabled);
		checkDateField(filterDocumentDateBegin);

		filterDocumentDateEnd.setEnabled(enabled);
		checkDateField(filterDocumentDateEnd);
	}

	private void setFilterInsertDateEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		filterInsertDateBegin.setEnabled(enabled);
		checkDateField(filterInsertDateBegin);

		filterInsertDateEnd.setEnabled(enabled);
		checkDateField(filterInsertDateEnd);
	}

	private boolean isDateInputValid(DateTextField field) {
		log.debug("called");
		// Empty text counts as valid, so only non-empty text must be a valid date.
		return field.getText().length() == 0 || field.isValidDate();
	}

	private boolean checkDateRangeValid(DateTextField begin, DateTextField end) {
		log.debug("called");

		final String beginDate = begin.getIsoDateAndTime();
		final String endDate = end.getIsoDateAndTime();
		// The range passes when end is disabled, when either date is empty, or when end's string
		// sorts at or after begin's. Equal strings give compareTo 0 and pass.
		final boolean isValid =
				!end.isEnabled()
				|| StringUtils.isEmpty(beginDate)
				|| StringUtils.isEmpty(endDate)
				|| endDate.compareTo(beginDate) >= 0;

        // One range block exists per pair, keyed by the end field's label and "WrongEndDate", and
        // it is added or removed on every check.
        final String fieldId = (String) end.getDocument().getProperty("name");
        final String fieldName = "DateField." + fieldId;

        if(!isValid) {
        	exportDialog.getStatusChecker().addBlock(
                    exportText.getString(fieldName),
                    "WrongEndDate",
                    indexText.getString("WrongEndDate"));

    		end.setBackground(ELOColors.unfinishedBackground);
        }
        else {
        	exportDialog.getStatusChecker().removeBlock(
                    exportText.getString(fieldName),
                    "WrongEndDate");

        	// A valid range resets end to the normal colour only if end holds a valid date;
        	// otherwise end keeps the unfinished colour set by checkDateField.
        	if(end.isEnabled()) {
		        if(end.isValidDate()) {
		    		end.setBackground(ELOColors.normalBackground);
		        }
        	} else {
	    		end.setBackground(ELOColors.disabledBackground);
        	}
        }

		return isValid;
	}

	private void checkDateField(DateTextField field) {
		log.debug("called");

        final String fieldId = (String) field.getDocument().getProperty("name");
        final String fieldName = "DateField." + fieldId;
        // A field counts as enabled only when the filter check box is selected as well.
        final boolean isEnabled = this.activateDateFilterCheckBox.isSelected() && field.isEnabled();

        // An invalid date adds a block under the field's own name as id; a valid or empty date
        // removes that block and then checks the range of the field's pair.
        if(isEnabled && !isDateInputValid(field)) {
    		field.setBackground(ELOColors.unfinishedBackground);
        	exportDialog.getStatusChecker().addBlock(
                    exportText.getString(fieldName),
                    fieldId,
                    indexText.getString("OnlyDate"));
        }
        else {
        	exportDialog.getStatusChecker().removeBlock(
                    exportText.getString(fieldName),
                    fieldId);

        	boolean rangeValid = true;

        	// Identity comparison with the getters selects which begin/end pair to check.
        	if(field == getFilterDocDateBegin() || field == getFilterDocDateEnd()) {
        		rangeValid = checkDateRangeValid(getFilterDocDateBegin(), getFilterDocDateEnd());
        	} else if(field == getFilterInsertDateBegin() || field == getFilterInsertDateEnd()) {
        		rangeValid = checkDateRangeValid(getFilterInsertDateBegin(), getFilterInsertDateEnd());
        	}

        	// When the range is invalid the colour is left as it is, because checkDateRangeValid
        	// has already marked the end field.
        	if (!field.isEnabled()) {
        		field.setBackground(ELOColors.disabledBackground);
        	} else if (rangeValid) {
	    		field.setBackground(ELOColors.normalBackground);
            }
        }
	}

	// from interface "ItemListener"
	@Override
	public void itemStateChanged(ItemEvent e) {
		log.debug("called");

		if (e.getSource() == activateDateFilterCheckBox) {
			// The expander content follows the check box, so turning the filter off also hides its
			// inputs.
			expander.setContentVisible(activateDateFilterCheckBox.isSelected());
		}

		updateDateFields();

		if (exportDialog != null)
			exportDialog.stateChanged(new ChangeEvent(e.getSource()));
	}

	// from interface "DocumentListener"
	@Override
	public void changedUpdate(DocumentEvent e) {
		log.debug("called");

		// Documents without a DateTextField as "parent" are ignored.
		final Object parent = e.getDocument().getProperty("parent");

		if (parent != null && (parent instanceof DateTextField)) {
			checkDateField((DateTextField) parent);

			if (exportDialog != null)
				exportDialog.stateChanged(new ChangeEvent(parent));
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		log.debug("called");

		// Typing and deleting both lead to the same re-check through changedUpdate.
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		log.debug("called");

		changedUpdate(e);
	}
}
