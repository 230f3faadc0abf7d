/*
 * Shows the "did you know" page: a back button, a title, a description and a clickable list of
 * hints taken from the workspace glass pane's hint manager. Clicking a list entry asks the hint
 * manager to show the selected hint, and the back button asks the main navigation panel to toggle
 * the page. Each list row shows the hint title, plus an icon when the hint has already been seen.
 */
package de.brivetor.client.maindialog.didYouKnow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.MainNavigationPanel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DidYouKnowPanel extends EloPanel {

  private static final long serialVersionUID = -9012848809986800513L;
  private static final Log log = LogFactory.getLog(DidYouKnowPanel.class);
  private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

  private Workspace workspace;
  private MainNavigationPanel mainNavigationPanel;
  private JList<Hint> hintList;

  public DidYouKnowPanel(final Workspace workspace, MainNavigationPanel mainNavigationPanel) {
    // Column 2 holds the back button and column 4 the content; extra width goes 0.6 to column 4
    // and 0.4 to the right margin. Rows 2, 4 and 6 hold the title, the description and the list,
    // which takes the spare height.
    super("10dlu, pref, 5dlu, fill:130dlu:grow(0.6), 20dlu:grow(0.4)",
          "20dlu, pref, 15dlu, pref, 8dlu, fill:pref:grow, 20dlu");

    this.workspace = workspace;
    this.mainNavigationPanel = mainNavigationPanel;

    CellConstraints cc = new CellConstraints();

    add(createCloseButton(), cc.xy(2, 2));
    JLabel title = new JLabel(mainMenuText.getString("HintDidYouKnow"));
    title.setFont(EloFonts.BIG_BOLD);
    add(title, cc.xy(4, 2));
    // Wrapping the text in html lets the label break a long description over several lines.
    add(new JLabel("<html>"+mainMenuText.getString("HintDescription")+"</html>"), cc.xy(4, 4));

    AbstractListListModel<Hint> model = new AbstractListListModel<Hint>();
    // The hint data is handed to the model once, at construction.
    model.setData(workspace.getWorkspaceGlassPane().getHintManager().getHints());

    hintList = new RolloverList<Hint>(model);
    hintList.setCellRenderer(new HintListCellRenderer());
    hintList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Any click, not only a double click, shows the currently selected hint.
    hintList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        workspace.getWorkspaceGlassPane().getHintManager().showHint(DidYouKnowPanel.this.hintList.getSelectedValue(), false);
      }
    });

    JScrollPane scroller = new JScrollPane(hintList);
    add(scroller, cc.xy(4, 6));
  }

  private JButton createCloseButton() {
    // The icon variant follows the current dark or light mode.
    ImageIcon icon = ImageCache.getImageIcon("arrowBack", ELOColors.mode.isDark());
    JButton closeButton = new JButton(icon);
    closeButton.setBorderPainted(false);
    closeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        mainNavigationPanel.toggleDidYouKnow();
      }
    });
    return closeButton;
  }

  /**
   * Declared as an inner class so it can reach the panel's workspace for its icon factory.
   */
  class HintListCellRenderer extends RolloverListCellRenderer<Hint> {
    private static final long serialVersionUID = -3490774297058621245L;
    JLabel name = new JLabel();
    JLabel seenLabel = new JLabel();
    private ELOImageIcon seenIcon;
    private ELOImageIcon seenIconInverted;

    public HintListCellRenderer() {
      super("5dlu, left:default:grow, 3dlu, default, 5dlu", "3dlu, default:grow, 3dlu");
      CellConstraints cc = new CellConstraints();
      add(name, cc.xy(2, 2));
      add(seenLabel, cc.xy(4, 2));

      // Two copies of the same icon with opposite inversion: seenIcon is inverted in dark mode and
      // seenIconInverted in light mode, so the icon contrasts with both normal and highlighted
      // rows.
      IconFactory iconFactory = new IconFactory(workspace);
      seenIcon = new ELOImageIcon(iconFactory, "iconAlreadySeen", 12);
      seenIcon.setInverted(ELOColors.mode.isDark());
      seenIconInverted = new ELOImageIcon(iconFactory, "iconAlreadySeen", 12);
      seenIconInverted.setInverted(!ELOColors.mode.isDark());
    }

    @Override
    protected Color setData(JList<? extends Hint> list, Hint value, int index,
        boolean isSelected, boolean cellHasFocus) {
      // A null value also fails this test and is rendered as "unknown".
      if (!(value instanceof Hint)) {
        log.error("cannot render the object: unsupported class: " + value);
        name.setText("unknown");
        return ELOColors.label;
      }
      Hint hint = value;

      name.setText(hint.getTitle());

      // The label is hidden for unseen hints, so its icon only matters for seen ones.
      seenLabel.setVisible(hint.isSeen());

      // The opposite-inverted icon is used only when the row is both selected and focused.
      if (isSelected && cellHasFocus)
        seenLabel.setIcon(seenIconInverted);
      else
        seenLabel.setIcon(seenIcon);

      // The foreground is always the label color, whatever the selection state.
      Color foreground = ELOColors.label;
      return foreground;
    }
  }
}
