/*
 * Builds a font chooser dialog with these controls: a family list, a size list paired with a size
 * text field, bold and italic boxes, a row of color swatches with a custom color picker, and a
 * preview label. The dialog listens to all of them. Every change ends in updatePreview, which
 * recomputes the result family, size, font and color from the current controls and shows them in
 * the preview. setFont loads a starting font into the controls, and the getters return the values
 * last computed. The dialog hides when checkButton reports OK or ABORT.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Acts as its own listener for list selections, size-field edits, button actions and key events,
 * so every control funnels into the handlers below.
 */
public class FontDialog extends ELODialog
    implements ListSelectionListener, DocumentListener {

  private static final long serialVersionUID = 710735542686403746L;
  private static Log log = LogFactory.getLog(FontDialog.class);

  private final ResourceBundle fontResources = 
    ResourceBundle.getBundle("de.brivetor.client.translate.FontDialog");
  /**
   * updatePreview rewrites these result fields on every change, and the getters return them;
   * resultSize holds the size as entered, while resultFont carries the DPI-scaled size.
   */
  protected Font resultFont;
  protected String resultFamily;
  protected int resultSize;
  protected boolean isBold;
  protected boolean isItalic;
  protected Color resultColor;
  
  private JButton selectColorButton;
  private ColorButton customColorButton;

  protected String displayText = "AaBbCc123";
  protected RolloverList<String> fontFamilyList;
  protected JTextField fontSizeTextField;
  protected RolloverList<String> fontSizeList;
  private JCheckBox bold, italic;
  /**
   * Each entry must parse as an int, because setFont runs Integer.parseInt on every list element
   * when it looks for a matching size.
   */
  protected String[] fontSizes =
    { "6", "8", "10", "11", "12", "14", "16", "18", "20", "24", "30", "36", "40", "48", "60", "72" };
  protected static final String DEFAULT_SIZE = "24";
  protected static final String DEFAULT_FAMILY = "Arial";
  protected ButtonGroup colorButtons;
  private CellConstraints cc = new CellConstraints();
  protected JLabel previewArea;

  public FontDialog(Workspace workspace) {

    super(workspace, ELODialog.DialogSize.SMALL);
    setTitle(fontResources.getString("dialogTitle"));

    setScrollingPanel(createFontPanel());

  }
  
  @Override
  public String getHelpIDString() {
    return "FontDialog";
  }

  private JPanel createFontPanel() {
    log.debug("called");
    JPanel panel = new EloPanel(
        "5dlu, fill:60dlu:grow, 5dlu, fill:30dlu:grow, 5dlu, fill:30dlu:grow, 5dlu",
        "5dlu, pref, 2dlu, fill:pref, 2dlu, fill:40dlu:grow, 5dlu, fill:pref, 5dlu, pref, 2dlu, fill:40dlu:grow, 5dlu"
        );

    JLabel l = new JLabel(fontResources.getString("family"));
    l.addKeyListener(this);
    panel.add(l, cc.xy(2, 2));
    fontFamilyList = new RolloverList<String>();
    String[] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment()
      .getAvailableFontFamilyNames();
    fontFamilyList.setListData(fontList);
    // The selection is made before the listener is attached, so no preview update fires while
    // later controls are still null; if no installed family equals the default, nothing is
    // selected here.
    fontFamilyList.setSelectedValue(DEFAULT_FAMILY, true);
    fontFamilyList.addListSelectionListener(this);
    fontFamilyList.setCellRenderer(new StringCellRenderer());
    fontFamilyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fontFamilyList.addKeyListener(this);
    JScrollPane faceScroller = new JScrollPane(fontFamilyList);
    faceScroller.addKeyListener(this);
    panel.add(faceScroller, cc.xywh(2, 4, 1, 3));

    l = new JLabel(fontResources.getString("size"));
    l.addKeyListener(this);
    panel.add(l, cc.xy(4, 2));
    fontSizeTextField = new SelectedTextField();
    fontSizeTextField.getDocument().addDocumentListener(this);
    fontSizeTextField.addKeyListener(this);
    panel.add(fontSizeTextField, cc.xy(4, 4));
    fontSizeList = new RolloverList<String>();
    fontSizeList.setListData(fontSizes);
    // As with the family list, the listener is added afterwards, so this default selection is not
    // copied into the text field, which starts empty.
    fontSizeList.setSelectedValue(DEFAULT_SIZE, true);
    fontSizeList.addListSelectionListener(this);
    fontSizeList.setCellRenderer(new StringCellRenderer());
    fontSizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fontSizeList.addKeyListener(this);
    JScrollPane sizeScroller = new JScrollPane(fontSizeList);
    sizeScroller.addKeyListener(this);
    panel.add(sizeScroller, cc.xy(4, 6));

    l = new JLabel(fontResources.getString("style"));
    l.addKeyListener(this);
    panel.add(l, cc.xy(6, 2));
    JPanel stylePanel = new EloPanel("3dlu, fill:pref:grow, 3dlu",
        "3dlu, pref, 2dlu, pref, 3dlu:grow");
    stylePanel.addKeyListener(this);
    panel.add(stylePanel, cc.xywh(6, 4, 1, 3));
    bold = new JCheckBox("<html><b>" + fontResources.getString("bold")
                         + "</b></html>", false);
    bold.addActionListener(this);
    bold.addKeyListener(this);
    stylePanel.add(bold, cc.xy(2, 2));
    italic = new JCheckBox("<html><i>" + fontResources.getString("italic")
                           + "</i></html>", false);
    italic.addActionListener(this);
    italic.addKeyListener(this);
    stylePanel.add(italic, cc.xy(2, 4));

    panel.add(createColorPanel(), cc.xyw(2, 8, 5));

    l = new JLabel(fontResources.getString("preview"));
    l.addKeyListener(this);
    panel.add(l, cc.xyw(2, 10, 5));
    previewArea = new JLabel(displayText, JLabel.CENTER);
    // A fixed 200x50 size keeps the preview box from resizing when the font changes.
    previewArea.setSize(200, 50);
    previewArea.setMaximumSize(new Dimension(200, 50));
    previewArea.setPreferredSize(new Dimension(200, 50));
    previewArea.setOpaque(true);
    previewArea.addKeyListener(this);
    JScrollPane previewScroller = new JScrollPane(previewArea);
    previewScroller.addKeyListener(this);
    panel.add(previewScroller, cc.xyw(2, 12, 5));
    // This runs last because it reads the family list, size field, style boxes and preview label,
    // which must all exist by now; with the size field still empty, the first font has size 0.
    updatePreview();

    return panel;
  }

  private JPanel createColorPanel() {
    log.debug("called");
    JPanel colorPanel = new EloPanel(
        "pref, 8dlu, pref,pref,pref,pref,pref,pref,pref,pref,pref,pref, 8dlu, fill:pref:grow",
        "fill:pref");
    colorPanel.addKeyListener(this);

    // Every swatch joins this group, the custom one included, so selecting one deselects the
    // others and setFont can search them all.
    colorButtons = new ButtonGroup();

    JLabel l = new JLabel(fontResources.getString("color"));
    l.addKeyListener(this);
    colorPanel.add(l, cc.xy(1, 1));
    // Layout columns 3 to 12 hold the ten swatches and column 14 holds the chooser button.
    ColorButton cb = new ColorButton(Color.BLACK, this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(3, 1));
    cb = new ColorButton(new Color(0, 0, 140), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(4, 1));
    cb = new ColorButton(new Color(0, 0, 240), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(5, 1));

    cb = new ColorButton(new Color(140, 0, 0), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(6, 1));
    cb = new ColorButton(new Color(240, 0, 0), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(7, 1));

    cb = new ColorButton(new Color(0, 128, 0), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(8, 1));
    cb = new ColorButton(new Color(0, 220, 0), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(9, 1));

    cb = new ColorButton(new Color(153, 0, 153), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(10, 1));
    cb = new ColorButton(new Color(230, 0, 230), this, colorButtons);
    cb.addKeyListener(this);
    colorPanel.add(cb, cc.xy(11, 1));

    // The custom swatch starts dark gray. The chooser recolors it, and so does setFont when the
    // requested color matches no swatch.
    customColorButton = new ColorButton(Color.DARK_GRAY, this, colorButtons);
    customColorButton.addKeyListener(this);
    colorPanel.add(customColorButton, cc.xy(12, 1));

    selectColorButton = new JButton(fontResources.getString("customColorDialog"));
    selectColorButton.addActionListener(this);
    selectColorButton.addKeyListener(this);
    colorPanel.add(selectColorButton, cc.xy(14, 1));

    return colorPanel;
  }

  /**
   * Recomputes every result field from the controls and applies the font and color to the preview;
   * every listener path ends here. Size text is parsed leniently: "-12" becomes 12, "1500" is
   * capped to 1000, and "abc" or an empty field leaves 0 after the exception is logged.
   */
  private void updatePreview() {
    log.debug("called");
    resultFamily = fontFamilyList.getSelectedValue();
    resultSize = 0;
    try {
      resultSize = Integer.parseInt(fontSizeTextField.getText());
      if (resultSize < 0) {
        resultSize = -resultSize;
      }
      if (resultSize > 1000) {
        resultSize = 1000;
      }
    } catch (NumberFormatException ex) {
      log.debug(ex);
    }
    // The style bits are OR-ed: bold alone gives Font.BOLD, both give Font.BOLD | Font.ITALIC, and
    // neither leaves 0, which is Font.PLAIN.
    int attrs = 0;
    if (bold.isSelected()) {
      attrs = Font.BOLD;
    }
    if (italic.isSelected()) {
      attrs = attrs | Font.ITALIC;
    }
    // Only the font handed to the preview is DPI-scaled; resultSize keeps the unscaled value that
    // getFontSize returns.
    resultFont = new Font(resultFamily, attrs, ELODPIScaler.getScaled(resultSize));
    previewArea.setFont(resultFont);
    previewArea.setForeground(resultColor);
  } //updatePreview

  /**
   * This sets only the preview's background; it is not part of any result.
   */
  public void setPreviewBackground(Color bgcolor) {
    previewArea.setBackground(bgcolor);
    log.debug(bgcolor);
  }

  /**
   * Loads a font into the controls. A control change may fire its listener and run updatePreview
   * early, so the explicit call at the end recomputes the results once all controls hold the new
   * values.
   */
  public void setFont(String family, int size, boolean _bold, boolean _italic, Color color) {
    
    log.debug("called");
    fontFamilyList.setSelectedValue(family, true);

    // Clearing first leaves the list unselected when the size is not one of its entries; for
    // example, 13 matches nothing, so only the text field shows it.
    fontSizeList.clearSelection();
    int valueCnt = fontSizeList.getModel().getSize();
    for (int i = 0; i < valueCnt; i++) {
      Object ob = fontSizeList.getModel().getElementAt(i);
      log.debug(i + " : ob=[" + ob + "] size=" + size);
      int value = Integer.parseInt((String) ob);
      if (value == size) {
        // Selecting an entry fires valueChanged, which copies it into the text field; the setText
        // below then writes the same value.
        fontSizeList.getSelectionModel().setSelectionInterval(i, i);
        Rectangle rect = fontSizeList.getCellBounds(i, i);
        fontSizeList.scrollRectToVisible(rect);
        break;
      }
    }
    fontSizeTextField.setText(Integer.toString(size));

    bold.setSelected(_bold);
    italic.setSelected(_italic);

    resultColor = color;
    // Swatches are compared with Color.equals, so the RGB and alpha values must match exactly. The
    // first equal swatch is selected; if none matches, the custom swatch takes the color.
    Enumeration<AbstractButton> buttons = colorButtons.getElements();
    boolean colorFound = false;
    while (buttons.hasMoreElements()) {
      ColorButton cb = (ColorButton) buttons.nextElement();
      if (cb.getColor().equals(color)) {
        cb.setSelected(true);
        colorFound = true;
        break;
      }
    }
    if (!colorFound) {
      customColorButton.setColor(color);
      customColorButton.setSelected(true);
    }

    updatePreview();
  }

  public String getFontFamily() {
    return resultFamily;
  }
  
  public int getFontSize() {
    return resultSize;
  }
  
  /**
   * Reads the check box directly rather than a stored field, so the value is current even before
   * the next preview update.
   */
  public boolean isBold() {
    return bold.isSelected();
  }
  
  public boolean isItalic() {
    return italic.isSelected();
  }
  
  public Font getSelectedFont() {
    return resultFont;
  }
  
  public Color getColor() {
    return resultColor;
  }
  
  // -------------------------------------------------------------------------
  // ListSelectionListener

  public void valueChanged(ListSelectionEvent e) {
    log.debug("called");
    // A size pick is copied into the text field. That edit fires the document listener, so
    // updatePreview runs there as well as on the next line.
    if (e.getSource() == fontSizeList) {
      fontSizeTextField.setText(fontSizeList.getSelectedValue());
    }
    updatePreview();
  }

  // -------------------------------------------------------------------------
  // ActionListener

  public void actionPerformed(ActionEvent actionEvent) {
    
    log.debug("called");

    final Object source = actionEvent.getSource();

    // Sources are checked in this order: chooser button, style boxes, then any swatch. Every other
    // source, such as the dialog's own buttons, goes to the superclass.
    if (source == selectColorButton) {
      Color newColor = JColorChooser.showDialog(this,
          fontResources.getString("customColorDialogTitle"), customColorButton.getColor());
      // A null result means the chooser was cancelled, so the color and the selection stay
      // unchanged.
      if (newColor != null) {
        customColorButton.setColor(newColor);
        customColorButton.setSelected(true);
        resultColor = newColor;
        updatePreview();
      }
    } else if (source == bold || source == italic) {
      updatePreview();
    } else if (source instanceof ColorButton) {
      // The custom swatch is a ColorButton too, so clicking it reuses whatever color it was last
      // given.
      resultColor = ((ColorButton) source).getColor();
      updatePreview();
    } else {
      super.actionPerformed(actionEvent);
      // Only the ABORT and OK results of checkButton hide the dialog; any other result leaves it
      // open.
      switch (checkButton(actionEvent.getSource())) {
      case ABORT:
      case OK:
        setVisible(false);
        break;
      }
    }
  } //actionPerformed

  // -------------------------------------------------------------------------
  // innere Klassen

  public static class ColorButton extends JToggleButton {
    /**
     * A toggle button whose icon is a filled square of its color. The constructor adds it to the
     * given group and listener, so that listener sees every swatch click.
     */
    private static final long serialVersionUID = 2647666639403141802L;
    private Color color;
    /**
     * The icon's edge length in pixels, DPI-scaled from 20 unless the four-argument constructor
     * overrides it.
     */
    private int size = ELODPIScaler.getScaled(20);

    public ColorButton(Color color, ActionListener listener, ButtonGroup group) {
      setColor(color);
      int width = ELODPIScaler.getScaled(5);
      setBorder(new EmptyBorder(width, width, width, width));
      group.add(this);
      addActionListener(listener);
    }

    public ColorButton(Color color, ActionListener listener, ButtonGroup group, int size) {
      this(color, listener, group);
      // The delegated constructor has already drawn the icon at the default size, so this size
      // takes effect from the next setColor call on.
      this.size = size;
    }

    /**
     * Redraws the icon on each call. For a 20-pixel icon, fillRect paints a 19x19 area and
     * drawRect adds a 20x20 outline in the darker shade.
     */
    public void setColor(Color color) {
      log.debug("called");
      this.color = color;
      BufferedImage colorImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = (Graphics2D) colorImage.getGraphics();
      g2.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

      g2.setColor(color);
      g2.fillRect(0, 0, size - 1, size - 1);
      g2.setColor(color.darker());
      g2.drawRect(0, 0, size - 1, size - 1);

      ImageIcon icon = new ImageIcon(colorImage);
      setIcon(icon);
    }

    public Color getColor() {
      return color;
    }

  } // class ColorButton

  // ---------------------------------------------------------------------------

  // I want to use a label to display the text but I want to be able to store it
  // in a list, as a String object.
  private static class StringCellRenderer extends LabelCellRenderer<String> {
    private static final long serialVersionUID = -5624764947696444787L;

    public Component getListCellRendererComponent(
        JList<? extends String> list, 
        String value,
        int index, 
        boolean isSelected, 
        boolean cellHasFocus) {
      
      // Sets the cell text first, then lets the superclass configure the rest of the cell.
      setText(value);
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  }

  // -------------------------------------------------------------------------
  // DocumentListener

  public void changedUpdate(DocumentEvent e) {
    // Any edit of the size field reruns the preview, including in-between states such as an empty
    // field while retyping, which yields size 0.
    log.debug("called");
    updatePreview();
  }

  public void insertUpdate(DocumentEvent e) {
    log.debug("called");
    updatePreview();

  }

  public void removeUpdate(DocumentEvent e) {
    log.debug("called");
    updatePreview();
  }

} //class FontDialog
