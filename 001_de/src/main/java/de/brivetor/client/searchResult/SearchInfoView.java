/*
 * Status panel for the search result area, showing what the current search is doing instead of a
 * hit list. The STATE value picks the main message and its colour, whether the help panel or the
 * no-filter label is visible, and whether the waiting circle is animated; the same text is also
 * sent to the workspace status bar. While the state is WAITING, a background thread repaints the
 * panel every 100 ms and each paint moves the shared step counter on by one. Every subcomponent
 * gets the same mouse listener, so a click anywhere on the view goes to the workspace's search
 * popup handler.
 */
package de.brivetor.client.searchResult;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.Painter;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Show some informations about the current search result
 * 
 * Possible states: - No filter selected - No search string given - Search in
 * progress - Search returned no result - Search was aborted/interrupted
 */
public class SearchInfoView extends EloPanel implements PopupRoot, NavigationActions, Selectable, Runnable {

    private static final long serialVersionUID = -2974045997445911619L;
    @SuppressWarnings("hiding")
    private static Log log = LogFactory.getLog(SearchInfoView.class);
    // Concrete state of the component
    // -> determines message displayed in view area
    public enum STATE {
        /**
         * NOTHING is handled apart from the rest: setState leaves the texts and the visibility of
         * the help panel and no-filter label exactly as they were.
         */
        WAITING, NO_HITS, ERROR, TIMEOUT, NO_SEARCH, NO_FILTER, NOTHING
    };

    // Object for redraw
    private Workspace workspace;

    // for cycle
    private int step = 1;

    // The animation thread currently allowed to run
    private volatile Thread animationThread;

    // Create with initial state for empty workspace
    private STATE state = STATE.WAITING;
    // Emtpy search find info
    private FindInfo findInfo = null;
    // Languages
    @SuppressWarnings("hiding")
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    @SuppressWarnings("hiding")
    private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");

    // no. of results info
    private SelectionInfo selectionInfo;
    // labels for messages
    protected JLabel noFilterMessage;
    protected JLabel mainMessage;
    private JLabel additionalMessage;

    /**
     * Holds the search syntax help and is visible only in the NO_SEARCH state; its contents grow
     * once the user presses the "more" button.
     */
    private JPanel helpPanel;

    // The current time a search takes
    // -1 means no search time will be displayed
    private long searchTime = -1;

    /**
     * One shared instance, added to the panel and to every label and the help panel, so clicks on
     * children reach the same handler as clicks on the panel itself.
     */
    private MouseListener closeSearchPopupListener;

    /**
     * Overrides the NO_HITS message when it is not null; every setState call resets it to null, so
     * setPath has to be called after the state is set.
     */
    private String path;

    /**
     * Constructor
     */
    public SearchInfoView(Workspace w) {
        // Columns give a 6dlu margin around one growing centre column; odd rows from 2 to 10 hold
        // the no-filter label, help panel, animator, main message and additional message, with
        // gaps between them.
        this(w, "6dlu, fill:default:grow, 6dlu", "2dlu, pref, 2dlu, pref, 4dlu:grow, default, 2dlu, pref, 10dlu, pref, 6dlu:grow");
    }

    protected SearchInfoView(Workspace w, String columns, String rows) {
        super(columns, rows);
        this.workspace = w;
        this.selectionInfo = new SelectionInfo(SelectionInfo.ViewType.SearchView, this);

        initializeComponents();
    }

