/*
 * Draws a translucent overlay over one root panel, picked by its root index, showing that root's
 * four layout areas and its content objects. updatePositions measures the root panel in overlay
 * coordinates and splits it into thirds. An empty slot shrinks to 100 px so that occupied slots
 * get the space. The computed bounds are written into the manager's area objects, and each docked
 * content object gets the bounds of its area. paintComponent calls updatePositions(false) on every
 * paint, then draws the areas and contents whose root matches. All layout state lives in the
 * manager's rootPanels, areaObjects, contentObjects and docked maps.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.panelmanager.ContentPosition;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewSlot;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transparent overlay showing the layout areas and content objects of one root panel.
 */
class ConfOverlayPanel extends JPanel {
	
	private static final long serialVersionUID = 6477537129673111815L;
	
	private static Log log = LogFactory.getLog(ConfOverlayPanel.class);
	/**
	 * Source of the localized content labels drawn by renderContent.
	 */
	public ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");


    private ConfOverlayManager manager;
    private int root;
	
	/**
	 * Bounds used by the last layout; it stays null until one succeeds, and the white veil is
	 * painted only after that.
	 */
	private Rectangle lastUpdatedBounds = null;
	
	
    /**
     * @param manager 
     * @param root 
	 */
	public ConfOverlayPanel(ConfOverlayManager manager, int root) {
		this.manager = manager;
		this.root = root;
		
		setOpaque (false);
	}
	
