package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.OLE_COLOR;

/**
 * @jniwrapper.generated
 */ 
public interface _FramerControlElo extends IDispatch {
    /**
     * IID for the Interface
     */
    public static final String INTERFACE_IDENTIFIER = "{D5F196A9-BB13-4366-83F8-08867DFD2347}";

    public void activate() throws ComException;


    public void createNew(BStr name) throws ComException;


    public void open(Variant fileName, Variant password, Variant readOnly, Variant format, Variant options) throws ComException;


    public void open(Variant fileName, Variant[] optionalArgs) throws ComException;


    public void open(Variant fileName) throws ComException;


    public void save(Variant fileName, Variant format, Variant password, Variant options) throws ComException;


    public void save(Variant[] optionalArgs) throws ComException;


    public void save() throws ComException;


    public void _PrintOutOld(Variant copies) throws ComException;


    public void _PrintOutOld() throws ComException;


    public void setPosition(Variant left, Variant top, Variant width, Variant height) throws ComException;


    public void close() throws ComException;


    public void showDialog(dsoShowDialogType dialogType) throws ComException;


    public void execOleCommand(Int32 commandId, Variant options, Variant hresult, Variant reserved) throws ComException;


    public void execOleCommand(Int32 commandId, Variant[] optionalArgs) throws ComException;


    public void execOleCommand(Int32 commandId) throws ComException;


    public void printOut(Variant from, Variant to, Variant copies, Variant output, Variant printDeviceName, Variant collate) throws ComException;


    public void printOut(Variant[] optionalArgs) throws ComException;


    public void printOut() throws ComException;


    public void printPreview() throws ComException;


    public void printPreviewExit() throws ComException;


    public Variant getDataObjectContent(Variant xFormat) throws ComException;


    public void setDataObjectContent(Variant pRetVal, Variant xFormat) throws ComException;


    public IDispatch getActiveDocument() throws ComException;


    public void setCaption(BStr pRetVal) throws ComException;


    public BStr getCaption() throws ComException;


    public void setTitlebar(VariantBool pRetVal) throws ComException;


    public VariantBool getTitlebar() throws ComException;


    public void setToolbars(VariantBool pRetVal) throws ComException;


    public VariantBool getToolbars() throws ComException;


    public void setModalState(VariantBool pRetVal) throws ComException;


    public VariantBool getModalState() throws ComException;


    public void setEnableFileCommand(dsoFileCommandType command, VariantBool state) throws ComException;


    public VariantBool getEnableFileCommand(dsoFileCommandType command) throws ComException;


    public void setBorderStyle(dsoBorderStyle pRetVal) throws ComException;


    public dsoBorderStyle getBorderStyle() throws ComException;


    public void setBorderColor(OLE_COLOR pRetVal) throws ComException;


    public OLE_COLOR getBorderColor() throws ComException;


    public void setBackColor(OLE_COLOR pRetVal) throws ComException;


    public OLE_COLOR getBackColor() throws ComException;


    public void setForeColor(OLE_COLOR pRetVal) throws ComException;


    public OLE_COLOR getForeColor() throws ComException;


    public void setTitlebarColor(OLE_COLOR pRetVal) throws ComException;


    public OLE_COLOR getTitlebarColor() throws ComException;


    public void setTitlebarTextColor(OLE_COLOR pRetVal) throws ComException;


    public OLE_COLOR getTitlebarTextColor() throws ComException;


    public void setMenubar(VariantBool pRetVal) throws ComException;


    public VariantBool getMenubar() throws ComException;


    public void setHostName(BStr pRetVal) throws ComException;


    public BStr getHostName() throws ComException;


    public BStr getDocumentFullName() throws ComException;


    public VariantBool getIsReadOnly() throws ComException;


    public VariantBool getIsDirty() throws ComException;


    public void setLockServer(VariantBool pRetVal) throws ComException;


    public VariantBool getLockServer() throws ComException;


    public void setActivationPolicy(dsoActivationPolicy pRetVal) throws ComException;


    public dsoActivationPolicy getActivationPolicy() throws ComException;


    public void setFrameHookPolicy(dsoFrameHookPolicy pRetVal) throws ComException;


    public dsoFrameHookPolicy getFrameHookPolicy() throws ComException;


    public void setMenuAccelerators(VariantBool pRetVal) throws ComException;


    public VariantBool getMenuAccelerators() throws ComException;


    public void setEventsEnabled(VariantBool pRetVal) throws ComException;


    public VariantBool getEventsEnabled() throws ComException;


    public BStr getDocumentName() throws ComException;

}
