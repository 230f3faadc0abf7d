/*
 * Shows the fulltext content of a selected archive or checked-out document, or a message panel
 * explaining why it cannot. updateContent rebuilds the panel from the view data each time,
 * checking in turn the view mode, the fulltext flag, the fulltext file, encryption and content
 * size. It records in hasToolbar whether the fulltext panel with its toolbar is shown.
 * reactivateView and forcePreview repeat this for the stored view data, and the file passed to
 * setFile is not used.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.dialogs.fulltextcontentdialog.ShowFulltextContentPanel;
import de.brivetor.client.eloview.DocumentPreviewContainer;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.contentpanels.UpdateableContent;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FulltextContentPreview extends DocumentPreview implements UpdateableContent, DocumentPreviewContainer
{

  private static final long serialVersionUID = -6439596515984728096L;

  private static Log log = LogFactory.getLog(FulltextContentPreview.class);

  private ShowFulltextContentPanel fulltextContentPanel;
  private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private EViewMessagePanel messagePanel;
  private boolean hasToolbar = false;

  public FulltextContentPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory,
      boolean enableAnnotations)
  {
    super(viewData, workspace, iconFactory, enableAnnotations);
    // Created before updateContent runs, because the message methods it calls reuse this panel.
    this.messagePanel = new EViewMessagePanel(null, workspace);
    updateContent(viewData);
  }

  @Override
  public void setFile(File file) throws Exception
  {
    log.debug("file=" + file);
  }

  @Override
  public void updateContent(EViewData newViewData)
  {
    log.debug("called");
    this.viewData = newViewData;
    // Everything is removed first so exactly one panel fills the center after each update.
    removeAll();
    boolean canShowFulltext = false;

    // Only archive and checked-out documents can show fulltext; every other listed mode, and any
    // mode not listed, leaves the flag false.
    switch (newViewData.getViewMode())
    {
    case ARCHIVE_DOCUMENT:
    case CHECKOUT_DOCUMENT:
      canShowFulltext = true;
      break;

    case ARCHIVE_FOLDER:
    case COULD_NOT_READ_ELEMENT:
    case ELEMENT_NOT_FOUND:
    case INTRAY_DOCUMENT:
    case MISSING_READ_ELEMENT_RIGHT:
    case MULTIPLE_INTRAY_SELECTION:
    case MULTIPLE_SELECTION:
    case NO_SELECTION:
    case OPEN_IN_EXTERNAL_EDITOR:
    case SCRIPTING_COMPONENT:
    case SCRIPTING_MESSAGE:
      canShowFulltext = false;
      break;
    }

    if (canShowFulltext)
    {
      if (isInFulltext(newViewData.getSord()))
      {
        if (hasFulltextFile(newViewData.getSord().getDocVersion()))
        {
          // Encrypted documents that need a password get their own message panel and stop here,
          // before the content size is read.
          if (SordUtil.isDecryptionPasswordNeeded(workspace, newViewData.getSord()))
          {
            EViewMessagePanel encryMessagePanel = new EViewMessagePanel(this, workspace);
            encryMessagePanel.showEncryptedDocument();
            add(encryMessagePanel, BorderLayout.CENTER);
            this.hasToolbar = false;
            return;
          }

          long fulltextContentSize = newViewData.getSord().getDocVersion().getFulltextContent().getSize();
          // A size of 0 or less counts as empty, the same outcome as a missing fulltext file.
          if (fulltextContentSize > 0)
          {
            fulltextContentPanel = new ShowFulltextContentPanel(workspace, null, newViewData.getActiveObjectId());
            add(fulltextContentPanel, BorderLayout.CENTER);
            // The preview trackpoint is recorded only when fulltext is actually shown.
            workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.DocumentPreview,
                UserTracking.FctCaller.End);
            this.hasToolbar = true;
          }
          else
          {
            showEmptyFulltextFile();
          }
        }
        else
        {
          showEmptyFulltextFile();
        }
      }
      else
      {
        showNoFulltextFile();
      }
    }
    else
    {
      // Modes that are not documents fall back to the empty-fulltext message.
      showEmptyFulltextFile();
    }
  }

  private void showNoFulltextFile()
  {
    log.debug("called");
    // Differs from showEmptyFulltextFile only in its text key; both turn the toolbar off and reuse
    // the shared message panel.
    this.messagePanel.showNoFulltextFileMessage(commonText.getString("NoFulltextFile"));
    this.hasToolbar = false;
    add(messagePanel, BorderLayout.CENTER);
  }

  private void showEmptyFulltextFile()
  {
    log.debug("called");
    this.messagePanel.showNoFulltextFileMessage(commonText.getString("EmptyFulltextFile"));
    this.hasToolbar = false;
    add(messagePanel, BorderLayout.CENTER);
  }

  private boolean isInFulltext(Sord sord)
  {
    // A null Sord counts as not being in fulltext.
    if (sord == null)
    {
      return false;
    }
    return sord.getDetails().isFulltext();
  }

  private boolean hasFulltextFile(DocVersion version)
  {
    // A fulltext file exists only when the version, its fulltext content and that content's URL
    // are all non-null.
    return (version != null && version.getFulltextContent() != null && version.getFulltextContent().getUrl() != null);
  }

  @Override
  public void hideContent()
  {
  }

  @Override
  public void reactivateView()
  {
    updateContent(viewData);
  }

  @Override
  public EViewData getViewData()
  {
    return viewData;
  }

  @Override
  public void forcePreview()
  {
    updateContent(viewData);
  }

  @Override
  public boolean hasToolbar()
  {
    return hasToolbar;
  }
}
