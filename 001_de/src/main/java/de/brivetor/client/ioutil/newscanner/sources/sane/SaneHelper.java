/*
 * Opens one SANE session to the daemon on the local host on first use and shares it across
 * callers, lists its devices, and finds the device whose vendor-and-model label equals the name
 * stored by SelectedSaneDevice. getDevices is synchronized so two concurrent first calls open only
 * one session.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane;

import au.com.southsky.jfreesane.SaneDevice;
import au.com.southsky.jfreesane.SaneSession;

import java.net.InetAddress;
import java.util.List;

public class SaneHelper {

	private static SaneSession session = null;
	
	public static String getFormatDeviceName(SaneDevice saneDevice){
		return saneDevice.getVendor() + " " + saneDevice.getModel();
	}
	
	public synchronized static List<SaneDevice> getDevices() throws Exception {
		if(session == null){		
			InetAddress inetAddress = InetAddress.getByName("localhost");
			session = SaneSession.withRemoteSane(inetAddress);			
		}
		return session.listDevices();
	}
	
	public static SaneDevice getLastUsedDevice() throws Exception{
		String lastUsedDeviceName = SelectedSaneDevice.getName();
		SaneDevice lastUsedDevice = null;
		List<SaneDevice> devices = getDevices();
		if(lastUsedDeviceName != null){
			for(SaneDevice saneDevice : devices){
				// Only vendor and model are compared, so of two devices with the same label, the
				// first one listed wins.
				if(getFormatDeviceName(saneDevice).equals(lastUsedDeviceName)){
					lastUsedDevice = saneDevice;
					break;
				}
			}
		}
		return lastUsedDevice;
	}	

}
