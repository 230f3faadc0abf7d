/*
 * Shows one store item as a clickable colored card. The item's description is parsed as Java
 * properties: its msg entry appears under the item name, and its color entry sets the background.
 * A status line shows the localized owner label, the owner name and the item's date. While the
 * mouse is over the tile it shows the selection color, and it returns to its own color on exit. A
 * click sends an ActionEvent whose source is the tile, so the listener can call getSord to get the
 * item.
 */
package de.brivetor.client.dropzone;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Tile extends EloPanel implements MouseListener {
    private static final long serialVersionUID = 784297830050804144L;

    private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");

    private static final Log log = LogFactory.getLog(Tile.class);

    private CellConstraints cc = new CellConstraints();

    private Color tileColor;

    private ActionListener tileSelected;

    private Sord sord;

    public Tile(Sord oneTile, ActionListener tileSelected) {
	this.tileSelected = tileSelected;
	this.sord = oneTile;

	// desc field contains a multi row string (actually a Properties string)
	Properties p = new Properties();
	try {
	    // A read error is only logged; the tile then uses whatever properties were loaded, which
	    // means no message and the default color if none were.
	    p.load(new StringReader(oneTile.getDesc()));
	} catch (IOException ex) {
	    log.info("Error reading tile properties: " + ex);
	}

	// This gives a fixed card size: a 100dlu by 60dlu text cell in row 2 and the status line in
	// row 4.
	setLayout("5dlu, 100dlu, 5dlu", "3dlu, 60dlu, 3dlu, default, 3dlu");

	String text = formatText(oneTile, p);
	JLabel name = new JLabel(text);
	add(name, cc.xy(2, 2, "left, top"));

	JLabel status = new JLabel(formatStatus(oneTile, p));
	add(status, cc.xy(2, 4, "left, bottom"));

	tileColor = getTileColor(p);
	setBackground(tileColor);

	addMouseListener(this);
    }

    private String formatText(Sord oneTile, Properties p) {
	StringBuilder buf = new StringBuilder(500);
	buf.append("<html>");

	buf.append("<h4>");
	buf.append(oneTile.getName());
	buf.append("</h4>");

	// The message paragraph is left out when msg is missing or empty.
	String msg = p.getProperty("msg");
	if (msg != null && msg.length() > 0) {
	    buf.append("<p><small>");
	    buf.append(msg);
	    buf.append("</small></p>");
	}

	buf.append("</html>");
	return buf.toString();
    }

    private String formatStatus(Sord oneTile, Properties p) {
	StringBuilder buf = new StringBuilder(500);

	buf.append("<html>");

	buf.append("<p><small>");
	buf.append(resources.getString("owner"));
	buf.append(": ");
	buf.append(oneTile.getOwnerName());
	buf.append(" - ");
	// The date shown is the item's ISO date string, converted for display by DateUtil.
	buf.append(DateUtil.displayDateFromIso(oneTile.getIDateIso()));
	buf.append("</small></p>");

	buf.append("</html>");
	return buf.toString();
    }

    public Sord getSord() {
	return sord;
    }

    /**
     * Color entries are hex digits without a prefix: color=ff8800 becomes 0xff8800, which is RGB
     * 255, 136, 0. A missing or empty entry falls back to 0xe0e0e0. For any other text,
     * Color.decode throws NumberFormatException, which escapes the constructor.
     */
    private Color getTileColor(Properties desc) {
	String colorDesc = desc.getProperty("color");
	if (colorDesc != null && !colorDesc.isEmpty()) {
	    colorDesc = "0x" + colorDesc;
	} else {
	    colorDesc = "0xe0e0e0"; // default color
	}

	return Color.decode(colorDesc);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
	// The event's source is this tile and its command string is empty; listeners get the clicked
	// item through getSord.
	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
	tileSelected.actionPerformed(e);
    }

    @Override
    public void mouseEntered(MouseEvent event) {
	setBackground(ELOColors.SELECTION_ACTIVE);
    }

    @Override
    public void mouseExited(MouseEvent event) {
	setBackground(tileColor);
    }

    /**
     * Press and release have no effect; only click, enter and exit change anything.
     */
    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }
}
