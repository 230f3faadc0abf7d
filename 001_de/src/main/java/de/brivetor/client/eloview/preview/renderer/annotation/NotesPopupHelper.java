package de.brivetor.client.eloview.preview.renderer.annotation;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Adds a "Links" submenu to a note's popup, listing URLs, mail addresses and elodms links found in
 * the note text, with a right-click option to copy each one.
 */
public class NotesPopupHelper {

    private Workspace workspace;

    private JPopupMenu popup;
    private JMenu subMenu;
    private EloPopupMenu copyLinkMenu = null;
    private final String HTTP = "http://", HTTPS = "https://";
    private Set<String> urlSet;
    private Set<String> mailSet;
    private Set<String> eloDmsSet;
    private final ResourceBundle resource = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Erstellt den {@link NotesPopupHelper}.
     * 
     * 
     * @param workspace
     * @param popup
     */
    public NotesPopupHelper(Workspace workspace, JPopupMenu popup) {
        this.workspace = workspace;
        this.popup = popup;
    }

    /**
     * Initialisiert {@link Set}s die Verlinkungen enthalten.
     * 
     * @param enote
     *                  {@link ExtendedNote}
     */
    public void initSubMenus(ExtendedNote enote) {

        List<String> linkList = new ArrayList<>();
        urlSet = new HashSet<>();
        mailSet = new HashSet<>();
        eloDmsSet = new HashSet<>();

        putLinksInSets(enote);

        // Entries are grouped by kind (URLs, then mail, then elodms) and sorted within each group.
        getSortedListFromSet(urlSet).forEach(linkList::add);
        getSortedListFromSet(mailSet).forEach(linkList::add);
        getSortedListFromSet(eloDmsSet).forEach(linkList::add);

        if (!linkList.isEmpty()) {
            addSubMenu(linkList);
            closeListener();
        }
    }

    /**
     * Sucht nach Verlinkungen in der {@link ExtendedNote} und
     * packt sie in ein {@link Set}.
     * 
     * @param enote
     *                  {@link ExtendedNote}
     */
    private void putLinksInSets(ExtendedNote enote) {

        String lineSeparator = "\n";

        // Lines are checked first so a link that begins a line is caught; the word pass then
        // catches links inside longer lines. The sets drop entries found by both passes.
        addLinksInLines(enote, lineSeparator);
        addLinksInSingleLine(enote, lineSeparator);
    }

    /**
     * Sucht nach Verlingungen in den einzelnen Zeilen und fügt sie
     * hinzu.
     * 
     * @param enote
     *                           {@link ExtendedNote}
     * @param lineSeparator
     */
    private void addLinksInLines(ExtendedNote enote, String lineSeparator) {

        String[] splitLines = enote.getText().split(lineSeparator);

        for (String s : splitLines) {
            if (isUrl(s)) {
                urlSet.add(s.trim().split("\\s+")[0]);
            }
            if (isMailAdress(s)) {
                mailSet.add(s);
            }
            if (isEloDms(s)) {
                eloDmsSet.add(s.trim().split("\\s+")[0]);
            }
        }
    }

    /**
     * Sucht nach Verlinkungen in den einzelnen Wörtern und fügt sie hinzu.
     * 
     * @param enote
     *                           {@link ExtendedNote}
     * @param lineSeparator
     */
    private void addLinksInSingleLine(ExtendedNote enote, String lineSeparator) {

        String[] splitWorte = enote.getText().split(" ");

        for (String s : splitWorte) {
            // A word split on spaces can still hold a newline when the text has no space around
            // it; such fragments are skipped here.
            if (isUrl(s) && !s.contains(lineSeparator)) {
                urlSet.add(s);
            }
            if (isMailAdress(s) && !s.contains(lineSeparator)) {
                mailSet.add(s);
            }
            if (isEloDms(s) && !s.contains(lineSeparator)) {
                eloDmsSet.add(s);
            }
        }
    }

