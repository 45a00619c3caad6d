/*
 * Maps tags to string values; a repeated tag replaces its value and an unset tag reads as null.
 */
package com.bralenix.lsms.tools;

import java.util.HashMap;

public class Person {
	private HashMap<String, String> values = new HashMap<String, String>();
	public String getValue(String tag) {
		return values.get(tag);
	}
	public void setValue(String tag, String value) {
		values.put(tag, value);
	}
}
