/*
 * Wraps one Office command bar control, reached through COM automation, so Java code can call its
 * methods and read or write its properties as typed calls. Each member forwards by name to the
 * Automation helper, which makes a late-bound IDispatch call on this object and returns the result
 * in the Java class passed as the last argument. Copy and Move each come in three forms: explicit
 * Variants, an array filled in by position, or no arguments, with any omitted argument sent as an
 * unspecified parameter. String setters send PTR_NULL in place of a null BStr. The class declares
 * no instance fields; its only field is the interface ID that all instances share.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.office.CommandBarControl;
import de.brivetor.client.comfyj.office.MsoControlOLEUsage;
import de.brivetor.client.comfyj.office.MsoControlType;

/**
 * Every call resolves its member by the name string at run time, so a name the COM object does not
 * recognise fails only when the call is made, as a ComException.
 */
public class CommandBarControlImpl extends _IMsoOleAccDispObjImpl implements CommandBarControl {
	
	/**
	 * Interface ID string for this dispatch interface; it is parsed once into _iid below.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000C0308-0000-0000-C000-000000000046}";
	/**
	 * Created once when the class loads and returned by getIID, so every instance hands out the
	 * same IID object.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);
	
	/**
	 * No COM target is supplied here; setup is left to the superclass's no-argument constructor.
	 */
	public CommandBarControlImpl() {
	}
	
	/**
	 * Protected, so only this package and subclasses can wrap a target given as an IUnknownImpl.
	 */
	protected CommandBarControlImpl(IUnknownImpl targetObject) throws ComException {
		super(targetObject);
	}
	
	/**
	 * Wraps an existing COM interface pointer, such as one returned by another Office automation
	 * call.
	 */
	public CommandBarControlImpl(IUnknown targetObject) throws ComException {
		super(targetObject);
	}
	
