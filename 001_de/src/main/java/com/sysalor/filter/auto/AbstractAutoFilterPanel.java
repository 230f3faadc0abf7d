/*
 * Builds a two-row filter editor: each row is a visual filter made by the subclass's
 * createVisualFilter, and an And/Or radio pair joins them. getTableFilter turns both rows and the
 * radio choice into one combined table filter, using a shared placeholder for any row whose
 * shouldApplyFilter is false, and setTableFilter reverses this. The visuals list keeps the rows in
 * display order, top row at index 0.
 */
package com.sysalor.filter.auto;

import com.sysalor.filter.AndTableFilter;
import com.sysalor.filter.Filter;
import com.sysalor.filter.OrTableFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public abstract class AbstractAutoFilterPanel extends JPanel {

	private static final long serialVersionUID = 40862201603033960L;

	protected String desc_str = "Show rows where:";

	protected String columnName;

	protected JLabel desc_label;

	protected JLabel columnName_label;

	protected JRadioButton andButton;

	protected JRadioButton orButton;

	protected ArrayList<VisualFilter> visuals;
	
	public static final String DEFAULT_DESC_STR = "Show rows where:";
	
	/**
	 * One stateless instance of each is shared by every panel; PassFilter accepts any value,
	 * BlockFilter accepts none, and both ignore patterns.
	 */
	private static final Filter passFilter;
	private static final Filter blockFilter;
	
	/** Marks the placeholder filters used for unset visual filters */
	private interface EmptyFilter {}
	
	private static class PassFilter extends Filter implements EmptyFilter {
		public PassFilter() {}
		@Override
		public boolean accept(Object o) {
			return true;
		}

		@Override
		public Object getFilterPattern() {
			return null;
		}

		@Override
		public void setFilterPattern(Object filter) {}
	}
	
	static {
		passFilter = new PassFilter();
	}

	private static class BlockFilter extends Filter implements EmptyFilter {
		public BlockFilter() {}
		@Override
		public boolean accept(Object o) {
			return false;
		}

		@Override
		public Object getFilterPattern() {
			return null;
		}
		
		@Override
		public void setFilterPattern(Object filter) {}
	}
	
	static {
		blockFilter = new BlockFilter();
	}

	public AbstractAutoFilterPanel() {
		this("");
	}

	public AbstractAutoFilterPanel(String name) {
		columnName = name;

		visuals = new ArrayList<VisualFilter>();

		// This runs from the constructor, so createVisualFilter is called before any subclass
		// field initializer or constructor body has run; an implementation must not rely on the
		// subclass's own instance fields.
		createPanel();
	}

	protected void createPanel() {
		setLayout(new BorderLayout());

		// An X alignment of 0.0 puts each child's left edge on the vertical box's shared line, so
		// the labels, rows and button row all line up the same way.
		float left_align = 0.0f;
		float right_align = 0.0f;

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		desc_label = new JLabel(desc_str);
		desc_label.setBorder(new EmptyBorder(4, 1, 3, 0));

		columnName_label = new JLabel(columnName);
		columnName_label.setBorder(new EmptyBorder(0, 1, 4, 0));

		desc_label.setAlignmentX(left_align);
		desc_label.setHorizontalAlignment(JLabel.CENTER);
		columnName_label.setAlignmentX(left_align);
		p.add(desc_label);
		p.add(columnName_label);
		
		VisualFilter vf1 = createVisualFilter();
		visuals.add(vf1);
		
		JPanel p1 = vf1.getPanel();
		p1.setAlignmentX(left_align);
		p.add(p1);

		andButton = new JRadioButton("And");
		orButton = new JRadioButton("Or");
		ButtonGroup bg = new ButtonGroup();
		bg.add(andButton);
		bg.add(orButton);
		andButton.setSelected(true);
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttons.add(andButton);
		buttons.add(orButton);
		JPanel dummy = new JPanel();
		// The spacer is half the first row's preferred width, so a 400-pixel row gives a 200-pixel
		// spacer; placed after the two buttons in the centred flow, it shifts them left of the
		// middle.
		Dimension d = p1.getPreferredSize();
		d.width /= 2;
		dummy.setPreferredSize(d);
		buttons.add(dummy);
		buttons.setAlignmentX(right_align);
		p.add(buttons);

		VisualFilter vf2 = createVisualFilter();
		visuals.add(vf2);
		
		JPanel p2 = vf2.getPanel();
		p2.setAlignmentX(left_align);
		p.add(p2);

		add(p);
	}
	
	/** Factory method for creating the appropriate sort of visual filter */
	protected abstract VisualFilter createVisualFilter();

	public TableFilter getTableFilter() {
		boolean andFilter = andButton.isSelected();

		VisualFilter vf1 = visuals.get(0);
		TableFilter tf1;
		if (!vf1.shouldApplyFilter()) {
			// An unset row gets a placeholder that accepts every value under And and none under
			// Or, so the other row alone decides the result; with And chosen and only the top row
			// set, a row is shown exactly when the top row's filter accepts it.
			tf1 = new TableFilter(andFilter ? passFilter : blockFilter);
		} else {
			tf1 = vf1.getTableFilter();
		}

		VisualFilter vf2 = visuals.get(1);
		TableFilter tf2;
		if (!vf2.shouldApplyFilter()) {
			tf2 = new TableFilter(andFilter ? passFilter : blockFilter);
		} else {
			tf2 = vf2.getTableFilter();
		}

		TableFilter ret = null;
		if (andFilter) {
			ret = new AndTableFilter(tf1, tf2);
		} else {
			ret = new OrTableFilter(tf1, tf2);
		}
		return ret;
	}
	
	/** Subclasses should implement this method to fill their combo boxes with their special data */
	public abstract void populate(Collection<Object> values);

	public void setColumnName(String column) {
		columnName = column;
		columnName_label.setText(columnName);
	}

	/**
	 * Only an And or Or table filter, as built by getTableFilter, is applied; anything else, null
	 * included, returns before the buttons or rows change.
	 */
	public void setTableFilter(TableFilter tf) {
		TableFilter[] tfs = null;
		if (tf instanceof AndTableFilter) {
			tfs = ((AndTableFilter) tf).getTableFilters();
			andButton.setSelected(true);
		} else if (tf instanceof OrTableFilter) {
			tfs = ((OrTableFilter) tf).getTableFilters();
			orButton.setSelected(true);
		} else
			return;

		for (int i = 0; i < tfs.length; i++) {
			VisualFilter vf = visuals.get(i);
			TableFilter tabfilter = tfs[i];
			// Placeholder parts carry the EmptyFilter marker and are skipped, leaving that row's
			// settings as they were; the parts array must not have more entries than the two rows.
			if (!(tabfilter.getFilter() instanceof EmptyFilter))
				vf.setTableFilter(tabfilter);
		}
	}
}
