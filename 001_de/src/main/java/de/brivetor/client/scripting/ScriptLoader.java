package de.brivetor.client.scripting;

import de.brivetor.client.eloview.preview.io.SVGImageIO;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ClassLoaderHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.CountingCompletionService;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.IncludeResolver;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.flows.ActionDefinitionLoader;
import de.brivetor.client.ioutil.flows.FlowIconLoader;
import de.brivetor.client.main.Start;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.internal.compiler.JSCompiler;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.net.RemoteException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.wst.jsdt.debug.rhino.debugger.RhinoDebugger;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * <p> Loads all javascript-skripts, JARs, button icons and text files from the folder named
 * <i>Java Client Scripting Base</i> and it's subfolders from the repository. <p> The skripts are
 * loaded on startup, additionally <i>loadScripts()</i> can be used to reload all skripts. The
 * skripts are evaluated and the scriptbuttons they define are created. <p> <i>lib_</i> skripts are
 * not evaluated on their own, they are included into other scripts via <i>//@include</i>. <p>
 * multithreading: each skript is evaluated in a task of a thread pool, in its own scope derived
 * from the global scope. </p>
 */
public class ScriptLoader {
	// synchronization lock for script evaluation
	private final Object evalLock = new Object();

	private static Log log = LogFactory.getLog(ScriptLoader.class);
	private static Log timelog = LogFactory.getLog("time." + ScriptLoader.class.getCanonicalName());

	/**
	 * Maps a scriptfolder name to the documents found in that folder.
	 */
	private static class ScriptFolders extends HashMap<String, ArrayList<Sord>> {
		private static final long serialVersionUID = 8337035735554519268L;
	}

	private Workspace workspace;
	private EloScript eloScript;
	private ScriptButtonManager scriptButtonManager;
	private ScriptStorage storage;
	private ScriptRunner runner;

	private final int MAX_INCLUDE_NESTING = 10;
	private final String LIB_PREFIX = "lib_";
	private final String LIB_ALLSCRIPTS = "lib_allscripts";
	static final String TEXT_PREFIX = "text_";
	private final String BASE_FOLDER_NAME = "<Java Client Scripting Base>";

	private ScriptingJarClassLoader classLoader;

	private static RhinoDebugger dbger;
	private ContextFactory factory = new ContextFactory();

	ExecutorService threadPool = Executors
			.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	CountingCompletionService<Object> loadWorker = new CountingCompletionService<>(threadPool);

	private JSCompiler jsCompiler;

	public ScriptLoader(Workspace workspace, EloScript eloScript,
			ScriptButtonManager scriptButtonManager, ScriptStorage storage, ScriptRunner runner) {

		this.workspace = workspace;
		this.eloScript = eloScript;
		this.scriptButtonManager = scriptButtonManager;
		this.storage = storage;
		this.runner = runner;

		// classLoader based on current context loader
		this.classLoader = new ScriptingJarClassLoader(workspace,
				Thread.currentThread().getContextClassLoader());
		ContextFactory.getGlobal()
				.addListener(new ContextFactoryListener(this.classLoader));

		File baseDir = workspace.getConnectionInfo().getDirectories().getBaseDir();
		this.jsCompiler = new JSCompiler(new File(baseDir, "js"), this.classLoader);
	}

	/**
	 * Shutting down the pool lets queued tasks finish but accepts no new ones; loadScripts cannot
	 * run again afterwards.
	 */
	public void close() {
		this.threadPool.shutdown();
		this.workspace = null;
	}

	// ==========================================================================
	// public
	// ==========================================================================

	/**
	 * Loads all javascript-skripts from the folder named <i>Java Client Scripting Base</i> and
	 * it's subfolders from the repository. <p> The skripts are evaluated and the scriptbuttons
	 * are created. <p> Skripts named <i>text_ </i> are registered in the Scriptstorage as
	 * language files. Skripts named <i>lib_ </i> are only used as includes.
	 *
	 * @see EloScript
	 */
	public void loadScripts() {

		if (Start.noScript) {
			if (this.workspace.getConnectionInfo().hasAdminRight()) {
				log.warn("Start-Option noscript active, no scripts loaded.");
				return;
			}
			log.warn("Option noscript is only available for admins - option ignored.");
		}

		long start = System.currentTimeMillis();
		log.debug("loading...");
		this.scriptButtonManager.clear();

		try {
			FlowIconLoader fil = new FlowIconLoader(workspace, this.loadWorker);
			fil.loadIcons();

			ActionDefinitionLoader adl = new ActionDefinitionLoader(workspace);
			this.loadWorker.submit(() -> {
				adl.load();
				return null;
			});

			// get ScriptFolders including all scriptfiles and fill ScriptStorage and buttons
			ScriptFolders scriptingFolders = new ScriptFolders();
			this.readFolder(this.workspace.getConnectionInfo(), scriptingFolders,
					BASE_FOLDER_NAME, "(E10E1000-E100-E100-E100-E10E10E10E11)");
			log.debug("finish reading");
			// All downloads and icon tasks must finish before the folders are processed, since
			// loadScripts and evaluation read the files produced by them.
			this.loadWorker.finishUncompletedTasks();

			loadScripts(scriptingFolders);

			// An earlier debugger is stopped before a new round of evaluation so
			// evaluateScriptForRemoteDebug can start a fresh one on the same port.
			synchronized (this.evalLock) {
				if (ScriptLoader.dbger != null) {
					try {
						ScriptLoader.dbger.stop();
						this.factory.removeListener(ScriptLoader.dbger);
					} catch (Exception e) {
						log.error(
								"An error occured when stopping the Rhino debugger: " + e.getMessage());
					}

					if (Context.getCurrentContext() != null) {
						Context.exit();
					}

					ScriptLoader.dbger = null;
				}
			}

			this.workspace.setLoginMessage("EvaluateScripts");
			// evaluate all skripts
			evaluateScripts(scriptingFolders);
			this.workspace.setLoginMessage("WaitForScripts");
			this.loadWorker.submit(() -> {
				adl.handle();
				return null;
			});
			log.debug("finish evaluation tasks");

			this.loadWorker.submit(() -> {
				TeamroomRestAPI.loadSpaceFunctions(workspace);
				return null;
			});
			// Waits for every evaluation task and the later submitted tasks before the compiler
			// cache is written.
			this.loadWorker.finishUncompletedTasks();

			this.jsCompiler.storeCache();

		} catch (Exception ex) {
			log.warn("could not load scripts, ", ex);
		}
		long time = System.currentTimeMillis() - start;
		timelog.debug(time + " ms loading scripts");
	}

