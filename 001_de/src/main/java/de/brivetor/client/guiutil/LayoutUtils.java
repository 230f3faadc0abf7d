package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.util.Locale;

/**
 * Layout helpers of the client: the orientation and focus helpers of the look and feel's
 * LayoutUtils, plus the helpers for right-to-left forms and the navigation split.
 */
public abstract class LayoutUtils extends de.brivetor.plaf.util.LayoutUtils {

	/** The column specs in reverse order, for a form laid out right to left. */
	public static ColumnSpec[] flipped(ColumnSpec[] specs) {
		ColumnSpec[] result = new ColumnSpec[specs.length];
		for (int i = 0; i < specs.length; i++) {
			result[i] = specs[specs.length - 1 - i];
		}
		return result;
	}

	/**
	 * Gives a container with a FormLayout new column and row specs; its components keep their
	 * cells. Right to left, the columns are flipped as in EloPanel.
	 */
	public static void replaceFormSpec(Container container, String colSpec, String rowSpec) {
		ColumnSpec[] cols = ColumnSpec.decodeSpecs(colSpec);
		boolean r2l = isRight2Left();
		FormLayout layout = new FormLayout(r2l ? flipped(cols) : cols, RowSpec.decodeSpecs(rowSpec));
		FormLayout old = container.getLayout() instanceof FormLayout ? (FormLayout) container.getLayout() : null;
		Component[] components = container.getComponents();
		CellConstraints[] constraints = new CellConstraints[components.length];
		for (int i = 0; i < components.length; i++) {
			constraints[i] = old != null ? old.getConstraints(components[i]) : null;
		}
		container.setLayout(layout);
		for (int i = 0; i < components.length; i++) {
			if (constraints[i] != null) {
				layout.setConstraints(components[i], constraints[i]);
			}
		}
		container.invalidate();
	}

	/** Orients the component after the default locale. */
	public static void setOrientation(Component component) {
		component.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
	}

	/**
	 * The navigation split with the preview minimised: the preview keeps its preferred width, the
	 * navigation takes the rest, and the divider cannot be moved.
	 */
	public static void updateNavSplit(EloSplitPane navSplit) {
		navSplit.setResizeWeight(1, true);
		navSplit.setEnabled(false);
		if (isLeft2Right()) {
			navSplit.setLeft2Right();
		} else {
			navSplit.setRight2Left();
		}
	}
}
