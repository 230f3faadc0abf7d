/*
 * Converts WorkerMemoryUsage to and from four long entries, committed, init, max and used. Each
 * field is copied directly on write and on read. There are no nested objects, so lazy loading has
 * nothing to do.
 */
package de.brivetor.ix.ocr;

import byps.BBufferJson;
import byps.BException;
import byps.BInput;
import byps.BInputJson;
import byps.BJsonObject;
import byps.BOutputJson;
import byps.BSerializer;
import byps.JSerializer_Object;

/** Serializer of class de.brivetor.ix.ocr.WorkerMemoryUsage. */
@SuppressWarnings("unused")
public class JSerializer_490586229 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_490586229();

	public JSerializer_490586229() {
		super(490586229);
	}

	public JSerializer_490586229(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		WorkerMemoryUsage obj = (WorkerMemoryUsage)object;
		// Write order only shapes the JSON text; internalRead looks up each entry by name.
		bbuf.putLong("committed", obj.committed);
		bbuf.putLong("init", obj.init);
		bbuf.putLong("max", obj.max);
		bbuf.putLong("used", obj.used);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		WorkerMemoryUsage obj = (WorkerMemoryUsage)(object != null ? object : bin.onObjectCreated(new WorkerMemoryUsage()));
		BJsonObject js = bin.currentObject;
		// A JSON object with used 512 and max 1024 sets used to 512 and max to 1024; the values
		// are copied without any check that used stays within max.
		obj.committed = js.getLong("committed");
		obj.init = js.getLong("init");
		obj.max = js.getLong("max");
		obj.used = js.getLong("used");
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		WorkerMemoryUsage obj = (WorkerMemoryUsage)object;
	
	}
	
}
