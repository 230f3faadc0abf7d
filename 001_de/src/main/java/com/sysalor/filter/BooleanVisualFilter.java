/*
 * Swing editor that lets the user filter a boolean column with a three-entry combo box: blank, "is
 * true" and "is false". The panel is built lazily by getPanel, and the combo box exists only after
 * that, so getTableFilter, shouldApplyFilter and setTableFilter need the panel to be built first.
 * Each selection calls fireFilter, and the choice is written into one shared BooleanFilter
 * instance.
 */
package com.sysalor.filter;

import com.sysalor.gui.GUIUtils;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class BooleanVisualFilter extends VisualFilter {

	protected JComboBox<String> fieldBoxOptions = null;
	protected BooleanFilter booleanFilter = new BooleanFilter();

	@Override
	public Filter getFilter () {
		return booleanFilter;
	}

	private JPanel panel;

	@Override
	public JPanel getPanel () {
		if (panel == null)
			panel =  makePanel();
		return panel;
	}

	@Override
	public TableFilter getTableFilter () {
		// Index 0 (blank) gives a table filter with no inner filter. Any index outside 1 and 2,
		// such as -1 when nothing is selected, falls back to "is true" and selects that entry.
		int index = fieldBoxOptions.getSelectedIndex();
		switch ( index ) {
		case 0:
			return new TableFilter(null);
		case 1:
			booleanFilter.setCondition(true);
			break;
		case 2:
			booleanFilter.setCondition(false);
			break;
		default:
			booleanFilter.setCondition(true);
			fieldBoxOptions.setSelectedIndex(1);
			break;
		}
		return new TableFilter(booleanFilter);
	}

	private JPanel makePanel () {
        fieldBoxOptions = GUIUtils.makeComboBox();
        fieldBoxOptions.setEditable(false);
        fieldBoxOptions.addItem("");
        fieldBoxOptions.addItem("is true");
        fieldBoxOptions.addItem("is false");
        Dimension d = fieldBoxOptions.getPreferredSize();
        fieldBoxOptions.setMaximumSize(d);
        fieldBoxOptions.setMinimumSize(d);
        JPanel pan = new JPanel();
        pan.setLayout( new BoxLayout(pan, BoxLayout.X_AXIS) );
        pan.add(fieldBoxOptions);
        // Fires only on SELECTED, so the deselect event that goes with each change does not filter
        // twice.
        fieldBoxOptions.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					BooleanVisualFilter.this.fireFilter();
			}
        });
        return pan;
	}

	@Override
	public boolean shouldApplyFilter () {
		// A blank entry means the column is left unfiltered.
		return (fieldBoxOptions.getSelectedIndex() != 0);
	}

	@Override
	public void setTableFilter ( TableFilter tf ) {

		BooleanFilter bf;
		// A null table filter becomes a new BooleanFilter whose condition is false, so it selects
		// "is false" and not the blank entry. The blank entry is chosen only when the table filter
		// holds no inner filter, and any other inner filter type fails the cast.
		if (tf == null)
			bf = new BooleanFilter();
		else bf = (BooleanFilter) tf.getFilter();
		if ( bf == null ) {
			fieldBoxOptions.setSelectedIndex(0);
			return;
		}
		boolean cond = bf.getCondition();
		if ( cond )
			fieldBoxOptions.setSelectedIndex(1);
		else
			fieldBoxOptions.setSelectedIndex(2);
		booleanFilter.setCondition(cond);
	}

}
