package de.brivetor.client.scripting.dialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.components.BrowserComponent;
import de.brivetor.ix.client.Sord;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

/**
 * EloPanel that realize a grid management for components.
 * Components are positioned with two coordinates
 * 
 */
public class GridPanel extends EloPanel {
  private static final long serialVersionUID = 1877503278375276323L;
  
  /**
   * The logger is registered under the GridDialog category, so panel warnings appear there.
   */
  private static Log log = LogFactory.getLog(GridDialog.class);
  
  /** Main Reference */
  private Workspace workspace;
  
  /** Constraints fuer das Grid */
  private CellConstraints cc;
  
  /** Gruppen von Toggle- und Radio-Buttons */
  private HashMap<String, ButtonGroup> buttonGroups = new HashMap<String, ButtonGroup>();
  
  /** Interne Daten, die evtl. mit dem Control assoziiert werden koennen */
  private HashMap<String, Object> internalData = new HashMap<String, Object>();
  
  /** Liste der auf dem Panel liegenden Buttons */
  private HashMap<ButtonModel, Button> buttons = new HashMap<ButtonModel, Button>();
  
  /** Background Color */
  protected Color normalBackground;
  
  /** Anzahl Spalten im Grid */
  private int colCnt;
  
  /** Anzahl Reihen im Grid */
  private int rowCnt;
  
  /** dialog where this panel is used */
  private ELODialog parentDialog; 
  
  /**
   * Creates a GridPanel
   * @param workspace
   * @param parentDialog dialog where this panel is used
   * @param columns Anzahl Spalten im Grid
   * @param rows Anzahl Reihen im Grid
   * @param colSpec column specification for FormLayout
   * @param rowSpec row specification for FormLayout
   */
  public GridPanel(Workspace workspace, ELODialog parentDialog, int columns, int rows, 
      String colSpec, String rowSpec) {
    super(colSpec, rowSpec);
    this.workspace = workspace;
    this.parentDialog = parentDialog;
    this.colCnt = columns;
    this.rowCnt = rows;
    // erzeuge Grid
    this.cc = new CellConstraints();
  }
  
  /**
   * Hinzufuegen einer Komponente in das Panel
   * @param comp GUI-Component
   * @param x X-Position im Raster
   * @param y Y-Position im Raster
   * @param w Breite in Zellen
   * @param h Hoehe in Zellen
   */
  private void insert(Component comp, int x, int y, int w, int h) {
    // Padding zwischen den Elementen
    if (w > 1) w = w * 2 - 1;
    if (h > 1) h = h * 2 - 1;
    // Hinter jeder Reihe soll Platz sein
    x *= 2;
    y *= 2;
    add(comp, cc.xywh(x, y, w, h));
    // Every added component forwards key events to the parent dialog.
    comp.addKeyListener(parentDialog);
  }
  /**
   * Fuegt eine einzelne Komponente hinzu
   * @param x X coordinate
   * @param y Y coordinate
   * @param w width
   * @param h height
   * @param component the component 
   */
  public void addComponent(int x, int y, int w, int h, Component component) {
      insert(component, x, y, w, h);
  }

  /**
   * Fuegt GUI-Komponente Browser hinzu
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param h Hoehe
   * @param name Name des Browsers
   * @param url URL Startseite
   */
  public BrowserComponent addBrowser(int x, int y, int w, int h, String name, String url) {
    BrowserComponent browser = new BrowserComponent(this.workspace, name);
    // Navigation only happens for a non-empty URL; otherwise the browser starts blank.
    if(url != null && url.length() > 0) {
      browser.navigate(url);
    }
    insert(browser, x, y, w, h);
    return browser;
  }
  
  /**
   * Fuegt ein Keywordingpanel hinzu
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param h Hoehe
   * @param sord
   * @param groupNames Gruppennamen der anzuzeigenden Indexfelder
   */
  public KeywordingPanel addKeywording(int x, int y, int w, int h, Sord sord, String[] groupNames) throws RemoteException {
    // The same status object is passed to both the helper and the returned panel, so they share
    // one status.
    KeywordingPanel.StatusInterface statusInterface = new KeywordingPanel.StatusInterface();
    // aktuelle indexParameters besorgen
    IndexFieldsHelper indexFieldHelper = new IndexFieldsHelper(workspace, parentDialog, statusInterface, null);
    indexFieldHelper.setSord(sord);
    // indexPanel erzeugen
    EloPanel indexPanel = indexFieldHelper.getIndexFieldsPanel(groupNames, false, false, false);
    insert(indexPanel, x, y, w, h);
    return new KeywordingPanel(indexFieldHelper, indexPanel, statusInterface);
  }

