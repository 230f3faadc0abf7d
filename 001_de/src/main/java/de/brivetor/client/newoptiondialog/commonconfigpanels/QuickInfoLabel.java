package de.brivetor.client.newoptiondialog.commonconfigpanels;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.plaf.ELOColors;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.LineBorder;

/**
 * Displays a JLabel with an quickinfo Symbol. If the mouse cursor hovers over
 * this Symbol an additional tooltip with description is displayed. The content
 * of the tooltip can be changed with setInfoText
 * 
 */
public class QuickInfoLabel extends JLabel {

	private static final long serialVersionUID = -4295274499107511841L;
	
	/** Label containing the tooltip */
	private JLabel tooltipLabel;

	/**
	 * Constructor
	 * 
	 * @param title
	 *            Title of the tooltip
	 * @param description
	 *            Additional short description
	 */
	public QuickInfoLabel(String title, String description) {
		// The icon alone is shown; the text appears only in a popup while the mouse is over it.
		super(ImageCache.getImageIcon("quickInfo"));

		final JLabel parent = this;
		setInfoText(title, description);

		addMouseListener(new MouseAdapter() {
			private Popup tipWindow;

			@Override
			public void mouseEntered(MouseEvent mouseEvent) {
				PopupFactory popupFactory = PopupFactory.getSharedInstance();
				Point p = mouseEvent.getLocationOnScreen();
				// The popup appears 10 pixels right of and below the cursor. A new Popup is made
				// on each entry and only the latest one is hidden on exit.
				tipWindow = popupFactory.getPopup(parent, tooltipLabel, p.x + 10, p.y + 10);
				tipWindow.show();
			}

			@Override
			public void mouseExited(MouseEvent mouseEvent) {
				if (tipWindow != null)
					tipWindow.hide();
			}
		});
	}

	/**
	 * Sets the content for the tooltip.
	 * 
	 * @param title
	 *            Title of the tooltip
	 * @param description
	 *            Additional short description
	 */
	public void setInfoText(String title, String description) {
		// A new label is built each time; a popup already showing keeps the old one until the next
		// mouse entry.
		tooltipLabel = new JLabel(TooltipFactory.createTooltip(title, description));
		tooltipLabel.setOpaque(true);
		tooltipLabel.setBackground(ELOColors.toolTipBackground);
		tooltipLabel.setBorder(new LineBorder(ELOColors.toolTipBorder, 1));
		tooltipLabel.setForeground(ELOColors.getText(ELOColors.toolTipBackground));
	}

}

// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
