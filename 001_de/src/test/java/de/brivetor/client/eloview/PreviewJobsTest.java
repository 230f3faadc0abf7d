/*
 * Runs the workspace's preview features against one shared login: start logs in as "user" and
 * builds the workspace once, every test uses it, and stop closes the session after the last test.
 * Component work goes through ClientSession.onEdt, which runs the code on the event thread and
 * hands back its result. Tests that change state other tests can see (the preview mapping, the PDF
 * switch flag, the scale a new Scale starts with, the notes of the shown entry) put it back in
 * finally blocks. The helpers table and profileBox search component trees depth first.
 * signWithOwnCertificate builds the self-signed detached signature that both signature tests
 * check.
 */
package de.brivetor.client.eloview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.twelvemonkeys.imageio.color.ColorSpaces;

import de.brivetor.client.ClientSession;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles.ManagePreviewProfilesDialog;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.JavaFXMediaPlayerPreview;
import de.brivetor.client.eloview.preview.PdfImagePreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.actions.ShowAnnotationsOverviewAction;
import de.brivetor.client.eloview.preview.components.ZoomSpinnerPanel;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewDialog;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewPanel;
import de.brivetor.client.eloview.preview.components.toolbar.AnnotationsOverviewTableModel;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.plaf.EloFonts;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.eloview.preview.io.JAIImageIO;
import de.brivetor.client.eloview.preview.model.PageFit;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.model.Scale;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteFreehand;
import de.brivetor.ix.client.PointInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import java.awt.Component;
import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Preview jobs in the workspace the program starts after the login: the preview profile of a view chosen in the
 * profile manager, the switch between the PDF previews, and the colours of a CMYK JPEG page.
 */
class PreviewJobsTest {

