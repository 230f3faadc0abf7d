package de.brivetor.client.guiutil.converter.helper;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import com.jniwrapper.win32.system.Kernel32;
import com.registry.RegistryKey;

import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * {@link ResolvePathHelper} is a helper class to resolve paths.
 */
public class ResolvePathHelper {

    /**
     * Every step logs its input at debug level, so a resolved path can be traced through each
     * replacement.
     */
    private static final Log log = LogFactory.getLog(ResolvePathHelper.class);

    /**
     * The placeholder tokens include the surrounding percent signs. "%USERTEMP%" does not contain
     * "%TEMP%", so the two never match each other.
     */
    private static final String USERTEMP="%USERTEMP%";
    private static final String USERNAME="%USERNAME%";
    private static final String TEMP="%TEMP%";
    private static final String APPDATA="%APPDATA%";
    private static final String LOCALAPPDATA="%LOCALAPPDATA%";
    private static final String ELOPROFILENAME="%ELOPROFILENAME%";
    private static final String ELOUSERID="%ELOUSERID%";
    private static final String ELOUSERNAME="%ELOUSERNAME%";

    /** Registry access mask used to open keys for reading */
    private static final int REGISTRY_READ_ACCESS = 131097;

    /**
     * This method resolves the known variables (e.g. %USERTEMP%) in the given path
     * and makes sure the resulting directory exists.
     * 
     * @param currentPath the path to resolve the variable
     * @return String of "%USERTEMP%" replaced
     */
    public static String resolveUserTempPath( String currentPath ) {

        // Resolves %USERTEMP%, %APPDATA% or %LOCALAPPDATA%, and the ProgramFiles variables, then
        // creates the directory. The method throws a RuntimeException if the directory cannot be
        // created or is not a directory.
        currentPath = resolveVarsString( currentPath );

        checkDirectoryPath( currentPath );
        log.debug( "userTempPath: " + currentPath );
        return currentPath;
    }

    /**
     * Replaces %USERTEMP%, then %APPDATA% or %LOCALAPPDATA% (Windows only, backslashes kept), then
     * %ProgramFiles(x86)% and %ProgramFiles%. Any other token stays in the string unchanged.
     */
    public static String resolveVarsString(String resolveString) {
    	
        log.debug( "current String: " + resolveString );
        
        resolveString = ResolvePathHelper.resolveUSERTEMP( resolveString );
        resolveString = ResolvePathHelper.resolveAPPDATA( resolveString, false );

        // The ProgramFiles replacements are case-sensitive. They are skipped when the environment
        // variable is not set, so the token then stays in the string.
        if (System.getenv("ProgramFiles(x86)") != null) {
          resolveString = resolveString.replace( "%ProgramFiles(x86)%", System.getenv( "ProgramFiles(x86)" ) );
      	}
        
        if (System.getenv("ProgramFiles") != null) {
            resolveString = resolveString.replace( "%ProgramFiles%", System.getenv( "ProgramFiles" ) );
        }
        
        log.debug( "resolved String: " + resolveString );
        
        return resolveString;
    }
    
    
    /**
     * This method replaces the variables %ELOPROFILENAME% / %ELOUSERID% / %ELOUSERNAME% with the corresponding values.
     * It also replaces %APPDATA% with the path of the given user and %TEMP% with the TEMP path of the given user.
     *  
     * It also replaces double slashes with single slashes.
     * The resulting directory is created if it doesn't exist yet.
     * 
     * @param connect  ConnectionInfo object to get the user id and user name
     * @param currentPath  the path to resolve the variable
     * @param archiveName  the value for %ELOPROFILENAME%
     * @param isBaseDir  whether %ELOPROFILENAME% has to be defined in the path
     * @return  the directory with "%XXXX%" replaced with the correct values
     * @throws BaseDirException  if the %ELOPROFILENAME% variable was not defined or the directory could not be created
     */
    public static File resolveBaseDir( ConnectionInfo connect, String currentPath, String archiveName, boolean isBaseDir ) throws BaseDirException{
        // The currentPath and archiveName arguments must not be null. The %ELOPROFILENAME%
        // replacement is case-sensitive, and every occurrence gets the same archive name.
        log.debug( "currentPath=" + currentPath );
 
        // check if the ELOPROFILENAME variable was defined 
        if ( currentPath.contains(ELOPROFILENAME) ) {
            currentPath = currentPath.replace( ELOPROFILENAME, archiveName );
        }
        else {
            // A path without the profile token is rejected only for base directories. Other
            // callers accept it as is.
            if ( isBaseDir ) {               
                throw new BaseDirException("%ELOPROFILENAME% ist not defined in [" + currentPath + "]");
            }
        }
          
        // Backslashes in the application data path become slashes here, so the double-slash
        // cleanup below also covers the joints around the inserted path.
        currentPath = ResolvePathHelper.resolveAPPDATA( currentPath, true);
        currentPath = ResolvePathHelper.resolveTEMP( currentPath);
        // A null connection replaces the user id and user name tokens with empty strings. This can
        // leave "//" behind, which the next step collapses.
        final boolean isUNC = currentPath.startsWith("//");
        currentPath = ResolvePathHelper.resolveELOUSERID( connect, currentPath);
        currentPath = ResolvePathHelper.resolveELOUSERNAME( connect, currentPath);

        // replaces some possible double slashes with single slashes
        if (currentPath.contains("//")) {
        	// Every "//" is collapsed to "/". When the path already started with "//" before the
        	// user tokens were inserted, one slash is put back to keep the UNC prefix. For example,
        	// "C:/a//b" becomes "C:/a/b".
            currentPath = currentPath.replace( "//", "/" );
            if (isUNC) {
            	currentPath = "/"+currentPath;
            }
        }

        log.debug( "BaseDir: " + currentPath );
        File directory = new File(currentPath);

        // create directory if it doesn't exist yet
        if ( !directory.exists() ) {
            // The method fails with BaseDirException rather than returning a missing directory. It
            // does not check whether an existing entry is a directory.
            boolean ok = directory.mkdirs();
            if ( !ok ) {
                log.error( "Could not create directory [" + currentPath + "]" );
                throw new BaseDirException("Could not create directory [" + currentPath + "]");
            }
        }

        return directory;
    }

    
    /**
     * Replace %USERTEMP% with the java temp dir
     * @param currentPath
     * @return
     */
    private static String resolveUSERTEMP( String currentPath ) {
        log.debug( "currentPath=" + currentPath );


        // Matching is case-insensitive, so "%usertemp%" is also replaced, with the java.io.tmpdir
        // path.
        if ( StringUtils.containsIgnoreCase(currentPath, USERTEMP)) {

            final File userTempDir = getUserTemp();
            currentPath = StringUtils.replaceIgnoreCase( currentPath, USERTEMP, userTempDir.getPath());
        }

        return currentPath;
    }
    
    
    /**
     * Replace %USERNAME% with the java user name
     * @param currentPath
     * @return
     */
    private static String resolveUSERNAME( String currentPath ) {
        log.debug( "currentPath=" + currentPath );

        
        // This replacement, unlike its neighbours, is case-sensitive.
        if ( currentPath.contains( USERNAME )) {

            final String userName = getUserName();
            currentPath = currentPath.replace( USERNAME, userName );
        }

        return currentPath;
    }
    
    
    
