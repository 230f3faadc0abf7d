/*
 * Describes the native call layout of an assistant object. It covers position and movement, help
 * and wizard control, balloons, a long run of boolean option properties, file and name data, and
 * alerts. The constructor runs the parent setup, builds one VirtualMethodCallback per method and
 * passes the finished array to addMembers in a single call. Every entry returns an HResult.
 * Read-style entries deliver their value through a Pointer parameter, and an entry's trailing
 * number equals that Pointer's index in its parameter array. Entries with no Pointer leave the
 * number out.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoAlertButtonType;
import de.brivetor.client.comfyj.office.MsoAlertCancelType;
import de.brivetor.client.comfyj.office.MsoAlertDefaultType;
import de.brivetor.client.comfyj.office.MsoAlertIconType;
import de.brivetor.client.comfyj.office.MsoAnimationType;
import de.brivetor.client.comfyj.office.MsoBalloonErrorType;
import de.brivetor.client.comfyj.office.MsoWizardActType;
import de.brivetor.client.comfyj.office.impl.BalloonImpl;

/**
 * The list follows the same conventions as the other tables here. It is much the longest, so a
 * slip in ordering or in an out-slot index is easiest to make in it.
 */
public class AssistantVTBL extends _IMsoDispObjVTBL {
	/**
	 * startWizard takes ten parameters: a VariantBool, a BStr, an Int32, six Variants and finally
	 * a Pointer to Int32. Its trailing 9 is therefore the last index, where the result comes back.
	 */
	public AssistantVTBL(CoClassMetaInfo classMetaInfo) {
		// Java requires super to run first, so the parent's setup with classMetaInfo is finished
		// before addMembers is reached.
		super(classMetaInfo);
		// The array is handed to addMembers in this order, and COM callers reach methods by
		// position in a table, so inserting, removing or reordering an entry would shift every
		// later one. The set/get order is not uniform. For example, setTop comes before getTop,
		// while getVisible comes before setVisible and getAnimation before setAnimation. Keep the
		// order as it stands rather than sorting it. getItem here takes only a Pointer to BStr and
		// no index, unlike getItem in the file-list table.
		VirtualMethodCallback[] vmcs = new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "move", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int(), new Int() }),
				new VirtualMethodCallback(this, "setTop", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int() }),
				new VirtualMethodCallback(this, "getTop", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new Int()) }, 0),
				new VirtualMethodCallback(this, "setLeft", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int() }),
				new VirtualMethodCallback(this, "getLeft", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new Int()) }, 0),
				new VirtualMethodCallback(this, "help", new HResult(), //$NON-NLS-1$
						new Parameter[] {}),
				new VirtualMethodCallback(
						this,
						"startWizard", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool(), new BStr(),
								new Int32(), new Variant(), new Variant(),
								new Variant(), new Variant(), new Variant(),
								new Variant(), new Pointer(new Int32()) }, 9),
				new VirtualMethodCallback(
						this,
						"endWizard", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int32(), new VariantBool(),
								new Variant() }),
				new VirtualMethodCallback(this, "activateWizard", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int32(), new MsoWizardActType(),
								new Variant() }),
				new VirtualMethodCallback(this, "resetTips", new HResult(), //$NON-NLS-1$
						new Parameter[] {}),
				new VirtualMethodCallback(this, "getNewBalloon", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BalloonImpl()) }, 0),
				new VirtualMethodCallback(this, "getBalloonError", //$NON-NLS-1$
						new HResult(), new Parameter[] { new Pointer(
								new MsoBalloonErrorType()) }, 0),
				new VirtualMethodCallback(this, "getVisible", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setVisible", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getAnimation", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoAnimationType()) },
						0),
				new VirtualMethodCallback(this, "setAnimation", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoAnimationType() }),
				new VirtualMethodCallback(this, "getReduced", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setReduced", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "setAssistWithHelp",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getAssistWithHelp",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setAssistWithWizards",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getAssistWithWizards",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setAssistWithAlerts",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getAssistWithAlerts",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setMoveWhenInTheWay",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getMoveWhenInTheWay",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setSounds", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getSounds", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setFeatureTips",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getFeatureTips",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setMouseTips", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getMouseTips", new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setKeyboardShortcutTips",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getKeyboardShortcutTips",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setHighPriorityTips",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getHighPriorityTips",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setTipOfDay", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getTipOfDay", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setGuessHelp", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getGuessHelp", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setSearchWhenProgramming",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getSearchWhenProgramming",
						new HResult(), new Parameter[] { new Pointer(
								new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "getItem", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "getFileName", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "setFileName", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getName", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "getOn", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setOn", new HResult(), //$NON-NLS-1$
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "doAlert", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr(), new BStr(),
								new MsoAlertButtonType(),
								new MsoAlertIconType(),
								new MsoAlertDefaultType(),
								new MsoAlertCancelType(),
								new VariantBool(), new Pointer(new Int()) }, 7) };
		// Every entry is registered in one call once the array is complete. doAlert has eight
		// parameters: two BStr values, four Mso alert enum types, a VariantBool and a Pointer to
		// Int. Its trailing 7 must stay equal to the position of that Pointer if its parameters
		// ever change.
		addMembers(vmcs);
	}
}
