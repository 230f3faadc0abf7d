/*
 * Image source that reloads its picture for a given retina scale.
 */
package de.brivetor.plaf.components;

public interface RetinaCapableIcon  {

	void loadImage(float retinaScale);
	
}
