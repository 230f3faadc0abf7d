package de.brivetor.client.ioutil;

import byps.BException;
import byps.RemoteException;

import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsHelper;
import de.brivetor.client.dialogs.selectionDialog.views.SelectionDialogSpacesView;
import de.brivetor.client.dialogs.serverlostdialog.ServerLostDialog;
import de.brivetor.client.dialogs.statinfo.StatInfoBucket;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.indexdialog.IndexOptionsPanel;
import de.brivetor.client.indexdialog.WordsList;
import de.brivetor.client.indexdialog.WordsListItem;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.CopyInfo;
import de.brivetor.ix.client.CopySordC;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.JobState;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteTemplateC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.StoreInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.ValuesOfObjKey;
import de.brivetor.ix.client.ValuesOfObjKeyOptions;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.shiftone.cache.Cache;
import org.shiftone.cache.policy.lru.LruCacheFactory;

public class ListCache implements ChangeInfo {
	private static final String ROOT_ID = "1";
	private static Log log = LogFactory.getLog(ListCache.class);
	private static Log timelog = LogFactory
			.getLog("time." + ListCache.class.getCanonicalName());

	private Cache editInfoCache;
	private Cache sordListCache;
	private Cache sordCache;
	private final UserNameCache userNameCache;
	private final MaskCache maskCache;
	private ConnectionInfo connect;

	/**
	* @return the maskCache
	*/
	public MaskCache getMaskCache() {
		return maskCache;
	}

	private List<ChangeInfo> changeInfo = new ArrayList<>();
	private Map<Integer, ColorDataExt> eloColors = null;
	private SordType[] sordTypes = null;
	// Search sordType by extension
	private HashMap<String, SordType> sordTypeExtMap = new HashMap<>();
	private HashMap<Integer, SordType> sordTypesMap = new HashMap<>();

	private HashMap<String, String> templateHtml = new HashMap<>();
	private boolean templateHtmlLoad = false;
	private CryptInfo[] cryptInfos = null;
	private StoreInfo[] storeInfos;
	public ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	public ResourceBundle messageDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.MessageDialog");
	private Set<Integer> loadingChildListIds = Collections
			.synchronizedSet(new HashSet<Integer>());
	private NoteTemplate[] noteTemplates;
	private List<ColorDataExt> selectableColors;
	private HashMap<String, Vector<WordsListItem>> distinctValuesOfObjKeys;
	private SordZ sordZ;
	private Map<String, String> indexPreviewTemplateTextCache = new HashMap<>();
	private Sord userDataNode = null;
	private Sord userNode;
	private Sord userPersonalNode;
	int[] limitDisplayedChildren = null;

	public ListCache(ConnectionInfo workspaceConnect) {
		this.connect = workspaceConnect;
		userNameCache = new UserNameCache(connect);
		maskCache = new MaskCache(connect);
		buildSordCaches();
	}

	public void dispose() {
		userNameCache.clearUserCache();
		maskCache.clearMaskCache();
		sordListCache.clear();
		editInfoCache.clear();
		eloColors = null;
		changeInfo.clear();
		selectableColors = null;
		connect = null;
		cryptInfos = null;
		if (null != distinctValuesOfObjKeys)
			distinctValuesOfObjKeys.clear();
		indexPreviewTemplateTextCache.clear();
		limitDisplayedChildren = null;
		loadingChildListIds.clear();
		noteTemplates = null;
		sordTypeExtMap.clear();
		sordTypesMap.clear();
		sordTypes = null;
		storeInfos = null;
	}

	/**
	 * Builds the caches for Sords.
	 */
	public void buildSordCaches() {
		try {
			int seconds = connect.getOptions()
					.getInteger("EloJ.I.SordUpdateSeconds");
			log.info("caching time : " + seconds + "s");
			sordListCache = (new LruCacheFactory()).newInstance("SordList",
					seconds * 1000, 50);
			editInfoCache = (new LruCacheFactory()).newInstance("EditInfo",
					seconds * 1000, 100);
			sordCache = (new LruCacheFactory()).newInstance("Sord",
					seconds * 1000, 10000);
		} catch (Exception ex) {
			log.error("Exception creating caches: ", ex);
		}
	}

	/**
	 * Retrieves the user's data folder. The first time this method is called,
	 * the folder object is requested from the IS. After that, the folder object
	 * is cached. The cache is destroyed when <code>dispose()</code> is called
	 * for the cache.
	 * 
	 * @return The data folder, if it can be found, or an empty Sord
	 *         with id set to 0
	 */
	public Sord getUserDataNode() {
		// The result is cached even on failure. A load error leaves a placeholder with id 0 until
		// dispose runs, so the server is not asked again.
		if (userDataNode == null) {
			try {
				String id = "OKEY:ELOINDEX="
						+ connect.getConst().getSORD()
								.getELOINDEX_USER_FOLDER_DATA()
						+ connect.getActiveUserGuid();
				userDataNode = connect.getIx().checkoutSord(id,
						connect.getConst().getEDIT_INFO().getMbSord(),
						LockC.NO).getSord();
			} catch (RemoteException ex) {
				log.warn(
						"cannot load the actual user data folder",
						ex);
				userDataNode = new Sord();
				userDataNode.setId(0);
			}
		}
		return userDataNode;
	}

	/**
	 * Retrieves a folder below the user's data folder. If it cannot be checked
	 * out, it is created.
	 *
	 * @param folderName
	 *            The name of the folder
	 * @return The folder, or null if the user's data folder has no GUID
	 */
	public Sord getSpecialFolder(String folderName) throws RemoteException {
		String parentGuid = getUserDataNode().getGuid();
		if (parentGuid == null || parentGuid.isEmpty()) {
			return null;
		}
		Sord rootElement;
		// The path is built relative to the user's data folder, identified by its GUID.
		String rootPath = "ARCPATH[" + parentGuid + "]:\u00b6" + folderName;

		try {
			rootElement = connect.getIx().checkoutSord(rootPath,
					connect.getConst().getEDIT_INFO().getMbSord(), LockC.NO)
					.getSord();
		} catch (RemoteException ex) {
			rootElement = SordUtil.createSimpleFolder(connect,
					getUserDataNode().getId(), folderName, "");

		}
		return rootElement;
	}

	/**
	 * Retrieves the user's user folder. The first time this method is called,
	 * the folder object is requested from the IS. After that, the folder object
	 * is cached. The cache is destroyed when <code>dispose()</code> is called
	 * for the cache.
	 * 
	 * @return The user folder, if it can be found, or an empty Sord with id
	 *         set to 0
	 */
	public Sord getUserNode() {
		if (userNode == null) {
			try {
				String id = "OKEY:ELOUSERGUID=" + connect.getActiveUserGuid();
				userNode = connect.getIx().checkoutSord(id,
						connect.getConst().getEDIT_INFO().getMbSord(), LockC.NO)
						.getSord();
			} catch (RemoteException ex) {
				log.warn(
						"cannot load the actual user data folder");
				userNode = new Sord();
				userNode.setId(0);
			}
		}
		return userNode;
	}

	/**
	 * Retrieves the user's personal folder. The first time this method is
	 * called, the folder object is requested from the IS. After that, the
	 * folder object is cached. The cache is destroyed when
	 * <code>dispose()</code> is called for the cache.
	 * 
	 * @return The personal folder, if it can be found, or an empty Sord with id
	 *         set to 0
	 */
	public Sord getUserPersonalNode() {
		if (userPersonalNode == null) {
			try {
				String id = "OKEY:ELOINDEX=/users/private#"
						+ connect.getActiveUserGuid();
				userPersonalNode = connect.getIx().checkoutSord(id,
						connect.getConst().getEDIT_INFO().getMbSord(), LockC.NO)
						.getSord();
			} catch (RemoteException ex) {
				log.warn("cannot load the actual user personal folder");
				userPersonalNode = new Sord();
				userPersonalNode.setId(0);
			}
		}
		return userPersonalNode;
	}

	/**
	 * Retrieve an index preview template file from the archive. Index preview
	 * templates are looked up by name in the "HTML Templates" folder.
	 *
	 * If the requested template is not found, the returned file is null.
	 *
	 * @param templateName
	 *            The filename of the template.
	 */
	private File getIndexPreviewTemplate(String templateName) throws Exception {
		log.debug("templateName=[" + templateName + "]");
		File templFile;

		// The template folder is scanned only once. The flag is set even if the scan failed, so
		// later templates are found only after the flag is reset.
		if (!templateHtmlLoad) {
			detectHtmlTemplates();
			templateHtmlLoad = true;
		}
		String id = templateHtml.get(templateName);
		if (id == null) {
			return null;
		}
		EditInfo edi = connect.getListCache().getEditInfo(id, false);
		Document doc = edi.getDocument();
		// A template element without a file version is treated as an error, not as a missing
		// template.
		if (doc == null || doc.getDocs() == null
				|| doc.getDocs().length == 0) {
			throw new IllegalStateException(
					"Index preview file " + templateName
							+ " does not have a file version.");
		}
		int objId = Integer.parseInt(doc.getObjId());
		DocVersion docVersion = doc.getDocs()[0];
		templFile = connect.getDocumentCache()
				.getCheckoutOrArchiveFile(objId, templateName, docVersion);

		log.debug("template [" + templateName + "] found");

		return templFile;
	}

	private void detectHtmlTemplates() throws Exception {
		String folderName = "HTML Templates";
		String parentID = "(E10E1000-E100-E100-E100-E10E10E10E15)";
		log.debug("detect HTML templates from folder [" + folderName + "]");
		try {
			SordC sordC = connect.getConst().getSORD();
			SordZ previweSordZ = new SordZ(sordC.getMbName() | sordC.getMbId());
			FindChildren fc = new FindChildren();
			fc.setParentId(parentID);
			fc.setMainParent(false);
			FindInfo fi = new FindInfo();
			fi.setFindChildren(fc);
			FindResult findResult = connect.getIx().findFirstSords(fi, 10000,
					previweSordZ);

			Sord sords[] = findResult.getSords();
			if (sords == null || sords.length == 0) {
				log.debug("no templates found in folder [" + folderName + "]");
				return;
			}

			sords = findResult.getSords();
			// Templates are keyed by element name. When two elements share a name, the one listed
			// later wins.
			for (Sord sord : sords) {
				templateHtml.put(sord.getName(),
						Integer.toString(sord.getId()));
			}
		} catch (Exception ex) {
			log.warn("could not read templates from folder, ", ex);
		}
	}

