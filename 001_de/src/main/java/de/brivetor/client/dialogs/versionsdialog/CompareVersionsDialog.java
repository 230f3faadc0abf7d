/*
 * Shows either two versions of one entry or two documents side by side in a resizable frame, with
 * one preview on each side. Each call to updateDialogContent stores both version and sord pairs
 * and sets the title for the chosen mode. It then clears the shared outer panel and builds both
 * halves again, each with a title label on top and a preview below. Each preview is built from a
 * temp file of its version and added later on the Swing event thread. Every added preview is kept
 * in docPreviews so that it can be closed when the content is replaced or the frame is hidden.
 * Frame bounds are restored from the options on creation and stored back on hide.
 */
package de.brivetor.client.dialogs.versionsdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedDocumentVersionAction;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.guiutil.DialogOptionsDelegate;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialogfenster um die Versionen eines Eintrages zu vergleichen.
 */
public class CompareVersionsDialog extends JFrame
{
  private static final long serialVersionUID = -1204855430232271132L;

  private static Log log = LogFactory.getLog(CompareVersionsDialog.class);

  private final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private Workspace workspace;
  private JPanel compareVersionsPanel;
  private DocVersion firstDocVersion;
  private Sord firstSord;
  private JPanel firstDocPreviewPanel;
  private DocVersion secondDocVersion;
  private Sord secondSord;
  private JPanel secondDocPreviewPanel;
  /**
   * True when two documents are compared, false when two versions of one entry are compared; it
   * selects both the frame title and the label text.
   */
  private boolean compareDocuments;
  private CellConstraints cc = new CellConstraints();
  /**
   * Previews currently shown. They are added on the event thread and drained when the content is
   * replaced or the frame is hidden.
   */
  private final Vector<DocumentPreview> docPreviews = new Vector<DocumentPreview>();

  public CompareVersionsDialog(Workspace workspace)
  {
    this.workspace = workspace;
    // The title is set before setDialogSize because the stored bounds are looked up by the current
    // title.
    this.initializeDialog();
  }

  private void initializeDialog()
  {
    log.debug("called");

    setTitle(versionsDlgText.getString("CompareVersionsFrameTitle"));
    setIconImages(ApplicationIcon.getIconImages());

    setDialogSize();
  }

  public void updateDialogContent(DocVersion newFirstDocVersion, Sord newFirstSord, DocVersion newSecondDocVersion, Sord newSecondSord, boolean newCompareDocuments) throws Exception
  {
    log.debug("called");

    firstDocVersion = newFirstDocVersion;
    firstSord = newFirstSord;
    secondDocVersion = newSecondDocVersion;
    secondSord = newSecondSord;
    compareDocuments = newCompareDocuments;

    updateDialogTitle();
    createCompareVersionsPanel();
  }

  private void updateDialogTitle()
  {
    log.debug("called");

    if (compareDocuments)
    {
      setTitle(fctText.getString("CompareDocuments"));
    }
    else
    {
      setTitle(versionsDlgText.getString("CompareVersionsFrameTitle"));
    }
  }

  private void createCompareVersionsPanel() throws Exception
  {
    log.debug("called");

    // The outer layout is built once and reused. It has two equally growing columns with 5dlu
    // margins and gap, and one growing row.
    if (compareVersionsPanel == null)
    {
      compareVersionsPanel = new EloPanel(
          "5dlu, fill:10dlu:grow, 5dlu, fill:10dlu:grow, 5dlu",
          "5dlu, fill:10dlu:grow, 5dlu");
      add(compareVersionsPanel);
    }

    // Old previews get closeDocument called before their components are removed, not only removed
    // from the panel.
    removeCurrentComponents();

    createFirstDocPreviewPanel();
    createSecondDocPreviewPanel();

    // Validates after both halves are added; the previews arrive later and validate their own half
    // panel.
    compareVersionsPanel.validate();
  }

  private void removeCurrentComponents()
  {
    log.debug("called");

    closeDocumentPreviews();

    compareVersionsPanel.removeAll();
  }

  private void closeDocumentPreviews()
  {
    log.debug("called");
    // Takes previews from the front until the list is empty, so each one is closed once and
    // removed.
    while (docPreviews.size() > 0)
    {
      DocumentPreview doc = docPreviews.remove(0);
      doc.closeDocument();
    }
  }

  private static JPanel getDocPreviewPanel()
  {
    log.debug("called");

    // One growing column, with a default-height title row, a 3dlu gap and a growing preview row at
    // row 3.
    JPanel panel = new EloPanel("fill:10dlu:grow",
        "default, 3dlu, fill:10dlu:grow");
    return panel;
  }

  private void createFirstDocPreviewPanel() throws Exception
  {
    log.debug("called");

    firstDocPreviewPanel = getDocPreviewPanel();

    insertTitleLabel(firstDocPreviewPanel, firstDocVersion, firstSord);
    updateDocumentPreviewPanel(firstDocPreviewPanel, firstDocVersion, firstSord);
    // The first half goes to column 2 and the second half to column 4 of the outer layout.
    compareVersionsPanel.add(firstDocPreviewPanel, cc.xy(2, 2));
  }

