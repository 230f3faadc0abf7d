package com.sysalor.filter;

import com.sysalor.gui.GUIUtils;
import com.sysalor.utils.Utils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Text-matching visual filter. The combo box pairs each mode with its negation: indices 1-2 give
 * mode 0, 3-4 mode 1, 5-6 mode 2 and 7-8 mode 3. Odd indices are the plain option and even indices
 * the negated one; index 0 means no filter.
 */
public class StringVisualFilter extends VisualFilter {
	
	/** The check box for whether the filter is case sensitive */
	protected JCheckBox caseSensitive = null;

	/** The combo box for filter types */
	protected JComboBox<String> fieldBoxOptions = null;

	/** The model used for the actual filter */
	protected StringFilter stringFilter = new StringFilter();

	/** The text field which determines the filter expression */
	protected JTextField expression = null;

	/** The "Filter:" label */
	protected JLabel filterLabel;

	/** The key listener for events from the expression field */
	private KeyHandler keyHandler = new KeyHandler();

	/** The listener that listens for events from the check boxes */
	private ActionHandler actionHandler = new ActionHandler();
	
	private JPanel panel;

	/**
	 * A listener that listens for action events on a check box and turns them
	 * into filter change events
	 */
	private class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			fireFilter();
		}
	}

	/**
	 * A listener that listens for key events on a text field and turns them
	 * into filter change events
	 */
	private class KeyHandler extends KeyAdapter {
		public void keyReleased(KeyEvent e) {
			// Unless any-key mode is on, only Enter fires a filter event. The event runs on key
			// release, when the typed character is already in the field.
			if (anyKey || e.getKeyChar() == '\n')
				fireFilter();
		}
	}

	public Filter getFilter() {
		return stringFilter;
	}
	
	public JPanel getPanel() {
		// The panel is built lazily and only once. All widgets stay null until then, so
		// getTableFilter and setTableFilter need getPanel to have run.
		if (panel == null)
			panel = makePanel();
		return panel;
	}

	/**
	 * Returns the table filter embodying the current settings selected in this
	 * panel
	 */
	public TableFilter getTableFilter() {
		stringFilter.setCaseSensitive(caseSensitive.isSelected());
		int index = fieldBoxOptions.getSelectedIndex();
		// For example, index 4 ("does not contain") sets mode 1, and the check below sets negate
		// to true because 4 is even.
		switch (index) {
		// The blank entry leaves the mode unchanged; shouldApplyFilter reports false for it.
		case 0:
			break;
		case 1:
			stringFilter.setMode(StringFilter.EQUALS);
			break;
		case 2:
			stringFilter.setMode(StringFilter.EQUALS);
			break;
		case 3:
			stringFilter.setMode(StringFilter.CONTAINS);
			break;
		case 4:
			stringFilter.setMode(StringFilter.CONTAINS);
			break;
		case 5:
			stringFilter.setMode(StringFilter.BEGINS_WITH);
			break;
		case 6:
			stringFilter.setMode(StringFilter.BEGINS_WITH);
			break;
		case 7:
			stringFilter.setMode(StringFilter.ENDS_WITH);
			break;
		case 8:
			stringFilter.setMode(StringFilter.ENDS_WITH);
			break;
		default:
			stringFilter.setMode(StringFilter.CONTAINS);
			stringFilter.setNegate(false);
			fieldBoxOptions.setSelectedIndex(3);
		}
		// Even indices are the negated options
		if (index >= 0 && index < 9)
			stringFilter.setNegate(!Utils.isOdd(index));
		stringFilter.setPattern(expression.getText());
		return new TableFilter(stringFilter);
	}

	/** Make and return the top panel itself */
	private JPanel makePanel() {
		// Create our widgets
		caseSensitive = makeCheckBox("Case sensitive", false);
		fieldBoxOptions = GUIUtils.makeComboBox();
		fieldBoxOptions.setEditable(false);
		fieldBoxOptions.addItem("");
		fieldBoxOptions.addItem("equals");
		fieldBoxOptions.addItem("does not equal");
		fieldBoxOptions.addItem("contains");
		fieldBoxOptions.addItem("does not contain");
		fieldBoxOptions.addItem("begins with");
		fieldBoxOptions.addItem("does not begin with");
		fieldBoxOptions.addItem("ends with");
		fieldBoxOptions.addItem("does not end with");
		// Pins the combo box to its preferred size so BoxLayout does not stretch it, leaving the
		// spare width to the text field.
		Dimension d = fieldBoxOptions.getPreferredSize();		
		fieldBoxOptions.setMaximumSize(d);
		fieldBoxOptions.setMinimumSize(d);
		expression = new JTextField(5);
		expression.addKeyListener(keyHandler);
		Dimension pref = expression.getPreferredSize();
		// A maximum width of 1000 lets the text field grow sideways while keeping its preferred
		// height.
		pref.width = 1000;
		expression.setMaximumSize(pref);

		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
		pan.add(caseSensitive);
		pan.add(Box.createRigidArea(new Dimension(10, 0)));
		pan.add(fieldBoxOptions);
		pan.add(Box.createRigidArea(new Dimension(10, 0)));
        filterLabel = new JLabel("Filter:");
		pan.add(filterLabel);
		pan.add(Box.createRigidArea(new Dimension(5, 0)));
		pan.add(expression);

		// Now set the initial settings
		boolean negate = stringFilter.isNegate();
		// The initial index is chosen before the listeners are attached, so building the panel
		// fires no filter event.
		switch (stringFilter.getMode()) {
		case StringFilter.EQUALS:
			fieldBoxOptions.setSelectedIndex(negate ? 2 : 1);
			break;
		case StringFilter.CONTAINS:
			fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
			break;
		case StringFilter.BEGINS_WITH:
			fieldBoxOptions.setSelectedIndex(negate ? 6 : 5);
			break;
		case StringFilter.ENDS_WITH:
			fieldBoxOptions.setSelectedIndex(negate ? 8 : 7);
			break;
		}

		// Setup the listeners
		caseSensitive.addActionListener(actionHandler);
		fieldBoxOptions.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					fireFilter();
			}
		});
		return pan;
	}

	/**
	 * Given a table filter, adjust the interface to match it. If null is
	 * supplied, all default settings are restored.
	 */
	public void setTableFilter(TableFilter tf) {
		// The supplied filter must hold a StringFilter, otherwise the cast throws
		// ClassCastException. Null restores the defaults of a fresh StringFilter.
		StringFilter sf;

		// If we did not supply a filter, assume defaults
		if (tf == null)
			sf = new StringFilter();
		else
			sf = (StringFilter) tf.getFilter();

		// Set the case sensitive flag
		caseSensitive.setSelected(sf.isCaseSensitive());
		stringFilter.setCaseSensitive(sf.isCaseSensitive());

		// Set the negation and mode
		boolean negate = sf.isNegate();
		stringFilter.setNegate(negate);
		int index = sf.getMode();
		// Changing the combo selection here fires the item listener, which can send a filter event
		// before the pattern below has been copied.
		switch (index) {
		case StringFilter.EQUALS:
			fieldBoxOptions.setSelectedIndex(negate ? 2 : 1);
			stringFilter.setMode(StringFilter.EQUALS);
			break;
		case StringFilter.CONTAINS:
			fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
			stringFilter.setMode(StringFilter.CONTAINS);
			break;
		case StringFilter.BEGINS_WITH:
			fieldBoxOptions.setSelectedIndex(negate ? 6 : 5);
			stringFilter.setMode(StringFilter.BEGINS_WITH);
			break;
		case StringFilter.ENDS_WITH:
			fieldBoxOptions.setSelectedIndex(negate ? 8 : 7);
			stringFilter.setMode(StringFilter.ENDS_WITH);
			break;
		// Unknown modes fall back to "contains" (mode 1).
		default:
			fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
			stringFilter.setMode(StringFilter.CONTAINS);
		}
		
		// Set the pattern
		expression.setText(sf.getPattern());
		stringFilter.setPattern(sf.getPattern());
	}
	
	public boolean shouldApplyFilter() {
		return (fieldBoxOptions.getSelectedIndex() != 0);
	}
}
