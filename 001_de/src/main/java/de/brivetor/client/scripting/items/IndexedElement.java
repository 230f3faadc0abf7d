package de.brivetor.client.scripting.items;

import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskDetails;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordZ;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common base for scripting items with index data; holds a private copy of the sord so edits stay
 * local until saveSord writes them back.
 */
public abstract class IndexedElement {

    private static Log           log      = LogFactory.getLog(IndexedElement.class);

    protected final Workspace    workspace;

    protected final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    protected Sord               sord     = null;

    public IndexedElement(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * @param workspace
     * @param sord
     *            ein natives Sord Objekt (also eins, das vom Server stammt)
     */
    public IndexedElement(Workspace workspace, Sord sord) {
        this(workspace);
        // Copying the server sord keeps scripting changes from touching the caller's object.
        this.sord = new Sord(sord);
    }

    /**
     * @return das ScriptingSord dieses Elements (immer komplett)
     */
    public Sord getSord() throws Exception {
        return getSordInternal(true);
    }

    protected Sord getSordInternal(boolean forceMbAll) throws Exception {

        // Reloads when no sord is held, or when a full sord is required for an archived object (id
        // above -1) and the cached copy is incomplete; new objects with id -1 are never reloaded.
        if (sord == null || (forceMbAll && sord.getId() > -1 && !ScriptUtils.isScriptingSordComplete(sord))) {

            Sord originalSord = loadSord();
            // Wrapping the loaded sord in a copy keeps later edits off the cached original.
            sord = new Sord(originalSord);
        }

        return sord;
    }

    public abstract EditInfo getEditInfo();

    public abstract Sord loadSord() throws Exception;

    public abstract void setSord(Sord sord) throws Exception;

    /**
     * Speichert das von diesem Element gehaltene Sord, falls vorhanden
     */
    public void saveSord() throws Exception {

        if (sord != null) {

            // Does nothing if the sord was never loaded, because no edits can exist then.
            setSord(sord);
        }
    }

    /**
     * Name ohne Erweiterung
     */
    public String getName() throws Exception {

        // Read-only getters accept a partial sord to avoid a reload; setters go through getSord
        // for the full one.
        return getSordInternal(false).getName();
    }

    public String getReadableFileSize() {

        // Goes through the lazy loader, so a sord that has not been loaded yet is fetched first.
        DocVersion doc;
        try {
            doc = getSordInternal(false).getDocVersion();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (doc == null) {
            return "";
        }
        return FileUtil.getReadableFilesize(doc.getSize(), commonText, false);
    }

    public int getDocMaskId() throws Exception {
        log.debug("called");
        return getSordInternal(false).getMask();
    }

    public String getDocMaskName() throws Exception {
        log.debug("called");
        return getSordInternal(false).getMaskName();
    }

    public DocMask getDocMask() throws Exception {
        log.debug("called");
        return workspace.getConnectionInfo().getListCache().getDocMask(getSordInternal(false).getMask());
    }

    public void setName(String name) throws Exception {
        getSord().setName(name);
    }

    public String getHiddenText() throws Exception {

        return getSord().getHiddenText();
    }

    public void setHiddenText(String text) throws Exception {

        getSord().setHiddenText(text);
    }

    public void setMaskId(int maskId) throws Exception {
        setMaskIdWithDefaults(maskId, false);
    }

    public void setMaskIdWithDefaults(int maskId, boolean resetDefaults) throws Exception {
        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
        Sord s = getSord();
        DocMask newMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
        // The mask id is set on the local sord before the server call so changeSordMask maps keys
        // for the new mask.
        s.setMask(maskId);
        // The server returns the key set for the new mask; only the obj keys are requested.
        ObjKey[] newKeys = workspace.getConnectionInfo().getIx()
                .changeSordMask(s, Integer.toString(maskId), new EditInfoZ(0L, new SordZ(sordC.getMbObjKeys()))).getSord()
                .getObjKeys();

        if (resetDefaults) {
            // simulate behavior of IXSord.setSordDefaults
            DocMaskDetails from = newMask.getDetails();
            SordDetails to = s.getDetails();
            to.setArchivingMode(from.getArchivingMode());
            to.setDocumentContainer(from.isDocumentContainer());
            // An id above -1 marks an already archived object, where changing the encryption set
            // only triggers a warning and is still applied.
            if (s.getId() > -1 && to.getEncryptionSet() != from.getEncryptionSet()) {
                log.warn("changing encryption set on already archived doument: " + to.getEncryptionSet() + " to "
                        + from.getEncryptionSet());
            }
            to.setEncryptionSet(from.getEncryptionSet());
            to.setFulltext(from.isFulltext());
            to.setInheritAclDisabled(from.isInheritAclDisabled());
            to.setLimitedReleaseDocument(from.isReleaseDocument());
            to.setTranslateSordName(from.isTranslateSordName());
            to.setSortOrder(from.getSortOrder());
            s.setAclItems(newMask.getDocAclItems());
            s.setKind(newMask.getDKind());
            s.setPath(newMask.getDPath());
            if (newKeys != null) {
                // newKeys are filled with the default values from
                // DocMaskLine.getDefaultValue
                for (DocMaskLine line : newMask.getLines()) {
                    // Lines with an empty default value keep the value the server delivered.
                    if (line.getDefaultValue().length() > 0) {
                        for (int l = 0; l < newKeys.length; l++) {
                            ObjKey nk = newKeys[l];
                            if (nk.getId() == line.getId()) {
                                String[] data = new String[1];
                                data[0] = line.getDefaultValue();
                                nk.setData(data);
                            }
                        }
                    }
                }
            }
        }
        // Keys are replaced even without resetDefaults, so values of lines absent from the new
        // mask are dropped.
        s.setObjKeys(newKeys);
    }

    /**
     * Determines value of an object key in this Sord.<br>
     * Returns the value as a comma separated String.
     *
     * @param no
     *            Index of the object key - 0..n
     * @return Object key value
     */
    public String getObjKeyValue(int no) throws Exception {
        ObjKey[] objKeys = getSordInternal(false).getObjKeys();
        if (objKeys != null) {
            for (ObjKey objKey : objKeys) {
                // Despite the parameter name, the match is on the key id, not on the array
                // position.
                if (objKey.getId() == no) {
                    String value = IndexDataIO.objKeyValues2String(objKey);
                    log.debug(no + " : " + value);
                    return value;
                }
            }
        }
        // A missing line is reported as an exception, never as null or an empty string.
        throw new Exception("index line " + no + " not found");
    }

    /**
     * Determines value of an object key in this sord
     *
     * @param name
     *            Name of the object key
     * @return Object key value
     * @throws Exception
     *             Index line does not exist
     */
    public String getObjKeyValue(String name) throws Exception {
        ObjKey[] objKeys = getSordInternal(false).getObjKeys();
        if (objKeys != null) {
            for (ObjKey objKey : objKeys) {
                if (objKey.getName().equals(name)) {
                    String value = IndexDataIO.objKeyValues2String(objKey);
                    log.debug(name + " : " + value);
                    return value;
                }
            }
        }
        throw new Exception("index line " + name + " not found");
    }

    /**
     * Sets the value of an object key in this sord<br>
     * Multiple values might be passed as comma separated string.
     *
     * @param no
     *            Index of the object key - 0..n
     * @param value
     *            New value of the object key
     * @throws Exception
     *             Index line does not exist
     */
    public void setObjKeyValue(int no, String value) throws Exception {
        ObjKey[] objKeys = getSord().getObjKeys();
        String[] data = IndexDataIO.string2objKeyValues(value);
        boolean found = false;
        if (objKeys != null) {
            for (ObjKey objKey : objKeys) {
                // Every key with a matching id is updated, not only the first.
                if (objKey.getId() == no) {
                    found = true;
                    objKey.setData(data);
                }
            }
        }
        if (!found) {
            throw new Exception("index line " + no + " not found");
        }
    }

    /**
     * Sets the value of an object key in this sord.<br>
     * Multiple values might be passed as comma separated string.
     *
     * @param name
     *            Name of the object key
     * @param value
     *            New value of the object key
     * @throws Exception
     *             Index line does not exist
     */
    public void setObjKeyValue(String name, String value) throws Exception {
        ObjKey[] objKeys = getSord().getObjKeys();
        String[] data = IndexDataIO.string2objKeyValues(value);
        boolean found = false;
        if (objKeys != null) {
            for (ObjKey objKey : objKeys) {
                if (objKey.getName().equals(name)) {
                    found = true;
                    objKey.setData(data);
                }
            }
        }
        if (!found) {
            throw new Exception("index line " + name + " not found");
        }
    }

    public void setMainScale(String mainScale) throws Exception {
        SordUtil.setMainScaleInSord(getSord(), mainScale);
    }

    public String getMainScale() throws Exception {
        return SordUtil.getMainScaleString(getSordInternal(false));
    }

    /**
     * @return true if element was actually deleted<br>
     *         false if element was just unlinked (link, not referenced)
     * @throws Exception
     */
    public abstract boolean del() throws Exception;

    /**
     * The desc field is read as a properties text; a null desc fails in the StringReader.
     */
    public Properties getProperties() throws Exception {
        String desc = getSord().getDesc();
        Reader reader = new StringReader(desc);
        Properties result = new Properties();
        result.load(reader);
        return result;
    }

    public void setProperties(Properties properties) throws Exception {
        Writer writer = new StringWriter();
        // store writes a comment header and a timestamp line, so desc changes on every save even
        // if the properties are equal.
        properties.store(writer, "");
        String desc = writer.toString();
        getSord().setDesc(desc);
    }

    /**
     * @return true if this is an instance of ArchiveDocument
     */
    public abstract boolean isDocument();

    /**
     * @return true if this is an instance of ArchiveFolder
     */
    public abstract boolean isStructure();

}
