/*
 * Button drawn as a hyperlink with no border, fill or focus paint. With only button text,
 * isPaintLine asks for an underline on hover or always. With a separate link text, that part of
 * the HTML label is wrapped in a link-colored font tag. That part is underlined by swapping the
 * label text on mouse entry, press and focus gain, and restored on mouse exit and focus loss. The
 * wrap, deleted and blue flags are only stored and returned here.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.layout.FlowGridWrapInterface;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.components.LinkButtonInterface;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class LinkButton extends JButton implements FlowGridWrapInterface,LinkButtonInterface, FocusListener {

	private static final long serialVersionUID = 8599864899013570037L;

	private boolean isHover = false;
	private boolean alwaysUnderline = false;
	private boolean wrapBefore;
	
	private boolean deleted = false;
	
	private boolean blue;
	private boolean partlyBlue;
	private String linkText;
	private String underlinedLinkText;
	private String defaultText;

	
	public LinkButton(String buttonText) {
	    this( buttonText, false /* default: no underline */ );
	}
	
	public LinkButton(String buttonText, boolean alwaysUnderline) {
		super( buttonText );
		
		this.alwaysUnderline = alwaysUnderline;
		
		setBorderPainted(false);
		setContentAreaFilled(false);
		setOpaque(false);
		setBorder(null);
		setFocusPainted(false);
		
		addMouseAdapter();
	}

	/**  einen Button mit buttonText erzeugen, in dem der linkText in Linkfarbe dargestellt
	 *   und bei Mausueberfahrt oder Fokus unterstrichen wird
	 */
	public LinkButton(String buttonText, String linkText) {
		// Wrapping in html lets the font and u tags added later render.
		this("<html>"+buttonText+"</html>", false);
		
		String linkColorString = ELOColors.getHex(ELOColors.link);

		partlyBlue = true;
		this.linkText = " <font color= " + linkColorString+ ">" + linkText + "</font>";
		this.underlinedLinkText = "<u>" + this.linkText +  "</u>";
		// Every occurrence of the link text in the label is replaced; if it does not occur, the
		// label shows no link styling.
		defaultText = getText().replace(linkText, this.linkText);

		setText(defaultText);
		setHorizontalAlignment(SwingConstants.LEFT);
		
		addFocusListener(this);
	}

	private void underlineLink() {
		String text = getText();
		// underlinedLinkText contains linkText, so without this check a second call would nest
		// another underline around the link.
		if (!text.contains(underlinedLinkText)) {
			setText(text.replace(linkText, underlinedLinkText));
		}
	}

	private void addMouseAdapter() {
		addMouseListener(new MouseAdapter() {
			
			public void mouseEntered(MouseEvent evt) {
				isHover = true;
				if (partlyBlue) {
					underlineLink();
				}
			}

			public void mouseExited(MouseEvent evt) {
				isHover = false;
				if (partlyBlue) {
					// Leaving with the mouse removes the underline even while the button keeps
					// focus.
					setText(getText().replace(underlinedLinkText, linkText));
				}
			}

			public void mousePressed(MouseEvent evt) {
				if (partlyBlue) {
					underlineLink();
				}
			}
		});
	}
	
	public boolean isPaintLine() {
	    // With a separate link text the underline comes from the HTML, so no line is painted
	    // separately.
	    return !partlyBlue && ( isHover || alwaysUnderline );
	}

	public boolean wrapAfter() {
	    return true;
	}
	
	public boolean wrapBefore() {
		return wrapBefore;
	}
	
	public void setWrapBefore(boolean wrap) {
		this.wrapBefore = wrap;
	}

	public boolean isDeleted() {
		return deleted;
	}

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    
	public boolean isBlue() {
		return blue;
	}
	
	public void setBlue(boolean blue) {
		this.blue = blue;
	}

	public void focusGained(FocusEvent e) {
		// Only the two-text constructor registers this listener.
		if (partlyBlue)
			underlineLink();
	}

	public void focusLost(FocusEvent e) {
		if (partlyBlue)
			setText(getText().replace(underlinedLinkText, linkText));		
	}


}