	private void loadScripts(ScriptFolders scriptingFolders) {
		// now download _all_ missing files at once (includes Java JARs and script files)
		log.debug("download missing files");
		ConnectionInfo connect = this.workspace.getConnectionInfo();
		int cnt = 0;
		for (Map.Entry<String, ArrayList<Sord>> folder : scriptingFolders.entrySet()) {
			for (Sord sord : folder.getValue()) {
				this.workspace.setLoginMessageInstant("LoadScript", ++cnt);
				String name = "";
				try {
					name = sord.getName(); // each item has a name

					File scriptFile = saveScriptFile(connect, sord);

					if (scriptFile == null) {
						continue;
					}

					// Images, and any document whose name starts with ScriptButton regardless of
					// type, are treated as button icons.
					if (FileUtil.isIcoFile(scriptFile) || FileUtil.isPngFile(scriptFile)
							|| SVGImageIO.isSvgFile(scriptFile)
							|| name.startsWith("ScriptButton")) {
						// it's a button image
						scriptButtonManager.addIcon(folder.getKey(), name, scriptFile);
					} else if (FileUtil.isJarFile(scriptFile)) {
						// it's a Java extension

						log.info("load JAR [" + name + "]");
						log.debug("JAR [" + name + "] is [" + scriptFile + "]");

						// each jar file is copied into its own temp folder
						File jarTmpDir = new File(
								this.workspace.getConnectionInfo().getDirectories().getTempDir(),
								scriptFile.getName());
						jarTmpDir.mkdir(); // make sure it's there
						File targetFile = new File(jarTmpDir, name + ".jar");

						// The JAR is copied only when missing or changed, so an unchanged file
						// already loaded is not rewritten.
						if (!targetFile.isFile() || !FileUtils.contentEquals(targetFile, scriptFile)) {
							// copy file
							Files.deleteIfExists(targetFile.toPath());
							FileUtils.copyFile(scriptFile, targetFile,
									StandardCopyOption.REPLACE_EXISTING);
						}

						ClassLoaderHelper.loadJar(this.classLoader, targetFile);
					} else if (FileUtil.isJsFile(scriptFile)) {
						// it's a script
						storage.addFile(folder.getKey(), name, scriptFile);
					} else if (name.startsWith(TEXT_PREFIX)) {
						// it's a text skript file
						storage.addLanguageFile(folder.getKey(), name, scriptFile);
					} else {
						log.info("skipping unknown type of document [" + name + "]");
					}
				} catch (Exception ex) {
					log.warn("could not download script [" + name + "] : ", ex);
				}
			}
		}
	}

	public static File saveScriptFile(ConnectionInfo connect, Sord sord) throws Exception {
		DocVersion docVersion = sord.getDocVersion();
		int objId = sord.getId();
		String name = sord.getName();
		File scriptFile = null;
		if (docVersion == null) {
			EditInfo edi = connect.getListCache()
					.getEditInfoFromServer(Integer.toString(objId), false);
			DocVersion[] docs = edi.getDocument().getDocs();
			// A document without any version yields null, which the caller skips.
			if (docs.length < 1) {
				return null;
			}
			docVersion = docs[0];
		}
		// docVersion.getFileData().getData()==null (or length==0) if file data was not downloaded
		if (docVersion.getFileData() == null || docVersion.getFileData().getData() == null
				|| docVersion.getFileData().getData().length <= 0) {
			// get the checkedout or archive file
			scriptFile = connect.getDocumentCache()
					.getCheckoutOrArchiveFile(objId, name, docVersion);
		} else {
			// create the file from the preloaded file data
			scriptFile = connect.getDocumentCache().getCheckoutOrScriptFile(objId, name,
					docVersion, docVersion.getFileData());
		}
		// The cached file is flagged as a script file whichever branch produced it.
		connect.getDocumentCache().flagAsScript(docVersion);
		return scriptFile;
	}

