/*
 * Abstract text field that reserves a strip at the trailing edge (right in left-to-right layouts,
 * left otherwise) for an icon drawn by subclasses through paintIcon. Mouse events feed rollover,
 * which records whether the pointer is over that strip, switches the cursor and repaints.
 * paintComponent then draws the text, the rollover background, the icon in a color chosen for
 * contrast, and the prompt text on top.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.indexdialog.components.IdxTextField;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public abstract class EloTextField extends IdxTextField implements MouseListener, MouseMotionListener
{	
	
	private static final long serialVersionUID = 5829274430996989473L;

	/**
	 * Written by rollover and mouseExited; read by paintRollover and by the icon color choice in
	 * paintComponent.
	 */
	protected boolean			mouseOverIcon	= false;
	/**
	 * Pointer offset from the start of the icon strip; with width 200 and icon width 17, x = 190
	 * gives 7.
	 */
	protected int				mouseOverIconPos= 0;
	protected boolean			showIcon		= true;
	protected boolean			showRollover	= true;
	
	private static final int	ICON_WIDTH		= ELODPIScaler.getScaled(17);
	
	protected String promptText;

	/**
	 * Changes only where the icon is painted, not the margin or the hover area.
	 */
	protected boolean iconLeft = false;
	
	protected boolean paintIconRollover = true;

	public EloTextField()
	{
		super( 14 );
		
		// The margin on the icon side is set to the icon width so text stops before the icon; the
		// other three sides keep their values.
		Insets in = getMargin();
		if( LayoutUtils.isLeft2Right())
			setMargin( new Insets( in.top, in.left, in.bottom, getIconWidth() ) );
		else
			setMargin( new Insets( in.top, getIconWidth(), in.bottom, in.right) );
		
		addMouseListener( this );
		addMouseMotionListener( this );
	}
	
	/**
	 * The constructor calls this, and Java runs an override before the subclass's own fields are
	 * initialized.
	 */
	protected int getIconWidth()
	{
		return ICON_WIDTH;
	}

	@Override
	public void setText( String t )
	{
		super.setText( t );
		// Moves the caret to the start so the beginning of long text is visible;
		// setTextWithoutCaret leaves the caret alone.
		setCaretPosition( 0 );
	}

	public void setTextWithoutCaret( String t )
	{
		super.setText( t );
	}
	
	protected void rollover( MouseEvent e )
	{
		// If any guard returns early, mouseOverIcon keeps its previous value and nothing is
		// repainted.
		if( !showIcon )
		{
			return;
		}
		
		if( !isEnabled() )
		{
			return;
		}

		if( !showRollover )
		{
			return;
		}
		
		if( !isEditable() )
		{
			return;
		}

		Point p = e.getPoint();
		
		if( LayoutUtils.isLeft2Right())
		{
			// The hover strip covers the last getIconWidth pixels of the field.
			if( p.x > getWidth() - getIconWidth() )
			{
				mouseOverIcon = true;
				mouseOverIconPos = p.x - ( getWidth() - getIconWidth() );
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
			}
			else
			{
				mouseOverIcon = false;
				setCursor( Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR ) );
			}
		}
		else
		{
			// In right-to-left layouts the strip is the first ICON_WIDTH pixels, so the offset is
			// x itself.
			if( p.x < ICON_WIDTH )
			{
				mouseOverIcon = true;
				mouseOverIconPos = p.x;
				setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
			}
			else
			{
				mouseOverIcon = false;
				setCursor( Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR ) );
			}			
		}

		repaint();
	}

	public void mouseClicked( MouseEvent me )
	{

	}

	public void mouseDragged( MouseEvent e )
	{

	}

	public void mouseEntered( MouseEvent e )
	{
		rollover( e );
	}

	public void mouseExited( MouseEvent e )
	{
		// Exiting clears the hover flag whatever the guards in rollover say.
		mouseOverIcon = false;
		repaint();
	}

	public void mouseMoved( MouseEvent e )
	{
		rollover( e );
	}

	public void mousePressed( MouseEvent e )
	{

	}

	public void mouseReleased( MouseEvent e )
	{

	}
	
	// **************************************************************************
	// Paint Methods
	// **************************************************************************
	
	/**
	 * Paint the text field, the icon and the prompt text
	 * 
	 * @param g
	 *            graphic context
	 */
	@Override
	public void paintComponent( Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		// Works on a copy so the rendering hints, stroke and scaling set below do not leak into
		// the caller's graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		super.paintComponent( g2 );

		// Without an icon, only the text and the prompt are drawn.
		if( !showIcon )
		{
			g2.dispose();
			g2 = ( Graphics2D ) g.create();
			paintPrompt( g2 );
			g2.dispose();
			return;
		}
		
		int startX;
		
		if( LayoutUtils.isLeft2Right() )
		{
			// By default the icon sits at the right edge in left-to-right layouts and at x = 1
			// otherwise; iconLeft moves it 12 pixels in from the opposite side.
			startX = w - getIconWidth();
			if( iconLeft )
			{
				startX = 12;
			}
		}
		else
		{
			startX = 1;
			if( iconLeft )
			{
				startX = w - getIconWidth() - 12;
			}			
		}
					
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		g2.setStroke( new BasicStroke( ELODPIScaler.getScaled( 1) ) );
		
		// Drawn before the retina scaling below, so it uses component coordinates.
		paintRollover( g2 );

		float retina = EloLookAndFeel.getRetinaScale( this );
		
		// After this, g2 draws in units of 1/retina of a component pixel while startX and h stay
		// in component pixels, so paintIcon gets retina to convert them.
		if( retina > 1.0 )
		{
			g2.scale( 1.0 / retina, 1.0 / retina );
		}
		
		// Picks the inverted secondary text color when the surface behind the icon, either the
		// rollover or the normal background, needs inverted text.
		g2.setColor( ELOColors.isNeedInvert( mouseOverIcon ? ELOColors.ROLLOVER : ELOColors.background ) ? ELOColors.textSecondaryInvert : ELOColors.textSecondary );
		
		paintIcon( g2, startX, h, retina );
		
		g2.dispose();
		
		// A fresh copy keeps the scaling and stroke from affecting the prompt.
		g2 = ( Graphics2D ) g.create();
		
		paintPrompt( g2 );

		g2.dispose();
	}

	
	
	protected void paintRollover( Graphics2D g2d )
	{
		// Fills the trailing strip regardless of iconLeft, inset by one scaled pixel at top and
		// bottom.
		if( mouseOverIcon && paintIconRollover )
		{
			int w = getWidth();
			int h = getHeight();
			int startX = w - getIconWidth();
			
			if( LayoutUtils.isRight2Left() )
			{
				startX = ELODPIScaler.getScaled( 1 );
			}
			
			int endX = startX + getIconWidth() - ELODPIScaler.getScaled( 1);
			
			// Uses its own copy so the rollover color does not stay set on the caller's graphics.
			g2d = ( Graphics2D ) g2d.create();

			g2d.setColor( ELOColors.ROLLOVER );
			
			g2d.fillRect( startX, ELODPIScaler.getScaled( 1 ), endX, h - ELODPIScaler.getScaled( 2 ) );	
			
			g2d.dispose();
		}
	}

	/**
	 * Paint the icon
	 * 
	 * @param g2
	 *            graphic context
	 * @param x
	 *            horizontal position
	 * @param y
	 *            height of the field
	 * @param retina
	 * 			  scale
	 */
	protected abstract void paintIcon( Graphics2D g2, int x, int y, float retina );

	public void setPromptText( String promptText )
	{
		// Does not repaint; the new prompt appears on the next paint.
		this.promptText = promptText;
	}
	
	protected void paintPrompt( Graphics2D g2d )
	{
		SelectedTextField.paintPrompt( this, g2d, promptText );
	}
}
