/*
 * A split pane that, for horizontal splits under RTL as reported by LayoutUtils, swaps the left
 * and right components and can mirror divider positions and resize weights. The int-based divider
 * and weight accessors mirror only when applyOrientation is true. The proportional divider setter
 * always mirrors. Helper methods place the divider from the preferred widths of components.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.swing.SplitPaneUI;
import de.brivetor.ui.DesignSplitPane;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloSplitPane extends DesignSplitPane
{
	private static final long serialVersionUID = 392416128197778914L;
	private static Log log = LogFactory.getLog(EloSplitPane.class);
	
	public EloSplitPane(int orientation)
	{
		super(orientation);
		// Stores the current weight mirrored under RTL, so a weight of 0.2 becomes 0.8 and extra
		// space goes to the mirrored side.
		setResizeWeight(getResizeWeight(), true);
	}

	public EloSplitPane(int orientation, Component left, Component right)
	{
		super(orientation);
		setLeftComponent(left);
		setRightComponent(right);
		setResizeWeight(getResizeWeight(), true);		
	}

	public void setLeftComponent(Component c)
	{
		log.debug(c);
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT) 
			super.setRightComponent(c); 
		else
			super.setLeftComponent(c); 
	}

	public void setDividerLocation(double proportionalLocation)
	{
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT) 
			super.setDividerLocation(1 - proportionalLocation); 
		else
			super.setDividerLocation(proportionalLocation); 
	}

	public void setDividerLocation(int location)
	{
		setDividerLocation(location, false);
	}
	
	public void setDividerLocation(final int location, boolean applyOrientation)
	{
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT && applyOrientation) 
		{
			// Before layout the width is 0, so the mirrored position is computed later on the
			// event thread, reading the width at that time. For example, a width of 800 and a
			// location of 200 give 600.
			if (getWidth() > 0)
				super.setDividerLocation(getWidth() - location);
			else
				SwingUtilities.invokeLater(() -> super.setDividerLocation(getWidth() - location));
		}
		else
			super.setDividerLocation(location); 
	}

	public int getDividerLocation()
	{
		return getDividerLocation(false);
	}
	
	/**
	 * With applyOrientation under RTL, returns the divider's distance from the right edge rather
	 * than from the left.
	 */
	public int getDividerLocation(boolean applyOrientation)
	{
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT && applyOrientation) 
			return getWidth() - super.getDividerLocation();
		return super.getDividerLocation(); 
	}

	public double getResizeWeight()
	{
		return getResizeWeight(false);
	}

	public double getResizeWeight(boolean applyOrientation)
	{
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT && applyOrientation) 
			return 1 - getResizeWeight();
		return super.getResizeWeight(); 
	}

	public void setResizeWeight(double value)
	{
		setResizeWeight(value, false);
	}
	
	public void setResizeWeight(double value, boolean applyOrientation)
	{
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT && applyOrientation) 
			super.setResizeWeight(1 - value);
		else
			super.setResizeWeight(value);
	}

	public void setRightComponent(Component c)
	{
		log.debug(c);
		if (LayoutUtils.isRight2Left() && orientation == JSplitPane.HORIZONTAL_SPLIT) 
			super.setLeftComponent(c); 
		else
			super.setRightComponent(c); 
	}

	/**
	 * When the UI is a SplitPaneUI, the call goes only to the UI, and the component's own enabled
	 * flag is not changed.
	 */
	public void setEnabled(boolean enabled)
	{
		if (getUI() instanceof SplitPaneUI)
			((SplitPaneUI) getUI()).setEnabled(enabled);
		else
			super.setEnabled(enabled);
	}

	/**
	 * A stored position of 0 means none was saved, so the divider falls back to 435 px. The int
	 * setter is used without mirroring.
	 */
	public void updateDividerLocation(SplitPositions splitPositions){
		log.debug("called");
		int splitPos = splitPositions.getSplitPosition();
		if(splitPos==0){
			splitPos=435;
		}
		setDividerLocation(splitPos);
	}
	/**
	 * Gives the right component its preferred width: width minus right inset minus divider size
	 * minus that width. For example, 1000 - 2 - 5 - 300 = 693.
	 */
	public void setLeft2Right() {
		log.debug("called");
		setDividerLocation(getSize().width-getInsets().right-getDividerSize()-getRightComponent().getPreferredSize().width);
	}

	/**
	 * Puts the divider just past the left inset plus the left component's preferred width.
	 */
	public void setRight2Left() {
		log.debug("called");
		setDividerLocation(getInsets().left+getLeftComponent().getPreferredSize().width);
	}
	/**
	 * Leaves only the button panel's preferred width on the left.
	 */
	public void maximizeRight(JComponent minNaviButtonPanel){
		log.debug("called");
		setDividerLocation(getInsets().left+minNaviButtonPanel.getPreferredSize().width);
	}
	/**
	 * Leaves only the button panel's preferred width on the right, subtracting the inset and the
	 * divider as setLeft2Right does.
	 */
	public void maximizeLeft(JComponent minNaviButtonPanel){
		log.debug("called");
		setDividerLocation(getWidth()-getInsets().right-getDividerSize()-minNaviButtonPanel.getPreferredSize().width);
	}
}
