/*
 * Loads the message bundle once, at class initialisation, and looks texts up by key; an unknown
 * key throws MissingResourceException.
 */
package com.telvozo.pos.forms;

import java.util.ResourceBundle;

/** The point of sale's texts, read from the bundle com/telvozo/pos/locales/pos_messages. */
public class AppLocal {

	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com/telvozo/pos/locales/pos_messages");

	private AppLocal() {
	}

	public static String getIntString(String key) {
		return MESSAGES.getString(key);
	}
}
