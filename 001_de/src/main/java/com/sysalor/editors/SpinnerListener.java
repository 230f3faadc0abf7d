/*
 * Receives spin calls from JSpinnerPanel for each up or down arrow click.
 */
package com.sysalor.editors;

import java.util.EventListener;

interface SpinnerListener
	extends EventListener
{
	public void spin(SpinnerEvent e);
}
