/*
 * A JPanel on a JGoodies FormLayout that mirrors itself when the default locale reads right to
 * left. setLayout builds the layout from column and row spec strings, flipping the columns for
 * RTL, and then re-adds the existing children with their stored constraints. When the right2left
 * flag is set, add mirrors each CellConstraints column and horizontal alignment, and
 * setColumnGroups mirrors group indices. Borders are flipped left to right whenever LayoutUtils
 * reports RTL.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloPanel extends JPanel
{
	private static final long serialVersionUID = 71137856993872114L;
	private static Log log = LogFactory.getLog(EloPanel.class);
	
	/**
	 * Set to true once an RTL layout is built. add and setColumnGroups read this flag rather than
	 * asking LayoutUtils.
	 */
	private boolean right2left = false;
	private FormLayout layout;
	private String colSpec;
	private String rowSpec;
	
	public EloPanel(String colSpec, String rowSpec)
	{
		setLayout(colSpec, rowSpec);
	}
	
	public void setLayout(String colSpec, String rowSpec)
	{
		this.colSpec=colSpec;
		this.rowSpec=rowSpec;
		Component[] comps = this.getComponents();
		boolean wasRight2Left = right2left;
		// layout is dereferenced only when children exist, so the first call from the constructor,
		// which has no children yet, works while layout is still null.
		int oldCols = comps.length > 0 ? layout.getColumnCount() : 0;

		HashMap<Component, CellConstraints> ccs = new HashMap<Component, CellConstraints>();
		
		for (Component comp : comps)
		{
			ccs.put(comp, layout.getConstraints(comp));
		}
		
		this.removeAll();
		
		ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
		this.setComponentOrientation(orientation);
		if (orientation == ComponentOrientation.RIGHT_TO_LEFT)
		{
			ColumnSpec[] colSpecs = ColumnSpec.decodeSpecs(colSpec);
			RowSpec[] rowSpecs = RowSpec.decodeSpecs(rowSpec);
			layout = new FormLayout(LayoutUtils.flipped(colSpecs), rowSpecs);
			
			this.setRight2Left(true);
			log.debug("right2left");
		}
		else
		{
			layout = new FormLayout(colSpec, rowSpec);
		}		
		this.setLayout(layout);
		
		for (Component comp : comps)
		{
			// super.add skips the mirroring in add, since stored constraints were already flipped
			// when first added; they are only shifted to the new column count.
			CellConstraints cc = ccs.get(comp);
			// Shifts a mirrored column by the change in column count, keeping its distance from
			// the right edge. With 3 columns, gridX 3 is rightmost; after growing to 5 columns it
			// becomes 3 + 2 = 5, which is still rightmost.
			if (wasRight2Left)
				cc.gridX += layout.getColumnCount() - oldCols;
			super.add(comp, cc);
		}
	}
	
	/**
	 * Builds one growing column and one "min" row per view, so 3 gives "min,min,min".
	 */
	public void setListLayout(int treeViewsCount)
	{
		log.debug("treeViewsCount="+treeViewsCount);
		String colLayout = "fill:pref:grow";
		StringBuffer rowLayout=new StringBuffer();
		for(int count=0;count<treeViewsCount;count++){
			if(count==0){
				rowLayout.append("min");
			}else{
				rowLayout.append(",min");
			}
		}
		setLayout(colLayout, rowLayout.toString());
	}

	public String getColSpec()
	{
		return this.colSpec;
	}
	
	public String getRowSpec()
	{
		return this.rowSpec;
	}

	/**
	 * Leaves layout null until setLayout is called, so getLayout returns null before then.
	 */
	public EloPanel()
	{
		
	}

	public FormLayout getLayout()
	{
		return layout;
	}
	
	/**
	 * Modifies the caller's CellConstraints in place. With 5 columns, a cell at gridX 2 and
	 * gridWidth 2 becomes 5 - 2 + 1 = 4, then 4 - 1 = 3, so logical columns 2-3 map to 3-4.
	 * Alignments other than LEFT and RIGHT are left as they are.
	 */
	public void add(Component comp, Object constraints)
	{
		if (right2left && constraints instanceof CellConstraints)
		{
			int cols = layout.getColumnCount();
			log.debug("right2left");
			log.debug("cols="+cols);
			log.debug("old cc : "+constraints);
			
			// die Constraints auf rechts/links flippen
			CellConstraints cc = (CellConstraints) constraints;

			if (cc.hAlign == CellConstraints.LEFT)
			{
				cc.hAlign = CellConstraints.RIGHT;
			}
			else if (cc.hAlign == CellConstraints.RIGHT)
			{
				cc.hAlign = CellConstraints.LEFT;
			}
			
			cc.gridX = cols - cc.gridX +1;
			if (cc.gridWidth > 1)
				cc.gridX -= (cc.gridWidth-1);
			
			log.debug("new cc : "+constraints);
			comp.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}

		super.add(comp, constraints);
	}
	/**
	 * Uses the global LayoutUtils check, not this panel's right2left flag.
	 */
	public void setBorder(Border border)
	{
		if (LayoutUtils.isRight2Left())
			border = flipBorder(border);

		super.setBorder(border);
	}

	public static Border flipBorderIfNeeded(Border border)
	{
		if (LayoutUtils.isRight2Left())
			border = flipBorder(border);

		return border;		
	}
	/**
	 * Swaps the left and right insets by passing right where left is expected. MatteBorder is
	 * tested before EmptyBorder because it is a subclass, and the EmptyBorder branch would drop
	 * its colour or icon. Null and unknown types come back unchanged.
	 */
	private static Border flipBorder(Border border)
	{
		if (border instanceof CompoundBorder)
		{
			return BorderFactory.createCompoundBorder(
					flipBorder(((CompoundBorder) border).getOutsideBorder()),
					flipBorder(((CompoundBorder) border).getInsideBorder()));
		}

		if (border instanceof LineBorder)
		{
			return border;
		}
		
		if (border instanceof MatteBorder)
		{
			Insets insets = ((MatteBorder) border).getBorderInsets();
			Color color = ((MatteBorder) border).getMatteColor();
			Icon icon = ((MatteBorder) border).getTileIcon();
			
			if (color != null)
				return BorderFactory.createMatteBorder(insets.top, insets.right, insets.bottom, insets.left, color);
			return BorderFactory.createMatteBorder(insets.top, insets.right, insets.bottom, insets.left, icon);
		}

		if (border instanceof EmptyBorder)
		{
			Insets insets = ((EmptyBorder) border).getBorderInsets();
			return BorderFactory.createEmptyBorder(insets.top, insets.right, insets.bottom, insets.left);
		}
		
		if (border != null)
		{
			log.warn("unflipped border type "+border.getClass());
		}
		return border;
	}

	/**
	 * Mirrors each column index with cols - index + 1, so with 7 columns the group {1,3} becomes
	 * {7,5}.
	 */
	public void setColumnGroups(int[][] groups)
	{
		if (right2left)
		{
			int[][] r2lGroups = groups.clone();
			int cols = layout.getColumnCount();
			for (int x=0;x<groups.length;x++)
			{
				int[] group = groups[x];
				// copy the inner array so the caller's groups stay unchanged
				r2lGroups[x] = new int[group.length];
				for (int y=0;y<group.length;y++)
				{
					r2lGroups[x][y] = cols - group[y] + 1;
				}
			}
			layout.setColumnGroups(r2lGroups);
		}
		else
		{
			layout.setColumnGroups(groups);
		}
	}

	private void setRight2Left(boolean right2left)
	{
		this.right2left=right2left;
	}
}
