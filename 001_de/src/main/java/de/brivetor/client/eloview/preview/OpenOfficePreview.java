/*
 * Embeds an office document viewer bean in a Swing preview panel, loading the bean and UNO
 * interface classes reflectively from jars found through the UNO_PATH environment variable. A
 * static initializer builds one URLClassLoader and resolves all classes once per JVM. isAvailable
 * reports only whether the bean class was resolved. setFile defers its work to the event thread:
 * it loads the file read-only, hides the frame's toolbars and menus, registers a proxy that
 * cancels every context menu, then schedules a repaint. closeDocument clears the loaded document
 * from the bean.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenOfficePreview extends DocumentPreview {

	private static final long serialVersionUID = 4560634198067300869L;

	private static Log log = LogFactory.getLog(OpenOfficePreview.class);

	private Object officeBeanInstance;

	private static Class<?> officeBeanClass;

	/**
	 * Shared loader over the office jars; setFile also uses it to define the interceptor proxy, so
	 * the proxy implements the same interface class that the office code loaded.
	 */
	private static URLClassLoader classloader;

	/**
	 * Static CANCELLED constant of the interceptor action type, read on every context-menu request
	 * by ContextMenuInterceptorProxy.
	 */
	private static Field menuInterceptorCancelledField;

	private static Class<?> propertyValueClass;

	private static Class<?> unoRuntimeClass;

	private static Class<?> xPropertySetClass;

	private static Class<?> xLayoutManagerClass;

	private static Class<?> frameClass;

	private static Class<?> xContextMenuInterceptionClass;

	private static Class<?> xContextMenuInterceptorClass;

	// The office classes are loaded reflectively from the local installation;
	// if loading fails, isAvailable() returns false.
	static {
		try {
			// The loader must exist before any lookup below; if a jar or UNO_PATH is missing,
			// getClassLoader throws, no class is resolved, and officeBeanClass stays null.
			classloader = getClassLoader();

			officeBeanClass = Class.forName(
					"com.sun.star.comp.beans.OOoBean", true, classloader);

			propertyValueClass = Class.forName(
					"com.sun.star.beans.PropertyValue", true, classloader);

			unoRuntimeClass = Class.forName("com.sun.star.uno.UnoRuntime",
					true, classloader);

			xPropertySetClass = Class.forName("com.sun.star.beans.XPropertySet",
					true, classloader);

			xLayoutManagerClass = Class.forName(
					"com.sun.star.frame.XLayoutManager", true, classloader);

			frameClass = Class.forName("com.sun.star.comp.beans.Frame", true,
					classloader);

			xContextMenuInterceptionClass = Class.forName(
					"com.sun.star.ui.XContextMenuInterception", true,
					classloader);

			xContextMenuInterceptorClass = Class.forName(
					"com.sun.star.ui.XContextMenuInterceptor", true,
					classloader);

			menuInterceptorCancelledField = Class.forName(
					"com.sun.star.ui.ContextMenuInterceptorAction", true,
					classloader).getField("CANCELLED");
		} catch (Exception e) {
			log.debug(
					"Exception while loading classes from OpenOffice/LibreOffice",
					e);
		}
	}

	/**
	 * Resolves all five jars before creating the loader, so a single missing jar aborts the whole
	 * load with FileNotFoundException. The parent is this class's own loader, so application and
	 * JDK classes are found through normal delegation.
	 */
	private static URLClassLoader getClassLoader() throws Exception {
		URL officeBeanJar = getJarURL("officebean.jar");
		URL unoilJar = getJarURL("unoil.jar");
		URL juhJar = getJarURL("juh.jar");
		URL jurtJar = getJarURL("jurt.jar");
		URL ridlJar = getJarURL("ridl.jar");
		return new URLClassLoader(new URL[] { officeBeanJar, unoilJar, juhJar,
				ridlJar, jurtJar }, OpenOfficePreview.class.getClassLoader());
	}

	/**
	 * Looks under UNO_PATH/classes first, then under the parent directory's URE/java for juh, jurt
	 * and ridl. For example, with UNO_PATH=/opt/office/program, jurt.jar is tried as
	 * /opt/office/program/classes/jurt.jar and then as /opt/office/URE/java/jurt.jar.
	 * officebean.jar and unoil.jar have only the classes location. An unknown jar name or a
	 * missing UNO_PATH directory ends in FileNotFoundException.
	 */
	private static URL getJarURL(String jarName) throws Exception {
		String ooPath = null;
		String loPath = null;
		if (getUnoPath() != null && !getUnoPath().isEmpty()) {
			File unoPath = new File(getUnoPath());
			if (unoPath.exists()) {
				File classes = new File(unoPath.getAbsolutePath() + "/classes");
				File ure = new File(unoPath.getParentFile().getAbsolutePath()
						+ "/URE/java");

				if (jarName.equals("officebean.jar")) {
					ooPath = classes.getAbsolutePath() + "/" + jarName;
					loPath = ooPath;
				} else if (jarName.equals("unoil.jar")) {
					ooPath = classes.getAbsolutePath() + "/" + jarName;
					loPath = ooPath;
				} else if (jarName.equals("juh.jar")) {
					ooPath = classes.getAbsolutePath() + "/" + jarName;
					loPath = ure.getAbsolutePath() + "/" + jarName;
				} else if (jarName.equals("jurt.jar")) {
					ooPath = classes + "/" + jarName;
					loPath = ure.getAbsolutePath() + "/" + jarName;
				} else if (jarName.equals("ridl.jar")) {
					ooPath = classes + "/" + jarName;
					loPath = ure.getAbsolutePath() + "/" + jarName;
				}

				// The classes location wins when both files exist.
				if (ooPath != null && new File(ooPath).exists()) {
					return new File(ooPath).toURI().toURL();
				} else if (loPath != null && new File(loPath).exists()) {
					return new File(loPath).toURI().toURL();
				}
			}
		}
		throw new FileNotFoundException(
				"Jar file "
						+ jarName
						+ " not found. OpenOffice/LibreOffice must be installed. Please check UNO_PATH environment variable.");
	}

	/**
	 * Throws instead of returning null when the variable is unset or empty, so the exception
	 * reaches the static initializer's catch and loading stops there.
	 */
	private static String getUnoPath() throws RuntimeException {
		String unoPath = System.getenv("UNO_PATH");
		if (unoPath != null && !unoPath.isEmpty()) {
			return unoPath;
		} else {
			throw new RuntimeException("Environment variable UNO_PATH not set.");
		}
	}

	public OpenOfficePreview(EViewData viewData, Workspace workspace,
			IconFactory iconFactory, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		try {
			// Needs officeBeanClass from the static initializer; if it is null or construction
			// fails, the exception is logged and officeBeanInstance stays null.
			officeBeanInstance = officeBeanClass.getDeclaredConstructor()
					.newInstance();
		} catch (Exception e) {
			log.error("Exception while creating OpenOffice/LibreOffice preview",
					e);
		}

		add((Component) officeBeanInstance, BorderLayout.CENTER);
	}

	@Override
	public void setFile(final File file) throws java.lang.Exception {
		log.debug("called");
		this.repaint();
		super.setFile(file);

		// All office calls run later on the event dispatch thread, after super.setFile has
		// returned.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					URL url = file.toURI().toURL();
					String urlString = url.toString();
					// turn "file:/..." into "file:///..."
					urlString = "file:///" + urlString.substring(6);

					log.debug("loading url=[" + urlString + "]");

					// The one-element PropertyValue array has to be built reflectively, because
					// the type is only known through the office class loader.
					Object propsArray = Array.newInstance(propertyValueClass, 1);
					Object property = propertyValueClass
							.getDeclaredConstructor().newInstance();

					// open the document read-only
					Field propertyNameField = propertyValueClass
							.getDeclaredField("Name");
					Field propertyValueField = propertyValueClass
							.getDeclaredField("Value");

					propertyNameField.set(property, "ReadOnly");
					propertyValueField.set(property, true);

					Array.set(propsArray, 0, property);

					// The parameter type PropertyValue[] is taken from the class of an empty array
					// of that type, since it cannot be written at compile time.
					Method loadFromURLMethod = officeBeanClass.getDeclaredMethod(
							"loadFromURL",
							new Class[] {
									String.class,
									Array.newInstance(propertyValueClass, 0)
											.getClass() });
					loadFromURLMethod.invoke(officeBeanInstance,
							new Object[] { urlString, propsArray });

					// retrieve the frame associated to the component

					Method getFrameMethod = officeBeanClass.getDeclaredMethod(
							"getFrame", new Class[0]);
					Object frame = getFrameMethod.invoke(officeBeanInstance,
							new Object[] {});

					// hide the office toolbars and menus via the frame's layout manager
					Method queryInterfaceMethod = unoRuntimeClass.getDeclaredMethod(
							"queryInterface", new Class[] { Class.class,
									Object.class });
					// queryInterface is static, so it is invoked with a null receiver; it returns
					// the frame's XPropertySet view, which is needed to read the LayoutManager
					// property.
					Object xPropSet = queryInterfaceMethod.invoke(null,
							new Object[] { xPropertySetClass, frame });
					Method getPropertyValueMethod = xPropertySetClass.getDeclaredMethod("getPropertyValue", String.class);
					Object layoutManagerProperty = getPropertyValueMethod.invoke(xPropSet, new Object[] { "LayoutManager" } );
					
					Object xLayoutManager = queryInterfaceMethod.invoke(null, new Object[] { xLayoutManagerClass, layoutManagerProperty } );
					
					Method setVisibleMethod = xLayoutManagerClass.getDeclaredMethod("setVisible", boolean.class);
					setVisibleMethod.invoke(xLayoutManager, Boolean.FALSE);
					
					// register an interceptor that suppresses the context menu
					Method getControllerMethod = frameClass.getDeclaredMethod("getController");					
					Object controller = getControllerMethod.invoke(frame);
					Object xContextMenuInterceptionObject = queryInterfaceMethod.invoke(null, new Object[] { xContextMenuInterceptionClass, controller });
					
					Method registerContextMenuInterceptorMethod = xContextMenuInterceptionClass.getDeclaredMethod("registerContextMenuInterceptor", xContextMenuInterceptorClass); 
					// The proxy answers the interceptor callbacks; see
					// ContextMenuInterceptorProxy.
					Object aContextMenuInterceptor = Proxy.newProxyInstance(classloader,
							new Class[] { xContextMenuInterceptorClass },
							new ContextMenuInterceptorProxy());
					registerContextMenuInterceptorMethod.invoke(xContextMenuInterceptionObject, new Object[] { aContextMenuInterceptor } );
					
					// Posts a further event-thread task, so the repaint runs only after this load
					// task has finished.
					repaintOOBean();
				} catch (Exception ex) {
					log.warn("Exception while showing the current file: ", ex);
				}
			}
		});
	}

	/**
	 * Asks the bean to acquire its native window, then repaints the bean and this panel; failures
	 * are logged as warnings, not rethrown.
	 */
	private void repaintOOBean() {
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					Method aquireSystemWindowMethod = officeBeanClass
							.getDeclaredMethod("aquireSystemWindow",
									new Class[0]);
					aquireSystemWindowMethod.invoke(officeBeanInstance,
							new Object[0]);
					Method repaintMethod = Component.class
							.getDeclaredMethod("repaint");
					repaintMethod.invoke(officeBeanInstance, new Object[0]);
					OpenOfficePreview.this.repaint();
				} catch (Exception ex) {
					log.warn(
							"Exception while repainting the OpenOffice/LibreOffice component: ",
							ex);
				}
			}
		});
	}

	@Override
	public void closeDocument() {
		log.debug("called");
		try {
			Method clearMethod = officeBeanClass.getDeclaredMethod("clear",
					new Class[0]);
			// Unloads the current document; errors, including a null bean instance, are logged and
			// swallowed.
			clearMethod.invoke(officeBeanInstance, new Object[0]);
		} catch (Exception e) {
			log.error("Exception while closing document: ", e);
		}
	}

	private static class ContextMenuInterceptorProxy implements
			InvocationHandler {

		/**
		 * Object methods are answered here on identity, so the proxy behaves sanely in collections
		 * and logs. notifyContextMenuExecute returns CANCELLED, so no context menu is shown. Every
		 * other method returns null.
		 */
		public Object invoke(Object proxy, Method method, Object[] objects)
				throws Throwable {
			Object result = null;
			if (method.getName().equals("equals")) {
				return proxy == objects[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (method.getName().equals("toString")) {
				return proxy.getClass().getName()
						+ "@"
						+ Integer.toHexString(System.identityHashCode(proxy))
						+ ", with InvocationHandler " + this;
			} else if (method.getName().equals("notifyContextMenuExecute")) {
				return menuInterceptorCancelledField.get(null);
			} else {
				return result;
			}
		}
	}

	/**
	 * True when the static initializer resolved the bean class; the other UNO classes are not
	 * checked.
	 */
	public static boolean isAvailable() {
		return officeBeanClass != null;
	}
}