	/**
	 * Gets the plain text template for the index preview.
	 *
	 * @param templateName
	 *            The name of the template
	 */
	public String getIndexPreviewTemplateText(String templateName) {
		log.debug("templateName=[" + templateName + "]");

		// Cached entries can be null, because missing templates are cached too. A null entry
		// misses the lookup again, though, so a missing template is re-read on the next call.
		String result = indexPreviewTemplateTextCache.get(templateName);
		if (result != null) {
			log.debug("templateName=[" + templateName + "] found in cache");
			return result;
		}

		InputStream is = null;
		try {
			File templateFile = getIndexPreviewTemplate(templateName);
			if (templateFile != null) {
				log.info("index preview template [" + templateName
						+ "] found in archive");
				try {
					URL url = templateFile.toURI().toURL();
					if (url != null) {
						URLConnection con = url.openConnection();
						is = con.getInputStream();
						result = IOUtils.toString(is,
								Charset.forName("UTF-8"));
					}
				} catch (Exception exc) {
					log.warn(
							"Exception getting the mask template file "
									+ "for mask " + templateName + " : "
									+ templateFile.getPath());
				}
			}
		} catch (Exception ex) {
			log.debug("HTML Template not found: " + templateName);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception exc) {
					log.warn("Exception while closing the input stream: ", exc);
				}
			}
		}
		indexPreviewTemplateTextCache.put(templateName, result);
		// Callers get an empty string instead of null when no template exists.
		return result != null ? result : "";

	}

	public void clearIndexPreviewTemplates() {
		indexPreviewTemplateTextCache.clear();
	}

	public MaskNameEx[] getMaskNames() {
		return maskCache.getMaskNames().values()
				.toArray(new MaskNameEx[0]);
	}

	public MaskName[] getMaskNames(boolean onlyReadable) {
		return maskCache.getMaskNames(onlyReadable).values()
				.toArray(new MaskName[0]);
	}

	public EditInfo getDefaultIndexing(final String maskNo,
			final boolean isDoc, final int parentId) throws RemoteException {
		return maskCache.getDefaultIndexing(maskNo, isDoc, parentId);
	}

	public NoteTemplate[] getNoteTemplates() {
		if (noteTemplates == null) {
			try {
				final String userId = null;
				final String ids[] = null;
				noteTemplates = connect.getIx().checkoutNoteTemplates(userId,
						ids, NoteTemplateC.mbAll, LockC.NO);
			} catch (RemoteException ex) {
				log.warn("Exception loading NoteTemplates : ", ex);
			}
		}
		return noteTemplates;
	}

	public void clearNoteTemplatesCache() {
		noteTemplates = null;
	}

	public ArrayList<MaskName> lookupBarcodeMasks() throws RemoteException {
		return maskCache.lookupBarcodeMasks();
	}

	public int lookupMask(String name) {
		return maskCache.lookupMask(name);
	}

	public String lookupMask(int maskId) {
		return maskCache.lookupMask(maskId);
	}

	public int lookupUser(String name) {
		return userNameCache.lookupUser(name);
	}

	public UserName[] getUsersAndGroups(boolean onlyDisplayableUsers) {
		return userNameCache.getUsersAndGroups(onlyDisplayableUsers);
	}

	public List<UserName> getGroupMembers(int groupId, boolean invisibleUsers)
			throws RemoteException {
		return userNameCache.getGroupMembers(groupId, invisibleUsers);
	}

	public UserName getUserName(int userId) {
		return userNameCache.getUserName(userId);
	}

	public UserName getUserName(String userName) {
		UserName[] usersAndGroups = this.getUsersAndGroups(true);
		for (int i = 0; i < usersAndGroups.length; i++) {
			UserName currUserName = usersAndGroups[i];
			if (currUserName.getName().equals(userName)) {
				return currUserName;
			}
		}
		return null;
	}

	public void clearSordListCache(int parentId) {
		log.debug("remove element from cache : " + parentId);
		sordListCache.remove(parentId);
	}

	/**
	 * This also resets the shared member set and the limited-folder list, so changed options are
	 * read again.
	 */
	public void clearSordListCache() {
		log.debug("clear size : " + sordListCache.size());
		sordZ = null;
		sordListCache.clear();
		editInfoCache.clear();
		limitDisplayedChildren = null;
	}

	public void clearSordTypesCache() {
		log.debug("clear size : " + sordTypes.length);
		sordTypes = null;
		sordTypesMap.clear();
		sordTypeExtMap.clear();
	}

	public Sord[] getChildList(int parentId) {
		return getChildList(parentId, new FirstLevelChildren(), false, false);
	}

	public Sord[] getChildListForScriptItems(int parentId) {
		return getChildList(parentId, new FirstLevelChildren(), true, false);
	}

	public Sord[] getChildListWithDesc(int parentId) {
		return getChildList(parentId, new FirstLevelChildren(), false, true);
	}

	/**
	 * Check SORD for children.
	 * 
	 * @param sord
	 *            The SORD
	 * @return True, if it has children. False, if it does not have children
	 *         or they could not be loaded.
	 */
	public boolean hasChildren(Sord sord) {
		if (null == sord) {
			return false;
		}
		if (SordUtil.isNew(sord)) {
			return false;
		}
		Sord[] children = getChildList(sord.getId());
		if (children == null) {
			return false;
		}
		return children.length > 0;
	}

	/**
	 * Every child is also put into the single-Sord cache, so later getSordMap calls hit the cache
	 * for elements already seen in a list.
	 */
	private void add2SordListCache(Integer key, Sord[] result) {
		sordListCache.addObject(key, result);
		for (Sord sord : result) {
			sordCache.addObject(sord.getId(), sord);
		}
	}

	private void add2EditInfoCache(EditInfo editInfo) {
		final Sord sord = editInfo.getSord();
		String key = Integer.toString(sord.getId());
		editInfoCache.addObject(key, editInfo);
		sordCache.addObject(sord.getId(), sord);
	}

	/**
	 * Builds the member set used to load Sords for lists. Only the variant without parent ids and
	 * without description is kept in sordZ. The other variants are rebuilt on every call and never
	 * stored.
	 */
	private SordZ getSordZ(boolean withParentIds, boolean withDesc) {
		if (withParentIds || withDesc || null == sordZ) {
			SordC SORDC = connect.getConst().getSORD();
			long flags = SORDC.getMbAllIndex().getBset();
			// The description, replication names and sets, and reference paths are excluded to
			// keep list loads small. The description is only kept when explicitly requested.
			if (!withDesc) {
				flags &= ~SORDC.getMbDesc();
			}
			flags &= ~SORDC.getMbReplNames();
			flags &= ~SORDC.getMbReplSet();
			flags &= ~SORDC.getMbRefPaths();

			if (!withParentIds) {
				flags &= ~SORDC.getMbParentIds();
			}
			// The document version members follow the EloJ.B.ShowDocVersionColumns option. The
			// cached sordZ is reset in clearSordListCache, so a changed option takes effect only
			// after that.
			boolean loadDocVersion = connect.getOptions()
					.getBoolean("EloJ.B.ShowDocVersionColumns");
			if (loadDocVersion) {
				log.debug("with version info");
				flags |= SORDC.getMbDocVersionMembers();
			} else {
				log.debug("no version info");
				flags &= ~SORDC.getMbDocVersionMembers();
			}
			if (withParentIds || withDesc) {
				return new SordZ(flags);
			}
			sordZ = new SordZ(flags);
		}
		return sordZ;
	}

	public HashMap<Integer, Sord> getSordMap(int[] ids, boolean withParentIds)
			throws RemoteException {
		return getSordMap(ids, withParentIds, false);
	}

	/**
	 * Returns the requested Sords keyed by object id, taking cache hits first and loading only the
	 * missing ids. Ids that cannot be loaded are simply absent from the map, so callers must
	 * expect missing keys.
	 */
	public HashMap<Integer, Sord> getSordMap(int[] ids, boolean withParentIds,
			boolean mbAll) throws RemoteException {
		long start = System.currentTimeMillis();

		ArrayList<Integer> missingIds = new ArrayList<>();
		HashMap<Integer, Sord> sordMap = new HashMap<Integer, Sord>();

		int hitCnt = 0;
		for (int i = 0; i < ids.length; i++) {
			// A cached Sord only counts as a hit if it carries what the caller asked for. When
			// withParentIds is set, an entry without parent ids is reloaded. When mbAll is set, an
			// entry that scripting does not consider complete is reloaded.
			Sord sord = (Sord) sordCache.getObject(ids[i]);
			if (withParentIds) {
				if (sord != null && null == sord.getParentIds()) {
					sord = null;
				}
			}
			if (mbAll) {
				if (sord != null && !ScriptUtils.isScriptingSordComplete(sord)) {
					sord = null;
				}
			}
			if (null == sord) {
				missingIds.add(ids[i]);
			} else {
				hitCnt++;
				sordMap.put(sord.getId(), sord);
			}
		}
		// mbAll requests every member. Otherwise the shared reduced member set from getSordZ is
		// used.
		SordZ parts = mbAll ? SordC.mbAll : getSordZ(withParentIds, false);

		// A single miss is loaded with one checkoutSord instead of a search. Any failure is only
		// logged, so the id is left out of the returned map.
		if (missingIds.size() == 1) {
			try {
				Sord sord = connect.getIx().checkoutSord(
						Integer.toString(missingIds.get(0)), parts,
						LockC.NO);
				sordMap.put(missingIds.get(0), sord);
				sordCache.addObject(sord.getId(), sord);
			} catch (Exception exc) {
				// Only these exception types reported by the server lead to the server-lost
				// dialog. Every other failure is just logged.
				if (exc instanceof de.brivetor.utils.net.RemoteException) {
					IXExceptionData exd = IXExceptionParser.parse(exc.toString());
					if (exd.getExceptionType() == 2
							|| exd.getExceptionType() == 2001
							|| exd.getExceptionType() == 19) {
						ServerLostDialog.openDialogIfNeeded(exc);
					}
				}
				log.warn("Exception while reading the element with id "
						+ missingIds.get(0) + ": " + exc);
			}
			return sordMap;
		}

		// Misses are loaded in chunks of at most 1000 ids per search, taken from the end of the
		// list. For example, 2500 misses give searches of 1000, 1000 and 500 ids.
		while (missingIds.size() > 0) {
			int thisLoadCount = missingIds.size();
			int listLastIndex = thisLoadCount - 1;
			if (thisLoadCount > 1000) {
				thisLoadCount = 1000;
			}
			String[] ids2load = new String[thisLoadCount];
			for (int i = 0; i < ids2load.length; i++) {
				ids2load[i] = Integer.toString(
						missingIds.get(listLastIndex - i));
				// Removing from the end keeps the remaining indices valid while the list shrinks.
				missingIds.remove(listLastIndex - i);
			}

			FindInfo fi = new FindInfo();
			FindByIndex fbi = new FindByIndex();
			// A name wildcard combined with an explicit object id list restricts the search to
			// exactly these ids.
			fbi.setName("*");
			fi.setFindByIndex(fbi);
			FindOptions findOptions = new FindOptions();
			findOptions.setObjIds(ids2load);
			Options opts = connect.getOptions();
			boolean showDelElements = opts
					.getBoolean("EloJ.B.ShowDeletedElements");
			findOptions.setInclDeleted(showDelElements);
			fi.setFindOptions(findOptions);

			FindResult findResult = connect.getIx().findFirstSords(fi, 10000,
					parts);
			for (Sord sord : findResult.getSords()) {
				sordMap.put(sord.getId(), sord);
				sordCache.addObject(sord.getId(), sord);
			}
			// The offset for the next page is the number of Sords loaded so far in this call, not
			// counting the cache hits that were already in the map.
			while (findResult.isMoreResults()) {
				findResult = connect.getIx().findNextSords(
						findResult.getSearchId(),
						sordMap.size() - hitCnt, 10000, parts);
				for (Sord sord : findResult.getSords()) {
					sordMap.put(sord.getId(), sord);
					sordCache.addObject(sord.getId(), sord);
				}
			}
			// Each search is closed once its pages are read, so server-side search handles do not
			// accumulate.
			connect.getIx().findClose(findResult.getSearchId());
			long time = System.currentTimeMillis() - start;
			timelog.debug(time + " ms getting sords, hits:" + hitCnt
					+ " misses:" + thisLoadCount);
		}
		return sordMap;
	}

	/**
	 * The returned vector has the same order and length as ids. Entries that could not be loaded
	 * are null, not dropped.
	 */
	public Vector<Sord> getSords(int[] ids, boolean withParentIds)
			throws RemoteException {
		HashMap<Integer, Sord> sordMap = getSordMap(ids, withParentIds);
		Vector<Sord> sords = new Vector<Sord>();
		for (int objId : ids) {
			Sord sord = sordMap.get(objId);
			if (sord == null)
				log.info("sord for objId " + objId + " is null");
			sords.add(sord);
		}
		return sords;
	}

	public Vector<Sord> getSords(int[] ids) throws RemoteException {
		return getSords(ids, false);
	}

	/**
	 * A cached list is used only when mbAll is not requested, because cached lists are loaded with
	 * the reduced member set. Full loads always go to the server and then replace the cached list.
	 */
	private Sord[] getChildList(int parentId, FindChildrenFactory factory,
			boolean mbAll, boolean withDesc) {
		log.debug("parentId : " + parentId);
		Integer key = parentId;
		Sord[] result = (Sord[]) sordListCache.getObject(key);
		if (result != null && !mbAll) {
			return result;
		}

		boolean retry = false;
		do {
			try {
				result = new SordsFinder(factory).findSords(parentId, withDesc,
						mbAll);
				add2SordListCache(key, result);
				return result;
			} catch (RemoteException e) {
				log.warn("Exception: ", e);
				// The workspace decides whether a RemoteException is worth another attempt. If it
				// is not, an empty array is returned instead of null.
				retry = getWorkspace().dealWithRemoteException(e);
				if (!retry) {
					break;
				}
			}
		} while (retry);

		return new Sord[0];
	}

	/**
	 * Returns true if limiting the number of displayed children has been
	 * activated for this folder.
	 *
	 * @param parentId
	 *            The folder
	 */
	public boolean isLimitChildrenFolder(int parentId) {
		// The folder list is parsed once and kept until clearSordListCache resets it. A disabled
		// option or a malformed entry gives an empty list, which limits no folder.
		if (limitDisplayedChildren == null) {
			if (!connect.getOptions()
					.getBoolean("EloJ.B.LimitDisplayedChildren")) {
				limitDisplayedChildren = new int[0];
			} else {
				String folders = connect.getOptions()
						.getString("EloJ.S.LimitDisplayedChildren");
				String[] folderIds = folders.split(",");
				try {
					limitDisplayedChildren = Arrays.stream(folderIds)
							.mapToInt((e) -> Integer.parseInt(e.trim()))
							.toArray();
				} catch (Exception exc) {
					limitDisplayedChildren = new int[0];
					log.warn("errornous configuration for "
							+ "EloJ.S.LimitDisplayedChildren", exc);
				}
			}
		}
		return ArrayUtils.contains(limitDisplayedChildren, parentId);
	}

	/**
	 * Get children of a folder. If the children are in the cache, they are
	 * returned. Otherwise they are loaded in a background thread, null is
	 * returned and the callback is run once loading has finished.
	 *
	 * @param rootNode
	 *            The folder
	 * @return the cached children, or null if they are being loaded
	 * @param callback
	 *            a runnable to call when the children are loaded
	 */
	public Sord[] getChildListThrowing(ETreeNode rootNode, Runnable callback)
			throws RemoteException {
		int parentId = rootNode.getObjId();
		log.debug("parentId : " + parentId);
		Integer key = parentId;
		Sord[] result = (Sord[]) sordListCache.getObject(key);
		if (result != null) {
			return result;
		}

		(new SordsFinderThread(rootNode.getTitle(), parentId, callback, null))
				.start();

		return null;
	}

	public Sord[] getChildListNoCache(int parentId) throws RemoteException {
		FindChildrenFactory factory = new FirstLevelChildren();
		return new SordsFinder(factory).findSords(parentId, true, false);
	}

	public Sord[] getAllChildren(int parentId) {
		return getChildList(parentId, new AllChildren(), false, false);
	}

	public void getChildListThreaded(ETreeNode parentNode, int parentId,
			Object callback) {
		(new SordsFinderThread(parentNode.getTitle(), parentId, callback,
				parentNode)).start();
	}

	public void getChildListThreadedWithWait(ETreeNode parentNode,
			int parentId, ETree model) {
		SordsFinderThread finderThread = new SordsFinderThread(
				parentNode.getTitle(), parentId, model, parentNode);
		finderThread.start();

		try {
			finderThread.join();
		} catch (InterruptedException exc) {
			log.debug(exc);
		}
	}

	public void getChildListThreaded(int parentId, ArchiveView archiveView) {
		(new SordsFinderThread("view", parentId, archiveView, null)).start();
	}

	public void getChildListThreaded(String name, int parentId,
			SelectionDialogSpacesView spacesView) {
		(new SordsFinderThread(name, parentId, spacesView, null)).start();
	}

	public void getChildListThreaded(String name, int parentId,
			FolderPreview view) {
		(new SordsFinderThread(name, parentId, view, null)).start();
	}

	public CryptInfo[] getCryptInfos() {
		if (cryptInfos == null) {
			try {
				cryptInfos = connect.getIx().checkoutCryptInfos(null,
						LockC.NO);
			} catch (RemoteException ex) {
				log.warn("Exception getting crypt infos: ", ex);
				return null;
			}
		}
		return cryptInfos;
	}

	public CryptInfo getCryptInfo(int cryptId) {
		CryptInfo[] infos = getCryptInfos();
		for (CryptInfo info : infos != null ? infos : new CryptInfo[0]) {
			if (info.getId() == cryptId) {
				return info;
			}
		}
		// An unknown crypt id gives a placeholder with id 0 and the localized "no encryption"
		// name.
		CryptInfo info = new CryptInfo();
		info.setName(ResourceBundle
				.getBundle("de.brivetor.client.translate.IndexDialog")
				.getString("NoEncryption"));
		info.setId(0);
		return info;
	}

	/**
	 * The localized "no encryption" name, and any unknown name, both map to id 0.
	 */
	public int getCryptInfoId(String cryptName) {
		if (!Objects.equals(cryptName, ResourceBundle
				.getBundle("de.brivetor.client.translate.IndexDialog")
				.getString("NoEncryption"))) {
			CryptInfo[] infos = getCryptInfos();
			for (CryptInfo info : infos != null ? infos : new CryptInfo[0]) {
				if (info.getName().equals(cryptName)) {
					return info.getId();
				}
			}
		}
		return 0;
	}

	public String getCryptInfoName(int cryptId) {
		CryptInfo[] infos = getCryptInfos();
		for (CryptInfo info : infos != null ? infos : new CryptInfo[0]) {
			if (info.getId() == cryptId) {
				return info.getName();
			}
		}
		return "";
	}

	/**
	 * Loads a folder's child list in the background and hands the result to the callback on the
	 * event dispatch thread. The callback type decides what happens with the result.
	 */
	class SordsFinderThread extends Thread {

		private String name;
		private int parentId;
		private Object callback;
		private ETreeNode parentNode;

		public SordsFinderThread(String name, int parentId, Object callback,
				ETreeNode parentNode) {
			log.debug("parentId : " + parentId + " callback : " + callback);
			this.parentNode = parentNode;
			this.parentId = parentId;
			this.callback = callback;
			this.name = name;

			setName("Sords Finder");
		}

		@Override
		public void run() {
			log.debug("started for parentId : " + parentId);
			long sartRun = System.currentTimeMillis();
			Integer key = parentId;
			Sord[] result = (Sord[]) sordListCache.getObject(key);
			if (result == null) {
				int retry = 0;
				// A failed load is attempted at most twice. After each failure the workspace is
				// asked to handle the RemoteException first.
				while (retry < 2) {
					log.debug("trying to get sords");
					try {
						// loadingChildListIds prevents two threads from loading the same folder at
						// once. A second thread polls the cache instead of starting its own
						// search.
						if (retry == 0 && loadingChildListIds.contains(parentId)) {
							// this folder is already loading in another thread,
							// wait for that.
							log.debug("already loading, waiting");

							// The poll runs up to 300 times at 100 ms, so the wait lasts at most
							// about 30 seconds. If the list is still not cached, the thread
							// returns without calling back.
							for (int i = 0; i < 300; i++) {
								try {
									sleep(100);
								} catch (InterruptedException e) {
									// doesn't matter
								}
								result = (Sord[]) sordListCache.getObject(key);
								if (result != null) {
									log.debug(
											"Sords loaded: " + result.length);
									break;
								} else {
									log.debug("Continue wait");
								}
							}

							if (result == null) {
								log.warn("Cannot load child list, "
										+ "wait aborted.");
								return;
							}
							break;
						}
						// The id is marked as loading before the search starts. It is removed
						// after the loop, so other threads waiting on it can proceed.
						loadingChildListIds.add(parentId);

						SordsFinder finder = new SordsFinder(
								new FirstLevelChildren());
						finder.name = name;
						log.debug(" start ");
						result = finder.findSords(parentId);
						log.debug("finder done: " + result.length);
						add2SordListCache(key, result);
					} catch (RemoteException e) {
						log.warn(e);
						getWorkspace().dealWithRemoteException(e);
						log.debug("while retry");
						retry++;
						continue;
					}
					break;
				}
				log.debug("after retry");
			}
			loadingChildListIds.remove(parentId);
			log.debug("loadingChildList finished, " + this);
			long endRun = System.currentTimeMillis();
			log.debug("get Sords took " + (endRun - sartRun) + " ms");
			updateGui(result);
		}

		private void updateGui(final Sord[] finalResult) {
			// All callbacks touch Swing components, so they run through invokeLater on the event
			// dispatch thread and not on this worker thread.
			SwingUtilities.invokeLater(() -> {
				long startUpdateUI = System.currentTimeMillis();
				if (callback instanceof ETree) {
					log.debug("FinalResult size: " + finalResult.length);
					addToETree(finalResult);

					adjustScrollBar();

				} else if (callback instanceof FolderPreview) {
					((FolderPreview) callback).setItems(parentId,
							finalResult);
				} else if (callback instanceof ArchiveViewTreeAndTable) {
					((ArchiveViewTreeAndTable) callback).setItems(parentId,
							finalResult);
				} else if (callback instanceof SelectionDialogSpacesView) {
					((SelectionDialogSpacesView) callback).setItems(parentId,
							finalResult);
				} else if (callback instanceof Runnable) {
					((Runnable) callback).run();
				}
				long endUpdateGui = System.currentTimeMillis();
				log.debug(
						"Update Gui tooks " + (endUpdateGui - startUpdateUI)
								+ " ms");
			});
		}

		private void adjustScrollBar() {
			try {
				Container scollPane = SwingUtilities.getAncestorOfClass(
						JScrollPane.class, (Component) callback);
				if (scollPane instanceof JScrollPane) {
					((JScrollPane) scollPane).getHorizontalScrollBar()
							.setVisible(true);
				}
			} catch (Exception e) {
				// do nothing, JUST CONTINUE
			}
		}

		private void addToETree(final Sord[] finalResult) {

			EloScript scripting = ((ETree) callback).getWorkspace()
					.getScripting();
			if (null != scripting) {
				// The script events eloCollectListStart and eloCollectListEnd bracket the
				// insertion of the children into the tree model.
				scripting.callScriptFunction(ParameterScriptEvent.eloCollectListStart,
						parentNode.scriptParameters());
			}
			((ETreeModel) ((ETree) callback).getModel()).addData(parentNode,
					finalResult);

			scrollUntilParentNodeIsVisible(finalResult.length);
			if (null != scripting) {
				scripting.callScriptFunction(ParameterScriptEvent.eloCollectListEnd,
						parentNode.scriptParameters());
			}
		}

		private void scrollUntilParentNodeIsVisible(int childAmount) {
			log.debug("called");
			ETree tree = ((ETree) callback);
			Rectangle rec = new Rectangle();
			int parentRow = tree.getRowForPath(new TreePath(parentNode
					.getPath()));

			Rectangle parentRowBounds = tree.getRowBounds(parentRow);
			int recHeight = getHeightParent2Child(childAmount, tree);
			// The rectangle starts at the parent row, so scrolling shows the parent together with
			// as many of its new children as fit.
			rec.setBounds(0, parentRowBounds.y, 0, recHeight);
			tree.scrollRectToVisible(rec);
		}

		/**
		 * The height covers the parent row plus one row per child, all at the height of the parent
		 * row. For example, 5 children with 18-pixel rows give (5 + 1) * 18 = 108. If the parent
		 * row is not visible, the height is 0.
		 */
		private int getHeightParent2Child(int childAmount, ETree tree) {
			int parentRowIndex = tree.getRowForPath(new TreePath(parentNode
					.getPath()));

			Rectangle rowBounds = tree.getRowBounds(parentRowIndex);
			double rowHeight = (rowBounds != null)
					? rowBounds.getHeight()
					: 0.0;

			double recHeightDouble = (childAmount + 1) * rowHeight;
			return (int) recHeightDouble;
		}
	}

	// ----------------------------------------------------------------------
	// internal classes
	/**
	 * Finds the children of a folder.
	 *
	 */
	class SordsFinder {
		private final FindChildrenFactory factory;
		public String name = "";

		private SordsFinder(FindChildrenFactory factory) {
			this.factory = factory;
		}

		public synchronized Sord[] findSords(int parentId)
				throws RemoteException {
			return findSords(parentId, false, false);
		}

		private String getSelectedSordName() {
			if (null != GlobalInfo.getCurrentWorkspace()) {
				if (!name.isEmpty()) {
					return name;
				} else {
					try {
						return GlobalInfo.getCurrentWorkspace()
								.getFirstSelectedSord().getName();
					} catch (Exception e) {
						return "";
					}
				}
			}
			return "";
		}

		/**
		 * This method is synchronized because it calls wait(100) between empty pages, and wait
		 * requires holding the object's monitor.
		 */
		public synchronized Sord[] findSords(int parentId, boolean withDesc,
				boolean withAll) throws RemoteException {
			log.debug("find sords for parentId "
					+ parentId);
			List<Sord> result = new Vector<Sord>();
			FindResult findResult = null;
			long startAll = System.currentTimeMillis();
			long overallFind = 0;

			Workspace workspace = getWorkspace();
			try {
				// The waiting text uses the name given to the finder, or else the name of the
				// first selected Sord, or else an empty string.
				name = getSelectedSordName();

				if (null != workspace)
					workspace.getWorkspaceGlassPane().addWaiting(
							Integer.toString(parentId), name + " : "
									+ commonText.getString("isLoading"));
				long start = System.currentTimeMillis();

				FindInfo findInfo = createFindInfo(parentId);
				SordZ parts = withAll
						? connect.getConst().getSORD().getMbAll()
						: getSordZ(false, withDesc);
				findResult = connect.getIx().findFirstSords(findInfo, 10000,
						parts);
				long time = System.currentTimeMillis() - start;
				timelog.debug(time + " ms findFirstSords");
				overallFind += time;

				Sord[] temp = findResult.getSords();
				result.addAll(Arrays.asList(temp));
				int i = temp.length;
				int tries = 0;
				while (findResult.isMoreResults()) {
					if (null != workspace)
						workspace.getWorkspaceGlassPane().setWaitingInfo(
								Integer.toString(parentId), name + " : " + i
										+ " " + commonText.getString("loaded"));
					start = System.currentTimeMillis();
					// The next page starts at i, the number of Sords collected so far.
					findResult = connect.getIx().findNextSords(
							findResult.getSearchId(), i, 10000, parts);
					time = System.currentTimeMillis() - start;
					timelog.debug(time + " ms findNextSords " + i);
					overallFind += time;

					temp = findResult.getSords();
					result.addAll(Arrays.asList(temp));
					i += temp.length;
					// A page may come back empty while the server still reports more results.
					// After 10 consecutive empty pages the search is given up, and any non-empty
					// page resets the count.
					if (temp.length == 0) {
						tries++;
						if (tries >= 10) {
							log.warn("IX returned no additional data on "
									+ tries + " tries, aborting");
							break;
						}
						try {
							wait(100);
						} catch (InterruptedException ex) {
							log.debug("interrupted");
						}
					} else {
						tries = 0;
					}
					// If the server stopped the search because of a timeout or a total-count
					// limit, the partial result is returned.
					if (findResult.isBreakTimeout()
							|| findResult.isBreakTotalCount()) {
						break;
					}
				}
			} finally {
				if (null != workspace)
					workspace.getWorkspaceGlassPane()
							.removeWaiting(Integer.toString(parentId));
				if (null != findResult)
					connect.getIx().findClose(findResult.getSearchId());
			}
			// The counts and elapsed time are added to the global statistics bucket.
			StatInfoBucket.INFO.collectCount += result.size();
			StatInfoBucket.INFO.collectMillis += System.currentTimeMillis()
					- startAll;

			log.debug("parentId=" + parentId + " result.size="
					+ result.size());
			timelog.debug(overallFind + " ms finds");
			timelog.debug(
					(System.currentTimeMillis() - startAll) + " ms overall");

			return result.toArray(new Sord[0]);
		}

		private FindInfo createFindInfo(int parentId) {
			FindInfo fi = new FindInfo();
			fi.setFindChildren(factory.createFindChildren(parentId));
			FindOptions findOptions = new FindOptions();
			Options opts = connect.getOptions();
			boolean showDelElements = opts
					.getBoolean("EloJ.B.ShowDeletedElements");
			findOptions.setInclDeleted(showDelElements);
			fi.setFindOptions(findOptions);

			return fi;
		}
	}

	interface FindChildrenFactory {
		FindChildren createFindChildren(int parentId);
	}

	class FirstLevelChildren implements FindChildrenFactory {

		@Override
		public FindChildren createFindChildren(int parentId) {
			FindChildren findChildren = new FindChildren();
			findChildren.setParentId(Integer.toString(parentId));
			return findChildren;
		}
	}

	/**
	 * Finds children at all levels below the parent. An end level of -1 means no depth limit, and
	 * the search is restricted to main-parent links.
	 */
	class AllChildren implements FindChildrenFactory {

		@Override
		public FindChildren createFindChildren(int parentId) {
			FindChildren findChildren = new FindChildren();
			findChildren.setParentId(Integer.toString(parentId));
			findChildren.setEndLevel(-1);
			findChildren.setMainParent(true);
			return findChildren;
		}
	}

	/**
	 * addSordToParent, inserts the Sord "sord" at its sorted position into the
	 * cached child list of the parent
	 *
	 * @param parentId
	 *            the parent id of the node, where to insert sord
	 * @param sord
	 *            SORD: to insert into the cached child list
	 */
	private void addSordToParent(int parentId, Sord sord) {
		Integer key = parentId;
		Sord[] result = (Sord[]) sordListCache.getObject(key);
		if (result != null) {
			if (Arrays.stream(result)
					.anyMatch(item -> item.getId() == sord.getId())) {
				return;
			}

			// The parent's sort order decides the insert position. If the parent cannot be loaded,
			// the value 1000 is used.
			int order = 1000;
			try {
				order = getSords(new int[] { parentId }, false).firstElement()
						.getDetails().getSortOrder();
			} catch (RemoteException rex) {
				log.warn("RemoteException : ", rex);
			}
			Sord[] newList = TreeHelper.insertChildSorted(result, sord, order);
			// The cached list is replaced by a new array, so callers still holding the old array
			// do not see it change.
			sordListCache.remove(key);
			add2SordListCache(key, newList);
		}
	}

	/**
	 * This function removes a sord from its parent entry in the sordListCache.
	 *
	 * If the parentId is not found, nothing is done. If the parent does not
	 * have the sord, nothing is done.
	 *
	 * @param parentId
	 *            ID of the parent
	 * @param objectId
	 *            ID of the sord to remove.
	 */
	private void removeSordFromParent(int parentId, int objectId) {
		Integer key = parentId;
		Object result = sordListCache.getObject(key);
		if (result != null) {
			Sord[] sords = (Sord[]) result;
			// The new array is exactly one element shorter. Only the last occurrence of the id,
			// found by scanning backwards, is removed.
			int cnt = sords.length - 1;
			for (int i = cnt; i >= 0; i--) {
				if (sords[i].getId() == objectId) {
					Sord[] newList = new Sord[cnt];
					for (int j = 0; j < i; j++) {
						newList[j] = sords[j];
					}
					for (int j = i; j < cnt; j++) {
						newList[j] = sords[j + 1];
					}
					sordListCache.remove(key);
					add2SordListCache(key, newList);
					return;
				}
			}
		}
	}

	/**
	 * This function updates all occurences of a sord in the sordListCache.
	 *
	 * Each occurence must be updated, because a sord might appear in multiple
	 * parents.
	 *
	 * If the parentIds are not found, nothing is done. If the parents do not
	 * have the sord, nothing is done.
	 *
	 * @param objectId
	 *            Id of the sord to update.
	 * @throws AccessDeniedException
	 * @throws NotFoundException
	 */
	private Sord updateSord(int objectId) throws RemoteException,
			AccessDeniedException, NotFoundException {
		// The cached EditInfo and Sord are dropped first, so the following getSords call goes to
		// the server.
		clearEditInfoCache(Integer.toString(objectId));

		Sord sord;
		try {
			// The Sord is loaded with parent ids because every parent's cached list has to be
			// updated.
			sord = getSords(new int[] { objectId }, true).get(0);
			if (sord == null)
				throw new NotFoundException("Not found");
		} catch (RemoteException rex) {
			IXExceptionData exd = IXExceptionParser.parse(rex.toString());
			if (exd != null) {
				// These server exception types are turned into AccessDeniedException and
				// NotFoundException. All others are rethrown unchanged.
				if (exd.getExceptionType() == 5024) {
					throw new AccessDeniedException("AccessDenied", rex);
				} else if (exd.getExceptionType() == 5023) {
					throw new NotFoundException("Not found", rex);
				}
			}
			throw rex;
		}

		for (String parentId : sord.getParentIds()) {
			Integer key = Integer.parseInt(parentId);
			Sord[] result = (Sord[]) sordListCache.getObject(key);
			if (result != null) {
				int cnt = result.length - 1;
				for (int i = cnt; i >= 0; i--) {
					if (result[i].getId() == objectId) {
						// Unlike add and remove, this replaces the element inside the cached array
						// itself.
						result[i] = sord;
						break;
					}
				}
			}
		}
		return sord;
	}

	public SordType[] getSordTypes() {
		if (sordTypes == null) {
			try {
				long start = System.currentTimeMillis();
				sordTypes = connect.getIx().checkoutSordTypes(null,
						SordTypeC.mbAllICO, LockC.NO);
				// sort sord types alphabetically
				Arrays.sort(sordTypes,
						(SordType first, SordType second) -> Collator
								.getInstance().compare(
										IndexOptionsPanel
												.getSordTypeDisplayName(first),
										IndexOptionsPanel
												.getSordTypeDisplayName(
														second)));

				// Extensions are lowercased with the English locale, so lookups do not depend on
				// the default locale. getSordType(String) uses the same rule. When two types share
				// an extension, the later type wins.
				Arrays.stream(sordTypes).forEach((SordType type) -> {
					if (type.getExtensions() != null) {
						Arrays.stream(type.getExtensions())
								.forEach((ext) -> sordTypeExtMap
										.put(ext.toLowerCase(Locale.ENGLISH),
												type));
					}
					sordTypesMap.put(type.getId(), type);
				});
				log.debug("time loading sordtypes from IX : "
						+ (System.currentTimeMillis() - start));
			} catch (RemoteException rex) {
				log.warn("RemoteException : ", rex);
			}
		}
		return sordTypes;
	}

	public SordType getSordType(String ext) {
		return sordTypeExtMap.get(ext.toLowerCase(Locale.ENGLISH));
	}

	public SordType getSordType(int id) {
		return sordTypesMap.get(id);
	}

	/**
	 * clear EditInfo Cache
	 *
	 * @param objId
	 *            Sring clear cache of an element
	 */
	public void clearEditInfoCache(String objId) {
		log.debug("remove id : " + objId);
		editInfoCache.remove(objId);
		sordCache.remove(Integer.parseInt(objId));
	}

	public void clearLastUsedSordCache() {
		log.debug("called");
		sordCache.clear();
	}

	/**
	 * Loads the EditInfo from the server and puts it into the cache.
	 * 
	 * @param objectId
	 *            Id of object to load
	 * @param withLock
	 *            If true, the object is locked
	 * @return Loaded EditInfo
	 */
	public EditInfo getEditInfoFromServer(final String objectId,
			final boolean withLock) throws RemoteException {
		return getEditInfoFromServer(objectId,
				withLock ? LockC.YES : LockC.NO);
	}

	public EditInfo getEditInfoFromServer(final String objectId,
			final LockZ withLock) throws RemoteException {
		log.debug("loading editInfo from server... objectId=" + objectId);
		final EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
		final SordC sordC = connect.getConst().getSORD();
		final EditInfoZ myEditInfo = new EditInfoZ(
				editInfoC.getMbDocumentMembers()
						| editInfoC.getMbAttachmentMembers()
						| editInfoC.getMbSignatureMembers()
						| editInfoC.getMbNoteMembers(),
				new SordZ(sordC.getMbAllMembers()));
		EditInfo editInfo = connect.getIx().checkoutDoc(objectId, null,
				myEditInfo, withLock);
		if (editInfo != null) {
			add2EditInfoCache(editInfo);
		}
		return editInfo;
	}

	public EditInfo getEditInfoAllVersions(final String objectId,
			final boolean withLock) throws RemoteException {
		log.debug("loading editInfo from server... objectId=" + objectId);
		final EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
		final SordC sordC = connect.getConst().getSORD();
		EditInfoZ myEditInfo;
		// For the root id only the Sord members are requested, without document, attachment,
		// signature or note members. This result is not put into the cache.
		if (objectId.equals(ROOT_ID)) {
			myEditInfo = new EditInfoZ(0L, sordC.getMbAll());
		} else {
			myEditInfo = new EditInfoZ(editInfoC.getMbDocumentMembers()
					| editInfoC.getMbAttachmentMembers()
					| editInfoC.getMbSignatureMembers()
					| editInfoC.getMbNoteMembers(),
					new SordZ(sordC.getMbAllMembers()));
		}
		EditInfo editInfo = connect.getIx().checkoutDoc(objectId, "-1",
				myEditInfo, withLock ? LockC.YES : LockC.NO);
		return editInfo;
	}

	/**
	 * Refresh cached EditInfo. If withLock==true then check if EditInfo is
	 * LockY. If yes -> clear cache and clear editinfoCache.
	 * 
	 * @param objectId
	 *            Id of object to refresh
	 * @param withLock
	 *            If true clear cache and load locked EditInfo
	 * @return Updated EditInfo
	 */
	public EditInfo getEditInfo(final String objectId, final boolean withLock) {
		try {
			EditInfo edi = getEditInfo(objectId, withLock, true);
			return edi;
		} catch (Exception ex) {
			log.error("Exception thrown despite useErrorDialog : ", ex);
			return new EditInfo();
		}
	}

	/**
	 * Gets the EditInfo of an object, from the cache if possible.
	 * 
	 * @param objectId
	 *            Id of the object
	 * @param withLock
	 *            If true, the cached entry is dropped and the object is locked
	 * @param useErrorDialog
	 *            If true, server errors are shown in a dialog instead of being
	 *            thrown
	 * @return The EditInfo, null if an error dialog was shown, or an empty
	 *         EditInfo if it could not be loaded
	 * @throws RemoteException
	 * @throws AccessDeniedException
	 * @throws NotFoundException
	 */
	public EditInfo getEditInfo(final int objectId, final boolean withLock,
			final boolean useErrorDialog)
			throws RemoteException, AccessDeniedException, NotFoundException {
		return getEditInfo(Integer.toString(objectId),
				withLock ? LockC.YES : LockC.NO, useErrorDialog);
	}

	public EditInfo getEditInfo(final int objectId, final LockZ withLock,
			final boolean useErrorDialog)
			throws RemoteException, AccessDeniedException, NotFoundException {
		return getEditInfo(Integer.toString(objectId), withLock,
				useErrorDialog);
	}

	public EditInfo getEditInfo(final String objectId, final boolean withLock,
			final boolean useErrorDialog)
			throws RemoteException, AccessDeniedException, NotFoundException {
		return getEditInfo(objectId, withLock ? LockC.YES : LockC.NO,
				useErrorDialog);
	}

	/**
	 * Returns the cached EditInfo unless a lock is requested. A lock always drops the cache entry
	 * and checks the element out from the server.
	 */
	public EditInfo getEditInfo(final String objectId, final LockZ withLock,
			final boolean useErrorDialog) throws AccessDeniedException,
			NotFoundException, RemoteException {
		log.debug("Getting EditInfo from ListCache, objId=" + objectId
				+ ", lock=" + withLock);

		EditInfo editInfo = null;
		boolean retry = false;
		do {
			try {
				// A null or empty objectId skips loading, and the caller gets an empty EditInfo.
				if (objectId != null && !objectId.equals("")) {
					String key = objectId;
					editInfo = (EditInfo) editInfoCache.getObject(key);
					if (withLock != LockC.NO && editInfo != null) {
						clearEditInfoCache(key);
						editInfo = null;
					}

					if (editInfo == null) {
						editInfo = getEditInfoFromServer(objectId, withLock);
						retry = false;
					}
				}
			} catch (RemoteException rex) {
				log.debug("Error reading EditInfo: ", rex);
				boolean serverLost = false;
				IXExceptionData exd = IXExceptionParser.parse(rex.toString());
				if (null != exd) {
					// These exception types count as a lost server connection. Such errors are
					// handed to the workspace and retried instead of being reported.
					if (exd.getExceptionType() == -1
							|| exd.getExceptionType() == 2001
							|| exd.getExceptionType() == 19) {
						serverLost = true;
					} else {
						// With useErrorDialog set, the error is shown on the event dispatch thread
						// and null is returned. Without it, the matching exception is thrown.
						if (useErrorDialog) {
							final String dialogTitel = "IXServerExceptionTitle";
							final String dialogText = "IXServerExceptionText";
							Runnable r = () -> {
								MessageDialog.showException(getWorkspace(), rex,
										dialogTitel, dialogText);
							};
							if (SwingUtilities.isEventDispatchThread()) {
								r.run();
							} else
								SwingUtilities.invokeLater(r);
							log.warn("Exception getting EditInfo: ", rex);
							return null;
						} else {
							if (exd.getExceptionType() == 5024) {
								throw new AccessDeniedException("AccessDenied",
										rex);
							} else if (exd.getExceptionType() == 5023) {
								throw new NotFoundException("Not found", rex);
							} else {
								throw rex;
							}
						}
					}
				}
				if (serverLost) {
					getWorkspace().dealWithRemoteException(rex);
					editInfo = null;
					// retry flips on every server-lost failure, so a lost connection is retried
					// exactly once. A second failure ends the loop.
					retry = !retry;
				}
			} catch (Exception e) {
				log.warn("Error reading EditInfo: ", e);
				editInfo = null;
			}
		} while (retry);

		if (editInfo != null) {
			if (log.isDebugEnabled()) {
				log.debug("GetEditInfo: id: " + editInfo.getSord().getId()
						+ ", name: " + editInfo.getSord().getName());
			}

			return editInfo;
		}
		return new EditInfo();
	}

	/**
	 * Refresh cached EditInfo. If withLock==true then check if EditInfo is
	 * LockY. If yes -> clear cache and clear editinfoCache.
	 * 
	 * @param objectId
	 *            Id of object to refresh
	 * @param withLock
	 *            If true clear cache and load locked EditInfo
	 * @return Updated EditInfo
	 */
	public EditInfo getEditInfo(final int objectId, final boolean withLock) {
		// Non-positive ids are routed to the null-id path, which returns an empty EditInfo without
		// contacting the server.
		if (objectId <= 0) {
			return getEditInfo((String) null, withLock);
		}
		return getEditInfo(Integer.toString(objectId), withLock);
	}

	/**
	 * Loads the EditInfo from the server and puts it into the cache.
	 * 
	 * @param guid
	 *            Guid of object to load
	 * @return Loaded EditInfo
	 */
	public EditInfo getEditInfo(final String guid) throws RemoteException {
		log.debug("loading editInfo from server... guid=" + guid);
		final EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
		final SordC sordC = connect.getConst().getSORD();
		final EditInfoZ myEditInfo = new EditInfoZ(
				editInfoC.getMbDocumentMembers()
						| editInfoC.getMbAttachmentMembers()
						| editInfoC.getMbSignatureMembers()
						| editInfoC.getMbNoteMembers(),
				new SordZ(sordC.getMbAllMembers()));
		EditInfo editInfo = connect.getIx().checkoutDoc(guid, null,
				myEditInfo, LockC.NO);
		if (editInfo != null) {
			add2EditInfoCache(editInfo);
		}
		return editInfo;
	}

	/**
	 * Retrieves the DocMask object identified by the specified GUID.
	 * 
	 * @param maskNo
	 *            An object id or guid of the mask in the IS
	 * @return The docmask object from the IS if the mask is defined and the
	 *         user can read it, null otherwise.
	 */
	public DocMask getDocMask(String maskNo) throws RemoteException {
		return maskCache.getDocMask(maskNo);
	}

	/**
	 * Retrieves the DocMask object identified by the specified object id.
	 * 
	 * @param maskNo
	 *            An object id of the mask in the IS
	 * @return The docmask object from the IS if the mask is defined and the
	 *         user can read it, null otherwise.
	 */
	public DocMask getDocMask(int maskNo) throws RemoteException {
		return getDocMask(Integer.valueOf(maskNo).toString());
	}

	/**
	 * Checks, if a mask with a given id exists in the IS and if it has
	 * required fields.
	 * 
	 * @param maskNo
	 *            An Object id of the mask in the IS
	 * @return True, if a mask with the id exists and has required fields,
	 *         false otherwise.
	 */
	public boolean hasRequiredFields(int maskNo) throws RemoteException {
		return maskCache.hasRequiredFields(Integer.toString(maskNo));
	}

	public MaskName getMaskName(int maskNo) {
		return maskCache.getMaskName(maskNo);
	}

	public MaskName getMaskName(String maskGuid) {
		return maskCache.getMaskName(maskGuid);
	}

	/**
	 * Retrieves the DocMask for new documents. The option
	 * EloJ.I.NewDocumentMask defines which mask is used.
	 */
	public DocMask getNewDocumentMask() throws RemoteException {
		int defaultMaskId = connect.getOptions()
				.getInteger("EloJ.I.NewDocumentMask");
		return getDocMask(defaultMaskId);
	}

	/**
	 * Retrieves the object id of the mask for new structure elements. The
	 * option EloJ.I.NewStructureElement defines which mask should be used. If
	 * it is not a folder mask, the default folder mask is used.
	 */
	public int getNewFolderMaskId() throws RemoteException {
		int maskId = connect.getOptions()
				.getInteger("EloJ.I.NewStructureElement");
		DocMask mask = connect.getListCache().getDocMask(maskId);
		if (!mask.getDetails().isFolderMask()) {
			mask = connect.getListCache()
					.getDocMask("(E10E1000-E100-E100-E100-E10E10E10E31)");
			maskId = mask.getId();
		}
		return maskId;
	}

	public void clearMaskCache() {
		log.debug("called");
		maskCache.clearMaskCache();
	}

	public void clearMaskNameCache() {
		log.debug("called");
		// This reloads the mask names instead of only clearing them.
		maskCache.loadMaskNames();
	}

	public void clearUserCache() {
		log.debug("called");
		userNameCache.clearUserCache();
	}

	public enum ReferenceObjectResult {
		OK, CANCELED, ERROR, MISSING_RIGHTS
	}

	/**
	 * Creates a reference of object identified by <code>objId</code> in parent
	 * node with <code>targetID</code>
	 * 
	 * @return The result of the operation
	 */
	public ReferenceObjectResult referenceObject(
			final ParameterScriptEvent.ReferenceArchiveElementMode mode,
			final int objId, final int parentId, final int targetId,
			final boolean showErrorDialog) {
		log.debug("objId=" + objId + ", parentId=" + parentId + ", targetId="
				+ targetId);

		EloScript scripting = getWorkspace().getScripting();

		try {
			ArchiveElement element = ScriptUtils.getElement(getWorkspace(),
					objId);
			Object params[] = { mode.toString(), element, parentId,
					targetId };
			ScriptResult scriptResult = scripting.callScriptFunction(
					ParameterScriptEvent.eloReferenceArchiveElementStart, params);
			if (!scriptResult.isSkip()) {
				if (parentId == targetId) {
					return ReferenceObjectResult.OK;
				}
				if (objId == targetId) {
					return ReferenceObjectResult.CANCELED;
				}
				// The reference is created on the server first. Then the Sord is reloaded with
				// parent ids so the target's cached list and the views can be updated.
				connect.getIx().copySord(Integer.toString(targetId),
						Integer.toString(objId), null, CopySordC.REFERENCE);
				Sord sord = getSords(new int[] { objId }, true).get(0);
				addedToParent(targetId, sord);

				// notify scripts
				params = new Object[] { mode.toString(), element, parentId,
						targetId };
				scripting.callScriptFunction(
						ParameterScriptEvent.eloReferenceArchiveElementEnd, params);

				return ReferenceObjectResult.OK;
			} else
				return ReferenceObjectResult.CANCELED;
		} catch (RemoteException ex) {
			log.warn(
					"Exception referencing object : " + Integer.toString(objId)
							+ " -> " + Integer.toString(targetId) + " : ",
					ex);
			if (showErrorDialog) {
				MessageDialog.showException(getWorkspace(), ex,
						"CreateReferenceErrorTitle",
						"CreateReferenceErrorText");
			}
			return ReferenceObjectResult.ERROR;
		}
	}

	public int referenceObjects(
			final ParameterScriptEvent.ReferenceArchiveElementMode mode,
			final int[] objIds, final int parentId, final int targetId,
			final boolean showErrorDialog) {
		EloScript scripting = getWorkspace().getScripting();

		List<Integer> referenced = new ArrayList<Integer>(objIds.length);
		for (int objId : objIds) {
			try {
				log.debug("objId=" + objId + ", parentId=" + parentId
						+ ", targetId=" + targetId);

				ArchiveElement element = ScriptUtils.getElement(getWorkspace(),
						objId);
				Object params[] = { mode.toString(), element, parentId,
						targetId };
				ScriptResult scriptResult = scripting.callScriptFunction(
						ParameterScriptEvent.eloReferenceArchiveElementStart,
						params);
				if (!scriptResult.isSkip()) {
					connect.getIx().copySord(Integer.toString(targetId),
							Integer.toString(objId), null, CopySordC.REFERENCE);

					clearEditInfoCache(Integer.toString(objId));
					referenced.add(objId);
				}
			} catch (RemoteException ex) {
				log.warn("Exception referencing object : "
						+ Integer.toString(objId) + " -> "
						+ Integer.toString(targetId) + " : ", ex);
				if (showErrorDialog) {
					MessageDialog.showException(getWorkspace(), ex,
							"CreateReferenceErrorTitle",
							"CreateReferenceErrorText");
				}
			}
		}

		// All referenced elements are reloaded in one batch, and each one is then announced to the
		// views and scripts. The return value counts the successful server calls, even if this
		// update fails.
		try {
			var newSords = getSordMap(
					referenced.stream().mapToInt(i -> i).toArray(), true);
			newSords.forEach((Integer objId, Sord sord) -> {
				addedToParent(targetId, sord);
				ArchiveElement element = ScriptUtils.getElement(getWorkspace(),
						objId.intValue());
				Object params[] = { mode.toString(), element, parentId,
						targetId };
				scripting.callScriptFunction(
						ParameterScriptEvent.eloReferenceArchiveElementEnd, params);
			});
		} catch (RemoteException ex) {
			log.warn("Exception updating after reference", ex);
			if (showErrorDialog) {
				MessageDialog.showException(getWorkspace(), ex,
						"CreateReferenceErrorTitle",
						"CreateReferenceErrorText");
			}
		}
		return referenced.size();
	}

	public enum MoveObjectResult {
		OK, CANCELED, ERROR, MISSING_RIGHTS
	}

	/**
	 * Moves a SORD (identified by its <code>objId</code>) to target parent
	 * identified by <code>targetID</code>
	 * 
	 * @return The result of the operation
	 */
	public MoveObjectResult moveObject(
			final ParameterScriptEvent.MoveArchiveElementMode mode,
			final int objId, final int parentId, final int targetID,
			final boolean showErrorDialog) {
		log.debug("called, objId=" + objId);
		// The user's own folder can never be moved, whatever the scripts decide.
		if (objId == getUserNode().getId()) {
			if (showErrorDialog) {
				MessageDialog.showError(getWorkspace(), "MoveErrorTitle",
						"MoveErrorUserDataFolder");
			}
			return MoveObjectResult.CANCELED;
		}

		EloScript scripting = getWorkspace().getScripting();

		try {
			ArchiveElement element = ScriptUtils.getElement(getWorkspace(),
					objId);
			Object params[] = { mode.toString(), element, parentId, targetID };
			ScriptResult scriptResult = scripting.callScriptFunction(
					ParameterScriptEvent.eloMoveArchiveElementStart, params);
			if (!scriptResult.isSkip()) {
				// The script start event runs before these checks, so a skipped event cancels even
				// a move to the same parent.
				if (parentId == targetID) {
					return MoveObjectResult.OK;
				}
				if (objId == targetID) {
					return MoveObjectResult.CANCELED;
				}
				log.debug("move objId " + objId + " from " + parentId + " to "
						+ targetID);
				boolean referenceMoved = false;
				EditInfo editInfo = getEditInfo(objId, false);

				if (null != editInfo) {
					Sord sord = editInfo.getSord();
					// If parentId is not the main parent, only that reference is moved with
					// copySord. Otherwise the element itself is moved, with the permission options
					// offered to the user.
					if (sord.getParentId() != parentId) {
						// parentId is not the main parent: move the reference
						CopyInfo ci = new CopyInfo();
						ci.setOldParentId(Integer.toString(parentId));
						ci.setManSortIdx(-1);
						connect.getIx().copySord(Integer.toString(targetID),
								Integer.toString(objId), ci,
								CopySordC.MOVE);
						referenceMoved = true;
					} else {
						// parentId is the main parent: move the element itself
						boolean result = MoveElementsPermissionsHelper
								.moveWithApplyPermissionsOption(getWorkspace(),
										objId, targetID);
						if (!result) {
							return MoveObjectResult.CANCELED;
						}
					}
				}
				removedFromParent(parentId, objId);
				editInfo = getEditInfo(objId, false);
				// After moving a reference that turns out to be the main parent at the target, the
				// element is not added there a second time.
				if (!referenceMoved || (referenceMoved
						&& editInfo.getSord().getParentId() != targetID)) {
					addedToParent(targetID, editInfo.getSord());
				}

				// notify scripts
				params = new Object[] { mode.toString(), element, parentId,
						targetID };
				scripting.callScriptFunction(
						ParameterScriptEvent.eloMoveArchiveElementEnd, params);
				return MoveObjectResult.OK;
			} else
				return MoveObjectResult.CANCELED;
		} catch (RemoteException ex) {
			log.warn(
					"Exception moving object : " + Integer.toString(objId)
							+ " : " + Integer.toString(parentId) + " -> "
							+ Integer.toString(targetID) + " : ",
					ex);
			if (showErrorDialog) {
				MessageDialog.showException(getWorkspace(), ex,
						"MoveErrorTitle", "MoveErrorText");
			}
			return MoveObjectResult.ERROR;
		}
	}

	/**
	 * The sord has been changed, all views will be informed to reload it.
	 * @param sord The sord that has been changed
	 */
	@Override
	public void sordChanged(Sord sord) {
		sordChanged(sord.getId());
	}

	/**
	 * Reloads the sord in the caches and informs all views.
	 * @param objectId The id that will be reloaded in the cache.
	 */
	public void sordChanged(int objectId) {
		log.debug("update sord, id = " + objectId);

		Sord sord;
		try {
			sord = updateSord(objectId);
			// A failing listener is only logged, so the remaining listeners are still notified.
			for (int i = 0; i < changeInfo.size(); i++) {
				ChangeInfo ci = changeInfo.get(i);
				try {
					ci.sordChanged(sord);
				} catch (Exception ex) {
					log.debug("Update SORD failed: " + ex);
				}
			}
		} catch (RemoteException rex) {
			log.warn("could not update sord: ", rex);
		} catch (AccessDeniedException ade) {
			log.warn("access denied, objID=" + objectId + " : ", ade);
		} catch (NotFoundException nfe) {
			log.warn("not found, objID=" + objectId + " : ", nfe);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sordChildrenChanged(final int parentId) {
		clearSordListCache(parentId);
		for (int i = 0; i < changeInfo.size(); i++) {
			ChangeInfo ci = changeInfo.get(i);
			ci.sordChildrenChanged(parentId);
		}
	}

	/**
	 * Adds to a parent with id parentID an entry for sord and informs all
	 * views.
	 * 
	 * @param parentId
	 *            The id of the parent which has been changed.
	 * @param sord
	 *            The sord that will be added
	 */
	@Override
	public void addedToParent(int parentId, Sord sord) {
		log.debug("parent of " + sord.getId() + " is now " + parentId);

		// A parentId of 0 is resolved to the element's main parent before the caches and views are
		// updated.
		if (parentId == 0) {
			EditInfo edi = getEditInfo(sord.getId(), false);
			parentId = edi.getSord().getParentId();
			log.debug("parent id was not 0, but " + parentId);
		}

		clearEditInfoCache(Integer.toString(sord.getId()));
		addSordToParent(parentId, sord);
		for (int i = 0; i < changeInfo.size(); i++) {
			ChangeInfo ci = changeInfo.get(i);
			ci.addedToParent(parentId, sord);
		}

	}

	/**
	 * Removes the object from the cached child list of the parent and informs
	 * all views.
	 * 
	 * @param parentId
	 *            the id of the parent the object was removed from
	 * @param objectId
	 *            the id of the removed object
	 */
	@Override
	public void removedFromParent(int parentId, int objectId) {
		log.debug("parent of " + objectId + " was " + parentId);

		removeSordFromParent(parentId, objectId);
		clearEditInfoCache(Integer.toString(objectId));
		for (int i = 0; i < changeInfo.size(); i++) {
			ChangeInfo ci = changeInfo.get(i);
			ci.removedFromParent(parentId, objectId);
		}

	}

	/**
	 * Asks all registered views to clear themselves.
	 */
	@Override
	public boolean clearView() {
		log.debug("clear size : " + changeInfo.size());
		boolean result = true;
		for (int i = 0; i < changeInfo.size(); i++) {
			ChangeInfo ci = changeInfo.get(i);
			result &= ci.clearView();
		}
		return result;
	}

	/**
	 * a reminder (TIP) was deleted, refresh task views
	 * 
	 * @param reminderId object id of the tip
	 */
	public void reminderRemoved(int reminderId) {
		appointmentRemoved(reminderId, -1, "");
	}

	/**
	 * a workflow appointment has been deleted, refresh task views
	 * 
	 * @param workflowId
	 *            The id of the workflow appointment that has been deleted
	 */
	public void workflowRemoved(int workflowId) {
		appointmentRemoved(-1, workflowId, "");
	}

	/**
	 * an observation (guid of activity) has been removed, refresh task views
	 */
	public void observationRemoved(String observationGuid) {
		appointmentRemoved(-1, -1, observationGuid);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void appointmentRemoved(int reminderId, int workflowId,
			String activityGuid) {
		getWorkspace().getViewManager().getTasksViewManager().refreshViews(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void appointmentAdded() {
		getWorkspace().getViewManager().getTasksViewManager().refreshViews(true);
	}

	/**
	 * adds a view to the cache.. this will be informed aboout changes
	 * with the methods in the ChangeInfo interface
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addChangeListener(ChangeInfo listener) {
		changeInfo.add(listener);
	}

	/**
	 * removes a view from the listeners of the cache
	 * 
	 * @param listener
	 *            the view to remove
	 */
	public void removeChangeListener(ChangeInfo listener) {
		boolean removed = changeInfo.remove(listener);
		log.debug("removed:" + removed);
	}

	/**
	 * Simple wrapper class which an be used to extend the colordata from the
	 * IX. Adds a field with the <code>java.awt.Color</code> equivalent.
	 *
	 */
	public static class ColorDataExt extends ColorData {
		private static final long serialVersionUID = 4794001827986379136L;

		/** color from RGB-Int */
		Color color = SordUtil.getColor(getRGB());

		/**
		 * Create new extended color data object basing on the IXs color data
		 * object.
		 * @param colorData The IX color data object without a color mapping
		 */
		private ColorDataExt(ColorData colorData) {
			super(colorData);
		}

		/**
		 * Gets the UI color.
		 * @return The UI color
		 */
		public Color getColor() {
			return color;
		}

		@Override
		public String getName() {
			return !StringUtils.isEmpty(super.getDisplayName())
					? super.getDisplayName()
					: super.getName();
		}
	}

	/**
	 * Reads all elo index colors from the IX
	 * 
	 */
	private synchronized void readColorList() {

		// This method is synchronized and returns early once the colors are loaded, so concurrent
		// callers read the server only once.
		if (null != selectableColors) {
			return;
		}

		try {
			long start = System.currentTimeMillis();
			ColorData[] allColors;
			try {
				allColors = connect.getIx().checkoutColors2(7, LockC.NO);
			} catch (BException bexc) {
				// fall back to the old call if the server cannot serialize
				// the result of checkoutColors2
				IXExceptionData excData = IXExceptionParser
						.parse(bexc.getMessage());
				// Only a type-8 error whose message says there is no serializer falls back to
				// checkoutColors. Any other BException is rethrown.
				if (excData.getExceptionType() == 8 && excData.getMessage()
						.contains("No serializer for typeId=")) {
					log.debug("fallback to old checkoutColors");
					allColors = connect.getIx().checkoutColors(LockC.NO);
				} else {
					throw bexc;
				}
			}
			long latency = System.currentTimeMillis() - start;
			// Calls taking more than 40 ms are logged as a warning about the network.
			if (latency > 40) {
				log.warn("slow network respones, checkoutColors took "
						+ latency + "ms");
			} else {
				log.debug(latency + "ms latency for checkoutColors");
			}
			// Collectors.toMap throws on duplicate color ids. Deleted and hidden colors are kept
			// in the id map so existing elements can still resolve them, but they are left out of
			// the selectable list.
			eloColors = Arrays.stream(allColors).collect(
					Collectors.toMap(ColorData::getId, ColorDataExt::new));
			selectableColors = eloColors.values().stream()
					.filter(cd -> !cd.isDeleted() && !cd.isHidden())
					.collect(Collectors.toList());
		} catch (RemoteException ex) {
			log.warn("Exception reading color list: ", ex);
		}
	}

	public Color getColorFromId(final int eloColorId) {
		if (null == eloColors) {
			readColorList();
		}
		ColorDataExt col = null == eloColors ? null : eloColors.get(eloColorId);
		if (null == col) {
			// Unknown color ids are shown in gray. The system color is replaced by the label color
			// of the current look and feel.
			return Color.gray;
		}
		if (ELOColors.sordSystemColor.equals(col.color)) {
			return ELOColors.label;
		}
		return col.color;
	}

	/**
	 * Returns null if the colors have not been loaded yet, because unlike getColorFromId this
	 * method does not trigger loading.
	 */
	public ColorDataExt getColorData(final int eloColorId) {
		return null == eloColors ? null : eloColors.get(eloColorId);
	}

	public List<ColorDataExt> getColorList() {
		if (null == selectableColors) {
			readColorList();
		}
		return selectableColors;
	}

	public StoreInfo[] getStoreInfos() {
		if (null == storeInfos) {
			try {
				storeInfos = connect.getIx().checkoutStorage(null, LockC.NO);
			} catch (RemoteException rex) {
				log.warn("RemoteException : ", rex);
			}
		}
		return storeInfos;
	}

	private Workspace getWorkspace() {
		return GlobalInfo.getCurrentWorkspace();
	}

	public Vector<WordsListItem> getDistinctValuesOfObjectKeys(
			final String maskLineKey) throws RemoteException {
		Vector<WordsListItem> keyValues = null;
		if (distinctValuesOfObjKeys == null) {
			distinctValuesOfObjKeys = new HashMap<String, Vector<WordsListItem>>();
		}
		keyValues = distinctValuesOfObjKeys.get(maskLineKey);
		if (keyValues == null) {
			keyValues = new Vector<WordsListItem>();
			final ValuesOfObjKeyOptions opts = new ValuesOfObjKeyOptions();

			final ValuesOfObjKey objKeyValue = connect.getIx()
					.getDistinctValuesOfObjKey(maskLineKey, opts);
			if (objKeyValue != null && objKeyValue.getValues() != null) {
				for (int i = 0; i < objKeyValue.getValues().length; i++) {
					final WordsListItem item = new WordsListItem(
							WordsList.WordsListItemType.DB_WORD,
							objKeyValue.getValues()[i]);
					// The usage share of each value is its count divided by the total count. For
					// example, 3 of 12 gives 0.25.
					item.setUsePercentage(1.0f
							* objKeyValue.getUsageCounts()[i]
							/ objKeyValue.getTotalCount());
					keyValues.add(item);
				}
			}
			// Results are cached per mask line key for the lifetime of this cache, including empty
			// results.
			distinctValuesOfObjKeys.put(maskLineKey, keyValues);
		}
		log.debug("DBvalues for maskLineKey=[" + maskLineKey + "] : "
				+ keyValues.size());
		return keyValues;
	}

	/**
	 * Retrieves the name of the job state's last object.
	 * 
	 * @param jobState
	 *            The JobState
	 * @return the name of the job state's last object
	 */
	public String lastObjectName(JobState jobState) {
		EditInfo editInfo = getEditInfo(jobState.getLastID(), false);
		if (editInfo == null) {
			return "";
		}
		Sord sord = editInfo.getSord();
		if (sord == null) {
			return "";
		}
		return sord.getName();
	}

	/**
	 * Retrieves the names of the navigation info's start objects.
	 * 
	 * @param navigationInfo
	 *            The NavigationInfo
	 * @return the names of the navigation info's start objects
	 */
	public String startObjects(NavigationInfo navigationInfo)
			throws RemoteException {
		List<String> names = new ArrayList<String>();
		for (String guid : navigationInfo.getStartIDs()) {
			names.add(getEditInfo(guid).getSord().getName());
		}
		return StringUtils.join(names.iterator(), " ");
	}

	/**
	 * Calculates the path from the top-level folder to the objectId given.
	 * 
	 * @param objectId
	 *            ID of the element the path should point to.
	 * @return An int array consisting of ids from the root element to the
	 *         element that should be revealed. The root element id 1 is
	 *         always the first entry.
	 */
	public int[] getTreePath(int objectId) {
		int currentId = objectId;
		List<Integer> result = new Vector<Integer>();
		Sord sord;

		// The path is followed upward through main parents until id 1, or until a Sord cannot be
		// loaded. Id 1 is added in both cases. For example, 42 under 7 under 1 gives [1, 7, 42].
		while (currentId != 1 && ((sord = sord(currentId)) != null)) {
			result.add(currentId);
			currentId = sord.getParentId();
		}
		result.add(1);
		Collections.reverse(result);
		return ArrayUtils.toPrimitive(result.toArray(new Integer[0]));
	}

	private Sord sord(int objectId) {
		return getEditInfo(objectId, false).getSord();
	}
}