    /**
     * Replace %TEMP% with the java temp dir
     * @param currentPath
     * @return
     */
    private static String resolveTEMP( String currentPath ) {
        log.debug( "currentPath=" + currentPath );

        // This uses the same java.io.tmpdir value as %USERTEMP%, not the Windows TEMP variable.
        if ( StringUtils.containsIgnoreCase( currentPath, TEMP )) {

            final File userTempDir = getUserTemp();
            currentPath = StringUtils.replaceIgnoreCase( currentPath, TEMP, userTempDir.getPath());
        }

        return currentPath;
    }
    
    
    /**
     * Replace %ELOUSERID% with the ELO user id
     * @param currentPath
     * @return
     */
    private static String resolveELOUSERID( ConnectionInfo connect, String currentPath ) {
        log.debug( "currentPath=" + currentPath );

        if ( currentPath.contains( ELOUSERID )) {

            // A null connection yields an empty id instead of failing.
            final String userID = (connect != null ? Integer.toString(connect.getActiveUserId()) : "");
            currentPath = currentPath.replace( ELOUSERID, userID );
        }

        return currentPath;
    }

    
    /**
     * Replace %ELOUSERNAME% with the ELO user name
     * @param currentPath
     * @return
     */
    private static String resolveELOUSERNAME( ConnectionInfo connect, String currentPath ) {
        log.debug( "currentPath=" + currentPath );

        if ( currentPath.contains(ELOUSERNAME) ) {
        	final String userName = (connect != null ? connect.getActiveUserName() : "");
            currentPath = currentPath.replace( ELOUSERNAME, userName );
        }

        return currentPath;
    }
    

