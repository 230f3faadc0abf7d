/*
 * Lays out the path components of a BreadcrumpNavigation in a single row: the root first, then an
 * optional popup button, then as many trailing elements as fit, with a gap of spacerWidth between
 * neighbours. Every method casts the parent to BreadcrumpNavigation, which supplies the
 * components, the spacer width and the popup button. The minimum and preferred widths are cached
 * and set back to -1 by invalidateLayout. layoutContainer reads the cached preferred width to
 * decide whether the popup is needed. It also records where the gaps fall, so the navigation's
 * paintComponent can draw an arrow in each. When space is short, a root node that has an icon
 * loses its text; the text is kept in cachedRootText and init puts it back before the next
 * measurement.
 */
package de.brivetor.client.guiutil.breadcrump;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Layout which always shows the root element and as many trailing path
 * elements as fit; hidden elements are reachable through a popup button.
 */
public class BreadcrumpLayout implements LayoutManager2
{
	static Log log = LogFactory.getLog(BreadcrumpLayout.class);

	/**
	 * Created once, from the parent, on the first init call and reused for every later layout;
	 * spacerWidth is read at the same moment.
	 */
	private AbstractButton popupButton;
	private int spacerWidth;
	/**
	 * Upper limit on how much of the last element's width counts towards the minimum size; a wider
	 * last element is clipped.
	 */
	private static final int PATH_ELEMENT_MINIMUM = 100;
	/**
	 * A value of -1 means the width has not been measured since the last invalidateLayout.
	 */
	int cachedMinW = -1, cachedPrefW = -1;
	int[] cachedSpacerLocations = new int[0];
	/**
	 * Holds the root node's text only while the root is shrunk to its icon; otherwise it is null.
	 */
	private String cachedRootText;

	/**
	 * @return X-offsets of the spacers, relative to the breadcrump
	 *         navigation component.
	 */
	public int[] getSpacerLocations()
	{
		// Returns the cached array itself, which is replaced on every layoutContainer pass.
		return cachedSpacerLocations;
	}

	@Override
	public void addLayoutComponent(String name, Component comp)
	{
	}

	@Override
	public void removeLayoutComponent(Component comp)
	{
	}

	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		// Measures only after init, so a shrunk root has its full text back and the preferred
		// width includes it.
		init(parent);
		Insets insets = parent.getInsets();
		Component comps[] = ((BreadcrumpNavigation) parent)
				.getPathComponents();
		if (comps.length == 0)
			return new Dimension(insets.left + insets.right,
					insets.top + insets.bottom);

		// The height is the tallest preferred height plus the vertical insets; getAsInt cannot
		// fail because the empty case has already returned.
		int minH = Stream.of(comps)
				.mapToInt(c -> c.getPreferredSize().height).max().getAsInt()
				+ insets.top + insets.bottom;
		int compWidths = Stream.of(comps)
				.mapToInt(c -> c.getPreferredSize().width).sum() + insets.left
						+ insets.right;
		// n components need n-1 gaps. For example, widths 50, 80 and 60 with spacerWidth 20 and
		// zero insets give 190 + 40 = 230.
		int spacing = (comps.length - 1) * spacerWidth;
		cachedPrefW = compWidths + spacing;
		return new Dimension(cachedPrefW, minH);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		init(parent);
		Insets insets = parent.getInsets();
		Component comps[] = ((BreadcrumpNavigation) parent)
				.getPathComponents();
		if (comps.length == 0)
			return new Dimension(insets.left + insets.right,
					insets.top + insets.bottom);