	private static void closeScriptSearch(ConnectionInfo connect, String searchId) {
		log.debug("called");
		if (searchId != null) {
			try {
				connect.getIx().findClose(searchId);
			} catch (RemoteException exc) {
				log.warn("Exception while closing the search: ", exc);
			}
		}
	}

	/**
	 * private helper for {@link #loadScripts()}, reads the documents of a folder and of its
	 * direct subfolders
	 *
	 * @param scriptingFolders, where the folder name to documents pairs will be placed
	 * @param folderName, the name under which the documents of the folder are stored
	 * @param parentID, get the documents belonging to this folder.
	 */
	private void readFolder(ConnectionInfo connect, ScriptFolders scriptingFolders,
			String folderName, String parentID) {
		log.debug("reading script from folder [" + folderName + "]");
		long start = System.currentTimeMillis();
		// The empty list is registered first so the base folder exists in the map even when the
		// folder is missing or reading fails.
		scriptingFolders.put(folderName, new ArrayList<>());
		String searchId = null;
		// The search id is only known after findFirstSords succeeds; until then it stays null and
		// closeScriptSearch skips the close, so the finally block is harmless when checkoutSord or
		// the search itself throws.
		try {
			Sord parentSord = connect.getIx().checkoutSord(parentID, SordC.mbOnlyId, LockC.NO);
			if (parentSord == null) {
				log.debug("script folder not found [" + folderName + "]");
				return;
			}
			// The parent is looked up by GUID but the parent ids reported by the found Sords are
			// numeric object ids, so the key used for parentsMap must be the numeric id as a
			// string.
			parentID = Integer.toString(parentSord.getId());

			FindChildren fc = new FindChildren();
			fc.setParentId(parentID);
			// End level 2 returns the documents of the base folder and of its direct subfolders in
			// one search; deeper levels are not read, so scripts nested further down are never
			// loaded.
			fc.setEndLevel(2);
			fc.setMainParent(false);

			FindInfo fi = new FindInfo();
			fi.setFindChildren(fc);

			SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
			// Set mandatory fields
			boolean cacheActive = connect.getOptions().getBoolean("EloJ.B.EnableScriptFilecache")
					|| !connect.getOptions().getBoolean("EloJ.B.ClearCacheOnExit");
			boolean isEmpty = connect.getDocumentCache().isEmpty();
			SordZ sordZ = new SordZ(
					sordC.getMbName() | sordC.getMbParentIds() | sordC.getMbDocVersionMembers());
			if (!cacheActive || isEmpty) {
				// If cache is not active or has been cleared we need the document Content.
				sordZ.add(sordC.getMbSmallDocumentContent());
			}
			log.debug("cache=" + cacheActive + " isEmpty=" + isEmpty + ", sordZ=" + sordZ);

			FindResult findResult = connect.getIx().findFirstSords(fi, 1000, sordZ);
			searchId = findResult.getSearchId();
			Sord[] sords = findResult.getSords();
			if (sords == null || sords.length == 0) {
				log.debug("no scripts found in folder [" + folderName + "]");
				ScriptLoader.closeScriptSearch(connect, findResult.getSearchId());
				return;
			}

			HashMap<String, ArrayList<Sord>> parentsMap = new HashMap<>();
			// The parent entry is seeded so that parentsMap.get(parentID) below never yields null,
			// even if no found Sord lists the base folder as a parent.
			parentsMap.putIfAbsent(parentID, new ArrayList<>());
			int readCount = 0;
			while (true) {
				sords = findResult.getSords();
				readCount += sords.length;
				for (Sord sord : sords) {
					// A Sord is filed under every id in its parent chain, not only its direct
					// parent, so the base folder list may also hold documents of subfolders; those
					// are reached again through the structure branch below.
					for (String id : sord.getParentIds()) {
						ArrayList<Sord> folderSords = parentsMap.computeIfAbsent(id,
								k -> new ArrayList<>());
						folderSords.add(sord);
					}
				}
				if (!findResult.isMoreResults()) {
					break;
				}
				findResult = connect.getIx().findNextSords(findResult.getSearchId(),
						readCount, 1000, sordZ);

			}
			// This replaces the empty list put at the start; on every early return or exception
			// the folder keeps that empty list, so later loops always see a non-null value.
			scriptingFolders.put(folderName, parentsMap.get(parentID));

			log.debug("found " + scriptingFolders.get(folderName).size()
					+ " documents in folder [" + folderName + "]");
			scriptingFolders.get(folderName).forEach(sord -> {
				log.debug("found [" + sord.getName() + "] in [" + folderName + "]");

				if (SordUtil.isStructure(sord)) {
					// it's a directories - try to find sub-documents
					ArrayList<Sord> folderEntries = parentsMap
							.getOrDefault(Integer.toString(sord.getId()), new ArrayList<>());
					// Subfolders are keyed by their display name, so two subfolders with the same
					// name overwrite each other, and a subfolder named like the base folder would
					// replace the base entry.
					scriptingFolders.put(sord.getName(), folderEntries);

					log.debug("found " + folderEntries.size() + " documents in folder ["
							+ sord.getName() + "]");

					if (log.isDebugEnabled()) {
						folderEntries.forEach(subSord -> log.debug(
								"found [" + subSord.getName() + "] in [" + sord.getName() + "]"));
					}
				}
			});
			return;
		} catch (Exception ex) {
			log.warn("could not load scripts from folder, ", ex);
		} finally {
			ScriptLoader.closeScriptSearch(connect, searchId);
			log.info("Read folder time of " + folderName + " : "
					+ (System.currentTimeMillis() - start));
		}

	}

