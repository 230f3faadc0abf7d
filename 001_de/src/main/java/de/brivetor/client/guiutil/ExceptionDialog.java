package de.brivetor.client.guiutil;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.WrappedException;

/** A message dialog for displaying exception messages */
public class ExceptionDialog extends AbstractMessageDialog
{
	private static final long				serialVersionUID	= 4216930541791532610L;

	private static Log							logger						= LogFactory.getLog(ExceptionDialog.class);
	private ImageIcon								image;
	private final ResourceBundle		messDialText			= ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	private final ResourceBundle		commonText				= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private JLabel									message						= new JLabel();
	private ExpandablePanel					detailsEnabler;
	private JTextPane								excDetails				= new JTextPane();

	/** Constructor */
	private ExceptionDialog(Workspace workspace)
	{
		super(workspace, DialogSize.VERYSMALL, MessageDialog.ICON_ERROR, 0);
		getButtonOk().setText(commonText.getString("CloseButtonLabel"));
		initComponents();
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		super.actionPerformed(actionEvent);
		Button action = checkButton(actionEvent.getSource());
		if (action != Button.NO)
			setVisible(false);
	}

	@Override
	protected void setImage(ImageIcon img)
	{
		image = img;
	}

	//  //////////////////////
	//  // show the dialog //
	//  //////////////////////	

	/** Shows an exception message in a dialog.
	 * @param headerResource Resource key of the title in de.brivetor.client.translate.MessageDialog
	 * @param messageResource Resource key of the message; the exception message is inserted for %1. If null, only the exception message is shown
	 * @param exc The exception to display
	 * @return Button that has been pressed
	 */
	public static Button showExceptionDialog(Workspace workspace, String headerResource, String messageResource, Throwable exc)
	{
		logger.debug("called");
		return showExceptionDialog(workspace, headerResource, messageResource, exc, "");
	}

	/** Shows an exception message in a dialog.
	 * @param headerResource Resource key of the title in de.brivetor.client.translate.MessageDialog
	 * @param messageResource Resource key of the message; the exception message is inserted for %1. If null, only the exception message is shown
	 * @param exc The exception to display
	 * @param parameter2 Optional parameter for %2 in the message (otherwise "")
	 * @return Button that has been pressed
	 */
	public static Button showExceptionDialog(Workspace workspace, String headerResource, String messageResource, Throwable exc, Object parameter2)
	{

		logger.debug("called");
		ResourceBundle messDialText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

		// Throws MissingResourceException if the header key is absent; there is no fallback title.
		String hdr = messDialText.getString(headerResource);

		String msg = null;
		// With no message resource the template is just "%1", so the dialog shows only the
		// exception text.
		if (messageResource == null)
			msg = "%1";
		else
			msg = messDialText.getString(messageResource);

		StringBuffer excMessage = new StringBuffer();
		StringBuffer excDetails = new StringBuffer();

		// Rhino handling runs first because a WrappedException is unwrapped to its Java cause,
		// which may itself be a RemoteException handled next.
		if (exc instanceof RhinoException)
			exc = handleRhinoException(excMessage, excDetails, messDialText, (RhinoException) exc);

		if (exc instanceof RemoteException)
			handleRemoteException(excMessage, excDetails, messDialText, (RemoteException) exc);

		// Falls back to the raw exception text only when neither handler produced a message; for
		// an EcmaError whose text has no ':' before it, exc is null here and the message stays
		// empty.
		if (excMessage.length() == 0 && exc != null)
			excMessage.append(exc.getLocalizedMessage());

		msg = StringUtils.insertParameter(msg, excMessage.toString(), parameter2 != null ? parameter2 : "");

		return showExceptionDialog(workspace, hdr, msg, excDetails.toString());
	}

	/** if result is null then no further exception processing is needed */
	private static Throwable handleRhinoException(StringBuffer excMessage, StringBuffer excDetails, ResourceBundle messDialText, RhinoException exc)
	{
		logger.debug("called");
		String scriptName = exc.sourceName();
		if (scriptName != null)
		{
			int scriptLine = exc.lineNumber();
			excDetails.append(StringUtils.insertParameter(messDialText.getString("ExceptionDialogClientScriptDetails"), scriptName, scriptLine));
		}

		// The message is left empty here so the unwrapped cause can still be turned into a message
		// by the remote or generic handling.
		if (exc instanceof WrappedException)
		{
			// WrappedException is an java exception thrown within js script
			// excMessage not overriden to let it be treated as unknown exception in other methods (handleRemoteException)
			excDetails.append(exc.getLocalizedMessage());
			excDetails.append("<br>\n");
			return exc.getCause();
		}
		if (exc instanceof EcmaError)
		{
			// EcmaError is a JavaScript error
			String message = exc.getLocalizedMessage();
			// Only the part before the first colon is used as message, e.g. "TypeError: x is
			// undefined" gives "TypeError"; a colon at index 0 or none adds nothing.
			int typeEnd = message.indexOf(':');
			if (typeEnd > 0)
				excMessage.append(message.substring(0, typeEnd));
			excDetails.append(exc.getLocalizedMessage());
			excDetails.append("<br>\n");
			return null;
		}
		return exc;
	}