    /**
     * Verkürzt eine Url
     * 
     * @param url
     *                Link in {@link String}
     * @return verkürzte url
     */
    private String getShortenUrl(String url) {

        String shortenUrl = url;
        String www = "www.";

        if (url.startsWith(www)) {
            return url;
        }

        if (url.startsWith(HTTP)) {
            shortenUrl = url.replace(HTTP, "");
        }

        if (url.startsWith(HTTPS)) {
            shortenUrl = url.replace(HTTPS, "");
        }

        return shortenUrl.toLowerCase();
    }

    /**
     * Der Closehandler schließt die Links, wenn der Mauszeiger über einem andern
     * Menu-Eintrag schwebt.
     */
    private void closeListener() {

        Container container;
        // Assumes the popup's first component is the container holding the menu entries.
        container = (Container) popup.getComponent(0);

        // Add a close listener to all children except menus
        Component[] components = container.getComponents();

        for (int i = 0; i < components.length; i++) {

            Component c = components[i];

            if (!(c instanceof JMenu)) {
                c.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        if (subMenu != null) {
                            subMenu.getPopupMenu().setVisible(false);
                        }
                        if (copyLinkMenu != null) {
                            copyLinkMenu.setVisible(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gibt eine Liste mit sortierten Einträgen zurück.
     * 
     * @param set
     *               Inhalt in {@link Set}
     * @return Liste mit sortierten Werten
     */
    private List<String> getSortedListFromSet(Set<String> set) {
        ArrayList<String> sortedList = new ArrayList<>(set);
        Collections.sort(sortedList);
        return sortedList;
    }

    /**
     * Das {@link JMenu} wird erstellt und dem Popup angehängt.
     * 
     * @param links
     *                  Liste der Links
     */
    private void addSubMenu(List<String> links) {

        // Menu-Labels
        EloPanel menuPanel = new EloPanel("default", getNewRowSpec("pref", links.size()));
        subMenu = new JMenu(resource.getString("Links"));

        int sizeCount = 1;

        for (String s : links) {
            JButton menuItemBtn = new JButton();
            menuItemBtn.setBorderPainted(false);
            menuItemBtn.setFocusable(false);
            menuItemBtn.setHorizontalAlignment(SwingConstants.LEFT);

            addAction(menuItemBtn, s);
            menuItemBtn.addMouseListener(getCopyPopupMouseListener(menuItemBtn));
            // The icon is set once per link but is the same every time.
            subMenu.setIcon(ImageCache.getImageIcon("fctIconAnnotationLinks", 24));
            menuPanel.add(menuItemBtn, new CellConstraints().xy(1, sizeCount));
            sizeCount++;
        }
        subMenu.addMouseListener(linkMenuMouseListener());
        subMenu.add(menuPanel);
        popup.add(subMenu);
    }

    /**
     * Erstellt einen rechtsklick
     * - check ermöglicht ein kopieren des Menu-Eintrags eines Links in die
     * Zwischenablage
     * - Der Mausklick schließt das Menu wieder
     * 
     * @return Copy {@link MouseListener}
     */
    private MouseAdapter getCopyPopupMouseListener(JButton btn) {

        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    createCopyMenu(btn);
                }
            };

            @Override
            public void mouseEntered(MouseEvent e) {
                if (copyLinkMenu != null) {
                    copyLinkMenu.setVisible(false);
                }
            }
        };
    }

    /**
     * Rechtsklick auf den subMenu-Eintrag einer Verlinkung
     * - Zeigt die Kopierfunktion in einem {@link EloPopupMenu} an
     * 
     * @param btn
     *                JButton
     */
    private void createCopyMenu(JButton btn) {
        copyLinkMenu = new EloPopupMenu();

        JLabel copyLabel = new JLabel("Copy");
        copyLabel.setIcon(ImageCache.getImageIcon("fctIconCopyId", 24));
        copyLabel.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {

                // Text wird in die Zwischenablage kopiert
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The button's action command holds the full link, which is what gets copied.
                StringSelection stringSelection = new StringSelection(btn.getActionCommand());
                clipboard.setContents(stringSelection, null);

                copyLinkMenu.setVisible(false);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                copyLabel.setBackground(ELOColors.SELECTION_ACTIVE);
            };

            @Override
            public void mouseExited(MouseEvent e) {
                if (copyLinkMenu != null) {
                    copyLinkMenu.setVisible(false);
                }
            }
        });

        copyLinkMenu.add(copyLabel);
        // Shown 100 px to the right of the button, relative to the submenu.
        copyLinkMenu.show(subMenu, btn.getLocation().x + 100, btn.getLocation().y);

    }

