/*
 * Serializes WorkerInfo through its getters and setters rather than its fields: pid as a long,
 * workerId as a string, and heapUsage and nonHeapUsage as nested objects. Reading calls each
 * setter with the decoded value, and lazy loading prepares both usage objects.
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

/** Serializer of class de.brivetor.ix.ocr.WorkerInfo. */
@SuppressWarnings("unused")
public class JSerializer_550496583 extends JSerializer_Object {

	/** Singleton */
	public static final BSerializer instance = new JSerializer_550496583();

	public JSerializer_550496583() {
		super(550496583);
	}

	public JSerializer_550496583(int typeId) {
		super(typeId);
	}

	@Override
	public void internalWrite(Object object, BOutputJson bout, BBufferJson bbuf) throws BException {
		WorkerInfo obj = (WorkerInfo)object;
		bbuf.putLong("pid", obj.getPid());
		bbuf.putString("workerId", obj.getWorkerId());
		// The two usage values are nested objects with no explicit serializer, unlike the scalar
		// pid and workerId written straight into the buffer.
		bout.writeObj("heapUsage", obj.getHeapUsage(), false, null);
		bout.writeObj("nonHeapUsage", obj.getNonHeapUsage(), false, null);
	}

	@Override
	public Object internalRead(Object object, BInputJson bin) throws BException {
		// Reuses a supplied instance or registers a new one before any setter is called.
		WorkerInfo obj = (WorkerInfo)(object != null ? object : bin.onObjectCreated(new WorkerInfo()));
		BJsonObject js = bin.currentObject;
		obj.setPid(js.getLong("pid"));
		obj.setWorkerId(js.getString("workerId"));
		// A non-null nested entry that is not a WorkerMemoryUsage makes these casts throw
		// ClassCastException before the setter runs.
		obj.setHeapUsage((WorkerMemoryUsage)bin.readObj("heapUsage", false, null));
		obj.setNonHeapUsage((WorkerMemoryUsage)bin.readObj("nonHeapUsage", false, null));
		return obj;
	}
	
	@Override
	public void prepareForLazyLoading(Object object, BInput bin, long version) throws BException {
		WorkerInfo obj = (WorkerInfo)object;
	
		// Both usage objects are passed to the input in turn, heap usage first, each without an
		// explicit serializer.
		bin.prepareForLazyLoading(obj.getHeapUsage(), null);
		bin.prepareForLazyLoading(obj.getNonHeapUsage(), null);
	}
	
}
