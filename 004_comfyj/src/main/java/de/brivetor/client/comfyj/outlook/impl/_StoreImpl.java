/*
 * Wraps a COM store object for late-bound access: its methods fetch the root, search, special and
 * default folders and the rules, or refresh the quota display, and its properties report name,
 * identifiers, file path, store type and several yes/no flags. Every member builds a Parameter
 * array and calls Automation with the member name, using invokeDispatch for methods and
 * getDispatchProperty for properties. No setters are declared, so the wrapper only reads values or
 * triggers actions on the store. Object results come back in the Impl class named in each call,
 * such as MAPIFolderImpl or _RulesImpl, and none of them is kept in a field.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlDefaultFolders;
import de.brivetor.client.comfyj.outlook.OlExchangeStoreType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSpecialFolders;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Categories;
import de.brivetor.client.comfyj.outlook._Folders;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._Rules;
import de.brivetor.client.comfyj.outlook._Store;

public class _StoreImpl extends IDispatchImpl implements _Store {

    public static final String INTERFACE_IDENTIFIER = "{000630C7-0000-0000-C000-000000000046}";
    /**
     * Holds the parsed form of INTERFACE_IDENTIFIER; the two strings must stay identical.
     */
    private static final IID _iid = IID.create("{000630C7-0000-0000-C000-000000000046}");

    public _StoreImpl() {
    }

    /**
     * clone() lands on this overload because its IDispatchImpl argument is an IUnknownImpl.
     */
    protected _StoreImpl(IUnknownImpl pUnknown) throws ComException {
        super(pUnknown);
    }

    public _StoreImpl(IUnknown pUnknown) throws ComException {
        super(pUnknown);
    }

    /**
     * Creates a new COM object from the class identifier in the given context rather than wrapping
     * one already held.
     */
    public _StoreImpl(CLSID clsid, ClsCtx dwClsCtx) throws ComException {
        super(clsid, dwClsCtx);
    }

    public _StoreImpl(CLSID clsid,
        IUnknownImpl outerUnknown,
        ClsCtx dwClsCtx) throws ComException {
        super(clsid, outerUnknown, dwClsCtx);
    }

    //----------------------------------------------------------------------
    // _Store methods
    //----------------------------------------------------------------------

    public MAPIFolder getRootFolder()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // GetRootFolder is called as a method, not read as a property, so it goes through
        // invokeDispatch even though it takes no arguments.
        return (MAPIFolder)Automation.invokeDispatch(
            this,
            "GetRootFolder",
            parameters,
            MAPIFolderImpl.class);

    }

    public _Folders getSearchFolders()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The search folders come back as a _FoldersImpl, which the cast to _Folders relies on
        // implementing that interface.
        return (_Folders)Automation.invokeDispatch(
            this,
            "GetSearchFolders",
            parameters,
            _FoldersImpl.class);

    }

    public _Rules getRules()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // A new dispatch call is made each time; the rules wrapper is not stored by this store
        // object, so repeated calls each return a separately built wrapper.
        return (_Rules)Automation.invokeDispatch(
            this,
            "GetRules",
            parameters,
            _RulesImpl.class);

    }

    public MAPIFolder getSpecialFolder(OlSpecialFolders folder)
        throws ComException {
        Parameter[] parameters = new Parameter[] {
            folder
        };

        return (MAPIFolder)Automation.invokeDispatch(
            this,
            "GetSpecialFolder",
            parameters,
            MAPIFolderImpl.class);

    }

    public void refreshQuotaDisplay()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Takes no arguments and converts no result, as void.class shows; it only triggers the
        // action.
        Automation.invokeDispatch(
            this,
            "RefreshQuotaDisplay",
            parameters,
            void.class);

    }

    public MAPIFolder getDefaultFolder(OlDefaultFolders folder)
        throws ComException {
        Parameter[] parameters = new Parameter[] {
            folder
        };

        return (MAPIFolder)Automation.invokeDispatch(
            this,
            "GetDefaultFolder",
            parameters,
            MAPIFolderImpl.class);

    }

    //----------------------------------------------------------------------
    // _Store properties
    //----------------------------------------------------------------------

    public _Application getApplication()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_Application)Automation.getDispatchProperty(
            this,
            "Application",
            parameters,
            _ApplicationImpl.class);

    }

    public OlObjectClass getClassProperty()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Converted straight into OlObjectClass, a value type, not through an Impl wrapper.
        return (OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            parameters,
            OlObjectClass.class);

    }

    public _NameSpace getSession()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            parameters,
            _NameSpaceImpl.class);

    }

    public IDispatch getParent()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Typed only as IDispatch, so the caller has no store-specific methods on the parent.
        return (IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            parameters,
            IDispatchImpl.class);

    }

    public BStr getDisplayName()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The display name arrives as a BStr, not a java.lang.String.
        return (BStr)Automation.getDispatchProperty(
            this,
            "DisplayName",
            parameters,
            BStr.class);

    }

    public BStr getStoreID()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The store identifier is returned as a BStr; the wrapper neither stores nor checks it.
        return (BStr)Automation.getDispatchProperty(
            this,
            "StoreID",
            parameters,
            BStr.class);

    }

    public OlExchangeStoreType getExchangeStoreType()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Converted directly into OlExchangeStoreType, as with the other enum results.
        return (OlExchangeStoreType)Automation.getDispatchProperty(
            this,
            "ExchangeStoreType",
            parameters,
            OlExchangeStoreType.class);

    }

    public BStr getFilePath()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The file path is returned as a BStr exactly as the store reports it.
        return (BStr)Automation.getDispatchProperty(
            this,
            "FilePath",
            parameters,
            BStr.class);

    }

    public VariantBool getIsCachedExchange()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The yes/no properties from here on arrive as VariantBool, the COM boolean wrapper, not
        // as Java boolean.
        return (VariantBool)Automation.getDispatchProperty(
            this,
            "IsCachedExchange",
            parameters,
            VariantBool.class);

    }

    public VariantBool getIsDataFileStore()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "IsDataFileStore",
            parameters,
            VariantBool.class);

    }

    public VariantBool getIsOpen()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "IsOpen",
            parameters,
            VariantBool.class);

    }

    public IUnknown getMAPIOBJECT()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The only result in this class typed as a bare IUnknown, wrapped as IUnknownImpl, so no
        // dispatch members are available on it without a further wrap.
        return (IUnknown)Automation.getDispatchProperty(
            this,
            "MAPIOBJECT",
            parameters,
            IUnknownImpl.class);

    }

    public _PropertyAccessor getPropertyAccessor()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // Wrapped as _PropertyAccessorImpl for typed access to the store's accessor.
        return (_PropertyAccessor)Automation.getDispatchProperty(
            this,
            "PropertyAccessor",
            parameters,
            _PropertyAccessorImpl.class);

    }

    public VariantBool getIsInstantSearchEnabled()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "IsInstantSearchEnabled",
            parameters,
            VariantBool.class);

    }

    public VariantBool getIsConversationEnabled()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (VariantBool)Automation.getDispatchProperty(
            this,
            "IsConversationEnabled",
            parameters,
            VariantBool.class);

    }

    public _Categories getCategories()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The categories collection comes back as a _CategoriesImpl, built anew on each call.
        return (_Categories)Automation.getDispatchProperty(
            this,
            "Categories",
            parameters,
            _CategoriesImpl.class);

    }

    public IID getIID() {
        // Returns the identifier parsed once at class load.
        return _iid;
    }

    public Object clone() {
        // Copies this wrapper through the protected IUnknownImpl constructor.
        return new _StoreImpl(this);
    }
}
