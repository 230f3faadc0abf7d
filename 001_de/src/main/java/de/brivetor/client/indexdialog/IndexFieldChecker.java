/*
 * Validates the values of index-dialog fields as the user edits them, and reports problems in a
 * status line and in the tab titles. It tracks a set of blocked field ids. Each check adds its
 * field to the set on failure, sets a red status message, and removes the field again on success.
 * Document and focus events feed field names into checkFieldValue, which runs the checks in a
 * fixed order and stops at the first failure. When every check passes, updateDialogState
 * summarises the remaining blocked fields, and updateTabsName marks the affected tabs.
 */
package de.brivetor.client.indexdialog;

import byps.RemoteException;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.IndexDialogMessageHandler;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloNumberFormat;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import javafx.embed.swing.JFXPanel;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexFieldChecker implements DocumentListener, FocusListener {

	private static final Log log = LogFactory.getLog(IndexFieldChecker.class);

	private FieldManager fields;
	private Workspace workspace;
	private final ResourceBundle resources;
	private StatusInterface status;
	private final FieldCheckerDataInterface dataProvider;
	/**
	 * Ids of the fields that currently fail a check. Because it is a set, adding a field twice
	 * keeps one entry. Its size and contents drive the status summary, the tab markers and
	 * hasBlockedFields.
	 */
	private final HashSet<String> blockedFields = new HashSet<String>();
	/**
	 * When false, checkFieldValue returns at once without touching blocks, backgrounds or the
	 * status line.
	 */
	private boolean checkFieldValue = true;

	public IndexFieldChecker(Workspace workspace, FieldManager fields, StatusInterface status, FieldCheckerDataInterface dataProvider) {
		this.resources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

		this.workspace = workspace;
		this.fields = fields;
		this.status = status;
		this.dataProvider = dataProvider;
	}

	private ConnectionInfo getConnect() {
		return workspace.getConnectionInfo();
	}

	// ------------------------------------------------------------
	// block-functions
	// ------------------------------------------------------------
	public void addBlock(String fieldId) {
		log.debug("called");
		// In search mode no field is ever added, although removeBlock still removes fields.
		if (!dataProvider.getIndexDialogMode().isModeSearch()) {
			blockedFields.add(fieldId);
			log.debug("block-count=" + blockedFields.size() + ", fieldId=" + fieldId);
		}
	}

	public void removeBlock(String fieldId) {
		blockedFields.remove(fieldId);
		log.debug("block-count=" + blockedFields.size() + ", fieldId=" + fieldId);
	}

	public boolean isBlocked(String fieldId) {
		return blockedFields.contains(fieldId);
	}

	/**
	 * Besides emptying the set, this resets the additional-info panel check, but only when the
	 * connection has that right and the panel exists.
	 */
	public void clearBlocks() {
		log.debug("called");
		blockedFields.clear();
		if (workspace.getConnectionInfo().hasAdditionalInfoRight()) {
			AdditionalInfoPanel aid = dataProvider.getAdditionalInfoPanel();
			if (aid != null) {
				aid.clearAdditionalInfoCheck();
			}
		}
	}

	public void checkBlockedFields() {
		log.debug("checkBlockedFields called");
		// Iterates over a clone because checkFieldValue adds and removes entries of blockedFields
		// during the loop, and changing the live set while iterating it would throw
		// ConcurrentModificationException. Every id is rechecked, so fields that now pass drop out
		// of the set.
		Set<String> copyOfBlockedFields = (Set<String>) blockedFields.clone();
		String fieldName;
		for (Iterator<String> it = copyOfBlockedFields.iterator(); it.hasNext();) {
			fieldName = it.next();
			checkFieldValue(fieldName);
		}
		log.debug("checkBlockedFields done");
	}

	/**
	 * Splits the text into values and requires each non-empty value to match the whole pattern,
	 * since Pattern.matches anchors at both ends. For example, with the expression [0-9]+ the
	 * value 12a fails. Empty text, or a missing or empty expression, passes.
	 */
	private boolean checkRegEx(String fieldname, JTextField textField, DocMaskLine docMaskLine) {
		if (docMaskLine != null) {
			String text = textField.getText();
			String regEx = docMaskLine.getValidateExpression();

			if (text != null && text.length() > 0 && regEx != null && regEx.length() > 0) {
				String[] values = IndexDataIO.string2objKeyValues(text);
				for (String value : values) {
					if (value.length() != 0 && !Pattern.matches(regEx, value)) {
						status.setStatusAndOk(resources.getString("RegexError"), StatusInterface.Status.RED);
						log.debug("addblock regex");
						addBlock(fieldname);
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The minimum rule depends on required: a required field needs length greater than 0 and at
	 * least min, while an optional field also accepts length 0. allowEmpty bypasses the minimum in
	 * both cases. Example: required, min 3, length 0, allowEmpty false gives minOk false; because
	 * min is not 0, the ToShort message with 3 is shown.
	 */
	private boolean checkFieldLength(String fieldname, JTextField textField, int textLength, int min, int max,
			boolean allowEmpty, boolean required) {
		log.debug("fieldname=" + fieldname + ", min=" + min + ", max=" + max);
		boolean minOk;
		if (required) {
			minOk = allowEmpty || (textLength > 0 && textLength >= min);
		} else {
			minOk = allowEmpty || textLength == 0 || textLength >= min;
		}
		// A max below 1 means there is no upper bound.
		boolean maxOk = max < 1 || textLength <= max;
		if (minOk && maxOk) {
			// On success the background goes back to the normal or disabled colour, depending on
			// whether the field is editable.
			if (textField.isEditable()) {
				textField.setBackground(ELOColors.normalBackground);
			} else {
				textField.setBackground(ELOColors.disabledBackground);
			}
			removeBlock(fieldname);
			return true;
		} else {
			textField.setBackground(ELOColors.unfinishedBackground);
			// An empty required field with min 0 gets the "Required" message instead of a length
			// message.
			if (required && min == 0 && textLength == 0) {
				status.setStatusAndOk(resources.getString("Required"), StatusInterface.Status.RED);
			} else if (textLength < min) {
				status.setStatusAndOk(StringUtils.insertParameter(resources.getString("ToShort"), min),
						StatusInterface.Status.RED);
			} else if (textLength > max) {
				status.setStatusAndOk(StringUtils.insertParameter(resources.getString("ToLong"), max),
						StatusInterface.Status.RED);
			}
		}

		// Only the failure branch reaches this point, because the success branch has already
		// returned.
		log.debug("addblock min/max");
		addBlock(fieldname);
		return false;
	}

	public boolean hasBlockedFields() {
		return blockedFields.size() > 0;
	}

	public String getFirstBlockedFieldId() {
		// Call only when hasBlockedFields is true, otherwise the iterator throws
		// NoSuchElementException. HashSet order is unspecified, so which id comes first is
		// arbitrary.
		return blockedFields.iterator().next();
	}

	// ------------------------------------------------------------
	// check fields value
	// ------------------------------------------------------------
	public void checkFieldValue(String fieldname) {
		// The checks run in a fixed order, and the first one that fails returns early. That leaves
		// its red message in the status line and skips updateDialogState. Only when every check
		// applicable to this field passes is the dialog-wide summary refreshed.
		log.debug("fieldname=" + fieldname);
		if (!checkFieldValue) {
			log.debug("field value will be not checked");
			return;
		}

		IndexDialogMode dmode = dataProvider.getIndexDialogMode();
		boolean isSearch = dmode.isModeSearch();
		// Removing the block here keeps a block left over from an earlier mode from staying in
		// force.
		if (dmode.isReadOnly() || !dmode.canEditKeywording()) {
			// do not check field-value if dialog mode makes no sense!
			// (e.g. in readonly mode)
			removeBlock(fieldname);
			return;
		}
		// A null field name skips all checks but still refreshes the dialog state.
		if (fieldname != null) {
			// hidden fields should be ignored
			if (fields.isFieldDisabled(fieldname) || !fields.isFieldVisible(fieldname)) {
				removeBlock(fieldname);
				return;
			}
			if (!isSearch && workspace.getConnectionInfo().hasAdditionalInfoRight()
					&& fieldname.equals("AdditionalInfo")) {
				if (checkAdditionInfo(fieldname)) {
					// do nothing
				} else {
					return;
				}
			}
			if (fieldname.equals("Permissions") && !isSearch && workspace.getConnectionInfo().hasChangePermissionsRight()) {
				if (checkPermissions(fieldname)) {
					// do nothing
				} else {
					return;
				}
			}
			if (fieldname.equals("Formular")) {
				// Assumes the component registered as Formular is a BrowserComponent; the cast
				// throws otherwise.
				if (!checkFormular(fieldname, (BrowserComponent) fields.get("Formular"))) {
					return;
				}
			}

			DocMaskLine docMaskLine = dataProvider.getDocMaskLine(fieldname);
			// textField is null when the component is not a JTextField.
			JTextField textField = (fields.get(fieldname) instanceof JTextField) ? (JTextField) fields.get(fieldname)
					: null;
			// The mask-line check runs in search mode too; the regex and special-field checks
			// below do not.
			if (docMaskLine != null && !checkDocMaskLine(fieldname, textField, docMaskLine, isSearch, dmode.isAllowEmpty())) {
				return;
			}
			if (!isSearch && !checkRegEx(fieldname, textField, docMaskLine)) {
				return;
			}

			// check date
			if (!isSearch && textField instanceof DateTextField
					&& !checkDateField(fieldname, textField, docMaskLine, dmode.isAllowEmpty())) {
				return;
			}
			// check del date
			if (!isSearch && fieldname.equals("DelDate")) {
				if (!checkDelDate(fieldname, textField)) {
					return;
				}
				if (!checkPersonalDataDeleteAt(fieldname, textField)) {
					return;
				}
			}
			// check name
			if (!isSearch && fieldname.equals("Name")) {
				if (!checkName(fieldname, textField, dmode.isAllowEmpty())) {
					return;
				}
			}
			// check filename
			if (!isSearch && fieldname.equals("FileName")) {
				if (!checkFilename(textField)) {
					return;
				}
			}
			if (!isSearch && fieldname.equals("PersonalDataUID")) {
				// PersonalDataUID has no minimum and may be empty; only the upper limit of
				// getLnData applies.
				int maxLength = workspace.getConnectionInfo().getConst().getOBJ_KEY().getLnData();
				if (!checkFieldLength("PersonalDataUID", textField, textField.getText().length(), 0,
						maxLength, true, false)) {
					return;
				}
			}

			if (!isSearch && fieldname.equals("PersonalDataDeleteAt")) {
				if (!checkPersonalDataDeleteAt(fieldname, textField)) {
					return;
				}
			}
		}
		// Reached only when no check failed, so the summary written here refers to blocks on other
		// fields.
		updateDialogState(fieldname);
	}

	private boolean checkFormular(String fieldname, BrowserComponent browserComponent) {
		// Validity comes from the browser component's message handler, which is assumed to be an
		// IndexDialogMessageHandler.
		boolean isValid = ((IndexDialogMessageHandler) browserComponent.getMessHandler()).isValid();
		if (isValid) {
			removeBlock(fieldname);
		} else {
			addBlock(fieldname);
			status.setStatusAndOk(resources.getString("AspectFormInvalid"), StatusInterface.Status.RED);
		}
		return isValid;
	}

	public void setCheckFieldValue(boolean checkFieldValue) {
		log.debug("checkFieldValue=" + checkFieldValue);
		this.checkFieldValue = checkFieldValue;
	}

	/**
	 * Formats only non-empty text of a numeric mask type. The whole text is formatted first. With
	 * more than one value, each value is formatted on its own and the results are joined with the
	 * U+00B6 character. Any exception is printed, and the text stays unchanged.
	 */
	public void formatNumber(String fieldname) {
		String formatedText, text;
		if (fieldname != null) {
			DocMaskLine docMaskLine = dataProvider.getDocMaskLine(fieldname);
			JTextField textField = (JTextField) fields.get(fieldname);
			text = textField.getText();
			log.debug("field text=[" + text + "]");
			if (text.length() > 0 && docMaskLine != null && SordUtil.isNumber(docMaskLine.getType())) {
				try {
					boolean strict = true;
					boolean isSearch = dataProvider.getIndexDialogMode().isModeSearch();
					// For a single value this result is used as is; with several values it is
					// replaced by the joined result. An exception here stops the method before the
					// per-value loop.
					formatedText = workspace.getNumberFormat().format(text, docMaskLine.getType(), strict, isSearch);
					String[] values = IndexDataIO.string2objKeyValues(text);
					if (values.length > 1) {
						StringBuffer formatedValues = new StringBuffer();
						for (String value : values) {
							formatedText = workspace.getNumberFormat().format(value, docMaskLine.getType(), strict, isSearch);
							if (formatedValues.length() > 0) {
								formatedValues.append("\u00b6");
							}
							formatedValues.append(formatedText);
						}
						formatedText = formatedValues.toString();
					}
					log.debug("  formated text=[" + formatedText + "]");
					textField.setText(formatedText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void updateDialogState(String fieldname) {
		// With no blocks the status is cleared to normal.
		if (blockedFields.isEmpty()) {
			status.setStatusAndOk("", StatusInterface.Status.NORMAL);
		} else {
			String text;
			// One blocked field is named by its label text. AdditionalInfo and Permissions use
			// resource names instead, and a field without a label shows its raw id. With several
			// blocked fields only the count is shown, for example 3 in MultipleFieldsWrong.
			if (blockedFields.size() == 1) {
				String blockedFieldname = blockedFields.iterator().next();
				String displayName;
				switch (blockedFieldname) {
				case "AdditionalInfo":
					displayName = resources.getString("AdditionalInfo");
					break;
				case "Permissions":
					displayName = resources.getString("PermissionData");
					break;
				default:
					JLabel label = fields.getLabel(blockedFieldname);
					displayName = label != null ? label.getText() : blockedFieldname;
				}
				text = "<html><body>" + StringUtils.insertParameter(resources.getString("OneFieldWrong"), displayName)
						+ "</body></html>";
			} else {
				text = StringUtils.insertParameter(resources.getString("MultipleFieldsWrong"), blockedFields.size());
			}
			status.setStatusAndOk(text, StatusInterface.Status.YELLOW);
		}

		// The mask-usage refresh happens only when the data provider is the IndexDialog itself.
		if (dataProvider instanceof IndexDialog) {
			IndexDialog indexDialog = (IndexDialog) dataProvider;
			indexDialog.disableFieldsAccordingMaskUsage();
		}
	}

	private boolean checkAdditionInfo(String fieldname) {
		AdditionalInfoPanel aid = dataProvider.getAdditionalInfoPanel();
		if (aid != null) {
			// The field is blocked when the panel reports that the new additional info already
			// exists. A missing panel passes.
			boolean additionalInfoExists = aid.getNewAdditionalInfoCheck();
			if (additionalInfoExists) {
				addBlock(fieldname);
				status.setStatusAndOk(resources.getString("AdditionalInfoAllreadyExists"), StatusInterface.Status.RED);
				return false;
			} else {
				removeBlock(fieldname);
			}
		}
		return true;
	}

	private boolean checkPermissions(String fieldname) {
		PermissionsPanel pp = dataProvider.getPermissionsPanel();
		if (pp != null) {
			// An empty selection is allowed only when creating a new entry that had no previous
			// ACL items; in every other case at least one selected item is needed.
			boolean emptyAllowed = dataProvider.getIndexDialogMode().isModeNew()
					&& ArrayUtils.isEmpty(pp.getOldAclItems());
			if (!emptyAllowed && pp.getSelectedItems().isEmpty()) {
				addBlock(fieldname);
				status.setStatusAndOk(resources.getString("OnePermissionNeeded"), StatusInterface.Status.RED);
				return false;
			} else {
				removeBlock(fieldname);
			}
		}
		return true;
	}

	// --------------------------------------------------------------------------
	// check keyword-data
	// --------------------------------------------------------------------------
	private boolean checkDocMaskLine(String fieldname, JTextField textField, DocMaskLine docMaskLine, boolean isSearch,
			boolean allowEmpty) {
		log.debug("called");

		// The upper limit starts at the getLnData limit. For a table-organised mask a positive
		// mask max replaces that limit. A max of 0, or one above the limit, is then clamped to it.
		// Example: max 0 with a limit of 255 gives 255. A RemoteException leaves isTable false and
		// keeps the default limit.
		int min = docMaskLine.getMin();
		int max = docMaskLine.getMax();
		int maxLengthDB = this.workspace.getConnectionInfo().getConst().getOBJ_KEY().getLnData();
		boolean isTable = false;
		try {
			// data organisation 1 = table
			isTable = (this.workspace.getConnectionInfo().getListCache().getDocMask(docMaskLine.getMaskId())
					.getDataOrganisation() == 1);
			if (isTable && max > 0) {
				maxLengthDB = max;
			}
		} catch (RemoteException e1) {
			log.debug("", e1);
		}
		if (max == 0 || max > maxLengthDB) {
			max = maxLengthDB;
		}
		boolean required = docMaskLine.isRequired();
		String text = textField.getText();
		String[] values = IndexDataIO.string2objKeyValues(text);
		// Multiple values block the field and the status line names it.
		if (isTable && values.length > 1) {
			log.debug("multiple values are not allowed if using DocMaskC.DATA_ORGANISATION_TABLE");
			textField.setBackground(ELOColors.unfinishedBackground);
			addBlock(fieldname);
			// The dialog state is refreshed here directly, because returning false skips the
			// refresh in checkFieldValue and no red message is set on this path.
			updateDialogState(fieldname);
			return false;
		}

		if (isSearch) {
			// In search mode, mask lines of type 3002 skip all further checks.
			if (docMaskLine.getType() == 3002) {
				return true;
			}

			// In search mode, text containing ... is split into its parts, and each part is
			// checked as a separate value.
			if (text.contains("...")) {
				ArrayList<String> parts = StringUtils.split(text, "...");
				values = parts.toArray(new String[parts.size()]);
			}

		}

		// The pin icon is updated only when creating a new entry. Date fields compare their ISO
		// date and time with the pinned value rather than their display text.
		if (dataProvider.getIndexDialogMode().isModeNew()) {
			if (textField instanceof DateTextField) {
				text = ((DateTextField) textField).getIsoDateAndTime();
			}
			updatePinIcon(docMaskLine, text);
		}

		// For non-numeric types outside search, an empty value array is still checked with length
		// 0, so the required and min rules apply to an empty field.
		if (!isSearch && !SordUtil.isNumber(docMaskLine.getType())) {
			if (values.length == 0) {
				if (!checkFieldLength(fieldname, textField, 0, min, max, allowEmpty, required)) {
					return false;
				}
			}

			for (String value : values) {
				int textLength = value.length();
				boolean lengthOk = checkFieldLength(fieldname, textField, textLength, min, max, allowEmpty, required);
				if (!lengthOk) {
					log.debug("wrong length");
					return false;
				}
			}
		}

		// buzzword
		if (!isSearch && textField instanceof KeywordTextField) {
			log.debug("ktf");
			KeywordTextField keywordTextField = (KeywordTextField) textField;
			if (keywordTextField.getOnlyBuzzwords()) {
				boolean isDefault = !StringUtils.isEmpty(docMaskLine.getDefaultValue())
						&& docMaskLine.getDefaultValue().equals(text);
				if (log.isDebugEnabled()) {
					log.debug("onlyBuzzwords");
					log.debug("default value: " + isDefault);
					log.debug("inserted by enter : " + keywordTextField.getInsertedByEnter());
					log.debug("valid keyword : "
							+ (keywordTextField.getInsertedByEnter() || isDefault ? "-ignored-"
									: keywordTextField.isValidKeywordEntered()));
					log.debug("min : " + min);
					log.debug("length : " + textField.getText().length());
				}
				// A keyword-only field passes when the text equals the non-empty default value,
				// when it is empty and min is 0, when it was inserted by Enter, or when a valid
				// keyword was entered. Anything else is blocked with the OnlyKeywords message.
				if (!isDefault && (min != 0 || textField.getText().length() != 0) && !keywordTextField.getInsertedByEnter()
						&& !keywordTextField.isValidKeywordEntered()) {
					log.debug("keyword is not ok");
					textField.setBackground(ELOColors.unfinishedBackground);
					addBlock(fieldname);
					status.setStatusAndOk(resources.getString("OnlyKeywords"), StatusInterface.Status.RED);
					return false;
				} else {
					log.debug("keyword is ok");
					textField.setBackground(ELOColors.normalBackground);
					removeBlock(fieldname);
					status.setStatusAndOk("", StatusInterface.Status.NORMAL);
				}
			}
		}

		// zahl
		boolean numericOk = false;
		// Numeric checks run in search mode too, on every value. An empty value array is checked
		// as a single empty string.
		if (SordUtil.isNumber(docMaskLine.getType())) {
			if (values.length == 0) {
				if (!checkNumberValue(textField, fieldname, "", docMaskLine, isSearch, allowEmpty, min, max)) {
					return false;
				}
			}

			for (String value : values) {
				numericOk = checkNumberValue(textField, fieldname, value, docMaskLine, isSearch, allowEmpty, min, max);
				if (!numericOk) {
					return false;
				}
			}
		}

		return true;
	}

	private void updatePinIcon(DocMaskLine docMaskLine, String currValue) {
		// Only pinned fields change their label icon. The used-pin icon appears when the pinned
		// value equals the current value, and the inactive icon appears otherwise.
		int maskId = docMaskLine.getMaskId();
		int fieldId = docMaskLine.getId();
		boolean isPinned = PinIndexFieldHelper.isPinnedIndexField(workspace, maskId, fieldId);
		if (isPinned) {
			String idString = FieldManager.getObjKeyIdString(docMaskLine.getId());
			JLabel fieldLabel = fields.getLabel(idString);
			String pinnedValue = PinIndexFieldHelper.getPinnedIndexFieldValue(workspace, maskId, fieldId);
			if (pinnedValue != null && pinnedValue.equals(currValue)) {
				fieldLabel.setIcon(ImageCache.getImageIcon("pinUsed_16"));
			} else {
				fieldLabel.setIcon(ImageCache.getImageIcon("pinInactive_16"));
			}
		}
	}

	private boolean checkNumberValue(JTextField textField, String fieldname, String value, DocMaskLine docMaskLine,
			boolean isSearch, boolean allowEmpty, int min, int max) {
		log.debug("fieldname=[" + fieldname + "] : value=[" + value + "]");

		// Accepted characters are digits, the locale's decimal, grouping and percent signs, and
		// the workspace format's separators. The minus sign is accepted only at index 0, so -12
		// passes while 1-2 fails at index 1.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
		EloNumberFormat numberFormat = workspace.getNumberFormat();

		char eloCommaChar = numberFormat.getDecimalSeparator();
		char eloPointChar = numberFormat.getGroupingSeparator();

		char commaChar = symbols.getDecimalSeparator(); // comma = default
														// decimal
														// separator
		char pointChar = symbols.getGroupingSeparator(); // point = default
															// grouping
															// separator
		char procentChar = symbols.getPercent(); // procent = default procent
													// sign
		char minusChar = symbols.getMinusSign(); // minus = default minus sign
		char currentChar;

		for (int i = 0; i < value.length(); i++) {

			currentChar = value.charAt(i);

			// if the character is not a digit or allowed sign then the text is not ok
			if (currentChar != pointChar && currentChar != commaChar
					&& (currentChar != minusChar || (currentChar == minusChar && i != 0))
					&& currentChar != procentChar && currentChar != eloPointChar && currentChar != eloCommaChar
					&& !Character.isDigit(currentChar)) {
				textField.setBackground(ELOColors.unfinishedBackground);
				status.setStatusAndOk(resources.getString("OnlyNumbers"), StatusInterface.Status.RED);
				log.debug("addblock number");
				addBlock(fieldname);
				return false;
			}
		}

		// After the character filter, the value is converted with getIxValue, and the length
		// limits below apply to the converted string rather than to the typed text.
		String ixValue;
		log.debug("value=" + value);
		try {
			if (value.length() > 0) {
				ixValue = numberFormat.getIxValue(value, false, docMaskLine.getType());
			} else {
				ixValue = value;
			}
		} catch (ParseException exc) {
			log.warn("can't parse number value: " + value, exc);
			// A parse failure blocks the field like an invalid character does.
			textField.setBackground(ELOColors.unfinishedBackground);
			status.setStatusAndOk(resources.getString("OnlyNumbers"), StatusInterface.Status.RED);
			addBlock(fieldname);
			return false;
		}
		log.debug("ix-format=" + ixValue);

		// length
		int textLength = ixValue.length();
		boolean lengthOk = checkFieldLength(fieldname, textField, textLength, min, max, allowEmpty,
				docMaskLine.isRequired());
		log.debug("textLength=" + textLength + " lengthOk=" + lengthOk);
		if (!lengthOk) {
			log.debug("wrong length");
			return false;
		}

		return true;
	}

	private boolean checkDateField(String fieldname, JTextField textField, DocMaskLine docMaskLine, boolean allowEmpty) {
		String text = textField.getText();

		boolean isModeNew = dataProvider.getIndexDialogMode().isModeNew();
		if (docMaskLine != null && isModeNew) {
			updatePinIcon(docMaskLine, ((DateTextField) textField).getIsoDateAndTime());
		}

		boolean isMultipleInsert = dataProvider.getIndexDialogMode().isMultipleInsert();
		boolean isMultipleInsertDnD = dataProvider.getIndexDialogMode().isMultipleInsertDnD();
		// When creating several entries at once, the literal text #D# passes without further
		// checks.
		if (isModeNew && (isMultipleInsert || isMultipleInsertDnD)
				&& text.equals("#D#")) {
			textField.setBackground(ELOColors.normalBackground);
			removeBlock(fieldname);
			return true;
		}
		// Without a mask line, min and max are 0 and the field is not required, so only the year
		// check below applies.
		int minLen = docMaskLine != null ? docMaskLine.getMin() : 0;
		int maxLen = docMaskLine != null ? docMaskLine.getMax() : 0;
		boolean isRequired = docMaskLine != null ? docMaskLine.isRequired() : false;
		if (!checkFieldLength(fieldname, textField, text.length(), minLen, maxLen, allowEmpty, isRequired)) {
			return false;
		}
		// Non-empty text must have a valid year. The message is OnlyDate when the date itself is
		// invalid and WrongYear when only the year is wrong.
		if (text.length() >= 1 && !((DateTextField) textField).isValidYear()) {
			textField.setBackground(ELOColors.unfinishedBackground);
			log.debug("addblock date");
			addBlock(fieldname);
			if (!((DateTextField) textField).isValidDate()) {
				status.setStatusAndOk(resources.getString("OnlyDate"), StatusInterface.Status.RED);
			} else {
				status.setStatusAndOk(resources.getString("WrongYear"), StatusInterface.Status.RED);
			}
			return false;
		} else {
			textField.setBackground(ELOColors.normalBackground);
			removeBlock(fieldname);
			return true;
		}
	}

	private boolean checkDelDate(String fieldname, JTextField textField) {
		// Runs only when the status object is the IndexDialog. Both dates are compared as
		// eight-character yyyyMMdd strings, which sort correctly as text because they have a fixed
		// width. An empty new date counts as 00000000, so it is lower than any stored date and is
		// rejected. With no stored date, nothing is compared.
		if(status instanceof IndexDialog) {
			String prevDelDateIso = ((IndexDialog)status).getDataIO().getSord().getDelDateIso();
			if (prevDelDateIso.length() > 8)
				prevDelDateIso = prevDelDateIso.substring(0, 8);

			String newDelDateIso = ((DateTextField) textField).getIsoDate();
			if (newDelDateIso.length() == 0)
				newDelDateIso = "00000000";

			if (!prevDelDateIso.equals("")) {
				if (newDelDateIso.compareTo(prevDelDateIso) < 0) {
					textField.setBackground(ELOColors.unfinishedBackground);
					log.debug("addblock date");
					addBlock(fieldname);
					status.setStatusAndOk(resources.getString("CouldNotReduseDelDate"), StatusInterface.Status.RED);
					return false;
				} else {
					textField.setBackground(ELOColors.normalBackground);
					removeBlock(fieldname);
				}
			}
		}

		// The success path of the comparison also ends here and unblocks the field.
		textField.setBackground(ELOColors.normalBackground);
		removeBlock(fieldname);
		return true;
	}

	private boolean checkPersonalDataDeleteAt(String fieldname, JTextField textField) {
		// Both dates are read from their fixed field ids whatever fieldname is; the block goes on
		// the field passed in. The check fails only when DelDate is strictly after
		// PersonalDataDeleteAt, and a null date on either side passes.
		Date deleteAt = ((DateTextField) fields.get("PersonalDataDeleteAt")).getDate();
		Date delDate = ((DateTextField) fields.get("DelDate")).getDate();
		if (deleteAt != null && delDate != null && delDate.after(deleteAt)) {
			textField.setBackground(ELOColors.unfinishedBackground);
			addBlock(fieldname);
			status.setStatusAndOk(resources.getString("DelDateAfterPersonalDelDate"), StatusInterface.Status.RED);
			return false;
		}
		textField.setBackground(ELOColors.normalBackground);
		removeBlock(fieldname);
		return true;
	}

	private boolean checkName(String fieldname, JTextField textField, boolean allowEmpty) {
		// Length comes from the document. The minimum is 1, the field counts as required, and the
		// maximum is getLnName; allowEmpty still bypasses the minimum.
		int textLength = textField.getDocument().getLength();
		log.debug("fieldname=[" + fieldname + "] length=" + textLength + " min=1");

		int maxLength = getConnect().getConst().getSORD().getLnName();
		boolean lengthOk = checkFieldLength(fieldname, textField, textLength, 1, maxLength, allowEmpty, true);
		if (!lengthOk) {
			return false;
		}

		return true;
	}

	private boolean checkFilename(JTextField textField) {
		String text = textField.getText();
		String type = StringUtils.getExtension(text);
		log.debug("\u00c3\u201enderung am Dateinamen, Extension=[" + type + "]");
		String fileExt = dataProvider.getFileExt();
		int maxLength = this.workspace.getConnectionInfo().getConst().getOBJ_KEY().getLnData();

		if (!checkFieldLength("FileName", textField, text.length(), 0, maxLength, true, false)) {
			return false;
		}

		// An extension that differs from the data provider's file extension, including when only
		// one of them is null, gives a yellow warning and stops checkFieldValue. The field itself
		// is not blocked.
		if ((type == null && fileExt != null) || (type != null && !type.equals(fileExt))) {
			status.setStatusAndOk(resources.getString("ExtensionWarning"), StatusInterface.Status.YELLOW);
			return false;
		}

		return true;
	}

	// --------------------------------------------------------------------------
	// DocumentListener interface
	// --------------------------------------------------------------------------

	private void updateTabsName() {
		// Tab titles are changed only when the data provider is the IndexDialog.
		if (!(dataProvider instanceof IndexDialog)) {
			return;
		}
		IndexDialog indexDialog = (IndexDialog) dataProvider;

		int size = blockedFields.size();

		IndexTabsFactory tabFactory = indexDialog.getTabs();
		JTabbedPane tabPane = indexDialog.getDataTabbedPane();
		int optionIndex = tabPane.indexOfComponent(tabFactory.getIndexOptionsScroller());
		// The header of the options tab sits at index one past the number of index-field panels.
		int originalIndex = tabFactory.getIndexFieldPanelsCount() + 1;

		// DelDate sits on the options tab, which is marked with ! when DelDate is blocked.
		if (blockedFields.contains("DelDate")) {
			tabPane.setTitleAt(optionIndex, "! " + tabFactory.getTabHeader(originalIndex));
			size--;
		} else {
			tabPane.setTitleAt(optionIndex, tabFactory.getTabHeader(originalIndex));
		}

		HashSet<Integer> emptyField = new HashSet<Integer>();
		HashSet<Integer> wrongField = new HashSet<Integer>();
		for (String fieldName : blockedFields) {
			// Positions are 1-based tabs, hence the minus one. A blocked empty field marks its tab
			// with a red *, and a blocked non-empty field marks it with a red !. When a tab has
			// both, * wins. Only tabs before the options tab are updated.
			FieldManager.FieldPosition pos = indexDialog.getFieldManager().getPosition(fieldName);
			if (pos != null) {
				if (fields.getValue(fieldName).isEmpty()) {
					emptyField.add(pos.tab - 1);
				} else {
					wrongField.add(pos.tab - 1);
				}
			}
		}

		for (int i = 0; i < optionIndex; i++) {
			if (emptyField.contains(i)) {
				tabPane.setTitleAt(i, "<html><font color=\"red\">*</font> " + tabFactory.getTabHeader(i) + "</html>");
			} else if (wrongField.contains(i)) {
				tabPane.setTitleAt(i, "<html><font color=\"red\">!</font> " + tabFactory.getTabHeader(i) + "</html>");
			} else {
				tabPane.setTitleAt(i, tabFactory.getTabHeader(i));
			}
		}
	}

	/**
	 * Returns true when every blocked field other than DelDate has an empty value, and false as
	 * soon as one of them holds text.
	 */
	public boolean isBlocksEmpty() {
		log.debug("called");
		Set<String> copyOfBlockedFields = (Set<String>) blockedFields.clone();
		String fieldName;
		for (Iterator<String> it = copyOfBlockedFields.iterator(); it.hasNext();) {
			fieldName = it.next();
			if (!fieldName.equals("DelDate")) {
				if (!fields.getValue(fieldName).isEmpty())
					return false;
			}
		}
		return true;
	}

	private boolean isDiacriticalmark(String lastChar) {
		String[] apostrophs = { "`", "\u00c2\u00b4", "^", "\u00cb\u2021", "\u00cb\u2021" };
		return Arrays.asList(apostrophs).contains(lastChar);
	}

	private String getLastChar(DocumentEvent e, String content) {
		// Takes the character at the event offset from the field's value. For a removal this is
		// the character after the removed range. The result is empty when the offset is at or past
		// the end.
		String lastChar = "";
		int beginIndex = e.getOffset();
		int endIndex = beginIndex + 1;
		if (beginIndex < endIndex && endIndex <= content.length()) {
			lastChar = content.substring(e.getOffset(), e.getOffset() + 1);
		}
		return lastChar;
	}

	/**
	 * This method is called by Swing when a text component's contents change.
	 * <br>
	 * 
	 * @param e
	 *            a DocumentEvent instance which defines the change
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		log.debug("called");
		// Only documents registered with the field manager are handled.
		if (e != null && fields.getDocumentField(e.getDocument()) != null) {
			final String fieldname = fields.getDocumentField(e.getDocument());
			final boolean isLinuxOrMac = EloLookAndFeel.isLinux() || EloLookAndFeel.isMacOSX();
			final String content = fields.getValue(fieldname);

			// check of flag must be done here because changedUpdate is called
			// before focusLost

			if (fields.get(fieldname) instanceof KeywordTextField) {
				((KeywordTextField) fields.get(fieldname)).setInsertedByEnter(false);
			}

			// The check runs later on the event thread, after this event has been processed. The
			// content is captured now, so the diacritical-mark test sees the value as it was at
			// event time.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// On Linux and Mac, a dead-key mark typed alone does not trigger a check,
					// because the composed character has not been entered yet.
					if (isDiacriticalmark(getLastChar(e, content)) && isLinuxOrMac) {
						// do not check on a normal press on a
						// diacritical-character-button on mac or linux
					} else {
						checkFieldValue(fieldname);
						updateTabsName();
					}
				}
			});
		}
	}

	/**
	 * This method is called by Swing when text is inserted. <br>
	 * 
	 * @param e
	 *            a DocumentEvent instance which defines the change
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}

	/**
	 * This method is called by Swing when text is removed. <br>
	 * 
	 * @param e
	 *            a DocumentEvent instance which defines the change
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}

	@Override
	public void focusGained(FocusEvent fe) {
		// Gaining focus checks text fields at once, and checks the form for browser or JavaFX
		// components, so an empty required field is flagged before the user types.
		log.debug(fe.getSource());

		IndexDialogMode indexDialogMode = dataProvider.getIndexDialogMode();
		if (!indexDialogMode.canEditKeywording() || indexDialogMode.isReadOnly()) {
			return;
		}

		Object source = fe.getSource();
		if (source instanceof JTextField) {
			JTextField tf = (JTextField) source;
			String fieldname = fields.getDocumentField(tf.getDocument());
			checkFieldValue(fieldname);
		} else if (source instanceof BrowserComponent || source instanceof JFXPanel) {
			checkFieldValue("Formular");
		}
	}

	@Override
	public void focusLost(FocusEvent fe) {
		log.debug("called");

		IndexDialogMode indexDialogMode = dataProvider.getIndexDialogMode();
		if (!indexDialogMode.canEditKeywording() || indexDialogMode.isReadOnly()) {
			return;
		}

		Object source = fe.getSource();

		// A keyword field is checked only when its value was not inserted by Enter. Every text
		// field, keyword fields included, is then number-formatted.
		if (source instanceof KeywordTextField) {
			KeywordTextField kwt = (KeywordTextField) source;
			if (!kwt.getInsertedByEnter()) {
				String fieldname = fields.getDocumentField(kwt.getDocument());
				checkFieldValue(fieldname);
			}
		}
		if (source instanceof JTextField) {
			JTextField tf = (JTextField) source;
			String fieldname = fields.getDocumentField(tf.getDocument());
			formatNumber(fieldname);
		}
	}
}
