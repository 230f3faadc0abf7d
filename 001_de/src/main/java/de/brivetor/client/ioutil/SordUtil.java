package de.brivetor.client.ioutil;

import byps.BContentStreamWrapper;
import byps.RemoteException;

import com.google.gson.JsonObject;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.dialogs.sendaspdfannotdialog.SendAsPdfAnnotationsHelper;
import de.brivetor.client.dialogs.statinfo.StatInfoBucket;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.preview.actions.ImageStateFactory;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.eloview.preview.io.VectorIO;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.components.IdxComboBox;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.ArchivingModeC;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.MapData;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.TimeStamp;
import de.brivetor.utils.text.UnicodeToHex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.StandardCopyOption;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.translate.EntityArrays;
import org.apache.commons.text.translate.LookupTranslator;

/**
 * This class gets some useful functions for sord. It's a util-class so it has
 * only static functions.
 * 
 */
public class SordUtil {

    public static final int FILE_NAME_INDEX = 51;
    public static final int MAIN_SCALE_INDEX = 53;

    private static final String EMPTY_STRING = "";
    public static final String PATH_SEPARATOR = " // ";
    public static final String COLON = ": ";
    public static final String TREE_POINTS = "...";


    public enum ReferenceType {
        NOTHING, IS_REFERENCE, HAS_REFERENCE
    }

    private static final Log log = LogFactory.getLog(SordUtil.class);

    /**
     * Checks if the map entry specified with name contains the specified
     * marker.
     * 
     * @param objId
     *            The object ID.
     * @param marker
     *            The marker.
     * 
     * @return True if the specified object is a map and contains the specified
     *         marker. False otherwise.
     */
    public static boolean hasMarker(Workspace workspace, int objId, String marker) throws RemoteException {
        String[] mapName = new String[1];
        mapName[0] = "elotemplate";
        MapData mapData = workspace.getConnectionInfo().getIx().checkoutMap("objekte", Integer.toString(objId), mapName, LockC.NO);

        // Only the first returned item is checked. No items means false.
        if (mapData.getItems().length > 0) {
            return mapData.getItems()[0].getValue().contains(marker);
        }

        return false;
    }

    /**
     * Reads the value of the map entry with the given name.
     * 
     * @param workspace
     * @param objId
     *            The object ID.
     * @param name
     *            The name of the map entry.
     * 
     * @return the value of the map entry or an empty string if it does not exist
     */
    public static String readMapEntry(Workspace workspace, int objId, String name) throws RemoteException {
        String[] mapName = { name };
        MapData mapData = workspace.getConnectionInfo().getIx().checkoutMap("objekte", Integer.toString(objId), mapName, LockC.NO);

        // A missing entry gives an empty string, not null.
        if (mapData.getItems().length > 0) {
            return mapData.getItems()[0].getValue();
        }

        return "";
    }


    /**
     * Writes a single map entry of the object.
     * 
     * @param workspace
     * @param objId
     * @param key
     * @param value
     * @throws RemoteException
     */
    public static void writeMapEntry(Workspace workspace, int objId, String key, String value) throws RemoteException {
        KeyValue keyValue = new KeyValue(key, value);
        KeyValue[] keyValues = { keyValue };
        workspace.getConnectionInfo().getIx().checkinMap("objekte", Integer.toString(objId), objId, keyValues, LockC.NO);
    }

    public static String getOwnerName(Sord sord) {
        if (sord == null)
            return "";
        String ownerName = sord.getOwnerName();
        // Falls back to the numeric owner id when no name is set.
        if (ownerName != null && ownerName.length() > 0) {
            return ownerName;
        }
        return Integer.toString(sord.getOwnerId());
    }

    public static Sord createSimpleFolder(ConnectionInfo cc, int parentId, String name, String commmentText)
            throws RemoteException {
        IXConnIXServicePortIF_2 ix = cc.getIx();
        SordZ sordZ = cc.getConst().getSORD().getMbAll();
        int maskId = getDocMaskFromOpts(cc, null, parentId);
        Sord sord = ix.createSord(Integer.toString(parentId), Integer.toString(maskId), sordZ);

        sord.setName(name);
        sord.setDesc(commmentText);
        sord.setXDateIso(DateUtil.isoFromDate(new Date()));
        sord.setObjKeys(new ObjKey[0]);

        // The active user becomes the sole ACL entry, with the access value 63.
        AclItem owner = new AclItem();
        owner.setId(cc.getActiveUserId());
        owner.setType(1);
        owner.setAccess(63);

        AclItem[] items = new AclItem[1];
        items[0] = owner;

        sord.setAclItems(items);

        // The server returns the new object id, which is stored back in the returned Sord.
        sord.setId(ix.checkinSord(sord, sordZ, LockC.NO));

        return sord;
    }

