package de.brivetor.ix.ocr.data;

import de.brivetor.utils.ix.FunctionalHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OcrPage implements Serializable
{
	private static final long serialVersionUID = 7323515842603626638L;
	private static final Logger log =  LoggerFactory.getLogger(OcrPage.class);
	/**
	 * unicode :: FORM FEED (FF)
	 */
	public static final String STRING_FORM_FEED = "\f";
	public static final byte BYTE_FORM_FEED = 12;

	private double skewAngle = 0, height = 0, width = 0;
	private byte[] byteContent;
	private String stringContent;
	private List<OcrLine> ocrLineContent;
	private List<OcrWord> ocrWordContent;
	private Throwable error = null;

	/**
	 * container for a full OCR Page. The results get bundled on a page per page basis and get added to the
	 * HashMap in MitavikResult
	 * 
	 * @param skewAngle
	 *            the recognized skewAngle of the page before rotation
	 * @param height
	 *            the real heigth of the page in pixels before resizing
	 * @param width
	 *            the real width of the page in pixels before resizing
	 */
	public OcrPage(double skewAngle, double height, double width)
	{
		this.skewAngle = skewAngle;
		this.height = height;
		this.width = width;
	}

	public OcrPage(Throwable e)
	{
		error = e;
	}

	/**
	 * Adds the given byte array to the existing one, separated by a formfeed
	 * 
	 * @param byteContent
	 */
	public void setByteContent(byte[] byteContent)
	{
		if (this.byteContent == null || this.byteContent.length == 0) this.byteContent = byteContent;
		else
		{
			int size = this.byteContent.length + byteContent.length + 16;
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream(size);)
			{
				baos.write(this.byteContent);
				baos.write(BYTE_FORM_FEED);
				baos.write(byteContent);
				this.byteContent = baos.toByteArray();
			}
			catch (IOException e)
			{
				log.warn("Error writting ByteContent",e);
			}
		}
	}

	/**
	 * Adds given string the existing one, separated by a formfeed
	 * 
	 * @param stringContent
	 */
	public void setStringContent(String stringContent)
	{
		this.stringContent = FunctionalHelper.stringIsEmpty.test(this.stringContent) ? stringContent : String.join(STRING_FORM_FEED, this.stringContent, stringContent);
	}

	public void setOcrLineContent(List<OcrLine> ocrLineContent)
	{
		this.ocrLineContent = ocrLineContent;
	}

	public void setOcrWordContent(List<OcrWord> ocrWordContent)
	{
		this.ocrWordContent = ocrWordContent;
	}

	private String notNull(String s)
	{
		return s == null ? "" : s;
	}
	
	private byte[] notNull(byte[] b)
	{
		return b == null ? new byte[0] : b;
	}
	
	private <T> List<T> notNull(List<T> l)
	{
		return l == null ? new ArrayList<>(0) : l;
	}

	public byte[] getByteContent()
	{
		return notNull(byteContent);
	}

	public String getStringContent()
	{
		return notNull(stringContent);
	}

	public List<OcrLine> getOcrLineContent()
	{
		return notNull(ocrLineContent);
	}

	public List<OcrWord> getOcrWordContent()
	{
		return notNull(ocrWordContent);
	}

	public double getSkewAngle()
	{
		return skewAngle;
	}

	public double getHeight()
	{
		return height;
	}

	public double getWidth()
	{
		return width;
	}

	public boolean hasError()
	{
		return this.error != null;
	}

	public Throwable getError()
	{
		return this.error;
	}

	@Override
	public String toString()
	{
		return "[width=" + width + ", height=" + height + ", skewAngle=" + skewAngle + ", byteContent=" + (byteContent != null ? "#" + byteContent.length : "null")
				+ ", stringContent=" + (stringContent != null ? "#" + stringContent.length() : "null") + ", ocrLineContent=" + ocrLineContent + ", ocrWordContent="
				+ ocrWordContent + ", error=" + error + "]";
	}
}
