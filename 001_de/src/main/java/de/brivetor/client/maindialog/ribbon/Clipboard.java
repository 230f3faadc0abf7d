/*
 * Builds and runs one ribbon tab group for a two-step transfer task: a source (selected archive
 * entries or an intray file) is shown beside a target entry, and an execute button runs the
 * operation. The constructor builds the tab once through createTaskClipboard, choosing the band,
 * buttons and labels by ClipboardType. Callers must supply sourceIds or intrayData before
 * setVisible(true), which fills the source field from them. setTargetId then checks the picked
 * target and enables the execute buttons, while resetTargetId and hiding disable them again. The
 * fields targetId, intrayData and sourceIds carry state between these calls and the button
 * listeners.
 */
package de.brivetor.client.maindialog.ribbon;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctAppendDocument;
import de.brivetor.client.function.FctAppendNewVersion;
import de.brivetor.client.function.basic.SelectionHelper;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.AppendDocumentHelper;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.TabGroup;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * clipboard tab in the workspace ribbon
 *
 */
public class Clipboard {
  private static final Log log = LogFactory.getLog(Clipboard.class);
  private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  /**
   * Chosen once per instance; it decides the band title, icon and buttons, the target label and
   * key tip, and how setTargetId accepts a target.
   */
  public enum ClipboardType {
    COPY_PASTE,
    MOVE,
    REFERENCE,
    APPEND_PAGES,
    APPEND_DOCVERSION
  }

  private Workspace workspace;
  private WorkspaceRibbon ribbon;
  private ClipboardType type;
  private JLabel sourceLabel;
  private JLabel targetLabel;
  private ArchiveEntryField sourceIdField;
  private ArchiveEntryField targetIdField;

  private TabGroup taskGroup;
  /**
   * Mirrors the last setVisible call that ran to its end and is returned by isVisible; the early
   * return for a missing execute button leaves it unchanged.
   */
  private boolean visibleState;
  /**
   * Last target passed to setTargetId; for move and reference it is stored even when the target is
   * refused and the buttons stay disabled.
   */
  private int targetId;

  /**
   * Empty when the ribbon or factory returned null for the button; hasExecuteButton relies on this
   * to refuse showing the group.
   */
  private Optional<AbstractButton> executeButton = Optional.empty();
  /**
   * Filled only for APPEND_PAGES, where the two buttons append at the start and at the end of the
   * target.
   */
  private Optional<AbstractButton> secondExecuteButton = Optional.empty();

  /**
   * May be a fixed-size list when set from an array, so addSourceId works only after the List
   * setter or clearSourceIds.
   */
  private List<SelectedId> sourceIds;

  private IntrayData intrayData;

  /**
   * Set when showing had to expand a minimized ribbon, so hiding can minimize it again and leave
   * the ribbon as the user had it.
   */
  private boolean wasRibbonMinimized = false;

  private RibbonButton cancelButton;

  /**
   * The fields are assigned before createTaskClipboard runs because the tab construction reads
   * type, ribbon and workspace.
   */
  public Clipboard(Workspace workspace, WorkspaceRibbon ribbon, ClipboardType type) {
    this.workspace = workspace;
    this.ribbon = ribbon;
    this.type = type;

    sourceIds = new ArrayList<>();

    // create the group defining this task
    taskGroup = new TabGroup(ribbon.getRibbon());
    taskGroup.setName(getTaskIDName("Clipboard"));
    RibbonTab tab = createTaskClipboard();

    tab.setGroup(taskGroup);
  }