    /**
     * Erstellt ein {@link MouseListener} für das Popup.
     * 
     * @return
     */
    private MouseListener linkMenuMouseListener() {
        // The submenu is opened and kept open by hand, positioned to the right of the submenu and
        // level with the top of the main popup.
        final JPopupMenu popupMenu = subMenu.getPopupMenu();

        return new MouseAdapter() {

            @Override
            public void mouseExited(MouseEvent e) {
                subMenu.setSelected(false);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                Point popUpLocation = getSubMenuPopUpLocation();
                subMenu.setSelected(true);
                if (!popupMenu.isVisible()) {
                    popupMenu.show(subMenu, popUpLocation.x, popUpLocation.y);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                Point popUpLocation = getSubMenuPopUpLocation();
                if (!popupMenu.isVisible()) {
                    popupMenu.show(subMenu, popUpLocation.x, popUpLocation.y);
                }
            }
        };
    }

    /**
     * Ermittelt die Position des {@link Point}s.
     * 
     * @return Position des Popups
     */
    private Point getSubMenuPopUpLocation() {
        int x = subMenu.getLocation().x + subMenu.getWidth();
        int y = popup.getLocation().y;
        return new Point(x, y);
    }

    /**
     * Fügt eine Aktion für einen JButtom des Menüs zu.
     * 
     * @param menuButton
     *                       {@link JButton} des Menüs
     * @param text
     */
    private void addAction(JButton menuButton, String text) {
        AbstractAction action = new AbstractAction(getShortenUrl(text)) {

            private static final long serialVersionUID = 3753487616688516796L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (isUrl(text)) {
                    String url;
                    if (!text.trim().startsWith(HTTP) && !text.trim().startsWith(HTTPS)) {
                        url = HTTPS + text.trim();

                    } else {
                        url = text.trim();
                    }
                    CustomUrlHandler.handleUrlRequest(workspace, url);
                }
                else if (isMailAdress(text)) {
                    CustomUrlHandler.handleUrlRequest(workspace, "mailto:" + text);
                }
                else if (isEloDms(text)) {
                    CustomUrlHandler.handleUrlRequest(workspace, text.trim());
                }
            }
        };

        action.putValue(AbstractAction.ACTION_COMMAND_KEY, text);
        menuButton.setAction(action);
    }

    /**
     * Erstellt einen String für die Panel Row-Spec des JMenu´s
     * 
     * @param rowSpec
     * @param number
     * @return
     */
    private String getNewRowSpec(String rowSpec, int number) {

        StringBuilder newColSpec = new StringBuilder(rowSpec + ",");

        for (int i = 0; i <= number; i++) {
            newColSpec.append(rowSpec + ",");
        }

        newColSpec.append(rowSpec);

        return newColSpec.toString();
    }

    /**
     * Überprüft, ob der {@link String} eine Url ist.
     * 
     * @param url
     * @return
     */
    private boolean isUrl(String url) {
        url = url.trim();
        return (url.startsWith("www.") || url.startsWith("http://") || url.startsWith("https://")) ? true : false;
    }

    /**
     * Überprüft, ob die Zeile eine Mailadresse enthält.
     * 
     * @param text
     *                {@link String} für die Verlinkungen
     * @return boolean
     */
    private boolean isMailAdress(String text) {

        String regex =
                "^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]"
                        + "+)*@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    /**
     * Überprüft, ob der Text ein elodms-Link ist.
     * 
     * @param elodms
     *                {@link String} für die Verlinkungen
     * @return boolean
     */
    private boolean isEloDms(String elodms) {
        return elodms.trim().startsWith("elodms://");
    }
}
