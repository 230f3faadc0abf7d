/*
 * Pairs a JSlider with a small read-only text field that shows its current value, and exposes the
 * few slider settings its callers need. The slider's own change listener keeps the text in step,
 * setValue also writes the text directly, and the mouse wheel moves the value in steps of 10.
 * Listeners added through addChangeListener are attached to the inner slider, so their events come
 * from the JSlider rather than from this panel.
 */
package de.brivetor.client.ioutil.newscanner.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderComponent extends EloPanel {
	private static final long serialVersionUID = 1578111477968556954L;
	
	private final JTextField display;
	private final JSlider slider;
	
	
	public SliderComponent(int min, int max, int initalValue) {
		super("pref, 5dlu, pref","pref");
		// read-only display of the current slider value
		display = new SelectedTextField(){
			
			private static final long serialVersionUID = -3041249819064389238L;
			
			@Override
			@Deprecated
			public void setEnabled(boolean b) {
				super.setEnabled(false);
			}

			@Override
			@Deprecated
			public void setEditable(boolean b) {
			    super.setEditable(false);
			}
		};
		setOpaque(false);
		
		slider = new JSlider(min, max, initalValue);
		
		slider.addMouseWheelListener(new MouseWheelListener() {
			
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Negative rotation raises the value: 50 with rotation -1 becomes 60, with
				// rotation 1 it becomes 40; JSlider clamps the result to its min..max range.
				slider.setValue(slider.getValue()-(e.getWheelRotation()*10));
				
			}
		});
		
		slider.setOpaque(false);
		
		display.setColumns(4);
		display.setEditable(false);
		display.setText(String.valueOf(slider.getValue()));
		
		CellConstraints cc = new CellConstraints();
		add(display, cc.xy(1,1));
		add(slider, cc.xy(3,1));
		
		slider.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
                display.setText(String.valueOf(slider.getValue()));
			}
		});
	}

	public void addChangeListener(ChangeListener listener){
		slider.addChangeListener(listener);
	}
	
	public void setValue(int value){
		slider.setValue(value);
		// Written directly as well, because JSlider fires no change event when the value is
		// unchanged.
		display.setText(String.valueOf(value));
	}
	
	public int getValue(){
		return slider.getValue();
	}
	
	public void setEnabled(boolean enabled){
	    display.setEditable(enabled);
	    slider.setEnabled(enabled);
	}
	
	public void setMajorTickSpacing(int n)
	{
	    slider.setMajorTickSpacing(n);
	}
	
	public void setLabelTable(Hashtable<Integer, JLabel> dict)
	{
	    slider.setLabelTable(dict);
	}
	
	public void setPaintLabels(boolean b)
	{
	    slider.setPaintLabels(b);
	}
	
	public void setPaintTicks(boolean b)
	{
	    slider.setPaintTicks(b);
	}
	
	public void setPreferredSize(Dimension dimension) {
        // Only the width of the argument is used; the height is 40 scaled by font size against 14,
        // e.g. FONT_SIZE 21 gives round(40*1.5) = 60, and both are then passed through
        // ELODPIScaler.
        slider.setPreferredSize(new Dimension(ELODPIScaler.getScaled(dimension.width),
        		ELODPIScaler.getScaled((int)Math.round(40 * (EloFonts.FONT_SIZE / 14.0)))));
	}
}