  /**
   * Builds a tab with two bands: the main band holds the source/target panel plus the execute
   * button or buttons, and the second band holds the cancel button. Each Optional button is added
   * only if present.
   */
  private RibbonTab createTaskClipboard() {
    log.debug("called");
    ActionListener listener = null;
    RibbonFactory factory = this.ribbon.getFactory();
    // Set on the shared factory before any button below is created through it.
    factory.setPositionState(RibbonConstants.RibbonTab.COPYPASTE, RibbonConstants.RibbonGroup.COPYPASTE);

    // create the RibbonBand that contains {source} - {target} - {execute}
    String taskTitle;
    RibbonBand band_main, band_second;
    switch (type) {
      case COPY_PASTE:
        taskTitle = ribbonText.getString("CopyPaste");
        band_main = new RibbonBand(taskTitle, factory.createIcon(38));
        this.executeButton = Optional.ofNullable(ribbon.createButton(39, "V"));
        break;
      case MOVE:
        taskTitle = ribbonText.getString("Move");
        band_main = new RibbonBand(taskTitle, factory.createIcon(69));
        this.executeButton = Optional.ofNullable(ribbon.createButton(178, "M"));
        break;
      case REFERENCE:
        taskTitle = ribbonText.getString("Reference");
        band_main = new RibbonBand(taskTitle, factory.createIcon(70));
        this.executeButton = Optional.ofNullable(ribbon.createButton(179, "R"));
        break;
      case APPEND_PAGES:
        taskTitle = ribbonText.getString("AppendPages");
        band_main = new RibbonBand(taskTitle, factory.createIcon(71));
        // The first button passes true and the second false to AppendDocumentHelper.getTargetFile,
        // so one appends at the start and the other at the end, matching their texts and tooltips.
        listener = createAppendPagesActionListener(true);
        this.executeButton = Optional.ofNullable(factory.createButton(71, listener, false));
        this.executeButton.ifPresent(executeButton -> {
          ((ActionComponent) executeButton).setActionKeyTip("AP");

          executeButton.setText(commonText.getString("AppendPagesStartShort"));

          String tooltipTitle = fctText.getString("AppendDocument");
          String tooltipDescr = commonText.getString("AppendPagesStartTooltip");
          String richTooltip = TooltipFactory.createTooltip(tooltipTitle, tooltipDescr);
          executeButton.setToolTipText(richTooltip);

          executeButton.setIcon(factory.createIcon("AppendPagesStart"));
          executeButton.setDisabledIcon(factory.createDisabledIcon("AppendPagesStart"));
        });
        listener = createAppendPagesActionListener(false);
        // create the second execute button
        this.secondExecuteButton = Optional.ofNullable(factory.createButton(71, listener, false));
        this.secondExecuteButton.ifPresent(secondExecuteButton -> {
          ((ActionComponent) secondExecuteButton).setActionKeyTip("AH");

          secondExecuteButton.setText(commonText.getString("AppendPagesEndShort"));

          String tooltipTitle = fctText.getString("AppendDocument");
          String tooltipDescr = commonText.getString("AppendPagesEndTooltip");
          String richTooltip = TooltipFactory.createTooltip(tooltipTitle, tooltipDescr);
          secondExecuteButton.setToolTipText(richTooltip);

          secondExecuteButton.setIcon(factory.createIcon("AppendPagesEnd"));
          secondExecuteButton.setDisabledIcon(factory.createDisabledIcon("AppendPagesEnd"));
        });
        break;
      case APPEND_DOCVERSION:
        taskTitle = ribbonText.getString("AppendVersion");
        band_main = new RibbonBand(taskTitle, factory.createIcon(154));
        listener = createAppendVersionActionListener();
        this.executeButton = Optional.ofNullable(factory.createButton(154, listener, false));
        this.executeButton.ifPresent(executeButton -> {
          ((ActionComponent) executeButton).setActionKeyTip("AV");
          String tooltipTitle = fctText.getString("AppendNewVersion");
          String tooltipDescr = commonText.getString("AppendNewVersionTooltip");
          String richTooltip = TooltipFactory.createTooltip(tooltipTitle, tooltipDescr);
          executeButton.setToolTipText(richTooltip);
        });
        break;
      default:
        // never happens
        band_main = null;
        taskTitle = "";
    }

    // Eleven columns alternate 5dlu gaps with content, so source label, source field, arrow,
    // target label and target field sit in columns 2, 4, 6, 8 and 10; row 2 is the only content
    // row.
    EloPanel p = new EloPanel(
            "5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu , pref, 5dlu, pref, 5dlu",
            "0dlu, pref, 0dlu");
    CellConstraints cc = new CellConstraints();
    sourceIdField = new ArchiveEntryField(workspace);

    sourceLabel = new JLabel(ribbonText.getString("Original"));
    p.add(sourceLabel, cc.xy(2, 2));
    p.add(sourceIdField, cc.xy(4, 2));
    IconFactory icons = new IconFactory(workspace);
    icons.setIconPrefix("");
    ELOImageIcon icon;
    // The arrow points from source to target, so it is mirrored for right-to-left layouts.
    if (LayoutUtils.isLeft2Right()) {
      icon = new ELOImageIcon(icons, "arrow-right", -1);
    } else {
      icon = new ELOImageIcon(icons, "arrow-left", -1);
    }
    p.add(new JLabel(icon), cc.xy(6, 2));
    targetIdField = new ArchiveEntryField(workspace);
    // Must run after targetIdField exists; at construction intrayData is still null, so the field
    // gets the generic target message and the buttons start disabled.
    resetTargetId();

    targetLabel = new JLabel();
    // Append tasks target a document, while copy, move and reference target a folder.
    if (type != ClipboardType.APPEND_PAGES && type != ClipboardType.APPEND_DOCVERSION) {
      targetLabel.setText(ribbonText.getString("TargetFolder"));
    } else {
      targetLabel.setText(ribbonText.getString("TargetDocument"));
    }
    p.add(targetLabel, cc.xy(8, 2));
    p.add(targetIdField, cc.xy(10, 2));
    // Wraps the Swing panel so the band can hold it like a ribbon action component.
    RibbonSwingWrapper<EloPanel> panel = new RibbonSwingWrapper<EloPanel>(p) {

      private static final long serialVersionUID = -1262756521329264053L;

      @Override
      public ActionComponent copy() {
        return null;
      }

      @Override
      public void addLastUsedListener(Runnable updateLastUsed) {
      }
    };
    p.setBorder(null);
    p.setOpaque(false);

    panel.setFixed(true);
    band_main.addActionComponent(panel);
    this.executeButton.ifPresent(executeButton -> {
      ((ActionComponent) executeButton).setFixed(true);
      band_main.addActionComponent((Component & ActionComponent) executeButton);
    });

    this.secondExecuteButton.ifPresent(secondExecuteButton -> {
      ((ActionComponent) secondExecuteButton).setFixed(true);
      band_main.addActionComponent((Component & ActionComponent) secondExecuteButton);
    });

    // create the band that contains the cancel button
    band_second = new RibbonBand(ribbonText.getString("Cancel"), factory.createIcon("Close"));
    // create cancel button
    this.cancelButton = new RibbonButton(ribbonText.getString("Cancel"));
    cancelButton.setFixed(true);
    cancelButton.setIcon(factory.createIcon("Close"));
    cancelButton.setActionKeyTip("X");
    // Hiding already resets the target; afterwards the workspace recomputes enabled functions, and
    // the append tasks return to the intray view because their source came from there. A failure
    // to switch views is only logged.
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setVisible(false);

        // reset target id
        resetTargetId();
        workspace.updateEnabledFunctions();

        // in case of appending pages / new versions: display the intray window
        if (type == ClipboardType.APPEND_PAGES || type == ClipboardType.APPEND_DOCVERSION) {
          try {
            NavigationView intrayView = workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
            workspace.getNavigationBar().switchToNavigationView(intrayView, false);
          } catch (Exception exc) {
            log.warn("Could not get the intray view: ", exc);
          }
        }
      }
    });
    band_second.addActionComponent(cancelButton);

    RibbonTab task = new RibbonTab(taskTitle, "clipboard",
            Arrays.asList(band_main, band_second));

    // set the key tips for all cases
    switch (type) {
      case COPY_PASTE:
        task.setKeyTip("K");
        break;
      case MOVE:
        task.setKeyTip("M");
        break;
      case REFERENCE:
        task.setKeyTip("R");
        break;
      case APPEND_PAGES:
        task.setKeyTip("AP");
        break;
      case APPEND_DOCVERSION:
        task.setKeyTip("AV");
        break;
      default:
        // never happens
    }

    return task;
  }

  /**
   * intrayData and targetId are read when the button is clicked, not when the listener is made, so
   * they reflect the latest setIntrayData and setTargetId. The TIFF check on the intray file
   * selects the TIFF path of getTargetFile. Any exception is logged and the clipboard stays
   * visible.
   */
  private ActionListener createAppendPagesActionListener(boolean appendPagesStart) {
    log.debug("appendPagesStart=" + appendPagesStart);
    return new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          FctAppendDocument fctAppendDoc = (FctAppendDocument) workspace.getFunctionManager().getFunction(71);
          boolean appendTiff = TiffHelper.isTiff(intrayData.getFile());
          TargetSelection targetSelection = AppendDocumentHelper.getTargetFile(workspace, targetId, appendTiff, appendPagesStart);
          fctAppendDoc.appendDocumentPages(intrayData.getFile(), targetSelection);

          setVisible(false);
        } catch (Exception exc) {
          log.warn("Exception while appending the document pages: ", exc);
        }
      }
    };
  }

  /**
   * A target without edit info throws out of the listener. A canceled decryption ends the action
   * with nothing appended. Any other failure to fetch the file leaves targetFile null, and the new
   * version is still appended.
   */
  private ActionListener createAppendVersionActionListener() {
    log.debug("called");
    return new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        FctAppendNewVersion fctAppendVersion = (FctAppendNewVersion) workspace.getFunctionManager().getFunction(154);
        // get the edit info of the target
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
        if (editInfo == null) {
          throw new RuntimeException("Could not find the object with object id " + targetId);
        }

        File targetFile = null;
        // try to get the target file
        try {
          targetFile = SordUtil.getDocumentFile(workspace, targetId, null);
        } catch (DecryptCanceledException exc) {
          // user canceled decryption, abort
          log.info(exc);
          return;
        } catch (Exception ex) {
          log.warn("Could not get the document file: ", ex);
        }

        fctAppendVersion.executeAppendNewVersion(targetId, intrayData, editInfo.getSord(), targetFile);

        // hide the clipboard
        setVisible(false);

        // reset target id
        resetTargetId();
      }
    };
  }

  /**
   * Only the UI is reset: the target field shows an instruction, its border is redrawn and both
   * execute buttons are disabled; the targetId field keeps its value. With APPEND_PAGES and a TIFF
   * intray file the TIFF message is shown, and with any other intray file the PDF message.
   */
  public void resetTargetId() {
    log.debug("called");
    this.targetIdField.setIcon(null);
    if (type == ClipboardType.APPEND_PAGES && intrayData != null) {
      if (FileUtil.isTiffFile(intrayData.getFile())) {
        this.targetIdField.setInfoMessage(ribbonText.getString("SelectTargetDocumentTiff"));
      } else {
        this.targetIdField.setInfoMessage(ribbonText.getString("SelectTargetDocumentPdf"));
      }
    } else if (type == ClipboardType.APPEND_DOCVERSION && intrayData != null) {
      this.targetIdField.setInfoMessage(ribbonText.getString("SelectTargetDocument"));
    } else {
      this.targetIdField.setInfoMessage(ribbonText.getString("SelectTargetMessage"));
    }
    this.targetIdField.setBorder(new LineBorder(ELOColors.ARCHIVE_COLOR, 1));
    this.targetIdField.repaint();

    this.executeButton.ifPresent(b -> b.setEnabled(false));
    this.secondExecuteButton.ifPresent(b -> b.setEnabled(false));
  }

  public TabGroup getTaskGroup() {
    return this.taskGroup;
  }

  /**
   * Showing fills the source field and may expand the ribbon, while hiding resets the target and
   * restores the minimized state. Both paths end by disabling the execute buttons, so a target
   * must be picked again after every show.
   */
  public void setVisible(boolean visible) {
    log.debug("visible=" + visible);

    // Without any execute button the group is never shown; the user gets a warning instead.
    if (visible && !hasExecuteButton()) {
      MessageDialog.showWarning(workspace, "FctDeactivatedTitle", "FctDeactivatedText");
      resetTargetId();
      return;
    }

    getTaskGroup().setVisible(visible);
    if (visible) {
      // Tells the ribbon manager which clipboard task is active before the source is read.
      ribbon.getManager().setActiveClipboardType(type);

      if (ribbon.getRibbon().isMinimized()) {
        this.wasRibbonMinimized = true;
        ribbon.getRibbon().setMinimized(false);
      }

      // initialize the source field
      int selId = -1;
      String elemName = null;

      // For archive tasks the first entry names the source, so sourceIds must hold at least one
      // entry; append tasks take their name from the intray file.
      if (type != ClipboardType.APPEND_PAGES && type != ClipboardType.APPEND_DOCVERSION) {
        selId = sourceIds.get(0).getId();

        // try to get the name of the selected archive element
        elemName = getName(selId);
      } else {
        elemName = intrayData.getFileName();
      }

      // The tab group is already visible at this point, so it is hidden again on this path.
      if (elemName == null) {
        // stop execution
        log.info("Could not read the selected archive element, execution will be aborted");
        // Calls itself with false, so the group is hidden again, the target reset and the ribbon
        // state restored.
        setVisible(false);
        return;
      }

      // set the source field
      if ((type != ClipboardType.APPEND_PAGES) && (type != ClipboardType.APPEND_DOCVERSION)) {
        // One entry sets a single id; two or more fill an array with each entry's id and set them
        // all, e.g. entries 5 and 9 become [5, 9].
        if (sourceIds.size() == 1) {
          // if exactly one object is selected, set it as source
          sourceIdField.setObjId(selId);
        } else {
          // if more than one object is selected, set them as source
          int[] selIds = new int[sourceIds.size()];
          for (int i = 0; i < sourceIds.size(); i++) {
            selIds[i] = sourceIds.get(i).getId();
            sourceIdField.setObjIds(selIds);
          }
        }
      } else {
        sourceIdField.setIntrayData(intrayData);
      }
      sourceIdField.resetCaretPosition();

      // A move of only references is relabeled as a reference move; otherwise the default move
      // texts are restored, since the same button is reused across selections.
      if (visible && (type == ClipboardType.MOVE) && executeButton.isPresent()) {
        if (SelectionHelper.containsOnlyReferences(workspace, sourceIds)) {
          // set text for source
          sourceLabel.setText(ribbonText.getString("ReferenceSource"));
          // set text for execute button
          String tooltipTitle = fctText.getString("MoveReference");
          executeButton.get().setText(tooltipTitle);
          // set tooltip
          String tooltipDescr = fctText.getString("MoveReference_Tooltip");
          String richTooltip = TooltipFactory.createTooltip(tooltipTitle, tooltipDescr);
          executeButton.get().setToolTipText(richTooltip);
        } else {// set text for source
          sourceLabel.setText(ribbonText.getString("Original"));
          // set texts for execute button
          executeButton.get().setText(fctText.getString("ExecuteMove"));
          executeButton.get().setToolTipText(ribbon.getFactory().createTooltip(178));
        }
      }
    } else {
      // reset target id
      resetTargetId();

      if (wasRibbonMinimized) {
        this.wasRibbonMinimized = false;
        ribbon.getRibbon().setMinimized(true);
      }
    }

    visibleState = visible;
    executeButton.ifPresent(b -> b.setEnabled(false));
    secondExecuteButton.ifPresent(b -> b.setEnabled(false));
    // Cancel is usable only while the group is shown.
    cancelButton.setEnabled(visible);
  }

  public boolean isVisible() {
    return visibleState;
  }

  /**
   * Arrays.asList gives a fixed-size list backed by the array, so addSourceId fails on it.
   */
  public void setSourceIds(SelectedId[] ids) {
    log.debug("called");
    this.sourceIds = Arrays.asList(ids);
  }

  public void setSourceIds(List<SelectedId> ids) {
    log.debug("called");
    this.sourceIds = ids;
  }

  public List<SelectedId> getSourceIds() {
    return this.sourceIds;
  }

  public int getTargetId() {
    return this.targetId;
  }

  public void addSourceId(SelectedId sourceId) {
    this.sourceIds.add(sourceId);
  }

  public void setIntrayData(IntrayData intrayData) {
    log.debug("caled");
    this.intrayData = intrayData;
  }

  /**
   * Requires setIntrayData to have been called with non-null data.
   */
  public File getIntrayFile() {
    return intrayData.getFile();
  }

  /**
   * APPEND_PAGES accepts a target only if both files are TIFF or both are PDF; a mixed pair or a
   * failure to fetch the file resets the target. APPEND_DOCVERSION accepts any target. Move and
   * reference refuse the first source itself or its parent, e.g. moving entry 12 from folder 3
   * into 3. Copy-paste accepts any target.
   */
  public void setTargetId(int targetId) {
    log.debug("targetId=" + targetId);
    if (type == ClipboardType.APPEND_PAGES) {
      try {
        File intrayFile = intrayData.getFile();
        File targetFile = SordUtil.getDocumentFile(workspace, targetId, null);
        boolean tiffFilesSelected = TiffHelper.isTiff(intrayFile) && TiffHelper.isTiff(targetFile);
        if (tiffFilesSelected) {
          enableButtonsToAppendPages(targetId);
          return;
        }
        boolean pdfFilesSelected = FileUtil.isPdfFile(intrayFile) && FileUtil.isPdfFile(targetFile);
        if (pdfFilesSelected) {
          enableButtonsToAppendPages(targetId);
          return;
        }
      } catch (Exception exc) {
        log.info("Exeption while getting the document file: " + exc);
      }
      resetTargetId();
    } else if (type == ClipboardType.APPEND_DOCVERSION) {
      enableAppendVersionButton(targetId);
    } else if (type != ClipboardType.COPY_PASTE && (targetId == sourceIds.get(0).getParentId() || targetId == sourceIds.get(0).getId())) {
      // abort
      resetTargetId();
      this.targetId = targetId;
    } else {
      this.targetIdField.setObjId(targetId);
      this.targetIdField.resetCaretPosition();
      this.targetIdField.setForeground(ELOColors.label);
      // enable buttons
      this.executeButton.ifPresent(executeButton -> executeButton.setEnabled(true));
      this.targetId = targetId;
    }
  }

  /**
   * Shows the accepted target and enables both append buttons.
   */
  private void enableButtonsToAppendPages(int newTargetId) {
    log.debug("newTargetId=" + newTargetId);
    this.targetIdField.setObjId(newTargetId);
    this.targetIdField.resetCaretPosition();
    this.targetIdField.setForeground(ELOColors.label);

    // enable buttons
    this.executeButton.ifPresent(executeButton -> executeButton.setEnabled(true));
    this.secondExecuteButton.ifPresent(secondExecuteButton -> secondExecuteButton.setEnabled(true));

    this.targetId = newTargetId;
  }

  /**
   * Same as enableButtonsToAppendPages but for the single append-version button.
   */
  private void enableAppendVersionButton(int newTargetId) {
    log.debug("newTargetId=" + newTargetId);
    this.targetIdField.setObjId(newTargetId);
    this.targetIdField.resetCaretPosition();
    this.targetIdField.setForeground(ELOColors.label);

    // enable buttons
    this.executeButton.ifPresent(executeButton -> executeButton.setEnabled(true));

    this.targetId = newTargetId;
  }

  /**
   * Returns null when the cache has no edit info or no Sord for the id; setVisible treats null as
   * an unreadable source and hides again.
   */
  private String getName(int objId) {
    log.debug("objId=" + objId);
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
    if (editInfo == null) {
      log.debug("editInfo is null");
      return null;
    }
    Sord selSord = editInfo.getSord();

    if (selSord == null) {
      log.debug("selSord is null");
      return null;
    }
    return selSord.getName();
  }

  private String getTaskIDName(String textID) {
    return this.ribbonText.getString(textID);
  }

  /**
   * A fresh ArrayList replaces the current list, so addSourceId works afterwards.
   */
  public void clearSourceIds() {
    setSourceIds(new ArrayList<SelectedId>());
  }

  /**
   * True if either button exists; setVisible refuses to show the group otherwise.
   */
  public boolean hasExecuteButton() {
    return executeButton.isPresent() || secondExecuteButton.isPresent();
  }

}
