/*
 * Builds a collapsible info box whose link text, tooltips and HTML body all come from the
 * ExpandableInfo bundle, keyed by a text ID plus the suffixes -Link and -Info. The parent is first
 * built with an empty panel. Then a read-only HTML text pane is wrapped in a padded panel, and a
 * small info icon is placed in the parent's cell (2,2). Finally the real label, tooltips and
 * content are handed to the parent.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.DefaultCaret;

public class ExpandableInfoPanel extends ExpandablePanel
{
	private static final long		serialVersionUID				= -3284851167820147394L;
	private final ResourceBundle	expandableInfoText			= ResourceBundle.getBundle("de.brivetor.client.translate.ExpandableInfo");
	private static final String		OPEN_INFO_BOX_TOOLTIP	= "OpenInfoBoxTooltip";
	private static final String		CLOSE_INFO_BOX_TOOLTIP	= "CloseInfoBoxTooltip";
	private static final String		INFO								= "-Info";
	private static final String		LINK								= "-Link";

	private CellConstraints			cc									= new CellConstraints();

	public ExpandableInfoPanel(String textID, KeyListener keyListener)
	{
		// The parent's constructor must add some content. This empty panel is removed again by the
		// setContent call at the end.
		super("", new JPanel(), keyListener);

		// get the text
		String text = "<html><body>" + expandableInfoText.getString(textID + INFO) + "</body></html>";

		// create the infoLabel (it's a HTML label)
		JTextPane infoTextLabel = new JTextPane();
		infoTextLabel.setBorder(null);
		infoTextLabel.setEditable(false);
		infoTextLabel.setEnabled(true);
		infoTextLabel.setContentType("text/html");
		infoTextLabel.setOpaque(false);
		infoTextLabel.addKeyListener(keyListener);
		DefaultCaret caret = (DefaultCaret) infoTextLabel.getCaret();
		// NEVER_UPDATE keeps the caret still when setText replaces the document, so loading the
		// HTML does not move the caret or scroll to it.
		caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		infoTextLabel.setText(text);
		infoTextLabel.revalidate();

		// create the infoPanel
		JPanel infoPanel = new EloPanel("pref, default:grow", "2dlu, pref:grow, 2dlu");
		infoPanel.addKeyListener(keyListener);
		infoPanel.add(infoTextLabel, cc.xyw(1, 2, 2));

		// create the info icon
		EloPanel infoIconPanel = new EloPanel("2dlu, pref", "pref");
		JLabel infoLabel = new JLabel(ImageCache.getImageIcon("smallInfo"));
		infoIconPanel.add(infoLabel, cc.xy(2, 1));
		infoLabel.addKeyListener(keyListener);
		add(infoIconPanel, cc.xy(2, 2));

		// finally set the content
		super.setTooltip(expandableInfoText.getString(OPEN_INFO_BOX_TOOLTIP), expandableInfoText.getString(CLOSE_INFO_BOX_TOOLTIP));
		// The -Link text goes on the arrow button, so clicking the text toggles the box as the
		// arrow does.
		super.setLabel(expandableInfoText.getString(textID + LINK));
		super.setContent(infoPanel);

	}
}
