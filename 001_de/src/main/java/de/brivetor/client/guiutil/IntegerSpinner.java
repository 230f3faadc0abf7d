/*
 * Panel for entering an int within inclusive bounds, made of a text field and two buttons that
 * step the value by one. Every change to the field's document runs updateValue. It parses and
 * clamps the text into currentValue and marks out-of-range or non-numeric text. It enables each
 * button only while a step in its direction stays in bounds, then notifies the single change
 * listener. The buttons write through setValue, so clicks and held-down repeats take the same path
 * as typing.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Eingabefeld fuer ganze Zahlen zwischen min und max, mit Buttons zum
 * Verringern und Erhoehen des Wertes.
 */
public class IntegerSpinner extends EloPanel {

	private static final long serialVersionUID = -8330507332170381401L;

	private static Log log = LogFactory.getLog( IntegerSpinner.class );

	/**
	 * Last parsed value after clamping; when the text is invalid it keeps its previous value, so
	 * it can differ from the field text.
	 */
	private int currentValue;

	private int min;
	private int max;

	private JTextField field;
	private JButton decrease;
	private JButton increase;
	
	private ChangeListener changeListener = null;
		
	/**
	 * The initial text is set before the document listener is attached, so the given value is not
	 * clamped here and both buttons start enabled.
	 */
	public IntegerSpinner(int value, int min, int max) {
		super("fill:30dlu, max(10dlu;pref), max(10dlu;pref)", "fill:pref");
		this.currentValue = value;
		this.min = min;
		this.max = max;
		
		setOpaque(false);
		CellConstraints cc = new CellConstraints();
		
		// viewer
		field = new SelectedTextField(Integer.toString(value));
		field.setHorizontalAlignment(JTextField.TRAILING);

		field.getDocument().addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) { updateValue(); }

			public void insertUpdate(DocumentEvent e) { updateValue(); }

			public void changedUpdate(DocumentEvent e) { updateValue(); }
			
		});
		add(field, cc.xy(1,1));

		// decrease button
		decrease = new JButton("<html><b>-</b></html>");
		decrease.setBorder(null);
		decrease.addMouseListener(new ButtonMouseListener(-1));
		add(decrease, cc.xy(2,1));

		// increase button
		increase = new JButton("<html><b>+</b></html>");
		increase.setBorder(null);
		increase.addMouseListener(new ButtonMouseListener(1));
		add(increase, cc.xy(3,1));
		
	}
	
	private void updateValue() {
		log.debug("called");
		String text = field.getText();
		field.setBackground(ELOColors.normalBackground);
		try {
			// Example with min 1 and max 10: text "15" gives 10 and the warning background while
			// the field still shows 15; text "abc" leaves the earlier value in place.
			this.currentValue = Integer.parseInt(text);
			if (currentValue < min) {
				field.setBackground(ELOColors.unfinishedBackground);
				currentValue = min;
			} else if (currentValue > max) {
				field.setBackground(ELOColors.unfinishedBackground);
				currentValue = max;
			}
		} catch (Exception ex) {
			field.setBackground(ELOColors.unfinishedBackground);
		}
		
		log.debug("text=[" + text + "] value=" + this.currentValue);
		
		// At a bound the matching button is disabled, e.g. value 10 with max 10 disables increase.
		decrease.setEnabled(currentValue > min);
		increase.setEnabled(currentValue < max);
		
		if (changeListener != null)
			changeListener.stateChanged(new ChangeEvent(this));
	}

	/**
	 * The new bound is used from the next text change on; the current value and the button states
	 * are not rechecked here.
	 */
	public void setMin(int min) {
		log.debug("min=" + min);
		this.min = min;
	}
	
	public int getMin() {
		log.debug("min=" + min);
		return min;
	}
	
	public int getMax() {
		log.debug("max=" + max);
		return max;
	}

	public void setMax(int max) {
		log.debug("max=" + max);
		this.max = max;
	}

	/**
	 * setText fires document events, so updateValue then re-parses and clamps the new text and
	 * notifies the change listener.
	 */
	public void setValue(int value) {
		log.debug("value=" + value);
		this.currentValue = value;
		field.setText(Integer.toString(value));
	}
	
	public int getValue() {
		return this.currentValue;
	}
	
	/**
	 * Returns the raw field text, which may be out of range or not a number, unlike getValue.
	 */
	public String getCurrentValue() {
		return field.getText();
	}

	public void setChangeListener(ChangeListener changeListener) {
		log.debug("called");
		this.changeListener  = changeListener;
	}
	

	public void addDocumentListener(DocumentListener docListener) {
		log.debug("called");
		this.field.getDocument().addDocumentListener(docListener);
	}

	/**
	 * Enabling turns on both buttons even at a bound, until the next text change adjusts them.
	 */
	public void setComponentsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
	    field.setEditable(enabled);
		if (enabled)
			field.setBackground(ELOColors.normalBackground);
		else
			field.setBackground(ELOColors.disabledBackground);
		
	    increase.setEnabled(enabled);
	    decrease.setEnabled(enabled);
	}
	
	
	  /**
	   * Registered on the panel and all three children so keys reach the listener whichever part
	   * has focus.
	   */
	  @Override 
	  public synchronized void	addKeyListener(KeyListener keyListener) { 
		  super.addKeyListener(keyListener);
		  field.addKeyListener(keyListener);
		  decrease.addKeyListener(keyListener);
		  increase.addKeyListener(keyListener);
	  }

	
	class ButtonMouseListener extends MouseAdapter {
		// der in/decrement
		private int inc;
		
		// Verzoegerung zwischen den Wiederholungen
		private static final int delay = 150;
		
		private javax.swing.Timer timer = null;
		
		
		public ButtonMouseListener(int inc) {
			this.inc = inc;
		}
		
		private void changeValue() {
			
			// Steps outside the bounds are dropped rather than clamped, e.g. value 10, max 10 and
			// inc +1 give 11, so nothing changes.
			int newValue = currentValue + inc;
			if (newValue < min || newValue > max)
				return;
			
			setValue(newValue);
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			log.debug("mouseClicked: change value");
			final Object source = e.getSource();
			if (source instanceof JButton) {
				// Clicks on a disabled button, such as one at a bound, are ignored.
				if (!((JButton)source).isEnabled())
					return;
			}
			
			changeValue();
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			ActionListener taskPerformer = new ActionListener() {
			    boolean first = true;
				
				public void actionPerformed(ActionEvent evt) {
					log.debug("task: change value");
					// The timer fires first after 400 ms and that tick is skipped, so held
					// repetition starts at the next tick, 550 ms after the press, then repeats
					// every 150 ms.
					if (first) {
					    // beim 1. Aufruf soll gar nichts geschehen
					    first = false;
					} else {
						final Object source = e.getSource();
						if (source instanceof JButton) {
							if (!((JButton)source).isEnabled())
								return;
						}
						
						changeValue();
					}
				}
			};
			
			// The timer is built on the first press only and reused by later presses; each press
			// gives it a fresh action.
			if (timer == null) {
				timer = new javax.swing.Timer(delay, taskPerformer);
				timer.setInitialDelay(400);
			} else {
				// Without this removal the actions of earlier presses would also run on each tick
				// and step the value several times per tick.
				for (ActionListener old : timer.getActionListeners())
					timer.removeActionListener(old);
				timer.addActionListener(taskPerformer);
			}
			
			timer.start();
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			// Stopping here ends the repetition; the next press restarts the timer with its
			// initial delay.
			timer.stop();
		}
	}
}
