/*
 * Holds context attributes in a map and flags the context dirty whenever put adds or replaces one.
 */
package com.ai.ipu.restful.framework.context;

import java.util.HashMap;
import java.util.Map;

public class DefaultContext implements IContext {
	private boolean isDirty;
	private Map<String, Object> data;
	
	public DefaultContext(Map<String, Object> data) {
		// Keeps the caller's map itself, not a copy; null gets a fresh HashMap.
		this.data = data;
		if(this.data == null) {
			this.data = new HashMap<String, Object>();
		}
	}
	
	@Override
	public void put(String key, Object value) {
		data.put(key, value);
		setDirty(true);
	}

	@Override
	public Object get(String key) {
		return data.get(key);
	}

	@Override
	public boolean isDirty() {
		return isDirty;
	}

	@Override
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	@Override
	public Map<String, Object> getData() {
		// Changes made through the returned map do not set the dirty flag.
		return data;
	}

}