	/**
	 * scan for includes in Javascript code and replaces them with the code at the include
	 * positions(recursively) detects duplicate includes
	 */
	private String resolveIncludes(String folder, int level, String code,
			Set<String> includedScripts) {
		log.debug("level=" + level);
		// Includes deeper than this nesting limit are left as plain //@include comments, which
		// also stops runaway recursion if the duplicate check is bypassed.
		if (level > MAX_INCLUDE_NESTING) {
			return code;
		}
		long start = System.currentTimeMillis();
		// Splitting drops trailing empty lines; when the code is rebuilt every line, including the
		// last, gets a newline, so the result can differ in trailing newlines from the input.
		String[] lines = code.split("\\n"); // the newlines are added again when joining
		boolean changed = false;
		int len = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("//@include")) {
				// scan for includes
				String includeFileName = lines[i].substring(10).trim();
				// The set is shared across the whole recursion, so a library included from two
				// places is inserted once, at the first position reached in depth order.
				if (includedScripts.contains(includeFileName)) {
					lines[i] = "// -- duplicated Include ignored: " + includeFileName + "\n";
					changed = true;
					log.debug("duplicate Include ignored: " + includeFileName);
				} else {
					// Only lib_ names are inlined; anything else stays in the code as an ordinary
					// comment line.
					if (includeFileName.startsWith(LIB_PREFIX)) { // accept only files starting with
						// "lib_"
						log.debug("including [" + includeFileName + "]");
						// The name is recorded before recursing, so a library that includes
						// itself, directly or through another library, is treated as a duplicate
						// instead of looping.
						includedScripts.add(includeFileName);
						String includeFileText = getScriptAsString(folder, includeFileName);
						includeFileText = resolveIncludes(folder, level + 1, includeFileText,
								includedScripts);
						lines[i] = "// " + includeFileName + " BEGIN\n" + includeFileText + "// "
								+ includeFileName + " END\n";
						changed = true;
					} else {
						log.info("invalid include file name ignored, does not start with 'lib_': "
								+ includeFileName);
					}
				}
			} else if (lines[i].startsWith("//@config")) {
				lines[i] = resolveConfig(folder, lines[i]);
				changed = true;
			}
			// The running length plus one newline per line sizes the StringBuilder below so it
			// normally needs no regrowth.
			len += (lines[i].length() + 1);
		}
		if (changed) {
			StringBuilder sb = new StringBuilder(len + 10);
			for (int i = 0; i < lines.length; i++) {
				sb.append(lines[i]);
				sb.append("\n");
			}
			code = sb.toString();
		}
		long end = System.currentTimeMillis();
		timelog.debug(end - start + " ms resolving includes");
		return code;
	}

	/**
	 * Convert a configuration comment into a corresponding JSON definition
	 *
	 * @param folder the parsed script file folder
	 * @param configLine the found configuration line
	 * @return the resulting line
	 */
	private String resolveConfig(String folder, String configLine) {
		try {
			ConfigInfo info = new ConfigInfo(folder, configLine);
			String content = IncludeResolver.escape(info.getContent());
			// The config file content is escaped for use inside a single-quoted JavaScript string
			// and parsed at run time into a variable of the configured name.
			return "var " + info.getName() + " = JSON.parse('" + content + "');";
		} catch (Exception ex) {
			log.warn("Cannot resolve configuration: " + configLine, ex);
			// A failing config line is kept as a comment with a marker appended, so the script
			// still compiles but the variable is left undefined.
			return configLine + " **** load failed ****";
		}
	}

	private String getScriptAsString(String folder, String scriptName) {
		log.debug("folder=" + folder + ", scriptName=" + scriptName);
		return getScriptAsString(folder, scriptName, false);
	}

	private String getScriptAsString(String folder, String scriptName, boolean isOptional) {
		log.debug("folder=" + folder + ", scriptName=" + scriptName + ", isOptional=" + isOptional);
		String scriptText;
		File f;

		f = storage.getFile(folder, scriptName);
		if (f == null) {
			// Storage may hold the script under its name without extension, so a name ending in
			// .js is retried with the last three characters removed.
			if (scriptName.toLowerCase(Locale.ENGLISH).endsWith(".js")) {
				f = storage.getFile(folder, scriptName.substring(0, scriptName.length() - 3));
			}
			if (f == null) {
				if (!isOptional) {
					log.info("Script file not found: " + folder + ":" + scriptName);
				}
				// Optional scripts yield an empty string; required ones yield a JavaScript
				// comment, so the missing file shows up in the evaluated code rather than as an
				// exception.
				return isOptional ? "" : "// Script file not found: " + folder + ":" + scriptName;
			}
		}
		try {
			scriptText = FileUtil.readTextFileUTF(f);
			return scriptText;
		} catch (IOException e) {
			log.info("Error reading Script file: " + folder + ":" + scriptName + " : " + e);
			return isOptional ? "" : "// Error reading Script file: " + folder + ":" + scriptName;
		}
	}

	/**
	 * Gets the JavaScript code as string for the specified script
	 */
	private String getScriptCode(String folder, String scriptName) throws Exception {
		log.debug("scriptName=" + scriptName);

		// get the whole code of lib_allscripts (if present)
		String allScripts = getScriptAsString(BASE_FOLDER_NAME, LIB_ALLSCRIPTS, true);

		// the script code itself
		String code = allScripts + getScriptAsString(folder, scriptName);

		// recursively resolve includes
		Set<String> includedScripts = new HashSet<>();
		// The script itself is marked as included so it cannot pull itself in recursively.
		includedScripts.add(scriptName);
		includedScripts.add(LIB_ALLSCRIPTS);
		code = resolveIncludes(folder, 0, code, includedScripts);
		return code;
	}

	/**
	 * Submits an evaluation task for every script in the scriptingfolders. <i>lib_</i> and
	 * <i>text_</i> files and documents that are not javascript files are skipped.
	 */
	private void evaluateScripts(ScriptFolders scriptingFolders) {
		for (Map.Entry<String, ArrayList<Sord>> folder : scriptingFolders.entrySet()) {

			for (Sord script : folder.getValue()) {
				String scriptName = script.getName();

				// Only JavaScript documents that are neither libraries nor text files get their
				// own evaluation task; libraries run only through inclusion.
				if (scriptName.startsWith(LIB_PREFIX) || scriptName.startsWith(TEXT_PREFIX)
						|| script.getDocVersion() == null || !"js".equalsIgnoreCase(
								script.getDocVersion().getExt())) {
					continue;
				}

				boolean useRemoteDebugger = workspace.getConnectionInfo().getOptions()
						.getBoolean("EloJ.B.EnableScriptDebugger");
				Callable<Object> evalTask = new Callable<Object>() {
					@Override
					public Object call() {
						if (useRemoteDebugger) {
							evaluateScriptForRemoteDebug(folder.getKey(), scriptName);
						} else {
							evaluateScript(folder.getKey(), scriptName,
									script.getDocVersion().getId());
						}
						return Boolean.TRUE;
					}
				};
				loadWorker.submit(evalTask);
			}
		}
	}

	private void evaluateScript(String folder, String scriptName, int docId) {
		log.info("found script [" + folder + "::" + scriptName + "]");
		long start = System.currentTimeMillis();
		try {
			boolean contextEntered = false;
			try {
				log.debug("evaluating skript [" + folder + "::" + scriptName + "]...");

				Context context = Context.enter();
				contextEntered = true;
				context.setApplicationClassLoader(classLoader);
				context.setLanguageVersion(org.mozilla.javascript.Context.VERSION_1_7);
				Scriptable globalScope = eloScript.getGlobalScope(context);
				// Each script gets a fresh scope whose prototype is the shared global scope, so
				// top-level variables of one script do not leak into others while globals stay
				// visible.
				ScriptableObject scope = (ScriptableObject) context.newObject(globalScope);
				scope.setPrototype(globalScope);
				// A null parent scope makes this object a top-level scope, so name lookups fall
				// through to the global scope only via the prototype.
				scope.setParentScope(null);

				// make scope only available for the workerthread
				// (this is unique for each evaluated and executed skript)
				ScriptRunner.currentContext.set(
						ScriptRunner.CallbackContext.setupContext(scope, folder, scriptName));

				log.debug("evaluate [" + folder + "::" + scriptName + "] ");
				String scriptCode = getScriptCode(folder, scriptName);

				Script scr = null;
				if (workspace.getConnectionInfo().getOptions()
						.getBoolean("EloJ.B.EnableScriptCompiler")) {
					// The compiler may return null, in which case the code is compiled in memory
					// as a fallback.
					scr = jsCompiler.loadScript(docId, scriptName, scriptCode);
				}

				if (scr == null) {
					scr = context.compileString(scriptCode, scriptName, 1, null);
				}

				Object result;
				// Script execution is serialized across pool threads; compilation above runs in
				// parallel but scripts never run their top-level code concurrently.
				synchronized (evalLock) {
					result = scr.exec(context, scope);
				}
				log.debug("evaluation result for [" + folder + "::" + scriptName + "] : " + result);
				ScriptData scriptData = new ScriptData(folder, scriptName, scope);
				this.storage.addScript(scriptData);
				// The context is exited before the buttons are read; if evaluation throws,
				// the finally block below exits it instead.
				contextEntered = false;
				Context.exit();

				// create buttons on ribbon if needed
				loadButtons(scriptData);
				// Buttons, bands and tabs are read by calling script functions after evaluation,
				// so these depend on the script having been stored first.
				this.scriptButtonManager.addExtraBands(scriptName,
						this.getExtraBands(scriptData));
				this.scriptButtonManager
						.addExtraTabs(scriptName, this.getExtraTabs(scriptData));
			} catch (RhinoException ex) {
				showRhinoException(folder + "::" + scriptName, ex);
			} finally {
				if (contextEntered) {
					Context.exit();
				}
			}
		} catch (Throwable ex) {
			log.warn("could not evaluate script [" + folder + "::" + scriptName + "] : ", ex);
			showException(folder + "::" + scriptName, ex);
		}
		long end = System.currentTimeMillis();
		timelog.debug(end - start + " ms evaluating script + [" + folder + "::" + scriptName + "]");
	}

	/**
	 * Creates a context for the given scriptname. No script code is loaded.
	 *
	 * @param folder the folder of the script
	 * @param scriptName the name of the script (without folder)
	 */
	public void createContext(String folder, String scriptName) {
		// The context is always exited, even if scope setup fails, so the thread is not left
		// inside an entered context.
		Context context = Context.enter();
		try {
			context.setApplicationClassLoader(classLoader);
			context.setLanguageVersion(org.mozilla.javascript.Context.VERSION_1_7);
			Scriptable globalScope = eloScript.getGlobalScope(context);
			ScriptableObject scope = (ScriptableObject) context.newObject(globalScope);
			scope.setPrototype(globalScope);
			scope.setParentScope(null);

			// make scope only available for the workerthread
			// (this is unique for each evaluated and executed skript)
			ScriptRunner.currentContext.set(
					ScriptRunner.CallbackContext.setupContext(scope, folder, scriptName));

		} finally {
			Context.exit();
		}
	}

	/**
	 * Evaluates a script with the Rhino remote debugger attached.
	 */
	@SuppressWarnings("resource")
	private void evaluateScriptForRemoteDebug(String folder, String scriptName) {
		log.info("found script [" + folder + "::" + scriptName + "]");
		long start = System.currentTimeMillis();
		try {
			boolean contextEntered = false;
			try {
				log.debug("evaluating skript [" + folder + "::" + scriptName + "]...");

				synchronized (this.evalLock) {
					if (ScriptLoader.dbger == null) {
						ScriptLoader.dbger = new RhinoDebugger(
								"transport=socket,suspend=n,address=9996,trace=n");
						ScriptLoader.dbger.start();
						this.factory.addListener(ScriptLoader.dbger);
					}
				}

				Context context = Context.enter();
				contextEntered = true;
				context.setApplicationClassLoader(classLoader);
				context.setLanguageVersion(Context.VERSION_1_7);
				ScriptLoader.dbger.contextCreated(context);

				Scriptable globalScope = eloScript.getGlobalScope(context);
				ScriptableObject scope = (ScriptableObject) context.newObject(globalScope);
				scope.setPrototype(globalScope);
				scope.setParentScope(null);

				ScriptableObject.putProperty(scope, "scriptScope", new ScriptScope());

				// The thread scope keeps its own properties per thread via ThreadScope, layered
				// over the per-script scope.
				ScriptableObject threadScope = (ScriptableObject) context.newObject(scope);
				threadScope.setPrototype(scope);
				threadScope.setParentScope(null);
				ScriptableObject.putProperty(scope, "threadScope", new ThreadScope());

				// make scope only available for the workerthread
				// (this is unique for each evaluated and executed skript)
				ScriptRunner.currentContext.set(
						ScriptRunner.CallbackContext.setupContext(scope, folder, scriptName));

				log.debug("evaluate [" + folder + "::" + scriptName + "]");
				String scriptCode = getScriptCode(folder, scriptName);

				File tmpDir2 = workspace.getConnectionInfo().getDirectories().getTempDir();
				File tmpDir = new File(tmpDir2.getAbsolutePath() + "\\Java Client Scripting Base");
				if (!tmpDir.exists()) {
					tmpDir.mkdir();
				}

				File scriptFile = new File(tmpDir.getAbsolutePath() + "\\"
						+ scriptName.toLowerCase(Locale.ENGLISH) + ".js");
				BufferedWriter out = new BufferedWriter(
						new FileWriter(scriptFile.getAbsolutePath()));
				out.write(scriptCode);
				out.close();
				InputStreamReader in = new InputStreamReader(
						new java.io.FileInputStream(scriptFile));

				String sh = scriptFile.getAbsolutePath();

				Object result;
				try {
					synchronized (this.evalLock) {
						result = context.evaluateReader(threadScope, in, sh, 1, null);
					}
				} finally {
					in.close();
				}

				log.debug("evaluation result for [" + folder + "::" + scriptName + "] : " + result);
				ScriptData scriptData = new ScriptData(folder, scriptName, threadScope, context);
				this.storage.addScript(scriptData);

				ScriptLoader.dbger.contextReleased(context);
				contextEntered = false;
				Context.exit();

				// create buttons on ribbon if needed
				loadButtons(scriptData);
				this.scriptButtonManager.addExtraBands(scriptName,
						this.getExtraBands(scriptData));
				this.scriptButtonManager
						.addExtraTabs(scriptName, this.getExtraTabs(scriptData));

			} catch (RhinoException ex) {
				showRhinoException(scriptName, ex);
			} finally {
				if (contextEntered) {
					Context.exit();
				}
			}
		} catch (Exception ex) {
			log.warn("could not evaluate script [" + folder + "::" + scriptName + "] : ", ex);
			showException(folder + "::" + scriptName, ex);
		}
		long end = System.currentTimeMillis();
		timelog.debug(end - start + " ms evaluating script + [" + folder + "::" + scriptName + "]");
	}

	/**
	 * Evaluates a given scriptcode in a new scope based on the global scope.
	 *
	 * @throws NavigationViewNotFoundException
	 */
	public void executeDirect(String scriptCode, String title)
			throws NavigationViewNotFoundException {
		log.info("executeDirect");
		long start = System.currentTimeMillis();
		if (title == null || title.length() == 0) {
			title = "Direct";
		}
		try {
			// The previous callback context is restored afterwards, so a direct execution nested
			// inside another script does not lose the caller's context.
			ScriptRunner.CallbackContext oldScope = ScriptRunner.currentContext.get();
			Context context = Context.enter();
			ScriptData scriptData = null;
			try {
				context.setApplicationClassLoader(classLoader);
				context.setLanguageVersion(org.mozilla.javascript.Context.VERSION_1_7);
				Scriptable globalScope = eloScript.getGlobalScope(context);
				ScriptableObject scope = (ScriptableObject) context.newObject(globalScope);
				scope.setPrototype(globalScope);
				scope.setParentScope(null);

				// make scope available for the worker thread
				ScriptRunner.currentContext.set(
						ScriptRunner.CallbackContext.setupContext(scope, "<install>", title));
				scriptData = new ScriptData("<install>", "eloinst", scope);
				// The script is stored only for the duration of the evaluation and removed again
				// when it completes.
				this.storage.addScript(scriptData);

				// evaluate script code
				context.evaluateString(scope, scriptCode, title, 1, null);
			} catch (RhinoException ex) {
				showRhinoException("Direct", ex);
			} finally {
				Context.exit();
				// remove script from storage
				if (scriptData != null) {
					this.storage.removeScript(scriptData);
				}
				ScriptRunner.currentContext.set(oldScope);
			}
		} catch (Throwable ex) {
			log.warn("could not evaluate script [Direct] : ", ex);
			showException("Direct", ex);
		}
		long end = System.currentTimeMillis();
		timelog.debug(end - start + " ms evaluating script + [Direct]");
	}

	private void showRhinoException(String scriptName, RhinoException ex) {
		log.warn("could not evaluate script [" + scriptName + "] : " + ex.details() + " at line:"
				+ ex.lineNumber() + ", pos:" + ex.columnNumber() + " : " + ex.lineSource(), ex);
		StringBuffer errorString = new StringBuffer();
		errorString.append(ex.details());
		if (ex.lineNumber() > 0) {
			errorString.append(" at line ");
			errorString.append(ex.lineNumber());
		}
		if (ex.columnNumber() > 0) {
			errorString.append(" , column ");
			errorString.append(ex.columnNumber());
		}

		if (ex.lineSource() != null) {
			errorString.append(" in [");
			errorString.append(ex.lineSource());
			errorString.append("]");
		}
		Runnable r = () -> MessageDialog.showWarning(workspace, "ScriptExceptionTitle",
				"ScriptExceptionText", errorString.toString(), scriptName);
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	private void showException(String scriptName, Throwable ex) {
		Runnable r = () -> MessageDialog.showWarning(workspace, "ScriptExceptionTitle",
				"ScriptExceptionText", ex.toString(), scriptName);
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}

	}

	private void loadButtons(ScriptData script) {

		log.debug("[" + script.getFolder() + "::" + script.getName() + "]");
		String scriptButtonPositions = getScriptButtonPositions(script);
		// Anything shorter than five characters cannot hold the minimum "n,tab,group" form, so it
		// is treated as no buttons.
		if (scriptButtonPositions == null || scriptButtonPositions.length() < 5) {
			return;
		}

		try {
			String[] buttons = StringUtils.split(scriptButtonPositions, ";");
			for (int i = 0; i < buttons.length; i++) {
				String[] data = StringUtils.split(buttons[i], ",");
				// Script button numbers are shifted by 9000 into the function number range; for
				// example position entry "3,Home,Tools" gives function number 9003 and button id
				// "3".
				int fctNr = Integer.parseInt(data[0]) + 9000;
				String tabName = data[1];
				String groupName = data[2];
				int priority = 1;
				// The optional fourth field sets the priority; without it the priority is 1.
				if (data.length > 3) {
					priority = Integer.parseInt(data[3]);
				}

				RibbonScriptButton b = this.scriptButtonManager.getButton(String.valueOf(fctNr
						- 9000));

				if (b != null) {
					// A button already defined by another script only gets an additional position
					// instead of a second button.
					b.addPosition(tabName, groupName).setOrdinal(i);
				} else {
					b = this.scriptButtonManager.addButton(tabName, groupName, String.valueOf(fctNr
							- 9000), fctNr);
					b.getPositions().get(0).setOrdinal(i);
				}

				b.setPriority(priority);
				b.setTitle(getScriptButtonName(fctNr, script));
				b.setTooltip(getScriptButtonTooltip(fctNr, script));
			}
		} catch (Exception ex) {
			log.info("Invalid ScriptButtonPositions in Script [" + script.getFolder() + "::"
					+ script.getName() + "] : [" + scriptButtonPositions + "]");
			log.debug("  exception was : ", ex);
		}
	}

	private String getScriptButtonPositions(ScriptData script) {
		log.debug("called");
		String positionMethode = "getScriptButtonPositions";
		String position = runner.runMethode(positionMethode, script, false);
		return position;
	}

	private String getExtraBands(ScriptData script) {
		log.debug("called");
		String positionMethode = "getExtraBands";
		String tabDefinition = runner.runMethode(positionMethode, script, false);
		return tabDefinition;
	}

	private String getExtraTabs(ScriptData script) {
		log.debug("called");
		String positionMethode = "getExtraTabs";
		String tabDefinition = runner.runMethode(positionMethode, script, false);
		return tabDefinition;
	}

	private String getScriptButtonName(int functionNo, ScriptData script) {
		String nameMethode = "get" + Fct.string(functionNo) + "Name";
		String name = runner.runMethode(nameMethode, script, false);
		if (StringUtils.isEmpty(name)) {
			name = script.getName();
		}
		return name;
	}

	private String getScriptButtonTooltip(int functionNo, ScriptData script) {
		String nameMethode = "get" + Fct.string(functionNo) + "Tooltip";
		String name = runner.runMethode(nameMethode, script, false);

		return name;
	}

	protected RhinoDebugger getRemoteDebugger() {
		return dbger;
	}

	/**
	 * Scriptable object exposed as <i>scriptScope</i> to scripts evaluated for remote debugging.
	 */
	private static class ScriptScope extends ScriptableObject {
		private static final long serialVersionUID = 1L;

		@Override
		public String getClassName() {
			return ScriptScope.class.getName();
		}

	}

	/**
	 * Scriptable object whose own properties are stored per thread.
	 */
	private static class ThreadScope extends ScriptableObject {
		private static final long serialVersionUID = 1L;

		@Override
		public String getClassName() {
			return ThreadScope.class.getName();
		}

		/**
		 * Properties set directly on this object live in a thread-local map, so each thread sees
		 * its own values; inherited lookups still go through the normal ScriptableObject storage.
		 */
		protected static ThreadLocal<Map<String, Object>> map = new ThreadLocal<Map<String, Object>>() {
			@Override
			protected Map<String, Object> initialValue() {
				return new HashMap<>();
			}
		};

		@Override
		public void delete(String name) {
			map.get().remove(name);
		}

		@Override
		public boolean has(String name, Scriptable start) {
			if (start == this) {
				return map.get().containsKey(name);
			}
			return super.has(name, start);
		}

		@Override
		public void put(String name, Scriptable start, Object value) {
			if (start == this) {
				map.get().put(name, value);
			} else {
				super.put(name, start, value);
			}
		}

		@Override
		public Object get(String name, Scriptable start) {
			if (start == this) {
				Object obj = map.get().get(name);
				// A stored null is reported as not found, since the map cannot tell a null value
				// from a missing key.
				return (obj != null) ? obj : NOT_FOUND;
			}
			return super.get(name, start);
		}
	}

	/**
	 * Represents a config line inside a script.
	 */
	private class ConfigInfo {
		private String name;
		private String path;
		private String folder;

		/**
		 * Creates a new config info for a given configuration line
		 *
		 * @param configLine the line in its raw format
		 */
		public ConfigInfo(String folder, String configLine) {
			this.folder = folder;
			int firstspace = configLine.indexOf(' ');
			// The line must have the form "//@config name path"; with fewer than two spaces name
			// and path stay null and getContent throws, which resolveConfig turns into a failure
			// marker.
			if (firstspace > 0) {
				int sndspace = configLine.indexOf(' ', firstspace + 1);
				if (sndspace > 0) {
					this.name = configLine.substring(firstspace, sndspace).trim();
					this.path = configLine.substring(sndspace).trim();
				}
			}
		}

		/**
		 * Returns the name of the configuration variable
		 *
		 * @return the variable holding the parsed configuration
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * Returns the raw content of the configuration file
		 *
		 * @return the raw content
		 */
		public String getContent() throws Exception {
			File configFile;
			// A path starting with ./ is resolved relative to the script's folder below the
			// scripting base folder.
			if (path.startsWith("./")) {
				configFile = SordUtil.getDocumentFile(ScriptLoader.this.workspace,
						"(E10E1000-E100-E100-E100-E10E10E10E11)", "/" + folder + path.substring(1));
			} else {
				configFile = SordUtil.getDocumentFile(ScriptLoader.this.workspace, path);
			}
			return FileUtil.readTextFileUTF(configFile);
		}
	}

	/**
	 * Returns a classloader that could be used with Java reflection to load classes from the
	 * scripting folders.
	 *
	 * @return an extended classloader
	 */
	public ClassLoader getClassLoader() {
		return this.classLoader;
	}

	/**
	 * Listener notified when new contexts are created.
	 */
	private static class ContextFactoryListener implements ContextFactory.Listener {

		private WeakReference<ClassLoader> weakClassLoader;

		/**
		 * Creates a new context factory listener using a given classloader
		 *
		 * @param scriptingClassLoader the class loader
		 */
		public ContextFactoryListener(ClassLoader scriptingClassLoader) {
			// The class loader is held weakly so this globally registered listener does not keep
			// it alive; once it is collected the listener removes itself on the next context
			// creation.
			this.weakClassLoader = new WeakReference<>(scriptingClassLoader);
		}

		/*
		 * (non-Javadoc)
		 * @see org.mozilla.javascript.ContextFactory.Listener#contextReleased(
		 * org.mozilla.javascript.Context)
		 */
		@Override
		public void contextReleased(Context cx) {}

		/*
		 * (non-Javadoc)
		 * @see org.mozilla.javascript.ContextFactory.Listener#contextCreated(org.mozilla.
		 * javascript.Context)
		 */
		@Override
		public void contextCreated(Context cx) {
			ClassLoader classLoader = this.weakClassLoader.get();
			if (classLoader != null) {
				cx.setApplicationClassLoader(classLoader);
				cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_1_7);
			} else {
				cx.getFactory().removeListener(this);
			}
		}
	}
}