    /**
     * Gets the IndexText of a sord, specified by the mask line number
     * 
     * @param workspace
     * @param sord
     *            The sord of the document from which the index data should be
     *            extracted
     * @param lineId
     *            The number of the mask line
     * @param checkDateTime
     *            If true, ISO dates and numbers are converted into the current
     *            locale and relations are returned as display data
     * @return The converted objectkey data, or <code>null</code> if the line is
     *         hidden, has no value or checkDateTime is false
     * @throws SordUtilException if the object keys are null
     */
    public static String getIndexText(Workspace workspace, Sord sord, int lineId, boolean checkDateTime) throws SordUtilException {
        final ObjKey[] objKeys = sord.getObjKeys();
        if (objKeys == null) {
            throw new SordUtilException("Object keys are null");
        }
        try {

            final DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask());
            final DocMaskLine docLine = MaskUtil.getMaskLine(docMask, lineId);
            if (docLine == null || docLine.isHidden()) {
                return null;
            }

            // The first key whose id matches the mask line is used. A missing key, an empty value
            // or checkDateTime false gives null.
            Optional<ObjKey> objKey = Arrays.stream(objKeys).filter(e -> e.getId() == docLine.getId()).findFirst();
            if (!objKey.isPresent()) {
                return null;
            }

            final String isoDate = IndexDataIO.objKeyValues2String(objKey.get(), isRelation(docLine));
            if (isoDate == null || isoDate.length() <= 0 || !checkDateTime) {
                return null;
            }

            if (isIsoDate(docLine)) {
                return workspace.getDateFormat().format(DateUtil.dateFromIso(isoDate));
            }

            if (isNumber(docLine.getType())) {
                return workspace.getNumberFormat().formatFromIx(isoDate, docLine.getType());
            }

            if (isRelation(docLine)) {
                return StringUtils.join(objKey.get().getDisplayData(), ", ");
            }

            return isoDate;
        } catch (Exception e) {
            log.warn("Could not read the mask [" + sord.getMaskName() + "] : ", e);
            return null;
        }
    }

    public static boolean isNumber(final int regType) {
        return isNumberInteger(regType) || isNumberDouble(regType) ? true : false;
    }

    public static boolean isNumberInteger(final int regType) {
        return regType == 3002 || regType == 3008 ? true : false;
    }

    public static boolean isNumberDouble(final int regType) {
        return regType == 3009 || regType == 3010 || regType == 3011
                || regType == 3012 ? true : false;
    }


    /**
     * Checks if the ObjKey value is a number
     * 
     * @param docMaskLine
     * @return True if the value is an number, false if not
     */
    public static boolean isNumber(final DocMaskLine docMaskLine) {
        if (docMaskLine == null) {
            return false;
        }
        return isNumber(docMaskLine.getType());
    }

    public static boolean isRelation(final DocMaskLine docMaskLine) {
        if (docMaskLine == null) {
            return false;
        }
        return docMaskLine.getType() == 3018 ? true : false;
    }

    public static boolean isDynamicKeywordList(final DocMaskLine docMaskLine) {
        // A relation field, or a field with a non-empty server script name, counts as dynamic.
        return docMaskLine == null ? false
                : isRelation(docMaskLine) || docMaskLine.getServerScriptName() != null
                        && docMaskLine.getServerScriptName().length() > 0
                                ? true
                                : false;
    }

    /**
     * Checks if the ObjKey value is an ISO Date
     * 
     * @param docMaskLine
     * @return True if the value is an ISO Date, false if not
     */
    public static boolean isIsoDate(final DocMaskLine docMaskLine) {
        if (docMaskLine == null) {
            return false;
        }
        final int type = docMaskLine.getType();

        if (type == 3004) {
            return true;
        }

        return false;
    }

    private static String getFileNameFromIndexing(ConnectionInfo cc, Sord sord, DocVersion docVer) {
        String ret = EMPTY_STRING;
        ObjKey[] objKeys = sord.getObjKeys();
        if (objKeys != null) {
            for (ObjKey key : objKeys) {
                // Index 51 is FILE_NAME_INDEX. A present key with no data returns null, so the
                // caller falls back to the Sord name.
                if (key.getId() == 51) {
                    String[] val = key.getData();
                    if (val == null || val.length == 0)
                        return null;
                    ret = key.getData()[0];
                    String docExt = getExtension(cc, sord, docVer);
                    // The stored name gets the extension of the version, because that may differ
                    // from the one saved in the index field.
                    if (docExt != null && docExt.length() > 0) {
                        ret = FileUtil.changeExt(ret, docExt);
                    }
                }
            }
        }
        return ret;
    }

    private static String getFileNameFromSord(Workspace workspace, Sord sord, DocVersion docVer) {
        String ret = sord.getName();
        String docExt = getExtension(workspace.getConnectionInfo(), sord, docVer);
        if (docExt != null && docExt.length() > 0) {
            ret += "." + docExt;
        }
        return ret;
    }

    /**
     * Determines the file extension of the document version, or of the file
     * name stored in the sord if no version is given.
     * 
     * @param cc
     * @param sord
     * @param docVer
     * @return the file extension
     */
    private static String getExtension(ConnectionInfo cc, Sord sord, DocVersion docVer) {
        String docExt = "";
        if (docVer != null) {
            // Encrypted versions of stored Sords take their extension from the encryption cache
            // rather than from the version.
            if (isCrypted(sord) && sord.getId() > 0) {
                docExt = cc.getEncryptionCache().getExtension(docVer.getGuid());
            } else {
                docExt = docVer.getExt();
            }
        } else {
            // Without a version the extension comes from index field 51. Note that reading it may
            // add the hidden key to the Sord.
            if (sord != null) {
                String fileName = getFileNameFromSord(sord);
                if (!(fileName.isEmpty())) {
                    docExt = FilenameUtils.getExtension(fileName);
                }
            }
        }
        return docExt;
    }


    private static String getFileNameFromIndexAndName(Workspace workspace, Sord sord, DocVersion docVer) {
        if (sord == null) {
            return EMPTY_STRING;
        }
        String ret = getFileNameFromIndexing(workspace.getConnectionInfo(), sord, docVer);
        if (ret == null || ret.length() == 0) {
            ret = getFileNameFromSord(workspace, sord, docVer);
        }
        return ret;
    }

    public static String getFileNameWithOption(Workspace workspace, EditInfo info) {
        if (isStructure(info.getSord())) {
            return FileUtil.replaceIllegalChars(info.getSord().getName());
        }
        DocVersion docVer = null;
        if (info.getDocument() != null && info.getDocument().getDocs() != null
                && info.getDocument().getDocs().length > 0) {
            docVer = info.getDocument().getDocs()[0];
        }

        return getFileNameWithOption(workspace, info.getSord(), docVer);
    }

    public static String getFileNameWithOption(Workspace workspace, Sord sord, DocVersion docVer) {
        String ret = null;

        Object[] args = new Object[2];
        args[0] = sord;
        args[1] = docVer;
        ScriptResult result = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloGenerateExternalFilename, args);

        // The script result takes precedence. The extension is always appended to it, even when it
        // is empty.
        if (result.getType() == ScriptResult.ScriptResultType.OK) {
            ret = result.getReturnValue() + "." + getExtension(workspace.getConnectionInfo(), sord, docVer);

        } else {
            // The option name is used as spelled. When set, index field 51 is ignored and the
            // short Sord name is used.
            if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseAwaysShortName")) {
                ret = getFileNameFromSord(workspace, sord, docVer);
            } else {
                ret = getFileNameFromIndexAndName(workspace, sord, docVer);
            }
        }

        ret = FileUtil.replaceIllegalChars(ret);

        // Long names are cut to keep the extension. Example: a 160-character name with "pdf" keeps
        // 146 characters plus ".pdf", 150 in total.
        if (150 < ret.length()) {
            String ext = FilenameUtils.getExtension(ret);
            ret = ext.isEmpty() ? ret.substring(0, 150) : ret.substring(0, 150 - (ext.length() + 1)) + "." + ext;
        }

        return ret;
    }

    /**
     * Returns the maximum used objectKey index number in an objectKeys array.
     * This includes invisible ObjectKeys only if this method is called with
     * <code>withInvisible = true</code>. The ObjectKeys may be sparse, for
     * example, if only ObjectKeys 0 and 12 exist, the number of items in the
     * array would be 13.
     * 
     * @return the maximum number of the objectKeys listed in a sord. Every
     *         number till this could be used for indexing (important if you
     *         want to write something into an ObjectKey)
     */
    public static int getMaxUsedIndex(Sord sord, final boolean withInvisible) {
        // The scan runs from the end and returns the first key that has data and, unless
        // withInvisible is set, an id below 51, where the hidden keys begin. The method relies on
        // objKeys being sorted by id. An empty or null array gives -1.
        final ObjKey[] objKeys = sord.getObjKeys();
        if (objKeys == null)
            return -1;
        final int ln = objKeys.length;
        if (ln > 0) {
            int index = -1;
            for (int i = ln - 1; i >= 0; i--) {
                if (objKeys[i].getData().length > 0) {
                    final int tmpIndex = objKeys[i].getId();
                    if ((withInvisible) || (tmpIndex < 51)) {
                        index = tmpIndex;
                        break;
                    }
                }
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Returns the highest index number of the Index field list of a mask.
     * 
     * @param actMask
     *            the mask to evaluate
     * @return the highest index number
     */
    public static int getMaxID(DocMask actMask) {

        // Aspect masks report their association count. Otherwise the id of the last mask line is
        // used, which assumes a non-empty line list ordered by id.
        if (actMask.getAspectAssocs() != null) {
            return actMask.getAspectAssocs().size();
        }
        DocMaskLine[] lines = actMask.getLines();
        return lines[lines.length - 1].getId();
    }

    /**
     * Give back a mask name for mask id.
     * 
     * @param maskId
     * @return the mask name
     */
    public static String getMaskName(Workspace workspace, int maskId) {
        return workspace.getConnectionInfo().getListCache().lookupMask(maskId);
    }

    /**
     * Decide the document mask that should be used in a new document or
     * structure. Only masks allowed in the parent are used (or the generally
     * allowed masks, if the parent allows none).
     * <ul>
     * <li>If fileName is null: the default structure mask (option
     * EloJ.I.NewStructureElement), else the folder mask, else the first
     * allowed mask.
     * <li>If a file name is given: the mask mapped to the file extension in the
     * mask mapping model, else the default document mask (option
     * EloJ.I.NewDocumentMask), else the first allowed mask.
     * </ul>
     * 
     * @param cc
     *            context information
     * @param fileName
     *            file name to decide or null
     * @param actParentId
     *            parent id of the parent
     * @return the id of the masks the new document should be archived in
     * @exception RemoteException
     */
    public static int getDocMaskFromOpts(ConnectionInfo cc, String fileName, int actParentId) throws RemoteException {
        int docMaskId;
        final Options opts = cc.getOptions();
        // Masks allowed under the parent are tried first. If none are allowed there, the general
        // list (parent -1) is used. Both lists empty makes get(0) below throw.
        List<MaskNameEx> allowedMasks = cc.getListCache().getMaskCache().getAllowedMasks(fileName != null,
                actParentId);
        if (allowedMasks.isEmpty()) {
            allowedMasks = cc.getListCache().getMaskCache().getAllowedMasks(fileName != null, -1);
        }
        if (fileName == null) {
            // new structure element
            final int defaultStructureMask = cc.getOptions().getInteger("EloJ.I.NewStructureElement");
            if (allowedMasks.stream().anyMatch(mn -> {
                return mn.getId() == defaultStructureMask;
            })) {
                docMaskId = defaultStructureMask;
            } else {
                final int folderMask = cc.getListCache().getDocMask("(E10E1000-E100-E100-E100-E10E10E10E31)").getId();
                if (allowedMasks.stream().anyMatch(mn -> {
                    return mn.getId() == folderMask;
                })) {
                    docMaskId = folderMask;
                } else {
                    docMaskId = allowedMasks.get(0).getId();
                }
            }
        } else {
            // file name is given look for a matching mask
            String fileExt = FileUtil.getExt(fileName).toLowerCase(Locale.ENGLISH);
            MaskName mapMask = cc.getMaskMappingModel().getMaskForFileExtension(fileExt);
            if (mapMask != null && allowedMasks.stream().anyMatch(mn -> mn.getId() == mapMask.getId())) {
                docMaskId = mapMask.getId();
            } else {
                if (log.isDebugEnabled() && mapMask != null)
                    log.debug("default mask for [" + fileExt + "] is " + mapMask + ". Mask is not allowed in parent "
                            + actParentId);
                final int defaultDocMask = opts.getInteger("EloJ.I.NewDocumentMask");
                if (allowedMasks.stream().anyMatch(mn -> {
                    return mn.getId() == defaultDocMask;
                })) {
                    docMaskId = defaultDocMask;
                } else {
                    docMaskId = allowedMasks.get(0).getId();
                }
            }
        }
        return docMaskId;
    }

    public static boolean isAspectMask(Workspace workspace, int docMaskId) {
        MaskName maskName = workspace.getConnectionInfo().getListCache().getMaskName(docMaskId);
        if (maskName == null) {
            log.warn("mask not found id=[" + docMaskId + "]");
            return false;
        }
        return maskName.getDataOrganisation() == 2;
    }

    /**
     * Initial creation of a document. Creates a document object if editInfo
     * does not contain a document object, yet.
     * 
     * @param editInfo
     */
    public static void ensureDocumentObject(EditInfo editInfo) {
        if (editInfo.getDocument() == null) {
            Document obj = new Document();
            // A new Sord (id <= 0) leaves the document object id unset.
            int id = editInfo.getSord().getId();
            if (id > 0) {
                obj.setObjId(Integer.toString(id));
            }
            editInfo.setDocument(obj);
        }
    }

    /**
     * Upload a new document from a file.
     * 
     * @param workspace
     * @param editInfo
     * @param file
     * @param version
     * @param comment
     * @param milestoneActive
     * @param dateUpdateAction
     * @param formData
     * @throws CanceledByScriptException
     * @throws IOException
     */
    public static void uploadFromFile(Workspace workspace, EditInfo editInfo, File file, String version, String comment,
            boolean milestoneActive, VersionDescription.DocDateUpdateAction dateUpdateAction, JsonObject formData)
            throws CanceledByScriptException, IOException {
        // @formatter:off
        Validate.isTrue(file.isFile(), "fileName does not point to a existing file: " + file);
        Validate.isTrue(file.length() > 0, "The file must not be empty: " + file);
        Validate.isTrue(editInfo.getSord().getParentId() > -1, "parent sturcture for document not set: %d",
                editInfo.getSord().getParentId());
        
        ConnectionInfo cc = workspace.getConnectionInfo();

        File sigFile = FileUtil.getSignatureFile(file, cc.getOptions());

        // Resets the Sord and document to a single new first version, so the check-in creates a
        // new document instead of updating an old one.
        editInfo.getSord().setDoc(0);
        editInfo.getSord().setDocVersion(null);
        editInfo.getDocument().setDocs(new DocVersion[1]);
        editInfo.getDocument().setObjId(null);

        DocVersion firstVersion = new DocVersion();
        firstVersion.setExt(FileUtil.getExt(file));
        firstVersion.setVersion(version);
        firstVersion.setComment(comment);
        firstVersion.setMilestone(milestoneActive);

        firstVersion.setEncryptionSet(editInfo.getSord().getDetails().getEncryptionSet());
        firstVersion.setPathId(editInfo.getSord().getPath());
        
        // Store the first version in the document
        editInfo.getDocument().getDocs()[0] = firstVersion;

        Sord sord = editInfo.getSord();
        switch (dateUpdateAction) {
        case TO_NEWDOC_DATE:
            long souceFileDate = file.lastModified();
            String newDateString = DateUtil.isoFromDate(new Date(souceFileDate));
            sord.setXDateIso(String.valueOf(newDateString));
            break;
        case TO_TODAY:
            String todayDateIso = DateUtil.isoFromDate(new Date());
            sord.setXDateIso(todayDateIso);
            break;
        case DO_NOT_UPDATE:
            break;
        }
        // Must run after firstVersion gets its extension, because the reset decision depends on
        // whether it is a PDF.
        resetMainScale(workspace, editInfo, firstVersion);
        boolean archiveSignatureFile = cc.getOptions().getBoolean("EloJ.B.ArchiveSignatureFile");
        // The signature version is added only when the option allows it. Otherwise sigFile is
        // cleared so no signature stream is opened below.
        if (sigFile != null && archiveSignatureFile) {
            DocVersion sigVer = new DocVersion();
            sigVer.setPathId(editInfo.getSord().getPath());
            sigVer.setExt(FileUtil.getExt(sigFile));
            editInfo.getDocument().getDocs()[0].setSig(sigVer);
        } else {
            // if boolean archiveSignatureFile is false, we don't send the signature to the ix
            sigFile = null;
        }
        
        // Script cancel happens before checkinDocBegin, so no upload slots are reserved. The Sord
        // lock is released.
        if (!callScriptUpdateVersion(workspace, editInfo, file)) {
            // canceled, unlock the document again
            SordC sordC = cc.getConst().getSORD();
            cc.getIx().checkinSord(editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES);
            throw new CanceledByScriptException();
        }
        
        editInfo.setDocument(cc.getIx().checkinDocBegin2(editInfo.getSord(), editInfo.getDocument(), null)); 

        boolean isAspectMask = isAspectMask(workspace, sord.getMask());
        try (InputStream docInputStream = streamWithProgresstracker(workspace, file);
                InputStream sigInputStream = streamWithProgresstracker(workspace, sigFile)) {

            // Aspect masks with form data upload the content directly and check in through the
            // form service. That service returns the new object id.
            if (isAspectMask && formData != null) {
                DocVersion doc = editInfo.getDocument().getDocs()[0];
                String docUrl = doc.getUrl();
                doc.setUploadResult(cc.getIxConnection().upload(docUrl, docInputStream, file.length(), FileUtil.getContentType(file)));

                if (sigInputStream != null) {
                    DocVersion sig = doc.getSig();
                    sig.setUploadResult(cc.getIxConnection().upload(sig.getUrl(), sigInputStream, sigFile.length(), FileUtil.getContentType(sigFile)));
                }

                // check in the new document via the aspect form service
                sord.setDocVersion(doc);
                URL formCheckinUrl = FormWorkflowHelper.generateAspectNewDocCheckinURL(workspace, -1, sord.getParentId(), sord.getMask());
                int objId = FormWorkflowHelper.sendPost(workspace, formCheckinUrl, sord, formData);
                editInfo.getSord().setId(objId);
            } else {
                editInfo.getDocument().getDocs()[0].setFileData(new FileData("", docInputStream));
                log.debug(file.getName() + ": " + file.length());
                if (sigInputStream != null) {
                    log.debug(sigFile.getName() + ": " + sigFile.length());
                    editInfo.getDocument().getDocs()[0].getSig().setFileData(new FileData(null, sigInputStream));
                }
                Document document = cc.getIx().checkinDocEnd(editInfo.getSord(), getMbAllWithoutReplication(cc), editInfo.getDocument(), LockC.NO);
                editInfo.setDocument(document);
                editInfo.getSord().setId(Integer.parseInt(editInfo.getDocument().getObjId()));
            }
        } catch (Throwable t) {
            editInfo.getDocument().getDocs()[0].setFileData(null);
            if (editInfo.getDocument().getDocs()[0].getSig() != null) {
                editInfo.getDocument().getDocs()[0].getSig().setFileData(null);
            }
            throw t;
        } finally {
            // firstVersion may no longer be the object in editInfo after checkinDocBegin, so it is
            // cleared separately.
            firstVersion.setFileData(null);
            if (firstVersion.getSig() != null) {
                firstVersion.getSig().setFileData(null);
            }
        }

        Note[] notes = editInfo.getNotes();
        if (notes != null && notes.length > 0) {
            log.debug(notes.length + " notes found, checkinNotes");
            for (Note note : notes) {
                // Notes are reset to id -1 and an empty GUID so they are stored as new on the new
                // object.
                note.setId(-1);
                note.setGuid(EMPTY_STRING);
                note.setObjId(editInfo.getDocument().getObjId());
            }

            cc.getIx().checkinNotes(Integer.toString(editInfo.getSord().getId()), notes, NoteC.mbAll, LockC.NO);
        }
        editInfo.getSord().setDocVersion(editInfo.getDocument().getDocs()[0]);

        LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());
    }

    public static String uploadWithProgresstracker(Workspace workspace, String uploadURL, File file) throws RemoteException {

        try {
            try (InputStream is = streamWithProgresstracker(workspace, file, false)) {
                return workspace.getConnectionInfo().getIxConnection().upload(uploadURL, is, file.length(), FileUtil.getContentType(file));
            }
        } catch (IOException e) {
            throw new RemoteException("Upload failed", e);
        }
    }

    /**
     * Create an inputstream wrapped by {@link ProgressCountingInputStream} to 
     * visualize upload data, wrapped in a {@link BContentStreamWrapper} for 
     * the BYPS transfer.
     * 
     * @param workspace workspace with the status report component
     * @param file file to upload
     * @return an InputStream for {@link File} with registered progress bar and 
     *  {@link BContentStreamWrapper}, which uses a super InputStream with the 
     *  real data
     * @throws RemoteException
     */
    public static InputStream streamWithProgresstracker(Workspace workspace, File file) throws RemoteException {
        return streamWithProgresstracker(workspace, file, true);
    }
    
    /**
     * Create an inputstream wrapped by {@link ProgressCountingInputStream} to 
     * visualize upload data.
     * 
     * @param workspace workspace with the status report component
     * @param file file to upload
     * @param wrapBYPS if <code>true</code> the method returns a 
     *     {@link BContentStreamWrapper}, which uses the 
     *     {@link ProgressCountingInputStream} as transfer InputStream
     * @return an InputStream for {@link File} with registered progress bar and optional
     *  {@link BContentStreamWrapper}, which uses a super InputStream with the real data,
     *  or <code>null</code> if the file is null, missing or empty
     * @throws RemoteException
     */
    public static InputStream streamWithProgresstracker(Workspace workspace, File file, boolean wrapBYPS) throws RemoteException {
        // no warning if file is null
        log.info("Upload file=" + file);
        // null, missing and zero-length files all return null. Callers accept a null stream, for
        // example an absent signature.
        if (null == file || !file.exists() || 0 == file.length()) {
            return null;
        }

        // get status report elements
        WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
        JProgressBar bar = new JProgressBar(0, 100);
        ResourceBundle translate = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
        bar.setString(translate.getString("FileIsUploading"));
        bar.setStringPainted(true);

        // add status report elements
        glassPane.add(bar);
        glassPane.validate();
        // The bar is one fifth of the glass pane wide, twice its preferred height, and centred.
        int w = glassPane.getWidth() / 5;
        int h = bar.getPreferredSize().height * 2;
        bar.setBounds((glassPane.getWidth() - w) / 2, (glassPane.getHeight() - h) / 2, w, h);
        glassPane.setVisible(true);

        // used later to measure the upload time
        final AtomicLong startTime = new AtomicLong(-1);

        // create status report listener
        ProgressCountingInputStream.ProgressListener listener = (readed, dataLen, diff) -> {
            // A data length of -1 signals that the stream was closed. The bar is removed on the
            // event thread and the statistics are updated.
            if (dataLen == -1) {
                log.info("remove");
                // remove status report elements if stream is closed
                SwingUtilities.invokeLater(() -> {
                    glassPane.remove(bar);
                    glassPane.setVisible(false);
                });
                StatInfoBucket info = StatInfoBucket.INFO;
                info.uploadMillis += (int) (System.currentTimeMillis() - startTime.get());
                StatInfoBucket.INFO.uploadBytes += readed;
            } else {
                // The first read, at offset 0, marks the start of the upload time measurement.
                if (readed == 0) {
                    startTime.set(System.currentTimeMillis());
                }
                // Example: 250 of 1000 bytes read gives 25 percent. The bar is painted at once
                // because the calling thread is not the event thread.
                bar.setValue(Math.round(readed * 100.0F / dataLen));
                Rectangle r = bar.getBounds();
                bar.paintImmediately(0, 0, r.width, r.height);
            }
        };

        try {
            // create streams
            long fileLenght = file.length();
            ProgressCountingInputStream innerStream = new ProgressCountingInputStream(new FileInputStream(file),
                    fileLenght,
                    listener);
            // Without the wrapper the plain counting stream is returned, for callers that pass the
            // stream straight to upload.
            if (!wrapBYPS) {
                return innerStream;
            }
            return new BContentStreamWrapper(innerStream, FileUtil.getContentType(file), fileLenght);
        } catch (IOException e) {
            throw new RemoteException("Upload failed", e);
        }
    }
    
    /**
     * The method assigns default index data to a new document. The document
     * is retrieved from fileName. The editInfo must contain a sord.
     */
    public static void setDocDefaultData(Workspace workspace, EditInfo editInfo, String fileName) throws RemoteException {

        File file = new File(fileName);
        Sord sord = editInfo.getSord();
        boolean wasEmpty = false;
        // The default intray data is filled in only when this call also set the name, so existing
        // index data is not overwritten.
        if (editInfo.getSord().getName() == null || sord.getName().equals(EMPTY_STRING)) {
            wasEmpty = true;
            String filename = FileUtil.getNameWithoutExtension(fileName);
            sord.setName(FileUtil.getLegalArchiveElementName(filename, workspace.getConnectionInfo()));
        }

        if (sord.getXDateIso() == null || sord.getXDateIso().length() == 0) {
            sord.setXDateIso(new TimeStamp(file.lastModified()).toISODate());
        }

        ObjKey theOkey = getObjKey(FILE_NAME_INDEX, sord);
        boolean filenameSet = false;
        // An existing file name in index field 51 is kept. Only a missing one is filled from the
        // file.
        if (theOkey.getData() != null && theOkey.getData().length > 0) {
            filenameSet = true;
        }

        if (!filenameSet) {
            String filename = FileUtil.getLegalFileName(file.getName().toString(), workspace.getConnectionInfo());
            String[] keyData = { filename };
            theOkey.setData(keyData);
        }
        if (wasEmpty) {
            IntrayData.fillDefaultData(workspace.getConnectionInfo(), file, editInfo.getSord(), false);
        }
    }

    /**
     * Copies the document with objectId "objectId" to the parent "parentId". If
     * newName isn't null, it renames the new document. If newOwnerId isn't -1,
     * the new owner can be decide. File nor signature have to exist.
     * 
     * @param objectId
     * @param newParentId
     * @param newName
     * @param newOwnerId
     * @return EditInfo if ok, else null
     * @throws DecryptCanceledException
     *             operation is canceled by user
     */
    public static EditInfo copyDocument(Workspace workspace, int objectId, int newParentId, String newName,
        int newOwnerId) throws DecryptCanceledException {
        log.debug("copy document: " + objectId);
        EditInfo info = null;
        ConnectionInfo cc = workspace.getConnectionInfo();
        try {
            // check out document from selected archive
            info = cc.getListCache().getEditInfo(objectId, false);
            if (info == null) {
                throw new RuntimeException("Could not find the object with object id " + objectId);
            }

            // The clone gets id -1, no GUID and the parent's ACL, so the check-in creates a new
            // object.
            Sord sord = cloneSordForCopy(workspace, newParentId, info.getSord());

            // set other name if newName isn't null
            if (newName != null) {
                log.debug("change name from [" + sord.getName() + "] to [" + newName + "]");
                sord.setName(newName);
            }

            // set other new owner if newOwnerId isn't not -1
            if (newOwnerId != -1) {
                sord.setOwnerId(newOwnerId);
                if (hasDocument(info)) {
                    info.getDocument().getDocs()[0].setOwnerId(newOwnerId);
                }
            }

            // call ix.checkinDocBegin
            if (hasDocument(info)) {
                File docFile = getDocumentFile(workspace, objectId, info.getDocument().getDocs()[0],
                        null);
                File sigFile = getSignatureFile(workspace, info);
                File attFile = getAttachmentFile(workspace, info);
                // createDocument resets the ids and GUIDs of the original version objects in
                // place, so info describes the copy from here on.
                Document doc = createDocument(info);
                log.debug("checkinDocBegin");
                info.setDocument(cc.getIx().checkinDocBegin(doc));

                try (InputStream docStream = streamWithProgresstracker(workspace, docFile);
                        InputStream attStream = streamWithProgresstracker(workspace, attFile);
                        InputStream sigStream = streamWithProgresstracker(workspace, sigFile)) {
                    // fill data

                    DocVersion docV = getDocument(info);
                    if (docV != null) {
                        docV.setFileData(new FileData(null, docStream));
                    }
                    DocVersion attV = getAttachment(info);
                    if (attV != null) {
                        attV.setFileData(new FileData(null, attStream));
                    }
                    DocVersion sigV = getSignature(info);
                    if (sigV != null) {
                        sigV.setFileData(new FileData(null, sigStream));
                    }

                    // and check in the document
                    log.debug("checkinDocEnd");
                    info.setDocument(cc.getIx().checkinDocEnd(sord, getMbAllWithoutReplication(cc),
                            info.getDocument(), LockC.NO));
                }
            } else {
                // no document in the Sord
                log.debug("no document found");
            }

            // check in the notes and update the views
            checkinNotes(cc, info, info.getNotes());
            updateViews(cc, newParentId, info, sord);
        }
        // catch exceptions
        catch (DecryptCanceledException exc) {
            log.info(exc);
            throw exc;
        } catch (Exception ex) {
            log.warn("SordUtil.copyDocument() EXCEPTION: ", ex);
            ex.printStackTrace();
            return null;
        }
        log.debug("copyDocument done");
        return info;
    }

    /**
     * Asks for a new version comment and calls
     * {@link #updateVersion(Workspace, int, DocVersion, File, String, String, boolean, VersionDescription.DocDateUpdateAction, IntrayData, int, boolean, boolean)}.
     * A dialog is prompted in order to check the version information.
     * 
     * @param workspace
     * @param objectId
     *            the target object id. This my be a document or a link
     * @param file
     *            the file witch content will be used to update the object
     * @param selIntrayData
     *            the intray data from which notes have to be added to the target
     *            file, or <code>null</code>, if not needed
     * @param prevNumPagesTargetFile
     *            number of pages in the target file before
     * @param appendDocPagesStart
     *            flag which indicates that new pages should be added at the
     *            begin of the file
     * @return <code>true</code> if file content was updated
     * @throws Exception
     */
    public static boolean updateVersionInteractive(Workspace workspace, int objectId, File file,
            IntrayData selIntrayData, int prevNumPagesTargetFile, boolean appendDocPagesStart, boolean updateFileNameInSord)
            throws Exception {

        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objectId, false);
        if (editInfo == null) {
            throw new RuntimeException("Could not find the object with object id " + objectId);
        }

        // A false result from the check stops the update before any dialog or server call.
        boolean appendResult = NewVersionCheckHelper.checkAppendSameDocVersion(workspace, file, objectId);
        if (!appendResult) {
            return false;
        }

        Sord sord = editInfo.getSord();

        // create dialog to read the new version, comment and flags

        VersionDescription versDescr = VersionCommentHelper.checkVersionDialogExistingVersion(workspace, sord, file);
        // A null result from the dialog means it was cancelled, so nothing is changed.
        if (versDescr == null) {
            return false;
        }

        try {
            workspace.setWaitCursor();
            boolean updateResult = updateVersion(workspace, objectId, sord.getDocVersion(), file,
                    versDescr.getVersion(), versDescr.getComment(),
                    versDescr.isMilestone(), versDescr.getDocDateUpdateAction(), selIntrayData,
                    prevNumPagesTargetFile, appendDocPagesStart, updateFileNameInSord);
            return updateResult;
        } catch (Exception exc) {
            throw exc;
        } finally {
            workspace.setNormalCursor();
        }
    }

    /**
     * Updates the recent version of the target document with the given file.
     * The content of the document will be replaced by the given file. The
     * old version of the document can be added with a new version comment to
     * the version list. The update can also replace the milestone and/or
     * version of the document.
     * 
     * @param workspace
     * @param objectId
     *            the object ids of the recent document
     * @param file
     *            the file witch content will be used to update the object
     * @param versionInfo
     *            the given new version information
     * @param commentInfo
     *            the given new version comment
     * @param isMilestone
     *            flag which indicates if the new version should be a milestone
     * @param selIntrayData
     *            the intray data from which notes have to be added to the target
     *            document
     * @param prevNumPagesTargetFile
     *            the number of pages present in the target document before the
     *            update
     * @param appendDocPagesStart
     *            shows if the new pages should be appended before the pages of
     *            the old document
     * @param dateUpdateAction
     * @return <code>true</code> if the content of the document was updated,
     *         <code>false</code>, if the update was canceled (e.g. by a
     *         script).
     * @throws Exception
     */
    public static boolean updateVersion(Workspace workspace, int objectId, DocVersion docVersion, File file,
            String versionInfo, String commentInfo, boolean isMilestone,
            VersionDescription.DocDateUpdateAction dateUpdateAction, IntrayData selIntrayData,
            int prevNumPagesTargetFile, boolean appendDocPagesStart, boolean updateFileNameInSord) throws Exception {

        ConnectionInfo cc = workspace.getConnectionInfo();

        log.debug("updateVersion, objId=" + Integer.toString(objectId) + ", file=" + file);

        IXConnIXServicePortIF_2 ix = cc.getIx();
        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

        // check out document for write
        EditInfo editInfo = null;
        try {
            EditInfoZ editInfoZ = null;
            // Prepending pages needs the existing notes too, so their page numbers can be shifted.
            if (appendDocPagesStart) {
                editInfoZ = new EditInfoZ(editInfoC.getMbDocumentMembers() | editInfoC.getMbNoteMembers(), sordC.getMbAll());
            } else {
                editInfoZ = editInfoC.getMbSordDoc();
            }
            editInfo = ix.checkoutDoc(Integer.toString(objectId), null, editInfoZ, LockC.YES);

            Sord sord = editInfo.getSord();
            // The checked-out versions are replaced by one new, empty version that describes the
            // uploaded file.
            editInfo.getDocument().setDocs(new DocVersion[1]);
            editInfo.getDocument().getDocs()[0] = new DocVersion();
            editInfo.getDocument().getDocs()[0].setExt(FileUtil.getExt(file));
            editInfo.getDocument().getDocs()[0].setPathId(sord.getPath());
            editInfo.getDocument().getDocs()[0].setEncryptionSet(sord.getDetails().getEncryptionSet());

            // Collects which Sord members changed, so the check-in writes only those.
            long bset = 0;
            switch (dateUpdateAction) {
            case TO_NEWDOC_DATE:
                long souceFileDate = file.lastModified();
                String newDateString = DateUtil.isoFromDate(new Date(souceFileDate));
                sord.setXDateIso(String.valueOf(newDateString));
                bset |= sordC.getMbXDate();
                break;
            case TO_TODAY:
                String todayDateIso = DateUtil.isoFromDate(new Date());
                sord.setXDateIso(todayDateIso);
                bset |= sordC.getMbXDate();
                break;
            case DO_NOT_UPDATE:
                break;
            }
            if (updateFileNameInSord) {
                bset |= sordC.getMbObjKeys();
                updateObjectFileName(sord, file);
            }
            boolean resetMainScale = resetMainScale(workspace, editInfo, 
                    editInfo.getDocument().getDocs()[0]);
            if (resetMainScale) {
                bset |= sordC.getMbObjKeys();
            }
            boolean changedSordType = setFileExtension(sord, workspace.getConnectionInfo(), file.getName());
            if (changedSordType) {
                bset |= sordC.getMbType();
            }

            // A script may cancel the update. The lock from the checkout is then released and
            // false is returned.
            if (!callScriptUpdateVersion(workspace, editInfo, file)) {
                ix.checkinSord(sord, sordC.getMbOnlyLock(), LockC.YES);
                return false;
            }

            int encrSet = sord.getDetails().getEncryptionSet();
            // The password for the encryption set must be known before the upload, so it is
            // requested here.
            if (encrSet > 0) {
                cc.getEncryptionCache().requestPassword(workspace, encrSet);
            }

            editInfo.setDocument(ix.checkinDocBegin(editInfo.getDocument()));
            log.debug("Version/Comment=" + versionInfo + " / " + commentInfo);
            editInfo.getDocument().getDocs()[0].setVersion(versionInfo);
            editInfo.getDocument().getDocs()[0].setComment(commentInfo);
            editInfo.getDocument().getDocs()[0].setMilestone(isMilestone);
            // Called a second time after checkinDocBegin. Its return value is ignored here,
            // because the type bit was already added to bset above.
            setFileExtension(sord, workspace.getConnectionInfo(), file.getName());

            SordZ sz;
            boolean canChangeIndex = AclUtil.canWrite(sord.getAccess());

            if (canChangeIndex) {
                sz = new SordZ();
                sz.setBset(bset);
            } else {
                // members that may still be checked in without write right
                long wAllowed = 264L;
                if ((bset & ~wAllowed) != 0) {
                    StringBuilder warnMsg = new StringBuilder();
                    warnMsg.append("can't update indexing data, no W-right on object:");
                    if (!VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE.equals(dateUpdateAction)) {
                        warnMsg.append(" xDate");
                    }
                    if (resetMainScale) {
                        warnMsg.append(" ObjKey:mainscale");
                    }
                    if (updateFileNameInSord) {
                        warnMsg.append(" ObjKey:filename");
                    }
                    log.warn(warnMsg);
                    bset &= wAllowed;
                }
                // Without write right and with no allowed bits left, the Sord is not sent at all.
                // checkinDocEnd then gets null for both Sord and member set.
                if (bset > 0) {
                    sz = new SordZ();
                    sz.setBset(bset);
                } else {
                    sz = null;
                }
            }

            try (InputStream docInputStream = streamWithProgresstracker(workspace, file)) {
                editInfo.getDocument().getDocs()[0].setFileData(new FileData(null, docInputStream));
                editInfo.setDocument(ix.checkinDocEnd(sz != null ? sord : null, sz, editInfo.getDocument(), LockC.YES));
            }

            // take over the notes of the intray document, if any
            EditInfo selIntrayDataEditInfo = null;
            if (selIntrayData != null) {
                selIntrayDataEditInfo = selIntrayData.getEditInfo();
            }
            updateTargetDocumentNotes(workspace, file, editInfo, selIntrayDataEditInfo, prevNumPagesTargetFile, appendDocPagesStart);

            log.debug("updateVersion done.");

            return true;

        } catch (Exception ex) {
            // in case of error, check in sord and unlock it again
            log.warn("Exeption in updateVersion: ", ex);
            // Releases the lock only when the checkout succeeded. A failed checkout leaves
            // editInfo null.
            if (editInfo != null) {
                ix.checkinSord(editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES);
            }
            throw ex;
        } finally {
            // Runs on success and failure alike, so cached file content and list entries never
            // show the pre-update state.
            workspace.getConnectionInfo().getDocumentCache().clearDocument(docVersion);
            workspace.getConnectionInfo().getListCache().sordChanged(objectId);
        }
    }

    public static boolean callScriptUpdateVersion(Workspace workspace, EditInfo editInfo, File file) {
        EloScript scripting = workspace.getScripting();
        if (scripting != null) {

            Object[] params = new Object[2];
            params[0] = editInfo;
            params[1] = file;
            ScriptResult result = scripting.callScriptFunction(ParameterScriptEvent.eloUpdateVersion, params);

            // A skip result cancels. A missing scripting engine always allows the update.
            if (result.isSkip()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Setzt die Notizen in das Zieldokument gemäß der Angaben in den
     * Übergabeparametern
     * 
     * @param workspace
     * @param sourceFile
     *            Das Quelldokument, dessen Seiten angehängt werden
     * @param targetFileEditInfo
     *            Das im Client archivierte Dokument, an das neue Seiten
     *            angehängt werden
     * @param intrayFileEditInfo
     *            Das Intray-Dokument, von dem Kommentare übernommen werden,
     *            <code>null</code>, falls nicht benötigt
     * @param prevNumPagesTargetFile
     *            Anzahl der Seiten des Zieldokuments bevor neue Seiten
     *            angehängt wurden
     * @param appendDocPagesStart
     *            gibt an, ob neue Seiten vor oder nach der bestehenden Seite im
     *            Zieldokument eingefügt wurden.
     * @throws RemoteException
     * @throws IOException
     */
    private static void updateTargetDocumentNotes(Workspace workspace, File sourceFile, EditInfo targetFileEditInfo,
            EditInfo intrayFileEditInfo, int prevNumPagesTargetFile, boolean appendDocPagesStart)
            throws RemoteException, IOException {

        log.debug("prevNumPagesTargetFile=" + prevNumPagesTargetFile);
        String objId = Integer.toString(targetFileEditInfo.getSord().getId());
        ArrayList<Note> allNotesForSave = new ArrayList<>();

        // anhängen an das bestehende Objekt
        if (appendDocPagesStart) {
            // wir wollen die vorhandenen Objekte NICHT überschreiben, d.h. wir
            // müssen die vorhandenen Kommentare noch mit speichern
            Note[] targetFileNotes = targetFileEditInfo.getNotes();
            if (targetFileNotes != null) {
                // When pages are prepended, existing notes move back by the number of added pages.
                // Example: source has 8 pages and the target had 5 before, so a note on page 2
                // moves to page 5. Page 0 notes are not moved.
                final int prependPagesCount = TiffHelper.getNumImages(sourceFile);
                Arrays
                        .stream(targetFileNotes).filter(NotesHelper::isDocumentNote).forEach(note -> {
                            // Notes on page 0 stay on page 0.
                            if (note.getPageNo() > 0) {
                                note.setPageNo(note.getPageNo() + prependPagesCount
                                        - prevNumPagesTargetFile);
                            }
                            allNotesForSave.add(note);
                        });

            }
        }

        if (intrayFileEditInfo == null) {
            log.debug("no intray document notes will be updated");
            NotesHelper.checkinNotesIfNeeded(workspace, objId, allNotesForSave);
            return;
        }

        Note[] intrayFileNotes = intrayFileEditInfo.getNotes();
        if (intrayFileNotes == null || intrayFileNotes.length == 0) {
            log.debug("no intray document notes will be not updated");
            NotesHelper.checkinNotesIfNeeded(workspace, objId, allNotesForSave);
            return;
        }

        for (Note note : intrayFileNotes) {
            // Id -1 and empty object id and GUID make the server store these notes as new notes on
            // the target.
            note.setId(-1);
            note.setObjId(EMPTY_STRING);
            note.setGuid(EMPTY_STRING);

            /*
             * Achtung: Wenn neue Seiten vor die bestehene Seite in targetFile
             * eingefügt wurden, dann gelten die alten PageNo-Angaben nicht
             * mehr, sondern alle Kommentare von intrayFile
             */
            if (!appendDocPagesStart) {
                if (note.getPageNo() > 0) {
                    note.setPageNo(prevNumPagesTargetFile + note.getPageNo());
                }
            }

            allNotesForSave.add(note);
        }

        NotesHelper.checkinNotesIfNeeded(workspace, objId, allNotesForSave);
    }

    /**
     * Adds the given file as new attachment version of the target document.
     * 
     * 
     * @param workspace
     * @param objectId
     *            the target object id. This my be a document or a link
     * @param file
     *            the file witch content will be used to update the object
     * @throws IOException
     */
    public static void updateAttachment(Workspace workspace, int objectId, File file) throws IOException {
        log.debug("updateAttachment, objId=" + Integer.toString(objectId) + ", file=" + file);

        ConnectionInfo cc = workspace.getConnectionInfo();

        IXConnIXServicePortIF_2 ix = cc.getIx();
        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

        // check out document for
        // read and write
        EditInfo editInfo;
        boolean releaseLock = false;
        try {
            editInfo = ix.checkoutDoc(Integer.toString(objectId), "-1", editInfoC.getMbSordDocAtt(),
                    LockC.IF_FREE);
            releaseLock = true;
        } catch (RemoteException exc) {
            // already locked: check out without taking over the lock release
            if (IXExceptionParser.parse(exc.toString()).getExceptionType() == 5022) {
                editInfo = ix.checkoutDoc(Integer.toString(objectId), "-1",
                    editInfoC.getMbSordDocAtt(), LockC.YES);
                releaseLock = false;
            }
            else {
                throw exc;
            }
        }
        DocVersion[] allAttach = editInfo.getDocument().getAtts();
        int attCount = 0;
        // The new attachment version number is the count of existing attachments plus one.
        // Example: 2 existing attachments give version "3".
        if (allAttach == null) {
            attCount = 1;
        } else {
            attCount = allAttach.length + 1;
        }

        // Store new attachment within the document
        editInfo.getDocument().setAtts(new DocVersion[1]);
        editInfo.getDocument().getAtts()[0] = new DocVersion();
        editInfo.getDocument().getAtts()[0].setExt(FileUtil.getExt(file)); // Extension from file
        editInfo.getDocument().getAtts()[0].setId(0); // ID must be set 0
        // Clearing docs makes the check-in touch only the attachment.
        editInfo.getDocument().setDocs(null);

        if (!callScriptUpdateVersion(workspace, editInfo, file)) {
            // canceled, unlock the document again
            ix.checkinSord(editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES);
            return;
        }

        try {
            editInfo.setDocument(ix.checkinDocBegin(editInfo.getDocument())); // Update version comments
            String saveFileName = getShortAttachmentFileName(cc, file.getName());
            editInfo.getDocument().getAtts()[0].setVersion(Integer.toString(attCount)); // New version number
            editInfo.getDocument().getAtts()[0].setComment(saveFileName); // New comment: shortened file name
            editInfo.getDocument().getAtts()[0].setMilestone(false); // No milestone

            LockZ unlockZ = releaseLock ? LockC.YES : LockC.NO;

            try (InputStream attInputStream = streamWithProgresstracker(workspace, file)) {
                editInfo.getDocument().getAtts()[0].setFileData(new FileData(null, attInputStream));
                editInfo.setDocument(ix.checkinDocEnd(null, null, editInfo.getDocument(), unlockZ));
            }
            // With author right, the new attachment is checked in a second time as the work version,
            // using the same lock mode.
            if (workspace.getConnectionInfo().hasAuthorRight()) {
                editInfo.getDocument().getAtts()[0].setWorkVersion(true);
                editInfo.setDocument(ix.checkinDocEnd(null, null, editInfo.getDocument(), unlockZ));
            }
        } catch (IOException | RuntimeException ex) {
            if (releaseLock) {
                ix.checkinSord(editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES);
            }
            throw ex;
        }

        log.debug("updateAttachment done.");
    }

    public static String getShortAttachmentFileName(ConnectionInfo cc, String saveFileName) {
        // The comment field has a limited length. Example: length 20 and
        // "averylongfilename_report.docx" give a 13-character base plus "..." plus "docx".
        // TREE_POINTS stands in for the dot before the extension.
        int len = cc.getConst().getDOC_VERSION().getLnComment();
        if (saveFileName.length() > len) {
            String ext = FileUtil.getExt(saveFileName);
            // Extensions over 10 characters are treated as none, and only the start of the name is
            // kept.
            if (ext.length() > 10) {
                ext = ""; // sollte eigentlich nie vorkommen!
            }

            // keine (oder zu lange) Dateiendung => nur den erlaubten Anfang verwenden
            if (ext.isEmpty()) {
                return saveFileName.substring(0, len - 3) + TREE_POINTS;
            }

            // Dateiname ohne Endung kürzen und mit Dateiendung zusammenführen
            String base = FileUtil.getNameWithoutExtension(saveFileName);
            int maxBaseLen = len - ext.length() - 3;
            return base.substring(0, Math.min(base.length(), maxBaseLen)) + TREE_POINTS + ext;
        }
        return saveFileName;
    }

    /**
     * Delete an object. If objId can be in more than one structure and parentId
     * is unequal -1, only the entry of objId in the structure with parentId will be
     * deleted.
     * 
     * @param workspace
     *            the workspace with the archive connection
     * @param parentId
     *            the parent of the object which sould be deleted
     * @param objId
     *            the object, which sould be deleted
     * @param delOpt
     *            the delete options
     * @return the result of the delete call
     * @throws Exception
     */
    public static boolean deleteObject(Workspace workspace, final int parentId, final int objId, DeleteOptions delOpt)
            throws Exception {
        ConnectionInfo cc = workspace.getConnectionInfo();
        boolean result = false;
        try {
            int[] parentIdList;
            // Without a parent the object is removed everywhere. All parents are collected first,
            // from the reference paths or from the parent ids, so every tree view can be updated.
            // An empty path counts as parent 1.
            if (parentId == -1) {
                Sord deleteSord = cc.getListCache().getSords(new int[] { objId }, true).get(0);
                
                if (!ArrayUtils.isEmpty(deleteSord.getRefPaths())) {
                    parentIdList = Arrays.stream(deleteSord.getRefPaths())
                        .mapToInt((arcPath) -> {
                            IdName path[] = arcPath.getPath();
                            return path.length>0? path[path.length-1].getId():1;
                        }).toArray();
                } else {
                    parentIdList = Arrays.stream(deleteSord.getParentIds())
                                         .mapToInt(Integer::parseInt)
                                         .toArray();
                }
                result = cc.getIx().deleteSord(null, Integer.toString(objId), LockC.IF_FREE, delOpt);
            } else {
                result = cc.getIx().deleteSord(Integer.toString(parentId), Integer.toString(objId), LockC.IF_FREE, delOpt);
                parentIdList = new int[] { parentId };
            }

            // With deleted elements shown, the entry is only refreshed. Otherwise it is removed
            // from each affected parent. UI changes must run on the event thread.
            Runnable updateUI = () -> {
                boolean showDeleted = cc.getOptions().getBoolean("EloJ.B.ShowDeletedElements");
                if (showDeleted) {
                    cc.getListCache().sordChanged(objId);
                } else {
                    for (int j = 0; j < parentIdList.length; j++) {
                        if (parentId == -1 || parentIdList[j] == parentId) {
                            cc.getListCache().removedFromParent(parentIdList[j], objId);
                        }
                    }
                }
            };

            if (SwingUtilities.isEventDispatchThread()) {
                updateUI.run();
            } else {
                SwingUtilities.invokeLater(updateUI);
            }

        } catch (Exception ex) {
            result = false;
            log.warn("Exception deleting object " + Integer.toString(objId) + " : ", ex);
            throw ex;
        }

        return result;
    }

    /**
     * All attachements of an object be deleted.
     * 
     * @param oid
     *            the object, witch attachements sould be deleted
     */
    public static void deleteAttachments(int oid, ConnectionInfo cc) throws RemoteException {

        LockZ lockZ = LockC.YES;
        EditInfoC editInfoC = cc.getConst().getEDIT_INFO();
        EditInfoZ editInfoZ = editInfoC.getMbAttachment();
        IXConnIXServicePortIF_2 ix = cc.getIx();

        // check out all attachments for read and write
        EditInfo info = ix.checkoutDoc(Integer.toString(oid), "-1", editInfoZ, lockZ);

        DocVersion[] attachments = info.getDocument().getAtts();

        // No attachments means nothing is checked in, so only the lock taken by the checkout is
        // released.
        if (attachments == null) {
            unlockObject(cc, oid);
            return;
        }

        for (DocVersion attachment : attachments) {
            attachment.setDeleted(true);
        }

        ix.checkinDocEnd(null, null, info.getDocument(), lockZ);

    }

    private static void unlockObject(ConnectionInfo cc, int objId) throws RemoteException {
        Sord lockSord = new Sord();
        lockSord.setId(objId);
        cc.getIx().checkinSord(lockSord, cc.getConst().getSORD().getMbOnlyLock(), LockC.YES);
    }

    /**
     * Liest die id aus dem UploadResult des ix-Server aus.
     * 
     * @param uploadResult
     *            Result of an upload.ifc request
     * @return Die Objekt-ID der Datei im Archiv oder <code>0</code> bei einem
     *         Fehler
     */
    public static int getDocIdFromUploadResult(String uploadResult) {
        int id = 0;

        // The offset 9 is the length of the text <doc id=". The id runs up to the next quote. The
        // match must start after position 0.
        int iPos = uploadResult.indexOf("<doc id=\"");
        if (iPos > 0) {
            int ePos = uploadResult.indexOf("\"", iPos + 9);
            if (ePos > 0) {
                String tmp = uploadResult.substring(iPos + 9, ePos);
                id = Integer.parseInt(tmp);
            }
        }

        return id;
    }

    /**
     * Checks if a type has a actual document content
     * 
     * @param type
     *            The sord types to check
     * @return True if the type has an own document, false if not.
     */
    public static boolean isDocument(int type, ConnectionInfo cc) {
        if (cc != null) {
            // A known Sord type decides. Otherwise only type numbers from 254 to 1000 count as
            // documents.
            SordType sordType = cc.getListCache().getSordType(type);
            if (sordType != null && sordType.getType() != null) {
                return SordTypeEnum.DOCUMENT.equals(sordType.getType());
            }
        }

        // only types between 254 and 1000 are documents
        return type < 254 || type > 1000 ? false : true;
    }

    /** Checks the type number alone, without the connection's Sord types. */
    public static boolean isDocument(int type) {
        return isDocument(type, null);
    }

    /**
     * Checks if all selected sord are documents by using the sord id.
     * 
     * @param objId
     *            Objekt ids to check for document
     * @param listCache
     * @return <code>true</code> if all objects a documents, else
     *         <code>false</code>
     */
    public static boolean isAllDocuments(int[] objId, ListCache listCache) {
        for (int id : objId) {
            EditInfo ei = listCache.getEditInfo(id, false);
            if (ei == null) {
                throw new RuntimeException("Could not find the object with object id " + id);
            }
            Sord s = ei.getSord();
            if (!isDocument(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a type has a actual document content
     * 
     * @param s
     *            The sord to check type
     * @return True if Sord has an own document, false if not.
     */
    public static boolean isDocument(Sord s) {
        // The type from the Sord details takes precedence over the numeric type.
        return s != null && (s.getDetails().getType() != null ? s.getDetails().getType().equals(SordTypeEnum.DOCUMENT)
            : isDocument(s.getType(), null));
    }

    /**
     * Checks if a Sord is a "dynamic register", that is, a structure with a register
     * character <code>'!'</code> on the first position of its description.
     * 
     * @param sord
     *            the Sord to check
     * @return true if Sord is a "dynamic register", false if not.
     */
    public static boolean isDynamicRegister(Sord sord) {
        if (isDocument(sord)) {
            return false;
        }

        String desc = sord.getDesc();
        if ((desc != null) && (desc.length() > 0)) {
            if (desc.charAt(0) == '!') {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if a Sord is a structure element.
     * 
     * @param sord
     *            the Sord to check
     * @return <code>true</code> if Sord is a structure, <code>false</code> if not.
     */
    public static boolean isStructure(Sord sord) {
        return sord != null && !isDocument(sord);
    }

    /**
     * Checks if a structure Sord has children.
     * 
     * @param sord
     *            the Sord to check
     * @return Returns <code>true</code> if Sord has no children (structure),
     *         <code>false</code> if not (document, structure with children).
     */
    public static boolean isEmptyStructure(Sord sord) {
        return sord != null && !isDocument(sord) && sord.getChildCount() == 0;
    }

    /**
     * Decides if the given sord is the root node of the archive.
     * 
     * @param cc
     *            the link to the other information blocks
     * @param checkSordId
     *            the sord id to check
     * @return Returns <code>true</code>, if checkSordId is the archive root.
     */
    public static boolean isArchiveRoot(UserPermissions cc, int checkSordId) {
        // Only id 1 is the root. The permissions argument is not consulted.
        return (checkSordId == 1) ? true : false;
    }

    /**
     * Retrieve PathName for sordId.
     * 
     * @param connect
     *            The archive objects to access the archive.
     * @param objId
     *            The objId to find the path for.
     * @return path or null if underlying exception is thrown.
     */
    public static int[] getParentList(ConnectionInfo connect, int objId) {
        try {
            return getParentList(connect, objId, true);
        }
        catch (Exception ex) {
            log.error("Exception thrown despite useErrorDialog : ", ex);
        }
        return null;
    }

    /**
     * Retrieve PathName for sordId.
     * 
     * @param connect
     *            The archive objects to access the archive.
     * @param objId
     *            The objId to find the path for.
     * @param useErrorDialog
     *            If <code>true</code>, an error dialog will be shown if an
     *            exception occured on remote access
     * @return path or null if underlying exception is thrown.
     * @exception Exception
     *                The exceptions thrown by remote calls.
     */
    public static int[] getParentList(ConnectionInfo connect, int objId,
            boolean useErrorDialog) throws Exception {
        log.debug("called, objId=" + objId);
        if (isArchiveRoot(connect, objId)) {
            log.debug("is archive root");
            return new int[] { 1 }; // root
        }

        EditInfo info = connect.getListCache().getEditInfo(objId, false, useErrorDialog);
        if ((info == null) || (info.getSord() == null)) {
            log.warn("could not get editInfo");
            return null; // not even root :(
        }

        Sord theSord = info.getSord();
        // Assumes at least one reference path. The result is root 1, then the path ids, then
        // objId. Example: path [5, 7] for object 9 gives [1, 5, 7, 9]. Parent 0 returns [0].
        ArcPath arcPath = theSord.getRefPaths()[0];
        IdName[] idNames = arcPath.getPath();
        if (theSord.getParentId() == 0) {
            log.debug("objId=" + objId + " is filed in chaos");
            return new int[] { 0 }; // chaos
        }
        int tmpList[] = new int[idNames.length + 2]; // plus 1 for the root, plus
                                                     // 1 for subElement
        tmpList[0] = 1; // root element
        for (int i = 1; i <= arcPath.getPath().length; i++) {
            int id = idNames[i - 1].getId();
            tmpList[i] = id;
        }
        tmpList[idNames.length + 1] = objId;
        return tmpList;
    }

    /**
     * Paths through the user node are cut to start at the root followed by that node. Example: [1,
     * 4, 7, 9] with user node 7 gives [1, 7, 9]. Without a match the path is returned unchanged.
     */
    public static int[] shortenUserPath(ListCache listCache, int actPath[]) {
        Sord userSord = listCache.getUserNode();
        if (userSord != null) {
            int userDirId = userSord.getId();
            for (int j = 0; j < actPath.length; j++) {
                if (actPath[j] == userDirId) {
                    int injectedUserDirPath[] = new int[actPath.length - j + 1];
                    injectedUserDirPath[0] = 1; // root
                    System.arraycopy(actPath, j,
                            injectedUserDirPath, 1, actPath.length - j);
                    return injectedUserDirPath;
                }
            }
        }
        return actPath;
    }

    /**
     * Out of a SordID, create an array with names of all parent items.
     * 
     * @param connect
     *            the link to the other information blocks
     * @param objId
     *            the objId of the document, for which parent names sould be
     *            created.
     * @return the names of the parent elements, or <code>null</code> if an error occurs. Arrayindex 0 contains the root structure
     *         element.
     */
    public static String[] getParentNames(ConnectionInfo connect, int objId) {
        try {
            int[] path;
            path = getParentList(connect, objId, false);
            path = shortenUserPath(connect.getListCache(), path);
            Vector<Sord> parents = connect.getListCache().getSords(path);
            Sord sord = parents.lastElement();
            // An empty space GUID means there is no space, so names are collected from the first
            // element onward. Otherwise names start at the space folder, with the archive and
            // space label as a prefix on the first name.
            boolean isRootReached = sord.getSpaceGuid().isEmpty();
            ArrayList<String> parentNames = new ArrayList<>();
            String prefix = "";
            for (Sord parent : parents) {
                if (!isRootReached && parent != null && parent.getGuid().equals(sord.getSpaceGuid())) {
                    // erster Elo-Space-Ordner/Platzhalter gefunden
                    isRootReached = true;
                    ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
                    prefix = connect.getArchiveName() + PATH_SEPARATOR + commonText.getString("SpacesBaseTile") + COLON;
                    if ("(E10E1000-E100-E100-E100-E10E10E10E51)".equals(sord.getSpaceGuid())) {
                        // Space-Base-Ordner (vorn) überspringen ("[Eigene] Flächen")
                        continue;
                    }
                }

                // Unreadable or unnamed folders appear as "..." so the path keeps its length.
                if (isRootReached) {
                    if (parent != null && parent.getId() == 1) {
                        // root gefunden 
                        parentNames.add(connect.getArchiveName());
                    } else if (parent == null ||  parent.getName().isBlank() || parent.getName().isEmpty()) {
                        // Folgender (Unter-)Ordner konnte nicht ausgelesen werden => abkürzen
                        parentNames.add(prefix + TREE_POINTS);
                    } else {
                        parentNames.add(prefix + parent.getName());
                    }
                    // Präfix nur ggf. voranstellen, nicht wiederholt ausgeben (z.B. bei mehreren fehlerhaften Ordnern)
                    prefix = ""; 
                }

            } // for sords

            return parentNames.toArray(new String[0]);
            
        } 
        catch (Exception e) {
            log.warn("Could not read the path of element with id: " + objId + " caused in ", e);
            return null;
        }
    }

    /**
     * Checks if the archivable mode of a Sord is set to automatic archiving.
     * This depends on the value of the mask index field.
     * 
     * @param sord
     * @return If the mask of the Sord is set to automatic archiving
     */
    public static boolean isAutomatedArchiving(ConnectionInfo connect, Sord sord) {
        if (sord == null) {
            return false;
        }

        try {
            DocMask docMask = connect.getListCache().getDocMask(sord.getMask());
            if (docMask.getIndex().length() > 0) {
                return true;
            }
        } catch (RemoteException re) {
            log.warn("Exception while reading the mask: ", re);
            return false;
        }

        return false;
    }

    /**
     * Returns the temporary file for objId where temp dir is from options. If
     * the file does not exist in this directory, it is fetched via HTTP.
     * 
     * @param workspace
     * @param objId
     *            The object if of the document
     * @param fileObserver
     *            If not null, the given observer will be informed while
     *            downloading the file.
     * @return The temporary document or null, if there is no document version
     *         or the user has canceled the download.
     * @throws Exception
     */
    public static File getDocumentFile(Workspace workspace, int objId, FileObserver fileObserver) throws Exception {
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        if (editInfo == null) {
            throw new RuntimeException("Could not find the object with object id " + objId);
        }

        // An object without versions gives null rather than an error.
        if (editInfo.getDocument().getDocs().length == 0) {
            log.debug("no doc version");
            return null; // no document version
        }

        return getDocumentFile(workspace, objId, editInfo.getDocument().getDocs()[0],
                fileObserver);
    }

    /**
     * Returns the temporary file for objId where temp dir is from options. If
     * the file does not exist in this directory, it is fetched via HTTP.
     * 
     * @param workspace
     * @param editInfo
     *            The editInfo for which the document version should be loaded
     * @param fileObserver
     *            If not null, the given observer will be informed while
     *            downloading the file.
     * @return The temporary document or null, if there is no document version
     *         or the user has canceled the download.
     * @throws Exception
     */
    public static File getDocumentFile(Workspace workspace, EditInfo editInfo,
            FileObserver fileObserver) throws Exception {
        Document document = editInfo != null ? editInfo.getDocument() : null;
        if ((document == null) || (document.getDocs() == null) || (document.getDocs().length == 0)) {
            return null;
        } else {
            return getDocumentFile(workspace, editInfo.getSord().getId(),
                    editInfo.getDocument().getDocs()[0], fileObserver);
        }
    }

    /**
     * Returns the temporary file for objId where temp dir is from options. If
     * the file does not exist in this directory, it is fetched via HTTP.
     * 
     * @param workspace
     * @param editInfo
     *            The editInfo for which the document version should be loaded
     * @param docVersion
     *            The specific document version to download
     * @param fileObserver
     *            If not null, the given observer will be informed while
     *            downloading the file.
     * @return The temporary document or null, if the user has canceled the
     *         download (e.g. if no or a wrong password was entered for an
     *         crypted document).
     * @throws Exception
     */
    public static File getDocumentFile(Workspace workspace, EditInfo editInfo, DocVersion docVersion,
            FileObserver fileObserver) throws Exception {
        return getDocumentFile(workspace, editInfo.getSord().getId(), docVersion, fileObserver);
    }

    /**
     * Returns the temporary file for a path where temp dir is from options. If
     * the file does not exist in this directory, it is fetched via HTTP.
     * 
     * @param path
     *            The archive path of the document
     * @return The temporary document or null, if the user has canceled the download (e.g. if no or a wrong password was entered for an crypted
     *         document).
     */
    public static File getDocumentFile(Workspace workspace, String path) throws Exception {
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo("ARCPATH:" + path, false, false);
        return getDocumentFile(workspace, editInfo, null);
    }

    /**
     * Returns the temporary file for a path where temp dir is from options.
     * 
     * @param guid
     *            The guid of the archive
     * @param path
     *            The unique path in the archive
     * @return The temporary document or null, if the user has canceled the
     *         download (e.g. if no or a wrong password was entered for an
     *         crypted document).
     */
    public static File getDocumentFile(Workspace workspace, String guid, String path) throws Exception {
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo("ARCPATH["
                + guid + "]:" + path, false, false);
        return getDocumentFile(workspace, editInfo, null);
    }

    /**
     * Checks if the document needs a password for decryption.
     * 
     * @param workspace
     * @param s
     *            The sord with one or more documents inside
     * @return True if sord contains an encrypten document, false if not
     */
    public static boolean isDecryptionPasswordNeeded(Workspace workspace, Sord s) {
        if (!isCrypted(s)) {
            return false;
        }

        // The encryption set of the version takes precedence over that of the Sord. A password is
        // needed only while the cache holds no key for that set.
        int encrSet = s.getDetails().getEncryptionSet();
        if (s.getDocVersion() != null) {
            encrSet = s.getDocVersion().getEncryptionSet();
        }

        if ((encrSet >= 1) && (!workspace.getConnectionInfo().getEncryptionCache().containsKey(encrSet))) {
            return true;
        }

        return false;
    }

    /**
     * Checks if the sord contains an encryption key
     * 
     * @param s
     *            The sord you want to check
     * @return True if s contains at least one encrypted document, false if not
     */
    public static boolean isCrypted(Sord s) {
        if (s == null) {
            return false;
        }

        if (s.getDocVersion() != null) {
            return s.getDocVersion().getEncryptionSet() > 0;
        }

        return s.getDetails().getEncryptionSet() > 0;
    }

    /**
     * Checks the given Sord and decide which overlay images should be drawn.
     * 
     * @param s
     *            the Sord to check
     * @param objId
     *            The parent of the object to check or use -1 to suppress the
     *            reference test
     * @param cc
     *            need for the check out manager
     * @return 0x01: reference 0x02: empty structure 0x04: encryption info
     *         0x08: Dynamic register 0x10: locked or checked out object
     */
    public static int getTypeOverlay(Sord s, int objId, ConnectionInfo cc) {
        // Bit flags can combine. Example: an encrypted, locked, empty structure gives 0x04 | 0x10
        // | 0x02 = 0x16. Reference, empty, lock and dynamic-register bits are checked only for
        // stored Sords (id > 0).
        int mode = 0;
        if (s == null) {
            return mode;
        }

        if (isCrypted(s)) {
            mode |= 0x04;
        }

        if (s.getId() > 0) {
            if (objId > 0) {
                // The reference bit is set only when a parent is given and it differs from the
                // Sord's main parent.
                if (s.getParentId() != objId) {
                    mode |= 0x01;
                }
            }

            if (isEmptyStructure(s)) {
                mode |= 0x02;
            }

            if ((s.getLockIdDoc() > -1) && (!StringUtils.isEmpty(s.getLockNameDoc()))
            // also mark all objects checked out by this client
            || cc.getCheckOutManager().isCheckedOut(s.getId())) {
                mode |= 0x10;
            }
            if (isDynamicRegister(s)) {
                mode |= 0x08;
            }
        }

        return mode;
    }

    /**
     * Returns the temporary file for objId where temp dir is from options. If
     * the file does not exist in this directory, it is fetched via HTTP.
     * 
     * @param workspace
     * @param objId
     *            The object if of the document
     * @param docVersion
     *            The specific document version to download
     * @param fileObserver
     *            If not null, the given observer will be informed while
     *            downloading the file.
     * @return The temporary document or null, if the user has canceled the
     *         download (e.g. if no or a wrong password was entered for an
     *         crypted document).
     * @throws DecryptCanceledException
     *             operation is canceled by user
     * @throws IOException
     *             technical exception (e.g. file not found)
     * @throws InvalidKeyException
     *             invalid key, corrupted during transfer
     */
    public static File getDocumentFile(Workspace workspace, int objId, DocVersion docVersion, FileObserver fileObserver)
            throws DecryptCanceledException, IOException, InvalidKeyException {
        return workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace, objId, docVersion,
                fileObserver);
    }

    /**
     * For the function highlighting only
     * 
     * Some special characters are illegal, so we remove all of them
     * 
     * @param searchTerm
     *            A search string
     * @return the search string without the illegal characters
     */
    public static String removeIllegalChars(String searchTerm) {
        log.debug("searchTerm=" + searchTerm);
        // Every entry from the illegal highlight list is removed, in list order.
        for (int i = 0; i < ClientConstants.illegalHighLightChars.length; i++) {
            String illegalChar = ClientConstants.illegalHighLightChars[i];
            searchTerm = searchTerm.replace(illegalChar, EMPTY_STRING);
        }
        return searchTerm;
    }

    /**
     * Fetch the fulltext for an objId as temporarily file.
     * 
     * @param workspace
     * @param objId
     *            the object id
     * @param markupText
     *            HTML text with highlight tags (HTML markup) or null, if plain
     *            text is received
     * @return the temporarily text file
     * @throws Exception
     */
    public static File getFulltextFile(Workspace workspace, int objId, String markupText) throws Exception {

        // any temporary file name
        String extension = markupText == null ? "txt" : "html";
        File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
        File tempFulltextFile = FileUtil.getUniqueFile(tempDir, "ft_" + objId + "." + extension);

        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

        // checkout document
        EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbDocumentMembers(), new SordZ(sordC.getMbFlags()));
        String objIdString = Integer.toString(objId);
        EditInfo ei = workspace.getConnectionInfo().getIx().checkoutDoc(objIdString, null, editInfoZ, LockC.NO);

        /*
         * Fetch fulltext of work version
         */
        DocVersion[] versions = ei.getDocument().getDocs();
        for (DocVersion version : versions) {
            // Only the work version is fetched, and the loop stops after it. Without a work
            // version the file is returned without being written.
            if (!version.isWorkVersion()) {
                continue;
            }
            String versionUrl = version.getFulltextContent().getUrl();

            // in case of full-text search, fetch content only for the found pages
            if (!StringUtils.isEmpty(markupText)) {
                // special highlight syntax
                String[] searchTerms = markupText.split("[,\\s()\"]|OR|AND");
                StringBuilder searchText = new StringBuilder();
                for (String searchTerm : searchTerms) {
                    if (searchTerm.length() > 0) {
                        if (searchText.length() > 0) {
                            searchText.append(' ');
                        }
                        searchText.append(searchTerm);
                    }
                }

                // replace all unicode characters belonging to html escape entities by an escape form
                String htmlEscape = new LookupTranslator(EntityArrays.BASIC_ESCAPE)
                        .translate(searchText.toString());

                // replace all unicode characters with hex representation, used by server service
                String encodedSearchText = UnicodeToHex.encode(htmlEscape);
                log.info("search for [" + searchText.toString() + "]");
                versionUrl += "&search=" + encodedSearchText;
                log.debug("versionUrl=[" + versionUrl + "]");
            }

            workspace.getConnectionInfo().getIxConnection().download(versionUrl, tempFulltextFile);

            // decrypt file, if needed
            int encryptionSet = ei.getSord().getDetails().getEncryptionSet();
            // The encryption set of the version takes precedence over that of the Sord.
            if (version.getEncryptionSet() > 0) {
                encryptionSet = version.getEncryptionSet();
            }

            if (encryptionSet > 0) {
                EncryptObject encryptObject = workspace.getConnectionInfo().getEncryptionCache().getKey(encryptionSet);
                encryptObject.addFile(tempFulltextFile);
            }

            // use only work version
            break;
        }

        return tempFulltextFile;
    }

    /**
     * Fetch the signature file to the documents and move it to the destination
     * file.
     * 
     * @param workspace
     * @param destinationFile
     *            the destination file which will be signed
     * @param editInfo
     *            the editInfo of the document, if null, nothing happens
     * @return the new signature file path or null
     * @throws IOException
     * @throws InvalidKeyException
     * @throws DecryptCanceledException
     */
    public static String saveSignatureFile(Workspace workspace, File destinationFile, EditInfo editInfo)
            throws IOException, InvalidKeyException, DecryptCanceledException {
        // A missing edit info, document or version list gives null. An empty version array is not
        // checked here.
        if (editInfo == null || editInfo.getDocument() == null || editInfo.getDocument().getDocs() == null) {
            return null;
        }

        DocVersion sig = editInfo.getDocument().getDocs()[0].getSig();
        if (sig == null) {
            return null;
        }

        File sigFile = workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace,
                editInfo.getSord().getId(), sig, null);

        // The signature is placed next to the target under its own extension appended. Example:
        // "a.pdf" with a ".p7s" signature gives "a.pdf.p7s", replacing any existing file.
        File sigTarget = new File(destinationFile.getAbsolutePath() + "." + FileUtil.getExt(sigFile));
        FileUtils.copyFile(sigFile, sigTarget, StandardCopyOption.REPLACE_EXISTING);

        return sigTarget.getAbsolutePath();
    }

    /**
     * Check if the provided password is correct
     * 
     * @param workspace
     * @param encryptionSet
     *            The number of the CryptInfo for which the password should be
     *            checked
     * @param password
     *            The password which should be checked
     * @return True if the password is correct, false if not
     */
    public static boolean queryPwd(Workspace workspace, int encryptionSet, String password) {
        CryptInfo[] cryptInfos = workspace.getConnectionInfo().getListCache().getCryptInfos();
        Optional<CryptInfo> cryptInfo = Arrays.stream(cryptInfos).filter(ci -> ci.getId() == encryptionSet).findFirst();

        if (cryptInfo.isPresent()) {
            try {
                String encrPwd = workspace.getConnectionInfo().getIxConnection().encryptPassword(password);
                // Only if the server accepts the password is it kept in the CryptInfo. Any error
                // returns false.
                workspace.getConnectionInfo().getIx().provideCryptPassword(Integer.toString(cryptInfo.get().getId()), encrPwd);
                cryptInfo.get().setPwd(password);
                return true;
            } catch (Exception exc) {
                if (exc instanceof RemoteException) {
                    IXExceptionData excData = IXExceptionParser.parse(exc.toString());
                    if (excData.getExceptionType() == 2004) {
                        log.debug("INVALID_CRYPT_KEY: " + excData.getMessage());
                        return false;
                    }

                    log.warn("Error while decrypt the current encryption key: " + exc.getMessage());
                    return false;
                }

                log.warn("Error while decrypt the current encryption key: ", exc);
                return false;
            }
        }

        // Keine CryptInfo besorgt
        log.warn("no CryptInfo for encryptionSet " + encryptionSet);
        return false;
    }

    /**
     * Fetch the attachment file to the documents and return it.
     * 
     * @param workspace
     * @param editInfo
     *            the editInfo of the document, if null, nothing happens
     * @return the attachment file
     * @throws InvalidKeyException
     * @throws DecryptCanceledException
     * @throws IOException
     */
    public static File getAttachmentFile(Workspace workspace, EditInfo editInfo)
            throws InvalidKeyException, DecryptCanceledException, IOException {
        if (!hasAttachment(editInfo)) {
            return null;
        }

        Document document = editInfo.getDocument();
        DocVersion[] attachments = document.getAtts();
        return workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace,
                editInfo.getSord().getId(), attachments[0], null);
    }

    /**
     * Fetch the signature file to the documents and return it.
     * 
     * @param workspace
     * @param editInfo
     *            the editInfo of the document, if null, nothing happens
     * @return the signature file
     * @throws InvalidKeyException
     * @throws DecryptCanceledException
     * @throws IOException
     */
    public static File getSignatureFile(Workspace workspace, EditInfo editInfo)
            throws InvalidKeyException, DecryptCanceledException, IOException {
        if (!hasSignature(editInfo)) {
            return null;
        }

        Document document = editInfo.getDocument();
        DocVersion[] version = document.getDocs();
        DocVersion signature = version[0].getSig();

        return workspace.getConnectionInfo().getEncryptionCache()
                .getDocumentFile(workspace, editInfo.getSord().getId(), signature, null);
    }

    /**
     * Check if the editInfo has a working version of the document
     * 
     * @param editInfo
     *            a (maybe) document object
     * @return <code>true</code> if the editInfo object is an editInfo for a
     *         document without empty working version
     */
    private static boolean hasDocument(EditInfo editInfo) {
        return editInfo != null
                && editInfo.getDocument() != null
                && editInfo.getDocument().getDocs() != null
                && editInfo.getDocument().getDocs().length > 0
                && editInfo.getDocument().getDocs()[0] != null;
    }

    /**
     * Check if the given selection contains at least one Sord that references
     * a document with limited release
     * 
     * @param selectionData
     *            the selection to search in
     * @return <code>true</code> if the selection contains a Sord with document
     *         with limited release
     */
    public static boolean hasLimitedReleaseDocument(SelectionData selectionData) {
        List<Sord> selSords = selectionData.getSelectedSords();
        for (int i = 0; i < selSords.size(); i++) {
            Sord selSord = selSords.get(i);
            // A null entry ends the search with false, even if later entries have limited release.
            if (selSord == null) {
                return false;
            }
            if (selSord.getDetails().isLimitedReleaseDocument()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if not deleted attachment is available for the document
     * 
     * @param editInfo
     *            the editInfo to check
     * @return <code>true</code> if there is a not deleted attachment for the
     *         target document
     */
    public static boolean hasAttachment(EditInfo editInfo) {
        return editInfo != null
                && editInfo.getDocument() != null
                && editInfo.getDocument().getAtts() != null
                && editInfo.getDocument().getAtts().length > 0
                && editInfo.getDocument().getAtts()[0] != null
                && !editInfo.getDocument().getAtts()[0].isDeleted();
    }

    /**
     * Check if at least one signature file to the documents.
     * 
     * @param editInfo
     *            the editInfo of the document, if null, nothing happens
     * @return <code>true</code> if there is a signature to the document
     */
    public static boolean hasSignature(EditInfo editInfo) {
        return hasDocument(editInfo) && getDocument(editInfo).getSig() != null;
    }

    /**
     * Gets a temporary or archive export file name for the ordinary file export
     * of the given sord. Therefore the object id in a fixed length hex
     * representation is used.
     * 
     * @param sord
     *            the sord with the object id
     * @return default export file name
     */
    public static String getExportFilename(Sord sord) {
        int id = sord.getId();
        // Eight uppercase hex digits, zero-padded. Example: id 255 gives "000000FF".
        String hexIdString = String.format("%1$08X", id);
        return hexIdString;
    }

    /**
     * Return the document member of the editInfo object if it exists
     * 
     * @param editInfo
     * @return <code>null</code> if no document exists
     */
    private static DocVersion getDocument(EditInfo editInfo) {
        if (!hasDocument(editInfo)) {
            return null;
        }
        return editInfo.getDocument().getDocs()[0];
    }

    /**
     * Return the attachment member of the editInfo object if it exists
     * 
     * @param editInfo
     * @return <code>null</code> if no attachment exists
     */
    private static DocVersion getAttachment(EditInfo editInfo) {
        if (!hasAttachment(editInfo)) {
            return null;
        }
        return editInfo.getDocument().getAtts()[0];
    }

    /**
     * Return the signature member of the editInfo object if it exists
     * 
     * @param editInfo
     * @return <code>null</code> if no signature exists
     */
    private static DocVersion getSignature(EditInfo editInfo) {
        if (!hasSignature(editInfo)) {
            return null;
        }
        return getDocument(editInfo).getSig();
    }

    /**
     * Creates a copy of the given sord
     * 
     * @param originalSord
     * @return the cloned sord
     */
    public static Sord cloneSordWithGUID(Workspace workspace, Sord originalSord) {
        return new Sord(originalSord);
    }

    /**
     * Creates a copy of the sord for the new parent. Resets id, guid, child
     * count and lock, and uses the ACL of a new entry in the new parent.
     * 
     * @param workspace
     * @param newParentId
     * @param oldSord
     * @return a new Sord with reset guid and id
     * @throws RemoteException
     */
    public static Sord cloneSordForCopy(Workspace workspace, int newParentId, Sord oldSord) throws RemoteException {
        log.debug("oldSord : " + oldSord.getName());
        Sord sord = new Sord(oldSord);
        sord.setId(-1);
        sord.setGuid(null);
        sord.setChildCount(0);
        sord.setLockId(-1);
        sord.setLockName(null);

        AclItem[] acl = IntrayData.createEditInfo(null, newParentId, 
            workspace).getSord().getAclItems();
        sord.setAclItems(acl);

        sord.setParentId(newParentId);
        return sord;
    }

    /**
     * Creates a new document object from the document, signature and
     * attachment of the editInfo with reset ids and guids
     * 
     * @param info
     * @return the prepared Document
     */
    private static Document createDocument(EditInfo info) {
        Document doc = new Document();
        if (hasDocument(info)) {
            DocVersion[] docs = new DocVersion[1];
            docs[0] = info.getDocument().getDocs()[0];
            docs[0].setId(0);
            docs[0].setGuid(null);
            if (hasSignature(info)) {
                DocVersion sig = info.getDocument().getDocs()[0].getSig();
                sig.setId(0);
                sig.setGuid(null);
                docs[0].setSig(sig);
            }
            doc.setDocs(docs);
        } else // no document
        {
            doc.setDocs(null);
        }
        if (hasAttachment(info)) {
            DocVersion[] docs = new DocVersion[1];
            docs[0] = info.getDocument().getAtts()[0];
            docs[0].setId(0);
            docs[0].setGuid(null);
            doc.setAtts(docs);
        } else // no attachment
        {
            doc.setAtts(null);
        }
        return doc;
    }

    /**
     * Updates all views and the listCache
     * 
     * @param connect
     * @param newParentId
     * @param info
     * @param sord
     */
    private static void updateViews(final ConnectionInfo connect, final int newParentId, EditInfo info, final Sord sord) {
        log.debug("Update views");

        // update newly created sord
        sord.setId(Integer.parseInt(info.getDocument().getObjId()));

        // update appearance in view
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    connect.getListCache().addedToParent(newParentId, sord);
                }
                // catch exceptions
                catch (Exception ex) {
                    log.warn("SordUtil.copyDocument() update views EXCEPTION: ", ex);
                }
            }
        });
    }

    /**
     * Checkin for all notes from a specific document
     * 
     * @param connect
     * @param info
     * @param notes
     * @throws RemoteException
     */
    private static void checkinNotes(ConnectionInfo connect, EditInfo info, Note[] notes) throws RemoteException {
        if (notes == null || notes.length <= 0)
            return;

        log.debug("notes found: " + notes.length);

        // change notes
        for (int i = 0; i < notes.length; i++) {
            Note note = notes[i];
            note.setGuid(null);
            note.setId(-1);
            note.setObjId(null);

            int activeUserId = connect.getActiveUserId();
            String activeUserName = connect.getActiveUserName();

            // Copied notes belong to the active user and are reset to new notes.
            if (note.getOwnerId() != activeUserId) {
                note.setOwnerId(activeUserId);
            }
            if (!note.getOwnerName().equals(activeUserName)) {
                note.setOwnerName(activeUserName);
            }
        }

        // and checkin notes
        connect.getIx().checkinNotes(info.getDocument().getObjId(), notes,
                NoteC.mbAll, LockC.NO);
    }

    /**
     * Check if the object is locked by a user.
     * 
     * @param objectId
     *            The specified objektId.
     * @return Return true, if the object is locked by any user.
     */
    public static boolean isSordLocked(ConnectionInfo connect, int objectId) {
        try {
            Sord sord = connect.getListCache().getSords(new int[] { objectId }, false).get(0);
            return isLocked(sord);
        } catch (RemoteException exc) {
            throw new RuntimeException("Could not find object with object id " + objectId, exc);
        }
    }

    /**
     * Check if the Sord object is locked by a user.
     * 
     * @param sord
     *            The specified sord.
     * @return Return true, if the object is locked by any user.
     */
    public static boolean isLocked(Sord sord) {
        return sord.getLockId() > -1;
    }

    /**
     * Check if the Sord object has state READ_ONLY. Only documents might have
     * this state.
     * 
     * @param sord
     *            The specified sord.
     * @return Return true, if the document cant be changed by any user.
     */
    public static boolean isSordReadOnly(Sord sord) {
        ArchivingModeC amc = new ArchivingModeC();
        return sord.getDetails().getArchivingMode() == amc.getREADONLY();
    }

    /**
     * Upload preview image for document pages to server.
     * 
     * @param objectId
     *            ID of document.
     * @param previewFile
     *            File for upload.
     * @exception RemoteException
     *                Any remote exceptions thrown by remote access.
     */
    public static void uploadPreviewDocument(Workspace workspace, int objectId, File previewFile) throws RemoteException {
        /* check out version preview image list */

        IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();

        EditInfo ed = ix.checkoutDoc(Integer.toString(objectId), null, editInfoC.getMbDocument(), LockC.YES);

        Document doc = ed.getDocument();

        DocVersion dv = doc.getDocs()[0];
        int nDocId = dv.getId();

        /* check in compressed version preview image list */

        dv.setPreview(new DocVersion());
        try {
            doc = ix.checkinDocBegin(doc);
            dv = doc.getDocs()[0];

            try (InputStream prevStream = streamWithProgresstracker(workspace, previewFile)) {
                DocVersion dvp = dv.getPreview();
                dvp.setExt(FileUtil.getExt(previewFile));
                dvp.setFileData(new FileData(null, prevStream));

                doc.setObjId(Integer.toString(objectId));
                dv.setId(nDocId);

                ix.checkinDocEnd(null, null, doc, LockC.YES);
            } catch (IOException e) {
              throw new RemoteException(e.getMessage(), e);
            }
        } catch (RemoteException | RuntimeException ex) {
            unlockObject(workspace.getConnectionInfo(), objectId);
            throw ex;
        }

        workspace.getConnectionInfo().getListCache().sordChanged(objectId);
    }

    /**
     * Uploads the file to the given url.
     * 
     * @param cc
     *            Connects to the archive.
     * @param url
     *            The upload target.
     * @param file
     *            The file to transfer.
     * @throws RemoteException
     *             During the execution of the RPC
     */
    public static String upload(ConnectionInfo cc, String url, File file)
            throws RemoteException {
        long start = System.currentTimeMillis();
        String uploadResult = cc.getIxConnection().upload(url, file);
        long end = System.currentTimeMillis();

        StatInfoBucket info = StatInfoBucket.INFO;
        info.uploadMillis += (int) (end - start);
        StatInfoBucket.INFO.uploadBytes += file.length();

        return uploadResult;
    }

    /**
     * Liefert, ob es sich bei einem Sord um ein Dokument, um eine Verknüpfung
     * oder um eine andere Struktur handelt.
     * 
     * @param sord
     *            Sord, dessen Status erfragt werden soll.
     * @param parentId
     *            ID des Parent-Eintrages. Nur, wenn {@code sord} in mehreren
     *            Sords als parent steht, wird zwischen
     *            {@link ReferenceType#HAS_REFERENCE} und
     *            {@link ReferenceType#IS_REFERENCE} unterschieden.
     * @return {@link ReferenceType#NOTHING} => normales Dokument
     *         {@link ReferenceType#IS_REFERENCE} => Dokument verknüpft
     *         {@link ReferenceType#HAS_REFERENCE} "Haupt-Dokument".
     */
    public static ReferenceType getReferenceType(Sord sord, int parentId) {
        if (sord == null) {
            return ReferenceType.NOTHING;
        }

        String[] parentIds = sord.getParentIds();
        // Only Sords with several parents are references. The main parent gets HAS_REFERENCE,
        // every other parent IS_REFERENCE.
        if ((parentIds == null) || (parentIds.length <= 1)) {
            return ReferenceType.NOTHING;
        } else {
            if (sord.getParentId() == parentId) {
                return ReferenceType.HAS_REFERENCE;
            }
        }

        return ReferenceType.IS_REFERENCE;
    }

    /**
     * changes the type of the sord according to the file extension used by the
     * provided file name
     * 
     * @param newSord
     * @param connect
     * @param fileName
     * @return <code>true</code> if the type was changed
     */
    public static boolean setFileExtension(Sord newSord, ConnectionInfo connect, String fileName) {
        String fileExtension = FileUtil.getExt(fileName);
        SordType type = connect.getListCache().getSordType(fileExtension);
        if (type != null) {
            // The type changes only when a type is known for the extension and differs from the
            // current one.
            if (newSord.getType() != type.getId()) {
                newSord.setType(type.getId());
                return true;
            }
        }
        return false;
    }

    /**
     * renames the filename in the Sord. Especially the extension
     * 
     * @param workspace workspace access
     * @param sord the Sord with the filename
     * @param file the file with the extension
     * @deprecated better use {@link #updateObjectFileName(Sord, File)} and 
     *  {@link #getFileNameFromSord(Sord)} 
     */
    @Deprecated
    public static void setFileNameInSord(Workspace workspace, Sord sord, File file) {
        log.debug("called");
        if (sord == null) {
            log.debug("sord is null, execution will be aborted");
            return;
        }
        if (file == null) {
            log.debug("file is null, execution will be aborted");
            return;
        }
        ObjKey fileNameKey = getObjKey(FILE_NAME_INDEX, sord);
        // Only names that already have an extension get the new one. A bare name is left as it is.
        if (fileNameKey == null || fileNameKey.getData().length == 0) {
            log.debug("objKeyData is empty, execution will be aborted");
            return;
        }
        String currFileName = fileNameKey.getData()[0];
        String currFileExt = FilenameUtils.getExtension(currFileName);
        log.debug("currFileExt=" + currFileExt);
        if (currFileExt == null || currFileExt.length() <= 0) {
            return;
        }

        String newFileName = FileUtil.changeExt(currFileName, FileUtil.getExt(file));
        String[] newData = { newFileName };
        fileNameKey.setData(newData);
        log.debug("New file name was written in the objKeys");
    }

    /**
     * Returns the ObjKey with the given id. Missing hidden keys are created
     * and added to the Sord. Mostly used for the 'hidden' Index elements to set some
     * values for them.
     * @param no
     * @return the ObjKey or <code>null</code>
     */
    public static ObjKey getObjKey(int no, Sord sord) {
        // When the key is missing and its id is a known hidden key, a new empty key is created and
        // stored on the Sord. Keys with negative ids are dropped when the array is rebuilt, and
        // the rest is sorted by id.
        ObjKey[] objKeys = sord.getObjKeys();
        ObjKey found = null;

        if (objKeys != null) {
            for (final ObjKey objKey : objKeys) {
                if (objKey.getId() == no) {
                    found = objKey;
                }
            }
            // Ids 56 to 59 count as hidden but have no name, so no key is created for them and
            // null is returned.
            if (found == null && isHiddenKey(no)) {
                final String name = hiddenKeyIdToName(no);
                if (name != null) {
                    found = new ObjKey(new String[0], no, name, sord.getId());
                    objKeys = Stream.concat(
                        Arrays.stream(objKeys).filter(e->e.getId()>-1), 
                        Stream.of(found))
                        .sorted(ObjKeyComparator)
                        .toArray(ObjKey[]::new);
                    sord.setObjKeys(objKeys);
                }
            }
        }
        return found;
    }
    
    // sort by id, natural order ascending
    public final static Comparator<ObjKey> ObjKeyComparator = (o1, o2) -> Integer.compare(o1.getId(), o2.getId());
    
    /**
     * Returns the ObjKey with the given name. Missing hidden keys are created
     * and added to the Sord.
     * 
     * @param name
     * @param sord
     * @return the ObjKey or <code>null</code>
     */
    public static ObjKey getObjKey(String name, Sord sord) {
        ObjKey[] objKeys = sord.getObjKeys();
        ObjKey found = null;

        if (objKeys == null) {
            return found;
        }
        for (final ObjKey objKey: objKeys) {
            if (name.equals(objKey.getName())) {
                found = objKey;
            }
        }
        // Only the six known hidden names are created on demand. Other unknown names return null.
        if (found == null) {
            int id = hiddenKeyNameToId(name);
            if(id > -1) {
                found = new ObjKey(new String[0], id, name, sord.getId());
                objKeys = Stream.concat(
                    Arrays.stream(objKeys).filter(e->e.getId()>-1), 
                    Stream.of(found))
                    .sorted((o1,o2) -> Integer.compare(o1.getId(), o2.getId()))
                    .toArray(ObjKey[]::new);
                sord.setObjKeys(objKeys);
            }
        }
        return found;
    }

    /**
     * Set the given filename in the Sord
     * 
     * @param sord
     * @param fileName is used directly without further checks
     */
    public static void setFileNameInSord(Sord sord, String fileName) {
        log.debug("sord=" + sord + ", fileName=" + fileName);
        ObjKey fileNameObjKey = getObjKey(FILE_NAME_INDEX, sord);
        // getObjKey returns null when the Sord has no objKeys array. The name is then not set.
        if (fileNameObjKey == null) {
            return;
        }
        String[] data = new String[1];
        data[0] = fileName;
        fileNameObjKey.setData(data);
    }

    /**
     * Get the filename stored in the Sord
     * 
     * @param sord
     * @return the file name or an empty string
     */
    public static String getFileNameFromSord(Sord sord) {
        // Assumes getObjKey returns a key. That holds only while the Sord has an objKeys array.
        ObjKey fileName = getObjKey(FILE_NAME_INDEX, sord);
        if(fileName.getData() != null && fileName.getData().length > 0) {
            return fileName.getData()[0];
        }
        return "";
    }

    public static int hiddenKeyNameToId(String name) {
        switch(name) {
        case "ELO_XLINK":
            return 50;
        case "ELO_FNAME":
            return 51;
        case "ELO_VSL":
            return 52;
        case "MAINSCALE":
            return 53;
        case "ELO_PERSONALDATA_UID":
            return 54;
        case "ELO_PERSONALDATA_DELETEAT":
            return 55;
        default:
            return -1;
        }
    }

    /**
     * @param id id of the ObjKey
     * @return name of the ObjKey or null, if it is not hidden or unknown
     */
    public static String hiddenKeyIdToName(int id) {
        switch(id) {
        case 50:
            return "ELO_XLINK";
        case 51:
            return "ELO_FNAME";
        case 52:
            return "ELO_VSL";
        case 53:
            return "MAINSCALE";
        case 54:
            return "ELO_PERSONALDATA_UID";
        case 55:
            return "ELO_PERSONALDATA_DELETEAT";
        default:
            // Ids 1000 to 100000 all share the generic name "HIDDEN". Higher ids count as hidden
            // in isHiddenKey but get no name here.
            if(id >= 1000 && id <= 100000) {
                return "HIDDEN";
            }
            return null;
        }
    }

    /**
     * Update the file name of the {@link Sord} with the given {@link File}. Only
     * the extension of the file name, if the extension from the file differs
     * from the extension of the current file name.
     * 
     * @param sord 
     *       The {@link Sord} to update
     * @param file
     *       The new {@link File}
     * @return <code>true</code> if the file name was updated <code>false</code> else
     */
    public static boolean updateObjectFileName(Sord sord, File file) {
        log.debug("file=" + file);
        if (sord == null || file == null) {
            return false;
        }

        ObjKey[] keys = sord.getObjKeys();
        int fileNamePos = -1;

        // Only the extension is changed, and only when it differs ignoring case. Example:
        // "report.DOC" with a new file "x.doc" stays unchanged. The first entry in the array is
        // replaced in place.
        for (fileNamePos = 0; fileNamePos < keys.length; fileNamePos++) {
            if (keys[fileNamePos].getId() == FILE_NAME_INDEX) {
                String newExt = FileUtil.getExt(file);
                String[] oldNames = keys[fileNamePos].getData();
                if (oldNames.length > 0) {
                    String oldExt = FileUtil.getExt(FileUtil.deleteIllegalChars(oldNames[0]));
                    if (!oldExt.equalsIgnoreCase(newExt)) {

                        String newName = FileUtil.changeExt(oldNames[0], newExt);
                        log.debug("Filename changed to : " + newName + ", old Ext was : " + oldExt);
                        oldNames[0] = newName;
                        keys[fileNamePos].setData(oldNames);
                        return true;
                    }
                }
                // the file name is an internal objKey, only one exists
                break;
            }
        }
        return false;
    }

    /**
     * Set the main scale in the given sord
     * 
     * @param sord
     * @param mainScale
     * @param dpiScale 
     * @param translationX , with mainscale relative in pt
     * @param translationY , with mainscale relative in pt
     */
    public static void setMainScaleInSord(Sord sord, float mainScale, float dpiScale, float translationX, float translationY) {
        String scaleString = Float.toString(mainScale) + "|" + Float.toString(dpiScale)
                + "|" + translationX + "|" + translationY;
        setMainScaleInSord(sord, scaleString);
    }

    /**
     * Set the main scale in the given sord to the given string. Call this method
     * only, if you are sure you have the right to write on the object!
     * 
     * @param sord
     * @param scaleString the main scale, dpi scale and translations, separated by '|'
     */
    public static void setMainScaleInSord(Sord sord, String scaleString) {
        log.debug("called");
        if (sord == null) {
            log.debug("sord is null, execution will be aborted");
            return;
        }

        // Assumes getObjKey returns a key. That holds only while the Sord has an objKeys array.
        ObjKey objKey = getObjKey(MAIN_SCALE_INDEX, sord);

        String[] data = new String[1];
        data[0] = scaleString;
        objKey.setData(data);
    }

    public static void setMainScaleInSord(Sord sord, ObjKey mainScaleKey) {
        ObjKey objKey = getObjKey(MAIN_SCALE_INDEX, sord);
        objKey.setData(mainScaleKey.getData());
    }

    /**
     * Calculate the mainscale for the version in <code>newVersion</code> and sets
     * it in the given EditInfo.
     * 
     * @param workspace
     * @param editInfo
     *            The EditInfo to update
     * @param oldVersion
     *            The older version of the document
     * @param newVersion
     *            The new version which is applied to the object
     * @return <code>true</code> if operation was successful <code>false</code>
     *         if not
     * @throws Exception
     */
    public static boolean calculateMainScale(Workspace workspace, EditInfo editInfo, File oldVersion, File newVersion) throws Exception {
        float oldMainscale = 1;
        float oldDPIScale = 1;

        //@formatter:off
        boolean calcDpiMainScale = false;

        // check if existing doc has any annotations
        // which could change their location by changing mainscale
        if (!SendAsPdfAnnotationsHelper.hasAnnotations(editInfo)) {
            if (FileUtil.isPdfFile(newVersion)) {
                setMainScaleInSord(editInfo.getSord(), 1.0f, 1.0f, 0, 0);
                return true;
            }
            return false;
        }

        EloImageIO oldVersionIO;
        if (FileUtil.isPdfFile(oldVersion)) {
            oldVersionIO = new PdfImageIO(oldVersion, workspace);

            // These fixed starting values apply to a PDF old version whose Sord stores no main
            // scale. A stored positive value below replaces them.
            oldMainscale = 4.166666F;
            oldDPIScale = 0.7200001F;
            calcDpiMainScale = true;

        } else if (FileUtil.isImageFile(oldVersion)) {
            oldVersionIO = ImageStateFactory.createImageIO(oldVersion, workspace);

            String ext = FileUtil.getExt(oldVersion);
            if (ext.equals("emf") || ext.equals("mmf") || ext.equals("wmf")) {
                oldDPIScale = 3;
            }

        } else {
            if (FileUtil.isPdfFile(newVersion)) {
                setMainScaleInSord(editInfo.getSord(), 1.0f, 1.0f, 0, 0);
                return true;
            }
            return false;
        }

        EloImageIO newVersionIO = null;
        try {
        if (FileUtil.isPdfFile(newVersion)) {
            newVersionIO = new PdfImageIO(newVersion, workspace);

        } else if (FileUtil.isImageFile(newVersion)) {
            newVersionIO = ImageStateFactory.createImageIO(newVersion, workspace);

        } else {
            return false;
        }
        
        // get old mainscale and translation
        float[] scale = getMainScale(editInfo.getSord());
        float oldTranslationX  = scale[2];
        float oldTranslationY  = scale[3];
        if (scale[0] > 0) {
            oldMainscale = scale[0];
        }
        // The stored DPI scale includes the main scale, so it is divided back out here. Example:
        // stored "2|1.44" gives an old DPI scale of 0.72.
        if (scale[1] > 0) {
            oldDPIScale = scale[1];
            // split of DPI scale
            oldDPIScale = oldDPIScale / oldMainscale;
        }

        // get size of old image (in)
        Dimension oldPixelSize = oldVersionIO instanceof VectorIO ? ((VectorIO)oldVersionIO).getPageSize() : oldVersionIO.getImageSize(null);
        
        Dimension oldDPI = oldVersionIO.getImageResolution();
        // Without a resolution the size in inches cannot be computed, so the main scale is left
        // untouched.
        if (oldDPI.height == 0 && oldDPI.width == 0) {
            return false;
        }
        Point2D.Float oldSize = new Point2D.Float(oldPixelSize.width / (float) oldDPI.width,
                oldPixelSize.height / (float) oldDPI.height);
        log.info("old dokument: size (in) = " + oldSize + " size (px)=" + oldPixelSize + " dpi="
                + oldDPI);

        // get size of new image (in)
        Dimension newPixelSize = newVersionIO instanceof VectorIO ? ((VectorIO)newVersionIO).getPageSize() : newVersionIO.getImageSize(null);
        Dimension newDPI = newVersionIO.getImageResolution();
        Point2D.Float newSize = new Point2D.Float(newPixelSize.width / (float) newDPI.width,
                newPixelSize.height / (float) newDPI.height);
        log.info("new dokument: size (in) = " + newSize + " size (px)=" + newPixelSize + " dpi="
                + newDPI);

        // change scale of old coordinates to dpi independent size of 300 dpi
        float oldMainScaleIndependend = oldMainscale * (300.0f / oldDPI.width);
        float oldTranslationXIndependent = (oldTranslationX / oldDPI.width)
                * (oldMainscale / oldMainScaleIndependend);
        float oldTranslationYIndependent = (oldTranslationY / oldDPI.height)
                * (oldMainscale / oldMainScaleIndependend);

        // calculate size change factor between oldDoc and newDoc
        // mainscale should not transform document beyond borders of new Doc
        float sizeFactorWidth = (newSize.x / oldSize.x);
        float sizeFactorHeight = (newSize.y / oldSize.y);
        float changeMainScale;
        // The smaller of the two size factors is used, so the scaled page stays inside the new
        // page in both directions. Example: width factor 1.2 and height factor 0.9 give 0.9.
        if (sizeFactorWidth > sizeFactorHeight) {
            changeMainScale = sizeFactorHeight;
        } else {
            changeMainScale = sizeFactorWidth;
        }

        float newMainscaleIndependend = oldMainScaleIndependend * changeMainScale;
        // Converts back from the 300 dpi reference to the resolution of the new version. Example:
        // 0.9 at 600 dpi gives 0.9 * 2 = 1.8.
        float newMainscale = newMainscaleIndependend * ((float) newDPI.width / 300);
        // Translation is recentred so the scaled old page sits in the middle of the new one. Half
        // the leftover width is divided by the new main scale. Example: new width 10in, old width
        // 8in, factor 1, new main scale 2 gives (10 - 8) / 4 = 0.5.
        float changeTranslationX = (newSize.x - (oldSize.x * changeMainScale)) / (2 * newMainscale);
        float changeTranslationY = (newSize.y - (oldSize.y * changeMainScale)) / (2 * newMainscale);
        float newTranslationX = (oldTranslationXIndependent
                * (newMainscaleIndependend / newMainscale) + changeTranslationX)
                * newDPI.width;
        float newTranslationY = (oldTranslationYIndependent
                * (newMainscaleIndependend / newMainscale) + changeTranslationY)
                * newDPI.height;

        float dpiScale = 1f;
        // A PDF old version keeps its split-off DPI factor and multiplies it by the new main
        // scale. For images the DPI scale is just the ratio of the new to the old horizontal
        // resolution, for example 600 / 300 = 2.
        if (calcDpiMainScale) {
           dpiScale = oldDPIScale * newMainscale;
        } else {
            dpiScale = (float)newDPI.width / oldDPI.width;
            log.info("dpiScale=" + dpiScale + " oldDPI="+oldDPI.width + " newDPI=" + newDPI.width);
        }
        setMainScaleInSord(editInfo.getSord(), newMainscale, dpiScale,
                newTranslationX, newTranslationY);

        if (log.isDebugEnabled()) {
            log.debug(" changeTranslationX=" + changeTranslationX);
            log.debug(" newMainscaleIndependend=" + newMainscaleIndependend);
            log.debug(" newMainscale=" + newMainscale);
            log.debug(" newTranslationY=" + newTranslationY);
            log.debug(" oldMainScaleIndependend=" + oldMainScaleIndependend);
            log.debug(" oldMainscale=" + oldMainscale);
            log.debug(" oldTranslationY=" + oldTranslationY);
        }

        return true;
        } finally {
            // Multipage readers hold the document open and are closed here, also on the early
            // returns and exceptions above.
            if (oldVersionIO instanceof MultipageImageIO) {
                ((MultipageImageIO) oldVersionIO).closeDocument();
            }
            if (newVersionIO instanceof MultipageImageIO) {
                ((MultipageImageIO) newVersionIO).closeDocument();
            }
        }
    }

    /**
     * Reset the main scale of a Sord if the version is a pdf document.
     * 
     * @param workspace
     * @param editInfo
     * @param newVersion
     * @return <code>true</code> if the main scale has been reset,
     *         <code>false</code> if the file is not a PDF file or there are
     *         notes in the document
     */
    public static boolean resetMainScale(Workspace workspace, EditInfo editInfo, DocVersion newVersion) {
        Sord sord = editInfo.getSord();
        //@formatter:off
        if ((!FileUtil.isPdfFile(newVersion.getExt()) )               
            && 
            (   newVersion.getPreview() == null ||
                !FileUtil.isPdfFile(newVersion.getPreview().getExt()) ||
                !(workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.DocumentPreviewType")
                        == 2) ) ) {
            return false;
        }

        // Existing notes are positioned relative to the current main scale, so it must not be
        // reset under them.
        if (editInfo.getNotes() != null && editInfo.getNotes().length > 0) {
            return false;
        }

        float[] mainScale = getMainScale(sord);

        // "1|1|0|0" is already the neutral state, so false is returned and the caller adds no
        // objKeys change to the check-in.
        if (mainScale[0] == 1 && mainScale[1] == 1 && mainScale[2] == 0 && mainScale[3] == 0) {
            return false;
        }
        setMainScaleInSord(sord, 1.0f, 1.0f, 0, 0);
        return true;
    }

    /**
     * Call this method only, if you are sure you have the right to write on the object!
     * 
     * @throws RemoteException
     */
    private static void saveMainscale(final Workspace w, final Sord sord) throws RemoteException {

        // checkout sord with right mode
        final SordZ sordZ = new SordZ(9007199254740992L);
        final Sord onlyMainScaleSord = w.getConnectionInfo().getIx().checkoutSord(
                Integer.toString(sord.getId()), sordZ, LockC.SORD);

        // just only set the new mainscale to the checked out sord and check it in
        setMainScaleInSord(onlyMainScaleSord, SordUtil.getObjKey(MAIN_SCALE_INDEX, sord));

        try {

            w.getConnectionInfo().getIx().checkinSord(onlyMainScaleSord, sordZ, LockC.SORD);

        } catch (RemoteException e) {

            // If the check-in fails, the lock taken by the checkout is released before the error
            // is passed on.
            w.getConnectionInfo().getIx().checkinSord(onlyMainScaleSord, SordC.mbOnlyUnlock, LockC.SORD);
            throw e;
        }
    }


    /**
     * Reset the mainscale and save it, if there is no need to keep it
     * 
     * @param workspace
     * @param viewData
     */
    public static void resetMainscaleAndCheckin(Workspace workspace, EViewData viewData) {

        if (viewData.getSord() == null || viewData.getSord().getDocVersion() == null) {
            return;
        }

        Sord sord = viewData.getSord();
        DocVersion workVersion = sord.getDocVersion();

        if (!AclUtil.canWrite(sord.getAccess())) {
            log.debug("no right to write metadata");
            return;
        }

        // The previous values are kept so the in-memory Sord can be restored if saving fails.
        float[] mainScale = getMainScale(sord);

        // Sords with id -1 are not yet stored, so there is nothing to save on the server.
        if (resetMainScale(workspace, viewData.getEditInfo(), workVersion) && sord.getId() > -1) {
            try {
                saveMainscale(workspace, sord);
            } catch (RemoteException e) {
                log.debug("could not update Mainscale");
                setMainScaleInSord(sord, mainScale[0], mainScale[1], mainScale[2], mainScale[3]);
            }
        }
    }

    public static float[] getMainScale(Sord sord) {
        // Index 0 is the main scale, 1 the DPI scale, 2 and 3 the X/Y translation. 0 in slot 0 or
        // 1 means that no value was stored.
        float[] scale = new float[4];
        scale[0] = 0;
        scale[1] = 0;
        scale[2] = 0;
        scale[3] = 0;
        String data = getMainScaleString(sord);
        if (data != null && data.length() > 0) {
            String[] parts = data.split("\\|");
            try {
                // A single value "2.0" sets both main and DPI scale to 2. "2|0.5|10|20" gives [2,
                // 0.5, 10, 20]. With only three parts the translations stay 0, because both are
                // needed. A parse error keeps the values read so far.
                float mainScale = Float.parseFloat(parts[0]);
                if (mainScale > 0) {
                    scale[0] = mainScale;
                    scale[1] = mainScale;
                }
                if (parts.length > 1) {
                    float dpiScale = Float.parseFloat(parts[1]);
                    if (dpiScale > 0) {
                        scale[1] = dpiScale;
                    }
                }
                if (parts.length > 3) {
                    scale[2] = Float.parseFloat(parts[2]);
                    scale[3] = Float.parseFloat(parts[3]);
                }
            } catch (Exception ex) {
                log.warn("could not parse main scale : ", ex);
            }
        }
        log.debug("mainScale=" + scale[0]);
        log.debug("dpiScale=" + scale[1]);
        log.debug("translationX=" + scale[2]);
        log.debug("translationY=" + scale[3]);
        return scale;
    }

    /**
     * @param sord
     * @return the main scale string of the sord or an empty string
     */
    public static String getMainScaleString(Sord sord) {
        ObjKey[] objKeys = sord.getObjKeys();
        if (objKeys != null) {
            for (int i = 0; i < objKeys.length; i++) {
                ObjKey objKey = objKeys[i];
                if (objKey.getId() == MAIN_SCALE_INDEX) {
                    String[] data = objKey.getData();
                    if (data.length > 0) {
                        return data[0];
                    }
                }
            }
        }
        return EMPTY_STRING;
    }

    public static Sord createNewSord(ConnectionInfo connectionInfo) throws RemoteException {

        EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();

        // create new sord...
        int maskId = connectionInfo.getOptions().getInteger("EloJ.I.NewDocumentMask");
        // An empty parent is passed. The mask comes from the option for new documents.
        EditInfo newInfo = connectionInfo.getIx().createDoc(EMPTY_STRING, Integer.toString(maskId), null, editInfoC.getMbSord());
        return newInfo.getSord();

    }

    /**
     * Gets sord name with [lock name] prefix if needed and [deleted] postfix if
     * sord is deleted. Not optimal solution for comparing!
     * 
     * @param sord
     * @return name of the sord with locking prefix and deleting postfix if needed
     */
    public static String getNameWithLockAndDeleted(Sord sord, ResourceBundle commonText) {
        StringBuffer sordName = new StringBuffer();
        String lockLabel = "[" + sord.getLockName() + "] ";
        // The lock label is not added twice when the name already starts with it. The same applies
        // to the deleted label at the end.
        if (isLocked(sord) && !sord.getName().startsWith(lockLabel)) {
            sordName.append(lockLabel);
        }
        sordName.append(sord.getName());
        String deletedLabel = " [" + commonText.getString("deletedLabel") + "]";
        if (sord.isDeleted() && !sordName.toString().endsWith(deletedLabel)) {
            sordName.append(deletedLabel);
        }
        return sordName.toString();
    }

    /**
     * Converts the integer value of Elo's color representation into an AWT
     * Color object.
     * 
     * @param eloColorRgb
     * @return the AWT color
     */
    public static Color getColor(int eloColorRgb) {
        // The low byte is red, then green, then blue. Example: 0x00FF8040 gives red 0x40, green
        // 0x80, blue 0xFF.
        Color col = new Color((eloColorRgb) & 0x000000FF,
                (eloColorRgb & 0x0000FF00) >> 8,
                (eloColorRgb & 0x00FF0000) >> 16);
        return col;
    }

    /**
     * Converts an AWT Color to an int value that can be stored in eloColorRgb
     * fields.
     * 
     * @param c
     *            the Color object to convert
     * @return the integer representation for that object
     */
    public static int getColor(Color c) {
        log.debug("red=" + c.getRed() + " green=" + c.getGreen() + " blue=" + c.getBlue());
        // Inverse of getColor(int). Example: red 0x40, green 0x80, blue 0xFF gives 0xFF8040.
        int col = (c.getRed()) + (c.getGreen() << 8) + (c.getBlue() << 16);
        return col;
    }

    /**
     * Create a SordZ for checkin commands with the same change set like all
     * except the replication
     * 
     * @return a SordZ for checkin commands
     */
    private static SordZ getMbAllWithoutReplication(ConnectionInfo connect) {
        // store the SORD stuff of the document as well
        SordC sordC = connect.getConst().getSORD();

        // create full set of members
        SordZ sordZ = new SordZ(sordC.getMbAll());
        // but without the replication members
        long replSet = sordC.getMbReplSet();
        long replNames = sordC.getMbReplNames();
        // All members except the replication set and names, so the check-in does not change
        // replication.
        sordZ.setBset(sordZ.getBset() & ~replSet & ~replNames);
        return sordZ;
    }

    /**
     * Get the children of the root element
     * 
     * @param workspace
     * @param withoutDeletedElements
     *            if <code>true</code>, deleted children are skipped
     * 
     * @return String[] with the children Guids of the root element or
     *         <code>null</code> if an exception occurs
     */
    public static String[] getRootChildren(Workspace workspace, boolean withoutDeletedElements) {
        log.debug("withoutDeletedElements=" + withoutDeletedElements);
        // Get root element and its children
        try {
            ETree archiveTree = (ETree) workspace.getNavigationBar().
                    getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
            ETreeNode rootNode = (ETreeNode) archiveTree.getRoot();

            Vector<String> startGuids = new Vector<>();
            int rootChildCount = rootNode.getChildCount();
            for (int i = 0; i < rootChildCount; i++) {
                ETreeNode child = (ETreeNode) rootNode.getChildAt(i);
                int childObjId = child.getObjId();
                // Each child is loaded from the list cache. Any error returns null instead of a
                // partial list.
                Sord childSord = workspace.getConnectionInfo().getListCache().getEditInfo(childObjId, false).getSord();
                String childGuid = childSord.getGuid();

                if (withoutDeletedElements) {
                    if (!childSord.isDeleted()) {
                        startGuids.add(childGuid);
                    }
                } else {
                    startGuids.add(childGuid);
                }

            }
            return startGuids.toArray(new String[] {});
        } catch (Exception exc) {
            log.warn("Exception while getting the children of the root element: ", exc);
            return null;
        }
    }

    /**
     * Creates a ComboBox for the sort order
     * 
     * @param indexDlgText
     *            the IndexDialog Resource Bundle
     * 
     * @return The comboBox with the sort order entries
     */
    public static IdxComboBox<String> getSortOrderComboBox(ResourceBundle indexDlgText) {

        final IdxComboBox<String> comboBox = new IdxComboBox<>();

        final LabelCellRenderer<String> renderer = new ComboBoxCellRenderer<String>() {
            private static final long serialVersionUID = -8333180881055076379L;

            @Override
            public Component getListCellRendererComponent(final JList<? extends String> list, final String value,
                                                          final int index, boolean isSelected, final boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(value);
                return this;
            }
        };
        
        comboBox.setRenderer(renderer);
        comboBox.setOpaque(false);
        comboBox.addItem(indexDlgText.getString("InternalDate"));
        comboBox.addItem(indexDlgText.getString("InternalDateDescending"));
        comboBox.addItem(indexDlgText.getString("Alphabetical"));
        comboBox.addItem(indexDlgText.getString("AlphabeticalDescending"));
        comboBox.addItem(indexDlgText.getString("DocumentDate"));
        comboBox.addItem(indexDlgText.getString("DocumentDateDescending"));
        comboBox.addItem(indexDlgText.getString("Manual"));

        return comboBox;
    }

    /**
     * Check is the sord new or already checkin
     * 
     * @param sord
     * @return true if the sord is new (unchecked)
     */
    public static boolean isNew(final Sord sord) {
        // Negative ids mark Sords that are not yet stored.
        return sord.getId() < 0;
    }

    /**
     * Will be true only if the sord is a document with the read only
     * archiving mode
     * 
     * @param sord
     * @return <code>true</code> for read only documents
     */
    public static boolean isArchivingModeReadonly(Sord sord) {
        // The numeric code 2002 is used here, while isSordReadOnly reads the constant from
        // ArchivingModeC.
        return isDocument(sord) && sord.getDetails().getArchivingMode() == 2002;
    }

    /**
     *
     * @return true, if id identifies a hidden key
     */
    public static boolean isHiddenKey(final int objKeyId) {
        // Hidden means ids 50 to 59, Integer.MIN_VALUE, or 1000 and up.
        return (objKeyId > 49 && objKeyId < 60 || objKeyId == Integer.MIN_VALUE || objKeyId >= 1000);
    }
}
