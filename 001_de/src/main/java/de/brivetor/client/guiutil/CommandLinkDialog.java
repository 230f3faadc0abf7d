/*
 * A dialog that offers a set of numbered command links and records which one was clicked. Factory
 * methods build a CommandLinkText subclass, which supplies the title, heading, body and per-choice
 * texts from a resource bundle, parameterised resources or direct strings, and pass it to the
 * private constructor. The constructor lays out icon, text, an optional filter field, the stacked
 * buttons and a hidden checkbox in a FormLayout grid. Clicking a link stores its choice number in
 * commandLinkPressed and hides the dialog. Callers read that number once show() returns, and get
 * CANCEL when no link was clicked.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.Sizes;

import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description: Dialog mit mehreren Command Links
 * </p>
 */
public class CommandLinkDialog extends ELODialog {

	private static final long serialVersionUID = -1516388742340020119L;

	private static Log log = LogFactory.getLog(CommandLinkDialog.class);

    /**
     * Supplies the deactivate-checkbox texts, the filter placeholder and the duplicate-check
     * headings; the nested text classes load the same bundle themselves because, being static,
     * they cannot reach this instance field.
     */
    private final ResourceBundle commandLinkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog"); // $NON-NLS-1$
    /**
     * Only used for the label of the OK button, which this dialog turns into the cancel button.
     */
    private ResourceBundle commonText                  = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); // $NON-NLS-1$

    /**
     * Key suffixes appended to a dialog text id to look up resources; for an id "Foo" the title
     * key is "Foo-Title".
     */
    public static final String TITLE   = "-Title";
    public static final String HEADING = "-Heading";
    public static final String TEXT    = "-Text";

    /**
     * Per-choice key parts: choice 2 of id "Foo" reads "Foo-2main" and "Foo-2sub".
     */
    private static final String MAIN = "main";
    private static final String SUB  = "sub";

    /**
     * Result when no command link was clicked; choice numbers start at 1, so -1 never collides
     * with a real choice.
     */
    public static final int CANCEL = -1;
    /**
     * When choiceCnt reaches this value, the constructor adds the filter field; with 6 choices it
     * is shown, with 5 it is not.
     */
    public static final int DISPLAY_FILTER_LIMIT = 6;

    /**
     * Set to a choice number by a command link's action listener and read by callers after the
     * dialog closes.
     */
    private int                    commandLinkPressed = CANCEL;
    private JLabel                 dialogTextLabel;
    /**
     * Holds the command buttons in creation order, so index 0 is the button for choice startWith;
     * the filter, the arrow-key navigation and the index-based setters all walk this list.
     */
    private ArrayList<JButton>     commandButtons     = new ArrayList<JButton>();
    private JCheckBox              deactivateCheckbox = new JCheckBox();
    /**
     * Stays null unless the filter was created, which lets the pathMap constructor decide where
     * its scroller goes.
     */
    private SelectedTextField      filter             = null;
    /**
     * One shared listener, attached to every focusable part of the dialog, so Escape and the arrow
     * keys work wherever focus is.
     */
    private KeyListener            keyListener;
    /**
     * Reused for every placement in the constructor; xy() returns this same object after setting
     * it, so each add must use it immediately.
     */
    private CellConstraints        cc                 = new CellConstraints();
    private String                 dialogName;
    private EloPanel               dataPanel;
    private String                 helpId = null;

    /**
     * Only entry point that builds the layout; startWith lets a caller skip leading choices, since
     * buttons are made for choices startWith through choiceCnt inclusive.
     */
    private CommandLinkDialog(Workspace workspace, CommandLinkText commandLinkText, ImageIcon icon, int choiceCnt,
            int startWith) {
        super(workspace, ELODialog.DialogSize.SMALL);

        // The dialog name is derived from the texts rather than passed in, so two dialogs with the
        // same title, heading and choice texts share a name.
        setDialogName(commandLinkText.getDialogId());
        setTitle(commandLinkText.getTitle());
        // Must be created before any component below is built, because each of them registers this
        // listener.
        keyListener = createKeyListener();

        // The filter depends on choiceCnt, not on how many buttons startWith leaves, so choiceCnt
        // 6 with startWith 4 still gets a filter over three buttons.
        boolean showFilter = (choiceCnt >= DISPLAY_FILTER_LIMIT);

        // Rows: 2 holds icon and text, 4 holds the filter or the link scroller, 6 holds the button
        // panel, 8 is the growing spacer, 9 holds the checkbox; the others are gaps. Row 4 only
        // grows when it has no filter to hold.
        StringBuffer rowSpec = new StringBuffer();
        rowSpec.append("8dlu, top:pref");
        if (showFilter) {
            rowSpec.append(", 3dlu, pref");
        } else {
            rowSpec.append(", 3dlu, pref:grow");
        }
        rowSpec.append(", 8dlu");
        rowSpec.append(", pref, 3dlu");
        rowSpec.append(", 1dlu:grow, pref, 3dlu");

        // Columns: 2 is the icon column, at least 32dlu wide, and 4 is the growing content column
        // that every text, filter and button cell uses.
        dataPanel = new EloPanel("6dlu, max(32dlu;default), 6dlu, min:grow, 10dlu", rowSpec.toString());
        dataPanel.addKeyListener(keyListener);
        dataPanel.setOpaque(true);
        JPanel buttonPanel = new JPanel();
        // Stacks the buttons vertically at full width and skips hidden ones, so filtered-out
        // buttons leave no gaps.
        buttonPanel.setLayout(new CommandButtonPanelLayout());

        // Without an icon, column 2 keeps its 32dlu minimum width and stays empty.
        if (icon != null) {
            JLabel imageLabel = new JLabel(icon);
            imageLabel.addKeyListener(keyListener);
            dataPanel.add(imageLabel, cc.xy(2, 2));
        }
        // Wrapping in html lets the label render the heading as an h3 and wrap the body text; the
        // heading and text are inserted unescaped.
        StringBuffer text = new StringBuffer();
        text.append("<html><h3>");
        text.append(commandLinkText.getHeading());
        text.append("</h3>");
        text.append(commandLinkText.getText());
        text.append("</html>");
        dialogTextLabel = new JLabel(text.toString());
        dialogTextLabel.setVerticalAlignment(SwingConstants.TOP);
        dialogTextLabel.addKeyListener(keyListener);
        dataPanel.add(dialogTextLabel, cc.xy(4, 2));

        if (showFilter) {
            createFilterTextField();

            dataPanel.add(filter, cc.xy(4, 4));

            // Deferred to the event queue so the request runs after construction; the filter gets
            // first focus so typing filters at once.
            SwingUtilities.invokeLater(() -> filter.requestFocus());
        }

        for (int i = startWith; i <= choiceCnt; i++) {
            String subText = commandLinkText.getChoiceSubText(i);
            // A null or empty sub text builds a single-line button.
            boolean hasSubtext = subText != null && subText.length() > 0;
            CommandLinkButton button = new CommandLinkButton(hasSubtext);
            button.setLinkText(commandLinkText.getChoiceMainText(i), subText);
            button.addKeyListener(keyListener);

            // The listener needs a fixed copy of the loop counter; it stores the choice number,
            // not the list index.
            final int buttonNo = i;
            button.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Hiding the dialog lets the caller's show() call finish and read this value.
                    commandLinkPressed = buttonNo;
                    setVisible(false);
                }
            });
            // Focusing a button makes it the default, so Enter activates whichever link has focus.
            button.addFocusListener(new CommandLinkButtonFocusListener(button));

            buttonPanel.add(button);
            commandButtons.add(button);
            // Only choice 1 becomes the default; with startWith above 1 no default is set here.
            if (i == 1) {
                getRootPane().setDefaultButton(button);
                // With a filter present the filter already took focus, and the button must not
                // compete for it.
                if (!showFilter) {
                    SwingUtilities.invokeLater(() -> button.requestFocus());
                }
            }
        }
        dataPanel.add(buttonPanel, cc.xy(4, 6));
        deactivateCheckbox.addKeyListener(keyListener);
        dataPanel.add(deactivateCheckbox, cc.xy(4, 9));
        // Kept hidden until setDeactivatableSaveSelection is called; row 9 stays in the layout
        // either way.
        deactivateCheckbox.setVisible(false);
        setScrollingPanel(dataPanel);

        // OK stays visible but is relabelled as Cancel and abort is hidden, so the status bar
        // offers one button that closes without a choice.
        buttonOk.setVisible(true);
        buttonAbort.setVisible(false);

        // Focusing the relabelled OK button makes it the default, so Enter on it closes the dialog
        // as a cancel.
        buttonOk.addFocusListener(new CommandLinkButtonFocusListener(buttonOk));
        buttonOk.setText(commonText.getString("CancelButtonLabel"));

        buttonHelp.setVisible(false);

        // When this connection option is 0 the status panel is switched to its only-OK form.
        int dialogStyle = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.DialogButtonStyle");
        boolean windowsStyle = (dialogStyle == 0);

        if (windowsStyle) {
            getStatusPanel().setOnlyOkButton();
        }

        // Puts the result back to CANCEL after setup, so closing without clicking a link returns
        // -1.
        commandLinkPressed = CANCEL;
    }

    /**
     * Duplicate-check variant: after the standard build it replaces the text and adds one link per
     * pathMap entry; each key is the object id to open and each value is the HTML text shown.
     */
    public CommandLinkDialog( final Workspace workspace,
                              final CommandLinkTextStandard commandLinkText,
                              final ImageIcon icon,
                              final int choiceCnt,
                              final int startWith,
                              Map<Integer,String> pathMap ) {

        this( workspace, commandLinkText, icon, choiceCnt, startWith );
        JPanel linkBtnPanel = new JPanel();
        linkBtnPanel.setLayout( new BoxLayout( linkBtnPanel,  BoxLayout.PAGE_AXIS ) );
        String dlgTxt = "";
        // More than one entry switches to the plural heading and adds an explanatory line under
        // the link list; a single entry uses the singular heading and body.
        boolean multiRefs = ( pathMap.size() > 1 );
        if( multiRefs ) {
            // This heading is set without html markup, unlike the single-entry branch, which
            // builds the h3 markup itself.
            dialogTextLabel.setText( commandLinkDialogText.getString( "CheckDoublet-Heading2" ) );
            dlgTxt = commandLinkDialogText.getString( "CheckDoublet-text2" );
        }
        else  {
            String heading = commandLinkDialogText.getString( "CheckDoublet-Heading" );
            String txt = commandLinkDialogText.getString( "CheckDoublet-Text");
            dialogTextLabel.setText( "<html><h3>"
                               + heading
                               + "</h3>"
                               + txt
                               + "</html>" );
        }

        for ( final int key : pathMap.keySet() ) {
            // In the multi-entry case each link is shown as a list item coloured with the link
            // colour; the list end tags are added for every entry.
            String listTag = multiRefs ? "<ul><li style=color:" +
                                         ELOColors.getHex( ELOColors.link ) + ";>" : "";
            String listTagEnd = multiRefs ? "</li>" : "";
            String htmlStart = "<html>" + listTag;
            String htmlEnd = listTagEnd + "</ul></html>";
            String linkText = htmlStart +  pathMap.get( key ) + htmlEnd;
            LinkButton linkBtn = new LinkButton( linkText, linkText );
            // Preferred size is the font line height by the pixel width of the whole link string,
            // markup included, measured in the button's own font.
            int linkBtnHeight = linkBtn.getFontMetrics( linkBtn.
                                                        getFont() ).getHeight();
            int linkBtnWidth = linkBtn.getFontMetrics( linkBtn.
                                                   getFont()).stringWidth(linkText);
            linkBtn.setBlue( true );
            linkBtn.setPreferredSize( new Dimension( linkBtnWidth, linkBtnHeight ) );
            // A click clears the workspace glass pane's drop region and jumps to the object id;
            // the dialog stays open and commandLinkPressed is not changed.
            linkBtn.addActionListener( l -> {
                    workspace.getWorkspaceGlassPane().setDropRegion(null );
                                   WorkspaceHelper.gotoObjectId( workspace, key );
                                   } );
                linkBtnPanel.add( linkBtn );
        }
        // Added after the links, so the explanatory line sits under them; in the single-entry case
        // it is an empty label.
        linkBtnPanel.add( new JLabel( dlgTxt ) );
        JScrollPane scroller = new JScrollPane( linkBtnPanel  );
        scroller.setBorder( null );
        scroller.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
        // The scroller occupies cell (4,4). When six or more choices are shown, the filter holds
        // that cell, so the scroller moves to row 8 below the buttons.
        dataPanel.add( scroller, new CellConstraints( 4, filter != null ? 8 : 4 ) );
    }

    /**
     * Builds the filter field and wires its placeholder handling and button filtering; the
     * commandButtons list is read at the time of each document change, so the listener sees
     * buttons created after this call.
     */
    private void createFilterTextField() {
        // The placeholder is kept as real field text in italics; both listeners compare against it
        // to tell "showing placeholder" from "user typed something".
        final String placeholderText = commandLinkDialogText.getString("FilterCommands");
        filter = new SelectedTextField(placeholderText);
        // preparing filter functionality

        filter.setFont(filter.getFont().deriveFont(Font.ITALIC));
        filter.addKeyListener(keyListener);

        // Swaps the placeholder in and out on focus changes; the italic font marks placeholder
        // text and the plain font marks user input.
        class ResetFilterListener implements FocusListener {
            @Override
            public void focusLost(FocusEvent e) {
                // Only an empty field gets the placeholder back, so a typed filter survives focus
                // moving to a button.
                if (org.apache.commons.lang3.StringUtils.isEmpty(filter.getText())) {
                    filter.setText(placeholderText);
                    filter.setFont(filter.getFont().deriveFont(Font.ITALIC));
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                // Clears the placeholder only if it is still there, so a typed filter is not
                // erased when focus comes back.
                if (filter.getText().equals(placeholderText)) {
                    filter.setText("");
                    filter.setFont(filter.getFont().deriveFont(Font.PLAIN));
                }
                // remove default button, filter has focus
                getRootPane().setDefaultButton(null);
            }

        }
        filter.addFocusListener(new ResetFilterListener());

        // Filters the command buttons live as the field text changes; insert and remove events go
        // through the same path as attribute changes.
        filter.getDocument().addDocumentListener(new DocumentListener() {

            // The last filter applied; the starting value matches the field after focus clears the
            // placeholder, so that first change is skipped.
            String lastFilter = "";

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Skips runs with no real change, and ignores the placeholder text so restoring it
                // on focus loss does not hide every button.
                if (!org.apache.commons.lang3.StringUtils.equals(lastFilter, filter.getText()) && !filter.getText().equals(placeholderText)) {
                    lastFilter = filter.getText();
                    JButton firstVisible = null;
                    int visibleButtons = 0;
                    for (JButton commandButton : commandButtons) {
                        // A button stays visible when its text contains the filter, ignoring case,
                        // or when the filter is empty; filter "arc" keeps "Archive" and hides
                        // "Delete".
                        boolean visible = org.apache.commons.lang3.StringUtils.containsIgnoreCase(commandButton.getText(), lastFilter) || org.apache.commons.lang3.StringUtils.isEmpty(lastFilter);
                        commandButton.setVisible(visible);
                        if (visible) {
                            visibleButtons++;
                            if (firstVisible == null) {
                                firstVisible = commandButton;
                            }
                        }
                    }
                    // With exactly one match that button becomes the default, so Enter picks it
                    // straight from the filter; with more matches the default is left as it was.
                    if (visibleButtons == 1) {
                        getRootPane().setDefaultButton(firstVisible);
                    }
                }
            }
        });
    }

    /**
     * Escape triggers the abort button; Up and Down move focus among the visible command buttons,
     * wrapping at both ends.
     */
    private KeyListener createKeyListener() {
    	log.debug("called");
        final KeyAdapter keyAdapter = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_ESCAPE) {
                    buttonAbort.doClick();
                }
                if (keyCode == KeyEvent.VK_UP) {
                    selectPreviousCommandButton();
                }
                if (keyCode == KeyEvent.VK_DOWN) {
                    selectNextCommandButton();
                }
            }

        };
        return keyAdapter;
    }

    /**
     * Gibt den Index des Buttons zurück, der Fokus hat, oder -1 wenn keiner den Fokus hat
     * 
     * @return int
     */
    private int getSelectedButtonIndex() {
    	log.debug("called");
        for (int i = 0; i < commandButtons.size(); i++) {
            if (commandButtons.get(i).hasFocus()) {
                return i;
            }
        }
        return -1;
    }

    private void selectNextCommandButton() {
    	log.debug("called");
        // Focus outside the command buttons (for example in the filter) gives -1, so start becomes
        // 0 and Down goes to the first visible button.
        int start = getSelectedButtonIndex();
        start = start + 1;

        int length = commandButtons.size();
        // Tries each button once, starting after the focused one and wrapping; with 4 buttons and
        // focus on index 3, start is 4, which wraps to 0. Hidden buttons are skipped, and if all
        // are hidden nothing happens.
        for (int i = 0; i < length; i++) {
            int idx = start + i;
            if (idx >= length) {
                idx = idx - length;
            }

            if (commandButtons.get(idx).isVisible()) {
                commandButtons.get(idx).requestFocus();
                return;
            }
        }
    }

    /**
     * Moves focus backward, wrapping at the start. With 4 buttons and focus on index 0, start is
     * -1, which wraps to 3. With no focused button, start is the last button, index 3.
     */
    private void selectPreviousCommandButton() {
    	log.debug("called");
        int start = getSelectedButtonIndex();
        start = (start < 0 ? commandButtons.size() : start) - 1;

        int length = commandButtons.size();
        for (int i = 0; i < length; i++) {
            int idx = start - i;
            if (idx < 0) {
                idx = idx + length;
            }

            if (commandButtons.get(idx).isVisible()) {
                commandButtons.get(idx).requestFocus();
                return;
            }
        }
    }

    /**
     * Overrides the help id otherwise inherited from ELODialog; null restores the inherited one.
     */
    public void setHelpID(String helpId) {
        this.helpId = helpId;
    }

    @Override
    public String getHelpIDString() {
        return helpId != null ? helpId : super.getHelpIDString();
    }

    /**
     * Whatever action reaches this handler is passed to ELODialog and then the dialog hides;
     * commandLinkPressed is not touched, so it stays CANCEL unless a command link set it.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        setVisible(false);
    }

    /**
     * the name that identifies the dialog
     */
    private void setDialogName(String idName) {
        dialogName = idName;
    }

    @Override
    final public String getDialogName() {
    	log.debug(dialogName);
        return dialogName;
    }

    public EloPanel getDataPanel() {
    	log.debug("called");
        return dataPanel;
    }

    /**
     * CANCEL (-1) when the dialog closed without a link; otherwise the clicked choice number,
     * counted from 1.
     */
    public int getCommandLinkPressed() {
        return commandLinkPressed;
    }

    /**
     * dialogText is a resource id, not display text; the dialog is built with no extra title
     * message and the clicked choice is read once show() returns.
     */
    public static int showDialog(Workspace workspace, String dialogText, ImageIcon icon, int choiceCnt) {
    	log.debug("Show Dialog [" + dialogText + "] with " + choiceCnt + " choices.");

        CommandLinkDialog dialog = createDialog(workspace, dialogText, icon, choiceCnt, null);
        dialog.show();
        return dialog.getCommandLinkPressed();
    }

    /**
     * Passes no icon to the constructor and adds its own image label instead, so the icon can span
     * several rows rather than sitting in the single text row.
     */
    public static CommandLinkDialog createDialogBigIcon(Workspace workspace,
                                                        String dialogTextID,
                                                        ImageIcon icon,
                                                        int choiceCnt) {

    	log.debug("Show Dialog [" + dialogTextID + "] with " + choiceCnt + " buttons.");

        CommandLinkTextStandard commandLinkText = new CommandLinkTextStandard(dialogTextID, choiceCnt);
        CommandLinkDialog commandLinkDialog
                = new CommandLinkDialog(workspace, commandLinkText, null, choiceCnt, 1);
        JLabel imageLabel = new JLabel(icon);
        CellConstraints cc = new CellConstraints();
        // The image spans from row 2 downward by 2 + 2 * choiceCnt rows, at most 8. For example,
        // 3 or more choices give a span of 8 rows, covering rows 2 to 9.
        commandLinkDialog.getDataPanel().add(imageLabel, cc.xywh( 2, 2, 1, Math.min( 2 + (choiceCnt * 2), 8 ) ));
        return commandLinkDialog;
    }

    public static CommandLinkDialog createDialog( Workspace workspace,
                                                  String dialogTextID,
                                                  ImageIcon icon,
                                                  int choiceCnt) {
        return createDialog(workspace, dialogTextID, icon, choiceCnt, null);
    }

    /**
     * extraMessage, when not null, is appended to the resource title after " : ".
     */
    public static CommandLinkDialog createDialog(Workspace workspace,
                                                 String dialogTextID,
                                                 ImageIcon icon,
                                                 int choiceCnt,
                                                 String extraMessage) {

        log.debug("Show Dialog [" + dialogTextID + "] with " + choiceCnt + " buttons.");
        CommandLinkTextStandard commandLinkText = new CommandLinkTextStandard(dialogTextID, choiceCnt, extraMessage);
        return new CommandLinkDialog(workspace, commandLinkText, icon, choiceCnt, 1);
    }
    /**
     * Builds the duplicate-check variant; pathMap maps object ids to the link text shown for each.
     */
    public static CommandLinkDialog createDialogWithLinkBtns(
                               Workspace workspace,
                               String dialogTextID,
                               ImageIcon icon,
                               int choiceCnt,
                               Map<Integer,String> pathMap ) {

        log.debug("Show Dialog [" + dialogTextID + "] with " + choiceCnt + " buttons.");
        CommandLinkTextStandard commandLinkText =
                        new CommandLinkTextStandard(dialogTextID, choiceCnt, null);
        return new CommandLinkDialog( workspace, commandLinkText, icon, choiceCnt, 1, pathMap );
    }

    /**
     * Both parameters are inserted into the title, heading, body and every choice text; a missing
     * sub-text resource becomes an empty sub text instead of an error.
     */
    public static CommandLinkDialog createDialog(Workspace workspace,
            String dialogTextID, Object parameter1, Object parameter2, ImageIcon icon, int choiceCnt) {

    	log.debug("Show Dialog [" + dialogTextID + "] with " + choiceCnt + " buttons.");
        CommandLinkTextParameters commandLinkText = new CommandLinkTextParameters(dialogTextID, choiceCnt, parameter1,
                parameter2);
        return new CommandLinkDialog(workspace, commandLinkText, icon, choiceCnt, 1);
    }

    /**
     * Only one parameter is filled in, and startWith lets the first choices be left out while
     * resource keys keep their original numbers.
     */
    public static CommandLinkDialog createDialog(Workspace workspace,
            String dialogTextID, Object parameter1, ImageIcon icon, int choiceCnt, int startWith) {

    	log.debug("Show Dialog [" + dialogTextID + "] with " + choiceCnt + " buttons.");
        CommandLinkTextParameters commandLinkText = new CommandLinkTextParameters(dialogTextID, choiceCnt, parameter1,
                null);
        return new CommandLinkDialog(workspace, commandLinkText, icon, choiceCnt, startWith);
    }

    /**
     * Texts come straight from the arguments; the number of choices is the length of optionNames.
     */
    public static CommandLinkDialog createDialog( Workspace workspace,
                                                  String dlgTitle,
                                                  String dlgHeader,
                                                  String dlgText,
                                                  ImageIcon dialogIcon,
                                                  String[] optionNames,
                                                  String[] optionDescriptions,
                                                  ArchiveDocument[] optionIcons) throws Exception {

    	log.debug("called");
        CommandLinkTextDirect commLinkTextDirect =
                new CommandLinkTextDirect(dlgTitle, dlgHeader, dlgText, optionNames, optionDescriptions);
        CommandLinkDialog commandLinkDialog =
                new CommandLinkDialog(workspace, commLinkTextDirect, dialogIcon, optionNames.length, 1);
        //Jetzt die Icon-Images setzen
        if (optionIcons != null) {
            // Icons are taken from archive documents by file; this loop passes the zero-based
            // array index, which the File overload of setIconImage uses as a list index directly.
            // Entries that are null or have no file are skipped.
            for (int i = 0; i < optionIcons.length; i++) {
                ArchiveDocument currArchiveDoc = optionIcons[i];
                if (currArchiveDoc != null) {
                    File currDocFile = currArchiveDoc.getFile();
                    if (currDocFile != null) {
                        commandLinkDialog.setIconImage(i, currDocFile);
                    }
                }
            }
        }
        return commandLinkDialog;
    }

    /**
     * Always uses the question icon for the dialog; per-choice icons come from optionIcons.
     */
    public static CommandLinkDialog createDialog( Workspace workspace,
                                                  String dlgTitle,
                                                  String dlgHeader,
                                                  String dlgText,
                                                  String[] optionNames,
                                                  String[] optionDescriptions,
                                                  ImageIcon[] optionIcons) {
        log.debug("called");

        CommandLinkTextDirect commLinkTextDirect =
                new CommandLinkTextDirect(dlgTitle, dlgHeader, dlgText, optionNames, optionDescriptions);
        CommandLinkDialog commandLinkDialog
                = new CommandLinkDialog(workspace, commLinkTextDirect, MessageDialog.ICON_QUESTION, optionNames.length,
                1);
        //Jetzt die Icon-Images setzen
        if (optionIcons != null) {
            for (int i = 0; i < optionNames.length; i++) {
                // Options beyond the icon array reuse its last icon: with 4 options and 2 icons,
                // options 3 and 4 both get optionIcons[1].
                int idx = i < optionIcons.length ? i : optionIcons.length - 1;
                // This overload takes a 1-based choice number, hence i + 1.
                commandLinkDialog.setIconImage(i + 1, optionIcons[idx]);
            }
        }
        return commandLinkDialog;
    }

    /**
     * Same as show() followed by getCommandLinkPressed(): CANCEL or the clicked choice number.
     */
    public int showAndGetCommand() {
        show();
        return getCommandLinkPressed();
    }

    /**
     * Enable or disable a specific choice in the Dialog.
     * 
     * @param buttonIndex
     *            the number of the button which is to be enabled or disabled
     * @param enabled
     *            <code>true</code> if the button is to be enabled, <code>false</code> if the button is to be disabled
     */
    public void setCommandButtonEnabled(int buttonIndex, boolean enabled) {
        log.debug("button index=" + buttonIndex + ", enabled=" + enabled);
        // Indexes below 1 are logged and ignored; an index beyond the button count throws from the
        // list lookup.
        if (buttonIndex < 1) {
            log.debug("illegal button index, execution will be aborted");
            return;
        }
        commandButtons.get(buttonIndex - 1).setEnabled(enabled);
    }

    /**
     * Replaces all occurrences of "{0}" with the text parameter.
     * 
     * @param text
     *            the text that will replace occurrences of "{0}".
     */
    public void replaceTextPlaceHolder(String text) {
        log.debug("text=" + text);
        if (text == null) {
            log.debug("text is null, no text will be replaced");
            return;
        }
        // Works on the label's current text, html markup included, so it also covers text set by
        // the pathMap constructor.
        String newDialogText = StringUtils.insertParameter(dialogTextLabel.getText(), text);
        dialogTextLabel.setText(newDialogText);
    }

    /**
     * Replaces all occurrences of "{0}" and "{1}" with the corresponding text parameters.
     * 
     * @param firstText
     *            the text that will replace occurrences of "{0}".
     * @param secondText
     *            the text that will replace occurrences of "{1}".
     */
    public void replaceTextPlaceHolders(String firstText, String secondText) {
        log.debug("firstText=" + firstText + ", secondText=" + secondText);
        // If either argument is null, neither placeholder is replaced.
        if (firstText == null) {
            log.debug("firstText is null, no text will be replaced");
            return;
        }
        if (secondText == null) {
            log.debug("secondText is null, no text will be replaced");
            return;
        }
        String newDialogText = StringUtils.insertParameter(dialogTextLabel.getText(), firstText, secondText);
        dialogTextLabel.setText(newDialogText);
    }

    /**
     * Sets an icon on a command link, looked up by name in the image cache.
     * 
     * @param choiceNo
     *            the number of the choice
     * @param iconName
     *            the name of the icon
     */
    public void setIconImage(int choiceNo, String iconName) {
        log.debug("choiceNo=" + choiceNo + ", iconName=" + iconName);

        // The cache key is the name with the "commandLink" prefix, at size 24; "Save" looks up
        // "commandLinkSave".
        ImageIcon icon = ImageCache.getImageIcon("commandLink" + iconName, 24);
        setIconImage(choiceNo, icon);
    }

    /**
     * choiceNo is 1-based into commandButtons: choice 1 reads list index 0.
     */
    public void setIconImage(int choiceNo, ImageIcon icon) {
        JButton button = commandButtons.get(choiceNo - 1);
        button.setIcon(icon);
    }

    /**
     * Unlike the public overloads, choiceNo here is used as a zero-based list index; the icon is
     * built from the file at size 24, which can throw IOException.
     */
    private void setIconImage(int choiceNo, File imageFile) throws IOException {
        log.debug("choiceNo=" + choiceNo + ", imageFile=" + imageFile);

        ImageIcon icon = new ELOImageIcon(imageFile, 24);
        commandButtons.get(choiceNo).setIcon(icon);
    }

    /**
     * Marks one of the displayed command links as the default choice.
     * 
     * @param choiceNo
     *            the number of the choice; first choice == 1
     */
    public void setDefaultChoice(int choiceNo) {
        log.debug("choiceNo=" + choiceNo);
        // The default can change again later, because any command button that gains focus makes
        // itself the default.
        JButton button = commandButtons.get(choiceNo - 1);
        getRootPane().setDefaultButton(button);
    }

    /**
     * Displays a "deactivate dialog" checkbox to give the user a way to deactivate the displayed
     * dialog.
     * 
     * @param saveSelection
     *            if <code>true</code>, the checkbox description will mention that the last
     *            selection will be saved.
     */
    public void setDeactivatableSaveSelection(boolean saveSelection) {
        log.debug("saveSelection=" + saveSelection);

        // With saveSelection the text is wrapped in html markup; the plain variant is set as is.
        if (saveSelection) {
            deactivateCheckbox.setText("<html><body>" + commandLinkDialogText.getString("DeactivateDialogAndSaveSelection") + "</body></html>");
        } else {
            deactivateCheckbox.setText(commandLinkDialogText.getString("DeactivateDialog"));
        }
        deactivateCheckbox.setVisible(true);
    }

    /**
     * Returns <code>true</code> if the user has checked the "deactivate dialog" checkbox indicating
     * that this dialog should not be shown again.
     */
    public boolean isDeactivated() {
        // Only meaningful after setDeactivatableSaveSelection made the checkbox visible; otherwise
        // it reports its initial unchecked state.
        return deactivateCheckbox.isSelected();
    }

    public JCheckBox getDeactivateCheckBox() {
        return deactivateCheckbox;
    }

    /**
     * Returns the number of buttons shown in the dialog.
     */
    public int getButtonsCount() {
        // Counts buttons actually created, which is choiceCnt - startWith + 1, not choiceCnt.
        return commandButtons.size();
    }

    /**
     * Lays out the command buttons as a vertical stack reading the parent's children directly,
     * which is why add and remove need no bookkeeping.
     */
    private static final class CommandButtonPanelLayout implements LayoutManager {

        private final int ROW_GAP_DLU = 6;

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            // Only visible children count. Height adds each preferred height plus 6dlu; width is
            // taken from a child's minimum width whenever its preferred width exceeds the width
            // found so far.
            Component[] children = parent.getComponents();
            int w = 0;
            int h = 0;
            for (Component child : children) {
                if (child.isVisible()) {
                    Dimension buttonPref = child.getPreferredSize();
                    if (buttonPref.width > w) {
                        w = child.getMinimumSize().width;
                    }
                    h += buttonPref.height + Sizes.dialogUnitYAsPixel(ROW_GAP_DLU, parent);
                }
            }
            return new Dimension(w, h);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            // Reporting the preferred size as the minimum keeps the stack from being squeezed
            // below the space its buttons ask for.
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            // Each visible child spans the full parent width at its preferred height, with a 3dlu
            // gap (half of ROW_GAP_DLU) before the next one.
            Component[] children = parent.getComponents();
            int w = parent.getWidth();
            int h = 0;
            for (Component child : children) {
                if (child.isVisible()) {
                    Dimension buttonPref = child.getPreferredSize();
                    child.setBounds(0, h, w, buttonPref.height);
                    h += buttonPref.height + Sizes.dialogUnitYAsPixel(ROW_GAP_DLU / 2, parent);
                }
            }
        }

    }

    /**
     * Tracks focus so the focused button is always the root pane's default, and Enter acts on it.
     */
    class CommandLinkButtonFocusListener implements FocusListener {
        private JButton button;

        public CommandLinkButtonFocusListener(JButton button) {
            this.button = button;
        }

        @Override
        public void focusGained(FocusEvent e) {
            getRootPane().setDefaultButton(button);
        }

        @Override
        public void focusLost(FocusEvent e) {
        }

    }

    /**
     * Reads every text from the bundle by id plus suffix; a missing key for any part, sub texts
     * included, makes getString throw MissingResourceException.
     */
    static class CommandLinkTextStandard extends CommandLinkText {
        private final ResourceBundle commandLinkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog"); // $NON-NLS-1$

        public CommandLinkTextStandard(String dialogText, int choiceCnt, String extraMessage) {
            super(choiceCnt);
            init(dialogText, choiceCnt, extraMessage);
        }

        public CommandLinkTextStandard(String dialogText, int choiceCnt) {
            super(choiceCnt);
            init(dialogText, choiceCnt, null);
        }

        private void init(String dialogText, int choiceCnt, String extraMessage) {
            title = commandLinkDialogText.getString(dialogText + TITLE);
            if (extraMessage != null) {
                title += " : " + extraMessage;
            }
            heading = commandLinkDialogText.getString(dialogText + HEADING);
            text = commandLinkDialogText.getString(dialogText + TEXT);

            // Resource numbering starts at 1 while the arrays start at 0: key "-1main" goes into
            // choiceMainText[0].
            for (int i = 1; i <= choiceCnt; i++) {
                choiceMainText[i - 1] = commandLinkDialogText.getString(dialogText + "-" + i + MAIN);
                choiceSubText[i - 1] = commandLinkDialogText.getString(dialogText + "-" + i + SUB);
            }
        }
    }

    /**
     * Like CommandLinkTextStandard, but fills placeholders in every text with up to two
     * parameters, and allows choices without a sub-text resource.
     */
    static class CommandLinkTextParameters extends CommandLinkText {
        private final ResourceBundle commandLinkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog"); // $NON-NLS-1$

        public CommandLinkTextParameters(String dialogText, int choiceCnt, Object parameter1, Object parameter2)
        {
            super(choiceCnt);
            title = StringUtils
                    .insertParameter(commandLinkDialogText.getString(dialogText + TITLE), parameter1, parameter2);
            heading = StringUtils.insertParameter(commandLinkDialogText.getString(dialogText + HEADING), parameter1,
                    parameter2);
            text = StringUtils.insertParameter(commandLinkDialogText.getString(dialogText + TEXT), parameter1,
                    parameter2);

            for (int i = 1; i <= choiceCnt; i++) {
                choiceMainText[i - 1] = commandLinkDialogText.getString(dialogText + "-" + i + MAIN);
                choiceMainText[i - 1] = StringUtils.insertParameter(choiceMainText[i - 1], parameter1, parameter2);
                try {
                    // A missing sub-text key becomes an empty string, which the dialog shows as a
                    // button without sub text.
                    choiceSubText[i - 1] = commandLinkDialogText.getString(dialogText + "-" + i + SUB);
                    choiceSubText[i - 1] = StringUtils.insertParameter(choiceSubText[i - 1], parameter1, parameter2);
                } catch (MissingResourceException mex) {
                    choiceSubText[i - 1] = "";
                }
            }
        }
    }

    /**
     * Uses the given strings unchanged; when optionDescriptions is shorter than optionNames, the
     * remaining sub texts stay null and those buttons get no sub text.
     */
    static class CommandLinkTextDirect extends CommandLinkText {
        public CommandLinkTextDirect(String dlgTitle,
                String dlgHeader, String dlgText,
                String[] optionNames, String[] optionDescriptions) {
            super(optionNames.length);
            title = dlgTitle;
            heading = dlgHeader;
            text = dlgText;

            for (int i = 0; i < optionNames.length; i++) {
                choiceMainText[i] = optionNames[i];
                if (optionDescriptions.length > i) {
                    choiceSubText[i] = optionDescriptions[i];
                }
            }
        }
    }

    /**
     * Holds the texts for one dialog; arrays are stored from 0 while the getters take choice
     * numbers from 1, so a choice number below 1 or above choiceCnt throws.
     */
    static abstract class CommandLinkText {
        protected String title;
        protected String heading;
        protected String text;
        protected String[] choiceMainText;
        protected String[] choiceSubText;

        public CommandLinkText(int choiceCnt) {
            choiceMainText = new String[choiceCnt];
            choiceSubText = new String[choiceCnt];
        }

        public String getTitle() {
            return title;
        }

        public String getHeading() {
            return heading;
        }

        public String getText() {
            return text;
        }

        public String getChoiceMainText(int choiceNo) {
            return choiceMainText[choiceNo - 1];
        }

        public String getChoiceSubText(int choiceNo) {
            return choiceSubText[choiceNo - 1];
        }

        /**
         * Builds the dialog name from the summed hash codes of all main texts plus title and
         * heading, and also appends the title and heading themselves. The sum may overflow and
         * wrap, and because it ignores order, the same choices in a different order give the same
         * id.
         */
        public String getDialogId() {
            int hash = 0;
            for (String mainText : choiceMainText) {
                hash += mainText.hashCode();
            }
            if (title != null) {
                hash += title.hashCode();
            }
            if (heading != null) {
                hash += heading.hashCode();
            }
            return "CommandLinkDialog-" + hash + "-" + title + "-" + heading;
        }
    }

}
