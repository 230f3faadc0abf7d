/*
 * Opens a PDF with PDFBox once, in the constructor, and keeps the document and one renderer for
 * the object's life, turning pages into bitmaps for the preview. Public page numbers are 1-based
 * and are lowered by one before they reach the document. Each page size comes from its media box,
 * with width and height swapped for 90 or 270 degree rotation, and is multiplied by
 * MAIN_CORRECTION_SCALE. The render paths, the size queries and closeDocument are synchronized on
 * this object, so they never run at the same time. It also lists optional-content layers and
 * embedded attachments, and checks CMS signatures and their timestamps against the bytes of the
 * file on disk.
 */
package de.brivetor.client.eloview.preview.io;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AdaptiveScalingAlgorithm;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.eloview.preview.renderer.ScalingAlgorithm;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SysInfo;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSInputStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.common.PDNameTreeNode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.encryption.SecurityProvider;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentGroup;
import org.apache.pdfbox.pdmodel.graphics.optionalcontent.PDOptionalContentProperties;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TSPUtil;
import org.bouncycastle.tsp.TSPValidationException;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.util.Store;

/**
 * Image IO for PDF documents: renders pages, provides layers, attachments
 * and signature checks.
 */

public class PdfImageIO extends EloImageIO implements MultipageImageIO, VectorIO,
		LayerImageIO, AttachmentIO {

	private static Log log = LogFactory.getLog(PdfImageIO.class);
	/**
	 * Opened once in the constructor and shared by every method; only closeDocument closes it.
	 */
	final PDDocument document;

	/**
	 * factor from PDF page units to preview pixels
	 */
	public final static float MAIN_CORRECTION_SCALE = 4.166666f;
	
	public static final float DPI_CORRECTION_SCALE = 3f;

	/**
	 * Used only to shrink pages that were rendered at scale 1 because a scale below 1 was asked
	 * for.
	 */
	private ScalingAlgorithm scalingAlgorithm = new AdaptiveScalingAlgorithm();
	
	/**
	 * Bound to the document above, so it renders from the same loaded model.
	 */
	private PDFRenderer renderer;

	/**
	 * Any loading failure is logged and rethrown unchanged, so no half-built instance is returned.
	 */
	public PdfImageIO(File file, Workspace workspace) throws Exception {
		this.file = file;
		this.workspace = workspace;
		
		try {
			document = Loader.loadPDF(file);
			renderer = new PDFRenderer(document);
		} catch (Exception ex) {
			log.error("Error while opening the pdf file: ", ex);
			throw ex;
		}
	}

	@Override
	public int getNumberOfPages() throws EloImageException {
		int pages = document.getNumberOfPages();
		return pages;
	}
	
	/*
	 * EloImageIO Implementation
	 */

	@Override
	public Dimension getPageSize() {
		log.debug("called");
		// Uses only the first page (index 0). For example, a 595 x 842 page becomes 2479 x 3508
		// preview pixels.
		PDRectangle pd = getPageSize(0);
		log.debug(pd.getWidth() + "," + pd.getHeight());
		float w = pd.getWidth() * MAIN_CORRECTION_SCALE;
		float h = pd.getHeight() * MAIN_CORRECTION_SCALE;
		return new Dimension(Math.round(w), Math.round(h));
	}

	@Override
	public RenderedImage loadImage(Dimension size, int page) throws EloImageException, IOException {
		log.debug("load page " + page + " in dimension " + size.width + "x" + size.height);
		float rotation = 0f;
		// Callers pass 1-based page numbers, and the renderer expects 0-based ones.
		page--;
		PDRectangle pd = getPageSize(page);
		// The scale comes from the width alone and is not multiplied by MAIN_CORRECTION_SCALE,
		// because the target pixel width is given directly. For example, width 1000 on a 595-wide
		// page gives about 1.68, and the height follows the page's aspect ratio.
		float scale = size.width / pd.getWidth();
		return getScaledImage(scale, page, rotation);
	}

	@Override
	public BufferedImage loadImage(float scale, int page, int angle)
			throws IOException {
		log.debug("load page " + page + " in scale " + scale);
		// The caller's scale is relative to the preview size from getPageSize, so it is converted
		// to a renderer scale. Scale 1 becomes 4.166666, and 0.2 becomes about 0.83, which then
		// takes the downscale path in getScaledImage.
		scale *= MAIN_CORRECTION_SCALE;
		float rotation = 0f;
		// Only 90, 180 and 270 rotate the page; any other angle, including a negative one, renders
		// unrotated.
		switch (angle) {
		case 90:
			rotation = 90f;
			break;
		case 180:
			rotation = 180f;
			break;
		case 270:
			rotation = 270f;
			break;
		}
		
		page--;

		BufferedImage image = getScaledImage(scale, page, rotation);
		return image;
	}

	private synchronized BufferedImage getScaledImage(float scale, int page, float rotation) throws IOException{
		long startTime = System.currentTimeMillis();

		// Zero means no post-scaling; a positive value is the factor applied after rendering.
		float postProcessScaling = 0f;
		if (scale < 1f) {
			// render at scale 1 and scale down afterwards
			postProcessScaling = scale;
			scale = 1f;
		}
		
		// With scale 0.5 the page renders at 1 and the scaling algorithm then halves it. With
		// scale 2 it renders at 2 directly and the final step is skipped.
		BufferedImage image = renderer.renderImage(page, scale);
		// Rotation is applied to the rendered bitmap before any downscale, so width and height are
		// already swapped for 90 and 270.
		image = JAIHelper.rotate(image, Math.round(rotation));
		
		// scale last
		if (postProcessScaling > 0f) {
			image = scalingAlgorithm.scaleImage(image, postProcessScaling, postProcessScaling);
		}
		
		// for statistics
		SysInfo.IX.addPreviewTime(System.currentTimeMillis() - startTime);

		return image;
	}

	@Override
	public ImageLayer[] getLayers() {
		// Keyed by group, so a group listed twice yields one layer; the returned array follows
		// HashMap order, not document order.
		HashMap<PDOptionalContentGroup, PdfLayer> resultList = new HashMap<PDOptionalContentGroup, PdfLayer>();

		PDOptionalContentProperties ocproperties = document
				.getDocumentCatalog().getOCProperties();
		if (ocproperties != null) {

			// get all pdf layers
			Collection<PDOptionalContentGroup> allLayersList = ocproperties
					.getOptionalContentGroups();
			if (allLayersList != null) {
				// convert to PdfLayer
				for (Object layer : allLayersList) {
					if (layer instanceof PDOptionalContentGroup) {
						PdfLayer wrapped = new PdfLayer(ocproperties,
								(PDOptionalContentGroup) layer);
						// no alternatives available
						wrapped.setAlternatives(null);
						resultList.put((PDOptionalContentGroup) layer, wrapped);
					}
				}
			}
		}
		return resultList.values().toArray(new PdfLayer[resultList.size()]);
	}

	@Override
	public Dimension getImageResolution() {
		log.debug("called");
		// Returns the inherited default and reads nothing from the PDF.
		return DEFAULT_DPI;
	}

	public int getNumSignatures() {
		try {
			// Returns -1 instead of throwing when the signature dictionaries cannot be read, so
			// callers must tell -1 apart from a count.
			List<PDSignature> sig = document.getSignatureDictionaries();
			if (sig == null) {
				return 0;
			}
			return sig.size();
		} catch (Exception e) {
			return -1; // error
		}
	}
	
	/**
	 * Returns 0 when the document is unsigned and the number of signatures when each one verifies.
	 * It returns -1 when any signature fails or a checked crypto or IO exception is thrown.
	 */
	public int checkSignatures() {
		boolean allValid = true;
			try {
				List<PDSignature> sig = document.getSignatureDictionaries();
				if (sig == null || sig.size() == 0) {
					return 0;
				} else {
					for (PDSignature pdSignature : sig) {
						byte[] signatureBlock = pdSignature.getContents();
						byte[] content;
						// The signed byte ranges are read from the file on disk through a fresh
						// stream for each signature, so the check covers the bytes as stored.
						try (FileInputStream fis = new FileInputStream(file)) {
							content = pdSignature.getSignedContent(fis);
						}
						boolean valid = checkSignature(signatureBlock, content);
						
						SimpleDateFormat df = new SimpleDateFormat();
						log.debug(pdSignature.getName() + " "
								+ (pdSignature.getSignDate() != null ? df.format(pdSignature.getSignDate().getTime()) : "-")
								+ " valid=" + valid);
						// The loop keeps going after a failure, so every signature is checked and
						// logged, while one failure is enough to make the result -1.
						allValid &= valid;
					}
					if (!allValid) {
						return -1;
					}
					return sig.size();
				}
			} catch (CMSException | OperatorCreationException
					| CertificateException | IOException | TSPException exc) {
				log.warn("failed to check signatures", exc);
			}

		return -1;
	}

	/**
	 * Only the first signer is used, together with the first certificate matching its identifier.
	 * The result is true only if the cryptographic check passes, Signature.isTrusted accepts the
	 * signer, and every embedded timestamp validates. With no timestamps, the loop leaves the
	 * result unchanged.
	 */
	private boolean checkSignature(byte[] signatureBlock, byte[] content)
			throws CMSException, OperatorCreationException,
			CertificateException, TSPException, IOException {
		// The content is passed as detached data, so the digest is computed over the PDF byte
		// ranges, not over anything inside the signature block.
		CMSSignedData signedData = new CMSSignedData(new CMSProcessableByteArray(
				content),
				signatureBlock);

			Store<X509CertificateHolder> certificatesStore = signedData.getCertificates();
			Collection<SignerInformation> signers = signedData
					.getSignerInfos().getSigners();
					SignerInformation signerInformation = signers.iterator().next();

					// certificate check
					Collection<X509CertificateHolder> matches = certificatesStore
							.getMatches(signerInformation.getSID());
					X509CertificateHolder certificateHolder = matches.iterator()
							.next();

					boolean valid = signerInformation
							.verify(new JcaSimpleSignerInfoVerifierBuilder()
							.setProvider(Signature.getProvider())
							.build(certificateHolder));
					valid &= Signature.isTrusted(signerInformation, certificateHolder, certificatesStore);

					// verify timeStamp
					DigestCalculatorProvider digestCalculatorProvider = new JcaDigestCalculatorProviderBuilder()
							.setProvider(Signature.getProvider()).build();
					Collection<TimeStampToken> timeStamps = TSPUtil
							.getSignatureTimestamps(signerInformation, digestCalculatorProvider);
					for (TimeStampToken timeStamp : timeStamps) {
						valid &= checkSignatureTimeStamp(timeStamp);
					}
		return valid;
	}

	/**
	 * Checks one timestamp token against the first certificate in its own store that matches its
	 * signer. TSPUtil.validateCertificate throws instead of returning false when that certificate
	 * is unfit for timestamping, so that case reaches the catch in checkSignatures and yields -1.
	 */
	private boolean checkSignatureTimeStamp(TimeStampToken timeStamp)
			throws TSPValidationException, TSPException,
			OperatorCreationException, CertificateException, IOException {
		log.debug("verify timestamp");
		Store<X509CertificateHolder> tsCertStore = timeStamp
				.getCertificates();
		Collection<X509CertificateHolder> tsCertStoreMatches = tsCertStore
				.getMatches(timeStamp.getSID());
		X509CertificateHolder certHolderFromTimeStamp = tsCertStoreMatches
				.iterator().next();
		TSPUtil.validateCertificate(certHolderFromTimeStamp);
		// This uses PDFBox's SecurityProvider, whereas the signer check above uses
		// Signature.getProvider().
		SignerInformationVerifier sigVerifier = new JcaSimpleSignerInfoVerifierBuilder()
				.setProvider(SecurityProvider.getProvider()).build(
						certHolderFromTimeStamp);
		return timeStamp.isSignatureValid(sigVerifier);
	}

	/*
	 * PdfImageIO own methods
	 */

	// HINT closeDocument is synchronized so that the document is not closed
	// while a page is being rendered
	@Override
	public synchronized void closeDocument() {
		log.debug("called");

		if (document != null) {
			log.debug("closing document");

			try {
				document.close();
			} catch (IOException exc) {
				log.debug("failed to close document", exc);
			}
		} else {
			log.info("document not open");
		}
	}

	/**
	 * 
	 * @param page
	 *            Page zu der die Dimension ausgelesen wird
	 * @return die PDRectangle
	 */
	private synchronized PDRectangle getPageSize(int page) {

		// Width and height are swapped for 90 and 270 page rotation, so the size matches the
		// upright rendering. For example, a 595 x 842 page rotated 90 reports 842 x 595.
		PDRectangle pDim = document.getPage(page).getMediaBox();
		int rotation = document.getPage(page).getRotation();

		if (rotation == 90 || rotation == 270) {
			return new PDRectangle(pDim.getHeight(), pDim.getWidth());
		} else {
			return new PDRectangle(pDim.getWidth(), pDim.getHeight());
		}
	}

	@Override
	public synchronized Dimension getImageSize(ImageState imageState) {
		log.debug("called");
		// Returns the largest width and the largest height over all pages, and these may come from
		// different pages. For example, pages of 2479 x 3508 and 3508 x 2479 give 3508 x 3508.
		float maxW = 0;
		float maxH = 0;

		// Größte Dimension bestimmen
		int pages = document.getNumberOfPages();
		for (int page = 0; page < pages; page++) {
			PDRectangle pDim = getPageSize(page);

			float w = pDim.getWidth() * MAIN_CORRECTION_SCALE;
			float h = pDim.getHeight() * MAIN_CORRECTION_SCALE;
			Dimension size = new Dimension(Math.round(w), Math.round(h));
			if (w > maxW)
				maxW = w;
			if (h > maxH)
				maxH = h;
			// A null imageState is allowed, and then only the maximum is computed. Otherwise pages
			// are stored 1-based with unit resolution scaling, and page 1 also sets the original
			// size.
			if (imageState != null) {
				imageState.setOriginalPageSize(page + 1, size);
				imageState.setResolutionScaling(page + 1, new Point2D.Float(1f, 1f));
				if (page == 0) {
					imageState.setOriginalSize(size);
				}
			}
		}

		// Per-page sizes are rounded, but the overall maximum is truncated, so the two can differ
		// by one pixel.
		Dimension imageSize = new Dimension((int) maxW, (int) maxH);

		return imageSize;
	}

	@Override
	public synchronized BufferedImage getPage(int page) throws IOException,
			InterruptedException {
		log.debug("page=" + page);
		page--;
		// After the page is lowered to 0-based, this rejects only the index one past the last
		// page; other values go straight to the document.
		if (page == document.getNumberOfPages())
			throw new IndexOutOfBoundsException();

		PDRectangle pd = getPageSize(page);
		// Every page is scaled to the preview width of the first page. For example, with a
		// 595-wide first page, an 842-wide page gets scale 2479 / 842 ≈ 2.94, so its bitmap is
		// also about 2479 pixels wide.
		float scale = getPageSize().width / pd.getWidth();
		
		return renderer.renderImage(page, scale);
	}

	/**
	 * Decides by file extension only; the contents are not inspected.
	 */
	public static boolean isPdfFile(File file) throws IOException {
		log.debug("file=" + file);
		return FileUtil.getExt(file).equalsIgnoreCase("PDF");
	}


	@Override
	public List<Attachment> getAttachments() {
		// Reads the names held by the embedded-files node and by its direct children; deeper
		// levels are not visited. An IOException discards everything gathered so far and returns
		// an empty immutable list.
		ArrayList<Attachment> attachment = new ArrayList<Attachment>();
		try {
			PDDocumentNameDictionary names = document.getDocumentCatalog().getNames();
			if (names != null) {
				PDEmbeddedFilesNameTreeNode embeddedFiles = names.getEmbeddedFiles();
				if (embeddedFiles != null) {
					Map<String, PDComplexFileSpecification> embeddedFileNames = embeddedFiles.getNames();
					if (embeddedFileNames!=null) {
						for(Map.Entry<String, PDComplexFileSpecification> fileName : embeddedFileNames.entrySet()) {
							// The map key is ignored; the attachment takes its name from the file
							// specification's file name.
							attachment.add(new PDFAttachment(fileName.getValue().getFilename(), fileName.getValue()));
						}
					}
					
					List<PDNameTreeNode<PDComplexFileSpecification>> kids = embeddedFiles.getKids();
					if (kids!=null) {
						for(PDNameTreeNode<PDComplexFileSpecification> kid : kids) {
							embeddedFileNames = kid.getNames();
							if (embeddedFileNames!=null) {
								for(Map.Entry<String, PDComplexFileSpecification> fileName : embeddedFileNames.entrySet()) {
									attachment.add(new PDFAttachment(fileName.getValue().getFilename(), fileName.getValue()));
								}
							}							
						}
					}
				}
			}
			return attachment;
		} catch (IOException exc) {
			log.warn("can't read attachments", exc);
		}
		return Collections.emptyList();
	}
	
	/**
	 * 
	 * responsible for PDF Layer visibility
	 * 
	 */
	private class PdfLayer implements ImageLayer {
		private PDOptionalContentGroup self;
		/**
		 * When set, making this layer visible first disables every other group in the list, so at
		 * most one of them is on. getLayers sets it to null for each layer.
		 */
		private List<PDOptionalContentGroup> alternativesGroup;
		private PDOptionalContentProperties properties;

		public PdfLayer(PDOptionalContentProperties ocproperties,
				PDOptionalContentGroup layer) {
			properties = ocproperties;
			self = layer;
		}

		public void setAlternatives(List<PDOptionalContentGroup> alternativesGroup) {
			this.alternativesGroup = alternativesGroup;
		}

		@Override
		public void setVisible(boolean visible) {
			
			if (visible) {
				if (alternativesGroup != null) {
					for (PDOptionalContentGroup optionalContentGroup : alternativesGroup) {
						if (optionalContentGroup != self) {
							properties.setGroupEnabled(optionalContentGroup, false);
						}
					}
				}
			}
			// Hiding a layer changes only its own group.
			properties.setGroupEnabled(self, visible);
		}

		@Override
		public boolean isVisible() {
			// Reads the state live from the document's optional-content properties, so a change
			// made through another layer shows at once.
			return properties.isGroupEnabled(self);
		}

		@Override
		public String getLabel() {
			return self.getName();
		}
	}
    
	private class PDFAttachment implements Attachment {

		private String fileName;
		private PDComplexFileSpecification spec;

		public PDFAttachment(String fileName, PDComplexFileSpecification spec) {
			// Any path is removed, the name is trimmed and illegal characters are replaced, so it
			// can serve as a plain file name in the temp directory.
			this.fileName = FileUtil.removePath(fileName);
			this.fileName = FileUtil.replaceIllegalChars(this.fileName.trim());
			this.spec = spec;
		}
		
		@Override
		public File getFile() throws IOException {

			// Each call copies the embedded stream into the workspace temp directory under the
			// cleaned name, replacing any file of that name, and returns that file. Both streams
			// are closed whether the copy succeeds or fails.
			try (COSInputStream inputStream = spec.getEmbeddedFile().createInputStream()) {
				File tmpFile = new File(workspace.getConnectionInfo().getDirectories().getTempDir(), fileName);
				
				try(FileOutputStream fos = new FileOutputStream(tmpFile)) {
					IOUtils.copy(inputStream, fos);					
				}
				return tmpFile;
			}
		}
		
		@Override
		public String getName() {
			return fileName;
		}
	}

}
