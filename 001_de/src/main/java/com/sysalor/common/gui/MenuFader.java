/*
 * Fades a popup menu in on one background thread started in the static initializer. startFading
 * stores the popup in the thread's jpm, sets running and notifies lock. The thread then repaints
 * the popup through increasingly opaque AlphaComposites, pausing between steps, and finally paints
 * it normally. stopFading only clears running, which the animation checks before each step.
 */
package com.sysalor.common.gui;

import com.sysalor.utils.Utils;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.JPopupMenu;

class MenuFader {
	private static class AnimatorThread extends Thread {
		JPopupMenu jpm;
		public void run() {
			// The thread holds lock for its whole life and releases it only inside wait, so
			// startFading and setPopupMenu block until a running animation finishes.
			synchronized (lock) {
				while(true) {
					try {
						lock.wait();
					} catch(InterruptedException ie) {
						return;
					}
					// running is set by startFading, so a stopFading call that arrives after a
					// wakeup but before fadeIn is still honoured.
					fadeIn();
				}
			}
		}

		private void fadeIn() {
			if (jpm != null) MenuFader.doFadeIn(jpm);
			// Clearing jpm and running after every pass means each wakeup needs a popup supplied
			// again by startFading or setPopupMenu.
			running = false;
			jpm = null;
		}
	}

	/**
	 * With 16 steps of 0.05 the composites run from alpha 0.0 to 0.75, before the final normal
	 * repaint.
	 */
	private static float alphaStep = (float)0.05;

	/**
	 * Pause in milliseconds between steps, so 16 steps take at least 240 ms.
	 */
	private static int sleeptime = 15;

	private static boolean useFading = false;

	private static int numSteps = 16;

	private static AnimatorThread animatorThread = new AnimatorThread();

	private static AlphaComposite[] composites;

	private static Object lock = new Object();

	/**
	 * Volatile because stopFading writes it without taking lock while the animation reads it.
	 */
	private static volatile boolean running = false;

	static {
		createCompositeArray();
		animatorThread.start();
	}

	private MenuFader() {
	}

	/**
	 * The loop also computes one alpha past the last entry, numSteps times the step, and
	 * AlphaComposite.getInstance rejects alpha above 1.0. For 16 steps the step must therefore
	 * stay at or below 0.0625.
	 */
	private static void createCompositeArray() {
		int num = numSteps;
		MenuFader.composites = new AlphaComposite[num];
		AlphaComposite current = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)0);
		for (int i = 0; i < num; i++) {
			MenuFader.composites[i] = current;
			current = AlphaComposite.getInstance(current.getRule(), current.getAlpha() + alphaStep);
		}
	}

	private static void doFadeIn(JPopupMenu jpm) {
		int wait = 10;
		// The popup may not be showing yet, so this polls up to ten times for graphics and a
		// nonzero size, and stops early if running is cleared.
		while (wait-->0  && running && notvalid(jpm))
			Utils.wait(10);

		if (!running || notvalid(jpm))
			return;

		Composite oldComposite = null;
		oldComposite = ((Graphics2D)jpm.getGraphics()).getComposite();
		try {
			for (int i = 0; i < numSteps && running; i++) {
				AlphaComposite alpha = composites[i];
				// Each step renders the full popup into an offscreen image through that step's
				// composite, then copies the image onto the popup's screen graphics.
				Image m = jpm.createImage(jpm.getWidth(),jpm.getHeight());
				Graphics2D g = (Graphics2D)m.getGraphics();
				g.setComposite(alpha);
				jpm.printAll(g);
				g.dispose();

				Graphics2D g2d = (Graphics2D)jpm.getGraphics();
				if (g2d == null) break;
				g2d.drawImage(m,0,0,jpm);
				g2d.dispose();


				Thread.sleep(sleeptime);
			}
		} catch (InterruptedException e) {e.printStackTrace();}
		catch (NullPointerException e) {e.printStackTrace();}

		// The last paint uses the saved composite, so the popup ends fully drawn even after an
		// early stop or a caught exception.
		Graphics2D g2d = (Graphics2D)jpm.getGraphics();
		if (g2d != null) {
			g2d.setComposite(oldComposite);
			jpm.paintAll(g2d);
		}
	}

	private static boolean notvalid(JPopupMenu jpm) {
		return jpm.getGraphics() == null || jpm.getWidth() <= 0 || jpm.getHeight() <= 0;
	}

	public static void setAlphaStep(float s) {
		alphaStep = s;
		createCompositeArray();
	}

	public static void setFading(boolean use) {
		useFading = use;
	}

	static void setPopupMenu(JPopupMenu menu) {
		synchronized (lock) {
			animatorThread.jpm = menu;
		}
	}

	public static void setSleepTime(int t) {
		sleeptime = t;
	}

	static void startFading() {
		synchronized (lock) {
			running = true;
			lock.notify();
		}
	}

	public static void startFading(JPopupMenu menu) {
		synchronized (lock) {
			animatorThread.jpm = menu;
			running = true;
			lock.notify();
		}
	}

	public static void stopFading() {
		running = false;
	}

	public static boolean useFading() {
		return useFading;
	}

	private static void write(Image im, int number) {
		BufferedImage img = (BufferedImage)im;
		String num = String.valueOf(number);
		if (num.length() == 1) num = "0" + num;
		File f = new File("m:\\img\\kol" + num + ".png");
		try {
			Class<?> c = Class.forName("javax.imageio.ImageIO");
			Method method = c.getMethod("write",new Class[] {RenderedImage.class,String.class,File.class});
			method.invoke(null,new Object[] {img,"png",f});
		}
		catch(Exception e) {
			System.out.println(e);
		}
	}
}
