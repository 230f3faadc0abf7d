/*
 * Describes the native call layout of a wizard object that exposes its parent and its file list,
 * and can clear or reset that list.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.AnswerWizardFilesImpl;

public class AnswerWizardVTBL extends _IMsoDispObjVTBL {
	public AnswerWizardVTBL(CoClassMetaInfo classMetaInfo) {
		super(classMetaInfo);

		// getFiles hands back an AnswerWizardFilesImpl through the Pointer at index 0, hence its
		// trailing 0. clearFileList and resetFileList take no arguments, so their parameter arrays
		// are empty and they have no out-slot index.
		VirtualMethodCallback[] vmcs = new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "getFiles", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(
								new AnswerWizardFilesImpl()) }, 0),
				new VirtualMethodCallback(this, "clearFileList", new HResult(), //$NON-NLS-1$
						new Parameter[] {}),
				new VirtualMethodCallback(this, "resetFileList", new HResult(), //$NON-NLS-1$
						new Parameter[] {}) };
		addMembers(vmcs);
	}
}
