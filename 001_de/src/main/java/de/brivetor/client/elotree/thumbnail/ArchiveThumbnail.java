/*
 * Shows one Sord as an entry in a clustered list, either as a tile or as a list row, with a
 * thumbnail, a type icon, a title, an owner/date line and up to ten important index fields. The
 * constructor derives the image size from the thumbnail option and the zoom, sets up the grid
 * through doLayout, builds the labels in initLayout, and fills them from the Sord via setSord. An
 * image later arrives through setImage, is scaled to maxImageWidth and is handed to ThumbDisplay,
 * whose visibility is always changed on the event dispatch thread. The focus, hover and selected
 * flags are combined in one place that sets the border and colours, and selection changes are
 * passed to the parent ClusterPanel.
 */
package de.brivetor.client.elotree.thumbnail;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.clusteredlist.ClusterPanel;
import de.brivetor.client.guiutil.clusteredlist.DataComponentHelper;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Single list entry that the cluster framework drives through DataInterface; it stays focusable
 * and handles Tab keys itself because focus traversal keys are switched off.
 */
public class ArchiveThumbnail extends EloPanel implements DataInterface{

    private static final long serialVersionUID = 401119878550997074L;
    private static Log log = LogFactory.getLog(ArchiveThumbnail.class);

    /**
     * Used by SordUtil to build the title with its lock and deleted markers.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

    /**
     * a JPanel that displays the thumbnail image
     */
    protected ThumbDisplay thumbDisplay;

    /**
     * the image
     */
    private BufferedImage image;

    /**
     * true if this display component has an image
     */
    private boolean hasImage = false;

    /**
     * the sord to display
     */
    protected Sord sord;

    /**
     * the current workspace
     */
    protected Workspace workspace;

    /** the label for the sord name */
    protected JLabel titleLabel;

    /** the label for the sord name in the big tile view */
    protected JLabel subLabel;

    /** date and owner */
    protected JLabel dateOwnerLabel;

    /** the icon */
    private JLabel objTypeIconLabel;

    // the max size of the image
    protected int maxImageWidth;

    /**
     * Smallest thumbnail edge in pixels, reached when the zoom percentage is 0.
     */
    private static final int MIN_SIZE = 16;

    // if true display component has a border (selected)
    private boolean selected = false;

    // default border
    protected static Border normaleBorderTiles;
    /**
     * Shared border templates; updateBorders rebuilds all of them, and setBorders picks one for
     * each instance.
     */
    protected static Border normaleBorderList;
    protected static Border normaleBorder;

    /**
     * Parallel lists of name and value labels, one pair per row of the priority panel; both always
     * hold MAX_PRIO entries after initLayout.
     */
    private ArrayList<JLabel> prioLabels;
    private ArrayList<JLabel> prioValues;
    /**
     * Must match the ten rows declared in the priority panel's row spec, because the labels are
     * placed in rows 1 to MAX_PRIO.
     */
    private static final int MAX_PRIO = 10;

    protected EloPanel keywordingPanel;

    /**
     * In tile view, a maxImageWidth above this value switches to the big tile layout: a centred
     * image, with the name shown below it instead of the keywording panel.
     */
    public static final int BIG_THUMBNAIL_MIN = 120;
    private DisplaySetting displaySetting;
    private CellConstraints cc;
    private Point gridPoint;
    private Dimension prefSize;
    /**
     * Passed to SordUtil.getTypeOverlay to choose the overlay mode of the type icon.
     */
    private int parentId = 0;
    private boolean focus;
    private boolean hover;
    /**
     * Per-instance copy of the border chosen by setBorders, so later changes to the shared static
     * normaleBorder do not affect this entry.
     */
    private Border thumbBorder;
    
    static {   // static init block
        // Runs when the class is loaded. The fields selectionStripeBorder and
        // selectionPlaceholderBorder are declared later without initialisers, so the values
        // assigned here are kept.
        updateBorders();
    }
    
