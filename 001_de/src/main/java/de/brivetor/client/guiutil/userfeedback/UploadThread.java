/*
 * Background thread that sends a tracking file's contents as a URL-encoded form POST and deletes
 * the file only after an HTTP 200 reply. run reads the file, uploads it, then deletes it on
 * success. Any exception from these steps is logged at debug level and swallowed, which leaves the
 * file in place.
 */
package de.brivetor.client.guiutil.userfeedback;

import de.brivetor.client.ioutil.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * upload thread to upload the user tracking information to the UFS-12
 *
 */
public class UploadThread extends Thread {

    private static Log log = LogFactory.getLog(UploadThread.class);
    
    private File trackFile;
     
    
	public UploadThread(File trackFile) {
		this.trackFile = trackFile;
		this.setName("Upload User Tracking");
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		log.info("upload UserTracking");
		
		try {

			String trackData = this.getTrackData();
			boolean uploadOK = UploadThread.uploadTrack(trackData);
			
			if(uploadOK) {
				this.deleteTrackFile();
			}
			
		} catch (Exception exc) {
			
			log.debug("could not upload : ", exc);
		} 
	}

	
	private String getTrackData() throws IOException {
		
		log.debug("called");
		
		// FileReader decodes with the platform default charset.
		try (FileReader fileReader = new FileReader(this.trackFile); 
				BufferedReader buffReader = new BufferedReader(fileReader)) {
			
			String line;
			StringBuffer trackData = new StringBuffer();
			
	        // Lines are joined with "\n", so platform line endings are normalized and every line,
	        // the last included, ends with a newline. An empty file yields an empty string.
	        while((line = buffReader.readLine()) != null) {
	        	
	        	trackData.append(line);
	        	trackData.append("\n");
	        }
	        
	        return trackData.toString();
		}
	}

	
	/**
	 * Upload track data to the UFS-12
	 */
	private static boolean uploadTrack(String trackData) throws HttpException, IOException {


		log.debug("trackData=" + trackData);
		
		HttpPost postRequest = new HttpPost("https://ufs.vendor.example/UFS-12/UserFeedbackServer");
		
        // Parameters
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("Referer", "Java_Client_Tracking_V12"));
        formparams.add(new BasicNameValuePair("Subject", "Java Client User Feedback"));
        formparams.add(new BasicNameValuePair("Feedbacktext", trackData));
        // Form fields are URL-encoded as UTF-8; the track data travels in the third field.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        
        postRequest.setEntity(entity);
        
        // createSystem builds a client configured from JVM system properties, such as proxy
        // settings, and try-with-resources closes it after the status check.
        try (CloseableHttpClient httpClient = HttpClients.createSystem()) {
	
	        //  Execute the method.
	        CloseableHttpResponse response = httpClient.execute(postRequest);
	        
	        // Valid response code?
	        int statuscode =  response.getStatusLine().getStatusCode();
	        log.info("Responsecode: " + statuscode);
	        
	        // Any status other than 200 reports failure, so run keeps the file.
	        if (statuscode != 200) {
	        	
	        	return false;
	        }
	        
	        return true;
        }
	}

	
	private void deleteTrackFile() {
		
		log.debug("called");
		
		FileUtil.delete(this.trackFile, "Could not delete the file: " + trackFile.getPath());
	}
}