    /**
     * Determine the application data dir
     * 
     * @param currentPath
     * @param replaceBackspace
     * @return
     */
    private static String resolveAPPDATA( String currentPath, boolean replaceBackspace ) {
        log.debug( "currentPath=" + currentPath );

     // replacing the %APPDATA% string with the real windows path
        if( !EloLookAndFeel.isWindows() ) {
            return currentPath;
        }
        String appDataDir = null;
        // %LOCALAPPDATA% takes precedence. Only one of the two tokens is replaced per call, so a
        // path containing both keeps %APPDATA% unresolved.
        if ( StringUtils.containsIgnoreCase( currentPath, LOCALAPPDATA)) {
            // The token itself, percent signs included, is passed for expansion.
            appDataDir = expandEnvironmentVariables(LOCALAPPDATA).trim();
        }
        else  if ( StringUtils.containsIgnoreCase( currentPath, APPDATA) ) {
            appDataDir = expandEnvironmentVariables(APPDATA).trim();
        }
        if( appDataDir != null ) {
            if( replaceBackspace ) {
                // replacing Windows backslashes with slashes
                appDataDir = appDataDir.replace('\\', '/');
            }
            log.debug( "AppData Dir: " + appDataDir );
            if ( StringUtils.containsIgnoreCase(currentPath, LOCALAPPDATA)) {
                currentPath = StringUtils.replaceIgnoreCase
                    ( currentPath, LOCALAPPDATA, appDataDir );
            }
            else if( StringUtils.containsIgnoreCase(currentPath, APPDATA)) {
                currentPath = StringUtils.replaceIgnoreCase
                    ( currentPath, APPDATA, appDataDir );
            }
        }

        return currentPath;
    }

    /**
     * expands environment variables in a string
     * 
     * @param path string that contains environment variable placeholders, env. vars must be contained
     *             in % like %APPDATA%.
     * @return string with expanded environment variables
     */
    private static String expandEnvironmentVariables( String path ) {
    	// Two native expansion routes are tried in turn. An exception or a null result from the
    	// first moves on to the second.
    	String expanded = null;
    	try {
    		expanded = RegistryKey.expandEnvironmentVariables(path);
    	} catch (Exception exc) {
    		log.debug("failed to expand using JRegistry", exc);
    	}
    	if (expanded == null) {
	    	try {
	    		expanded = Kernel32.expandEnvironmentStrings(path);
	    	} catch (Exception exc) {
	    		log.debug("failed to expand using JNIWrapper", exc);
	    	}
    	}
    	// If neither route expands the string, the unexpanded input is returned, so callers keep
    	// the literal token rather than getting null.
    	if (expanded == null || expanded.length() == 0) {
    		log.warn("failed to expand path ["+path+"]");
    		expanded = path;
    	}
    	return expanded;
    }
    
    /**
     * Check the current path to have a valid directory.
     * 
     * @param currentPath the path which should be prepared for printing
     * @return valid status
     */
    private static boolean checkDirectoryPath( String currentPath ) {
        log.debug( "currentPath=" + currentPath );

        final File directory = new File( currentPath );
        
        // create directory if it doesn't exist yet
        if ( !directory.exists() ) {
            log.debug( "Create the resolved printer directory now: " + directory );
            
            boolean createResult = directory.mkdirs();
            
            if( !createResult ) {
                // This is unchecked, unlike the BaseDirException used by resolveBaseDir.
                throw new RuntimeException( "Could not create the resolved printer directory: " + directory );
            }
        }
        
        // make sure that it really is a direcotry
        if( !directory.isDirectory() ) {
            throw new RuntimeException( "The resolved directory is not valid [" + directory + "]" );
        }

        return true;
    }
    
    /**
     * Read a value from the registry.
     * 
     * @param baseKey the registry key (HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER, etc.)
     * @param subKey the path to the key
     * @param keyValue the name of the value to read
     * @return the value read, or an empty string if it could not be read
     */
    public static String getRegistryValue( final Key baseKey, final String subKey, final String keyValue ) {
        // The baseKey argument must not be null, because it is dereferenced before the try block.
        log.debug( "baseKey=" + baseKey.getPath() + ", subKey=" + subKey
                + ", keyValue=" + keyValue );

        try {
            final Regor reg = new Regor();
            // Opened with the read-only access mask. A missing key yields an empty string, not an
            // exception.
            final Key key = reg.openKey( baseKey, subKey, REGISTRY_READ_ACCESS );
            if (key == null) {
                return "";
            }
            
            try {
                final byte[] value = reg.readValue( key, keyValue );
                if (value == null) {
                	return "";
                }
                return Regor.parseValue( value );
            } finally { 
                // The key is closed even when reading or parsing throws.
                reg.closeKey( key );
            }
        } catch ( RegistryErrorException ree ) {
        	log.warn("Exception while reading the registry value: ", ree);
        	return "";
        } catch ( Exception exc) {
        	log.warn("Exception while reading the registry value: ", exc);
        	return "";
        }
    }
    
    
    public static File getUserTemp() {
    	
        log.debug( "called" );
        String userTempPath = System.getProperty( "java.io.tmpdir" );
        
    	log.info( "User temp path=" + userTempPath );
        return new File(userTempPath);
    }

