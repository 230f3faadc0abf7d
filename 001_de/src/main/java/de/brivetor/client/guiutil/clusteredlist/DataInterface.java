/*
 * Contract for one item of the clustered list. It exposes the item's repository entry, ids and
 * display component, and receives selection, hover, focus, grid position, layout, scale and image
 * state from the list. The transfer handler and the cluster builders read items only through
 * getSord.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.ix.client.Sord;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface DataInterface {
	
	Sord getSord();
	Object getDataObject();
	ImageIcon getIcon();
	int getObjId();
	int getDocId();
	
	boolean isSelected();
	boolean isDeleted();
	
	void setSelected(boolean flag);
	void deselectAll();
	
	JComponent getDisplayComponent();
	
	boolean sordChanged(final Sord newSord);

	void doLayout(int width);
    void scale();

	void setFocus(boolean flag);

	void setHover(boolean flag);

	void setMouseListener(MouseListener mouseListener);
	void setKeyListener(KeyListener keyListener);
	
	void setGridPoint(Point p);
	Point getGridPoint();
	
	void setDisplaySetting(DisplaySetting displaySetting);
	boolean requestFocusInWindow();
	void requestFocus();
	
	int getObjType();
	
	void setImage(BufferedImage image);
	boolean hasImage();

}
