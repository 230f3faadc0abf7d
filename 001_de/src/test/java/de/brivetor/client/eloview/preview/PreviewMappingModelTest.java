/*
 * Checks which preview class the preview mapping model picks for a file extension. Before all
 * tests a local IxServer is started on a free port and "user" logs in once, and all three tests
 * share the Options that login loads. One test reads the built-in defaults, one stores the
 * defaults and reloads them, and one writes raw mapping entries and checks that they replace the
 * defaults. Tests that write options clean up in finally blocks, because later tests reuse the
 * same Options object.
 */
package de.brivetor.client.eloview.preview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preview the client chooses for a file type, from the user's options as the workspace loads
 * them from the document-server stand-in.
 */
class PreviewMappingModelTest {

	/**
	 * Static, so one directory serves the whole class and holds the server's data.
	 */
	@TempDir
	static Path data;

	private static IxServer server;
	private static Options options;

	@BeforeAll
	static void login() throws Exception {
		Start.initSystemProperties();
		// Binding port 0 lets the system pick a free port, and closing the socket frees that port
		// for the server below.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", data.toFile(), Users.load(null), 1800);
		server.start();
		// The URL reuses the chosen port, and its archive name matches the name the server was
		// started with.
		ConnectionInfo connect = ConnectionInfo.connect(
				new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true), new UserLogin("user", "user"));
		options = connect.getOptions();
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void newUserGetsTheDefaultPreviewsAndUnknownTypesTheBrowser() {
		PreviewMappingModel model = new PreviewMappingModel(options);
		// "PNG" in upper case and "tif" in lower case both resolve, so the lookup does not depend
		// on the case of the extension.
		assertEquals(ImagePreview.class, model.getClassForFileExtension("PNG"));
		assertEquals(ImagePreview.class, model.getClassForFileExtension("tif"));
		assertEquals(PdfImagePreview.class, model.getClassForFileExtension("pdf"));
		assertEquals(TextPreview.class, model.getClassForFileExtension("txt"));
		assertEquals(EloZipPreview.class, model.getClassForFileExtension("zip"));
		assertEquals(BrowserPreview.class, model.getClassForFileExtension("eml"));
		assertEquals(JavaFXMediaPlayerPreview.class, model.getClassForFileExtension("mp4"));
		// An extension with no mapping at all falls back to the browser preview, as "eml" does
		// through its own default.
		assertEquals(BrowserPreview.class, model.getClassForFileExtension("xyz"));
		// the Office and media-player hosts are Windows COM controls
		boolean windows = System.getProperty("os.name").startsWith("Windows");
		assertEquals(windows, PreviewMappingModel.isAvailable(EloOfficePreview.class));
		assertEquals(windows, PreviewMappingModel.isAvailable(MediaPlayerPreview.class));
		assertTrue(PreviewMappingModel.isAvailable(ImagePreview.class));
	}

	@Test
	void storedDefaultsKeepStreamingOn() {
		PreviewMappingModel model = new PreviewMappingModel(options);
		try {
			// store writes the model's entries into the shared options, and getOptKeys lists the
			// keys it wrote, which the finally block removes so later tests see the defaults
			// again.
			model.store();
			assertTrue(new PreviewMappingModel(options).isStreamingEnabled("mp4"));
		} finally {
			for (String key : model.getOptKeys()) {
				options.removeKey(key);
			}
		}
	}

	@Test
	void storedMappingsWinAndOldClassNamesAreMapped() {
		// Each entry reads extension:class followed by flags. The flag after the class is what
		// isAfterButtonForFileExtension reports, and the old class names PdfPreview and
		// InternetExplorerPreview resolve to PdfImagePreview and BrowserPreview.
		options.setString("EloJ.S.PreviewMappingModel0", "pdf:de.brivetor.client.eloview.preview.PdfPreview:true");
		options.setString("EloJ.S.PreviewMappingModel1", "log:de.brivetor.client.eloview.preview.NoSuchPreview");
		options.setString("EloJ.S.PreviewMappingModel2", "jpg:de.brivetor.client.eloview.preview.InternetExplorerPreview:false:true");
		try {
			PreviewMappingModel model = new PreviewMappingModel(options);
			assertEquals(PdfImagePreview.class, model.getClassForFileExtension("pdf"));
			assertTrue(model.isAfterButtonForFileExtension("pdf"));
			assertEquals(BrowserPreview.class, model.getClassForFileExtension("jpg"));
			// an unknown class is skipped, the other entries still load and no default comes back
			assertEquals(BrowserPreview.class, model.getClassForFileExtension("log"));
			// png had ImagePreview by default but now gets the browser, because once stored
			// entries exist they replace the whole default table.
			assertEquals(BrowserPreview.class, model.getClassForFileExtension("png"));
		} finally {
			options.setString("EloJ.S.PreviewMappingModel0", "");
		}
	}
}
