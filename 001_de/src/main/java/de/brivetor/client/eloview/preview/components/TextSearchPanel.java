/*
 * Builds a one-row toolbar for searching the text shown in an EloTextComponent. It holds a search
 * field with search and clear buttons, plus two buttons that step to the previous or next anchor
 * in the component. The field and its two buttons are created only when the workspace's active
 * navigation view exists and is not a SearchView; otherwise only the anchor buttons are placed.
 * Searches run through SearchInFulltextAction, which receives the text component and this panel.
 * The anchor buttons report to actionPerformed, which asks the component to scroll, and the
 * minimized flag decides which controls are visible.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.actions.ResetFulltextSearchAction;
import de.brivetor.client.eloview.preview.actions.SearchInFulltextAction;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.plaf.Borders;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextSearchPanel extends EloPanel implements ActionListener {
  private static final long serialVersionUID = -606675708302960655L;

  private static Log log = LogFactory.getLog(TextSearchPanel.class);

  private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.TextPreview");
  EloTextComponent textComponent;
  private SearchFulltextFieldPopupMenu searchTextFieldPopup;
  private JButton clearButton;
  private JButton searchButton;
  private JButton showNextAnchorButton;
  private JButton showPrevAnchorButton;
  private JTextField searchTextField;
  private boolean minimized = true;

  public TextSearchPanel(Workspace workspace,
                         EloTextComponent textComponent,
                         IconFactory iconFactory) {
    // Nine columns alternate preferred-size cells with 2dlu gaps, so odd columns 1 to 9 hold the
    // field, search button, previous, next and clear buttons in that order.
    super("pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref", "fill:pref");
    this.textComponent = textComponent;
    CellConstraints cc = new CellConstraints();

    // Buttons zum scrollen
    this.showPrevAnchorButton = createButton(iconFactory,
                                             "ShowPrevAnchor",
                                             ImageCache.getImageIcon("highlightLast",
                                                                     16));
    add(this.showPrevAnchorButton, cc.xy(5, 1));

    this.showNextAnchorButton = createButton(iconFactory,
                                             "ShowNextAnchor",
                                             ImageCache.getImageIcon("highlightNext",
                                                                     16));
    add(this.showNextAnchorButton, cc.xy(7, 1));

    NavigationView activeView = workspace.getNavigationBar().getActive();
    // Kept so the anonymous key listener can hand this panel to each new SearchInFulltextAction.
    final TextSearchPanel myself = this;
    // Both the field block and the later hiding of the anchor buttons depend on this check; with
    // no active view or a SearchView, the search field, search button and clear button stay null.
    if (activeView != null)
      if (!(activeView instanceof SearchView)) {
        this.searchTextField = new SelectedTextField();
        // The width is replaced further down, so only the scaled 20 height of this size survives.
        this.searchTextField.setPreferredSize(new Dimension(ELODPIScaler.getScaled(120),
                                                            ELODPIScaler.getScaled(20)));
        this.searchTextField.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent ke) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER)
              // Suche anstossen
              new SearchInFulltextAction(textComponent, myself).startSearchInComponent();

            // Delete empties the whole field regardless of caret position, then searches with the
            // empty text so earlier matches are cleared from the component.
            if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
              TextSearchPanel.this.searchTextField.setText("");
              // auf jedenfall suche in component anstossen, damit alles
              // geloescht wird
              new SearchInFulltextAction(textComponent, myself).startSearchInComponent();
            }
          }
        });

        // Add document listener to search field. This one is used to disable
        // the clear button when search field is empty.
        this.searchTextField.getDocument().addDocumentListener(new DocumentListener() {
          public void removeUpdate(DocumentEvent event) {
            changedUpdate(event);
          }

          public void insertUpdate(DocumentEvent event) {
            changedUpdate(event);
          }

          public void changedUpdate(DocumentEvent event) {
            String text = TextSearchPanel.this.searchTextField.getText();
            // The clear button is enabled only while the field has at least one character; insert
            // and remove events are routed here too, so every kind of edit updates it.
            boolean enableButtons = text.length() > 0;
            TextSearchPanel.this.clearButton.setEnabled(enableButtons);
          }
        });

        // Popup
        this.searchTextFieldPopup = new SearchFulltextFieldPopupMenu(workspace,
                                                                     this.searchTextField);
        Dimension dim = this.searchTextField.getPreferredSize();
        // Keeps the height from the size set above and widens the field to 200 units, scaled like
        // the first size.
        this.searchTextField.setPreferredSize(new Dimension(ELODPIScaler.getScaled(200), dim.height));
        this.searchTextField.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent event) {
            // Only a single click of the third mouse button opens the popup, placed at the click
            // point within the field.
            if (event.getButton() == MouseEvent.BUTTON3
                && event.getClickCount() == 1)
              TextSearchPanel.this.searchTextFieldPopup.show(TextSearchPanel.this.searchTextField,
                                                             event.getX(),
                                                             event.getY());
          }
        });

        add(this.searchTextField, cc.xy(1, 1));
        this.searchButton = new JButton();

        this.searchButton.setAction(new SearchInFulltextAction(textComponent,
                                                               this));
        this.searchButton.setBorderPainted(false);
        this.searchButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
        add(this.searchButton, cc.xy(3, 1));
        // Reset button
        this.clearButton = new JButton();

        this.clearButton.setAction(new ResetFulltextSearchAction(textComponent,
                                                                 this));
        this.clearButton.setBorderPainted(false);
        this.clearButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
        add(this.clearButton, cc.xy(9, 1));

        // Needs the field and clear button created just above, because setMinimized changes their
        // visibility; the panel therefore starts with only the search button showing.
        setMinimized(true); // leeren Suchbereich initial minimieren
      }

    if (activeView != null)
      if (!(activeView instanceof SearchView)) {
        // Hides both anchor buttons under the same condition as the field block; when that
        // condition fails they stay visible.
        setAnchorButtonsVisible(false);
      }
  }

  /**
   * @return Returns the searchTextField.
   */
  public JTextField getSearchTextField() {
    return this.searchTextField;
  }

  /**
   * Hilfsmethode zum Erzeugen der Buttons für die Toolbar
   *
   * @param iconFactory
   *          Icon-Factory
   * @param textLabel
   *          Schlüssel für den Tooltip-Text
   * @param icon
   *          Icon des Buttons
   * @return JButton
   */
  private JButton createButton(IconFactory iconFactory, String textLabel,
                               ImageIcon icon) {
    JButton button = new JButton();
    // Every button made here reports to actionPerformed, which tells them apart by comparing the
    // event source.
    button.addActionListener(this);
    // Looks up the key formed by appending _Tooltip, for example ShowNextAnchor_Tooltip;
    // ResourceBundle.getString throws MissingResourceException if the bundle lacks it.
    button.setToolTipText(this.resources.getString(textLabel + "_Tooltip"));
    button.setIcon(icon);
    button.setOpaque(false);
    button.setBorderPainted(false);
    button.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
    return button;
  }

  /**
   * Unlike setAnchorButtonsVisible, passing false leaves the buttons shown but disabled.
   */
  public void setAnchorButtonsEnabled(boolean enabled) {
    log.debug("enabled=" + enabled);
    this.showNextAnchorButton.setEnabled(enabled);
    this.showPrevAnchorButton.setEnabled(enabled);
  }

  /**
   * Überprüft welcher Button gedrückt worden ist und spring im Editor zu der
   * entprechenden Position
   *
   * @see ActionListener#actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");
    Object source = actionEvent.getSource();
    // Both buttons use the same scroll method; true steps forward to the next anchor and false
    // steps back, and events from any other source are ignored.
    if (source == this.showNextAnchorButton)
      this.textComponent.scrollToNextAnchor(true);
    else if (source == this.showPrevAnchorButton)
      this.textComponent.scrollToNextAnchor(false);
  }

  /**
   * Sichtbarkeit der anchor Buttons setzen
   *
   * @param visible true, falls die Buttons sichtbar sein sollen
   */
  public void setAnchorButtonsVisible(boolean visible) {
    log.debug("visible=" + visible);
    this.showNextAnchorButton.setVisible(visible);
    this.showPrevAnchorButton.setVisible(visible);
  }

  /**
   * Only the field, anchor buttons and clear button are toggled; the search button stays visible
   * in both states. Like the constructor, this needs the search field and clear button to exist.
   */
  public void setMinimized(boolean minimized) {
    this.minimized = minimized;

    this.searchTextField.setVisible(!this.minimized);
    this.showPrevAnchorButton.setVisible(!this.minimized);
    this.showNextAnchorButton.setVisible(!this.minimized);
    this.clearButton.setVisible(!this.minimized);

    // Revalidation lets the form layout recompute sizes after children are shown or hidden.
    revalidate();
    // Focus moves to the field only when expanding, so typing can start at once.
    if (!this.minimized)
      this.searchTextField.requestFocus();
  }

  public boolean isMinimized() {
    return this.minimized;
  }
}