	/**
	 * Static, so JUnit creates it once for the whole class; the server data lives under "ix" and
	 * each test writes its own files beside it.
	 */
	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;

	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		// The workspace is the one the program builds after a login; tests change its state, so
		// each test cleans up what it changes.
		workspace = ClientSession.workspace(connection);
	}

	@AfterAll
	static void stop() {
		// Runs once after all tests, so the session stays open between them.
		session.close();
	}

	@Test
	void profileChosenForTheArchiveViewIsThereAtTheNextLogin() throws Exception {
		String chosen = ClientSession.onEdt(() -> {
			// in the archive view, which shows its profile
			assertTrue(FctGoto.gotoId(workspace, 1, false, 0, true));
			workspace.getFunctionManager().performFct(171, FctCaller.Ribbon);
			ManagePreviewProfilesDialog dialog = workspace.getView().getPanelManager().getManagePreviewProfilesDialog();
			assertNotNull(dialog);
			// the first profile box of the dialog is the one of the archive view
			JComboBox<?> archive = profileBox(dialog.getContentPane());
			// Picks whichever of the first two entries is not selected: with index 0 selected it
			// takes 1, otherwise 0. profileBox only returns boxes with at least two items, so
			// index 1 always exists.
			int other = archive.getSelectedIndex() == 0 ? 1 : 0;
			archive.setSelectedIndex(other);
			// The dialog's remote control already reports the new selection before OK is pressed,
			// which the next assertion checks.
			PreviewProfile profile = (PreviewProfile) dialog.getRemoteControl().getArchiveProfile();
			assertEquals(archive.getItemAt(other), profile);
			dialog.getButtonOk().doClick();
			return profile.getGuid();
		});
		// The GUID of the chosen profile is already in the local options once OK has been clicked.
		assertEquals(chosen, connection.getOptions().getString("EloJ.S.EViewUsedProfile.1"));
		// the options go to the server when the program logs out
		connection.getOptions().flush();
		// A fresh login builds a new connection that reads its options again, so the value must
		// have been flushed first.
		assertEquals(chosen, session.login("user").getOptions().getString("EloJ.S.EViewUsedProfile.1"));
	}

	@Test
	void annotationsOverviewGivesTheDateColumnItsOwnWidth() throws Exception {
		// a note on the shown document
		Note text = new Note();
		text.setType(1);
		text.setPageNo(1);
		ExtendedNote note = new ExtendedNote(text);
		EViewData shown = workspace.getView().getViewData();
		shown.addNote(note, false);
		try {
			// The width is read while the dialog is open; the finally block hides it so later
			// tests do not find it showing.
			int width = ClientSession.onEdt(() -> {
				new ShowAnnotationsOverviewAction(workspace).showAnnotOverviewDialog();
				AnnotationsOverviewDialog dialog = workspace.getView().getNotesNavigationDialog();
				try {
					return table(dialog.getContentPane()).getColumnModel()
							.getColumn(AnnotationsOverviewTableModel.NOTE_DATE).getPreferredWidth();
				} finally {
					dialog.setVisible(false);
				}
			});
			// The expected width is the column's default width scaled by the font scale, so the
			// check holds at any font scaling.
			assertEquals(EloFonts.getScaled(TableConstants.Column.NOTE_DATE.getDefaultWidth()), width);
		} finally {
			// The view data is shared, so the added note is taken out again even when the
			// assertion fails.
			shown.getNotes().remove(note);
		}
	}

	@Test
	void annotationsOverviewFollowsTheNotesOnlyWhileItIsOpen() throws Exception {
		Note text = new Note();
		text.setType(1);
		text.setPageNo(1);
		EViewData shown = workspace.getView().getViewData();
		shown.addNote(new ExtendedNote(text), false);
		// Returns the rebuild counts of the hidden dialog and of the open one, in that order.
		List<Integer> rebuilt = ClientSession.onEdt(() -> {
			ShowAnnotationsOverviewAction show = new ShowAnnotationsOverviewAction(workspace);
			show.showAnnotOverviewDialog();
			AnnotationsOverviewDialog closed = workspace.getView().getNotesNavigationDialog();
			// Hidden before the listeners are attached; the expected 0 for it holds only if
			// opening again yields a different dialog.
			closed.setVisible(false);
			// opened again, and asked for once more while it is open
			show.showAnnotOverviewDialog();
			show.showAnnotOverviewDialog();
			AnnotationsOverviewDialog open = workspace.getView().getNotesNavigationDialog();
			int[] counts = new int[2];
			// The listeners are attached after every show call, so only rebuilds caused by
			// updateEditInfo are counted.
			countRebuilds(closed, counts, 0);
			countRebuilds(open, counts, 1);
			try {
				// the notes of the shown entry are read again
				shown.updateEditInfo();
			} finally {
				open.setVisible(false);
			}
			return List.of(counts[0], counts[1]);
		});
		// The hidden dialog must not rebuild on the reload, and the open one must rebuild exactly
		// once.
		assertEquals(List.of(0, 1), rebuilt);
	}

	/** Counts in counts[i] how often the overview of the dialog is built anew. */
	private static void countRebuilds(AnnotationsOverviewDialog dialog, int[] counts, int i) {
		// Walks up from the table to the overview panel whose children are replaced on a rebuild.
		Container panel = (Container) SwingUtilities.getAncestorOfClass(AnnotationsOverviewPanel.class, table(dialog.getContentPane()));
		// The first child is kept as a marker: each time that same component is added again counts
		// as one rebuild. The listener is never removed.
		Component heading = panel.getComponent(0);
		panel.addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				if (e.getChild() == heading) {
					counts[i]++;
				}
			}
		});
	}

	/**
	 * Returns the first JTable in component order, searching children depth first, or null when
	 * there is none.
	 */
	private static JTable table(Container c) {
		for (Component k : c.getComponents()) {
			JTable inner = k instanceof JTable table ? table : k instanceof Container container ? table(container) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	private static JComboBox<?> profileBox(Container c) {
		for (Component k : c.getComponents()) {
			// Needs more than one item and a PreviewProfile as the first item, so other combo
			// boxes are skipped and the caller can always select index 1.
			if (k instanceof JComboBox<?> box && box.getItemCount() > 1 && box.getItemAt(0) instanceof PreviewProfile) {
				return box;
			}
			JComboBox<?> inner = k instanceof Container container ? profileBox(container) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	@Test
	void mainScaleOfAShownPdfIsResetOnTheServer() throws Exception {
		// a PDF document whose main scale was set when a preview of it was made
		IXConnIXServicePortIF_2 ix = connection.getIx();
		Sord sord = ix.createDoc("1", "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName("Scanned letter");
		// The main scale is set to 2, 1, 0, 0 before check-in, so the neutral value asserted
		// afterwards can only come from the reset.
		SordUtil.setMainScaleInSord(sord, 2f, 1f, 0, 0);
		DocVersion version = new DocVersion();
		version.setExt("pdf");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		// checkinDocBegin returns the document with the upload URL of its version; the upload
		// result must be set on that version before checkinDocEnd.
		doc = ix.checkinDocBegin(doc);
		// Only the PDF header is uploaded; the test checks the stored scale, not what the file
		// renders.
		byte[] content = "%PDF-1.4".getBytes(StandardCharsets.US_ASCII);
		doc.getDocs()[0].setUploadResult(connection.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "application/pdf"));
		String id = ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO).getObjId();

		// as the viewer does when it shows the document: the neutral scale is written back
		EditInfo shown = ix.checkoutDoc(id, null, EditInfoC.mbSordDoc, LockC.NO);
		SordUtil.resetMainscaleAndCheckin(workspace, new EViewData(workspace, shown));
		assertEquals("1.0|1.0|0.0|0.0", SordUtil.getMainScaleString(ix.checkoutSord(id, EditInfoC.mbSord, LockC.NO).getSord()));
	}

	@Test
	void streamingSwitchedOffForATypeHoldsForItsUpperCaseName() {
		PreviewMappingModel model = workspace.getPreviewMappingModel();
		// The current after-button setting is kept, so only the last argument, the streaming
		// switch, changes.
		boolean afterButton = model.isAfterButtonForFileExtension("mp4");
		model.setClassForFileExtension("mp4", JavaFXMediaPlayerPreview.class, afterButton, false);
		try {
			// Configured under "mp4" but asked with "MP4", so the lookup must not depend on letter
			// case.
			assertFalse(new PreviewFactory(workspace).canStream("MP4"));
		} finally {
			// Streaming is switched on again so the shared mapping does not leak into other tests.
			model.setClassForFileExtension("mp4", JavaFXMediaPlayerPreview.class, afterButton, true);
		}
	}

	@Test
	void lineWidthOfASelectedFreehandNoteGrowsOneStep() throws Exception {
		NoteFreehand freehand = new NoteFreehand();
		// Starts at width 10; one step up must give the 12 asserted below.
		freehand.setWidth(10);
		freehand.setPoints(new PointInfo[] { new PointInfo(10, 10), new PointInfo(200, 120) });
		Note line = new Note();
		line.setType(12);
		line.setPageNo(1);
		// the user may read, write and delete it
		line.setAccess(7);
		line.setNoteFreehand(freehand);
		// a document of the intray
		EditInfo document = new EditInfo();
		document.setSord(new Sord());
		// An intray view over an empty Sord; no server entry is involved.
		EViewData view = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT, document);
		ExtendedNote note = new ExtendedNote(line);
		// Marked selected, since the width change is asked for the selected line.
		note.setSelected(true);
		view.addNote(note, false);
		AnnotationIO notes = new AnnotationIO(workspace);
		notes.setData(view);
		ClientSession.onEdt(() -> {
			// true asks for the larger width, taking the freehand width from 10 to 12.
			notes.changeSelectedLineWidth(true);
			return null;
		});
		assertEquals(12, freehand.getWidth());
	}

	@Test
	void switchTurnsThePdfPreviewIntoTheBrowserAndBack() throws Exception {
		EViewData view = new EViewData(workspace, EViewData.ViewMode.ARCHIVE_DOCUMENT);
		PreviewFactory factory = new PreviewFactory(workspace);
		assertInstanceOf(PdfImagePreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "pdf", workspace, false)));
		// The flag is static and affects every PreviewFactory, so the finally block always
		// switches it off again.
		PreviewFactory.setSwitchPDFPreview(true);
		try {
			// The upper-case "PDF" is switched as well as the lower-case "pdf" above.
			assertInstanceOf(BrowserPreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "PDF", workspace, false)));
			// other types are not switched
			assertNotEquals(BrowserPreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "png", workspace, false)).getClass());
		} finally {
			PreviewFactory.setSwitchPDFPreview(false);
		}
	}

	@Test
	void mailWhoseHtmlDeclaresACharsetJavaDoesNotKnowEndsInThePreviewError() throws Exception {
		File mail = data.resolve("shalom.eml").toFile();
		Files.writeString(mail.toPath(), "From: dana@example.org\r\nSubject: Shalom\r\nMIME-Version: 1.0\r\n"
				+ "Content-Type: text/html; charset=utf-8\r\n\r\n"
				+ "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-8-i\"></head>"
				+ "<body><p>Meeting moved to Thursday.</p></body></html>\r\n");
		EViewData view = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT);
		// The preview is made for "eml" before any file is set; setFile then runs on the event
		// thread.
		DocumentPreview preview = ClientSession.onEdt(() -> new PreviewFactory(workspace).createPreview(view, "eml", workspace, false));
		// the body cannot be written in that charset; the preview must not show the mail with an empty body
		assertThrows(IOException.class, () -> ClientSession.onEdt(() -> {
			preview.setFile(mail);
			return null;
		}));
	}

	@Test
	void whiteOfACmykJpegIsShownWhite() throws Exception {
		// a white page kept in a CMYK JPEG the usual way, as YCCK: the ink (none) as YCC and the black inverted
		WritableRaster ink = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, 40, 30, 4, null);
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				ink.setPixel(x, y, new int[] { 0, 128, 128, 255 });
			}
		}
		File scan = data.resolve("white.jpg").toFile();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(scan)) {
			writer.setOutput(out);
			// The metadata comes from a four-band interleaved byte layout in a generic CMYK colour
			// space without alpha, so the writer stores the raster as CMYK.
			writer.write(null, new IIOImage(ink, null, writer.getDefaultImageMetadata(ImageTypeSpecifier.createInterleaved(
					ColorSpaces.getColorSpace(ColorSpaces.CS_GENERIC_CMYK), new int[] { 0, 1, 2, 3 }, DataBuffer.TYPE_BYTE,
					false, false), null)), null);
		} finally {
			writer.dispose();
		}
		// The page is read through the program's own reader; (20, 15) is the centre of the 40 by
		// 30 image.
		BufferedImage page = new JAIImageIO(scan, workspace).getPage(1);
		assertEquals(Color.WHITE, new Color(page.getRGB(20, 15)));
	}

	@Test
	void dragZoomFollowsARightPressOnAnImage() throws Exception {
		File scan = data.resolve("scan.png").toFile();
		// A plain 200 by 300 RGB image; its content does not matter, only that it loads.
		ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", scan);
		EViewData view = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT);
		AbstractImagePreview preview = (AbstractImagePreview) ClientSession
				.onEdt(() -> new PreviewFactory(workspace).createPreview(view, "png", workspace, false));
		ClientSession.onEdt(() -> {
			preview.setFile(scan);
			return null;
		});
		ImageDisplay display = (ImageDisplay) preview.getRenderer().getDisplayComponent();
		// Waits at most 100 times 50 ms, five seconds, for the display state, which is set once
		// the image is loaded.
		for (int i = 0; i < 100 && display.getState() == null; i++) {
			Thread.sleep(50);
		}
		// There is no assertion: the test passes when the right press and the drag zoom throw
		// nothing.
		ClientSession.onEdt(() -> {
			// the right button held down zooms in around the mouse
			display.dispatchEvent(new MouseEvent(display, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					50, 50, 1, false, MouseEvent.BUTTON3));
			display.dragZoom(new Point2D.Double(0.5, 0.5), new Point(50, 50), 1f);
			return null;
		});
	}

	@Test
	void zoomBarOfTheNextPreviewIsBuiltAfterAScaleAboveTheLastStep() throws Exception {
		Scale shown = new Scale(new PageFit());
		float before = shown.getScale();
		try {
			// a small image fitted to the page is shown at 500 %; the next preview starts with that scale
			shown.setScale(5f);
			ZoomSpinnerPanel bar = ClientSession.onEdt(() -> new ZoomSpinnerPanel(new Scale(new PageFit()), null, null));
			// Component 0 is the text field showing the scale as a percentage: 5f is shown as
			// "500%".
			assertEquals("500%", ((JTextField) bar.getComponent(0)).getText());
		} finally {
			// Restores the earlier scale, or 1 when that was not positive.
			shown.setScale(before > 0 ? before : 1f);
		}
	}

	@Test
	void everyMoveOfTheZoomSliderSetsTheScale() throws Exception {
		Scale shown = new Scale(new PageFit());
		float before = shown.getScale();
		try {
			shown.setScale(0.5f);
			float scale = ClientSession.onEdt(() -> {
				// Component 2 of the bar is the zoom slider; its moves are expected to reach the
				// shared scale.
				JSlider slider = (JSlider) new ZoomSpinnerPanel(shown, null, null).getComponent(2);
				// the user drags the slider to 100 %, then one step further
				slider.setValue(51);
				// Both moves must reach the scale: the expected 1.02 comes from the second value,
				// 52, not the first.
				slider.setValue(52);
				return shown.getScale();
			});
			// Compared within 0.001 because the scale is a float.
			assertEquals(1.02f, scale, 0.001f);
		} finally {
			shown.setScale(before > 0 ? before : 1f);
		}
	}

	@Test
	void pdfSignedWithACertificateOfItsOwnMakingIsNotValid() throws Exception {
		File plain = data.resolve("letter.pdf").toFile();
		File signed = data.resolve("letter-signed.pdf").toFile();
		try (PDDocument doc = new PDDocument()) {
			// A single blank page, saved first because the signature is added to an existing file.
			doc.addPage(new PDPage());
			doc.save(plain);
		}
		PDSignature signature = new PDSignature();
		signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
		signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
		signature.setSignDate(Calendar.getInstance());
		try (PDDocument doc = Loader.loadPDF(plain); OutputStream out = new FileOutputStream(signed)) {
			// The callback gets the bytes the signature covers; its checked exceptions are wrapped
			// because the callback may only throw IOException.
			doc.addSignature(signature, content -> {
				try {
					return signWithOwnCertificate(content.readAllBytes());
				} catch (Exception e) {
					throw new IOException(e);
				}
			});
			// Saved incrementally, so the signature is appended as an update of the saved file.
			doc.saveIncremental(out);
		}
		PdfImageIO io = new PdfImageIO(signed, workspace);
		try {
			assertEquals(1, io.getNumSignatures());
			// One signature is found, and checkSignatures gives -1 for it, as it does for the
			// detached .sig file in the next test.
			assertEquals(-1, io.checkSignatures());
		} finally {
			io.closeDocument();
		}
	}

	@Test
	void signatureFileWithACertificateOfItsOwnMakingIsNotValid() throws Exception {
		File letter = data.resolve("letter.txt").toFile();
		Files.writeString(letter.toPath(), "Dear customer");
		File sig = data.resolve("letter.txt.sig").toFile();
		// The .sig file holds only the signature bytes over the letter's text, since the signature
		// is detached.
		Files.write(sig.toPath(), signWithOwnCertificate(Files.readAllBytes(letter.toPath())));
		assertEquals(-1, Signature.validate(workspace, letter, sig));
	}

	/** A detached signature whose signer made the certificate it carries for itself. */
	private static byte[] signWithOwnCertificate(byte[] content) throws Exception {
		// A new key pair for each call, so no certificate is shared between the two tests.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		X500Name name = new X500Name("CN=Signer");
		Date now = new Date();
		ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
		// Subject and issuer are the same name, the serial is 1, and it is valid from now for
		// 86,400,000 ms, one day.
		X509CertificateHolder certificate = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, now,
				new Date(now.getTime() + 86_400_000L), name, keys.getPublic()).build(signer);
		CMSSignedDataGenerator cms = new CMSSignedDataGenerator();
		// The signer info uses the same content signer and certificate that signed the certificate
		// itself.
		cms.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
				new JcaDigestCalculatorProviderBuilder().build()).build(signer, certificate));
		cms.addCertificate(certificate);
		// false leaves the content out of the result, so only the detached signature is returned.
		return cms.generate(new CMSProcessableByteArray(content), false).getEncoded();
	}
}
