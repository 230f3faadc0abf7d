/*
 * Stacks an up and a down arrow button vertically and turns their clicks into SpinnerEvents for
 * registered SpinnerListeners. Up sends code 0 and down sends code 1. The listener list is guarded
 * by the panel's monitor.
 */
package com.sysalor.editors;

import com.sysalor.common.gui.ArrowButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class JSpinnerPanel
	extends JPanel
{
  private static final long serialVersionUID = 3773361600218844933L;

  private JButton upButton;
  private JButton downButton;

  private ArrayList<SpinnerListener> list = new ArrayList<SpinnerListener>();

  private ActionHandler actionHandler = new ActionHandler();

	private class ActionHandler
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object o = e.getSource();
      if (o == upButton)
      {
      	// The event source is the ActionHandler instance, not the panel, because this refers to
      	// the inner class here.
      	SpinnerEvent ev = new SpinnerEvent(this,0);
      	fire(ev);
      }
      else if (o == downButton)
      {
      	SpinnerEvent ev = new SpinnerEvent(this,1);
      	fire(ev);
      }
    }
  }

  public JSpinnerPanel()
  {
  	upButton = new ArrowButton(SwingConstants.NORTH);
  	downButton = new ArrowButton(SwingConstants.SOUTH);

  	upButton.addActionListener(actionHandler);
  	downButton.addActionListener(actionHandler);

  	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

  	add(upButton);
  	add(downButton);
  }

  public synchronized void addSpinnerListener(SpinnerListener l)
  {
    list.add(l);
  }

  /**
   * Runs each listener in registration order on the caller's thread while holding the panel's
   * lock. A listener added twice is called twice, and remove drops only its first entry.
   */
  public synchronized void fire(SpinnerEvent e)
  {
    SpinnerListener sl;
    for (int i = 0;i < list.size();i++)
    {
      sl = list.get(i);
      sl.spin(e);
    }
  }

  public synchronized void removeSpinnerListener(SpinnerListener l)
  {
    list.remove(l);
  }
}