    public static String getUserName() {
    	
        log.debug( "called" );
        String userName = System.getProperty( "user.name" );
        log.info( "UserName=" + userName );
    	
    	return userName;
    }
    
    /**
     * resolves known path-vars (USERTEMP,APPDATA)
     * @param directoryPath
     * @return
     */
    public static File resolveTempPaths(final String directoryPath){
        
    	log.debug( "directoryPath=" + directoryPath );

        // Null and empty paths both return null rather than a File.
        if ( directoryPath == null ) {
            log.debug("directoryPath is null, execution will be aborted");
            return null;
        }

        if ( directoryPath.length() == 0 ) {
            log.debug("directoryPath is empty, execution will be aborted");
            return null;
        }
        
        String tempPath = directoryPath;

		tempPath = resolveUSERTEMP(tempPath );

		// Unlike resolveBaseDir, this method neither creates the directory nor resolves %TEMP%.
		tempPath = resolveAPPDATA(tempPath, true);
        
        log.debug( "TempPath: " + tempPath );

        File file = new File(tempPath);
        return file;
    }
    
    /**
     * resolves known path-vars (USERTEMP,APPDATA,ELOUSERNAME,USERNAME)
     * @param connect
     * @param directoryPath
     * @return
     */
    public static File resolvePostboxObserverPaths(final ConnectionInfo connect, final String directoryPath){
        
    	log.debug( "directoryPath=" + directoryPath );

        if ( directoryPath == null ) {
            log.debug("directoryPath is null, execution will be aborted");
            return null;
        }

        if ( directoryPath.length() == 0 ) {
            log.debug("directoryPath is empty, execution will be aborted");
            return null;
        }
        
        String tempPath = directoryPath;

        tempPath = resolveUSERTEMP( tempPath );

        tempPath = resolveAPPDATA( tempPath, true );
        
        // The ELO user name is resolved before the OS user name. The tokens differ, so the order
        // only matters for the log output.
        tempPath = resolveELOUSERNAME( connect, tempPath );
        
		tempPath = resolveUSERNAME( tempPath );
        
        
        log.debug( "Path: " + tempPath );

        File file = new File(tempPath);
        return file;
    }
    

    /**
     * This method creates the missing keys in current user from local machine.
     * 
     * @param missingKeysPath
     * @throws RegistryErrorException
     */
    public static void createMissingRegistryKeys( final String missingKeysPath ) throws RegistryErrorException {
        log.debug( "missingKeyPath=" + missingKeysPath );
        
        final Regor regor = new Regor();
        Key printerKey = null;
        try {
            // check if the printer path was defined in the "current user" part of the registry
            printerKey = regor.openKey( Regor.HKEY_CURRENT_USER, missingKeysPath );

            // if not, create it manually
            if( printerKey == null ) {
                regor.createKey( Regor.HKEY_CURRENT_USER, missingKeysPath );
                printerKey = regor.openKey( Regor.HKEY_CURRENT_USER, missingKeysPath );
            }

            // values missing in the "current user" part of the registry are read from "local machine" 
            // to add them to "current user"
            Key printerKeyLM = regor.openKey( Regor.HKEY_LOCAL_MACHINE, missingKeysPath, REGISTRY_READ_ACCESS );

            // Without a HKEY_LOCAL_MACHINE key there is nothing to copy, and the current-user key
            // is left as it is.
            if( printerKeyLM != null ) {                
                try {
                    createMissingKey( regor, printerKey, printerKeyLM, "IsJavaClient" );
                    createMissingKey( regor, printerKey, printerKeyLM, "PrintGrpFile" );
                    createMissingKey( regor, printerKey, printerKeyLM, "PrintToArchive" );
                } finally {
                    regor.closeKey( printerKeyLM );
                }
            }
        } finally { 
        	if (printerKey != null) {
        		regor.closeKey( printerKey );
        	}
        }
    }
       
    private static void createMissingKey( final Regor regor, Key printerKey, final Key printerKeyLM, final String keyName ) throws RegistryErrorException {
        log.debug( "called" );
        
        // Existing current-user values are never overwritten. Only absent ones are copied from
        // HKEY_LOCAL_MACHINE.
        byte[] currKeyValue = regor.readValue( printerKey, keyName );

        // if the current key dont exist, create it with the other key value
        if( currKeyValue == null ) {
            // The value is assumed to exist under HKEY_LOCAL_MACHINE. What a null read produces in
            // parseValue depends on Regor.
            currKeyValue = regor.readValue( printerKeyLM, keyName );
            String parsedKeyValue = Regor.parseValue( currKeyValue );
            regor.saveValue( printerKey, keyName, parsedKeyValue );
        }
    }
    
}
