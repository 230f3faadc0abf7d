/*
 * Holds one request to the worker, a method plus the inputs that method needs, and converts it to
 * and from pretty-printed UTF-8 JSON with Gson. WorkerProcess decodes each received message with
 * fromBuffer and dispatches on getMethod; CONFIG reads config, PREPROCESS_FILE reads ctxt, params,
 * config and messageId, and TEST_ADAPTER reads the two test adapter fields.
 */
package de.brivetor.ocrsrv.worker;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeParams;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class WorkerRequest
{

	/**
	 * INIT and INFO have no case in WorkerProcess.process, so they fall to its default branch and
	 * return only worker info.
	 */
	public enum Method
	{
		CONFIG,
		INIT,
		DONE,
		QUERY_LANGUAGES,
		PREPROCESS_FILE,
		RECOGNIZE_FILE,
		TEST_ADAPTER,
		INFO
	}

	private Method method;

	private WorkerConfig config;

	private RecognizeContext ctxt;;

	private RecognizeParams params;;

	/**
	 * An int carried inside the JSON, separate from the channel's long message id; toString omits
	 * it when 0.
	 */
	private int messageId;

	private String testAdapterFnct;
	private String[] testAdapterParams;

	public String getTestAdapterFnct()
	{
		return testAdapterFnct;
	}
	public void setTestAdapterFnct(final String testAdapterFnct)
	{
		this.testAdapterFnct = testAdapterFnct;
	}
	public String[] getTestAdapterParams()
	{
		return testAdapterParams;
	}
	public void setTestAdapterParams(final String[] testAdapterParams)
	{
		this.testAdapterParams = testAdapterParams;
	}
	public Method getMethod()
	{
		return method;
	}
	public void setMethod(Method method)
	{
		this.method = method;
	}
	public RecognizeContext getCtxt()
	{
		return ctxt;
	}
	public void setCtxt(RecognizeContext ctxt)
	{
		this.ctxt = ctxt;
	}
	public RecognizeParams getParams()
	{
		return params;
	}
	public void setParams(RecognizeParams params)
	{
		this.params = params;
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
	 * Decodes the remaining bytes starting at arrayOffset plus position, so a slice of a larger
	 * heap array is read correctly; the buffer must have a backing array and its position is not
	 * advanced. Fields missing from the JSON keep their Java defaults.
	 */
	public static WorkerRequest fromBuffer(ByteBuffer bbuf)
	{
		String json = new String(bbuf.array(), bbuf.arrayOffset() + bbuf.position(), bbuf.remaining(), StandardCharsets.UTF_8);
		Gson gson = createGson();
		return gson.fromJson(json, WorkerRequest.class);
	}

	/**
	 * The exclusion strategy applies only to writing: fields of type InputStream are left out of
	 * the JSON, while reading is unaffected. Pretty printing adds only whitespace.
	 */
	private static Gson createGson()
	{
		ExclusionStrategy strategy = new ExclusionStrategy()
		{
			public boolean shouldSkipField(FieldAttributes f)
			{
				return false;
			}

			public boolean shouldSkipClass(Class<?> clazz)
			{
				return clazz == InputStream.class;
			}
		};
		return new GsonBuilder()
			.addSerializationExclusionStrategy(strategy)
			.setPrettyPrinting()
			.create();
	}

	public WorkerConfig getConfig()
	{
		return config;
	}

	public void setConfig(WorkerConfig config)
	{
		this.config = config;
	}
	public int getMessageId()
	{
		return messageId;
	}
	public void setMessageId(int messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * Shows only fields that are set; the test adapter fields never appear. A CONFIG request with
	 * a config and messageId 0 prints as "[method=CONFIG,config=...]".
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[method=").append(this.method);

		if (this.config != null)
		{
			sb.append(",config=").append(this.config);
		}
		if (this.ctxt != null)
		{
			sb.append(",ctxt=").append(this.ctxt);
		}
		if (this.params != null)
		{
			sb.append(",params=").append(this.params);
		}
		if (this.messageId != 0)
		{
			sb.append(",messageId=").append(this.messageId);
		}

		sb.append("]");
		return sb.toString();
	}
}
