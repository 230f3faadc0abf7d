/*
 * String visual filter that offers a match-mode choice, a case-sensitivity box and an editable
 * combo box for the pattern. The panel is built lazily by getPanel. The constructor builds it,
 * removes the text field and puts the combo box in the same cell, yet the text field is still read
 * and written as the pattern text. getTableFilter copies the widgets into stringFilter and wraps
 * it; setTableFilter copies a given filter back into both the widgets and stringFilter. Changing
 * the mode or the case box, or releasing a key in the text field, calls fireFilter.
 */
package de.brivetor.client.guiutil.table.filter;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.filter.Filter;
import com.sysalor.filter.StringFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;
import com.sysalor.gui.GUIUtils;
import com.sysalor.utils.Utils;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modified String filter visual with an editable combo box for the pattern.
 */
public class CustomStringVisualFilter extends VisualFilter {

	protected CellConstraints cc = new CellConstraints();

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	protected JCheckBox caseSensitive = null;
	protected JComboBox<String> fieldBoxOptions = null;
	/**
	 * This single instance is mutated in place by getTableFilter and setTableFilter, and getFilter
	 * returns it.
	 */
	protected StringFilter stringFilter = new StringFilter();
	protected JTextField expression = null;
	private KeyHandler keyHandler = new KeyHandler();
	private ActionHandler actionHandler = new ActionHandler();

	private JPanel panel;

	JComboBox<Object> dataBox;

	public CustomStringVisualFilter() {
		getPanel();
		getPanel().remove(expression);

		dataBox = new JComboBox<Object>();
		dataBox.setEditable(true);
		getPanel().add(dataBox, cc.xy(3, 1));
	}