    /**
     * Builds the layout and starts the first animation thread; the field starts as WAITING, so the
     * animation runs until the first setState to another state.
     */
    protected void initializeComponents() {
        log.debug("called");
        CellConstraints cc = new CellConstraints();

        // close window in case of mouse-click
        closeSearchPopupListener = new CloseSearchPopupMouseListener(workspace);
        addMouseListener(closeSearchPopupListener);

        noFilterMessage = new JLabel();
        noFilterMessage.setOpaque(false);
        noFilterMessage.addMouseListener(closeSearchPopupListener);
        add(noFilterMessage, cc.xy(2, 2));

        // the helpPanel shown in case no search is selected
        helpPanel = new EloPanel("10dlu, max(50dlu;pref), 200dlu, 10dlu", "10dlu, pref, 8dlu, pref, 8dlu, pref, 8dlu, pref, 8dlu, pref, 8dlu, pref, 10dlu:grow");
        helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextMain") + "</html>"), cc.xyw(2, 2, 2));
        final JButton moreButton = new JButton(searchText.getString("HelpTextMore"));
        // This is a one-shot expansion: the button removes itself and adds the five detailed help
        // labels in rows 4 to 12, so it cannot be pressed a second time.
        moreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                helpPanel.remove(moreButton);
                helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextAND") + "</html>"), cc.xyw(2, 4, 2));
                helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextOR") + "</html>"), cc.xyw(2, 6, 2));
                helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextPhrase") + "</html>"), cc.xyw(2, 8, 2));
                helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextFilter") + "</html>"), cc.xyw(2, 10, 2));
                helpPanel.add(new JLabel("<html>" + searchText.getString("HelpTextFavorites") + "</html>"), cc.xyw(2, 12, 2));
                // Components were added and removed after layout, so the panel must be laid out
                // again and repainted before the new labels appear.
                revalidate();
                repaint();
            }
        });
        helpPanel.add(moreButton, cc.xy(2, 4));
        helpPanel.setOpaque(false);
        helpPanel.addMouseListener(closeSearchPopupListener);
        add(helpPanel, cc.xy(2, 4));

        // add Waiting animator
        final WaitingAnimation animator = new WaitingAnimation();
        add(animator, cc.xy(2, 6));

        mainMessage = new JLabel();
        mainMessage.setFont(EloFonts.MESSAGE_BIG);
        mainMessage.setHorizontalTextPosition(SwingConstants.CENTER);
        mainMessage.setHorizontalAlignment(SwingConstants.CENTER);
        mainMessage.setOpaque(false);
        mainMessage.addMouseListener(closeSearchPopupListener);
        add(mainMessage, cc.xy(2, 8));

        additionalMessage = new JLabel();
        additionalMessage.setVerticalAlignment(SwingConstants.TOP);
        additionalMessage.setHorizontalAlignment(SwingConstants.CENTER);
        additionalMessage.setOpaque(false);
        additionalMessage.addMouseListener(closeSearchPopupListener);
        add(additionalMessage, cc.xy(2, 10));

        // Start thread for waiting animator
        animationThread = new Thread(this);
        animationThread.start();
    }

    @Override
    public void refreshPopupMenu(ProcessMenu menu) {
    }

    @Override
    public boolean refresh(int flags) {
        log.debug("called");
        // Only a view refresh does any work; it runs the stored findInfo again through a new
        // FctDoSearch, and any exception is logged and still reports the refresh as handled.
        if ((flags & REFRESH_VIEW) != 0) {
            // open the previous search
            try {
                FctDoSearch su = new FctDoSearch(workspace);
                FindInfo copyFindInfo = findInfo;
                su.search(copyFindInfo, true, true, 0);
            } catch (Exception exc) {
                log.warn("Exception in refresh: ", exc);
            }

            return true;
        }
        return false;
    }

    @Override
    public void activate() {
        // Nothing can be selected in this view, so activating it clears the shown selection; the
        // two selection getters below likewise always return empty arrays.
        workspace.getView().showNoSelection();
    }

    @Override
    public void clear() {
    }

    @Override
    public SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }

    @Override
    public SelectedId[] getSelectedIdsAndParents() {
        return new SelectedId[0];
    }

    @Override
    public int[] getSelectedIds() {
        return new int[0];
    }

    // ----- own stuff here ---------------------------------------

    public STATE getState() {
        return state;
    }

    /**
     * Clearing path and the additional message first means old detail text never carries over into
     * a new state; callers set them again afterwards if they need them.
     */
    public void setState(STATE newState) {

        STATE oldState = state;
        state = newState;
        path = null;
        additionalMessage.setText("");

        if (state == STATE.NOTHING) {
            // do not refresh text

        } else {
            // refresh text
            setCurrentText();

            if (state == STATE.NO_SEARCH)
                helpPanel.setVisible(true);
            else
                helpPanel.setVisible(false);

            if (state == STATE.NO_FILTER)
                noFilterMessage.setVisible(true);
            else
                noFilterMessage.setVisible(false);

            // New thread for waiting animated
            if (state != oldState && state == STATE.WAITING) {
                // call of run (Animated Thread)
                // This refreshes the main container
                animationThread = new Thread(this);
                animationThread.start();
            }
        }
    }

    /**
     * Set the state to STATE.NO_FILTER
     */
    public void setState(String filterName) {
        // The state is set first, which clears the main message and shows the label, and then the
        // label gets the localised text with the filter name inserted.
        setState(STATE.NO_FILTER);
        String text = StringUtils.insertParameter(commonText.getString("SearchNoFilter"), filterName);
        noFilterMessage.setForeground(ELOColors.label);
        noFilterMessage.setFont(EloFonts.MESSAGE_SMALL);
        noFilterMessage.setHorizontalTextPosition(SwingConstants.CENTER);
        noFilterMessage.setHorizontalAlignment(SwingConstants.CENTER);
        noFilterMessage.setText(text);
    }

    /**
     * @return FindInfo
     */
    public FindInfo getFindInfo() {
        return findInfo;
    }

    /**
     * @param findInfo
     *            The findInfo to set.
     */
    public void setFindInfo(FindInfo findInfo) {
        this.findInfo = findInfo;
    }

    /**
     * 
     * @return The Label which is set by this container
     */
    public String getCurrentText() {

        String text = "";
        switch (state) {
        case WAITING:
            text = commonText.getString("SearchRunning");
            break;
        case NO_HITS:
            // A path set with setPath takes priority and is returned at once, without the search
            // time suffix.
            if (path != null) {
                return path;
            }
            text = commonText.getString("SearchNoHits");
            break;
        case ERROR:
            text = commonText.getString("SearchError");
            break;
        case TIMEOUT:
            text = commonText.getString("SearchTimeout");
            break;
        case NO_SEARCH:
        case NOTHING:
            text = "";
            break;
        case NO_FILTER:
            text = "";
            break;
        }

        // The time is in milliseconds and whole seconds are shown through integer division, for
        // example 2500 gives " (2s)" and 800 gives " (0s)"; the suffix is added in every state
        // that reaches this point, including those with empty text.
        if (searchTime > -1)
            text += " (" + (searchTime / 1000) + "s)";

        return text;
    }

    /**
     * Set current text internal
     */
    private void setCurrentText() {
        // States other than WAITING, NO_HITS and ERROR keep the foreground colour set earlier.
        switch (state) {
        case WAITING:
            mainMessage.setForeground(ELOColors.label);
            break;
        case NO_HITS:
            mainMessage.setForeground(ELOColors.label);
            break;
        case ERROR:
            mainMessage.setForeground(ELOColors.waitNormal);
            break;
        default:
            break;
        }
        mainMessage.setText(getCurrentText());
        // The status bar receives the same text as the main label, so both always show the same
        // message.
        workspace.setStatusMsg(getCurrentText(), "");
    }

    /**
     * Thread for waiting animator
     */
    @Override
    public void run() {
        log.debug("called");
        // The loop runs only while the state stays WAITING and this thread is still the one in
        // animationThread; either condition failing ends the thread. An interrupt is ignored and
        // the loop checks again after the next repaint.
        while (state == STATE.WAITING && Thread.currentThread() == animationThread) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            repaint();
        }
    }

    /**
     * Helper method: get number of elements shown on result page
     */
    public String getContentCount() {
        // Short hit-count symbols for the result page: "?" while searching, "0" for no hits, "X"
        // for error or timeout, and an empty string when no search applies.
        switch (state) {
        case WAITING:
            return "?";
        case NO_HITS:
            return "0";
        case ERROR:
        case TIMEOUT:
            return "X";
        case NO_SEARCH:
        case NO_FILTER:
        case NOTHING:
            return "";
        default:
            return "0";
        }
    }

    /**
     * Animator for waiting procedure
     */
    class WaitingAnimation extends JPanel {
        private static final long serialVersionUID = 8130986674107759971L;

        public WaitingAnimation() {
            // Twice the circle diameter in both directions leaves room for the whole circle, which
            // is drawn from a point 10 px above the bottom edge.
            Dimension dim = new Dimension(Painter.DIAMETER * 2, Painter.DIAMETER * 2);
            setPreferredSize(dim);
            setMinimumSize(dim);
            setOpaque(false);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            // Each paint moves step down by one, going through 6, 5, 4, 3, 2, 1 and then back to
            // 6; step is a field of the outer class, so the phase is kept between paints.
            if (step > 1) {
                step--;
            } else {
                // Restart
                step = 6;
            }

            Dimension dim = getSize();
            int middleX = dim.width / 2;
            int middleY = dim.height - 10;

            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(EloFonts.MESSAGE_BIG);
            // The counter still advances when the state is not WAITING, but the circle is drawn
            // only while waiting.
            if (state == STATE.WAITING) {
                Painter.paintWaitingCircle(g2, middleX, middleY, step);
            }
        }
    }// class waitingAnimation

    /**
     * In some cases, we may want to display some additional information
     * underneath the main message.
     * 
     * @param message
     */
    public void setAdditionalMessage(String message) {
        // A null or empty message hides the label; any other text is wrapped in HTML so it wraps
        // inside the fixed 120x200 preferred size.
        if (message != null && message.length() >= 1) {
            additionalMessage.setText("<html>" + message + "</html>");
            additionalMessage.setPreferredSize(new Dimension(120, 200));
            additionalMessage.setVisible(true);
        }
        else {
            additionalMessage.setText("");
            additionalMessage.setVisible(false);
        }
    }

    /**
     * Set the time a search took. Example: Search took 1s.<br />
     * Set searchTime to -1 to stop displaying a search time.
     * 
     * @param time
     */
    public void setSearchTime(long time) {
        searchTime = time;
    }

    @Override
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