  private void createSecondDocPreviewPanel() throws Exception
  {
    log.debug("called");

    secondDocPreviewPanel = getDocPreviewPanel();

    insertTitleLabel(secondDocPreviewPanel, secondDocVersion, secondSord);
    updateDocumentPreviewPanel(secondDocPreviewPanel, secondDocVersion, secondSord);
    compareVersionsPanel.add(secondDocPreviewPanel, cc.xy(4, 2));
  }

  private void insertTitleLabel(JPanel previewPanel, DocVersion docVersion, Sord sord)
  {
    log.debug("called");

    StringBuffer text = new StringBuffer();
    text.append("<html><body>");
    // In document mode the label shows the sord name in bold; in version mode it shows the version
    // name and comment instead.
    if (compareDocuments)
    {
      text.append("<b>").append(sord.getName()).append("</b>");
    }

    else
    {
      appendVersionInfos(text, docVersion);
    }

    text.append("</body></html>");

    JLabel titleLabel = new JLabel();
    titleLabel.setText(text.toString());
    previewPanel.add(titleLabel, cc.xy(1, 1));
  }

  /**
   * Hängt Versionsname und Kommentar der Version an den Titeltext an.
   */
  private void appendVersionInfos(StringBuffer text, DocVersion docVersion)
  {
    log.debug("called");

    text.append(versionsDlgText.getString("Version"));

    String docVersionName = docVersion.getVersion();

    // Example: name "2.1" and comment "draft" give the Version resource text followed by ":
    // <b>2.1</b> : draft". An empty or null name skips the bold part, and a null comment adds
    // nothing.
    if (docVersionName != null && docVersionName.length() > 0)
    {
      text.append(": ").append("<b>");
      text.append(docVersionName).append("</b> ");
    }

    String docVersionComment = docVersion.getComment();
    if (docVersionComment != null)
    {
      text.append(": ").append(docVersionComment);
    }
  }

  private void updateDocumentPreviewPanel(final JPanel docPreviewPanel, final DocVersion docVersion, final Sord sord) throws Exception
  {
    log.debug("called");

    final PreviewFactory previewFactory = new PreviewFactory(workspace);
    // The temp file is made on the calling thread before scheduling, so a failure here propagates
    // out of updateDialogContent, while failures inside the runnable are only logged.
    final File file = SaveSelectedDocumentVersionAction.getTempFileFromDocVersion(workspace, sord, docVersion);

    // Preview creation and insertion are deferred to the Swing event thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getId(), false);
          EViewData viewData = new EViewData(workspace, editInfo, docVersion);

          DocumentPreview docPreview =
              previewFactory.createPreview(viewData, FileUtil.getExt(file), workspace, false);

          if (docPreview instanceof BrowserPreview)
          {
            BrowserPreview browserPreview = (BrowserPreview) docPreview;
            // Browser previews also receive the file through setCompareVersionsComponent before
            // the common setFile call.
            browserPreview.setCompareVersionsComponent(file);
          }
          docPreview.setFile(file);

          docPreview.setBorder(EloBorders.getLineBorder());
          docPreviewPanel.add(docPreview, cc.xy(1, 3));
          docPreviewPanel.validate();
          docPreviewPanel.repaint();

          // The preview is recorded only after it is inserted, so one that failed during setup is
          // never closed later.
          docPreviews.add(docPreview);
        }

        catch (Exception exc)
        {
          log.warn("Exception while creating the document preview: ", exc);
        }
      }
    });
  }

  private void setDialogSize()
  {
    log.debug("called");

    // set minimum size
    setMinimumSize(ELODialog.DialogSize.MINIMUM.getDimension());

    // set size and position from options
    Options options = workspace.getConnectionInfo().getOptions();
    DialogOptionsDelegate dialogOptionsDelegate = new DialogOptionsDelegate(options);
    dialogOptionsDelegate.restoreDialogPositionAndSize(this, null, getTitle(), null, true);

    Dimension dlgSize = getSize();
    // A 0x0 size after the restore is treated as having no stored bounds, so the frame falls back
    // to the large default size.
    if (dlgSize.width == 0 && dlgSize.height == 0)
    {
      setSize(ELODialog.DialogSize.LARGE.getDimension());
    }
  }

  @Override
  public void hide()
  {
    // Previews are closed on every hide, not only when the content is replaced.
    super.hide();

    closeDocumentPreviews();

    // speichere Position und Größe
    DialogOptionsDelegate optionsDelegate = new DialogOptionsDelegate(workspace.getConnectionInfo().getOptions());
    // Bounds are stored under the title used at restore, whatever the current title is.
    optionsDelegate.storeDialogPositionAndSize(this, null, versionsDlgText.getString("CompareVersionsFrameTitle"), null);
  }
}
