/*
 * Caches indexing masks, default indexing data, aspects and mask name lists fetched from the
 * server through ConnectionInfo. Construction starts a low-priority daemon thread whose run calls
 * loadMaskNames. getMaskNames joins that thread and, if the names are still missing after a failed
 * load or clearMaskCache, loads them on the calling thread. Lookup, barcode and allowed-mask
 * queries build on these name maps, while getDocMask fills a per-mask cache that
 * hasRequiredFields, getAspects and getAllowedMasks reuse; clearMaskCache drops everything so the
 * next access fetches it again.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTableHelper;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectZ;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.SordZ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskCache implements Runnable
{
  private static Log log = LogFactory.getLog(MaskCache.class);
  private static Log timelog = LogFactory.getLog("time." + MaskCache.class.getCanonicalName());

  /**
   * Keyed by the mask number string passed to getDocMask; holds masks already trimmed and
   * translated.
   */
  private HashMap<String, DocMask> maskList = new HashMap<>();
  /**
   * Keyed by the mask number followed by "doc" or "struct".
   */
  private HashMap<String, EditInfo> defaultIndexingList = new HashMap<>();
  /**
   * Aspects by id, filled lazily by getAspects and shared by all masks.
   */
  private HashMap<Integer, Aspect> aspectList = new HashMap<>();

  /**
   * Volatile because the loader thread publishes it while other threads read it; loadMaskNames
   * assigns it after readableMaskNames, so a reader that sees it non-null also sees the readable
   * map.
   */
  private volatile LinkedHashMap<Integer, MaskNameEx> maskNames = null;
  private LinkedHashMap<Integer, MaskNameEx> readableMaskNames = null;
  private ArrayList<MaskName> barcodeMaskNames = null;

  private Thread maskNameLoader;
  private final ConnectionInfo connect;

  /**
   * The loader starts at once and is a daemon, so it does not keep the JVM running.
   */
  protected MaskCache(ConnectionInfo connect)
  {
    this.connect = connect;
    maskNameLoader = new Thread(this);
    maskNameLoader.setName("Load Indexing Masks");
    maskNameLoader.setDaemon(true);
    maskNameLoader.setPriority(Thread.MIN_PRIORITY);
    maskNameLoader.start();
  }

  public Map<Integer, MaskNameEx> getMaskNames()
  {
    return getMaskNames(true);
  }

  /**
   * Returns the internal maps themselves; with onlyReadable the map holds only masks that
   * AclUtil.canRead allows. An interrupted join is only logged, and the second null check still
   * decides whether to load on this thread.
   */
  public LinkedHashMap<Integer, MaskNameEx> getMaskNames(boolean onlyReadable)
  {
    if (maskNames == null)
    {
      try
      {
        maskNameLoader.join();
      }
      catch (InterruptedException iex)
      {
        log.debug(iex);
      }
      if (maskNames == null)
        loadMaskNames();
    }

    if (!onlyReadable)
      return maskNames;

    return readableMaskNames;
  }

  public MaskName getMaskName(int maskNo)
  {
    return this.getMaskNames(false).get(maskNo);
  }

  /**
   * Linear scan over all masks, including unreadable ones; null when no guid matches.
   */
  public MaskNameEx getMaskName(String maskGuid)
  {
    Optional<MaskNameEx> mask = this.getMaskNames(false).values().stream()
        .filter(maskName -> maskName.getGuid().equals(maskGuid)).findFirst();
    return mask.orElse(null);
  }

  /**
   * On a cache miss the mask is checked out with all data and no lock. Null lines become an empty
   * array so callers can iterate without a null check. Masks with more than 50 lines lose the
   * lines SordUtil.isHiddenKey reports as hidden, while a mask of 40 lines keeps them all.
   * Translation runs before caching, so later hits return the translated mask.
   */
  public DocMask getDocMask(String maskNo) throws RemoteException
  {
    DocMask mask = maskList.get(maskNo);
    if (mask == null)
    {
      mask = this.connect.getIx().checkoutDocMask(maskNo, DocMaskC.mbAll, LockC.NO);

      if (mask.getLines() == null)
        mask.setLines(new DocMaskLine[0]);
      if (mask.getLines().length > 50)
      {
        mask.setLines(Arrays.stream(mask.getLines())
            .filter(l -> !SordUtil.isHiddenKey(l.getId()))
            .toArray(DocMaskLine[]::new));
      }
      TranslationTableHelper.replaceDefaultsWithTranslated(connect, mask);
      maskList.put(maskNo, mask);
    }
    return mask;
  }

  /**
   * True as soon as any line is required, or has a positive minimum with an empty default, or the
   * mask has data organisation 2; that last test sits inside the loop, so a mask with no lines
   * returns false.
   */
  public boolean hasRequiredFields(String maskNo) throws RemoteException
  {
    DocMask mask = getDocMask(maskNo);

    DocMaskLine[] lines = mask.getLines();
    for (DocMaskLine docMaskLine : lines)
    {
      if (docMaskLine.isRequired() ||
          mask.getDataOrganisation() == 2 ||
          (docMaskLine.getMin() > 0 && StringUtils.isEmpty(docMaskLine.getDefaultValue())))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Asks the server for a new document or folder entry under the parent, passing an empty string
   * when parentId is not positive, and clears its guid before returning it wrapped in a new
   * EditInfo.
   */
  public EditInfo getDefaultIndexing(String maskNo, boolean isDoc, int parentId) throws RemoteException
  {
    String cacheKey = maskNo + (isDoc ? "doc" : "struct");
    EditInfo defaultIndexing = parentId > 0 ? defaultIndexingList.get(cacheKey) : null;
    if (defaultIndexing == null)
    {
      String parent = parentId > 0 ? Integer.toString(parentId) : "";
      if (isDoc)
      {
        defaultIndexing = this.connect.getIx().createDoc(parent, maskNo, null, EditInfoC.mbSordDoc);
      }
      else
      {
        defaultIndexing = this.connect.getIx().createSord(parent, maskNo, EditInfoC.mbSordDoc);
      }
      defaultIndexing.getSord().setGuid(null);
      if (parentId < 0)
      {
        defaultIndexingList.put(cacheKey, defaultIndexing);
      }
    }

    return new EditInfo(defaultIndexing);
  }

  /**
   * The name maps are emptied before being dropped; because getMaskNames hands out these same
   * maps, callers still holding them see them empty.
   */
  public void clearMaskCache()
  {
    log.debug("clear size : " + this.maskList.size());

    this.maskList.clear();
    this.defaultIndexingList.clear();
    this.aspectList.clear();

    if (maskNames != null)
      maskNames.clear();
    maskNames = null;
    if (readableMaskNames != null)
      readableMaskNames.clear();
    readableMaskNames = null;

    barcodeMaskNames = null;
  }

  /**
   * Case-insensitive match over readable masks only; -1 when none matches.
   */
  public int lookupMask(String name)
  {
    Collection<MaskNameEx> names = getMaskNames().values();
    for (MaskName item : names)
    {
      if (item.getName().equalsIgnoreCase(name))
      {
        return item.getId();
      }
    }
    return -1;
  }

  /**
   * Looks in all masks, not only readable ones; an empty string for an unknown id.
   */
  public String lookupMask(int maskId)
  {
    MaskName mask = this.getMaskName(maskId);
    if (mask != null)
      return mask.getName();
    return "";
  }

  /**
   * Only masks with data organisation 2 and aspect associations yield aspects; any other mask gets
   * an empty map. Each aspect id is requested at most once, and only ids missing from aspectList
   * go to the server, in a single call. For example, associations to aspects 3, 3 and 7 with 7
   * already cached request just "3".
   */
  public Map<Integer, Aspect> getAspects(int maskId) throws RemoteException
  {
    DocMask mask = getDocMask(Integer.toString(maskId));
    if ((mask.getDataOrganisation() == 2) && (mask.getAspectAssocs() != null))
    {
      int[] distinctAspectIds = mask.getAspectAssocs().values().stream()
          .mapToInt(aspectAssoc -> aspectAssoc.getAspectId()).distinct().toArray();

      List<String> loadAspectIds = IntStream.of(distinctAspectIds)
          .filter(aspectId -> !aspectList.containsKey(aspectId))
          .mapToObj(Integer::toString).collect(Collectors.toList());

      if (!loadAspectIds.isEmpty())
      {
        this.connect.getIx().checkoutAspects(loadAspectIds, new AspectZ(1125899906842624L), LockC.NO)
            .forEach(aspect -> aspectList.put(aspect.getId(), aspect));
      }

      // Ids for which the server returned no aspect are skipped, since Collectors.toMap throws
      // on null values.
      return IntStream.of(distinctAspectIds)
          .filter(aspectId -> aspectList.get(aspectId) != null)
          .boxed()
          .collect(Collectors.toMap(Function.identity(), aspectId -> aspectList.get(aspectId)));
    }
    return Collections.emptyMap();
  }

  /**
   * Built from readable masks on the first call and kept until loadMaskNames or clearMaskCache
   * resets it to null.
   */
  public ArrayList<MaskName> lookupBarcodeMasks() throws RemoteException
  {
    if (barcodeMaskNames == null)
    {
      ArrayList<MaskName> names = new ArrayList<>();

      getMaskNames(true).values().forEach(maskName ->
      {
        if (maskName.isBarcodeMask())
        {
          names.add(maskName);
        }
      });
      barcodeMaskNames = names;
    }
    return barcodeMaskNames;
  }

  /**
   * Synchronized so the loader thread and a caller cannot load at the same time. The fields are
   * set to null first, and the new maps are built in locals and published only at the end. On a
   * RemoteException the fields therefore stay null, and the next getMaskNames tries again. Entries
   * are inserted in MaskNameEx's sorted order, which the LinkedHashMap keeps.
   */
  public synchronized void loadMaskNames()
  {
    try
    {
      maskNames = null;
      readableMaskNames = null;

      long starttime = System.currentTimeMillis();

      EditInfoC editInfoC = this.connect.getConst().getEDIT_INFO();
      EditInfo ed = this.connect.getIx().createSord(null, null, editInfoC.getMbBasicData());
      LinkedHashMap<Integer, MaskNameEx> maskNames = new LinkedHashMap<>();
      LinkedHashMap<Integer, MaskNameEx> readableMaskNames = new LinkedHashMap<>();

      barcodeMaskNames = null;

      Arrays.stream(ed.getMaskNames()).map(MaskNameEx::new).sorted().forEach(maskName ->
      {
        maskNames.put(maskName.getId(), maskName);

        if (AclUtil.canRead(maskName.getAccess()))
        {
          readableMaskNames.put(maskName.getId(), maskName);
        }
      });

      this.readableMaskNames = readableMaskNames;
      this.maskNames = maskNames;

      log.debug("maskNames loaded");
      timelog.debug((System.currentTimeMillis() - starttime) + " ms time loading MaskNames");
    }
    catch (RemoteException rex)
    {
      log.warn("maskNameLoader RemoteException : ", rex);
    }
  }

  /**
   * Passes three version strings and the server version to ConnectionInfo.checkVersion; the result
   * decides whether getAllowedMasks also requires write access.
   */
  public static boolean checkWrite(ConnectionInfo connect) throws RemoteException
  {
    return ConnectionInfo.checkVersion(new String[] {
        "21.4",
        "20.8",
        "12.9" }, connect.getServerInfo().getVersion());
  }

  /**
   * For a positive parentId whose edit info can be read, the parent's mask restricts the choice.
   * Its list of child mask ids is used, filtered by type and access; if that list is empty, the
   * server's mask names for a new entry under the parent are used, filtered by access only. If the
   * parent cannot be read, or parentId is not positive, all readable masks are filtered by type
   * and access.
   */
  public List<MaskNameEx> getAllowedMasks(boolean isDocument, int parentId) throws RemoteException
  {
    Predicate<? super MaskName> typeFilter = mn -> (mn.isDocumentMask() && isDocument)
        || (mn.isFolderMask() && !isDocument);

    boolean checkWrite = checkWrite(connect);

    Predicate<? super MaskName> aclFilter = mn -> AclUtil.canRead(mn.getAccess())
        && (!checkWrite || AclUtil.canWrite(mn.getAccess()));

    if (parentId > 0)
    {
      EditInfo parentED;
      try
      {
        parentED = this.connect.getListCache().getEditInfo(parentId, false, false);
      }
      catch (Exception exc)
      {
        parentED = null;
        log.debug("can't read parent", exc);
      }

      if (parentED != null)
      {
        DocMask dm = this.getDocMask(Integer.toString(parentED.getSord().getMask()));
        List<Integer> allowedMasks = dm.getMaskIdsForChildEntries();
        if ((allowedMasks != null) && (!allowedMasks.isEmpty()))
        {
          // getMaskName may return null for an unknown id; such ids are skipped.
          return allowedMasks.stream().map(id -> (MaskNameEx) this.getMaskName(id.intValue()))
              .filter(mn -> mn != null)
              .filter(typeFilter).filter(aclFilter).toList();
        }
        else
        {
          // Requests only the mask-names part of the edit info for a would-be child of the parent.
          EditInfoC editInfoC = this.connect.getConst().getEDIT_INFO();
          EditInfo ed = null;
          if (isDocument)
          {
            ed = connect.getIx().createDoc(Integer.toString(parentId), null, null,
                new EditInfoZ(editInfoC.getMbMaskNames(), new SordZ(0L)));
          }
          else
          {
            ed = connect.getIx().createSord(Integer.toString(parentId), null,
                new EditInfoZ(editInfoC.getMbMaskNames(), new SordZ(0L)));
          }
          return Arrays.stream(ed.getMaskNames()).map(MaskNameEx::new).filter(aclFilter)
              .toList();
        }
      }
    }

    return this.getMaskNames().values().stream().filter(typeFilter).filter(aclFilter)
        .toList();
  }

  // thread to load maskNames
  @Override
  public void run()
  {
    // loadMaskNames catches RemoteException itself, so a failed load ends the thread normally and
    // leaves the names null.
    loadMaskNames();
  }
}
