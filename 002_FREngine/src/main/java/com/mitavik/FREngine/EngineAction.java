/*
 * Lists three engine actions as a plain enum with no integer codes attached.
 */
package com.mitavik.FREngine;

public enum EngineAction {

	UnloadEngines,
	GetEngine,
	ReleaseEngine;
}
