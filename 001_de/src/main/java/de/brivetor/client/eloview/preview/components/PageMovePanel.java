package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel fuer die Auswahl, wohin die Seiten verschoben werden sollen.
 *
 */
public class PageMovePanel extends EloPanel {
	
	private static final long serialVersionUID = -6102505556458943270L;

	private static Log log = LogFactory.getLog(PageMovePanel.class);
	
	private final ResourceBundle imagePreviewText = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	// Verweis auf den Workspace
	private Workspace workspace;
	
	// Dialog, in dem dieses Panel steckt
	private PageMoveDialog pageMoveDialog;
	
	// Label, das beschreibt, wass gemacht werden soll
	private JLabel textLabel;
	
	// ComboBox, ueber die ausgewaehlt wird, wo die Seiten hin verschoben 
	// werden sollen
	private JComboBox<String> insertPagesComboBox;
	
	// Seitennummer, hinter die die Seiten verschoben werden sollen
	private IntegerSpinner appendPageNoSpinner;
	
	// Label mit der Auswahl der auf verschiebenden Seiten
	private JLabel selectedLabel;
	private JLabel selectedPagesLabel;

	// Label in der Zeile fuer das Verschieben
	private JLabel movePageLabel;
	
	// Anzahl der Seiten im Dokument
	private int docPagesCount = 0;
	
	private CellConstraints cc = new CellConstraints();


	/**
	 * Combo box indices; the order of addItem calls in createInsertPagesComboBox must match these
	 * values, and the saved option is restored by index.
	 */
	public static final int MOVE_AFTER_PAGE_POS = 0;
	public static final int MOVE_BEFORE_PAGE_POS = 1;
	public static final int MOVE_START_POS = 2;
	public static final int MOVE_END_POS = 3;

	
	/**
	 * The dialog is registered as key listener on every child, so it must be non-null before
	 * initComponents runs.
	 */
	public PageMovePanel(Workspace workspace, PageMoveDialog pageMoveDialog) {
		super("5dlu, pref, 5dlu, max(80dlu;pref), 5dlu, max(50dlu;pref), 0dlu:grow,5dlu",
				"6dlu, pref, 7dlu, pref, 7dlu, pref, 5dlu:grow");
		
		this.workspace = workspace;
		this.pageMoveDialog = pageMoveDialog;
		initComponents();
	}

	/**
	 * Erstellt und initialisiert die Komponenten auf dem Panel.
	 */
	private void initComponents() {
		log.debug("called");
		
		// Zeile 2: Text 
		textLabel = new JLabel();
		textLabel.addKeyListener(pageMoveDialog);
		add(textLabel, cc.xyw(2, 2, 6));
		
		// Zeile 4: ausgewaehlte Elemente 
		selectedLabel = new JLabel();
		selectedLabel.addKeyListener(pageMoveDialog);
		add(selectedLabel, cc.xy(2, 4));
		
		selectedPagesLabel = new JLabel();
		selectedPagesLabel.addKeyListener(pageMoveDialog);
		add(selectedPagesLabel, cc.xy(4, 4));
		
		// Zeile 6: Einfuegedaten 
		movePageLabel = new JLabel(imagePreviewText.getString("movePageInsert"));
		movePageLabel.addKeyListener(pageMoveDialog);
		add(movePageLabel, cc.xy(2, 6));
		
		createInsertPagesComboBox();
		
		// Starts with range 1..1; the real maximum is only set once update() supplies the page
		// count.
		appendPageNoSpinner = new IntegerSpinner(1, 1, 1);
		appendPageNoSpinner.addDocumentListener(createDocumentListener());
		appendPageNoSpinner.addKeyListener(pageMoveDialog);
		// Runs the first time after the spinner exists; the call made from the combo box listener
		// during setSelectedIndex is skipped because the spinner is still null then.
		updatePageNoSpinner();
		
		add(appendPageNoSpinner, cc.xy(6, 6));
	}
	
