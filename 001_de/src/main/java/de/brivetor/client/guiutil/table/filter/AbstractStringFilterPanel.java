/*
 * Builds a filter editor from two visual filters, stacked around an and/or radio pair, and turns
 * them into one combined table filter. Subclasses supply the visuals through createVisualFilter.
 * getFilterPanel runs during the base-class constructor, so the visuals and the buttons exist once
 * construction ends. getTableFilter reads both visuals and the selected button, putting a
 * placeholder in place of any visual the user left unused. setTableFilter does the reverse: it
 * restores the button and each visual, skipping those placeholders.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.AndTableFilter;
import com.sysalor.filter.Filter;
import com.sysalor.filter.OrTableFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;

import de.brivetor.client.guiutil.EloPanel;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A base class for a filter panel. All filter panels contain two
 * VisualFilters, which are optional, combined with "and" or "or".
 */
public abstract class AbstractStringFilterPanel extends AbstractFilterPanel {
	private static final long serialVersionUID = -6355460647231177037L;

	protected JRadioButton andButton;

	protected JRadioButton orButton;

	/**
	 * After construction this holds two entries. Index 0 is the upper visual and index 1 the lower
	 * one, and both getTableFilter and setTableFilter rely on that order.
	 */
	protected ArrayList<VisualFilter> visuals;

	@Override
	protected JPanel getFilterPanel() {
		// This is called from the base-class constructor, before this class's field initializers
		// would run. The fields set here have no initializers of their own, which would otherwise
		// reset them afterwards.
		visuals = new ArrayList<>();
		JPanel p = new EloPanel("fill:pref:grow", "pref, 5dlu, pref, 9dlu, pref");

		// first visual
		VisualFilter vf1 = createVisualFilter();
		visuals.add(vf1);
		JPanel p1 = vf1.getPanel();
		p.add(p1, cc.xy(1, 1));

		// the radio buttons
		andButton = new JRadioButton(commonText.getString("FilterAnd"));
		orButton = new JRadioButton(commonText.getString("FilterOr"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(andButton);
		bg.add(orButton);
		// 'And' is the default combination for a fresh panel.
		andButton.setSelected(true);

		JPanel buttons = new EloPanel("pref,pref", "pref");
		buttons.add(andButton, cc.xy(1, 1));
		buttons.add(orButton, cc.xy(2, 1));
		p.add(buttons, cc.xy(1, 3, "l,c"));

		// second visual
		VisualFilter vf2 = createVisualFilter();
		visuals.add(vf2);
		JPanel p2 = vf2.getPanel();
		p.add(p2, cc.xy(1, 5));

		return p;
	}

	/**
	 * @return a new VisualFilter
	 */
	protected abstract VisualFilter createVisualFilter();

	@Override
	public TableFilter getTableFilter() {
		boolean andFilter = andButton.isSelected();
		VisualFilter vf1 = visuals.get(0);
		TableFilter tf1;
		// An unused visual is replaced by PassFilter, which accepts every object, when 'and' is
		// selected, and by BlockFilter, which accepts none, when 'or' is selected. For example,
		// with 'or' selected and only the second visual set, the first side is a BlockFilter.
		if (!vf1.shouldApplyFilter())
			tf1 = new TableFilter(andFilter ? passFilter : blockFilter);
		else
			tf1 = vf1.getTableFilter();
		VisualFilter vf2 = visuals.get(1);
		TableFilter tf2;
		if (!vf2.shouldApplyFilter()) {
			tf2 = new TableFilter(andFilter ? passFilter : blockFilter);
		} else
			tf2 = vf2.getTableFilter();

		TableFilter ret = null;
		if (andFilter)
			ret = new AndTableFilter(tf1, tf2);
		else
			ret = new OrTableFilter(tf1, tf2);
		return ret;
	}

	@Override
	public abstract void populate(Collection<?> values);

	@Override
	public void setTableFilter(TableFilter tf) {
		TableFilter[] tfs = null;
		// Only and/or composites are restored. Any other filter, including null, leaves the panel
		// unchanged.
		if (tf instanceof AndTableFilter) {
			tfs = ((AndTableFilter) tf).getTableFilters();
			andButton.setSelected(true);
		} else if (tf instanceof OrTableFilter) {
			tfs = ((OrTableFilter) tf).getTableFilters();
			orButton.setSelected(true);
		} else
			return;

		// This assumes the composite holds no more sub-filters than visuals has, that is at most
		// two. Entries built from PassFilter or BlockFilter are recognised through EmptyFilter and
		// skipped, so that visual keeps its current state.
		for (int i = 0; i < tfs.length; i++) {
			VisualFilter vf = visuals.get(i);
			TableFilter tabfilter = tfs[i];
			if (!(tabfilter.getFilter() instanceof EmptyFilter))
				vf.setTableFilter(tabfilter);
		}
	}

	/**
	 * Filter that does not change the filter set
	 */
	private static class PassFilter extends Filter implements EmptyFilter {
		public PassFilter() {
		}

		@Override
		public boolean accept(Object o) {
			return true;
		}

		@Override
		public Object getFilterPattern() {
			return null;
		}

		@Override
		public void setFilterPattern(Object filter) {
		}
	}

	/**
	 * Filter that removes every element from the set
	 */
	private static class BlockFilter extends Filter implements EmptyFilter {
		public BlockFilter() {
		}

		@Override
		public boolean accept(Object o) {
			return false;
		}

		@Override
		public Object getFilterPattern() {
			return null;
		}

		@Override
		public void setFilterPattern(Object filter) {
		}
	}

	/**
	 * Marker interface that lets setTableFilter tell the placeholder filters apart from real ones.
	 */
	private interface EmptyFilter {

	}

	private static final Filter passFilter = new PassFilter();
	private static final Filter blockFilter = new BlockFilter();
}
