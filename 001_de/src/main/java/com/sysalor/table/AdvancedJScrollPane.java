/*
 * A scroll pane whose horizontal bar subtracts a padding width from the scroll maximum, clamps the
 * position to what is left, and shows itself only when the remaining content is wider than the
 * visible extent. The field flag carries that result from setValues to setVisibleSize, and
 * horBarHeight, read at construction, gives the shown bar its height. Setting the viewport view
 * reattaches a search panel, settings button and dashboard button panel, which are created lazily
 * inside a toolbar panel, and takes the padding from an AdvancedJTable's dummy column setting. Any
 * layout that is not an AdvancedScollPaneLayout is replaced by a new
 * AdvancedScollPaneLayout.UIResource.
 */
package com.sysalor.table;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.client.guiutil.DashbordButtonPanel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SearchPanel;
import de.brivetor.client.guiutil.displaysettings.SettingsButton;
import de.brivetor.client.searchResult.dashboard.Dashboard;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.swing.AdvancedScollPaneLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvancedJScrollPane extends JScrollPane implements ToolbarInterface
{
	private static Log					log							= LogFactory.getLog (AdvancedJScrollPane.class);
	private static final long			serialVersionUID			= 6049316955302027452L;
	public static final int				DUMMY_WIDTH					= 10000;
	/**
	 * True when the content, less the padding, is wider than the visible extent; setVisibleSize
	 * shows the bar only then.
	 */
	private boolean						flag						= false;
	private int							horBarHeight				= 0;
	/**
	 * Width subtracted from every maximum the bar receives: DUMMY_WIDTH or 0.
	 */
	private int							dummy_width					= 0;
	private SearchPanel					searchPanel;
	private EloPanel					toolbarPanel;
	private SettingsButton				settingsButton;
	private DashbordButtonPanel			dashbordButtonPanel;
	
	private class WindowsHorizontalScrollBar extends ScrollBar
	{
		private static final long	serialVersionUID	= -8242695586362063835L;
		private boolean				revalidate			= true;
		
		private WindowsHorizontalScrollBar()
		{
			super (JScrollBar.HORIZONTAL);
		}
		
		@Override
		public void setValues (int newValue, int newExtent, int newMin, int newMax)
		{
			// Example: max 10800, padding 10000, extent 500 gives max 800 and d 300, so flag is
			// true and a value of 600 is clamped to 300. With extent 900, d is -100, flag is false
			// and the value becomes 0.
			newMax -= dummy_width;
			int d = newMax - newExtent;
			flag = (d > 0);
			log.debug ("flag=" + flag);
			if (newValue > d)
			{
				if (flag)
				{
					newValue = d;
				}
				else
				{
					newValue = 0;
				}
			}
			// The reduced maximum makes the thumb cover only the real content.
			super.setValues (newValue, newExtent, newMin, newMax);
			revalidate ();
		}
		
		@Override
		public void validate ()
		{
			log.debug ("called");
			super.validate ();
			log.debug ("size=" + getSize ());
		}
		
		@Override
		public void setVisible (boolean visible)
		{
			// only every second call triggers a validation of the scroll pane
			this.revalidate = !this.revalidate;
			log.debug ("visible=" + visible + ", flag=" + flag);
			setVisibleSize ();
			// The scroll pane is validated only on the calls where the toggled field is true.
			if (revalidate)
			{
				doValidate ();
			}
		}
		
		public void setVisibleSize ()
		{
			log.debug ("flag=" + flag);
			if (flag)
			{
				// The height is set from horBarHeight and the width is kept from the old preferred
				// width.
				this.setPreferredSize (new Dimension (this.getPreferredSize ().width, horBarHeight));
				Dimension dim = getSize ();
				dim.height = horBarHeight;
				// Keeps the width at least the bar height, so a zero-width bar becomes square.
				if (dim.width < dim.height)
				{
					dim.width = dim.height;
				}
				this.setSize (dim);
				log.debug ("  size=" + getSize ());
			}
			else
			{
				// A hidden bar gets zero preferred height so no room is reserved for it.
				this.setPreferredSize (new Dimension (this.getPreferredSize ().width, 0));
			}
			// Visibility follows flag; the argument passed to setVisible is ignored.
			super.setVisible (flag);
		}
	}
	
	public AdvancedJScrollPane ()
	{
		super ();
		init ();
	}
	
	public AdvancedJScrollPane (int vsbPolicy, int hsbPolicy)
	{
		super (vsbPolicy, hsbPolicy);
		init ();
	}
	
	public AdvancedJScrollPane (Component view)
	{
		super (view);
		init ();
	}
	
	public AdvancedJScrollPane (Component view, int vsbPolicy, int hsbPolicy)
	{
		super(view,vsbPolicy,hsbPolicy);
		init ();
	}	
	
	@Override
	public JScrollBar createHorizontalScrollBar ()
	{
		return new WindowsHorizontalScrollBar ();
	}
	
	@Override
	public void setLayout (LayoutManager layout)
	{
		if (layout instanceof AdvancedScollPaneLayout)
		{
			super.setLayout (layout);
		}
		else
		{
			super.setLayout (new AdvancedScollPaneLayout.UIResource ());
		}
	}
	
	private void init ()
	{
		// The superclass constructor has already created the horizontal bar through
		// createHorizontalScrollBar, so its preferred height can be read here.
		Dimension d = horizontalScrollBar.getPreferredSize ();
		horBarHeight = d.height;
		log.debug ("d=" + d);
	}
	
	public void setDummyWidth (boolean showDummy)
	{
		dummy_width = showDummy ? DUMMY_WIDTH : 0;
	}
	
	@Override
	public void setViewportView (Component view)
	{
		super.setViewportView (view);
		if (view != null)
		{
			view.applyComponentOrientation(this.getComponentOrientation());
		}
		getSearchPanel().reattachToView(this);
		getSettingsButton().reattachToView(this);
		// Dashboards and search are passed as null on every view change.
		reatatchDashboardButtonPanel(null,null);
		
		// The first call here creates the toolbar and adds it to this pane.
		getToolbarPanel().setVisible(getSettingsButton().isVisible() || getSearchPanel().isVisible());
		
		if (view instanceof AdvancedJTable)
		{
			AdvancedJTable table = (AdvancedJTable)view;
			setDummyWidth(table.getShowDummyColumn());
		}
		else 
		{
			// Views that are not tables get no padding.
			setDummyWidth(false);
		}
	}
	
	public DashbordButtonPanel getDashbordButtonPanel()
	{
		if (dashbordButtonPanel == null)
		{
			dashbordButtonPanel = new DashbordButtonPanel();
		}
		return dashbordButtonPanel;
	}
	
	public void reatatchDashboardButtonPanel(List<Dashboard> dashboards, String serializedSearch)
	{
		getDashbordButtonPanel().reattachToView(dashboards,serializedSearch);
	}
	
	private EloPanel getToolbarPanel()
	{
		if (toolbarPanel == null)
		{
			// Columns: gap, settings button, gap, dashboard panel, a growing filler, then the
			// search panel; the row height is scaled.
			toolbarPanel = new EloPanel("7dlu,pref,7dlu,pref,fill:pref:grow,pref", EloFonts.getScaled(40) + "px");
			toolbarPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
			toolbarPanel.add(getSettingsButton(),CC.xy(2, 1));
			toolbarPanel.add(getDashbordButtonPanel(),CC.xy(4, 1));
			toolbarPanel.add(getSearchPanel(),CC.xy(6, 1,CC.LEFT,CC.CENTER));
			// This string is the constraint handed to the pane's layout for the toolbar.
			this.add(toolbarPanel,"FITLER_HEADER");
			if (ELOColors.mode.isContrast())
			{
				toolbarPanel.setBorder(Borders.BOTTOM_LINE_BORDER);
			}
		}
		return toolbarPanel;
	}
	
	private SearchPanel getSearchPanel()
	{
		if (searchPanel == null)
		{
			searchPanel = new SearchPanel();
		}
		return searchPanel;
	}
	
	private SettingsButton getSettingsButton()
	{
		if (settingsButton == null)
		{
			settingsButton = new SettingsButton();
		}
		return settingsButton;
	}
	
	private void doValidate()
	{
		validate ();
	}
	
	@Override
	public boolean hasToolbar ()
	{
		// False until setViewportView has created the toolbar.
		return toolbarPanel != null && toolbarPanel.isVisible();
	}

	@Override
	public void validate ()
	{
		super.validate ();
	}
	
}