	private class ActionHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			fireFilter();
		}
	}

	/**
	 * Handler for the case that the user pressed a key
	 */
	private class KeyHandler extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent e) {
			// anyKey is inherited. When it is false, only the Enter key triggers filtering.
			if (anyKey || ((e.getKeyChar()) == '\n')) {
				fireFilter();
			}
		}
	}

	@Override
	public Filter getFilter() {
		return stringFilter;
	}

	@Override
	public JPanel getPanel() {
		if (panel == null)
			panel = makePanel();
		return panel;
	}

	@Override
	public TableFilter getTableFilter() {
		stringFilter.setCaseSensitive(caseSensitive.isSelected());
		// Index -1 (nothing selected) or any index above 8 falls to the default, which forces mode
		// 1 without negation and selects entry 3, and that selection also reaches the item
		// listener. Index 0, the blank entry, keeps the previous mode but still has its negation
		// set below.
		int index = fieldBoxOptions.getSelectedIndex();
		// odd indices are the plain modes, even indices their negation
		switch (index) {
			case 0:
				break;
			case 1:
				stringFilter.setMode(0);
				break;
			case 2:
				stringFilter.setMode(0);
				break;
			case 3:
				stringFilter.setMode(1);
				break;
			case 4:
				stringFilter.setMode(1);
				break;
			case 5:
				stringFilter.setMode(2);
				break;
			case 6:
				stringFilter.setMode(2);
				break;
			case 7:
				stringFilter.setMode(3);
				break;
			case 8:
				stringFilter.setMode(3);
				break;
			default:
				stringFilter.setMode(1);
				stringFilter.setNegate(false);
				fieldBoxOptions.setSelectedIndex(3);
				break;
		}
		if ((index >= 0) && (index <= 8))
			stringFilter.setNegate(!Utils.isOdd(index));
		// The pattern text comes from the detached text field. The combo box's selected item is
		// stored separately as the filter pattern, after wrapping.
		stringFilter.setPattern(expression.getText());

		TableFilter sup = new TableFilter(stringFilter);

		stringFilter.setFilterPattern(dataBox.getSelectedItem());
		return sup;
	}

	private JPanel makePanel() {
		caseSensitive = makeCheckBox(commonText.getString("FilterCaseSensitive"), false);
		fieldBoxOptions = GUIUtils.makeComboBox();
		fieldBoxOptions.setEditable(false);
		fieldBoxOptions.addItem("");
		{
			fieldBoxOptions.addItem(commonText.getString("FilterEquals"));
			fieldBoxOptions.addItem(commonText.getString("FilterEqualsNot"));
			fieldBoxOptions.addItem(commonText.getString("FilterContains"));
			fieldBoxOptions.addItem(commonText.getString("FilterContainsNot"));
			fieldBoxOptions.addItem(commonText.getString("FilterBeginsWith"));
			fieldBoxOptions.addItem(commonText.getString("FilterBeginsNotWith"));
			fieldBoxOptions.addItem(commonText.getString("FilterEndsWith"));
			fieldBoxOptions.addItem(commonText.getString("FilterEndsNotWith"));
		}
		// The size is measured after all entries are added. Pinning the minimum and maximum to it
		// keeps the mode box from stretching or shrinking in the layout.
		Dimension d = fieldBoxOptions.getPreferredSize();
		fieldBoxOptions.setMaximumSize(d);
		fieldBoxOptions.setMinimumSize(d);
		expression = new SelectedTextField(5);
		expression.addKeyListener(keyHandler);
		JPanel pan = new EloPanel("pref,10dlu,fill:max(pref;240dlu):grow", "pref,2dlu,pref");
		pan.add(caseSensitive, cc.xy(3, 3));
		pan.add(fieldBoxOptions, cc.xy(1, 1));
		pan.add(expression, cc.xy(3, 1));

		// The initial selection mirrors stringFilter's mode and negation; for example, mode 2 with
		// negation selects entry 6. It happens before the listeners below are attached, so
		// building the panel does not fire the filter.
		boolean negate = stringFilter.isNegate();
		switch (stringFilter.getMode()) {
			case 0:
				fieldBoxOptions.setSelectedIndex(negate ? 2 : 1);
				break;
			case 1:
				fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
				break;
			case 2:
				fieldBoxOptions.setSelectedIndex(negate ? 6 : 5);
				break;
			case 3:
				fieldBoxOptions.setSelectedIndex(negate ? 8 : 7);
				break;
			default:
				break;
		}
		caseSensitive.addActionListener(actionHandler);
		fieldBoxOptions.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					fireFilter();
			}
		});

		return pan;
	}

	/**
	 * @see com.sysalor.filter.VisualFilter#setTableFilter
	 */
	@Override
	public void setTableFilter(TableFilter tf) {
		StringFilter sf;
		// A null filter resets everything to the values of a new StringFilter. A non-null one must
		// wrap a StringFilter, or the cast fails.
		if (tf == null) {
			sf = new StringFilter();
		} else {
			sf = (StringFilter) tf.getFilter();
		}
		caseSensitive.setSelected(sf.isCaseSensitive());
		stringFilter.setCaseSensitive(sf.isCaseSensitive());
		boolean negate = sf.isNegate();
		stringFilter.setNegate(negate);
		int index = sf.getMode();

		// Each selection change here may reach fireFilter through the item listener before the
		// pattern below has been copied.
		switch (index) {
			case 0:
				fieldBoxOptions.setSelectedIndex(negate ? 2 : 1);
				stringFilter.setMode(0);
				break;
			case 1:
				fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
				stringFilter.setMode(1);
				break;
			case 2:
				fieldBoxOptions.setSelectedIndex(negate ? 6 : 5);
				stringFilter.setMode(2);
				break;
			case 3:
				fieldBoxOptions.setSelectedIndex(negate ? 8 : 7);
				stringFilter.setMode(3);
				break;
			// Unknown modes fall back to mode 1 and its entry, 3 or 4 depending on negation.
			default:
				fieldBoxOptions.setSelectedIndex(negate ? 4 : 3);
				stringFilter.setMode(1);
				break;
		}
		expression.setText(sf.getPattern());
		stringFilter.setPattern(sf.getPattern());
		dataBox.setSelectedItem(sf.getFilterPattern());

	}

	/**
	 * @see com.sysalor.filter.VisualFilter#shouldApplyFilter
	 */
	@Override
	public boolean shouldApplyFilter() {
		// Only the blank entry disables this visual; with no selection (-1) it still counts as
		// applied.
		return (fieldBoxOptions.getSelectedIndex() != 0);
	}

}
