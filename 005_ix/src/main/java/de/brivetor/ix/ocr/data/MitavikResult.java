package de.brivetor.ix.ocr.data;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrEncodingE;
import de.brivetor.ix.ocr.ex.OcrException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MitavikResult implements Serializable
{
	private static final long serialVersionUID = 2191966193540959856L;
	private int workID;
	private int workerPort;
	private int pageCount;
	private int outFormat;
	private int returnType;
	private OcrEncodingE encoding;
	private String fileName, fileExt;
	private OcrException exception = null, partialEx = null;
	private HashMap<Integer, OcrPage> resultSet = null;
	private byte[] wholeDoc = null;
	private LanguageName[] queryLang = null;

	@Deprecated
	public MitavikResult(int workID, int workerPort)
	{
		this.workID = workID;
		this.workerPort = workerPort;
	}

	/**
	 * result container that contains a captured Exception
	 * 
	 * @param e
	 *            the captured Exception
	 */
	public MitavikResult(OcrException e)
	{
		this.exception = e;
	}

	/**
	 * result container that contains a captured Exception for the given work id
	 * 
	 * @param workID
	 *            the work id
	 * @param e
	 *            the captured Exception
	 */
	public MitavikResult(int workID, OcrException e)
	{
		this.workID = workID;
		this.exception = e;
	}

	/**
	 * main result container that contains a HashMap<Integer, OcrPage> simple Map that offers the possibility to
	 * save the references to any number of desired pages
	 * 
	 * @param pageCount
	 *            the number of pages in the resultSet HashMap (passed for performance improvements)
	 * @param outFormat
	 *            wanted return type
	 */
	public MitavikResult(int workID, int pageCount, int outFormat)
	{
		this.workID = workID;
		this.pageCount = pageCount;
		this.resultSet = new HashMap<Integer, OcrPage>(pageCount);
		this.outFormat = outFormat;
	}

	public MitavikResult(int workID, LanguageName[] queryLang)
	{
		this.workID = workID;
		this.queryLang = queryLang;
	}

	/**
	 * stores a single page, that is described through the passed values
	 * 
	 * @param pageNumber
	 *            the number of the page that should be stored in the resultSet
	 * @param content
	 *            the content of the page, its type depends on the out format
	 */
	@SuppressWarnings("unchecked")
	public void setPage(int pageNumber, double skewAngle, double height, double width, Object content)
	{
		OcrPage page = new OcrPage(skewAngle, height, width);
		switch(this.outFormat)
		{
			case 6:
			case 10:
				page.setStringContent((String) content);
				break;
			case 9:
			case 12:
				page.setByteContent((byte[]) content);
				break;
			case 17:
				page.setOcrWordContent((List<OcrWord>) content);
				break;
			case 20:
				page.setOcrLineContent((List<OcrLine>) content);
				break;
			default:
				break;
		}
		this.resultSet.put(pageNumber, page);
	}

	public void setPage(int pageNumber, OcrPage page)
	{
		this.resultSet.put(pageNumber, page);
	}

	public void setWholeDoc(byte[] wholeDoc)
	{
		this.wholeDoc = wholeDoc;
	}

	public void setQueryLang(LanguageName[] queryLang)
	{
		this.queryLang = queryLang;
	}

	public void setFileExt(String fileExt)
	{
		this.fileExt = fileExt;
	}

	public void setFileName(String name)
	{
		this.fileName = name;
	}

	public void setPartialEx(OcrException e)
	{
		this.partialEx = e;
	}

	public void setEncoding(OcrEncodingE encoding)
	{
		this.encoding = encoding;
	}

	public void setReturnType(int returnType)
	{
		this.returnType = returnType;
	}

	private String notNull(String s)
	{
		return s == null ? "" : s;
	}

	public int getWorkID()
	{
		return this.workID;
	}

	public int getWorkerPort()
	{
		return this.workerPort;
	}

	public int getPageCount()
	{
		return this.pageCount;
	}

	public int getOutFormat()
	{
		return this.outFormat;
	}

	public OcrPage getPage(int pageNumber)
	{
		return this.resultSet.get(pageNumber);
	}

	public HashMap<Integer, OcrPage> getResultSet()
	{
		return this.resultSet;
	}

	public boolean hasException()
	{
		return this.exception != null;
	}

	public OcrException getException()
	{
		return this.exception;
	}

	public String getFileExt()
	{
		return notNull(this.fileExt);
	}

	public String getFileName()
	{
		return notNull(this.fileName);
	}

	public OcrException getPartialEx()
	{
		return this.partialEx;
	}

	public byte[] getWholeDoc()
	{
		return this.wholeDoc;
	}

	public LanguageName[] getQueryLang()
	{
		return this.queryLang;
	}

	public OcrEncodingE getEncoding()
	{
		return this.encoding;
	}

	public int getReturnType()
	{
		return returnType;
	}
	
	@Override
	public String toString()
	{
		return "[workID=" + workID + ", workerPort=" + workerPort + ", pageCount=" + pageCount + ", outFormat=" + outFormat + ", returnType=" + returnType + ", fileName="
				+ fileName + ", fileExt=" + fileExt + ", exception=" + exception + ", partialEx=" + partialEx + ", resultSet=" + resultSet
				+ "encoding=" + encoding + "]";
	}
}
