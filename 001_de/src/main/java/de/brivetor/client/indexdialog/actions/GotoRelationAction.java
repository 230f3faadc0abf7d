/*
 * Jumps to the object that a relation index field refers to. The constructor sets the label from
 * the CommonText bundle and a 24-pixel icon. Both actionPerformed and the public gotoRelation read
 * the ObjKey from the field and pass it, together with the workspace, to RelationHelper.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.ObjKeyTextField;
import de.brivetor.client.indexdialog.helper.RelationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.ObjKey;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoRelationAction extends AbstractAction
{
	private static final long serialVersionUID = -2458972404303984182L;
	
	private final Log log = LogFactory.getLog(GotoRelationAction.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private EloTextField indexField;

	public GotoRelationAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine)
	{
		putValue(Action.NAME, commonText.getString("GotoButtonLabel"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("gotoRelation", 24));
		this.workspace = workspace;
		this.indexField = indexField;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		log.debug("called");
		
		gotoRelation();
	}

	/**
	 * Jump to the object referenced by the relation field
	 */
	public void gotoRelation() 
	{
		log.debug("called");
		
		// The field must really be an ObjKeyTextField; any other EloTextField makes this cast
		// throw a ClassCastException.
		ObjKey objKey = ((ObjKeyTextField) indexField).getValue();
		
		RelationHelper.gotoRelation(workspace, objKey);
	}
}
