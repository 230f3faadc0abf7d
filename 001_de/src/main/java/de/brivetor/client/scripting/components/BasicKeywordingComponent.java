package de.brivetor.client.scripting.components;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.indexdialog.Checkin;
import de.brivetor.client.indexdialog.EventTextField;
import de.brivetor.client.indexdialog.FieldCheckerDataInterface;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexTabsFactory;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.interfaces.KeywordingAdapter;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicKeywordingComponent extends JPanel
{

  private static final long serialVersionUID = 3787474517702857750L;
  private static Log log = LogFactory.getLog(BasicKeywordingComponent.class);
  private final ResourceBundle messDialResources = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
  private Workspace workspace;
  private IndexTabsFactory tabsFactory;
  private IndexDialogMode indexDialogMode;
  private IndexDataIO indexDataIO;
  private FieldManager fieldManager;
  private IndexFieldFactory fieldFactory;
  private int objectId = -1;
  private KeywordingAdapter keywordingAdapter;
  private IndexFieldChecker fieldChecker;
  private FieldCheckerDataInterface fieldCheckerData;

  /**
   * Order matters: the field checker and field factory share one FieldManager. The dialog mode
   * must exist before IndexTabsFactory, and the tabs factory before IndexDataIO, because each is
   * handed the one before it.
   */
  public BasicKeywordingComponent(Workspace workspace)
  {
    super();
    this.workspace = workspace;

    setLayout(new BorderLayout());

    this.fieldManager = new FieldManager();

    StatusInterface status = new KeywordCompStatusInterface();
    this.fieldCheckerData = new KeywordCompFieldCheckerDataInterface();
    this.fieldChecker = new IndexFieldChecker(workspace, this.fieldManager, status, this.fieldCheckerData);
    KeyListener fieldKeyListener = new KeywordCompKeyListener();
    this.fieldFactory = new IndexFieldFactory(workspace, fieldKeyListener, this.fieldManager, this.fieldChecker, this);

    createIndexDialogMode();

    this.tabsFactory = new IndexTabsFactory(workspace, this.fieldManager, this.fieldChecker, this.fieldFactory,
        fieldKeyListener, this.indexDialogMode, this, false, false);

    IndexDataIO.ReadOnlyInterface readOnly = new KeywordCompReadOnlyInterface();
    this.indexDataIO = new IndexDataIO(workspace, this.indexDialogMode, this.fieldManager, this.tabsFactory, readOnly);
  }

  /**
   * Fixed edit mode: the mask and permissions cannot be changed, and the fields stay writable.
   */
  private void createIndexDialogMode()
  {
    this.indexDialogMode = new IndexDialogMode();
    this.indexDialogMode.setCanChangeMask(false);
    this.indexDialogMode.setCanChangePermissions(false);
    this.indexDialogMode.setMode(IndexDialogMode.Mode.EDIT);
    this.indexDialogMode.setReadOnly(false);
  }

  /**
   * Loads the object without locking it, sets its mask as active and rebuilds the panel with only
   * the basic keywording data. Any previous content is removed first. Throws if the object or its
   * mask cannot be read.
   */
  public void setObjId(int objectId) throws Exception
  {
    this.objectId = objectId;

    EditInfo edi = workspace.getConnectionInfo().getListCache().getEditInfo(objectId, false);

    int maskId = edi.getSord().getMask();
    DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);

    // The mask must be active before the tabs are set up from it.
    this.indexDialogMode.setActiveDocMask(workspace, docMask);

    JTabbedPane dataTabbedPane = new JTabbedPane();
    this.tabsFactory.clearTabs(dataTabbedPane);

    this.tabsFactory.setupBasicKeywording(docMask, dataTabbedPane, this.fieldCheckerData);

    JPanel basicDataPanel = this.tabsFactory.getBasicDataPanel();
    // Replaces whatever panel an earlier setObjId call added, so repeated calls do not stack
    // panels.
    removeAll();

    add(basicDataPanel, BorderLayout.CENTER);

    Sord originalSord = edi.getSord();
    internalSetSord(originalSord);

    this.revalidate();
    this.repaint();
  }

  /**
   * Marks the data as unmodified after loading, so a later setDataInSord only reports changes the
   * user made.
   */
  private void internalSetSord(Sord sord) throws RemoteException
  {
    // we have sords with guids and sords without guids
    // - sords with guids stem from objects already under ELO Enterprise control
    // - sords without guids stem from objects NOT YET under ELO Enterprise control (like in Checkin)
    // - when changing sords (for any purpose), we won't change those with guids, but work on
    // a clone with a newly generated distinct guid. Thus, if the sord was changed, the changes
    // will reach the server's sord only when checking it in
    // - as we do not know where our sord has been coming from, we call SordUtil.cloneSordWithGUID()

    // clone sord - never work on the (cached) sord as taken from the edi objid lookup
    Sord clonedSord = SordUtil.cloneSordWithGUID(this.workspace, sord);

    this.indexDataIO.setSord(clonedSord);
    this.indexDataIO.setSordData();
    this.indexDataIO.setModified(false);
  }

  /**
   * Walks the component tree and fires focusLost on the focused EventTextField, so a value still
   * being typed is written to its field before save reads it. Returns true only when the focused
   * component is a direct child of the given container.
   */
  private boolean sendFocusLostEvent(Container container)
  {
    Component[] components = container.getComponents();

    for (Component comp : components)
    {
      if (comp.hasFocus())
      {
        if (comp instanceof EventTextField)
          ((EventTextField) comp).focusLost(new FocusEvent(this, 0));

        return true;
      }
      // also descend into nested containers
      if (comp instanceof java.awt.Container)
        sendFocusLostEvent((Container) comp);
    }
    return false;
  }

  /**
   * Saves only when the data differ from the loaded sord. The object is then re-read with a lock
   * and its timestamp compared with the one from loading. A mismatch means someone else changed
   * it, and the user decides whether to overwrite it or just release the lock.
   */
  public void save() throws Exception
  {
    log.debug("called");
    Sord originalSord = this.indexDataIO.getSord();

    // we obtained the sord via an objid lookup (through getlist/editInfo), so we use the cached version
    // clone it. we will work on that clone, since the cached version must not be changed
    Sord sord = SordUtil.cloneSordWithGUID(this.workspace, originalSord);
    // now the clone has a new guid, but we will overwrite this in a second:
    // we want to keep the original id and guid, since we don't work on a sord from Checkin, but from an existing objid
    sord.setId(originalSord.getId());
    // Keeps the server identity, so the checkin updates the existing object instead of creating a
    // new one.
    sord.setGuid(originalSord.getGuid());

    // set data into clone sord: this might change the clone -
    // it should change the original sord only when the new data are checked in
    sendFocusLostEvent(this);

    // False means no field differs, so no lock is taken and the cache is not notified.
    boolean changed = this.indexDataIO.setDataInSord(sord, false);

    if (!changed)
    {
      log.debug("sord not changed");
      return; // nothing to happen
    }

    log.debug("sord changed, set lock");
    // The true flag requests the lock that internalSave or the unlock-only checkin releases again.
    EditInfo edi = workspace.getConnectionInfo().getListCache().getEditInfo(this.objectId, true);
    String newTStamp = edi.getSord().getTStamp();
    String oldTStamp = originalSord.getTStamp();

    if (newTStamp.equals(oldTStamp))
      internalSave(sord);
    else
    {
      log.debug("sord changed during editing");
      String hdr = this.messDialResources.getString("meantimeChangeErrorTitel");
      String msg = this.messDialResources.getString("meantimeChangeErrorText");

      // Only OK overwrites the other change. Any other answer, including closing the dialog,
      // checks in with the unlock-only flag.
      ELODialog.Button b = MessageDialog.showText(workspace, hdr, msg, MessageDialog.ICON_QUESTION, 2);
      if (b == ELODialog.Button.OK)
        internalSave(sord);
      else
      {
        // no new checkin, only unlock
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
        workspace.getConnectionInfo().getIxConnection().ix().checkinSord(sord, sordC.getMbOnlyUnlock(), LockC.YES);
      }
    }

    log.debug("unlock");

    // tell it the sord changed, so the list will know about it
    workspace.getConnectionInfo().getListCache().sordChanged(edi.getSord().getId());
  }

  /**
   * The object id is replaced by the id the checkin returns. The sord is then reloaded from the
   * server, not the cache, so the new timestamp is the base for the next save.
   */
  private void internalSave(Sord sord) throws Exception
  {
    log.debug("called, checkinSord");
    try
    {
      this.objectId = workspace.getConnectionInfo().getIxConnection().ix()
          .checkinSord(sord, Checkin.getSordZ(workspace.getConnectionInfo().getConst().getSORD()), LockC.YES);
    }
    catch (Exception e)
    {
      try
      {
        // checkin failed, only unlock
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
        workspace.getConnectionInfo().getIxConnection().ix().checkinSord(sord, sordC.getMbOnlyUnlock(), LockC.YES);
      }
      catch (Exception unlockEx)
      {
        log.error("unlock failed", unlockEx);
      }
      throw e;
    }

    EditInfo editInfo = workspace.getConnectionInfo().getListCache()
        .getEditInfoFromServer(Integer.toString(this.objectId), false);

    internalSetSord(editInfo.getSord());
  }

  /**
   * Created once on first use and reused afterwards, so all callers share one adapter.
   */
  public KeywordingAdapter getKeywordingAdapter()
  {
    log.debug("called");
    if (this.keywordingAdapter == null)
      this.keywordingAdapter = new KeywordingAdapter(this.workspace, this.fieldFactory, this.fieldManager,
          this.indexDataIO, this.fieldChecker, this.indexDialogMode, this.tabsFactory, this);
    return keywordingAdapter;
  }

  /**
   * No-op status sink: status texts are dropped, and setStatus with a mode returns null.
   */
  class KeywordCompStatusInterface implements StatusInterface
  {

    @Override
    public void setStatus(String text)
    {
    }

    @Override
    public Status setStatus(String text, Status mode)
    {
      return null;
    }

    @Override
    public void setStatusAndOk(String text, Status mode)
    {
    }

  }

  /**
   * Holds the mask lines per field id for the field checker. The component works without a file,
   * so there is no file extension and no additional info panel.
   */
  class KeywordCompFieldCheckerDataInterface implements FieldCheckerDataInterface
  {
    private final HashMap<String, DocMaskLine> maskMaskLines = new HashMap<String, DocMaskLine>();

    @Override
    public DocMaskLine getDocMaskLine(String fieldId)
    {
      return this.maskMaskLines.get(fieldId);
    }

    @Override
    public void putDocMaskLine(String fieldId, DocMaskLine maskLine)
    {
      this.maskMaskLines.put(fieldId, maskLine);
    }

    @Override
    public void clearDocMaskLines()
    {
      this.maskMaskLines.clear();
    }

    @Override
    public String getFileExt()
    {
      // we have no file, thus no ext
      return null;
    }

    @Override
    public IndexDialogMode getIndexDialogMode()
    {
      return indexDialogMode;
    }

    @Override
    public AdditionalInfoPanel getAdditionalInfoPanel()
    {
      return null;
    }

  }

  /**
   * No-op listener: the factories require one, but this component needs no key handling.
   */
  class KeywordCompKeyListener implements KeyListener
  {

    @Override
    public void keyPressed(KeyEvent e)
    {
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }

  }

  class KeywordCompReadOnlyInterface implements IndexDataIO.ReadOnlyInterface
  {

    @Override
    public void setReadOnly(boolean readOnly)
    {
      log.debug("readOnly=" + readOnly);
    }

  }
}
