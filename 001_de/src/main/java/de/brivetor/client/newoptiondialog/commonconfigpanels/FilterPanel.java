/*
 * Builds a filter row of a prompt text field and a reset button, placed in the same cells by both
 * constructors. Typing enables the button only while the field holds text, and the reset button
 * clears the field again. Only the dialog-aware constructor adds the key and focus listeners, so
 * the no-argument form never reads the dialog.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterPanel extends EloPanel {

	private static final long serialVersionUID = -8070724505230798158L;
	
	private static final Log log = LogFactory.getLog(FilterPanel.class);
	
	// resource bundles
	private final ResourceBundle userSelText = ResourceBundle
			.getBundle("de.brivetor.client.translate.UserSelectionPanel");
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	
	/**
	 * Stays null with the no-argument constructor; only the listeners added by the other
	 * constructor read it.
	 */
	private NewOptionsDialog optionsDialog;
	private SelectedTextField filterTextField;
	private JButton filterButton;
	private CellConstraints cc = new CellConstraints();
	
	public FilterPanel(NewOptionsDialog optionsDialog) {
		// Five columns: the field fills growing column 2 and the button sits in column 4; row 2 is
		// the content row between 5dlu gaps.
		super("0dlu, fill:default:grow, 0dlu, default:grow, 0dlu", "5dlu, fill:default, 5dlu");
		
		this.optionsDialog = optionsDialog;
		createComponents();
		// Listeners are attached after createComponents, since the field exists only once it has
		// run.
		filterTextField.addKeyListener(createFilterTextFieldKeyListener());
		filterTextField.addFocusListener(createFilterTextFieldFocusListener());
	}
	
	/**
	 * This constructor does not need any input values.
	 */
	public FilterPanel() {
		// The growing first and third rows centre row 2 vertically, and the outer 5dlu columns
		// give side margins.
		super("5dlu, fill:default:grow, 2dlu, default, 5dlu", "0dlu:grow, default, 0dlu:grow");
		
		createComponents();
	}
	
	
	private void createComponents() {
		log.debug("called");
		
		createFilterTextField();
		createResetButton();
	}
	
	private void createFilterTextField() {
		log.debug("called");
		
		filterTextField = new SelectedTextField();
		filterTextField.setPromptText(commonText.getString("Filter"));
		add(filterTextField, cc.xy(2, 2));
	}
	
	private FocusListener createFilterTextFieldFocusListener() {
		log.debug("called");
		
		return new FocusListener() {
			
			@Override
			public void focusGained(FocusEvent e) {
				// With no default button, Enter in the field does not trigger OK; focusLost puts
				// OK back as the default.
				optionsDialog.getRootPane().setDefaultButton(null);
			}

			@Override
			public void focusLost(FocusEvent e) {
				optionsDialog.getRootPane().setDefaultButton(optionsDialog.getButtonOk());
			}
		};
	}
	
	private void createResetButton() {
		log.debug("called");
		
		filterButton = new JButton(ImageCache.getImageIcon("restoreDefaults"));
		filterButton.setToolTipText(userSelText.getString("deleteFilter"));
		// Starts disabled because the field starts empty.
		filterButton.setEnabled(false);
		filterButton.addActionListener(createResetActionListener());
		add(filterButton, cc.xy(4, 2));
	}
	
	private KeyListener createFilterTextFieldKeyListener() {
		log.debug("called");
		
		return new KeyListener() {

			@Override
			public void keyPressed(KeyEvent ke) {
				// if up or down was pressed dispatch the event to the list
				if (ke.getKeyCode() == KeyEvent.VK_UP || ke.getKeyCode() == KeyEvent.VK_DOWN) {
					// Focus moves to the list first so later keystrokes go there, and the current
					// arrow event is replayed on the list.
					optionsDialog.getBaseOptionsList().requestFocusInWindow();
					optionsDialog.getBaseOptionsList().dispatchEvent(ke);
				}
			}

			@Override
			public void keyReleased(KeyEvent ke) {
				// Checked on release, when the edit is already in the field; deleting the last
				// character leaves empty text and disables the button.
				filterButton.setEnabled(!filterTextField.getText().isEmpty());
			}

			@Override
			public void keyTyped(KeyEvent ke) {
			}
		};
	}
	
	private ActionListener createResetActionListener() {
		log.debug("called");
		
		return new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				resetFilter();
			}
		};
	}
	
	/********************************************************************************************/
	/************************************** public methods **************************************/
	/********************************************************************************************/
	
	/**
	 * Returns the used TextField
	 * @return filterTextField
	 */
	public JTextField getFilterTextField() {
		return filterTextField;
	}
	
	/**
	 * Returns the used JButton
	 * @return filterButton
	 */
	public JButton getFilterButton() {
		return filterButton;
	}
	
	/**
	 * Handles all resets for the filter elements
	 */
	public void resetFilter() {
		log.debug("called");
		
		// setText fires no key events, so the button state is set here rather than by the key
		// listener.
		filterTextField.setText("");
		filterButton.setEnabled(false);
		filterTextField.requestFocusInWindow();
	}
}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
