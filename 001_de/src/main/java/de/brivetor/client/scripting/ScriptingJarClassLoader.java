/*
 * Loads script-supplied classes, resources and native libraries from URLs added at run time,
 * falling back to a given parent loader. Class and single-resource lookups try the own URLs first
 * and then the parent, while resource enumerations return both. Native libraries found as
 * resources are copied into the workspace temp directory and loaded from there.
 */
package de.brivetor.client.scripting;

import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Custom class loader, which loads classes both from the scripting jar file and the given parent
 * class loader. This class also handles loading of native code libraries via
 * {@link #findLibrary(String)}
 */
public class ScriptingJarClassLoader extends URLClassLoader
{

  private static Log log = LogFactory.getLog( ScriptLoader.class ); // TODO use real log

  private Workspace workspace;
  private ClassLoader parent;

  public ScriptingJarClassLoader( Workspace workspace, ClassLoader parent )
  {

    // A null parent makes the superclass delegate only to the bootstrap loader, so the own URLs
    // come before the application classes; the given parent is consulted only as a fallback in the
    // overrides below.
    super( new URL[0], null );
    this.parent = parent;
    this.workspace = workspace;

  }

  @Override
  public void addURL( URL url )
  {
    // Made public so callers can add jar URLs after construction.
    super.addURL( url );
  }

  @Override
  protected PermissionCollection getPermissions( CodeSource codesource )
  {
    PermissionCollection permissions = super.getPermissions( codesource );
    // Every code source loaded here gets AllPermission on top of its default permissions.
    permissions.add( new AllPermission() );
    return permissions;
  }

  @Override
  public Class<?> loadClass( String name ) throws ClassNotFoundException
  {
    Class<?> clazz;
    try {
      clazz = super.loadClass( name );
    } catch ( ClassNotFoundException e ) {
      // Classes not found on the own URLs are taken from the parent; if that fails too, its
      // ClassNotFoundException propagates.
      clazz = parent.loadClass( name );
    }

    return clazz;
  }

  @Override
  public URL getResource( String name )
  {
    URL resource = super.getResource( name );
    if ( resource == null ) {
      resource = parent.getResource( name );
    }
    return resource;
  }

  @Override
  public Enumeration<URL> getResources( String name ) throws IOException
  {
    // The own URLs' resources come first, followed by the parent's.
    Enumeration<URL> scriptingResources = super.getResources( name );
    Enumeration<URL> parentResouces = parent.getResources( name );
    Vector<URL> allResources = new Vector<URL>();
    while ( scriptingResources.hasMoreElements() ) {
      allResources.add( scriptingResources.nextElement() );
    }
    while ( parentResouces.hasMoreElements() ) {
      allResources.add( parentResouces.nextElement() );
    }
    return allResources.elements();
  }

  @Override
  protected String findLibrary( String libname )
  {
    String lib = super.findLibrary( libname );
    if ( lib != null ) {
      return lib;
    }
    // From here the platform file name is used, e.g. a libname foo becomes libfoo.so on Linux or
    // foo.dll on Windows.
    libname = System.mapLibraryName( libname );

    if ( getResource( libname ) == null )
      return null;

    // copy the library from the jar into the temp directory, so that it can be loaded
    File tmpDir = workspace.getConnectionInfo().getDirectories().getTempDir();
    File libFile = new File( tmpDir, libname );
    if ( !libFile.exists() ) {
      InputStream fis = getResourceAsStream( libname );
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream( libFile );
        byte[] buffer = new byte[1024];
        // Copies in 1 KB chunks until read returns -1.
        int len = fis.read( buffer );
        while ( len != -1 ) {
          fos.write( buffer, 0, len );
          len = fis.read( buffer );
        }
      } catch ( IOException exc ) {
        log.warn( "error loading native lib from scripting jar: " + exc );
        // A partly written file is removed after a failure, so that later calls do not reuse it.
        try {
          if ( fos != null )
            fos.close();
        } catch ( IOException closeExc ) {
          log.warn( "error closing filestream: " + closeExc );
        }
        libFile.delete();
        return null;
      } finally {
        try {
          if ( fos != null )
            fos.close();
        } catch ( IOException exc ) {
          log.warn( "error closing filestream: " + exc );
        }
        try {
          if ( fis != null )
            fis.close();
        } catch ( IOException exc ) {
          log.warn( "error closing filestream: " + exc );
        }
      }
    }

    // The absolute path of the temp copy is what the runtime loads.
    return libFile.getAbsolutePath();
  }
}
