/*
 * Panel that paints a background image scaled to cover its height, then paints its child
 * components over it. The two static helpers decide whether the enterprise edition applies, one
 * from a server's license and one from a serial-number type name.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.ix.client.ServerInfo;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloTitlePanel extends EloPanel
{

	private static final long serialVersionUID = -8124912173184444927L;
	
	private static final Log log = LogFactory.getLog( EloTitlePanel.class );
	
	private BufferedImage imageBg;
	
	protected boolean isELOenterprise;
	
	
	public EloTitlePanel( String colSpec, String rowSpec, boolean isELOenterprise, boolean useLogo )
	{
		super( colSpec, rowSpec );
				
		this.isELOenterprise = isELOenterprise;		
		
		// Double buffering is turned off for this panel.
		setDoubleBuffered( false );
	}

	
	/**
	 * Helperfunction to decide if ELOenterprise or ELOprofessional is running, based on the license of the server info.
	 * 
	 * @return isELOenterprise, false if no server info is given
	 */
	public static boolean isELOenterprise( ServerInfo serverInfo )
	{
		log.debug( "called" );
		
		// Without server info the answer is false; otherwise any license that is not professional
		// counts as enterprise.
		if( serverInfo != null )
		{
			boolean professional = ( serverInfo.getLicense().isProfessional() );
			return !professional;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Helperfunction to decide if ELOenterprise or ELOprofessional is running, based on the given serial number type.
	 * 
	 * @return isELOenterprise
	 */
	public static boolean isELOenterprise(String sernotype) 
	{
		log.debug( "called" );

		// sernotype must not be null; the match is exact and case-sensitive against the enum
		// constant's name.
		if( sernotype.equals( Settings.SernoTypes.enterprise.name() ) )
		{
			return true;
		}
		return false;
	}


	@Override
	public void paint( Graphics g )
	{				
		double retinaScale = EloLookAndFeel.getRetinaScale( this );
		
		int baseWidth = getWidth();
		
		// The image is fetched and rescaled again on every paint.
		IconFactory iconFactory = new IconFactory( null );
		
		String imageName = "loginBackground";
		

		imageBg = iconFactory.getImageSave( imageName );
		
		float scaleX = 1.0f * getWidth() / imageBg.getWidth();
		float scaleY = 1.0f * getHeight() / imageBg.getHeight();
				
		// When the height needs more stretch than the width, the width is enlarged instead; a
		// 400x300 panel with an 800x400 image gives scaleX 0.5 and scaleY 0.75, so baseWidth
		// becomes round(400 × 0.75 / 0.5) = 600.
		if( scaleY > scaleX )
		{
			baseWidth = Math.round( 1.0f * baseWidth * scaleY / scaleX );
		}
		
		// The image is sized in device pixels, then the scale-down below brings it back to
		// component size.
		imageBg = IconFactory.getRescaledImage( imageBg, ( int ) Math.round( baseWidth * retinaScale ) );
				

		Graphics2D g2d = ( Graphics2D ) g.create();
		
		if( retinaScale > 1.0 )
		{
			g2d.scale( 1.0 / retinaScale, 1.0 / retinaScale );
		}
		
		// Drawn from the top-left corner, so an enlarged image extends past the panel's right
		// edge.
		g2d.drawImage( imageBg, 0, 0, imageBg.getWidth(), imageBg.getHeight(), null );
		
		g2d.dispose();

		
		// Only the children are painted after the image, so the panel's own background and border
		// painting from super.paint is skipped.
		super.paintChildren( g );
	}
}
