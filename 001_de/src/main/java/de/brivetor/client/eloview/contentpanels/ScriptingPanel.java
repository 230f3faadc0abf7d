package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewData;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Class ScriptingPanel.
 */
public class ScriptingPanel extends JPanel implements UpdateableContent
{
	/**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = -7998114872812794308L;

	/**
	 * Creates a new instance of ScriptingPanel.
	 */
	public ScriptingPanel()
	{
		super();
		
		setLayout(new BorderLayout());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.UpdateableContent#updateContent(de.brivetor.client.eloview.EViewData)
	 */
	@Override
	public void updateContent(EViewData currentViewData)
	{
		// nothing currently
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.eloview.contentpanels.UpdateableContent#hideContent()
	 */
	@Override
	public void hideContent()
	{
		// nothing currently
	}
	
	/**
	 * Sets the content.
	 * 
	 * @param content
	 *        the content
	 */
	public void setContentPanel(JComponent content)
	{
		// Only the first child is replaced, so the panel holds one content component at a time.
		// Adding a null content goes to the container unchecked.
		if (getComponentCount() > 0)
		{
			this.remove(0);
		}
		
		this.add(content, BorderLayout.CENTER);
	}
	
	@Override
	public boolean hasToolbar() {
		return false;
	}
}
