/*
 * Draws a transparent overlay above the workspace: the hint display, a scan preview image, a
 * darkening layer while modal dialogs are open, a fading feedback message, a box listing running
 * waits with an animated circle, a screen capture and a red focus border. A repeating 100 ms Swing
 * timer counts the feedback message down and calls updateVisible, which decides whether the pane
 * is shown and repaints it while something is animating. The modal darkening fades in through a
 * background runnable that posts steps to the event thread, and a generation counter stops older
 * fades. A drag listener on the default DragSource sets the opacity of the drop tile panel from
 * the pointer's distance to it.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ELOGlassPane;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.Painter;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.tiff.ScanImagePreview;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.didYouKnow.HintManager;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkspaceGlassPane extends ELOGlassPane implements ScanImagePreview
{

    private static final long serialVersionUID = -5052000056996761175L;
    private static Log log = LogFactory.getLog(WorkspaceGlassPane.class);

    /**
     * Maps message ids to texts; ResourceBundle.getString throws MissingResourceException for an
     * unknown id, so every setFeedbackMessage variant fails the same way.
     */
    public ResourceBundle feedbackText;

    private Workspace workspace;
    /**
     * Set to true by the timer once any waiting entry exists, and cleared only when
     * removeWaiting(String) empties the map.
     */
    private boolean showWaitings;
    /**
     * Animation phase of the waiting circle, cycling 6, 5, ..., 1, 6 with one step per
     * paintWaitings call.
     */
    private int step;
    /**
     * Root pane mouse position at the last addWaiting call; while it is null the waiting box is
     * not painted.
     */
    private Point waitingPoint;

    /**
     * Waiting texts by waiting id; ConcurrentHashMap rejects null keys and values, so a null id or
     * info throws NullPointerException on put.
     */
    private ConcurrentHashMap<String, String> waitingInfos;

    private Vector<ELODialog> modalDialogs;
    /**
     * Fade step from 0 to 12; the overlay alpha is 0.01 times this value, so at most 0.12. It is
     * volatile because the fade thread reads it while the event thread writes it.
     */
    private volatile int modalState;
    /**
     * Raised each time the first modal dialog opens; fade steps carrying an older value do
     * nothing.
     */
    private volatile int fadeGeneration;

    private String feedbackMessage;
    private StatusInterface.Status feedbackStatus;
    /**
     * Remaining display time in milliseconds; the timer subtracts 100 per tick, so it can go below
     * zero, and the message is painted only while it is positive.
     */
    private int feedbackCounter;
    private Rectangle focusBorder;
    /**
     * Screen point the message is placed next to; null means centred at the top of the pane.
     */
    private Point feedbackLocation;
    private int feedbackTime;
    private BufferedImage screenshot;
    /**
     * Scan preview rendered at the pane's size and drawn at its origin.
     */
    private BufferedImage bufferedImage;
    private EloPanel dropTilesPanel;
    private Point dropTilesStart;
    /**
     * Composite alpha for child components, from 0 to 1, set by setDropTilesStart and the drag
     * listener.
     */
    private float dropTilesAlpha;
    /**
     * Horizontal offset of the drop tiles from the drag start and also the distance scale in the
     * drop tile alpha formula.
     */
    public static final int DROP_MENU_POS_X = ELODPIScaler.getScaled(120);
    /**
     * Once true, the drag listener stops changing the tile alpha until setDropTilesStart resets
     * it.
     */
    private boolean fixDropTiles;
    private HintManager hintManager;
    private JPanel hintDisplayPanel;

    private DragSourceMotionListener dsml;
    private Timer timer;

    private boolean showWaitingAnimation;

    private static final ImageIcon iconFeedbackDone;
    private static final ImageIcon iconFeedbackInfo;
    private static final ImageIcon iconFeedbackWarning;
    private static final ImageIcon iconFeedbackError;

    /**
     * One-shot guard for the drag-and-drop feedback repaint; only setRepainted resets it.
     */
    private boolean repainted;

    /**
     * The timer starts here and keeps firing until dispose, and installMouseListener registers on
     * the shared default DragSource, so dispose must be called to detach both.
     */
    public WorkspaceGlassPane(Workspace workspace)
    {
        feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");
        showWaitings = false;
        step = 1;
        waitingInfos = new ConcurrentHashMap<String, String>();
        modalDialogs = new Vector<ELODialog>();
        modalState = 0;
        this.focusBorder = null;
        this.feedbackLocation = null;
        this.feedbackTime = 3000;
        this.fixDropTiles = false;
        this.workspace = workspace;
        // Not opaque so the workspace shows through, and a null layout so added children keep
        // their own bounds.
        setOpaque(false);
        setFocusable(false);
        setLayout(null);
        installMouseListener();
        // The 100 ms tick matches the 100 subtracted from feedbackCounter per tick, so the counter
        // runs in real milliseconds.
        int delay = 100; // milliseconds
        this.timer = new Timer(delay, new TimerActionListener());
        this.timer.setRepeats(true);
        this.timer.start();
        hintManager = new HintManager(workspace);
    }

    public boolean isRepainted()
    {
        return repainted;
    }

    public void setRepainted(boolean repainted)
    {
        this.repainted = repainted;
    }

    public HintManager getHintManager()
    {
        return hintManager;
    }

    public Workspace getWorkspace()
    {
        return workspace;
    }

    public int getFeedbackTime()
    {
        return this.feedbackTime;
    }

    public int getFeedBackCounter()
    {
        return this.feedbackCounter;
    }

    /**
     * Children, which here are the drop tiles, are painted with dropTilesAlpha; the alpha is
     * applied only while a tile panel is set.
     */
    protected void paintChildren(Graphics g)
    {

        Graphics2D g2 = (Graphics2D) g;
        if (dropTilesPanel != null)
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, dropTilesAlpha));

        super.paintChildren(g2);
        // Leaves the shared graphics at ELOColors.alpha10 after the children, so the tile alpha
        // does not carry into later painting.
        g2.setComposite(ELOColors.alpha10);
    }

    /**
     * Layers are drawn in order: hint display, scan preview, modal darkening, feedback, waiting
     * box, screen capture, focus border, so each later layer covers the earlier ones.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        hintManager.getHintDisplay().paint(this, g2, getWidth(), getHeight());
        
        if (bufferedImage != null)
            g2.drawImage(bufferedImage, null, 0, 0);

        if (!modalDialogs.isEmpty())
        {
            // The darkening works on a copy so its black paint and composite do not affect the
            // layers painted after it; with modalState 12 the whole pane gets black at alpha 0.12.
            Graphics2D g2copy = (Graphics2D) g2.create();

            g2copy.setPaint(Color.BLACK);
            AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    0.01f * (float) modalState);
            g2copy.setComposite(alpha);
            g2copy.fillRect(0, 0, getWidth(), getHeight());
            g2copy.dispose();
        }

        if (feedbackCounter > 0)
        {
            Graphics2D feedbackGraphics = (Graphics2D) g2.create();
            paintFeedbackMessages(feedbackGraphics);
            feedbackGraphics.dispose();
        }

        if (showWaitings && waitingPoint != null)
        {
            Graphics2D waitingGraphics = (Graphics2D) g2.create();
            paintWaitings(waitingGraphics);
            waitingGraphics.dispose();
        }
        if (screenshot != null)
            g2.drawImage(screenshot, null, 0, 0);
        if (focusBorder != null)
        {
            g2.setColor(Color.red);
            g2.drawRect(focusBorder.x, focusBorder.y, focusBorder.width, focusBorder.height);
        }
    }

    /**
     * Eine Rückmeldung zur durchgeführten Aktion
     * 
     * @param g2
     */
    private void paintFeedbackMessages(Graphics2D g2)
    {
    	
        // Fades in steps of 100 ms: at 1000 or more ELOColors.alpha10 is kept; each threshold
        // below replaces the previous one, so a counter of 450 ends at alpha05 because 450 < 500
        // but not < 400.
        g2.setFont(EloFonts.BIG);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(ELOColors.alpha10);
        if (feedbackCounter < 900) g2.setComposite(ELOColors.alpha09);
        if (feedbackCounter < 800) g2.setComposite(ELOColors.alpha08);
        if (feedbackCounter < 700) g2.setComposite(ELOColors.alpha07);
        if (feedbackCounter < 600) g2.setComposite(ELOColors.alpha06);
        if (feedbackCounter < 500) g2.setComposite(ELOColors.alpha05);
        if (feedbackCounter < 400) g2.setComposite(ELOColors.alpha04);
        if (feedbackCounter < 300) g2.setComposite(ELOColors.alpha03);
        if (feedbackCounter < 200) g2.setComposite(ELOColors.alpha02);
        if (feedbackCounter < 100) g2.setComposite(ELOColors.alpha01);
        // Grenzen
        int iconWidth = ELODPIScaler.getIconSize();
        // Vormerken Was Zeichnen
        Rectangle2D r = g2.getFontMetrics().getStringBounds(feedbackMessage, g2);
        // Width covers the icon plus the text, and x centres that width on the pane.
        int w = Double.valueOf(r.getWidth()).intValue();
        w += iconWidth;
        int x = (getWidth() - w) / 2;
        int h = Double.valueOf(r.getHeight()).intValue();
        int y = ELODPIScaler.getScaled(7);
        // Baseline offset from the top of the text row, used when the string is drawn.
        int yMin = g2.getFontMetrics().getAscent() - ELODPIScaler.getScaled(1);
        // Converts the screen point to pane coordinates and places the box to the right of and
        // above it; with point (500, 400), pane at (100, 50) and h = 20, x = 400 + scaled 12 and y
        // = 350 - 20 - scaled 12.
        if (feedbackLocation != null)
        {
            Point thisLocation = getLocationOnScreen();
            x = feedbackLocation.x - thisLocation.x + ELODPIScaler.getScaled(12);
            y = feedbackLocation.y - thisLocation.y - h - ELODPIScaler.getScaled(12);
        }

        // Also sets the fill colour used by the fill below.
        ImageIcon icon = setBackgroundAndIcon(g2);

        int marginLeft = ELODPIScaler.getScaled(12);
        int marginRight = ELODPIScaler.getScaled(16);
        int marginY = ELODPIScaler.getScaled(8);

        g2.setStroke(new BasicStroke(ELODPIScaler.getScaled(1), BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_ROUND));

        // The box starts marginLeft left of the icon and is marginY taller than the text on each
        // side.
        Rectangle rect = new Rectangle(x - marginLeft, y, w + marginLeft + marginRight, h + marginY*2);

        g2.fill(rect);

        // In contrast mode the box keeps the background colour and gets a 2 px outline in the
        // status colour.
        if (ELOColors.mode.isContrast())
        {
            g2.setColor(getFeedBackMessageFontColor());
            g2.setStroke(new BasicStroke(2));
            g2.draw(rect);
        }

        icon.paintIcon(null, g2, x, y + ELODPIScaler.getScaled(7));
        // The identity checks rely on the same ELOColors constants chosen above; the text is never
        // drawn stronger than alpha07 while the box may be drawn at up to alpha10.
        if (g2.getComposite() == ELOColors.alpha10 || g2.getComposite() == ELOColors.alpha09
                || g2.getComposite() == ELOColors.alpha08) g2.setComposite(ELOColors.alpha07);

        g2.setPaint(ELOColors.label);
        g2.drawString(feedbackMessage, x + iconWidth, y + marginY + yMin);
    }

    /**
     * Outside contrast mode every status uses the label colour; in contrast mode each status has
     * its own colour, with green as the fallback.
     */
    private Color getFeedBackMessageFontColor()
    {

        if (!ELOColors.mode.isContrast())
            return ELOColors.label;

        Color returnColor;
        switch (feedbackStatus)
        {

            case GREEN:
                returnColor = ELOColors.GREEN_CONTRAST;
                break;
            case NORMAL:
                returnColor = ELOColors.BLUE_CONTRAST;
                break;
            case RED:
                returnColor = ELOColors.RED_CONTRAST;
                break;
            case YELLOW:
                returnColor = ELOColors.YELLOW_CONTRAST;
                break;
            default:
                returnColor = ELOColors.GREEN_CONTRAST;
        }
        return returnColor;
    }

    /**
     * Returns the status icon and sets the box colour on g2: the background colour in contrast
     * mode, otherwise the status colour; unknown statuses use green and the done icon.
     */
    private ImageIcon setBackgroundAndIcon(Graphics2D g2)
    {
        ImageIcon icon;
        boolean isContrastMode = ELOColors.mode.isContrast();

        if (isContrastMode)
            g2.setColor(ELOColors.background);

        switch (feedbackStatus)
        {
            case GREEN:
                if (!isContrastMode)
                    g2.setColor(ELOColors.STATUS_GREEN);
                icon = iconFeedbackDone;
                break;
            case NORMAL:
                if (!isContrastMode)
                    g2.setColor(ELOColors.STATUS_BLUE);
                icon = iconFeedbackInfo;
                break;
            case RED:
                if (!isContrastMode)
                    g2.setColor(ELOColors.STATUS_RED);
                icon = iconFeedbackError;
                break;
            case YELLOW:
                if (!isContrastMode)
                    g2.setColor(ELOColors.STATUS_YELLOW);
                icon = iconFeedbackWarning;
                break;
            default:
                if (!isContrastMode)
                    g2.setColor(ELOColors.STATUS_GREEN);
                icon = iconFeedbackDone;
                break;
        }

        return icon;
    }

    /**
     * The box width is the larger of scaled 160 and the widest text, plus the circle area and two
     * gaps. Its height grows by one text row for each entry beyond two, so four entries give d2 +
     * 2 * textH.
     */
    private void paintWaitings(Graphics2D g2)
    {
        if (step > 1) step--;
        else
            step = 6;
        // Grenzen
        int middleX = waitingPoint.x + ELODPIScaler.getScaled(100);
        int middleY = waitingPoint.y;
        int border = ELODPIScaler.getScaled(10);
        int abstand = ELODPIScaler.getScaled(12);
        int d2 = Painter.DIAMETER + 2 * border;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(EloFonts.BIG_BOLD);
        int textH = ELODPIScaler.getScaled(20);
        int w = ELODPIScaler.getScaled(160);
        // Replaces the scaled default with the measured line height of the bold font.
        textH = Double.valueOf(g2.getFontMetrics().getStringBounds("Test", g2).getHeight()).intValue();
        // Vormerken Was Zeichnen
        for (String text : waitingInfos.values())
        {
            if (text != null)
            {
                int w2 = Double.valueOf(g2.getFontMetrics().getStringBounds(text, g2).getWidth()).intValue();
                if (w2 > w)
                    w = w2;
            }
        }
        w += d2 + 2 * abstand;
        int h = d2;
        if (waitingInfos.size() > 2)
            h += (waitingInfos.size() - 2) * textH;
        // rounded rect
        if (ELOColors.mode.isContrast())
            g2.setColor(ELOColors.background);
        else
            g2.setColor(ELOColors.SELECTION_INACTIVE);
        g2.setComposite(ELOColors.alpha08);
        g2.setStroke(new BasicStroke(ELODPIScaler.getScaled(1), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
        // The box starts half the circle area left of the circle centre and one diameter plus the
        // border above it, so the circle sits near its left edge.
        g2.fillRoundRect(middleX - d2 / 2, middleY - Painter.DIAMETER - border, w, h,
                border, border);
        g2.setColor(ELOColors.SELECTION_ACTIVE);
        g2.setComposite(ELOColors.alpha06);
        g2.drawRoundRect(middleX - d2 / 2, middleY - Painter.DIAMETER - border, w, h,
                border, border);
        g2.setPaint(ELOColors.label);
        g2.setComposite(ELOColors.alpha10);
        // draw text informations
        int cnt = 0;
        // Row order follows the map's iteration order, which ConcurrentHashMap does not fix; cnt
        // also advances for null texts, so rows keep their spacing.
        for (String text : waitingInfos.values())
        {
            if (text != null)
                g2.drawString(text, middleX + Painter.DIAMETER / 2 + abstand,
                        middleY - textH / 2 + ELODPIScaler.getScaled(2) + cnt * textH);
            cnt++;
        }
        // draw animation
        showWaitingAnimation = true;
        Painter.paintWaitingCircle(g2, middleX, middleY, step);
    }

    /**
     * Shows the pane while any overlay content, a visible hint panel or an undecorated frame needs
     * it. It repaints only while the animation, a focus border or feedback is active, then clears
     * the animation flag.
     */
    public void updateVisible()
    {
        if (showWaitings || modalDialogs.size() > 0 || feedbackCounter > 0 || dropRegion != null
                || getComponentCount() > 0 || focusBorder != null)
            setVisible(true);
        else if (hintDisplayPanel != null && hintDisplayPanel.isVisible()){
        	setVisible(true);
        }
        else
            setVisible(workspace.getFrame() != null && workspace.getFrame().isUndecorated());
        if (showWaitingAnimation || focusBorder != null || feedbackCounter > 0)
        {
            repaint();
            showWaitingAnimation = false;
        }
    }

    /**
     * getMousePosition returns null when the pointer is outside the root pane; the box only
     * appears at the next timer tick, when showWaitings turns true.
     */
    public void addWaiting(String waitingId, String waitInfo)
    {
        waitingPoint = workspace.getRootPane().getMousePosition();
        waitingInfos.put(waitingId, waitInfo);
    }

    /**
     * Does nothing unless the option EloJ.B.ShowScanPreview is set. The image is drawn scaled into
     * a pane-sized ARGB buffer, and the preview runnable's run is called directly, so it executes
     * on the caller's thread.
     */
    public void displayImage(WriteableImage image)
    {
        if (!workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowScanPreview"))
            return;
        Rectangle rect = getBounds();
        BufferedImage resizedImage = new BufferedImage(rect.width, rect.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = resizedImage.createGraphics();
        image.drawImage(g, rect);
        bufferedImage = resizedImage;
        new ScanPreviewThread().run();
    }

    public void hideImage()
    {
        bufferedImage = null;
        updateVisible();
    }

    /**
     * Replaces the text for an id, or adds it if absent, without updating waitingPoint.
     */
    public void setWaitingInfo(String waitingId, String info)
    {
        waitingInfos.put(waitingId, info);
    }

    /**
     * The pane is hidden only when the last entry is removed; removing an unknown id changes
     * nothing.
     */
    public void removeWaiting(String waitingId)
    {
        waitingInfos.remove(waitingId);
        if (waitingInfos.size() < 1)
        {
            showWaitings = false;
            updateVisible();
        }
    }

    /**
     * Ends the current feedback message by zeroing its counter; waiting entries are left as they
     * are.
     */
    public void removeWaiting()
    {
        feedbackCounter = 0;
        updateVisible();
    }

    /**
     * Only the first open dialog starts a fade, and raising fadeGeneration makes any running fade
     * stop. With reduced animation no thread runs and modalState stays 0, so the darkening is
     * painted with zero alpha. Closing uses Vector.remove, which removes one occurrence, and the
     * state resets only once the list is empty.
     */
    public void setModalDialogOpened(boolean open, ELODialog dialog)
    {

        if (open)
        {
            modalDialogs.add(dialog);
            if (modalDialogs.size() == 1)
            {
                modalState = 0;
                fadeGeneration++;
                if (!Registry.isReducedAnimation()) new Thread(new SetVisibleThread()).start();
            }
        }
        else
        {
            modalDialogs.remove(dialog);
            if (modalDialogs.isEmpty())
            {
                updateVisible();
                modalState = 0;
            }
        }
    }

    /**
     * Posts the step to the event thread so that modalState and visibility change only there; the
     * increment stops at 12.
     */
    private void fadeStep(final int generation, final boolean increment)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (generation != fadeGeneration) return;
                if (increment && modalState < 12) modalState++;
                updateVisible();
            }
        });
    }

    public void setFeedbackMessage(String messageId)
    {
        setFeedbackText(feedbackText.getString(messageId));
    }

    /**
     * Joins the texts with ", " and lowercases the first letter of every text after the first, so
     * texts "Saved", "Locked" give "Saved, locked". An empty array throws
     * ArrayIndexOutOfBoundsException, and an empty later text throws
     * StringIndexOutOfBoundsException.
     */
    public void setFeedbackMessages(String[] messageIds)
    {
        StringBuilder message = new StringBuilder();
        int messageIdLength = messageIds.length;
        String separator = ", ";
        message.append(feedbackText.getString(messageIds[0]));
        if (messageIdLength > 1) {
            message.append(separator);
        }
        for (int i = 1; i < messageIdLength; i++) {
            String messageId = messageIds[i];
            if (i == (messageIdLength - 1)) {
                message.append(firstCharToLowerCase(feedbackText.getString(messageId)));    
            } else {
                message.append(firstCharToLowerCase(feedbackText.getString(messageId)) + separator);                
            }
        }
        setFeedbackText(message.toString());    }
    
    private String firstCharToLowerCase(String string)
    {
        return string.substring(0,1).toLowerCase() + string.substring(1);
    }
    
    public void setFeedbackMessage(StatusInterface.Status status, String messageId)
    {
        setFeedbackText(status, feedbackText.getString(messageId));
    }

    /**
     * The location is set after setFeedbackText because that call clears it.
     */
    public void setFeedbackMessage(StatusInterface.Status status, String messageId,
            Point locationOnScreen)
    {
        setFeedbackText(status, feedbackText.getString(messageId));
        this.feedbackLocation = locationOnScreen;
    }

    public void setFeedbackMessageForDnD(String messageId)
    {
        setFeedbackTextForDnD(feedbackText.getString(messageId));
    }

    public void setFeedbackText(String messageText)
    {
        setFeedbackText(StatusInterface.Status.GREEN, messageText);
    }

    /**
     * Clears any location, rereads the duration option and restarts the countdown; the next timer
     * tick shows and repaints the message.
     */
    public void setFeedbackText(StatusInterface.Status status, String messageText)
    {
        log.debug("called : " + messageText);

        this.feedbackLocation = null;
        this.feedbackStatus = status;
        this.feedbackMessage = messageText;
        setFeedbackDurationFromOptions();
        this.feedbackCounter = this.feedbackTime;
    }

    /**
     * Uses NORMAL status and the current feedbackTime without rereading the option, and repaints
     * only until repainted is set.
     */
    private void setFeedbackTextForDnD(String messageText)
    {

        log.debug("called : " + messageText);
        this.feedbackLocation = null;
        this.feedbackStatus = StatusInterface.Status.NORMAL;
        this.feedbackMessage = messageText;
        this.feedbackCounter = this.feedbackTime;
        if (!this.repainted)
        {
            repaint();
        }
        // repainted set true, only repaint for first DropDragEvent
        this.repainted = true;
    }

    /**
     * Maps option 0..3 to 500, 2000, 3000 or 5000 ms; with option 3 the counter starts at 5400,
     * stays fully opaque for 4400 ms and fades over the last 1000 ms, 54 ticks in all.
     */
    private void setFeedbackDurationFromOptions()
    {

        log.debug("called");
        int feedbackDurationOption = workspace.getConnectionInfo().getOptions()
                .getInteger("EloJ.I.FeedbackMessageDuration");

        switch (feedbackDurationOption)
        {
            case 0:
                this.feedbackTime = 500;
                break;
            case 1:
                this.feedbackTime = 2000;
                break;
            case 2:
                this.feedbackTime = 3000;
                break;
            case 3:
                this.feedbackTime = 5000;
                break;
            default:
                this.feedbackTime = 3000;
                break;
        }
        // Adds 400 ms on top of the chosen duration. The fade only begins below 1000 ms, so with
        // option 0 (500 + 400 = 900) the message starts already part-faded. Values outside 0..3
        // use the initial 3000 ms.
        this.feedbackTime += 400;
    }

    public void setFeedbackMessage(String messageId, Object parameter)
    {

        setFeedbackMessage(StatusInterface.Status.GREEN, messageId, parameter);
    }

    /**
     * The text is looked up first, and the parameter is inserted into it before display.
     */
    public void setFeedbackMessage(StatusInterface.Status status, String messageId, Object parameter)
    {

        String message = feedbackText.getString(messageId);
        message = StringUtils.insertParameter(message, parameter);
        setFeedbackText(status, message);
    }

    public boolean isModalDialogsOpened()
    {
        return !modalDialogs.isEmpty();
    }

    // scanPreviewThread zeigt gleich nach dem scannen oder nach dem berühren
    // des
    // scanbuttons die Vorschau an
    private final class ScanPreviewThread implements Runnable
    {
        public void run()
        {
            setVisible(true);
            paintImmediately(getBounds());
        }
    }

    /**
     * Fades in the dark overlay behind modal dialogs step by step.
     */
    class SetVisibleThread implements Runnable
    {
        private final int generation = fadeGeneration;

        public void run()
        {

            log.debug("start");
            fadeStep(generation, false);
            try
            {
                Thread.sleep(200);
                fadeStep(generation, true);
            }
            catch (InterruptedException e)
            {}
            while (modalState < 12 && generation == fadeGeneration)
            {
                if (log.isDebugEnabled()) log.debug("modalState=" + modalState);
                try
                {
                    Thread.sleep(50);
                    fadeStep(generation, true);
                }
                catch (InterruptedException e)
                {}
                fadeStep(generation, false);
            }
            log.debug("end");
        }
    }

    /**
     * Captures the area of the given view as a screenshot shown on the glass pane
     * 
     * @param view
     */
    public void createScreenshot(JComponent view)
    {
        if (view.isShowing())
        {
            Rectangle rect = view.getBounds();
            log.info("bounds: " + rect);
            Point p = view.getLocationOnScreen();
            log.info("location on screen : " + p);

            try
            {
                Robot robot = new Robot();
                // The capture uses the on-screen location logged above with the size of the view.
                // The result is drawn at 0,0 of the pane.
                screenshot = robot.createScreenCapture(new Rectangle(p, rect.getSize()));
            }
            catch (AWTException e)
            {
                log.warn("could not create screenshot");
            }
            workspace.getRootPane().repaint();
        }
    }

    /**
     * Runs on the event thread every 100 ms. The counter is also decremented while only waits are
     * shown, which drives it below zero; updateVisible then repaints for the waiting animation.
     */
    class TimerActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (waitingInfos.size() > 0)
            {
                showWaitings = true;
            }
            if (feedbackCounter > 0 || showWaitings)
            {
                if (log.isDebugEnabled())
                    log.debug("waitings=" + waitingInfos.size() + " feedbackCounter="
                            + feedbackCounter);
                feedbackCounter -= 100;
                updateVisible();
            }
        }
    }

    /**
     * The panel keeps its own bounds because the layout is null, and it starts at the alpha set by
     * setDropTilesStart.
     */
    public void addDropTiles(EloPanel buttonPanel)
    {
        this.dropTilesPanel = buttonPanel;
        this.add(dropTilesPanel);
    }

    public void removeDropTiles()
    {
        if (dropTilesPanel != null)
        {
            log.info("drop tiles end");
            this.remove(dropTilesPanel);
            this.dropTilesPanel = null;
        }
    }

    /**
     * Forgets the start point, so the next drag motion event records a new origin.
     */
    public void setDropTilesStart()
    {
        dropTilesAlpha = 0.3f;
        fixDropTiles = false;
        dropTilesStart = null;
        log.debug("drop tiles start");
    }

    /**
     * The first motion event sets the origin, and the tiles span from origin.x + DROP_MENU_POS_X
     * with the panel's size. Each axis distance is zero inside the panel's span, and alpha = 1 -
     * 0.7 * distance / DROP_MENU_POS_X. At the origin the distance is DROP_MENU_POS_X, giving 0.3,
     * the start value. Above 0.9 the tiles lock at full opacity; below 0.1, beyond about 1.29
     * times DROP_MENU_POS_X, they are removed.
     */
    private void installMouseListener()
    {
        // listener to get the drop tile coordinates
        DragSource source = DragSource.getDefaultDragSource();

        dsml = new DragSourceMotionListener()
        {
            public void dragMouseMoved(DragSourceDragEvent dsde)
            {
                if (dropTilesStart == null) dropTilesStart = dsde.getLocation();
                if (!fixDropTiles && dropTilesStart != null && dropTilesPanel != null)
                {
                    int startX = dropTilesStart.x + DROP_MENU_POS_X;
                    int endX = startX + dropTilesPanel.getWidth();
                    int startY = dropTilesStart.y;
                    int endY = startY + dropTilesPanel.getHeight();

                    int diffX = Math.min(Math.abs(dsde.getX() - startX), Math.abs(dsde.getX()
                            - endX));
                    if (dsde.getX() > startX && dsde.getX() < endX) diffX = 0;

                    int diffY = Math.min(Math.abs(dsde.getY() - startY), Math.abs(dsde.getY()
                            - endY));
                    if (dsde.getY() > startY && dsde.getY() < endY) diffY = 0;

                    float distance = (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));

                    dropTilesAlpha = 1 - 0.7f * distance / DROP_MENU_POS_X;
                    if (dropTilesAlpha > 0.9f)
                    {
                        fixDropTiles = true;
                        dropTilesAlpha = 1f;
                    }
                    if (dropTilesAlpha < 0.1f)
                    {
                        dropTilesAlpha = 0f;
                        removeDropTiles();
                    }
                    repaint();
                }
            }
        };
        source.addDragSourceMotionListener(dsml);
    }

    /**
     * Passing null removes the border; otherwise it is drawn in red over every other layer.
     */
    public void setFocusBorder(Rectangle focusBorder)
    {
        this.focusBorder = focusBorder;
        updateVisible();
    }

    /**
     * Detaches the listener from the shared DragSource and stops the timer; without this both keep
     * running after the pane is discarded.
     */
    public void dispose()
    {
        if (dsml != null)
        {
            DragSource source = DragSource.getDefaultDragSource();
            source.removeDragSourceMotionListener(dsml);
        }

        if (timer != null) timer.stop();
    }

    /**
     * The four feedback icons are loaded once, when the class is loaded.
     */
    static
    {
        iconFeedbackDone = ImageCache.getImageIcon("iconFeedbackDone");
        iconFeedbackInfo = ImageCache.getImageIcon("iconFeedbackInfo");
        iconFeedbackWarning = ImageCache.getImageIcon("iconFeedbackWarning");
        iconFeedbackError = ImageCache.getImageIcon("iconFeedbackError");
    }
}
