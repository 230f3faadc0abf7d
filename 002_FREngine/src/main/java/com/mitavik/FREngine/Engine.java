package com.mitavik.FREngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This static class provides access to FREngine types. It is used to
 * create/destroy engine instances, and as a unique access point to FREngine
 * API.
 */
public class Engine
{
  /**
   * Loads the JNI library from the given folder and initializes FREngine.
   * 
   * @param engineDllFolder
   *          name of the folder from which the FREngine library and the JNI
   *          library will be loaded
   * @param keyString
   *          engine key string
   * @param languages 
   *          a string containing a language or list of languages
   * @param engineDataDirectory
   *          path to the folder with the engine data files
   * @param engineDataFormat
   *          string containing format of the engine data
   * @param engineConfigDirectory
   *          path to the engine configuration folder
   * @param enableDataDirectoryRegistration
   *          whether the engine data directory is registered
   * 
   * @return Engine object
   * @throws Exception
   *           exception describing the error
   * @see IEngine
   * @see IEngineLoader
   */
  public static IEngine InitializeEngine(
	  String engineDllFolder,
	  String keyString,
	  String languages,
	  String engineDataDirectory,
	  String engineDataFormat,
	  String engineConfigDirectory,
	  boolean enableDataDirectoryRegistration) throws Exception
  {
    String libraryPath = combinePaths( engineDllFolder, freDllName );
    loadFREngineJNIDll(engineDllFolder);

    return load( libraryPath, keyString, languages, engineDataDirectory, engineDataFormat, engineConfigDirectory, enableDataDirectoryRegistration );
  }

  /**
   * @param engineDllFolder
   *          name of the folder from which the FREngine library and the JNI
   *          library will be loaded
   * @param keyString
   *          engine key string
   * @return Engine object
   * @throws Exception
   *           exception describing the error
   */
  public static IEngine GetEngineObject(
	  String engineDllFolder,
	  String keyString) throws Exception
  {
    String engineDllPath = combinePaths( engineDllFolder, freDllName );
    loadFREngineJNIDll(engineDllFolder);

    return load( engineDllPath, keyString, "", "", "", "", false );
  }

  /**
   * @param engineDllFolder
   *          name of the folder from which the FREngine library and the JNI
   *          library will be loaded
   * @param keyString
   *          engine key string
   * @param engineDataFormat
   *          engine data format
   * @param engineConfigDirectory
   *          path to the engine configuration folder
   * @param enableDataDirectoryRegistration
   *          whether the engine data directory is registered
   * @param languages
   *          a string containing a language or list of languages
   * @param engineDataDirectory
   *          path to the directory with the engine data files
   * @return Engine object
   * @throws Exception
   *           exception describing the error
   */
  public static IEngine GetEngineObjectEx(
		String engineDllFolder, 
		String keyString,
		String engineDataFormat, 
		String engineConfigDirectory, 
		boolean enableDataDirectoryRegistration, 
		String languages,
		String engineDataDirectory) throws Exception
  {
	String engineDllPath = combinePaths(engineDllFolder, freDllName);
	loadFREngineJNIDll(engineDllFolder);
	
	return load(engineDllPath, keyString, languages, engineDataDirectory, engineDataFormat, engineConfigDirectory, enableDataDirectoryRegistration);
  }  

