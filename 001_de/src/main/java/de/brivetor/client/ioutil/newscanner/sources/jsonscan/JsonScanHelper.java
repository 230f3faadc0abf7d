/*
 * Finds the external jsonscan tool, runs it with "-l" to list scanners, and turns its line-based
 * JSON output into objects. The chosen device name is kept in the user preferences under a single
 * key. Each call to getDeviceNames or isSelectedDeviceAvailable starts the tool again and blocks
 * until its output ends. As a side effect, getDeviceNames stores every "settings" response in a
 * static map keyed by device name.
 */
package de.brivetor.client.ioutil.newscanner.sources.jsonscan;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.main.osx.OSXAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.prefs.Preferences;

public class JsonScanHelper {
	private static final String SELECTED_JSONSCAN_DEVICE = "selected_jsonscan_device";

	private static final Preferences preferences = ClientConstants.ELO_PREFERENCES;
	
	/**
	 * Filled only by getDeviceNames; a device name reported again on a later call replaces its
	 * earlier entry.
	 */
	private static HashMap<String,LinkedTreeMap<?, ?>> scannerSettings = new HashMap<String,LinkedTreeMap<?, ?>>();

	public static String getSelectedDevice() {
		return preferences.get(SELECTED_JSONSCAN_DEVICE, null);
	}

	public static void setSelectedDevice(String selectedDevice) {
		preferences.put(SELECTED_JSONSCAN_DEVICE, selectedDevice);
	}

	/**
	 * Returns false when no device is stored; otherwise it runs the tool and needs an exact,
	 * case-sensitive name match.
	 */
	public static boolean isSelectedDeviceAvailable() throws Exception {
		String selectedDevice = getSelectedDevice();
		List<String> devices = getDeviceNames();
		if (selectedDevice != null) {
			for (String device : devices) {
				if (device.equals(selectedDevice)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks first in the application bundle's Scripts resources, then at a path relative to the
	 * working directory; errors from the bundle lookup are swallowed so the fallback still runs.
	 */
	public static String getJsonScanPath() throws FileNotFoundException{
		
		String jsonScanPath = null;
		
		try {
			jsonScanPath = OSXAdapter.getResource("jsonscan", "Scripts");
		} catch(Exception ex) {
		}

		//resource of the application bundle
		if(jsonScanPath != null){
			return jsonScanPath;
		}
		
		jsonScanPath = "build/macosx/Resources/Scripts/jsonscan";
		//fallback to the build directory
		File jsonScan = new File(jsonScanPath);
		if(jsonScan.exists()){
			return jsonScanPath;
		}
		
		throw new FileNotFoundException("jsonscan not found");
	}
	
	/**
	 * Groups output lines into objects by their first and last characters, joined without
	 * separators: the lines "{", "\"response\":\"found\",", "\"name\":\"A\"" and "}" become
	 * {"response":"found","name":"A"}. A line that both starts with "{" and ends with "}" is
	 * parsed on its own.
	 */
	public static List<JsonObject> parseJsonObjects(List<String> outputStrings){
		List<JsonObject> jsonObjects = new ArrayList<>();
		
        Gson gson = new Gson();
		StringBuilder sb = new StringBuilder();
	
		for(String line : outputStrings){
			if(line.startsWith("{") && line.endsWith("}")){
				//complete json
				sb = new StringBuilder();
				sb.append(line);
				JsonElement jelement = gson.fromJson(sb.toString(), JsonElement.class);
		        JsonObject jobject = jelement.getAsJsonObject();
				jsonObjects.add(jobject);
			} else if(line.startsWith("{")){
				//first line
				sb = new StringBuilder();
				sb.append(line);
			} else if(line.startsWith("}")){
				//last line
				sb.append(line);
				JsonElement jelement = gson.fromJson(sb.toString(), JsonElement.class);
		        JsonObject jobject = jelement.getAsJsonObject();
				jsonObjects.add(jobject);
			} else {
				//mid 
				sb.append(line);
			}
		}
        
		return jsonObjects;		
	}

	public static List<String> getDeviceNames() throws Exception {
		List<String> scanners = new ArrayList<String>();
		
		// The "-l" switch makes the tool list devices; its output is read until the stream closes.
		String[] cmd = { getJsonScanPath(), "-l" };
		Process process = Runtime.getRuntime().exec(cmd);
		BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = null;
		List<String> outputStringArrayList = new ArrayList<>();
		while ((line = input.readLine()) != null) {
			outputStringArrayList.add(line);
		}
		List<JsonObject> jsonObjects = parseJsonObjects(outputStringArrayList);

		for(JsonObject json : jsonObjects){
			 // Responses other than "found" and "settings" are skipped; the response type is
			 // compared ignoring case.
			 if(json.get("response").getAsString().equalsIgnoreCase("found")){
				 scanners.add(json.get("name").getAsString());
			 }
			 if(json.get("response").getAsString().equalsIgnoreCase("settings")){
				Gson gson = new Gson();
			    scannerSettings.put(json.get("name").getAsString(), gson.fromJson(json, LinkedTreeMap.class));
			 }
		}  
		return scanners;
	}
}
