/*
 * Checks that ResourceManager.initLanguage reloads the LB bundle for whatever locale NLSManager
 * holds, switching between English and French and reading known keys after each reload.
 */
package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.zenbetro.nls.NLSManager;

class ResourceManagerTest {

	@Test
	void loadsTheSwingBundleForTheNLSManagerLocale() {
		NLSManager manager = NLSManager.getManager();
		Locale oldLocale = manager.getLocale();
		try {
			manager.setLocale(Locale.ENGLISH);
			ResourceManager.initLanguage();
			assertEquals("OK", ResourceManager.LB.getString("ok"));
			assertEquals("Select All", ResourceManager.LB.getString("selectAll"));

			manager.setLocale(Locale.FRENCH);
			ResourceManager.initLanguage();
			assertEquals("D'accord", ResourceManager.LB.getString("ok"));
			assertEquals("Cancel", ResourceManager.LB.getString("cancel"));
		}
		finally {
			manager.setLocale(oldLocale);
			ResourceManager.initLanguage();
		}
	}
}
