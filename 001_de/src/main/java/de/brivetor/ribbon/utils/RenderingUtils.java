/*
 * Shared painting and sizing helpers for ribbon components. Text drawing first applies
 * antialiasing and LCD contrast hints, taken from the component's client properties or, without a
 * component, from the desktop, then delegates to BasicGraphicsUtils. Colors are picked as black or
 * white from a background's brightness and saturation, and foreground or background can be written
 * into the private Component field while listeners are called directly. Button labels in a ribbon
 * band may be split into two HTML lines, and preferred button sizes come from a compound-label
 * layout whose text rectangle layoutCompoundLabel adjusts.
 */
package de.brivetor.ribbon.utils;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.internal.ExpandBandButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListenerProxy;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.util.Arrays;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RenderingUtils {
	private static final Logger log = LogManager.getLogger(RenderingUtils.class);
	
	/**
	 * Added on each side of laid-out text, so text width grows by 6; an ExpandBandButton's text is
	 * also raised by this amount.
	 */
	public static final int ButtonTextMargin = 3;
	
	public static void setAAHints(JComponent c, Graphics2D g) {
		// With a component, hints change only if it carries an antialiasing client property; its
		// LCD contrast property is considered only in that case.
		if (c!=null) {
			Object aaHint = c.getClientProperty(RenderingHints.KEY_TEXT_ANTIALIASING);
			if (aaHint != null) {
				Object oldContrast = null;
				Object oldAAValue = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
				// RenderingHints values are shared constants, so an identity check shows whether
				// the Graphics already uses the value.
				if (aaHint != oldAAValue) {
					g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aaHint);
				} else {
					oldAAValue = null;
				}
				
				Object lcdContrastHint = c.getClientProperty(RenderingHints.KEY_TEXT_LCD_CONTRAST);
				if (lcdContrastHint != null) {
					oldContrast = g.getRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST);
					if (lcdContrastHint.equals(oldContrast)) {
						oldContrast = null;
					} else {
						g.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
					}
				}
			}
		} else {
			// With no component, the desktop font hints are used; this map can be null on
			// platforms that do not provide it, in which case no hints are set.
			Map<?, ?> hints = (Map<?, ?>)Toolkit.getDefaultToolkit().getDesktopProperty ("awt.font.desktophints");

			Object hintAntialiaing = hints != null ? hints.get(RenderingHints.KEY_TEXT_ANTIALIASING) : null;
			if (hintAntialiaing!=null) {
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hintAntialiaing);
			}
			Object hintContrast = hints != null ? hints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST) : null;
			if (hintContrast!=null) {
				g.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, hintContrast);
			}
		}
	}
	
	/**
	 * An index outside the text draws the string with no underline, as BasicGraphicsUtils handles
	 * it.
	 */
	public static void drawStringUnderlineCharAt(JComponent c, Graphics g, String text,
            int underlinedIndex, int x, int y) {
		setAAHints(c, (Graphics2D)g);
		BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
	}
	
	public static void drawString(JComponent c,
            Graphics g, String text, int x, int y) {
		setAAHints(c, (Graphics2D)g);
		// Character 0 is passed as mnemonic, so no letter of ordinary text is underlined.
		BasicGraphicsUtils.drawString(g, text, 0, x, y);
	}

	public static FontMetrics getFontMetrics(JComponent c, Graphics g) {
		if (c!=null) {
			return c.getFontMetrics(g.getFont());
		} else {
			return Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
		}
	}
	
	public static GraphicsConfiguration getDefaultConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice device = ge != null ? ge.getDefaultScreenDevice() : null;
        // Null when there is no graphics environment or default screen device.
        return device != null ? device.getDefaultConfiguration() : null;
    }
	
	/**
	 * Returns the vertical scale of the component's graphics configuration,
	 * falling back to the default screen, or 1 if none is available.
	 */
	public static float getRetinaScale(Component c) {
		GraphicsConfiguration conf = null;
		// A component has no configuration of its own until it belongs to a window hierarchy, so
		// the default screen is used then and for a null component. Example: on a display scaled
		// to 200 percent the default transform's Y scale is 2.0, which is returned.
		if (c != null && (conf = c.getGraphicsConfiguration())!=null) {
			conf = c.getGraphicsConfiguration();
		} else {
			conf = getDefaultConfiguration();
		}
		
		if (conf == null) {
			return 1.0f;
		} else {
			AffineTransform tx = conf.getDefaultTransform();
			return (float)tx.getScaleY();
		}
	}
	
	/**
	 * A null background counts as light and gets black.
	 */
	public static Color getForeground(Color background) {
		if (isDark(background)) {
			return Color.white;
		}
		
		return Color.black;
	}
	
	/** 
	 * Depth defines how far up the component hierarchy the background color should be evaluated.
	 */
	public static Color getForeground(Component c, int maxDepth) {
		// Walks up through non-opaque components until an opaque one supplies the background,
		// using one unit of maxDepth per step. With maxDepth 1, a transparent button on an opaque
		// dark panel gets white, but if that panel is transparent too the result is black without
		// looking further.
		if (c.isOpaque()) {
			return getForeground(c.getBackground());
		} else {
			Container parent = c.getParent();
			if (parent!=null && maxDepth > 0) {
				return getForeground(parent, maxDepth-1);
			} else {
				return Color.black;
			}
		}
	}
	
	private static boolean isDark( Color background ) {
	    if ( background == null ) {
	        return false;
	    }
	    
        // Thresholds on HSB brightness b and saturation s. Examples: gray 128,128,128 has b of
        // about 0.50, so it is dark; pure red 255,0,0 has b and s of 1, a product above 0.6, so it
        // is dark; pale yellow 255,255,200 has b 1 and s about 0.22, so it is light.
        float[] hsb = Color.RGBtoHSB( background.getRed(), background.getGreen(), background.getBlue(), null );
        float s = hsb[1], b = hsb[2];
        
        if ( b < 0.74 ) {
            return true;
        }
         
        if ( b*s > 0.6 ) { // bright but saturated colors are dark too
            return true;
        }
        
        return false;
    }

	public static void setForegroundNoEvent(JComponent comp, Color color) {
		try {
			Color oldColor = comp.getForeground();
			// Equal colors return early with no listener call; a null old color always goes on.
			if (oldColor!=null && oldColor.equals(color)) {
				return;
			}
			
			// Writing the private field first means the following setForeground sees no change, so
			// Component's own setter fires no event, and the listeners are called directly below.
			// Reflection can be refused by module access checks; that is caught, logged at debug
			// level, and the color stays unchanged.
			Field mForeground = Component.class.getDeclaredField("foreground");
			mForeground.setAccessible(true);
			mForeground.set(comp,  color);
			comp.setForeground(color);
			// Listeners registered for other property names do not receive the event.
			Arrays.stream(comp.getPropertyChangeListeners()).filter(listener->!(listener instanceof PropertyChangeListenerProxy)
					|| "foreground".equals(((PropertyChangeListenerProxy)listener).getPropertyName())).forEach(listener->{
				// Named listeners come back wrapped in PropertyChangeListenerProxy, while unnamed
				// ones hear every property. The event carries the color from before the change as
				// its old value.
				PropertyChangeEvent evt = new PropertyChangeEvent(comp, "foreground", oldColor, color);
				listener.propertyChange(evt);
			});
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException
			| IllegalAccessException | InaccessibleObjectException exc) {
			log.debug("failed to set foreground " + comp, exc);
		}
    }

	public static void setBackgroundNoEvent(JComponent comp, Color color) {
		try {
			Color oldColor = comp.getBackground();
			if (oldColor!=null && oldColor.equals(color)) {
				return;
			}
			
			// Same steps as setForegroundNoEvent, applied to the private background field and to
			// listeners for background.
			Field mForeground = Component.class.getDeclaredField("background");
			mForeground.setAccessible(true);
			mForeground.set(comp,  color);
			comp.setBackground(color);
			Arrays.stream(comp.getPropertyChangeListeners()).filter(listener->!(listener instanceof PropertyChangeListenerProxy)
					|| "background".equals(((PropertyChangeListenerProxy)listener).getPropertyName())).forEach(listener->{
				PropertyChangeEvent evt = new PropertyChangeEvent(comp, "background", oldColor, color);
				listener.propertyChange(evt);
			});
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException
			| IllegalAccessException | InaccessibleObjectException exc) {
			log.debug("failed to set background " + comp, exc);
		}
    }
	
	public static String updateTextRendering(AbstractButton b, String text) {
		// Text already in HTML is returned as is, so a split label is not split again; a missing
		// font also leaves the text unchanged.
		if (text != null && !text.startsWith("<html>")) {
			Font f = b.getFont();
			if (f==null) {
				return text;
			}
			FontRenderContext frc = b.getFontMetrics(f).getFontRenderContext();
			
			double shortest = f.getStringBounds(text, frc).getWidth();
			if (b.getParent() instanceof RibbonBand && !(b instanceof ExpandBandButton)) {
				// Delimiters come back as tokens, so the builder's length stays aligned with text
				// and substring yields the exact remainder. Each token end is a candidate break;
				// the candidate whose wider line is narrowest wins, and it must beat the unsplit
				// width.
				StringTokenizer tokenizer = new StringTokenizer(text, " _-/+&", true);
				StringBuilder current = new StringBuilder();
				
				String part1 = "";
				String part2 = "";
				
				String bestPart1 = text;
				String bestPart2 = "";
				
				while (tokenizer.hasMoreTokens()) {
					current.append(tokenizer.nextToken());
					part1 = current.toString().trim();
					part2 = text.substring(current.length()).trim();
					
					//second line must not start with '-' or '+'
					if (!part2.startsWith("-") && !part2.startsWith("+")) {
						double len = Math.max(f.getStringBounds(part1, frc).getWidth(), f.getStringBounds(part2, frc).getWidth());
						
						// The second line must be empty or longer than two characters. Example:
						// Save As is never split, since As has two characters. For Insert New
						// Table, if widths follow character counts, breaking after Insert gives a
						// wider line of 9 characters against 10 after New, so the label becomes
						// Insert over New Table.
						if (len < shortest && (part2.length()==0 || part2.length()>2)) {
							shortest = len;
							bestPart1 = part1;
							bestPart2 = part2;
						}
					}
				}
				
				// Only a nonempty second line produces HTML; layoutCompoundLabel recognises the
				// line break tag to adjust the text rectangle.
				return bestPart2.length()>0 ? "<html>"+bestPart1+"<br>"+bestPart2+"</html>" : text;
			} else {
				return text;
			}
		} else {
			//no change
			return text;
		}
	}
	
	public static boolean shouldHideText(Component c) {
		return (c instanceof ActionComponent) 
				&& ((ActionComponent)c).isTextHidden()
				&& (c.getParent() instanceof RibbonBand);
	}
	
	public static Dimension getPreferredButtonSize(AbstractButton b, int textIconGap) {
		// Buttons with child components get null instead of a computed size.
		if (b.getComponentCount()>0) {
			return null;
		} else {
			Icon icon = b.getIcon();
	        String text = b.getText();
	        if (shouldHideText(b)) {
	        	text = null;
	        }
	
	        Font font = b.getFont();
	        FontMetrics fm = b.getFontMetrics(font);
	
	        Rectangle iconR = new Rectangle();
	        Rectangle textR = new Rectangle();
	        // A view of Short.MAX_VALUE in both directions keeps the layout from clipping or
	        // shortening the text.
	        Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
			// Hidden text is laid out as null with a gap of 0, so an icon-only button reserves no
			// space for text.
			layoutCompoundLabel(
	            b,
	            fm,
	            text,
	            icon,
	            b.getVerticalAlignment(),
	            b.getHorizontalAlignment(),
	            b.getVerticalTextPosition(),
	            b.getHorizontalTextPosition(),
	            viewR,
	            iconR,
	            textR,
	            text == null ? 0 : textIconGap);
			
			Rectangle r = iconR.union(textR);
			// Example: with a font height of 16 and descent of 4, any button in a RibbonBand is at
			// least 28 pixels tall before insets.
			if (r.height < fm.getHeight()*2 - fm.getDescent() && b.getParent() instanceof RibbonBand) {
				//inside a ribbon band keep at least the height of two text lines
				r.height = fm.getHeight()*2 - fm.getDescent();
			}
			Insets insets = b.getInsets();
			r.width += insets.left + insets.right;
			r.height += insets.top + insets.bottom;
			return r.getSize();
		}
	}
	
	public static String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition, int horizontalTextPosition, Rectangle viewR, Rectangle iconR, Rectangle textR, int textIconGap) {
		// Returns the text as SwingUtilities laid it out, possibly clipped; only the rectangles
		// are adjusted afterwards.
		String str = SwingUtilities.layoutCompoundLabel(c, fm, text, icon, verticalAlignment, horizontalAlignment, verticalTextPosition, horizontalTextPosition, viewR, iconR, textR, textIconGap);
		if (text!=null) {
			// Text width grows by ButtonTextMargin on both sides, 6 pixels in all.
			textR.width += ButtonTextMargin*2;
		}
		
		if (text != null && text.contains("<br>")) {
			// Two-line HTML labels lose one descent of height and move down by half a descent plus
			// one. Example: a descent of 4 gives height minus 4 and y plus 3.
			int decent = fm.getDescent();
			textR.height -= decent;
			textR.y+=decent/2;
			textR.y++;
		} else if(c instanceof ExpandBandButton) {
			// Expand band buttons lift their text by ButtonTextMargin; other components, except
			// one class matched by its full name, move it down one pixel.
			textR.y-=ButtonTextMargin;
		} else if (!c.getClass().getName().equals("de.brivetor.client.maindialog.ribbon.UserMenuButton")) {
			textR.y++;
		}
		
		return str;
	}
}
