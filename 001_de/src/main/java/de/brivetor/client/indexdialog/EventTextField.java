/*
 * A keyword text field that runs scripting events when it gains or loses focus. The superclass
 * focus handling runs first, then a simple enter or exit event, then an enter-all or exit-all
 * script function. Each event is skipped when null. The mask line id decides whether script calls
 * receive that id.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.Container;
import java.awt.event.FocusEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventTextField extends KeywordTextField {

	private static final long serialVersionUID = 8274243407742473825L;

	private static Log log = LogFactory.getLog(EventTextField.class);

	private ScriptEvents.SimpleScriptEvent eventEnter;
	private ScriptEvents.SimpleScriptEvent eventExit;
	private int maskLineId;

	private ParameterScriptEvent eventAllEnter;
	private ParameterScriptEvent eventAllExit;

	public EventTextField(Workspace workspace, FilteringTreeModel model, boolean onlyBuzzwords,
	        ScriptEvents.SimpleScriptEvent eventEnter, ScriptEvents.SimpleScriptEvent eventExit, ParameterScriptEvent eventAllEnter,
	        ParameterScriptEvent eventAllExit, String keywordListName, Container parent, DocMaskLine maskLine) {
		super(workspace, model, onlyBuzzwords, keywordListName, parent, maskLine);
		// With no mask line the id is -1, and the parameter arrays below then leave the id out.
		this.maskLineId = maskLine != null ? maskLine.getId() : -1;

		this.eventEnter = eventEnter;
		this.eventExit = eventExit;
		this.eventAllEnter = eventAllEnter;
		this.eventAllExit = eventAllExit;
	}

	@Override
	public void focusGained(FocusEvent fe) {

		// The keyword field's own focus handling finishes before any script sees the focus change.
		super.focusGained(fe);

		log.debug("callScripting");
		// The object-key enter event goes to callObjKeyEnter with the mask line id; any other
		// simple event goes through workspace.callScripting without the id.
		if (eventEnter != null) {
			if (eventEnter.equals(ScriptEvents.SimpleScriptEvent.IndexDialogObjKeyEnter)) {
				workspace.getScripting().callObjKeyEnter(maskLineId);
			} else {
				workspace.callScripting(eventEnter);
			}
		}

		if (eventAllEnter != null) {
			Object[] params;
			if (maskLineId > -1) {
				params = new Object[] {
						maskLineId,
						ObjKeyTextField.getAdapter(eventAllEnter, getParentDialog()) };

			} else {
				params = new Object[] {
						ObjKeyTextField.getAdapter(eventAllEnter, getParentDialog()) };
			}
			workspace.getScripting().callScriptFunction(eventAllEnter, params);

		}
	}

	@Override
	public void focusLost(FocusEvent fe) {
		super.focusLost(fe);

		log.debug("call scripting");
		// Mirrors focusGained: the object-key exit event uses callObjKeyExit with the id, and
		// other events use callScripting.
		if (eventExit != null) {
			if (eventExit.equals(ScriptEvents.SimpleScriptEvent.IndexDialogObjKeyExit)) {
				workspace.getScripting().callObjKeyExit(maskLineId);
			} else {
				workspace.callScripting(eventExit);
			}
		}

		if (eventAllExit != null) {
			Object[] params;
			if (maskLineId > -1) {
				params = new Object[] {
						maskLineId,
						ObjKeyTextField.getAdapter(eventAllExit, getParentDialog()) };

			} else {
				params = new Object[] {
						ObjKeyTextField.getAdapter(eventAllExit, getParentDialog()) };
			}
			workspace.getScripting().callScriptFunction(eventAllExit, params);

		}

	}

}