	/** Transforms a known RemoteException into a message */
	private static void handleRemoteException(StringBuffer excMessage, StringBuffer excDetails, ResourceBundle messDialText, RemoteException exc)
	{
		logger.debug("called");
		// A null result means the message is not in the parsed format; the caller then uses the
		// exception's own message.
		IXExceptionData excData = IXExceptionParser.parse(exc.getMessage());

		if (excData == null)
			return;

		switch (excData.getExceptionType())
		{
		// server script exception
		case 6000:
			excMessage.append(messDialText.getString("ExceptionDialogServerScriptMessage"));
			excDetails.append(excData.getDetails());
			break;

		// no exception type
		case -1:
			// Leaves both buffers untouched so the generic localized message is used.
			return;

		default:
			if (!StringUtils.isEmpty(excData.getMessage()))
			{
				excMessage.append(excData.getMessage());
				excDetails.append(excData.getDetails());
			}
			else
			{
				// Sometimes exceptions are putting the details in the message field and leave the details empty.
				excMessage.append(excData.getDetails());
			}
			break;
		}
	}

	/** Shows an exception dialog to notify user of an exception. */
	private static Button showExceptionDialog(Workspace workspace, String header, String message, String details)
	{
		logger.debug("called");
		ExceptionDialog dialog = new ExceptionDialog(workspace);
		dialog.setTitle(header);
		dialog.getButtonOk().requestFocus();

		if (details == null || details.length() == 0)
		{
			// Hides the expandable details section entirely when there is nothing to show.
			dialog.detailsEnabler.setVisible(false);
		}
		else
		{
			// The pane uses text/html, so plain details are wrapped; only the exact prefixes
			// "<HTML>" and "<html>" are recognised.
			if (!details.startsWith("<HTML>") && !details.startsWith("<html>"))
			{
				details = "<html>" + details + "</html>";
			}
			dialog.excDetails.setText(details);
		}

		dialog.message.setText(message);

		// On the EDT setVisible blocks if the dialog is modal, so the returned button reflects the
		// user's choice.
		if (SwingUtilities.isEventDispatchThread())
			dialog.setVisible(true);
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
			}
			catch (Exception e)
			{
				logger.info("Cannot show dialog.", e);
			}
		}

		return dialog.getButtonPressed();
	}

	///////////////////////////////////////
	// LAYOUT
	// 
	///////////////////////////////////////
	private void initComponents()
	{
		logger.debug("called");
		CellConstraints cc = new CellConstraints();

		EloPanel panel = new FixedWidthScrollableEloPanel("5dlu,max(32dlu;default),5dlu,default:grow,5dlu", "5dlu,max(32dlu;default), 5dlu, default, 5dlu, default, fill:default:grow,5dlu");

		excDetails.addKeyListener(this);
		excDetails.setContentType("text/html");
		excDetails.setEditable(false);
		excDetails.setBorder(EloBorders.getNullBorder());
		excDetails.putClientProperty("JEditorPane.honorDisplayProperties", true);
		excDetails.setMargin(new Insets(0, 0, 0, 0));

		// The image field is set through setImage by the superclass constructor, so it is already
		// available when this runs from the constructor.
		panel.add(new JLabel(image), cc.xy(2, 2));
		panel.add(message, cc.xy(4, 2));

		detailsEnabler = new ExpandablePanel(messDialText.getString("ExceptionDialogDetails"), excDetails, this);
		panel.add(detailsEnabler, cc.xy(4, 6));
		setScrollingPanel(panel);

		// Making the enclosing scroll pane and viewport transparent lets the dialog background
		// show through.
		Container scollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, panel);
		if (scollPane instanceof JScrollPane)
		{
			((JScrollPane) scollPane).setOpaque(false);
			((JScrollPane) scollPane).getViewport().setOpaque(false);
		}
	}

	/**
	 * Tracks viewport width so long detail text wraps instead of scrolling horizontally, while
	 * height may scroll.
	 */
	private static class FixedWidthScrollableEloPanel extends EloPanel implements Scrollable
	{
		private static final long	serialVersionUID	= 2336336099604512966L;

		FixedWidthScrollableEloPanel(String colSpec, String rowSpec)
		{
			super(colSpec, rowSpec);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize()
		{
			return getPreferredSize();
		}

		@Override
		public boolean getScrollableTracksViewportHeight()
		{
			return false;
		}

		@Override
		public boolean getScrollableTracksViewportWidth()
		{
			return true;
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
		{
			return 20;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
		{
			return 20;
		}
	};
}
