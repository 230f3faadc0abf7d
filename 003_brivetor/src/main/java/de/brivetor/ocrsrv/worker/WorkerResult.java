/*
 * Carries the answer to one worker request and converts it to and from pretty-printed UTF-8 JSON.
 * A result holds either an error, as a nonzero code and a message, or the data of the requested
 * method (languages, a recognition result or test adapter strings), together with the worker info.
 * An exceptionCode of 0 means no error. WorkerProcess builds one per request and encodes it with
 * toBuffer; getException rebuilds the error on the reading side.
 */
package de.brivetor.ocrsrv.worker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.RecognizeFileResult;
import de.brivetor.ix.ocr.WorkerInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class WorkerResult
{
	private LanguageName[] languages;
	private RecognizeFileResult recognizeResult;
	private String exceptionMessage;
	private int exceptionCode;
	private String[] testAdapterResult;
	private WorkerInfo info;

	/**
	 * Shared instance with every field unset; WorkerProcess uses it as a starting value that each
	 * path replaces before encoding.
	 */
	public static final WorkerResult EMPTY = new WorkerResult();

	/**
	 * Copies only the code and message, so the cause and stack trace do not reach the JSON.
	 */
	public static WorkerResult forException(WorkerException e)
	{
		WorkerResult result = new WorkerResult();
		result.exceptionCode = e.getCode();
		result.exceptionMessage = e.getMessage();
		return result;
	}

	/**
	 * Wraps any other throwable in a WorkerException with code OCR_FAILED and then uses the
	 * overload above.
	 */
	public static WorkerResult forException(Throwable e)
	{
		return forException(new WorkerException(WorkerException.OCR_FAILED, "OCR failed.", e));
	}

	public LanguageName[] getLanguages()
	{
		return languages;
	}
	public void setLanguages(LanguageName[] languages)
	{
		this.languages = languages;
	}
	public RecognizeFileResult getRecognizeResult()
	{
		return recognizeResult;
	}
	public void setRecognizeResult(RecognizeFileResult recognizeResult)
	{
		this.recognizeResult = recognizeResult;
	}
	public ByteBuffer toBuffer()
	{
		String json = toJson();
		return ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
	}

	public String toJson()
	{
		Gson gson = createGson();
		return gson.toJson(this);
	}

	/**
	 * Decodes the remaining bytes as UTF-8 JSON without moving the buffer's position.
	 */
	public static WorkerResult fromBuffer(ByteBuffer bbuf)
	{
		String json = new String(bbuf.array(), bbuf.position(), bbuf.remaining(), StandardCharsets.UTF_8);
		Gson gson = createGson();
		return gson.fromJson(json, WorkerResult.class);
	}

	private static Gson createGson()
	{
		GsonBuilder builder = new GsonBuilder()
			.setPrettyPrinting();

		return builder.create();
	}

	/**
	 * Rebuilds the error from code and message only, and returns null when the code is 0, so a
	 * code of 0 can never be reported as an error.
	 */
	public WorkerException getException()
	{
		return exceptionCode != 0 ? new WorkerException(exceptionCode, this.exceptionMessage) : null;
	}
	
	public String[] getTestAdapterResult()
	{
		return testAdapterResult;
	}

	public void setTestAdapterResult(String[] testAdapterResult)
	{
		this.testAdapterResult = testAdapterResult;
	}

	public void setException(WorkerException exception)
	{
		this.exceptionCode = exception.getCode();
		this.exceptionMessage = exception.getMessage();
	}

	public WorkerInfo getInfo()
	{
		return info;
	}

	public void setInfo(WorkerInfo info)
	{
		this.info = info;
	}

	/**
	 * An error takes priority over data; languages show at most the first three and always end
	 * with "...", so five languages print as three names followed by "...". Test adapter results
	 * and info are never shown.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		if (this.exceptionCode != 0)
		{
			sb.append("exception=[")
				.append(this.exceptionCode).append(",")
				.append(this.exceptionMessage)
				.append("]");		
		}
		else if (this.languages != null)
		{
			List<LanguageName> langs = Arrays.asList(this.languages);
			sb.append("languages=").append(langs.subList(0, Math.min(3, langs.size()))).append("...");		
		}
		else if (this.recognizeResult != null)
		{
			sb.append("recognizeResult=").append(this.recognizeResult);
		}

		sb.append("]");
		return sb.toString();
	}
}
