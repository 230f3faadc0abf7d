/*
 * Lets the user pick one or more users, option groups or the global entry as targets for a profile
 * transfer and, when showChoices is set, choose between transferring all options or only changed
 * ones. The constructor builds everything at once: buttons, optional radio buttons, the user
 * selection panel and then the layout that places them. The caller reads the result after the
 * dialog closes through isTranferAllOptions and getSelectedUserIds. Pressing OK also saves the
 * current selection as the last-used list, which the next dialog loads again under the same key.
 */
package de.brivetor.client.newoptiondialog.profile;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferProfileDialog extends ELODialog implements KeyListener
{
	private static final long serialVersionUID = -2429516775526893809L;
	private static final Log log = LogFactory.getLog( TransferProfileDialog.class );

	/**
	 * Bundle for the dialog title, label and radio button texts.
	 */
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private CellConstraints cc;

	private UserSelectionPanel userSelectionPanel;
	private JRadioButton transferAllOptionsRadioButton;
	private JRadioButton transferOnlyChangedOptionsRadioButton;

	public TransferProfileDialog(Workspace workspace, boolean showChoices)
	{
		super( workspace );

		cc = new CellConstraints();

		createComponents( showChoices );
	}

	private void installButtons()
	{
		log.debug("called");

		// OK and Abort both only hide and dispose; the result is read later from the radio buttons
		// and the selection panel.
		getButtonOk().addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setVisible( false );
				dispose();
			}
		} );

		getButtonAbort().addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setVisible( false );
				dispose();
			}
		} );
	}

	@Override
	public String getHelpIDString()
	{
		return "TransferProfileDialog";
	}

	private void createComponents(boolean showChoices)
	{
		log.debug("showChoices=" + showChoices);

		setTitle( resources.getString( "TransferProfileButtonTooltip" ) );

		installButtons();

		// The radio buttons must exist before createWorkPanel, which adds them to the layout;
		// without choices they stay null.
		if (showChoices)
		{
			createRadioButtons();
		}

		createUserSelectionPanel();
		createWorkPanel(showChoices);
	}

	private void createWorkPanel(boolean showChoices)
	{
		log.debug("showChoices=" + showChoices);

		JPanel workPanel;
		// Row of the user selection panel. With choices the rows are 5dlu, label, 5dlu, radio,
		// 0dlu, radio, 20dlu and then grow, so 2 + 6 = 8 puts the panel in the growing row;
		// without choices row 2 is already the growing row.
		int pos = 2;
		if (showChoices)
		{
			workPanel = new EloPanel("5dlu, 10dlu, fill:default:grow, 5dlu",
					"5dlu, default, 5dlu, default, 0dlu, default, 20dlu, fill:default:grow, 5dlu");
			workPanel.add(new JLabel(resources.getString("TransferProfileDialogLabelText")), cc.xyw(2, 2, 2));
			workPanel.add(transferAllOptionsRadioButton, cc.xy(3, 4));
			workPanel.add(transferOnlyChangedOptionsRadioButton, cc.xy(3, 6));
			pos +=6;
		}
		else
		{
			workPanel = new EloPanel("5dlu, 10dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
		}

		workPanel.add(userSelectionPanel, cc.xyw(2, pos, 2));

		setWorkPanel(workPanel);
	}

	private void createUserSelectionPanel()
	{
		log.debug("called");

		UserSelectionParameters params = new UserSelectionParameters();

		// At least one entry must be selected. Sub-admins without the admin right get the list
		// limited by hideUnowned.
		params.addUsers().addOptionGroups().addGlobal().showInvisible();
		params.setMinSelectionCount(1);
		if (workspace.getConnectionInfo().hasSubAdminRight() && !workspace.getConnectionInfo().hasAdminRight())
		{
			params.hideUnowned();
		}

		userSelectionPanel = new UserSelectionPanel(this, params);
		// Preselects the entries stored under this key by the last OK in actionPerformed.
		userSelectionPanel.loadLastUsed("EloJ.S.LastUsedUsersAndOptiongroups");
	}

	private void createRadioButtons()
	{
		log.debug("called");

		ButtonGroup buttonGroup = new ButtonGroup();

		transferAllOptionsRadioButton = new JRadioButton();
		transferAllOptionsRadioButton.setText(resources.getString("TransferAllOptionsRadioButtonText"));
		transferAllOptionsRadioButton.setSelected(true);
		transferAllOptionsRadioButton.addKeyListener( this );
		buttonGroup.add(transferAllOptionsRadioButton);

		transferOnlyChangedOptionsRadioButton = new JRadioButton();
		transferOnlyChangedOptionsRadioButton.setText(resources.getString("TransferOnlyChangedOptionsRadioButtonText"));
		transferOnlyChangedOptionsRadioButton.addKeyListener( this );
		buttonGroup.add(transferOnlyChangedOptionsRadioButton);
	}

	public boolean isTranferAllOptions()
	{
		log.debug("called");

		// When the dialog was built without choices, the radio buttons are null and the answer is
		// false.
		if(transferAllOptionsRadioButton == null)
		{
			return false;
		}
		else
		{
			return transferAllOptionsRadioButton.isSelected();
		}
	}

	public UserSelectionPanel getUserSelectionPanel()
	{
		return userSelectionPanel;
	}

	/**
	 * Ids come in the order getSelectedItems returns them.
	 */
	public int[] getSelectedUserIds()
	{
		return userSelectionPanel.getSelectedItems().stream().mapToInt((user) -> user.getId()).toArray();
	}

	@Override
	public void keyPressed(KeyEvent ke)
	{
		log.debug("called");

		// Escape only hides the dialog; unlike the buttons it does not dispose it.
		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			setVisible(false);
		}
	}

	@Override
	public void keyReleased(KeyEvent ke)
	{
	}

	@Override
	public void keyTyped(KeyEvent ke)
	{
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		// The base class handles the event first, so buttonPressed already holds the pressed
		// button when it is checked here.
		super.actionPerformed( actionEvent );

		if(buttonPressed == ELODialog.Button.OK)
		{
			userSelectionPanel.storeLastUsed( "EloJ.S.LastUsedUsersAndOptiongroups" );
		}

	}
}