  /**
   * Fuegt ein Label ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text Text im Label
   * @return GUI Komponente
   */
  public Label addLabel(int x, int y, int w, String text) {
    JLabel label = new JLabel(text);
    insert(label, x, y, w, 1);
    return new Label(label);
  }

  /**
   * Fuegt eine TextArea ein
   * @param x X-Position
   * @param y Y-Position 
   * @param w Breite
   * @param h Hoehe
   * @return GUI Komponente
   */
  public TextArea addTextArea(int x, int y, int w, int h) {
    JTextArea textArea = new SelectedTextArea() { // Auf einen breite von 10 festhalten

      private static final long serialVersionUID = -3175743392151113838L;

      @Override
      public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // A fixed preferred width of 10 keeps long text from widening the grid column; the width
        // comes from the layout instead, and the text wraps at word boundaries.
        dim.width = 10;
        return dim;
      }
    };
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setText("");
    JScrollPane scroller = new JScrollPane(textArea
        , JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
        , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    insert(scroller, x, y, w, h);
    return new TextArea(workspace, textArea);
  }

  /**
   * Fuegt eine Liste ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param h Hoehe
   * @return GUI Komponente
   */
  public List addList(int x, int y, int w, int h) {
    RolloverList<Object> list = new RolloverList<Object>();
    // The fixed 100x50 preferred size keeps the scroller from growing to fit the list content.
    Dimension dim = new Dimension(100, 50);
    JScrollPane scroller = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroller.setPreferredSize(dim);
    insert(scroller, x, y, w, h);
    return new List(list, workspace);
  }

  /**
   * Fuegt ein TextField ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Weite
   * @return GUI Komponente
   */
  public TextField addTextField(int x, int y, int w) {
    JTextField textField = new SelectedTextField();
    insert(textField, x, y, w, 1);
    TextField textField2 = new TextField(workspace, textField);
    return textField2;
  }

  /**
   * Fuegt ein Passwordfeld ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @return GUI Komponente
   */
  public PasswordField addPasswordField(int x, int y, int w) {
    JPasswordField textField = new JPasswordField();
    insert(textField, x, y, w, 1);
    PasswordField textField2 = new PasswordField(workspace, textField);
    return textField2;
  }
  
  /**
   * Fuegt ein Datumsfeld ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @return GUI Komponente
   */
  public DateField addDateField(int x, int y, int w) {
    DateTextField dateField = new DateTextField(workspace);
    insert(dateField, x, y, w, 1);
    DateField dateField2 = new DateField(workspace, dateField);
    return dateField2;
  }

  /**
   * Fuegt ein CheckBox ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text Ueberschrift des Haekchens
   * @param checked Ausgangszustand des Haekchens
   * @return GUI Komponente
   */
  public CheckBox addCheckBox(int x, int y, int w, String text, boolean checked) {
    JCheckBox checkBox = new JCheckBox(text);
    checkBox.setSelected(checked);
    insert(checkBox, x, y, w, 1);
    return new CheckBox(this.workspace.getScripting(), checkBox);
  }

  /**
   * Fuegt einen Button ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text Text Aufschrift
   * @param eventName Name der Skript-Funktion
   * @return GUI Komponente
   */
  public Button addButton(int x, int y, int w, String text, String eventName) {
    JButton button = new JButton(text);
    insert(button, x, y, w, 1);
	Button b = new Button(workspace, button, eventName);
	// Buttons are keyed by their ButtonModel, because ButtonGroup.getSelection reports the model,
	// and getSelectedButton maps it back to the script wrapper.
	buttons.put(button.getModel(), b);
	return b;
  }
  
  /**
   * Fuegt einen Button ein
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text Text Aufschrift
   * @param callbackFunction the callback function, called when the button is pressed
   * @param thisScope scope for the callback function
   * @return GUI Komponente
   */
  public Button addButton(int x, int y, int w, String text,
                                      BaseFunction callbackFunction,
                                      ScriptableObject thisScope) {
    JButton button = new JButton(text);
    insert(button, x, y, w, 1);
  Button b = new Button(workspace, button, callbackFunction, thisScope);
  buttons.put(button.getModel(), b);
  return b;
  }