	private JPanel searchComponentForBounds () {

	    // find root window
		Component rootWindow = SwingUtilities.getRoot(manager.rootPanels.get(root).glassPane);
		Workspace parent;
		if (rootWindow == GlobalInfo.getCurrentWorkspace().getFrame()) {
			parent = GlobalInfo.getCurrentWorkspace();
		} else {
			parent = GlobalInfo.getOtherWorkspace(GlobalInfo.getCurrentWorkspace());
			// The empty branch keeps the other workspace when its frame matches.
			if (parent != null && rootWindow == parent.getFrame() ) {
				
			} else
				parent = null;
		}
		
		if (parent != null) {
			Component[] components = parent.getView().getComponents();
			for (Component component : components) {
				if (component instanceof EViewMessagePanel)
					return (JPanel) component;
			}
			log.debug("component for bounds calculation not found");
		} else
			return manager.rootPanels.get(root).glassPane;
		
		return null;
	}
	
	
	protected void updatePositions(boolean force) {
		/*
		 * layoutet auf grunder der belegten tiles
		 */
		JPanel rootPanel = manager.rootPanels.get(root).rootPanel;
		// A root panel without a parent cannot have its bounds converted, so a substitute is
		// measured; with none found, layout is skipped.
		if (rootPanel.getParent() == null) {
			rootPanel = searchComponentForBounds();
			if (rootPanel == null) {
				return;
			}
		}
		
    	// Converts into this overlay's coordinates, since areas and contents are painted here.
    	Rectangle rootBounds = SwingUtilities.convertRectangle(rootPanel.getParent(),
				rootPanel.getBounds(), this);
		
		log.debug("new bounds: " + rootBounds);

		boolean hasNewBounds;
		
		// equals(null) is false, so the first call always counts as new bounds.
		hasNewBounds = !rootBounds.equals(lastUpdatedBounds);
		
		if (hasNewBounds || force) {
			
			lastUpdatedBounds = rootBounds;

			Dimension size = (new Dimension(lastUpdatedBounds.getSize()));
			int x = lastUpdatedBounds.x;
			int y = lastUpdatedBounds.y;

			int h = size.height;

			// Integer thirds; a 900x600 root gives colW 300 and rowH 200, so the rows start as 200
			// (upper) and 400 (middle).
			int _colW = size.width/3;
			int _rowH = size.height/3;

			int [] rowH = new int[] {_rowH, _rowH*2};
			int [] colW = new int[] {_colW, _colW, _colW};
			// necessary space is 100*100 little rectangles

			boolean slotRC = isCompDocked (PreviewSlot.RightColumn);
			boolean slotUR = isCompDocked (PreviewSlot.UpperRow);
			boolean slotMLC = isCompDocked (PreviewSlot.MidLeftColumn);
			boolean slotMRC = isCompDocked (PreviewSlot.MidRightColumn);
				
			// Space is redistributed only when something is docked and each third exceeds 100 px;
			// otherwise the even split stays.
			if ((slotRC || slotUR || slotMLC || slotMRC ) && _rowH > 100 && _colW > 100) {

				// An empty upper row shrinks to 100 and gives the rest to the middle row (200/400
				// becomes 100/500). With the upper row and a mid column docked, the split stays.
				// With only the upper row docked, the middle row shrinks instead (500/100).
				if (!slotUR) {
					rowH[1] += rowH[0]-100; rowH[0] = 100;
				} else if (slotMLC || slotMRC) {	
				} else {
					rowH[0] += rowH[1]-100; rowH[1] = 100;
				}
				
				// An empty right column shrinks to 100 and frees tmp pixels. With the upper row
				// docked, tmp is split between the first two columns (an odd pixel is lost). An
				// only-docked mid column then takes the other's spare width. At 900 wide with only
				// MidLeftColumn docked, tmp is 200 and colW becomes [700,100,100].
				if (!slotRC && (slotMLC || slotMRC || slotUR)) {
					int tmp = colW[2]-100; colW[2] = 100;
					if (slotUR) {
						colW[0] += tmp/2; colW[1] += tmp/2;
						tmp = 0;
					}

					if (slotMLC && slotMRC) {
						colW[0] += tmp/2; colW[1] += tmp/2;
					} else if (slotMLC) {
						colW [0] += tmp + colW[1] - 100; colW[1] = 100;
					} else if (slotMRC) {
						colW [1] += tmp + colW[0] - 100; colW[0] = 100;
					}
				} else if (slotRC && (slotMLC || slotMRC || slotUR) ) {
					if (!slotMLC && slotMRC ) {
						colW [1] += colW[0] - 100; colW [0] = 100;
					} else if (slotMLC && !slotMRC ) {
						colW [0] += colW[1] - 100; colW [1] = 100;
					}
				} else if (!slotUR && !slotMLC && !slotMRC ) {
					colW[2] += colW[0] + colW[1] - 200; colW[0] = 100; colW[1] = 100;
				}
			}
		
			// Column and row origins accumulate the widths and heights from the overlay-space
			// origin of the root.
			int [] colX = {x, x+colW[0], x+colW[0]+colW[1]};
			int [] rowY = {y, y+rowH[0]};
			
			// All four areas of this root must be present in areaObjects. The right column spans
			// the full height, and the upper row spans the first two columns.
			manager.areaObjects.get(new ContentPosition(root, PreviewSlot.RightColumn)).
					setBounds(colX[2],rowY[0],colW[2],h);
			manager.areaObjects.get(new ContentPosition(root, PreviewSlot.UpperRow)).
					setBounds(colX[0],rowY[0],colW[0]+colW[1],rowH[0]);
			manager.areaObjects.get(new ContentPosition(root, PreviewSlot.MidLeftColumn)).
					setBounds(colX[0],rowY[1],colW[0],rowH[1]);
			manager.areaObjects.get(new ContentPosition(root, PreviewSlot.MidRightColumn)).
					setBounds(colX[1],rowY[1],colW[1],rowH[1]);
			

			// also layout the content, with what is in the docked objects list

			Set<Entry<ContentPosition, ArrayList<PreviewContent>>> dockedEntryset = manager.docked.entrySet();
			Iterator<Entry<ContentPosition, ArrayList<PreviewContent>>> dockedIterator =
					dockedEntryset.iterator();
			Entry<ContentPosition, ArrayList<PreviewContent>> dockedEntry;
			ArrayList<PreviewContent> list;
			Rectangle bounds;

			// Covers docked entries of every root. Each docked content gets the full bounds of its
			// area, and renderContent draws the tabs inside them.
			while (dockedIterator.hasNext()) {                         // loop over docked entries
				dockedEntry = dockedIterator.next();
				bounds = manager.areaObjects.get(dockedEntry.getKey());
				list = dockedEntry.getValue();
				for (PreviewContent type: list) {
					manager.contentObjects.get(type).setBounds(bounds);
				}
			}
			
			// Only real bound changes, not force alone, reset free objects. This pass touches free
			// objects of every root, not just this one.
			if (hasNewBounds) { // reset undocked objects to their default positions
				Collection<ContentObject> contentObjects = manager.contentObjects.values();
				for (ContentObject contentObject : contentObjects )
					if (contentObject.tabIndex == -1) {
						manager.resetContentObjectToDefaults(contentObject);
					}
			}
		}
	}

	/**
	 * True when this root's slot has at least one docked content; a missing list counts as empty.
	 */
	private boolean isCompDocked (PreviewSlot slot) {
		ArrayList<PreviewContent> list = manager.docked.get(new ContentPosition(root, slot));
		return (list != null  && list.size() > 0);
	}
	