		int minH = Stream.of(comps)
				.mapToInt(c -> c.getPreferredSize().height).max().getAsInt()
				+ insets.top + insets.bottom;
		// The minimum is a shrunk root, plus a gap and the capped last element, plus a gap and the
		// popup button when middle elements could be hidden. For example, an icon root, a last
		// element 150 wide, spacer 20 and popup 30 give 16+20+100+20+30 = 186.
		int minW = insets.left + insets.right;
		if (comps.length > 0)
		{
			if (comps[0] instanceof BreadCrumpElement
					&& ((BreadCrumpElement) comps[0]).getIcon() != null)
				minW += 16;
			else
				minW += popupButton.getPreferredSize().width;
		}
		if (comps.length > 1)
		{
			minW += spacerWidth;
			//minimum width
			minW += Math.min(comps[comps.length - 1].getPreferredSize().width,
					PATH_ELEMENT_MINIMUM);
		}
		if (comps.length > 2)
		{
			minW += spacerWidth;
			minW += popupButton.getPreferredSize().width;
		}
		cachedMinW = minW;
		return new Dimension(minW, minH);
	}

	/**
	 * The width at which the root can keep its full text while only the last element and the popup
	 * are shown; layoutContainer shrinks the root only below this width.
	 */
	private int getOptimumWidth(Container parent)
	{
		Insets insets = parent.getInsets();
		int optimumWidth = insets.left + insets.right;
		Component comps[] = ((BreadcrumpNavigation) parent)
				.getPathComponents();
		if (comps.length > 0)
		{
			optimumWidth += comps[0].getPreferredSize().width;
		}
		if (comps.length > 1)
		{
			optimumWidth += spacerWidth;
			optimumWidth += comps[comps.length - 1].getPreferredSize().width;
		}
		if (comps.length > 2)
		{
			optimumWidth += spacerWidth;
			optimumWidth += popupButton.getPreferredSize().width;
		}
		return optimumWidth;
	}

	/**
	 * Runs before every measurement and layout so that the popup button exists and the root's
	 * stored text is restored before any width is computed.
	 */
	private void init(Container parent)
	{
		if (popupButton == null)
		{
			popupButton = ((BreadcrumpNavigation) parent)
					.createPopupButton();
			spacerWidth = ((BreadcrumpNavigation) parent)
					.getSpacerWidth();
		}
		Component comps[] = ((BreadcrumpNavigation) parent)
				.getPathComponents();
		if (comps.length > 0 && comps[0] instanceof BreadcrumpNode)
		{
			BreadcrumpNode rootNode = (BreadcrumpNode) comps[0];
			if (cachedRootText != null)
			{
				rootNode.setText(cachedRootText);
				cachedRootText = null;
			}
		}
	}

	@Override
	public void layoutContainer(Container parent)
	{
		init(parent);
		synchronized (parent.getTreeLock())
		{
			List<Integer> spacerLoc = new ArrayList<>();
			// popup button for hidden path elements (only visible if needed)
			parent.add(popupButton);
			Insets insets = parent.getInsets();
			int availableWidth = parent.getWidth() - insets.left
					- insets.right;
			int h = parent.getHeight() - insets.top - insets.bottom;

			int y = insets.top;
			int x = insets.left;

			int popupButtonWidth = popupButton.getPreferredSize().width;
			Component comps[] = ((BreadcrumpNavigation) parent)
					.getPathComponents();
			if (comps.length == 0)
				return;

			// Makes sure cachedPrefW is valid before it is used in the showPopup test.
			if (cachedMinW == -1)
				minimumLayoutSize(parent);
			if (cachedPrefW == -1)
				preferredLayoutSize(parent);
			int optimumWidth = getOptimumWidth(parent);
			if (comps[0] instanceof BreadcrumpNode)
			{
				BreadcrumpNode rootNode = (BreadcrumpNode) comps[0];
				if (cachedRootText != null)
				{
					rootNode.setText(cachedRootText);
					cachedRootText = null;
					optimumWidth = getOptimumWidth(parent);
				}
			}
			int compW;
			int rootWidth;
			// The root keeps its full width when the optimum fits. Otherwise a BreadcrumpNode root
			// with an icon drops its text and is measured icon-only, and any other root gets the
			// popup button's width.
			if (availableWidth >= optimumWidth)
				rootWidth = comps[0].getPreferredSize().width;
			else if (comps.length > 0 && (comps[0] instanceof BreadcrumpNode))
			{
				BreadcrumpNode rootNode = (BreadcrumpNode) comps[0];
				if (rootNode.getIcon() != null)
				{
					cachedRootText = rootNode.getText();
					rootNode.setText(null);
					rootWidth = rootNode.getPreferredSize().width;
				}
				else
					rootWidth = popupButtonWidth;
			}
			else
				rootWidth = popupButtonWidth;
			// Clipped to the space available, so on a very narrow parent the root takes all of it
			// and the remaining width reaches zero.
			compW = Math.min(rootWidth, availableWidth);
			comps[0].setBounds(x, y, compW, h);

			availableWidth -= compW;
			x += compW;
			comps[0].setVisible(true);

			if (comps.length > 1)
			{
				// spacerWidth is twice the arrow icon's width, so starting the icon a quarter of
				// the way in centres it. For example, with a 10-pixel icon and a 20-pixel gap the
				// icon spans 5 to 15.
				spacerLoc.add(x + spacerWidth / 4);
				x += spacerWidth;
				availableWidth -= spacerWidth;
			}

			// The popup is shown only with more than two components and only when the parent is
			// narrower than the full preferred width.
			boolean showPopup = comps.length > 2
					&& parent.getWidth() < cachedPrefW;

			if (showPopup)
			{
				popupButton.setBounds(x, y,
						popupButton.getPreferredSize().width, h);

				x += popupButton.getWidth();
				availableWidth -= popupButton.getWidth();
				popupButton.setVisible(true);
				spacerLoc.add(x + spacerWidth / 4);
				x += spacerWidth;
				availableWidth -= spacerWidth;
			}
			else
				popupButton.setVisible(false);

			//calculate the visible part of this breadcrump navi
			//hide only elements which would be cutted anyway
			int firstShownElement = comps.length - 1;
			// Walks back from the last element and takes each element plus one gap while it fits,
			// stopping at the first that does not, so the shown elements are always an unbroken
			// tail. If even the last element does not fit, it stays shown and is clipped. For
			// example, remaining 200 with two 80-wide tail elements and spacer 20 shows both and
			// leaves 0.
			if (showPopup)
			{
				//iterate over elements reversely, starting from the last element
				int remaining = availableWidth;
				for (int i = comps.length - 1; i > 0; i--)
				{
					compW = comps[i].getPreferredSize().width + spacerWidth;
					if (remaining < compW)
						break;
					else
					{
						remaining -= compW;
						firstShownElement = i;
					}
				}
			}
			else
				firstShownElement = 1;

			// Gives each shown element its preferred width, clipped to what is left, and puts a
			// gap only between elements, never after the last one.
			for (int i = 1; i < comps.length; i++)
			{
				comps[i].setVisible(i >= firstShownElement);
				if (comps[i].isVisible())
				{
					compW = Math.min(comps[i].getPreferredSize().width,
							availableWidth);
					comps[i].setBounds(x, y, compW, h);
					availableWidth -= compW;
					x += compW;
					if (i < comps.length - 1)
					{
						spacerLoc.add(x + spacerWidth / 4);
						x += spacerWidth;
						availableWidth -= spacerWidth;
					}
				}
			}
			// Repaints only when the gap positions change, because the arrows are painted by the
			// parent rather than by child components.
			int[] oldSpacers = cachedSpacerLocations;
			cachedSpacerLocations = spacerLoc.stream().mapToInt(value -> value)
					.toArray();
			if (!Arrays.equals(oldSpacers, cachedSpacerLocations))
				parent.repaint(); // just repaint on changes
		}
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints)
	{
	}

	@Override
	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target)
	{
		return 0f;
	}

	@Override
	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target)
	{
		// Forces the next layout pass to measure both widths again.
		cachedMinW = -1;
		cachedPrefW = -1;
	}
}
