/*
 * Builds a dialog's bottom bar on a grid from the column and row spec strings, placing a help
 * area, a status label, two extra dialog buttons and the OK/abort pair, all taken from the owning
 * ELODialog. The OK/abort order comes from a workspace option when a workspace exists, otherwise
 * from the look and feel, and it can be changed later. setStatus sets the label text and tooltip
 * and tints the bar; in contrast mode it draws coloured borders instead. A static painter renders
 * any component into one shared offscreen image and then copies it onto the component.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel fuer die Bottombar bei ELODialog.
 */
public class ELODialogStatusPanel extends EloPanel {

	private static final long serialVersionUID = 3545665691337134612L;

	private static Log log = LogFactory.getLog(ELODialogStatusPanel.class); 

	private static final String V_LAYOUT = "3dlu, pref ,3dlu";
	/**
	 * Thirteen columns: the help area sits in 2, the status label in the growing column 4 (at
	 * least 80px), extra buttons in 6 and 8, and OK/abort in 10 and 12. All content goes in row 2
	 * of the three rows.
	 */
	private static final String H_LAYOUT = "2dlu, pref, 4dlu, fill:80px:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, max(48dlu;pref), 5dlu";
	
	private final JLabel statusLabel = new JLabel();
	private ELODialog dialog;
	/**
	 * Shared by all instances and used only inside the synchronized static paintDoubleBuffered,
	 * which keeps concurrent calls from drawing into it at the same time.
	 */
	private static Image offscreenDoubleBuffer = null;

	private CellConstraints cc = new CellConstraints();

	private JPanel helpPanel;
	