  /**
   * Fuegt einen gruppierten Schalter ein
   * Bei einem Klick wird ein Event gerufen
   * 
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text
   * @param scriptFunction this function is called when the control is clicked
   * @param groupName
   * @return GUI Komponente
   */
  public ToggleButton addToggleButton(int x, int y, int w, String text, String scriptFunction, String groupName) {
    JToggleButton toggleButton = new JToggleButton(text);
    ToggleButton b = new ToggleButton(workspace, toggleButton, scriptFunction);
    addGroupButtonInternal(toggleButton, b, x, y, w, groupName);
    return b;
  }
  
  /**
   * Fuegt einen gruppierten Schalter ein
   * Bei einem Klick wird ein Event gerufen
   * 
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text
   * @param callbackFunction a callback function which is performed when the
   * button is pressed
   * @param thisScope scope for callback function
   * @param groupName
   * @return GUI Komponente
   */
  public ToggleButton addToggleButton(int x, int y, int w, 
      String text, BaseFunction callbackFunction, 
      ScriptableObject thisScope, String groupName) {
    JToggleButton toggleButton = new JToggleButton(text);
    ToggleButton b = new ToggleButton(workspace, toggleButton, callbackFunction, thisScope);
    addGroupButtonInternal(toggleButton, b, x, y, w, groupName);
    return b;
  }
  
  /**
   * Fuegt einen gruppierten Schalter ein
   * Bei einem Klick wird ein Event gerufen
   * 
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text
   * @param scriptFunction the function that is called when the button is selected
   * @param groupName
   * @return GUI Komponente
   */
  public RadioButton addRadioButton(int x, int y, int w, String text, String scriptFunction, String groupName) {
    JRadioButton radioButton = new JRadioButton(text);
    RadioButton b = new RadioButton(workspace, radioButton, scriptFunction);
    addGroupButtonInternal(radioButton, b, x, y, w, groupName);
    return b;
  }
  
  /**
   * Fuegt einen gruppierten Schalter ein
   * Bei einem Klick wird ein Event gerufen
   * 
   * @param x X-Position
   * @param y Y-Position
   * @param w Breite
   * @param text
   * @param callbackFunction a callback function which is performed when the
   * button is pressed
   * @param thisScope scope for callback function
   * @param groupName
   * @return GUI Komponente
   */
  public RadioButton addRadioButton(int x, int y, int w, String text, 
      BaseFunction callbackFunction, ScriptableObject thisScope,
      String groupName) {
    JRadioButton radioButton = new JRadioButton(text);
    RadioButton b = new RadioButton(workspace, radioButton, callbackFunction, thisScope);
    addGroupButtonInternal(radioButton, b, x, y, w, groupName);
    return b;
  }

  /**
   * Hinzufuegen eines gruppierten Schalters in das Panel
   * @param button GUI Komponente
   * @param b Skript-Button zur Komponente
   * @param posX X-Position im Raster
   * @param posY Y-Position im Raster
   * @param width Breite in Zellen
   * @param groupName Gruppenname
   */
  private void addGroupButtonInternal(AbstractButton button, Button b,
      int posX, int posY,
      int width, String groupName) {
    insert(button, posX, posY, width, 1);
    
    // Add to Button Group
    ButtonGroup group = this.buttonGroups.get(groupName);
    // Groups are created lazily on first use of a name. A null name is also a valid HashMap key
    // and forms its own group.
    if (group == null) {
      group = new ButtonGroup();
      buttonGroups.put(groupName, group);
    }
    // Adding the button to a ButtonGroup makes selection exclusive within the group.
    group.add(button);
    buttons.put(button.getModel(), b);
  }

  /**
   * Liefert Knopf der selektiert wurde
   * @param groupName gruppenname
   * @return GUI Komponente
   */
  public Button getSelectedButton(String groupName) {
    ButtonGroup group = this.buttonGroups.get(groupName);
    if (group == null) { return null; }
    ButtonModel model = group.getSelection();
    // A group exists but no button has been selected yet.
    if(model == null) { return null; }
    return this.buttons.get(model);
  }
  