    /**
     * Can be called again to rebuild the borders, for example after sizes or colours change;
     * existing instances only pick up the new values when they next run setBorders or
     * setBackground.
     */
    public static void updateBorders(){
        normaleBorderTiles = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        normaleBorderList = Borders.BOTTOM_LINE_BORDER;
        // The stripe and the empty placeholder have the same left width, so selecting an entry
        // does not shift its content.
        selectionStripeBorder = BorderFactory.createMatteBorder(0, ELOComponentSizes.getSordColorMarker(), 0, 0, ELOColors.SELECTION_ACTIVE_STRIPE);
        selectionPlaceholderBorder = BorderFactory.createEmptyBorder(0, ELOComponentSizes.getSordColorMarker(), 0, 0);
    }
    
    protected static Border selectionStripeBorder;
    protected static Border selectionPlaceholderBorder;

    public ArchiveThumbnail(Workspace workspace, Sord sord, int parentId,
        DisplaySetting displaySetting) {
        this.displaySetting = displaySetting;
        this.workspace = workspace;
        this.sord = sord;
        this.parentId = parentId;
        this.displaySetting = displaySetting;
        setFocusable(true);
       
        // Example: with a thumbnail option of 200 and a zoom of 50, getMaxWidth gives 108.
        int maxThumbSize = getMaxWidth(workspace, displaySetting.getThumbnailZoom());
        // Runs before initLayout, so setLabelsVisible inside it finds the labels still null and
        // skips them, which is why it checks for null.
        doLayout(maxThumbSize);

        initLayout();
        setBorders();
        setSord(sord, parentId);
        // mouse over effect for all components - and also for this!
        DataComponentHelper.addMouseOverEffect(this, this);
        setFocusTraversalKeysEnabled(false);
    }

    /**
     * Builds the children into the grid set by doLayout. Columns are: border, thumbnail, type
     * icon, gap, keywording panel, border. Rows are: border, content, name under the image,
     * border.
     */
    protected void initLayout() {
        log.debug("called");
        cc = new CellConstraints();

        prioLabels = new ArrayList<JLabel>();
        prioValues = new ArrayList<JLabel>();

        // create title and sublabel
        titleLabel = new JLabel();

        titleLabel.setFont( EloFonts.BIG);

        subLabel = new JLabel();
        subLabel.setHorizontalAlignment(SwingConstants.CENTER);
        subLabel.setFont(EloFonts.BOLD);

        
        keywordingPanel = new EloPanel("fill:5dlu:grow", 
                       "pref, pref, 1dlu, pref, pref");  ////$NON-NLS-1$ //$NON-NLS-2$
        keywordingPanel.setOpaque(false);
        keywordingPanel.add(titleLabel, cc.xy(1, 1));
       
        // Spans all six columns below the image; it is shown only in the big tile layout.
        add(subLabel, cc.xyw(1, 3, 6));

       
        dateOwnerLabel = new JLabel();
        dateOwnerLabel.setForeground(ELOColors.textSecondary);
        keywordingPanel.add(dateOwnerLabel, cc.xy(1, 2));
        int prioCnt = 0;
        // Two columns (name and value) and ten rows, one for each priority slot.
        EloPanel prioPan = new EloPanel("fill:pref, fill:5dlu:grow", 
            "pref, pref, pref, pref, pref, pref, pref, pref, pref, pref ");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        prioPan.setOpaque(false);
        while (prioCnt < MAX_PRIO) {
            JLabel prioLabel = new JLabel();
            prioLabel.setForeground(ELOColors.textSecondary);
            prioPan.add(prioLabel, cc.xy(1, prioCnt + 1));
            prioLabels.add(prioLabel);

            prioLabel = new JLabel();
            prioLabel.setForeground(ELOColors.textSecondary);
            prioPan.add(prioLabel, cc.xy(2, prioCnt + 1));
            prioValues.add(prioLabel);
            prioCnt++;
        }
        keywordingPanel.add(prioPan, cc.xy(1, 4));
       
        objTypeIconLabel = new JLabel();
        objTypeIconLabel.setVerticalAlignment(SwingConstants.TOP);
 
        // create thumbnail display
        thumbDisplay = new ThumbDisplay();
        thumbDisplay.setOpaque(true);
        add(thumbDisplay, cc.xy(2, 2)); 

        add(objTypeIconLabel, cc.xy(3, 2)); 
    
        add(keywordingPanel, cc.xy(5, 2));

        addGotoMouseListener();

        // set sord and parentId
        setSord(sord, parentId);
        setLabelsVisible();
    }

