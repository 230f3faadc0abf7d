/*
 * Holds a page's zoom factor, moved between fixed steps by the zoom buttons or interpolated by a
 * slider, and sends a "scale" property change to listeners on each accepted update. The last
 * accepted value sits in a static field, so a new instance starts at the previous zoom, and
 * zooming or resetting marks the page fit as free.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.eloview.preview.renderer.JAIRenderer;
import de.brivetor.client.guiutil.PropertyChangeSender;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * reflects zoom state of current page.
 *
 */
public class Scale implements PropertyChangeSender<Float>
{

	private static Log log = LogFactory.getLog(JAIRenderer.class);
	private final EventListenerList listeners = new EventListenerList();
	public static final String PROPERTY_NAME = "scale";

	/**
	 * Kept in ascending order, which the step and neighbour lookups below depend on.
	 */
	private float[] scaleStates = { 0.1f, 0.2f, 0.33f, 0.5f, 0.7f, 1f, 1.2f,
			1.5f, 2f, 3f, 4f };

	private float scale = 0;
	static float savedScale = 0;
	private final PageFit pageFit;

	public Scale(PageFit pageFit)
	{
		super();
		this.pageFit = pageFit;
		if (savedScale > 0)
		{
			scale = savedScale;
		}
	}

	public int getSteps()
	{
		return scaleStates.length;
	}

	public PageFit getPageFitObject()
	{
		return pageFit;
	}

	/**
	 * Sets the scale to the slider values (no bounding steps).
	 *
	 * @param step
	 *            slider step, starting with 1
	 * @param factor
	 *            number of scales between two steps, value must be at least 1
	 */
	public void setStep(float step, int factor)
	{
		log.debug("called");
		// all values start with 1
		step -= 1;

		// With factor 3 and slider step 5, step becomes 4, min 1 and rest 1, giving 0.2 + (0.33 -
		// 0.2) / 3, about 0.243.
		int min = Math.round(step) / factor;
		int rest = Math.round(step) % factor;

		if (rest == 0)
		{
			setScale(scaleStates[min]);
		} else
		{
			float a = scaleStates[min];
			float b = scaleStates[min + 1];

			// interpolate scale
			float c = a + ((b - a) / factor) * rest;
			setScale(c);
		}
	}

	// maps the current scale to a slider step, inverse of setStep()
	public int getFactoredStep(int factor)
	{
		// min ends as the index of the last state below the scale, or 0 when none is.
		int min = 0;
		for (int i = 0; i < scaleStates.length; i++)
		{
			float f = scaleStates[i];
			if (f < scale)
			{
				min = i;
			}
		}

		// A scale above the last state maps to the last step.
		int max = min + 1;
		if (max >= scaleStates.length)
		{
			return (min * factor) + 1;
		}
		float rest = scaleStates[max] - scale;
		// Snaps to the next state when the gap is under a third of the scale per factor: scale
		// 0.32 with factor 3 leaves a gap of 0.01, below 0.036, so step 7, which setStep maps back
		// to 0.33.
		if (rest < scale / (factor * 3))
		{
			int step = (max * factor) + 1;
			return step;
		}

		float a = scaleStates[min];
		float b = scaleStates[max];
		float add = ((scale - a) * factor) / (b - a);

		// Scale 0.25 with factor 3 gives min 1 and add = 0.05 * 3 / 0.13, about 1.15, rounded to
		// 1, so step 5, matching setStep.
		int step = (min * factor) + 1 + Math.round(add);
		return step;
	}

	public boolean isValid()
	{
		if (scale > 0)
		{
			return true;
		}
		return false;
	}

	public void zoomIn()
	{
		log.debug("called");
		pageFit.setFree();
		float newScale = getNextHigherScaleState(scale);
		setScale(newScale);
	}

	public void zoomOut()
	{
		log.debug("called");
		setScale(getNextLowerScaleState(scale));
		pageFit.setFree();
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(float newScale)
	{
		setScale(newScale, true);
	}

	public void setScale(float newScale, boolean notify)
	{
		log.debug("newScale : " + newScale);
		// Values under 0.002, zero and negatives included, leave scale and savedScale unchanged
		// and send no event.
		if (newScale >= 0.002)
		{
			if (scale != newScale)
			{
				log.debug("  scale changed");
			}
			float oldScale = scale;
			scale = newScale;
			savedScale = newScale;

			if (notify)
			{
				sendPropertyChange(PROPERTY_NAME, oldScale, newScale);
			}
		} else
		{
			log.debug("Invalid scale ignored");
		}
	}

	private float getNextHigherScaleState(float currentScale)
	{
		float max = scaleStates[scaleStates.length - 1];
		float closest = max;

		for (float test : scaleStates)
		{
			// Finds the smallest state above the current scale; at or above the largest state the
			// result stays the largest, so 0.6 gives 0.7 and 4 stays 4.
			if (test > currentScale && test < closest)
			{
				closest = test;
			}
		}

		return closest;
	}

	private float getNextLowerScaleState(float currentScale)
	{
		float min = scaleStates[0];
		float closest = min;

		for (float test : scaleStates)
		{
			// Mirrors the upward search: 0.6 gives 0.5, while 0.1 or less stays 0.1.
			if (test < currentScale && test > closest)
			{
				closest = test;
			}
		}

		return closest;
	}

	public void reset()
	{
		log.debug("reset");
		float oldScale = scale;
		scale = 1.0f;
		pageFit.setFree();
		sendPropertyChange(PROPERTY_NAME, oldScale, scale);
	}

	@Override
	public String toString()
	{
		// Shown as a rounded percentage, so 0.333 reads "33%".
		return Integer.toString(Math.round(scale * 100)) + "%";
	}

	public float getValue()
	{
		return Math.round(scale * 100);
	}

	public Dimension getScaledSize(Dimension size)
	{

		int width = Math.round(size.width * scale);
		int height = Math.round(size.height * scale);

		return new Dimension(width, height);
	}

	public Rectangle getScaledRect(Rectangle rect)
	{

		// Each field is rounded on its own, so the scaled right edge can be one pixel off from
		// scaling x plus width directly.
		int x = Math.round(rect.x * scale);
		int y = Math.round(rect.y * scale);
		int width = Math.round(rect.width * scale);
		int height = Math.round(rect.height * scale);

		return new Rectangle(x, y, width, height);
	}


	@Override
	public EventListenerList getListenerList()
	{
		return listeners;
	}

}