	public ELODialogStatusPanel(ELODialog dialog) {
		super(H_LAYOUT, V_LAYOUT);
		this.dialog = dialog;

		setBackground(dialog.getNormalBackground());	
		if(ELOColors.mode.isContrast())
			setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ELOColors.TABLE_GRID));
		
		// Groups columns 10 and 12 so OK and abort get the same width whichever order they are in.
		setColumnGroups(new int [][]{{10,12}});
	    
		JButton helpButton = dialog.getButtonHelp();
		helpButton.setBorderPainted(false);
	    
	    // A horizontal box holds the help button so addComponent can append more components to its
	    // right in the same cell.
	    helpPanel = new JPanel();
	    BoxLayout leftBox = new BoxLayout(helpPanel, BoxLayout.X_AXIS );
	    helpPanel.setLayout(leftBox);
	    helpPanel.setOpaque(false);
	    helpPanel.add(helpButton);
	    add(helpPanel,cc.xy(2,2));
	    
	    add(statusLabel,cc.xy(4,2));
	    
	    add(dialog.getButtonFour(), cc.xy(6,2));
		add(dialog.getButtonThree(), cc.xy(8,2));
		
		// The look-and-feel default applies only when the dialog has no workspace to read the
		// option from.
		boolean windowsStyle = EloLookAndFeel.isWindows();
		if(dialog.getWorkspace() != null)
		{
			int style = dialog.getWorkspace().getConnectionInfo().getOptions().getInteger("EloJ.I.DialogButtonStyle");
			windowsStyle = isWindowsDialogButtonStyle(style);
		}
		setButtons(windowsStyle);
	}

	private static boolean isWindowsDialogButtonStyle(int style)
	{
		return style == WINDOWS_DIALOG_BUTTON_STYLE;
	}
	
	/**
	 * Only the value 0 selects OK-then-abort; any other option value puts abort first.
	 */
	public static final int WINDOWS_DIALOG_BUTTON_STYLE = 0;
	
	/**
	 * This can be called after construction because Swing's add first removes a component from its
	 * current parent, so the buttons are moved rather than duplicated.
	 */
	public void setDialogButtonStyle(int style)
	{
		log.debug("called");
		setButtons(isWindowsDialogButtonStyle(style));
	}

	public void addComponent(Component c)
	{
		helpPanel.add(c);
	}

	private void setButtons(boolean windowsStyle)
	{
		log.debug("called");
		
		// Windows style gives OK in column 10 and abort in 12; otherwise abort is in 10 and OK in
		// 12, the rightmost slot.
		if(windowsStyle)
		{
			add(dialog.getButtonOk(), cc.xy(10,2));
			add(dialog.getButtonAbort(), cc.xy(12,2));
		}
		else
		{
			add(dialog.getButtonAbort(), cc.xy(10,2));
			add(dialog.getButtonOk(), cc.xy(12,2));
		}
	}

	/**
	 * Re-reads the style instead of storing it. In Windows style, OK moves into column 12 where
	 * the hidden abort button was; in the other style OK is already there.
	 */
	public void setOnlyOkButton()
	{
		log.debug("called");
		dialog.getButtonAbort().setVisible(false);
		boolean windowsStyle = EloLookAndFeel.isWindows();
		if(dialog.getWorkspace() != null)
		{
			int style = dialog.getWorkspace().getConnectionInfo().getOptions().getInteger("EloJ.I.DialogButtonStyle");
			windowsStyle = isWindowsDialogButtonStyle(style);
		}
		if(windowsStyle)
			add(dialog.getButtonOk(), cc.xy(12,2));
	}
	
	/**
	 * Moves abort to column 12 whatever the style, so the visible button always ends up rightmost.
	 */
	public void setOnlyAbortButton()
	{
		log.debug("called");
		dialog.getButtonOk().setVisible(false);

		add(dialog.getButtonAbort(), cc.xy(12,2));
	}
	
	public void revalidateLabel() { statusLabel.revalidate(); }
	
	public void setHelpButtonVisible(boolean visible)
	{
		log.debug("visible=" + visible);
		
		// Showing the help area again re-adds it and shrinks the label back to its own column.
		if(visible) {
			add(helpPanel, cc.xy(2,2));
			add(statusLabel, cc.xy(4,2));
		}
		else {
			remove(helpPanel);
			// Without the help area, the label spans columns 2 to 4 so it takes the free space.
			add(statusLabel, cc.xyw(2,2,3));
		}
	}
	
	public void setStatus(String s) { 
		log.debug("text=" + s);
		statusLabel.setText(s);
		statusLabel.setToolTipText(s);
	}
	
	public String getStatus() { 
		return statusLabel.getText(); 
	}
	
	public void setStatus(String s, StatusInterface.Status mode) { 
		log.debug("text=" + s + ", mode=" + mode);
		statusLabel.setText(s); 
		statusLabel.setToolTipText(s); 
		
		boolean isContrastMode = ELOColors.mode.isContrast();
		
		// NORMAL restores the subpanel background and, in contrast mode, the one-pixel top line.
		// The coloured modes change only the background normally, but in contrast mode they only
		// replace the border with a 3px frame.
		switch(mode) {
			case NORMAL:
				setBackground(ELOColors.DIALOG_SUBPANEL);
				if(isContrastMode)
					setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ELOColors.TABLE_GRID));
				break;
			case RED:
				if(!isContrastMode)
					setBackground(ELOColors.STATUS_RED);
				else
					setBorder(new MatteBorder(3,3,3,3, ELOColors.RED_CONTRAST));
				break;
			case YELLOW:
				if(!isContrastMode)
					setBackground(ELOColors.STATUS_YELLOW);
				else
					setBorder(new MatteBorder(3,3,3,3,ELOColors.YELLOW_CONTRAST));
				break;
			case GREEN:
				if(!isContrastMode)
					setBackground(ELOColors.STATUS_GREEN);
				else
					setBorder(new MatteBorder(3,3,3,3,ELOColors.GREEN_CONTRAST));
		}
	}

	public void paintDoubleBuffered() {
		paintDoubleBuffered(this);
	}
	
	/**
	 * Returns at once for a zero width or height. With a scale above 1 the buffer is enlarged,
	 * e.g. 200x30 at factor 2 becomes 400x60. The component paints into it in logical coordinates
	 * through the scaled graphics, and the result is drawn back scaled by 1/factor. A buffer of
	 * the same size is reused, and any other size replaces it.
	 */
	public synchronized static void paintDoubleBuffered(Component c) {

		float factor = EloLookAndFeel.getRetinaScale(c);
		int w = c.getWidth();
		int h = c.getHeight();
		if(w==0 || h==0)
			return;
		
		if(factor > 1) {
			w = Math.round(w * factor);
			h = Math.round(h * factor);
		}
			
		if(offscreenDoubleBuffer == null ||
			offscreenDoubleBuffer.getWidth(c) != w || offscreenDoubleBuffer.getHeight(c) != h)
		{
			offscreenDoubleBuffer = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		}
		
		Graphics bg = offscreenDoubleBuffer.getGraphics();
		// Clears what the previous call left in the reused buffer before painting.
		bg.clearRect(0, 0, w, h);

		if(factor > 1.0)
			((Graphics2D)bg).scale(factor, factor);
		c.paint(bg);
		bg.dispose();
		
		Graphics g = c.getGraphics();
		if(factor > 1.0)
			((Graphics2D)g).scale(1.0/factor, 1.0/factor);
		g.drawImage(offscreenDoubleBuffer, 0, 0, c);
		g.dispose();
	}
}