	/**
	 * paints the translucent overlay, the areas and the content objects
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		updatePositions(false);
		
		Graphics2D g2d = (Graphics2D) g;
		
		if (lastUpdatedBounds != null) {
			g2d.setColor(new Color(255,255,255,120));
			g2d.fillRect(0, 0, getWidth(), getHeight());
		}
		
		// Areas and contents of other roots are skipped, because each root has its own overlay.
		for (AreaObject area : manager.areaObjects.values()) {
			if (area.root == this.root)
				renderArea(g2d, area);
		}
		// Editauswahl rendern
		for (ContentObject content : manager.contentObjects.values()) {
			if (content.root == this.root)
				renderContent(g2d, content);
		}
	}

	/**
	 * Draws a 10 px wide frame inset by 10 px from the area edges, then restores the caller's
	 * stroke.
	 */
	private static void renderArea (Graphics2D g2d, AreaObject area) {
			// decide on a colour here, w/o contrast in general or w/ contrast
			// if contrast avoid green
		Color colBorder			= ELOColors.mode.isContrast() ? ELOColors.SELECTION_ACTIVE  : new Color (0,100,0,50);
		final int areaPadding	= 10;
		
		Stroke normalStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke( 10 ));
		g2d.setColor(colBorder);
		g2d.drawRect(area.x+areaPadding, area.y+areaPadding, area.width-2*areaPadding, area.height-2*areaPadding);
		g2d.setStroke(normalStroke);

		
		
	}
	
    /**
     * Walks up the parents to the first Window and reports its visibility; false when the overlay
     * is not inside any window.
     */
    public boolean isParentDialogVisible() {
        Container c = getParent();
        while (c != null && !(c instanceof Window)) {
            c = c.getParent();
           }
        if (c instanceof Window) {
           return c.isVisible();
        }
         return false;
     }

    private void renderContent (Graphics2D g2d, ContentObject content) {

		Color colInnerDocked 	= ELOColors.mode.isContrast() ? ELOColors.SELECTION_ACTIVE : new Color(200,255,200,220);
		Color colInnerUndocked 	= ELOColors.mode.isContrast() ? ELOColors.SELECTION_ACTIVE : new Color(203,223,203,220);
		Color colBorder			= ELOColors.mode.isContrast() ? ELOColors.SELECTION_ACTIVE  : new Color(100,150,100,220);
		boolean isContrastMode = ELOColors.mode.isContrast();
		
		g2d.setFont(EloFonts.BOLD);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		String label;
		// Formular uses its own key; every other type looks up "PreviewContent." plus the enum
		// name.
		if (content.contentType.equals(PreviewContent.Formular)) {
			label = commonText.getString("PreviewContent.IndexPreviewFormular");			
		} else {
			label = commonText.getString("PreviewContent."+content.contentType.toString());
		}

		Rectangle2D bounds = g2d.getFontMetrics().getStringBounds(label, g2d);
		
		// A free object fills its whole rectangle. The label is centered with x + (width -
		// textWidth)/2 and baseline y + (height + textHeight)/2, so width 200 and text width 80
		// give an offset of 60.
		if (content.tabIndex == -1) {
		// undocked 
			int padding = 0;
			g2d.setColor(colInnerUndocked);
			g2d.fillRect(content.x+padding, content.y+padding, content.width-2*padding, content.height-2*padding);
			g2d.setColor(colBorder);
			g2d.drawRect(content.x+padding, content.y+padding, content.width-2*padding, content.height-2*padding);

			g2d.setColor(Color.black);
			
			int startX = content.x + Double.valueOf(content.width-bounds.getWidth()).intValue()/2;
			int startY = content.y + Double.valueOf(content.height+bounds.getHeight()).intValue()/2;
			
			// In contrast mode the fill is SELECTION_ACTIVE, so the text switches to the
			// background color to stay readable.
			if (isContrastMode)
				g2d.setColor(ELOColors.normalBackground);
			
			g2d.drawString(label, startX, startY);
			
		} else {
				///////////////////////////////////
				// docked
				if (content.tabIndex == 0) {
					g2d.setColor(colInnerDocked);
					g2d.fillRect(content.x+manager.ContentPadding, content.y+manager.ContentPadding+manager.TabHeight,
							content.width-2*manager.ContentPadding, content.height-2*manager.ContentPadding-manager.TabHeight);
					g2d.setColor(colBorder);
					g2d.drawRect(content.x+manager.ContentPadding, content.y+manager.ContentPadding+manager.TabHeight,
							content.width-2*manager.ContentPadding, content.height-2*manager.ContentPadding-manager.TabHeight);
				}

				g2d.setColor(colInnerDocked);
				g2d.fillRect(content.x+manager.ContentPadding+manager.TabWidth*content.tabIndex, content.y+manager.ContentPadding,
						manager.TabWidth, manager.TabHeight);
				g2d.setColor(colBorder);
				g2d.drawRect(content.x+manager.ContentPadding+manager.TabWidth*content.tabIndex, content.y+manager.ContentPadding,
						manager.TabWidth, manager.TabHeight);

				g2d.setColor(Color.black);

				int startX = content.x+manager.ContentPadding + manager.TabWidth * content.tabIndex +
						Double.valueOf(manager.TabWidth-bounds.getWidth()).intValue()/2;
				int startY = content.y+manager.ContentPadding +
						Double.valueOf(manager.TabHeight+bounds.getHeight()).intValue()/2;

				if (isContrastMode)
					g2d.setColor(ELOColors.normalBackground);
				
				g2d.drawString(label, startX, startY);


			
		}  // tabIndex != -1			
    }
    
}
