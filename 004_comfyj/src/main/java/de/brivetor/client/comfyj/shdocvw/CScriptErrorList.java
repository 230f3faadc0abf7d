package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IScriptErrorListImpl;

/**
 * Provides information about a ScriptErrorList object. A ScriptErrorList
 * object can be created using a CoClass (coclass in OLE (ODL), class in COM
 * (IDL)).
 *
 * Note: IScriptErrorList is the only method group supported by this class.
 */
public class CScriptErrorList extends CoClass {
  /**
   * Class identifier
   */
  public static final CLSID CLASS_ID = CLSID.create("{EFD01300-160F-11D2-BB2E-00805FF7EFCA}");

  /**
   * Constructor of uninitialized object. Could be initialized only by
   * assignment operation.
   */
  public CScriptErrorList() {
  }

  /**
   * Copy constructor.
   *
   * @param cScriptErrorList source object
   */
  public CScriptErrorList(CScriptErrorList cScriptErrorList) {
    // Copies the interface state of the source through the CoClass copy constructor; clone relies
    // on this.
    super(cScriptErrorList);
  }


  /**
   * Creates a single uninitialized object of the class associated with a
   * specified CLSID.
   *
   * @param context context
   * @return a pointer to the IScriptErrorList interface on the requested
   *         object
   * @throws com.jniwrapper.win32.com.ComException
   *
   */
  public static IScriptErrorList create(ClsCtx context) throws ComException {
    // Binds the implementation wrapper to CLASS_ID in the requested context.
    IScriptErrorListImpl theObject = new IScriptErrorListImpl(CLASS_ID, context);

    // Puts the object into the running state before returning it. The COM call can throw
    // ComException, which propagates to the caller.
    OleFunctions.oleRun(theObject);
    return theObject;
  }

  /**
   * All DCOM objects support the IUnknown interface, so you can always call
   * its QueryInterface method to retrieve a pointer to a specific DCOM server
   * interface.
   *
   * @param unk the source object
   * @return return target interface
   * @throws ComException in case of errors
   */
  public static IScriptErrorList queryInterface(IUnknown unk) throws ComException {
    // Starts as an empty wrapper and is filled by queryInterface through its IID. If the object
    // does not support IScriptErrorList, a ComException propagates.
    IScriptErrorListImpl theObject = new IScriptErrorListImpl();
    unk.queryInterface(theObject.getIID(), theObject);
    return theObject;
  }

  /**
   * Returns class identifier of objects represented by class.
   *
   * @return class identifier
   */
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  /**
   * Creates the copy of the current object.
   *
   * @return the copy of the current object
   */
  public Object clone() {
    // Goes through the copy constructor, so the clone shares the CLASS_ID and the copied interface
    // state.
    return new CScriptErrorList(this);
  }
}