	/**
	 * Asks the superclass to create a new COM object of the given class ID in the given execution
	 * context.
	 */
	public CommandBarControlImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
		super(clsid, clsCtx);
	}
	
	public CommandBarControlImpl(CLSID clisd, IUnknownImpl knownImpl, ClsCtx clsCtx) throws ComException {
		super(clisd, knownImpl, clsCtx);
	}
	
	/**
	 * Both Variants go through unchanged as Copy's two positional arguments, and the returned
	 * object is wrapped in a new CommandBarControlImpl.
	 */
	public CommandBarControl copy(Variant n, Variant parameter) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Copy", new Parameter[] {
			n, parameter
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * Fills the two arguments by position: a missing slot becomes an unspecified parameter and
	 * extra elements are ignored. For example, {v} sends (v, unspecified), and a null array sends
	 * two unspecified parameters.
	 */
	public CommandBarControl copy(Variant[] params) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Copy", new Parameter[] {
				((params != null) && (params.length > 0))? params[0] : Variant.createUnspecifiedParameter(), 
				((params != null) && (params.length > 1))? params[1] : Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * Same as copy(null): both arguments are sent as unspecified parameters.
	 */
	public CommandBarControl copy() throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Copy", new Parameter[] {
				Variant.createUnspecifiedParameter(), 
				Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * The caller's Variant is the single argument; void.class tells invokeDispatch that no result
	 * is wanted.
	 */
	public void delete(Variant temporary) throws ComException {
		Automation.invokeDispatch(this, "Delete", new Parameter[] {
			temporary
		}, void.class);
	}
	
	/**
	 * Sending an unspecified Variant instead of dropping the argument keeps the call shape the
	 * same as delete(Variant).
	 */
	public void delete() throws ComException {
		Automation.invokeDispatch(this, "Delete", new Parameter[] {
			Variant.createUnspecifiedParameter()
		}, void.class);
	}
	
	/**
	 * Execute takes no arguments, so an empty Parameter array is sent.
	 */
	public void execute() throws ComException {
		Automation.invokeDispatch(this, "Execute", new Parameter[] {
		}, void.class);
	}
	
	/**
	 * before and after go through unchanged as Move's two positional arguments; the result is
	 * wrapped as a CommandBarControlImpl.
	 */
	public CommandBarControl move(Variant before, Variant after) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Move", new Parameter[] {
			before, after
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * Uses the same filling rule as copy(Variant[]). For example, a three-element array sends only
	 * its first two elements.
	 */
	public CommandBarControl move(Variant[] params) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Move", new Parameter[] {
				((params != null) && (params.length > 0))? params[0] : Variant.createUnspecifiedParameter(), 
				((params != null) && (params.length > 1))? params[1] : Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * Both Move arguments are sent as unspecified parameters.
	 */
	public CommandBarControl move() throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Move", new Parameter[] {
				Variant.createUnspecifiedParameter(), 
				Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	public void reset() throws ComException {
		Automation.invokeDispatch(this, "Reset", new Parameter[] {
		}, void.class);
	}
	
	public void setFocus() throws ComException {
		Automation.invokeDispatch(this, "SetFocus", new Parameter[] {
		}, void.class);
	}
	
	/**
	 * The seven ReservedN methods are dispatched by name like any other call, with no arguments
	 * and no result.
	 */
	public void reserved1() throws ComException {
		Automation.invokeDispatch(this, "Reserved1", new Parameter[] {
		}, void.class);
	}
	
	public void reserved2() throws ComException {
		Automation.invokeDispatch(this, "Reserved2", new Parameter[] {
		}, void.class);
	}
	
	public void reserved3() throws ComException {
		Automation.invokeDispatch(this, "Reserved3", new Parameter[] {
		}, void.class);
	}
	
	public void reserved4() throws ComException {
		Automation.invokeDispatch(this, "Reserved4", new Parameter[] {
		}, void.class);
	}
	
	public void reserved5() throws ComException {
		Automation.invokeDispatch(this, "Reserved5", new Parameter[] {
		}, void.class);
	}
	
	public void reserved6() throws ComException {
		Automation.invokeDispatch(this, "Reserved6", new Parameter[] {
		}, void.class);
	}
	
	public void reserved7() throws ComException {
		Automation.invokeDispatch(this, "Reserved7", new Parameter[] {
		}, void.class);
	}
	
	/**
	 * Boolean properties come back as VariantBool, the automation boolean type, not as a Java
	 * boolean.
	 */
	public VariantBool getBeginGroup() throws ComException {
		return (VariantBool)Automation.getDispatchProperty(this, "BeginGroup", new Parameter[] {
		}, VariantBool.class);
	}
	
	/**
	 * The value is the sole parameter of the property put, and a null is passed through unchanged,
	 * unlike in the string setters.
	 */
	public void setBeginGroup(VariantBool var) throws ComException {
		Automation.setDispatchProperty(this, "BeginGroup", new Parameter[] {
			var
		});
	}
	
	/**
	 * BuiltIn is only read here; this class has no setter for it.
	 */
	public VariantBool getBuiltIn() throws ComException {
		return (VariantBool)Automation.getDispatchProperty(this, "BuiltIn", new Parameter[] {
		}, VariantBool.class);
	}
	
	public BStr getCaption() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "Caption", new Parameter[] {
		}, BStr.class);
	}
	
	/**
	 * A null BStr is replaced by PTR_NULL so the property put always receives a Parameter object.
	 * DescriptionText, HelpFile, OnAction, Parameter, Tag and TooltipText use the same mapping.
	 */
	public void setCaption(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "Caption", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	/**
	 * The result is wrapped as a plain IDispatchImpl, not narrowed to any more specific interface.
	 */
	public IDispatch getControl() throws ComException {
		return (IDispatch)Automation.getDispatchProperty(this, "Control", new Parameter[] {
		}, IDispatchImpl.class);
	}
	
	public BStr getDescriptionText() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "DescriptionText", new Parameter[] {
		}, BStr.class);
	}
	
	public void setDescriptionText(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "DescriptionText", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	public VariantBool getEnabled() throws ComException {
		return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[] {
		}, VariantBool.class);
	}
	
	public void setEnabled(VariantBool var) throws ComException {
		Automation.setDispatchProperty(this, "Enabled", new Parameter[] {
			var
		});
	}
	
	/**
	 * Numeric properties such as Height, Left, Top and Width are read and written as Int.
	 */
	public Int getHeight() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Height", new Parameter[] {
		}, Int.class);
	}
	
	public void setHeight(Int var) throws ComException {
		Automation.setDispatchProperty(this, "Height", new Parameter[] {
			var
		});
	}
	
	public Int getHelpContextId() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "HelpContextId", new Parameter[] {
		}, Int.class);
	}
	
	public void setHelpContextId(Int var) throws ComException {
		Automation.setDispatchProperty(this, "HelpContextId", new Parameter[] {
			var
		});
	}
	
	public BStr getHelpFile() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "HelpFile", new Parameter[] {
		}, BStr.class);
	}
	
	public void setHelpFile(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "HelpFile", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	/**
	 * Id and Index are only read; no setters exist for them here.
	 */
	public Int getId() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Id", new Parameter[] {
		}, Int.class);
	}
	
	public Int getIndex() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Index", new Parameter[] {
		}, Int.class);
	}
	
	/**
	 * InstanceId is requested as Int32, unlike the other numeric properties, so the returned
	 * wrapper has that type.
	 */
	public Int32 getInstanceId() throws ComException {
		return (Int32)Automation.getDispatchProperty(this, "InstanceId", new Parameter[] {
		}, Int32.class);
	}
	
	public Int getLeft() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Left", new Parameter[] {
		}, Int.class);
	}
	
	/**
	 * The enumeration value is returned in an MsoControlOLEUsage wrapper, and setOLEUsage sends
	 * that same type back.
	 */
	public MsoControlOLEUsage getOLEUsage() throws ComException {
		return (MsoControlOLEUsage)Automation.getDispatchProperty(this, "OLEUsage", new Parameter[] {
		}, MsoControlOLEUsage.class);
	}
	
	public void setOLEUsage(MsoControlOLEUsage var) throws ComException {
		Automation.setDispatchProperty(this, "OLEUsage", new Parameter[] {
				var
		});
	}
	
	public BStr getOnAction() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "OnAction", new Parameter[] {
		}, BStr.class);
	}
	
	public void setOnAction(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "OnAction", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	/**
	 * The owning bar is wrapped as CommandBarImpl and returned through the CommandBar interface.
	 */
	public CommandBar getParent() throws ComException {
		return (CommandBar)Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, CommandBarImpl.class);
	}
	
	public BStr getParameter() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "Parameter", new Parameter[] {
		}, BStr.class);
	}
	
	public void setParameter(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "Parameter", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	public Int getPriority() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Priority", new Parameter[] {
		}, Int.class);
	}
	
	public void setPriority(Int var) throws ComException {
		Automation.setDispatchProperty(this, "Priority", new Parameter[] {
			var
		});
	}
	
	public BStr getTag() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "Tag", new Parameter[] {
		}, BStr.class);
	}
	
	public void setTag(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "Tag", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	public BStr getTooltipText() throws ComException {
		return (BStr)Automation.getDispatchProperty(this, "TooltipText", new Parameter[] {
		}, BStr.class);
	}
	
	public void setTooltipText(BStr var) throws ComException {
		Automation.setDispatchProperty(this, "TooltipText", new Parameter[] {
				var == null ? PTR_NULL : var
		});
	}
	
	public Int getTop() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Top", new Parameter[] {
		}, Int.class);
	}
	
	/**
	 * Type is only read; its value comes back in an MsoControlType wrapper.
	 */
	public MsoControlType getType() throws ComException {
		return (MsoControlType)Automation.getDispatchProperty(this, "Type", new Parameter[] {
		}, MsoControlType.class);
	}
	
	public VariantBool getVisible() throws ComException {
		return (VariantBool)Automation.getDispatchProperty(this, "Visible", new Parameter[] {
		}, VariantBool.class);
	}
	
	public void setVisible(VariantBool var) throws ComException {
		Automation.setDispatchProperty(this, "Visible", new Parameter[] {
			var
		});
	}
	
	public Int getWidth() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Width", new Parameter[] {
		}, Int.class);
	}
	
	public void setWidth(Int var) throws ComException {
		Automation.setDispatchProperty(this, "Width", new Parameter[] {
			var
		});
	}
	
	/**
	 * IsPriorityDropped is only read; no setter exists for it.
	 */
	public VariantBool getIsPriorityDropped() throws ComException {
		return (VariantBool)Automation.getDispatchProperty(this, "IsPriorityDropped", new Parameter[] {
		}, VariantBool.class);
	}
	
	/**
	 * Returns the shared static IID, so no parsing happens per call.
	 */
	public IID getIID() {
		return _iid;
	}
	
	/**
	 * Passes this wrapper to a constructor to build a new wrapper; no Copy call is made, so no new
	 * control is created.
	 */
	public Object clone() {
		return new CommandBarControlImpl(this);
	};
	
}
