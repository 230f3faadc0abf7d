/*
 * Toolbar with a fixed position, a subpanel background and a bottom line border, whose items are
 * arranged by a ToolbarWrapFlowLayout. A resize listener revalidates the toolbar, so the layout is
 * computed again whenever its size changes.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.layout.ToolbarWrapFlowLayout;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JToolBar;

public class EloToolBar extends JToolBar
{

	private static final long	serialVersionUID	= -7193143270825047702L;
	
	private ToolbarWrapFlowLayout layout;
	protected boolean paintBottomLine = true;
	

	/**
	 * Default constructor of EloToolBar, sets default value to JToolBar and sets the border (Borders.BOTTOM_LINE_BORDER) and other layout
	 * values
	 */
	public EloToolBar()
	{
		super();

		layout = new ToolbarWrapFlowLayout( this );
		setLayout( layout );
		
		setOpaque( true );
		setBackground( ELOColors.DIALOG_SUBPANEL );
		setBorder( Borders.BOTTOM_LINE_BORDER );
		

		setFloatable( false );
		setRollover( true );
		
		addComponentListener( new ComponentAdapter()
		{

			@Override
			public void componentResized( ComponentEvent e )
			{
				// Revalidation queues a new layout pass with the new size.
				EloToolBar.this.revalidate();
			}
		} );

	}

}
