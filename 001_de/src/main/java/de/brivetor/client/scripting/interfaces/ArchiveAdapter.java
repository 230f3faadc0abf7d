package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.dialogs.versionsdialog.TempFileHelper;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Interfacing class that exposes JavaScript and similar languages to the ELO API via access to the methods of this class
 */
public class ArchiveAdapter {
    private static Log log = LogFactory.getLog(ArchiveAdapter.class);
    private final Workspace workspace;

    /**
     * Constructor for the ArchiveAdapter
     * 
     * @param workspace Current ELO Workspace
     */
    public ArchiveAdapter(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Get an archive element from an archive item Id
     * 
     * @param id Id of the archive item
     * @return ArchiveElement wrapped <code>Sord</code> object for that id
     * @throws RemoteException
     * @throws AccessDeniedException
     * @throws NotFoundException
     */
    public ArchiveElement getElement(int id) throws RemoteException, AccessDeniedException, NotFoundException {
        log.debug("id=" + id);
        return ScriptUtils.getElement(this.workspace, id);
    }

    /**
     * Get an archive item from a physical path in the archive on the server
     * 
     * @param arcpath Archive path
     * @return ArchiveElement for the matching item
     * @throws RemoteException
     */
    public ArchiveElement getElementByArcpath(String arcpath) throws RemoteException {
        log.debug("arcpath=" + arcpath);
        // The path is passed on unescaped, so any separators inside arcpath are read by the server
        // as path levels.
        String path = "ARCPATH:" + arcpath;
        ConnectionInfo connect = this.workspace.getConnectionInfo();
        EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
        // The "ARCPATH:" prefix makes checkoutSord resolve the string as an archive path instead
        // of an id or guid; LockC.NO reads the element without locking it.
        EditInfo edi = connect.getIx().checkoutSord(path, editInfoC.getMbSord(), LockC.NO);
        return ScriptUtils.getElement(this.workspace, edi.getSord());
    }
    
    /**
     * Get an archive item from a physical sub folder path in the archive on the server, 
     * relative to another item
     * 
     * @param rootId Id of the archive element for the archive path
     * @param arcpath Archive path
     * @return Archive Element for the matching item
     * @throws RemoteException
     */
    public ArchiveElement getElementByArcpathRelative(int rootId, String arcpath) throws RemoteException {
        // The "ARCPATH[rootId]:" form resolves the path below the element rootId; for example
        // rootId 42 and arcpath "A" gives "ARCPATH[42]:A".
        String path = "ARCPATH[" + rootId + "]:" + arcpath;
        log.debug("getElementByArcpathRelative: " + path);
        ConnectionInfo connect = this.workspace.getConnectionInfo();
        EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
        EditInfo edi = connect.getIx().checkoutSord(path, editInfoC.getMbSord(), LockC.NO);
        return ScriptUtils.getElement(this.workspace, edi.getSord());
    }

    /**
     * Get an item via its Guid 
     * 
     * @param guid String Globally unique identifier
     * @return Matching ArchiveElement
     * @throws RemoteException
     */
    public ArchiveElement getElementByGuid(String guid) throws RemoteException {
        log.debug("guid=" + guid);
        final ConnectionInfo conninfo = this.workspace.getConnectionInfo();
        EditInfoC editInfoC = conninfo.getConst().getEDIT_INFO();
        // The guid goes to checkoutSord as it is, so the string only has to be something the
        // server accepts as an element key.
        final EditInfo edinfo = conninfo.getIx().checkoutSord(guid, editInfoC.getMbSord(), LockC.NO);
        return ScriptUtils.getElement(this.workspace, edinfo.getSord());
    }

    /**
     * Get the value of an option
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param defaultValue Default value to use if no option can be found. Returned if the call 
     *                     does not return a valid option.
     * @param user Id of the user to whom the option belongs ('2147483647' for global options)
     * @return Option value wrapped in a string
     * @throws RemoteException 
     */
    private String getOption(String optionKey, String defaultValue, String user) throws RemoteException {
        log.debug("called");
        // Only the key is known when reading; the "0" is a placeholder value in the request
        // object, and the server answer supplies the real value.
        KeyValue key = new KeyValue(optionKey, "0");
        UserProfile opts = new UserProfile(new KeyValue[] { key }, user);
        UserProfile profile = workspace.getConnectionInfo().getIx().checkoutUserProfile(opts, LockC.NO);
        if (profile != null) {
            KeyValue[] options = profile.getOptions();
            // An empty options array means the option is not stored for this user, so the default
            // is returned, just as for a null profile.
            if (options.length > 0) {
                // Only the first entry is read, because the request asked for exactly one key.
                return options[0].getValue();
            } else {
                return defaultValue;
            }
        } else {
            // if no value comes back return the default
            return defaultValue;
        }
    }

    /**
     * Get an option of the current user
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param defaultValue Value that will be used in case no option can be found
     * @return Option value wrapped in a string
     * @throws RemoteException 
     */
    public String getUserOption(String optionKey, String defaultValue) throws RemoteException {
        log.debug("called");
        String user = Integer.toString(this.workspace.getConnectionInfo().getActiveUserId());
        return getOption(optionKey, defaultValue, user);
    }

    /**
     * Get a global option
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param defaultValue Value that will be used in case no option can be found
     * @return Option value wrapped in a string
     * @throws RemoteException 
     */
    public String getGlobalOption(String optionKey, String defaultValue) throws RemoteException {
        log.debug("called");
        // 0x7fffffff equals Integer.MAX_VALUE (2147483647), the user id that getOption documents
        // for global options.
        String user = Integer.toString(0x7fffffff);
        return getOption(optionKey, defaultValue, user);
    }

    /**
     * Save an option
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param optionValue Value to store for the option
     * @param user The user the option belongs to
     * @throws RemoteException 
     */
    private void setOption(String optionKey, String optionValue, String user) throws RemoteException {
        log.debug("optionKey=" + optionKey + ", optionValue=" + optionValue + ", user=" + user);
        KeyValue key = new KeyValue(optionKey, optionValue);
        UserProfile opts = new UserProfile(new KeyValue[] { key }, user);
        workspace.getConnectionInfo().getIx().checkinUserProfile(opts, LockC.NO);
    }

    /**
     * Save an option for the current user
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param optionValue Value to store for the option
     * @throws RemoteException 
     */
    public void setUserOption(String optionKey, String optionValue) throws RemoteException {
        log.debug("optionKey=" + optionKey + ", optionValue=" + optionValue);

        // is it in the map -> set it in the map as well
        if (optionKey.startsWith("EloJ.I.")) {
            // A non-numeric value for an "EloJ.I." key throws NumberFormatException here, before
            // the local cache or the server is touched.
            int value = Integer.parseInt(optionValue);
            workspace.getConnectionInfo().getOptions().setInteger(optionKey, value);
        } else if (optionKey.startsWith("EloJ.B.")) {
            // Only the exact strings "true" and "TRUE" count as true; "True", "yes" or "1" become
            // false.
            boolean value = (optionValue.equals("true") || optionValue.equals("TRUE"));
            workspace.getConnectionInfo().getOptions().setBoolean(optionKey, value);
        } else {
            workspace.getConnectionInfo().getOptions().setString(optionKey, optionValue);
        }

        // physically store the option
        String user = Integer.toString(this.workspace.getConnectionInfo().getActiveUserId());
        setOption(optionKey, optionValue, user);
    }

    /**
     * Save a global option on the server
     * 
     * @param optionKey Key for the option (including the EloJ. prefix)
     * @param optionValue Value to store for the option
     * @throws RemoteException 
     */
    public void setGlobalOption(String optionKey, String optionValue) throws RemoteException {
        log.debug("optionKey=" + optionKey + ", optionValue=" + optionValue);
        // Global options go to the same reserved id as getGlobalOption; the local option cache is
        // not updated here, unlike setUserOption.
        String user = Integer.toString(0x7fffffff);
        setOption(optionKey, optionValue, user);
    }

    /**
     * Return a list of UserName with either both types or either type
     * 
     * @param includeUsers boolean whether to include user accounts
     * @param includeGroups boolean whether to include groups
     * @return list of users and groups as per the filters
     */
    public List<UserName> getUserNames(boolean includeUsers, boolean includeGroups) {
        log.debug("includeUsers=" + includeUsers + ", includeGroups=" + includeGroups);
        // The true argument is passed through to the list cache as it stands; the result is
        // filtered by type on the client side.
        UserName[] userNames = this.workspace.getConnectionInfo().getListCache().getUsersAndGroups(true);
        ArrayList<UserName> names = new ArrayList<>();
        for (UserName user : userNames) {
            if (includeGroups) {
                // Type 0 is kept as a group and type 1 as a user; entries of any other type are
                // never returned.
                if (user.getType() == 0) {
                    names.add(user);
                }
            }
            if (includeUsers) {
                if (user.getType() == 1) {
                    names.add(user);
                }
            }
        }
        return names;
    }

    /**
     * Get a list of masks based on the stated filter options
     * 
     * @param includeDocMasks boolean whether to include document masks
     * @param includeFolderMasks boolean whether to include folder masks
     * @param includeSearchMasks boolean whether to include search masks
     * @return List of applicable DocMasks
     */
    public List<DocMask> getDocMasks(boolean includeDocMasks, boolean includeFolderMasks, boolean includeSearchMasks) throws RemoteException {
        log.debug("includeDocMasks=" + includeDocMasks + ", includeFolderMasks=" + includeFolderMasks + ", includeSearchMasks=" + includeSearchMasks);
        ListCache listCache = this.workspace.getConnectionInfo().getListCache();

        MaskName[] allMaskNames = listCache.getMaskNames(false);
        // A Vector is built but returned as a List, so callers see the List interface only.
        Vector<DocMask> filteredDocMasks = new Vector<DocMask>();

        for (MaskName maskName : allMaskNames) {
            // The else-if chain adds each mask at most once, even if it reports more than one
            // kind.
            if (maskName.isDocumentMask() && includeDocMasks) {
                filteredDocMasks.add(listCache.getDocMask(maskName.getId()));
            } else if (maskName.isFolderMask() && includeFolderMasks) {
                filteredDocMasks.add(listCache.getDocMask(maskName.getId()));
            } else if (maskName.isSearchMask() && includeSearchMasks) {
                filteredDocMasks.add(listCache.getDocMask(maskName.getId()));
            }
        }

        return filteredDocMasks;
    }

    /**
     * Get a specific doc mask by id or name
     * 
     * @param maskIdOrName The id or name of the mask
     * @return The matching doc mask
     * @throws Exception 
     */
    public DocMask getDocMask(String maskIdOrName) throws Exception {
        log.debug("maskId=" + maskIdOrName);

        // Null and empty input are rejected before the lookup; a string of blanks passes this
        // check.
        if ((maskIdOrName == null) || (maskIdOrName.length() < 1)) {
            throw new Exception("Illegal input for the mask id");
        }
        return workspace.getConnectionInfo().getListCache().getDocMask(maskIdOrName);
    }

    /**
     * Get the name of the archive from which the current user is logged on
     * 
     * @return String with the archive name
     */
    public String getArchiveName() {
        log.debug("called");
        return workspace.getConnectionInfo().getArchiveName();
    }

    /**
     * Get the file that belongs to a specific document referenced by a Sord object 
     * and doc version
     * 
     * @param sord Sord object
     * @param docVersion The doc version to pull
     * @return file that will be temporary for a preview, modifiable if checked out
     * @throws InvalidKeyException
     * @throws DecryptCanceledException
     * @throws IOException
     */
    public File getFile(Sord sord, DocVersion docVersion) throws InvalidKeyException, DecryptCanceledException, IOException {
        log.debug("called");
        int objId = sord.getId();
        // The cached document file is fetched first, and TempFileHelper then makes the file that
        // is handed back from it.
        File cacheFile = SordUtil.getDocumentFile(workspace, objId, docVersion, null);
        return TempFileHelper.createTempFile(workspace, sord, cacheFile, docVersion);
    }

    /**
     * Get the numeric mask id for a human readable name
     * 
     * @param maskName Name of the mask as per the ELO application
     * @return ID of the corresponding mask
     */
    public int lookupMaskId(String maskName) {
        log.debug("maskName=" + maskName);
        return workspace.getConnectionInfo().getListCache().lookupMask(maskName);
    }

    /**
     * Get the numeric user id for a human readable user name
     * 
     * @param userName Name of the user or group
     * @return ID of the corresponding user or group
     */
    public int lookupUserId(String userName) {
        log.debug("userName=" + userName);
        return workspace.getConnectionInfo().getListCache().lookupUser(userName);
    }

    /**
     * Get all reference paths of an archive element
     * 
     * @param editInfo Edit info of the element whose reference paths are read
     * @return String[] Array of reference paths
     * @throws IllegalArgumentException
     */
    public String[] getReferencePaths(EditInfo editInfo) throws IllegalArgumentException {
        log.debug("called");

        if (editInfo == null) {
            throw new IllegalArgumentException("Illegal input for the edit info");
        }

        Sord sord = editInfo.getSord();
        ArcPath[] refPaths = sord.getRefPaths();

        // Create a list
        ArrayList<String> elemPaths = new ArrayList<String>();

        if (refPaths == null) {
            // A missing reference path array gives an empty array, never null.
            return elemPaths.toArray(new String[0]);
        }

        // get all pathways that are in the reference paths
        for (ArcPath refPath : refPaths) {
            String archivePath = null;

            // if we have a root item then append
            if (sord.getParentId() == 1) {
                archivePath = this.workspace.getConnectionInfo().getArchiveName();
            } else if (refPath != null) {

                // init and append root
                archivePath = this.workspace.getConnectionInfo().getArchiveName();

                int counter = 0;
                // The condition counter <= length - 1 is the same as counter < length, so every
                // level is appended.
                while (counter <= refPath.getPath().length - 1) {
                    // add the path
                    archivePath = archivePath + "//" + refPath.getPath()[counter].getName();
                    counter++;
                } // while
            } // if doc item or folder

            // A null refPath under a parent other than 1 leaves archivePath null, so that entry is
            // skipped.
            if (archivePath != null) {
                // add it to the list of all paths
                elemPaths.add(archivePath);
            }
        } // for

        // return the string array
        return elemPaths.toArray(new String[0]);
    }


    /**
     * Perform an export of a set of selected archive items to a temp location in the file system
     * 
     * @param destDir A File object pointing to the base dir where the export folder should be created. 
     *                If <code>null</code> the base dir for the export is the systems temp dir.
     * @param items An Enumeration containing all archive items (<code>ArchiveElement</code>) that should be exported
     * @return File object pointing to the export folder
     * @throws Exception
     */
    public File exportFiles(File destDir, Enumeration<ArchiveElement> items) throws Exception {
        File result = null;
        if(destDir==null) {
            // Each call makes a new uniquely named "ELOexport..." directory, so earlier exports
            // are never overwritten.
            result = Files.createTempDirectory("ELOexport").toFile();
        } else {
            result = Files.createTempDirectory(destDir.toPath(), "ELOexport").toFile();
        }
        
        while (items.hasMoreElements()) {
            ArchiveElement item = items.nextElement();
            // Only ArchiveDocument items are copied; folders and documents without a file are
            // skipped silently.
            if (item instanceof ArchiveDocument) {
                Sord sord = item.getSord();
                String name = SordUtil.getFileNameWithOption(workspace, sord, sord.getDocVersion());
                File file = ((ArchiveDocument) item).getFile();
                if (file != null) {
                    // copyFileUnique is used because two documents may share a file name in the
                    // same export folder.
                    FileUtil.copyFileUnique(file, result, name);
                }
            }
        }
        return result;
    }

    /**
     * Perform a default indexing based on a named template mask
     * @param mask String Name of the target mask
     * @param docFile File File that has been indexed
     * @param parentId int Id of the target location
     * @return Sord Sord for the indexed document
     * @throws RemoteException
     */
    public Sord createDefaultIndexingForMask(String mask, File docFile, int parentId) throws RemoteException {
        // The mask is passed by name; the Sord is built on the client side and this method does
        // not check it in.
        return IntrayData.createDefaultEditInfoInternal(docFile, parentId, workspace.getConnectionInfo(), mask).getSord();
    }
}
