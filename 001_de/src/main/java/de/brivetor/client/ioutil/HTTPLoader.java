/*
 * Downloads and uploads document content over HTTP through one pooled Apache HttpClient, which is
 * built in the constructor and released by close(). Downloads into a ContentStream and all uploads
 * go through that client and try up to three times on I/O errors. Downloads into a local file
 * bypass the client and read the URL through a DataHandler, with no retry. Both download paths map
 * an optional byte range onto query parameters, and every failure reaches the caller as a
 * java.rmi.RemoteException.
 */
package de.brivetor.client.ioutil;

import jakarta.activation.DataHandler;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.rmi.RemoteException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class HTTPLoader implements Closeable {
    private static Log log = LogFactory.getLog(HTTPLoader.class);
    private CloseableHttpClient httpClient;
    /**
     * The pool is handed to the builder and also kept here so that close() can shut it down after
     * the client.
     */
    private PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

    /**
     * Joined with the file extension by upload(docurl, localFile); for example, "report.pdf" gives
     * "application/elodm-pdf".
     */
    protected static final String contentTypeELODM = "application/elodm-";

    public HTTPLoader() {
        HttpClientBuilder builder = HttpClients.custom();
        builder.setConnectionManager(connectionManager);

        // With expect-continue, a POST sends its headers first and waits for the server's go-ahead
        // before sending the file body.
        builder.setDefaultRequestConfig(
                RequestConfig.custom()
                    .setExpectContinueEnabled(true)
                    .build());

        // Lets the client pick up JVM system properties such as proxy settings.
        builder.useSystemProperties();

        this.httpClient = builder.build();
    }

    /**
     * Download file from HTTP URL.
     */
    public void download(String docurl, File localFile) throws RemoteException {
        // Offset 0 with length -1 triggers neither range rule, so the URL stays unchanged and the
        // whole resource is fetched.
        download(docurl, 0L, -1L, localFile);
    }

    /**
     * Download file from HTTP URL. Set length -1 for rest-ranges starting from offset.
     */
    public void download(String docurl, long offset, long length, ContentStream cstrm) throws RemoteException {
        HttpGet httpget = null;
        CloseableHttpResponse response = null;

        try (OutputStream os = cstrm.getOutputStream()) {
            // A negative length with a positive offset means "rest from offset". Offset 0 with
            // length -1 stays -1, so no range parameters are added.
            if (length < 0L && offset > 0L) {
                length = Long.MAX_VALUE;
            }

            if (length > 0L) {
                // Appended with "&", so docurl must already carry a query part; offset 100 with
                // length -1 gives "&offset=100&length=9223372036854775807".
                docurl = docurl + "&offset=" + offset + "&length=" + length;
            }

            httpget = new HttpGet(docurl);

            int statusCode = -1;

            HttpEntity entity = null;
            // Only an IOException causes another attempt; any HTTP status, including an error
            // status, ends the loop. A failure on the third attempt is rethrown and then wrapped
            // at the outer catch.
            for (int attempt = 0; statusCode == -1 && attempt < 3; attempt++)
                try
                {
                    response = httpClient.execute(httpget);
                    StatusLine status = response.getStatusLine();
                    statusCode = status.getStatusCode();
                    entity = response.getEntity();
                }
                catch (IOException e) {
                    if (attempt < 2)
                        log.warn("Download exception, retry: ", e);
                    else
                        throw e;
                }

            if (statusCode == -1)
                throw new IOException("HTTPClient: failed to recover from exception.");

            if (statusCode != HttpStatus.SC_OK) {
                // This RemoteException is an IOException, so the outer catch wraps it again as the
                // cause of "Download failed.".
                throw new RemoteException("HTTP Response Code " + statusCode);
            } else {
                // entity is read while its response is still open; the response is closed in the
                // finally block.
                Header header = entity.getContentType();
                String contentType = header != null ? header.getValue() : "application/octet-stream";
                cstrm.setContentType(contentType);

                long contentLength = entity.getContentLength();

                // An unknown entity length reaches the stream as -1.
                cstrm.setContentLength((int) contentLength);

                // Zero length copies no content; an unknown (-1) length copies whatever the server sent.
                if (contentLength != 0L) {
                    IOUtils.copy(entity.getContent(), os);
                }
            }
        } catch (IOException e) {
            throw new RemoteException("Download failed. ", e);
        } finally {
            // Closes the response first, then releases the request's connection; closeQuietly also
            // accepts a null response.
            IOUtils.closeQuietly(response);
            if (httpget != null) {
                httpget.releaseConnection();
            }
        }
    }

    /**
     * Download file from HTTP URL. Set length -1 for rest-ranges starting
     * from offset.
     *
     * @param docurl Document url to download from.
     * @param offset Offset to download.
     * @param length Length to download, -1 for rest-range.
     * @param localFile Local file to write the content to.
     */
    public void download(String docurl, long offset, long length, File localFile) throws RemoteException {
        OutputStream os = null;

        try {
            if (length < 0L && offset > 0L) {
                length = Long.MAX_VALUE;
            }

            if (length > 0L) {
                docurl = docurl + "&offset=" + offset + "&length=" + length;
            }

            // A zero length never contacts the server. createNewFile leaves an already existing
            // file as it is rather than emptying it.
            if (length != 0L) {
                os = new FileOutputStream(localFile);
                DataHandler dataHandler = new DataHandler(new URI(docurl).toURL());
                dataHandler.writeTo(os);
            } else {
                localFile.createNewFile();
            }

        } catch (Exception e) {
            // The stream is closed and nulled before the partial file is deleted, so the file is
            // no longer held open and the finally block does not close it a second time.
            if (os != null) {
                try {
                    os.close();
                    os = null;
                } catch (Exception e1) {
                    log.debug(e1);
                }
            }
            FileUtil.deleteIfExists(localFile, "deleting partial download on error");
            throw new RemoteException("Download failed. ", e);
        } finally
        {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    log.debug(e);
                }
            }
        }
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", "file." gives an empty string, and
     * a name without a dot gives "bin".
     */
    public static String getFileExt(String fileName) {
        int pos = fileName.lastIndexOf(".");
        if (pos < 0) return "bin";

        String ext = fileName.substring(pos + 1);
        return ext;
    }

    /**
     * Upload file to HTTP URL.
     *
     * @param docurl Document url to upload to.
     * @param localFile Local file with the content.
     * @throws RemoteException
     */
    public String upload(String docurl, File localFile) throws RemoteException
    {
        String contentType = contentTypeELODM + getFileExt(localFile.getName());
        return upload(docurl, localFile, contentType);
    }

    /**
     * Upload file to HTTP URL.
     *
     * @param docurl Document url to upload to.
     * @param localFile Local file with the content.
     * @param contentType Content type of the upload.
     * @throws RemoteException
     */
    public String upload(String docurl, File localFile, String contentType) throws RemoteException
    {
        // Missing arguments fail before any request is built.
        if (docurl == null)
        {
            throw new RemoteException("missing document url");
        }

        if (localFile == null)
        {
            throw new RemoteException("missing file");
        }

        if (contentType == null)
        {
            throw new RemoteException("missing content type");
        }

        HttpPost httppost = new HttpPost(docurl);
        CloseableHttpResponse response = null;

        try (InputStream is = new BufferedInputStream(new FileInputStream(localFile)))
        {
            // FileEntity streams the file itself and takes its length from the file size.
            FileEntity messageEntity = new FileEntity(localFile, ContentType.create(contentType));
            httppost.setEntity(messageEntity);

            int statusCode = -1;

            HttpEntity entity = null;
            // A retry resends the same entity, which reads the file anew on each attempt.
            for (int attempt = 0; statusCode == -1 && attempt < 3; attempt++)
                try
                {
                    response = httpClient.execute(httppost);
                    StatusLine status = response.getStatusLine();
                    statusCode = status.getStatusCode();
                    entity = response.getEntity();
                }
                catch (IOException e) {
                    // As with downloads, a third failure is rethrown and wrapped as "Upload
                    // failed.".
                    if (attempt < 2)
                        log.info("A exception occurred, retrying.", e);
                    else
                        throw e;
                }

            if (statusCode == -1)
                throw new IOException("HTTPClient: failed to recover from exception.");

            // Being an IOException, this is also wrapped by the catch below.
            if (statusCode != HttpStatus.SC_OK) {
                throw new RemoteException("HTTP Response Code " + statusCode);
            }

            // The body is decoded with the platform default charset and read before the finally
            // block closes the response.
            return IOUtils.toString(entity.getContent(), Charset.defaultCharset());
        }
        catch (IOException e) {
            throw new RemoteException("Upload failed. ", e);
        } finally {
            IOUtils.closeQuietly(response);
            httppost.releaseConnection();
        }
    }

    @Override
    public void close() throws IOException {
        if (httpClient != null)
            httpClient.close();
        if (connectionManager != null)
            connectionManager.close();
    }

    /**
     * Receives download output. The stream is fetched once per download and closed by download(),
     * even on failure, and type and length are set before any body bytes are copied.
     */
    public static interface ContentStream {
        OutputStream getOutputStream() throws IOException;

        void setContentLength(int contentLength) throws IOException;

        void setContentType(String contentType) throws IOException;
    }
}