  /**
   * @param groupName Gruppenname
   * @param buttonText Aufschrift des Knopfes der selektiert werden soll
   */
  public boolean setSelectedButton(String groupName, String buttonText) {
    ButtonGroup group = this.buttonGroups.get(groupName);
    if (group == null) {
      log.warn("unknown group [" + groupName + "]");
      return false;
    }
    for (@SuppressWarnings("rawtypes")
    Enumeration buttons = group.getElements(); buttons.hasMoreElements();) {
      // The cast holds because only JToggleButton and JRadioButton, a subclass, are added to the
      // groups. When several buttons share a text, the first one in group order is selected.
      JToggleButton tb = (JToggleButton) buttons.nextElement();
      if (tb.getText().equals(buttonText)) {
        tb.setSelected(true);
        return true;
      }
    }
    log.warn("unknown buttonText [" + buttonText + "]");
    return false;
  }
  
  public boolean setSelectedButton(String groupName, Button button) {
    ButtonGroup group = this.buttonGroups.get(groupName);
    if (group == null) {
      log.warn("unknown group [" + groupName + "]");
      return false;
    }
    // The button is selected as given; it is not checked for membership in the named group, which
    // only has to exist.
    if (button instanceof ToggleButton) {
      ((ToggleButton) button).setSelected(true);
      return true;
    }
    if(button instanceof RadioButton) {
    	((RadioButton) button).setSelected(true);
    	return true;
    }
    log.warn("unknown button " + button);
    return false;
  }

  /**
   * Ablage privater Daten die mit einem Control assoziiert werden.
   * 
   * @param name Keyword
   * @param data Arbitrary data
   * @deprecated Special feature
   */
  @Deprecated
  public void setInternalData(String name, Object data) {
    this.internalData.put(name, data);
  }
  
  /**
   * Fragt private Daten ab die mit einem Control assoziiert werden.
   * 
   * @param name Keyword
   * @return Arbitrary data
   * @deprecated Special feature
   */
  @Deprecated
  public Object getInternalData(String name) {
    return this.internalData.get(name);
  }
  
  /**
   * Fuegt eine ComboBox ein
   * @param x X
   * @param y Y
   * @param w W
   * @param values Werte zur Auswahl
   * @param editable
   * @return Gui Komponente
   */
  public ComboBox addComboBox(int x, int y, int w, String[] values, boolean editable) {
    JComboBox<String> combo = new JComboBox<String>(values);
    combo.setEditable(editable);
    insert(combo, x, y, w, 1);
    return new ComboBox(workspace, combo);
  }
  
  /**
   * Fuegt eine Ueberschrift ein
   * @param x X
   * @param y Y
   * @param w W
   * @param headerText Ueberschrift Text
   */
  public void addHeaderPanel(int x, int y, int w, String headerText) {
    HeaderPanel header = new HeaderPanel(headerText);
    insert(header, x, y, w, 1);
  }  

  /**
   * Faerbt den Hintergrund
   * @param r Rot
   * @param g Gruen
   * @param b Blau
   * @deprecated Special feature
   */
  @Deprecated
  public void setBackground(int r, int g, int b) {
    // The color is kept in normalBackground, and the panel is made opaque so that the background
    // is actually painted. Each value must lie in 0..255.
    normalBackground = new Color(r, g, b);
    this.setBackground(normalBackground);
    this.setOpaque(true);
  }

  /**
   * Setzt wie das Layout des Grids funktionieren soll
   * @param columns Angaben je Spalte, wie sie sich verhalten soll
   * @param rows Angaben je Reihe, wie sie sich verhalten soll
   */
  public void setGrowing(int[] columns, int[] rows) {
     // Column and row counts are stored at construction, so a rebuilt spec keeps the original grid
     // size.
     String colSpec = ScriptingHelper.getColSpec(this.colCnt, columns);
    String rowSpec = ScriptingHelper.getRowSpec(this.rowCnt, rows);
    // Replaces the layout; already added components keep their constraints.
    setLayout(colSpec, rowSpec);
  }
  
  /**
   * Fuegt einen ProgressBar ein
   * @param x X
   * @param y Y
   * @param w Breite
   * @return ProgressBar
   */
  public ProgressBar addProgressBar(int x, int y, int w) {
    JProgressBar progressBar = new JProgressBar();
    insert(progressBar, x, y, w, 1);
    return new ProgressBar(progressBar);
  }
  
  @Override
  public void setFont(Font font) {
    super.setFont(font);
    // also set font for components added to this panel
    Component[] children = getComponents();
    // Only direct children are updated; components nested inside scroll panes or sub-panels keep
    // their font.
    for(int i = 0; i < children.length; i++) {
      children[i].setFont(font);
    }
  }
}
