/*
 * Dialog for creating or renaming an archive view; an AddArchiveViewPanel does the actual input.
 * The constructor builds the panel as scrolling content, then registers the dialog as key listener
 * on every component in its tree. showAddView and showEditView load a definition into the panel,
 * set a matching title, show the dialog and report whether it was closed with OK. Afterwards the
 * view name and selected Sord are read back from the panel. RemoteControl exposes the panel's name
 * and selected id through ELODialog.RemoteControl.
 */
package de.brivetor.client.dialogs.addarchiveview;

import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class
AddArchiveViewDialog
extends ELODialog
{
	private static final long serialVersionUID = -8408039498885039768L;
    private static final Log logger = LogFactory.getLog(AddArchiveViewDialog.class);

	private final	ResourceBundle commonText	= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$
	private final	ResourceBundle fctText	= ResourceBundle.getBundle("de.brivetor.client.translate.FctText"); //$NON-NLS-1$
	private			AddArchiveViewPanel	addArchiveViewPanel;

	public
	AddArchiveViewDialog(
		Workspace workspace
		) 
		throws Exception 
	{
		super(workspace, DialogSize.NORMAL);

		// The content must exist before addEscKeyListener walks the component tree; otherwise the
		// panel's fields would get no listener.
		createDialogContent();
		addEscKeyListener(this, this);
	}

	private void
	createDialogContent()
		throws Exception
	{
		logger.debug("called"); //$NON-NLS-1$
		addArchiveViewPanel	= new AddArchiveViewPanel(workspace, this);
		setScrollingPanel(addArchiveViewPanel);
	}

	/*
	 * Show dialog to add a (new) view.
	 * return true if user selected OK
	 */
	public boolean
	showAddView(
		ArchiveViewDefinition viewDefinition
		)
	{
		logger.debug("viewName="+viewDefinition.getName()); //$NON-NLS-1$
		setTitle (commonText.getString("NewArchiveView") ); //$NON-NLS-1$
		addArchiveViewPanel.setData (viewDefinition);
		// Only the add path moves focus into the name field; editing keeps the default focus.
		addArchiveViewPanel.setFocusInName();
		show();
		return wasClosedByOK ();
	}

	public boolean
	showEditView(
		ArchiveViewDefinition viewDefinition
		)
	{
		logger.debug("called"); //$NON-NLS-1$
		setTitle (fctText.getString("RenameActiveView") ); //$NON-NLS-1$
		addArchiveViewPanel.setData (viewDefinition);
		show();
		return wasClosedByOK ();
	}

	/**
	 * Walks the tree depth-first, attaching the listener to each container before its children and
	 * to every leaf. Components added afterwards get no listener, and calling this twice registers
	 * the listener twice.
	 */
	public static void
	addEscKeyListener(
		Component comp,
		KeyListener listener
		)
	{
		logger.debug("called"); //$NON-NLS-1$
		if (comp instanceof Container) {
			Container container = (Container) comp;
			final Component[] children = container.getComponents(); 

			comp.addKeyListener(listener);

			for (Component child : children) {
				addEscKeyListener(child, listener);
			}
		} else {
			comp.addKeyListener(listener);
		}
	}

	public Sord
	getSelectedSord()
	{
		return addArchiveViewPanel.getSelectedSord();
	}

	public String
	getViewName()
	{
		return addArchiveViewPanel.getViewName();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		logger.debug("called"); //$NON-NLS-1$
		Object source = actionEvent.getSource ();

		// OK and ABORT both just hide the dialog; they differ only in the value kept in the
		// inherited buttonPressed field. HELP does nothing here.
		buttonPressed = checkButton (source);

		switch (buttonPressed)
		{
			case ABORT:
				logger.debug("ABORT"); //$NON-NLS-1$
				setVisible (false);
				break;
			case OK:
				logger.debug("OK"); //$NON-NLS-1$
				setVisible (false);
				break;
			case HELP:
				break;
			default:
				logger.error("not expected"); //$NON-NLS-1$
		}
	}

	@Override
	public String getHelpIDString()
	{
		return "AddArchiveViewDialog"; //$NON-NLS-1$
	}

	@Override
	public AddArchiveViewDialog.RemoteControl getRemoteControl()
	{
		// Each call returns a new RemoteControl; as an inner class, it works on this dialog's
		// panel.
		return new RemoteControl();
	}

	public class
	RemoteControl
	extends ELODialog.RemoteControl
	{
		public RemoteControl()
		{
			super();
		}

		public void
		setViewName(
			String viewName
			)
		{
			addArchiveViewPanel.setViewName(viewName);
		}

		public String
		getViewName()
		{
			return addArchiveViewPanel.getViewName();
		}

		public void
		setSelectedId(
			int objId
			)
		{
			// The id is passed straight to the panel, which does the selection.
			addArchiveViewPanel.setSelectedId(objId);
		}

		public int
		getSelectedId()
		{
			return addArchiveViewPanel.getSelectedId();
		}
	}
}