    /**
     * Hook for subclasses; the base class registers no listener.
     */
    protected void addGotoMouseListener() {
        // nothing to do
    }

    /**
     * Sets the panel grid for a given image edge. The outer border is maxWidth/30 pixels with a
     * minimum of 2; for example, 150 gives 5. The preferred size of the thumbnail is the edge plus
     * 2 in both directions, leaving room for the 1 px frame.
     */
    @Override
    public void doLayout(int maxWidth) {
        maxImageWidth = maxWidth;
        log.debug("max=" + maxImageWidth);

        int rimSize = 2;
        int border = maxWidth / 30;
        if (border < rimSize)
            border = rimSize;

        final int width = maxWidth + 2;
        prefSize = new Dimension(width, width);

        if (displaySetting.isShowThumbnails()) {
            // In the big tile layout, column 5 is 0dlu and both outer columns grow, which centres
            // the image in the tile.
            if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TILES && maxWidth > BIG_THUMBNAIL_MIN) {
                setLayout(border+"px:grow, fill:pref, pref, "+(border+3)+"px, 0dlu, "+border+"px:grow", 
                        border+"px, fill:pref, fill:pref, "+border+"px");
            }
            else{
               setLayout(border+"px, fill:pref, pref, "+(border+3)+"px, fill:default:grow, "+(border*2+3)+"px", 
                       border+"px, fill:pref, fill:pref, "+border+"px");
              }
        }
        else{  // no thumbnail=>keywording
            // Without thumbnails a fixed 5 px border is used, whatever the zoom.
            border = 5;
            setLayout(border+"px, fill:pref, pref, "+(border+3)+"px, fill:default:grow, "+(border*2+3)+"px", 
                      border+"px, fill:pref, fill:pref, "+border+"px");
        }
        setLabelsVisible();
    }

    /**
     * Chooses between the big tile layout (name under the image) and the keywording panel. With
     * thumbnails on, it drops priority rows from the bottom until the text fits the image height.
     */
    private void setLabelsVisible() {
        if (dateOwnerLabel != null) {
            if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TILES && maxImageWidth > BIG_THUMBNAIL_MIN && displaySetting.isShowThumbnails()) {
                subLabel.setVisible(true);
                keywordingPanel.setVisible(false);
            } else {
                subLabel.setVisible(false);
                keywordingPanel.setVisible(true);
                // hide from bottom
                if (displaySetting.isShowThumbnails()) {
                    int labelHeight = titleLabel.getPreferredSize().height;
                    log.debug("labelHeight=" + labelHeight);
                    // Row i stays visible while 3 + labelHeight*(2+i) <= maxImageWidth; the 2
                    // accounts for the title and date lines. Example: height 20 and width 108 keep
                    // rows 1 to 3 and hide rows 4 to 10.
                    for (int i = prioLabels.size(); i > 0; i--) {
                        if(3 + labelHeight * (2 + i) > maxImageWidth) {
                            prioLabels.get(i-1).setVisible(false);
                            prioValues.get(i-1).setVisible(false);
                        } else {
                            prioLabels.get(i-1).setVisible(true);
                            prioValues.get(i-1).setVisible(true);
                        }
                    }
                    // The owner/date line is hidden once the image is less than two label heights
                    // tall.
                    if (maxImageWidth < labelHeight * 2)
                        dateOwnerLabel.setVisible(false);
                    else
                        dateOwnerLabel.setVisible(true);
                }
            }
        }
        if (titleLabel != null) {
            // The type icon appears only when thumbnails are off; with thumbnails on, ThumbDisplay
            // paints the icon itself if no image is present.
            if(displaySetting.isShowThumbnails())
                objTypeIconLabel.setVisible(false);
            else
                objTypeIconLabel.setVisible(true);
        }
    }

    /**
     * calculates the position to start drawing the thumbnail image
     * 
     * @param size
     *  size of the image display area
     * @param w
     *  width of thumbnail image
     * @param h
     *  height of thumbnail image
     * @return position to start drawing the thumbnail image
     */
    protected Point getImagePosition(Dimension size, int w, int h) {
        // Centres horizontally when the area is wider than the image. The vertical offset is
        // always 1, which keeps the frame drawn at pos.y-1 inside the panel.
        int posX = 0;
        if (size.width > w)
            posX = (size.width - w) / 2;

        int posY = 1;
        if (size.height > h) {
        }
        return new Point(posX, posY);
    }

  

    /** set background and border according to focus, hover and selection */
    private void setBackground() {
        // A no-argument private overload next to JComponent.setBackground(Color). It first
        // rebuilds the compound border from thumbBorder plus either the stripe or the placeholder.
        if (selected) {  
            setBorder(BorderFactory.createCompoundBorder(thumbBorder, selectionStripeBorder));
        } else {
          setBorder(BorderFactory.createCompoundBorder(thumbBorder, selectionPlaceholderBorder));
        }
        // Without hover or focus, a selected entry gets SELECTION_INACTIVE and an unselected one
        // gets the normal background. With hover or focus, the image area turns ROLLOVER, and the
        // panel becomes SELECTION_ACTIVE if selected or ROLLOVER if not.
        if (!hover && !focus) {
            thumbDisplay.setBackground(ELOColors.background);
            if (selected) {
                if (focus) {
                    setBackground( ELOColors.SELECTION_ACTIVE);
                } else {
                    setBackground(ELOColors.SELECTION_INACTIVE);
                }
            } else {
                setBackground(ELOColors.background);
            }
        } else { // focus or hover
            thumbDisplay.setBackground(ELOColors.ROLLOVER);
            if (selected) {
                setBackground(ELOColors.SELECTION_ACTIVE);
            } else {
                setBackground(ELOColors.ROLLOVER);
            }
        }
    }


    /**
     * Each of the three state setters only stores its flag and repaints through setBackground, so
     * they can be called in any order.
     */
    @Override
    public void setFocus(boolean hasFocus) {
        focus = hasFocus;
        setBackground();
    }

    @Override
    public void setHover(boolean isHover) {
        hover = isHover;
        setBackground();
    }

    @Override
    public void setSelected(boolean state) {
        log.debug("state=" + state);
        selected =  state;
        setBackground();
    }

    /**
     * Forwards to the parent ClusterPanel, which informs its listeners; any other parent is only
     * logged.
     */
    public void fireSelectionChanged() {
        log.debug("called");
        Component comp = getParent();
        if (comp instanceof ClusterPanel) {
            ((ClusterPanel) comp).fireSelectionChanged();
        } else {
            log.error("unexpected component: " + comp.getClass());
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public JComponent getDisplayComponent() {
        return this;
    }

    @Override
    public Sord getSord() {
        return sord;
    }

    @Override
    public Object getDataObject() {
        return sord;
    }

    /**
     * Requests a 32 px level icon with an overlay that depends on the Sord and parentId; on
     * failure the label keeps its previous icon and the error is logged.
     */
    protected void setObjTypeIcon() {
        log.debug("called");
        int objType = getObjType();
        ImageIcon objTypeIcon;
        try {
            int mode = SordUtil.getTypeOverlay(sord, parentId, workspace.getConnectionInfo());
            objTypeIcon = workspace.getConnectionInfo().getImageCache()
            .getLevelIcon(objType, mode, 32);
            objTypeIconLabel.setIcon(objTypeIcon);
        } catch (Exception e) {
            log.warn("Exception getting Level Icon: ", e);
        }
    }

    /**
     * Refills every text from the given Sord; it is also used by sordChanged to refresh after an
     * update. The title colour comes from the colour list entry selected by sord.getKind().
     */
    protected void setSord(Sord sord, int parentId) {
        log.debug("parentId=" + parentId);
        this.sord = sord;
        this.parentId = parentId;

        String sordName = SordUtil.getNameWithLockAndDeleted(sord, commonText);
        titleLabel.setText(sordName);
        titleLabel.setForeground(workspace.getConnectionInfo().getListCache().getColorFromId(sord.getKind()));
        subLabel.setText(sordName);
      
        setObjTypeIcon();

        // HTML label text that aligns right in right-to-left layouts. It holds the owner, a
        // non-breaking gap, the formatted date appended straight into the buffer, and the short
        // register in brackets when present.
        StringBuffer subData = new StringBuffer();
        subData.append("<html>");
        if(LayoutUtils.isLeft2Right())
          subData.append("<p>");
        else 
          subData.append("<p style=\"text-align:right\">");
        subData.append(sord.getOwnerName());
        subData.append(" &nbsp; ");
        String xDateIso = sord.getXDateIso();
        if (xDateIso != null) {
            workspace.getDateFormat().format(DateUtil.dateFromIso(xDateIso),
                subData, new FieldPosition(0));
        }
        if (sord.getSReg() != null && sord.getSReg().length() > 0) {
            subData.append(" &nbsp; (");
            subData.append(sord.getSReg());
            subData.append(")");
        }
        subData.append("</p></html>");
        dateOwnerLabel.setText(subData.toString());

        // mask
        try {
            int prioCnt = 0;
            // Fills the priority slots in the order of the Sord's keys. For each key, the mask
            // line with the same id is found, and the inner loop stops at that match whether or
            // not the line is important. Only important lines with a non-empty value take a slot.
            DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask());
            ObjKey[] objKeys = sord.getObjKeys();
            if(objKeys != null) {
                for (ObjKey objKey : objKeys) {
                    for (DocMaskLine docMaskLine : docMask.getLines()) {
                        if (docMaskLine.getId() == objKey.getId()) {
                            if (docMaskLine.isImportant()) {
                                String value = IndexDataIO.objKeyValues2String(objKey);
                                if (value.length() > 0) {
                                    JLabel prioLabel = prioLabels.get(prioCnt);
                                    prioLabel.setText(docMaskLine.getName()
                                        + ": ");
                                    JLabel prioValue = prioValues.get(prioCnt);
                                    // ISO date fields and numeric fields are formatted with the
                                    // workspace formats; everything else is shown as stored.
                                    if (SordUtil.isIsoDate(docMaskLine))
                                        prioValue.setText(workspace.getDateFormat()
                                            .format(DateUtil
                                                .dateFromIso(value)));
                                    else if (SordUtil.isNumber(docMaskLine.getType()))
                                        prioValue.setText(workspace.getNumberFormat()
                                            .formatFromIx(value,
                                                docMaskLine.getType()));
                                    else
                                        prioValue.setText(value);

                                    prioCnt++;
                                }
                            }
                            break;
                        }
                    }
                    // Once all ten slots are used, the remaining keys are not examined.
                    if (prioCnt >= MAX_PRIO)
                        break;
                }
            }
            // Clears the unused slots so that text from an earlier Sord does not remain. Example:
            // one filled slot leaves slots 2 to 10 empty.
            for (int i = prioCnt; i < MAX_PRIO; i++) {
                prioLabels.get(i).setText("");
                prioValues.get(i).setText("");
            }
        } catch (Exception ex) {
            log.warn("could not get mask for objId "+sord.getId()+" : ", ex);
        }
    }

    /**
     * Asks the parent ClusterPanel to clear all selections, passing true as the second argument.
     */
    @Override
    public void deselectAll() {
        Component comp = getParent();
        if (comp instanceof ClusterPanel) {
            ((ClusterPanel) comp).setSelectedAll(false, true);
        } else {
            log.error("unexpected component: " + comp.getClass());
        }
    }

    /**
     * @param currWorkspace
     * @return the configured maximum thumbnail size
     */
    public static int getMaxThumbSizeFromOptions(Workspace currWorkspace) {
        log.debug("called");
        int maxSize = currWorkspace.getConnectionInfo().getOptions()
            .getInteger("EloJ.I.ThumbSize"); //$NON-NLS-1$
        return maxSize;
    }

    /**
     * The zoom percentage interpolates linearly from MIN_SIZE to the option value: 0 gives 16 and
     * 100 gives the option. The multiplication happens before the integer division, so 50% of a
     * range of 184 gives exactly 92.
     */
    public static int getMaxWidth(Workspace currentWorkspace, int percentScale) {
        log.debug("called");
        int maxWidth = MIN_SIZE + (percentScale * (getMaxThumbSizeFromOptions(currentWorkspace) - MIN_SIZE) / 100);
        return maxWidth;
    }


    /**
     * A null image is ignored, and any earlier image stays. The unscaled icon is set first and is
     * then replaced by the scaled one from scale().
     */
    @Override
    public void setImage(BufferedImage image) {
        log.debug("called");
        if (image == null)
            return;

        this.image = image;
        hasImage = true;
        setScaledImage(new ELOImageIcon(image));
        scale();
        revalidate();
        repaint();
    }

    /**
     * A null argument leaves the current image in place, but visibility is still refreshed.
     */
    public void setScaledImage(ELOImageIcon scaledImage) {
        log.debug("called");
        if (scaledImage != null) {
            thumbDisplay.setImage(scaledImage);
        }
        setThumbVisible();
    }

    /**
     * sets visibility of thumbDisplay
     */
    private void setThumbVisible() {
        log.debug("called");
        // Swing components must be changed on the event dispatch thread, so calls from other
        // threads re-post themselves and return.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::setThumbVisible);
            return;
        }

        if (displaySetting != null && displaySetting.isShowThumbnails()) {
            thumbDisplay.setVisible(thumbDisplay.hasImage());
            // Adding a component that is already a child first removes it from its old position,
            // so calling this repeatedly does not create duplicates. When thumbnails are off, the
            // display is removed from the grid completely.
            add(thumbDisplay, cc.xy(2, 2));
        } else {
            thumbDisplay.setVisible(false);
            remove(thumbDisplay);
        }

    }

    public BufferedImage getImage() {
        return image;
    }

    @Override
    public boolean hasImage() {
        return hasImage;
    }

    /**
     * a panel that paints the scaled thumbnail image, or the type icon
     * if there is no image
     */
    public class ThumbDisplay extends JPanel {

        /**
         * Image area whose preferred size follows the outer prefSize, so a later doLayout resizes
         * it as well.
         */
        private static final long serialVersionUID = -1233488258924840630L;

        private ELOImageIcon thumbImage;

        public void setImage(ELOImageIcon scaledImage) {
            thumbImage = scaledImage;
        }

        public boolean hasImage() {
            return thumbImage != null;
        }

        @Override
        public Dimension getPreferredSize() {
            return prefSize;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Dimension size = getSize();

            ELOImageIcon image2paint = thumbImage;

            ImageIcon icon = null;
            // Without a scaled image it falls back to the type icon. getIcon returns null on
            // failure, and that leads to the empty grey frame.
            if (image2paint == null) {
                try {
                    icon = getIcon();
                } catch (Exception ex) {
                    log.warn("could not get icon for objId "+getObjId()+" : ", ex);
                }
            }

            if (image2paint == null && icon == null) {
                g.setColor(ELOColors.disabledBackground);

                Point pos = getImagePosition(size, maxImageWidth,
                    maxImageWidth);
                // With neither image nor icon, a grey frame one pixel outside a maxImageWidth
                // square is drawn, marking the space the image will take.
                g.drawRect(pos.x - 1, pos.y - 1, maxImageWidth + 1,
                    maxImageWidth + 1);
            } else {
                // paint thumbnail image
                g.setColor(ELOColors.TABLE_GRID);
                if (image2paint != null) {
                    Point pos = getImagePosition(size,
                        image2paint.getIconWidth(),
                        image2paint.getIconHeight());
                    // The grid-coloured frame surrounds the image with a 1 px gap on each side;
                    // icons are painted without a frame.
                    g.drawRect(pos.x - 1, pos.y - 1,
                        image2paint.getIconWidth() + 1,
                        image2paint.getIconHeight() + 1);
                    image2paint.paintIcon(this, g, pos.x, pos.y);
                } else {
                    Point pos = getImagePosition(size, icon.getIconWidth(),
                        icon.getIconHeight());
                    icon.paintIcon(this, g, pos.x, pos.y);
                }
            }

        }
    }

    /**
     * Fits the longer side to maxImageWidth and keeps the aspect ratio, with at least 1 px per
     * side. Example: 400x300 with a maximum of 108 gives 108x81, and square images take the else
     * branch. Only the width is passed to ELOImageIcon; the height appears only in the log.
     */
    @Override
    public void scale() {
        if (image != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            if (w > h) {
                float scale = 1.0f * maxImageWidth / w;
                w = maxImageWidth;
                h = Math.round(scale * h);
            } else {
                float scale = 1.0f * maxImageWidth / h;
                h = maxImageWidth;
                w = Math.round(scale * w);
            }
            if (h < 1)
                h = 1;
            if (w < 1)
                w = 1;

            log.debug("max=" + maxImageWidth + " -> " + w + "x" + h);

            setScaledImage(new ELOImageIcon(image, null, w));
        }
    }

    /**
     * Matches by object id only. It returns true when this entry showed that Sord and has been
     * refreshed.
     */
    @Override
    public boolean sordChanged(Sord changedSord) {
        if (changedSord.getId() == sord.getId()) {
            log.debug("change sord [" + changedSord.getName() + "]");
            setSord(changedSord, parentId);
            return true;
        }
        return false;
    }

    @Override
    public Point getGridPoint() {
        return gridPoint;
    }

    @Override
    public void setGridPoint(Point p) {
        log.debug("p=" + p);
        gridPoint = p;
    }

    /**
     * Borders are rebuilt only when the display type changes. The grid and label visibility are
     * not recomputed here, since that is done by doLayout.
     */
    @Override
    public void setDisplaySetting(DisplaySetting setting) {
        boolean typeChanged = setting.displayTypeChanged(displaySetting);

        displaySetting = setting;
        if (typeChanged) {
            setBorders();
        }
        thumbDisplay.setVisible(setting.isShowThumbnails());
    }

    /**
     * The choice goes through the shared static normaleBorder and is then copied into this
     * instance's thumbBorder.
     */
    private void setBorders() {
        if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.LIST) {
            normaleBorder = normaleBorderList;
        } else {
            normaleBorder = normaleBorderTiles;
        }
        thumbBorder = normaleBorder;
        setBackground();
    }

    /**
     * Replaces any registered listener of exactly the same class before adding, so repeated calls
     * with new instances do not pile up listeners.
     */
    @Override
    public void setKeyListener(KeyListener keyListener) {
        for (KeyListener l : getKeyListeners()) {
            Class<?> c = keyListener.getClass();
            if (l.getClass().equals(c)) {
                removeKeyListener(l);
            }
        }
        addKeyListener(keyListener);
    }


    /**
     * Same rule as setKeyListener: one listener per concrete class.
     */
    @Override
    public void setMouseListener(java.awt.event.MouseListener mouseListener) {
        for (MouseListener l : getMouseListeners()) {
            Class<?> c = mouseListener.getClass();
                if (l.getClass().equals(c)) {
                    removeMouseListener(l);
                }
        }
        addMouseListener(mouseListener);
    }

    @Override
    public int getObjId(){
      return getSord().getId();
    }
    /**
     * @return sord.getDoc()
     */
    @Override
    public int getDocId() {
      return getSord().getDoc();
    }

    @Override
    public boolean isDeleted() {
      return sord.isDeleted();
    }

    @Override
    public int getObjType() {
      return sord.getType();
    }

    /**
     * Same icon lookup as setObjTypeIcon, but it returns the icon, or null when the lookup throws.
     */
    @Override
    public ImageIcon getIcon() {
       try {
        int mode = SordUtil.getTypeOverlay(sord, parentId, workspace.getConnectionInfo());
        return workspace.getConnectionInfo().getImageCache().getLevelIcon(sord.getType(), mode, 32);
       } catch (Exception ex) {
         log.warn("could not get icon, exception was : ", ex);
         return null;
       }
    }
}
