/*
 * Edits a NumberFilter through a small Swing panel that holds a combo box of comparison operators
 * and a text field for the number. getPanel builds the panel lazily, so getTableFilter and
 * setTableFilter must only be called after it, because both use the combo box and text field
 * created there. Combo entries 1 to 5 map to comparison codes 0 to 4. Entry 0 is a blank operator,
 * which shouldApplyFilter treats as no filter.
 */
package com.sysalor.filter;

import com.sysalor.gui.GUIUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NumericalVisualFilter extends VisualFilter {

	protected JComboBox<String> fieldBoxOptions = null;
	protected NumberFilter numberFilter;
	protected JTextField expression = null;
	protected JLabel filterLabel;

	private KeyHandler keyHandler = new KeyHandler();

	private JPanel panel;

	private class ActionHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			fireFilter();
		}
	}

	private class KeyHandler extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent e) {
			if (anyKey || e.getKeyChar() == '\n') {
				fireFilter();
			}
		}
	}

	public NumericalVisualFilter(NumberFilter numberFilter) {
		this.numberFilter = numberFilter;
	}

	@Override
	public Filter getFilter() {
		return numberFilter;
	}

	@Override
	public javax.swing.JPanel getPanel() {
		if (panel == null) {
			panel = makePanel();
		}
		return panel;
	}

	@Override
	public TableFilter getTableFilter() {
		// Turns the selected entry into a comparison code equal to its index minus one, so "<=" at
		// index 2 becomes code 1. The blank entry at index 0 keeps the code the filter already
		// had. No selection (-1) falls back to "=" with code 2.
		int index = fieldBoxOptions.getSelectedIndex();
		switch (index) {
			case 0:
				break;
			case 1:
				numberFilter.setComparison(0);
				break;
			case 2:
				numberFilter.setComparison(1);
				break;
			case 3:
				numberFilter.setComparison(2);
				break;
			case 4:
				numberFilter.setComparison(3);
				break;
			case 5:
				numberFilter.setComparison(4);
				break;
			default:
				numberFilter.setComparison(2);
				fieldBoxOptions.setSelectedIndex(3);
				break;
		}
		// The parse result is ignored here. The returned TableFilter wraps the same NumberFilter
		// instance that this panel keeps editing.
		numberFilter.fromString(expression.getText());
		return new TableFilter(numberFilter);
	}

	private JPanel makePanel() {

		fieldBoxOptions = GUIUtils.makeComboBox();

		fieldBoxOptions.setEditable(false);
		fieldBoxOptions.addItem("");
		fieldBoxOptions.addItem("<");
		fieldBoxOptions.addItem("<=");
		fieldBoxOptions.addItem("=");
		fieldBoxOptions.addItem(">=");
		fieldBoxOptions.addItem(">");

		// Capping the combo at its preferred size keeps BoxLayout from stretching it. The text
		// field gets a 1000-pixel maximum width so it takes the spare horizontal space without
		// growing taller.
		Dimension d = fieldBoxOptions.getPreferredSize();

		fieldBoxOptions.setMaximumSize(d);
		fieldBoxOptions.setMinimumSize(d);

		expression = new JTextField(5);
		expression.addKeyListener(keyHandler);

		Dimension pref = expression.getPreferredSize();
		pref.width = 1000;
		expression.setMaximumSize(pref);

		// build up the filter panel
		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
		pan.add(fieldBoxOptions);
		pan.add(Box.createRigidArea(new Dimension(10, 0)));
		filterLabel = new JLabel("Filter:");
		pan.add(filterLabel);
		pan.add(Box.createRigidArea(new Dimension(5, 0)));
		pan.add(expression);
		switch (numberFilter.getComparison()) {
			case 0:
				fieldBoxOptions.setSelectedIndex(1);
				break;
			case 1:
				fieldBoxOptions.setSelectedIndex(2);
				break;
			case 2:
				fieldBoxOptions.setSelectedIndex(3);
				break;
			case 3:
				fieldBoxOptions.setSelectedIndex(4);
				break;
			case 4:
				fieldBoxOptions.setSelectedIndex(5);
				break;
			default:
		}
		// The listener is added only after the preselection above, so building the panel does not
		// fire the filter. Only SELECTED events count, so one change fires once rather than again
		// for the entry that was deselected.
		fieldBoxOptions.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					fireFilter();
				}
			}
		});
		return pan;
	}

	@Override
	public void setTableFilter(TableFilter tf) {

		int index;
		Number n;

		// A null filter resets the panel to "=" (code 2) with the number 0. Otherwise the filter
		// must hold a NumberFilter, since it is cast without a check.
		if (tf == null) {
			index = 2;
			n = 0;
		} else {
			NumberFilter nf = (NumberFilter) tf.getFilter();
			index = nf.getComparison();
			n = nf.getNumber();
		}
		// Keeps the combo and the NumberFilter in step: code n selects entry n + 1, and codes
		// outside 0 to 4 become "=".
		switch (index) {
			case 0:
				fieldBoxOptions.setSelectedIndex(1);
				numberFilter.setComparison(0);
				break;
			case 1:
				fieldBoxOptions.setSelectedIndex(2);
				numberFilter.setComparison(1);
				break;
			case 2:
				fieldBoxOptions.setSelectedIndex(3);
				numberFilter.setComparison(2);
				break;
			case 3:
				fieldBoxOptions.setSelectedIndex(4);
				numberFilter.setComparison(3);
				break;
			case 4:
				fieldBoxOptions.setSelectedIndex(5);
				numberFilter.setComparison(4);
				break;
			default:
				fieldBoxOptions.setSelectedIndex(3);
				numberFilter.setComparison(2);
		}
		expression.setText(n.toString());
		numberFilter.setNumber(n);
	}

	@Override
	public boolean shouldApplyFilter() {
		// Parses first, so the text is loaded into the NumberFilter even when the blank operator
		// is selected. The filter applies only with a real operator and text that parsed.
		boolean wasParsed = numberFilter.fromString(expression.getText());
		return (fieldBoxOptions.getSelectedIndex() != 0) && wasParsed;
	}

}