	/**
	 * Erstellt den Listener fuer das Spinnerfeld
	 */
	private DocumentListener createDocumentListener() {
		log.debug("called");
		
		return new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent de) {
				changedUpdate(de);
			}
			@Override
			public void insertUpdate(DocumentEvent de) {
				changedUpdate(de);
			}
			@Override
			public void changedUpdate(DocumentEvent de) {
				
				// Ueberpruefen, ob die Eingabe des Benutzers im Feld gueltig ist.
				String appendPageNoString = appendPageNoSpinner.getCurrentValue();
				
				int appendPageNo = 0;
				try {
					appendPageNo = Integer.valueOf(appendPageNoString);
					
					// docPagesCount is 0 until update() runs, so every input is rejected before
					// that.
					if (appendPageNo < 1 || appendPageNo > docPagesCount) {

						// untere oder obere Grenze ueberschritten => Status mitteilen und Okay-Button deaktivieren
						String dlgState = StringUtils.insertParameter(indexDlgText.getString("InputBetween"),
								1,docPagesCount);
						// Any out-of-range or non-numeric value disables the OK button; only a
						// value in 1..docPagesCount enables it again.
						pageMoveDialog.setStatusAndOk(dlgState, StatusInterface.Status.RED);
						pageMoveDialog.getButtonThree().setEnabled(false);
						return;
					}
					
				} catch (NumberFormatException exc) { 

					// keine Zahl eingegeben => Status mitteilen und Okay-Button deaktivieren
					pageMoveDialog.setStatusAndOk(indexDlgText.getString("OnlyInteger"), StatusInterface.Status.RED);
					pageMoveDialog.getButtonThree().setEnabled(false);
					return;
					
				}
				
				// es ist alles gut => Status loeschen, Okay-Button aktivieren
				pageMoveDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
				pageMoveDialog.getButtonThree().setEnabled(true);
			}
		};
	}
	
	
	/**
	 * Erstellt die Combobox fuer die Auswahl, wohin die Seiten verschoben werden sollen
	 */
	private void createInsertPagesComboBox() {
		log.debug("called");
		
		insertPagesComboBox = new JComboBox<String>();
		insertPagesComboBox.addKeyListener(pageMoveDialog);
		insertPagesComboBox.addItem(imagePreviewText.getString("movePageInsertPost"));
		insertPagesComboBox.addItem(imagePreviewText.getString("movePageInsertPre"));
		insertPagesComboBox.addItem(imagePreviewText.getString("movePagesAtStart"));
		insertPagesComboBox.addItem(imagePreviewText.getString("movePagesAtEnd"));
		insertPagesComboBox.addItemListener(createItemListener());
		
		// letzte Einstellung einlesen und setzen
		int lastMovePageOption = workspace.getConnectionInfo().getOptions().getInteger(
				"EloJ.I.LastSelectedMovePageOption");
		log.debug("lastMovePageOption=" + lastMovePageOption);
		insertPagesComboBox.setSelectedIndex(lastMovePageOption);
		
		add(insertPagesComboBox, cc.xy(4, 6));
	}

	/**
	 * Listener fuer das Comboboxfeld
	 */
	private ItemListener createItemListener() {
		log.debug("called");
		
		return new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updatePageNoSpinner();
			}
		};
	}

	/**
	 * Blockiert oder Aktiviere Page-Spinner je nach Einstellung in Combobox
	 */
	private void updatePageNoSpinner() {
		log.debug("called");
		
		// Guards the call triggered while the combo box is built, before the spinner is created.
		if (appendPageNoSpinner == null)
			return;
		
		int selIndex = insertPagesComboBox.getSelectedIndex();
		if (selIndex == MOVE_BEFORE_PAGE_POS || selIndex == MOVE_AFTER_PAGE_POS) {
			appendPageNoSpinner.setComponentsEnabled(true);
		} else {
			// Start and end options fix the spinner value and lock it, so the validating listener
			// still sees a legal page.
			if (selIndex == MOVE_START_POS) {
				appendPageNoSpinner.setValue(1);
			} else if (selIndex == MOVE_END_POS) {
				// With docPagesCount 0 this sets the spinner to 0, which the document listener
				// reports as out of range.
				appendPageNoSpinner.setValue(docPagesCount);
			}
			
			appendPageNoSpinner.setComponentsEnabled(false);
		}
	}
	
	/**
	 * Update-Methode fuer die Anzeige der gewaehlten Seiten
	 * 
	 * @param pages  Anzahl der Seiten im Dokument
	 * @param multiSelect ausgewaehlte Seiten
	 */
	public void update(int pages, MultiSelect multiSelect) {
		log.debug("pages=" + pages);
		
		docPagesCount = pages;
		
		String textRessource = multiSelect.isSingleselect()
				? "movePageTextOnePage"
				: "movePageTextMultiplePages";
		
		textLabel.setText(imagePreviewText.getString(textRessource));
		
		
		String selectedRessource = multiSelect.isSingleselect()
				? "movePageSelectedPage"
				: "movePageSelectedPages";
		
		selectedLabel.setText(imagePreviewText.getString(selectedRessource));
		
		StringBuffer selectedPages = new StringBuffer();
		Iterator<Integer> pageIterator = multiSelect.iterator();
		while (pageIterator.hasNext()) {
			if (selectedPages.length() > 0) {
				selectedPages.append(", ");
			}
			selectedPages.append(pageIterator.next());
		}
		selectedPagesLabel.setText("<html><b>" + selectedPages.toString() + "</b></html>");
		
		// Maximum first, then updatePageNoSpinner, so the end option is set to the new last page
		// within the new range.
		appendPageNoSpinner.setMax(pages);
		updatePageNoSpinner();
	}
	
	/**
	 * Rechnet aus, nach welcher Seite die Seiten eingefuegt werden sollen
	 * @return die Seitennummer, hinter die verschoben werden soll 
	 */
	public int getAppendAfterPage() {
		log.debug("called");
		
		/* Comboboxfelder:
		 * ->Einfuegen nach Seite XX
		 * ->Einfuegen vor Seite XX
		 * ->Seiten am Anfang des Dokuments
		 * ->Seiten am Ende des Dokuments"
		 */
		int selInsertOpion = insertPagesComboBox.getSelectedIndex();
		if (selInsertOpion == MOVE_START_POS) {
			return 0;
			
		} else if (selInsertOpion == MOVE_END_POS) {
			return docPagesCount;
		}
		
		// Before page N equals after page N-1; before page 1 gives 0.
		int selIndex = (selInsertOpion == MOVE_BEFORE_PAGE_POS) ? 1 : 0;
		return appendPageNoSpinner.getValue() - selIndex;
	}

	protected JLabel getSelectedPagesLabel() {
		return selectedPagesLabel;
	}

	protected JComboBox<String> getInsertPagesComboBox() {
		return insertPagesComboBox;
	}

	protected IntegerSpinner getAppendPageNoSpinner() {
		return appendPageNoSpinner;
	}

}
