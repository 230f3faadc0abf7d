/*
 * Shows a heading with an arrow button above a content component, and opens or closes that
 * content, telling registered ExpandListeners each time. The arrow button, a button label that is
 * not a check box, and the space key on the panel all toggle through setContentVisible. That
 * method records the request in infoVisible but shows the content only while enabledOpen is true.
 * setEnabledOpen(false) closes the content and blocks opening; setEnabled(true) lifts the block.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ArrowButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.apache.commons.lang3.ArrayUtils;

public class ExpandablePanel extends EloPanel
{

	private static final long				serialVersionUID			= -3284851167820147394L;

	private final ResourceBundle		expandableInfoText		= ResourceBundle.getBundle("de.brivetor.client.translate.ExpandableInfo");

	private ArrowButton							arrowButton;
	private JComponent							contentPanel;
	private CellConstraints					cc								= new CellConstraints();
	/**
	 * This is the requested state. It can be true while the content stays hidden because
	 * enabledOpen is false.
	 */
	private boolean									infoVisible				= false;

	private LineBorder							lineBorder				= new LineBorder(ELOColors.TABLE_GRID, 1);
	private String									tooltipOpen				= expandableInfoText.getString("OpenInfoBoxTooltip");
	/**
	 * This stays null until setTooltip is called, so an open panel shows no arrow tooltip before
	 * then.
	 */
	private String									tooltipClose			= null;
	private boolean									enabledOpen				= true;

	private List<ExpandListener>		listeners					= new ArrayList<ExpandListener>();

	private EloPanel								headingPanel;
	private ActionListener					showInfoAction;

	public ExpandablePanel(String label, JComponent contentPanel, KeyListener keyListener)
	{
		this(label, contentPanel, keyListener, false);
	}

	public ExpandablePanel(String label, JComponent contentPanel, KeyListener keyListener, boolean showExpanded)
	{
		this((JComponent) null, contentPanel, keyListener, showExpanded);
		setLabel(label);
	}

	public ExpandablePanel(JComponent label, JComponent contentPanel, KeyListener keyListener, boolean showExpanded)
	{
		// The heading spans columns 4 to 7 of row 2. The content sits in columns 6 and 7 of row 3,
		// so it is indented past the 15dlu arrow column.
		super("pref, pref, 0dlu,   15dlu,   0dlu, pref,  default:grow, 2dlu", "2dlu, pref:grow, max(2dlu;pref)");
		init(label, contentPanel, keyListener, showExpanded);
	}

	private void init(JComponent label, JComponent contentPanel, KeyListener keyListener, boolean showExpanded)
	{
		this.contentPanel = contentPanel;

		// add the infoLabel
		add(contentPanel, cc.xyw(6, 3, 2));

		// The arrow and button labels share this toggle. It reads the content's actual visibility,
		// while the space-key handler reads infoVisible.
		showInfoAction = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setContentVisible(!ExpandablePanel.this.contentPanel.isVisible());
			}
		};

		// A button label other than a check box also toggles the content and is taken out of the
		// focus order. A check box keeps its own action and stays focusable.
		if (label instanceof AbstractButton && !(label instanceof JCheckBox))
		{
			((AbstractButton) label).addActionListener(showInfoAction);
			// Allow focus traversal for JCheckboxes!
			label.setFocusable(false);
		}

		// create the button with the arrow
		arrowButton = new ArrowButton(showInfoAction, ArrowButton.Direction.RIGHT);
		arrowButton.setToolTipText(expandableInfoText.getString("OpenInfoBoxTooltip"));
		arrowButton.addKeyListener(keyListener);
		addKeyListener(new KeyAdapter()
		{
			// visibility of the panel is toggeled when space is pressed!!
			@Override
			public void keyPressed(KeyEvent ke)
			{
				if (ke.getKeyCode() == KeyEvent.VK_SPACE)
				{
					setContentVisible(!infoVisible);
				}
			}
		});

		headingPanel = new EloPanel("pref,pref,3dlu,pref", "pref");
		headingPanel.setOpaque(false);
		headingPanel.add(arrowButton, cc.xy(1, 1));
		if (label != null)
		{
			headingPanel.add(label, cc.xy(2, 1));
		}
		add(headingPanel, cc.xyw(4, 2, 4));
		// Sets the arrow direction, tooltip and content visibility for the starting state. No
		// listeners are registered yet.
		setContentVisible(showExpanded);
	}

	public void setContentVisible(boolean visible)
	{
		infoVisible = visible;
		// The content opens only when it is both requested and allowed. For example, infoVisible
		// true with enabledOpen false takes the else branch and shows a right arrow.
		if (infoVisible && enabledOpen)
		{
			arrowButton.setDirection(ArrowButton.Direction.DOWN);
			arrowButton.setToolTipText(getTooltip(false));
			contentPanel.setVisible(true);
			for (ExpandListener el : listeners)
			{
				el.panelExpanded();
			}
		}
		else
		{
			arrowButton.setDirection(ArrowButton.Direction.RIGHT);
			arrowButton.setToolTipText(getTooltip(true));
			// Listeners hear about each call that ends open or closed, even when the state did not
			// change.
			if (ArrayUtils.contains(this.getComponents(), contentPanel))
			{
				contentPanel.setVisible(false);
				for (ExpandListener el : listeners)
				{
					el.panelContracted();
				}
			}
		}
		invalidate();
		validate();
	}

	/**
	 * Adds a quick info label to the heading panel.
	 * 
	 * @param label
	 */
	public void setQuickInfo(QuickInfoLabel label)
	{
		headingPanel.add(label, cc.xy(4, 1));
	}

	/**
	 * Added property enabledOpen. If enabled, enabledOpen is set to true
	 * 
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
		// Enabling clears a block set by setEnabledOpen(false). Disabling leaves enabledOpen as it
		// is, so disabling alone keeps an open panel open.
		if (enabled)
			enabledOpen = enabled;
		// The else branch also resets infoVisible to false, so a blocked request is forgotten.
		if (enabledOpen && infoVisible)
			setContentVisible(true);
		else
			setContentVisible(false);
	}

	/**
	 * Added property enabledOpen. Can be set in order to disconnect the visibility
	 * of the Panel from the Enabled Property
	 * 
	 * @see #setEnabled(boolean)
	 * @param enabled
	 */
	public void setEnabledOpen(boolean enabled)
	{
		// The gate is set before setEnabled runs, so false closes the content and clears the
		// request, and true also enables the panel.
		enabledOpen = enabled;
		this.setEnabled(enabled);
	}

	/**
	 * If border==null, the border is replaced by lineBorder,
	 * otherwise lineBorder is added inside the given border
	 * 
	 * @see #lineBorder
	 */
	@Override
	public void setBorder(Border border)
	{
		if (border == null)
			super.setBorder(lineBorder);
		else
			super.setBorder(new CompoundBorder(border, lineBorder));
	}

	public void setTooltip(String tooltipOpen, String tooltipClose)
	{
		this.tooltipOpen = tooltipOpen;
		this.tooltipClose = tooltipClose;
		// Passes true, which selects the open tooltip, whenever the panel is shown closed,
		// matching setContentVisible.
		arrowButton.setToolTipText(getTooltip(!(infoVisible && enabledOpen)));
	}

	public void setLabel(String label)
	{
		arrowButton.setText(label);
	}

	/**
	 * The new content goes into the old content's cell and takes its visibility from infoVisible.
	 */
	public void setContent(JPanel contentPanel)
	{
		if (this.contentPanel != null)
		{
			remove(this.contentPanel);
			add(contentPanel, cc.xyw(6, 3, 2));

		}
		this.contentPanel = contentPanel;
		this.contentPanel.setVisible(infoVisible);
	}

	public JComponent getContent()
	{
		return this.contentPanel;
	}

	protected String getTooltip(boolean open)
	{
		if (open)
			return tooltipOpen;
		else
			return tooltipClose;
	}

	/**
	 * Null listeners are ignored. Duplicates are kept, and each registration is notified
	 * separately.
	 */
	public void addExpandListener(ExpandListener listener)
	{
		if (listener == null)
			return;
		this.listeners.add(listener);
	}

	public void removeExpandListener(ExpandListener listener)
	{
		if (listener == null)
			return;
		this.listeners.remove(listener);
	}

	public interface ExpandListener
	{
		public void panelExpanded();

		public void panelContracted();
	}
}