  /**
   * Runs garbage collection and finalization, then unloads the engine.
   * Errors are printed to the standard output.
   */
  public static void Unload()
  {
    try
    {
      System.gc();
      System.runFinalization();
      unload();
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Runs garbage collection and finalization, then unloads the engine.
   */
  public static void DeinitializeEngine() throws Exception
  {
    System.gc();
    System.runFinalization();
    unload();
  }

  /**
   * Creates in-process engines/documents loader.
   * Returns null on failure.
   */
  public static IEngineLoader CreateEngineInprocLoader()
  {
    try
    {
      if(!isWindows())
      {
        throw new Exception("IEngineLoader is not supported on this platform");
      }
      loadFREngineJNIDllFromJNIPath();
      return createEngineInprocLoader();
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
      return null;
    }
  }
  /**
   * Gets in-process engines/documents loader.
   * 
   */
  public static IEngineLoader GetEngineInprocLoader() throws Exception
  {
    if(!isWindows())
    {
      throw new Exception("IEngineLoader is not supported on this platform");
    }

    loadFREngineJNIDllFromJNIPath();
    return createEngineInprocLoader();
  }
  /**
   * Creates out-of-process engines/documents loader.
   * Returns null on failure.
   */
  public static IEngineLoader CreateEngineOutprocLoader()
  {
    try
    {
      if( !isWindows() )
      {
        throw new Exception( "IEngineLoader is not supported on this platform" );
      }
      loadFREngineJNIDllFromJNIPath();
      return createEngineOutprocLoader();
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
      return null;
    }
  }

  /**
   * Gets out-of-process engines/documents loader.
   * 
   */
  public static IEngineLoader GetEngineOutprocLoader() throws Exception
  {
    if( !isWindows() )
    {
      throw new Exception( "IEngineLoader is not supported on this platform" );
    }
    loadFREngineJNIDllFromJNIPath();
    return createEngineOutprocLoader();    
  }

  /**
   * Sets a folder with FREngine.Jni.dll/.so/.dylib.
   */
  public static void SetJNIDllFolder(
	  String jniDllFolder)
  {
    Engine.jniDllFolder = jniDllFolder;
  }

  /**
   * Gets a folder with FREngine.Jni.dll/.so/.dylib.
   * Falls back to a writable data folder or to the temporary directory.
   */
  public static String GetJNIDllFolder()
  {
	  if (Engine.jniDllFolder != null)
	  {
		  return Engine.jniDllFolder;
	  }
	  
	  String environmentVariable = System.getenv("PROGRAMDATA");
	  if (environmentVariable != null)
	  {
		  String dataFolder = combinePaths(environmentVariable, freDataPath);
		  if (canWriteToDir(dataFolder))
		  {
			  return dataFolder;
		  }
	  } else
	  {
		  environmentVariable = System.getenv("ALLUSERSPROFILE");
		  if (environmentVariable != null)
		  {
			  String dataFolder = combinePaths(environmentVariable, freDataPath);
			  if (canWriteToDir(dataFolder))
			  {
				  return dataFolder;
			  }
		  }
	  }

	  return System.getProperty("java.io.tmpdir");
  }

  private static String jniDllFolder = null;

  protected static native IEngine load( String engineDllPath, String keyString, String languages,
            String engineDataDirectory, String engineDataFormat, String engineConfigDirectory, boolean enableDataDirectoryRegistration );

  protected static native IEngineLoader createEngineInprocLoader();
  protected static native IEngineLoader createEngineOutprocLoader();
  protected static native void unload();
    
  private static void loadFREngineJNIDll(String jniDllFolder) throws Exception
  {
    loadFREngineJNIDllFromFolder(jniDllFolder);
  }  

  private static void unpackJarAndLoadFREngineJNIDll() throws Exception
  {
	throw new Exception("JNI unpacking is deprecated.");
  }

  private static void loadFREngineJNIDllFromJNIPath() throws Exception  
  {
    if( jniDllFolder == null )
    {
      throw new Exception("No JNI folder provided. Call SetJNIDllFolder first.");
    }
    loadFREngineJNIDllFromFolder(jniDllFolder);
  }

  private static void loadFREngineJNIDllFromFolder(String jniDllFolder) 
  {
	String libraryPath = combinePaths( jniDllFolder, jniDllName );
    System.load( libraryPath );
  }
  
  private static String getJVMArchitecture() throws Exception
  {
    for(String key : jvmKeys)
    {
      String value = System.getProperty(key);
      if( value!=null )
      {
        if( value.indexOf("64")>=0 )
        {
            return x64Arch;
        }
        else
        if( value.indexOf("32")>=0 )
        {
            return x86Arch;
        }
        else
        if( value.indexOf("86")>=0 )
        {
          return x86Arch;
        }
      }
    }
    throw new Exception("Can't determine the JVM architecture.");
  }  

  private static void unpackJar(
      String jarName,
      String destinationDirectory,
      String prefix ) throws IOException
  {
	  ZipFile zipFile = new ZipFile( jarName );
	  Enumeration<? extends ZipEntry> entries = zipFile.entries();
	  LinkedList<ZipEntry> links = new LinkedList<ZipEntry>();
	  while( entries.hasMoreElements() )
	  {
	    ZipEntry entry = entries.nextElement();
	    if( entry.getName().startsWith( prefix ) )
	    {
	      if( entry.isDirectory() )
	      {
	        new File( combinePaths( destinationDirectory, entry.getName() ) ).mkdir();
            continue;
	      }
	      links.add( entry );
	    }
	  }

	  for(ZipEntry entry : links)
	  {
	    InputStream is = zipFile.getInputStream( entry );
	    OutputStream os = new FileOutputStream( combinePaths( destinationDirectory, entry.getName() ) );
	    byte[] buf = new byte[1024];

	    while( true )
	    {
	      int bytesRead = is.read( buf );
	      if( bytesRead < 0 )
	      {
	        break;
	      }
	      os.write( buf, 0, bytesRead );
	    }

	    is.close();
	    os.close();
	  }

	  zipFile.close();
  }

  private static void createPath( String path ) throws IOException
  {
    File folder = new File( path );
    if( !folder.exists() )
    {
      folder.mkdir();
    }
  }
  
  private static void deletePath( String path ) throws IOException
  {
    File folder = new File( path );
    if( folder.exists() )
    {
      deleteDir( folder );
    }
  }

  private static void deleteDir( File destinationDirectory ) throws IOException
  {
	if (destinationDirectory.isDirectory())
	{
		 String[] children = destinationDirectory.list();
		 for (int i=0; i<children.length; i++)
		 {
		     deleteDir(new File(destinationDirectory, children[i]));
		 }
	}
	 
   	 destinationDirectory.delete();
  }

  private static boolean canWriteToDir(String dir)
  {
	  File locationFile = new File( dir );
	  return locationFile.canWrite();
  } 
  
  private static String combinePaths( String a, String b )
  {
	File pathA = new File(a);
	File pathB = new File(pathA, b);
	return pathB.getPath();
  }

  private final static String osName = System.getProperty("os.name").toLowerCase();
  private final static String platformShortName = determinePlatformShortName();
  private final static String freDataPath = "MITAVIK/SDK/12/FineReader Engine";
  private final static String javaFolder = "Java";
  private final static String javaInteropName = getJavaInteropName();
  private final static String jniDllName = getPlatformDllName("FREngine.Jni");
  private final static String freDllName = getPlatformDllName("FREngine");
  private final static String x86Arch = "x86";
  private final static String x64Arch = "x64";
  // System properties checked in this order to determine the JVM architecture.
  private final static String[] jvmKeys = {
    "sun.arch.data.model",
    "com.ibm.vm.bitmode",
    "os.arch"
  };

  private static boolean isWindows()
  {
    return (osName.indexOf("windows")>=0);  
  }
  
  private static boolean isLinux()
  {
    return (osName.indexOf("linux")>=0);  
  }

  private static boolean isMac()
  {
    return (osName.indexOf("mac")>=0);  
  }
  
  private static String determinePlatformShortName()
  {
    if( isWindows() )
    {
      return "win";
    }
    return "unix";
  }
  
  private static String getPlatformDllName(String baseDllName)
  {
    if( isWindows() )
    {
      return baseDllName+".dll";
    }
    else if( isLinux() )
    {
      return "lib"+baseDllName+".so";
    }
    else if( isMac() )
    {
      return "lib"+baseDllName+".dylib";
    }
    throw new Error("Can't determine the OS type.");
  }

  private static String getJavaInteropName()
  {
    String defaultJavaInteropName = "com.mitavik.FREngine";
    try
    {
      String engineJarPath = Engine.class.getProtectionDomain().getCodeSource().getLocation().getPath();
      
      int pathDelimiter = engineJarPath.lastIndexOf("/");
      if( pathDelimiter==-1 )
      {
        pathDelimiter = engineJarPath.lastIndexOf("\\");
      }
      
      defaultJavaInteropName = engineJarPath.substring(pathDelimiter+1, engineJarPath.lastIndexOf(".jar"));
    }
    catch(Exception e)
    {
      //return the default java interop name
    }  
    return defaultJavaInteropName; 
  }


}
