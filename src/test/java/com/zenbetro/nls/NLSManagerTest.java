/*
 * Tests the shared language manager. Each test adds two list bundles as bases under English, then
 * removes them and restores the locale it found, because the singleton carries state from one test
 * to the next. The tests check that lookups go through the bases in the order they were added.
 * They check that a missing key throws from all three getters. They also check that a locale
 * change reloads the bases and tells each registered listener once.
 */
package com.zenbetro.nls;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NLSManagerTest
{
    static final String FIRST = "com.zenbetro.nls.FirstBundle", SECOND = "com.zenbetro.nls.SecondBundle";

    /**
     * getManager returns the same instance each time (asserted below), so every test works on one
     * shared object; the locale is captured here so removeBases can put it back.
     */
    NLSManager manager = NLSManager.getManager();
    Locale oldLocale = manager.getLocale();

    @BeforeEach
    void addBases()
    {
        // English is set before the bases are added, so "greeting" starts as "hello" and the later
        // event reports "en" as the old language.
        manager.setLocale(Locale.ENGLISH);
        manager.addBundleBase(FIRST);
        manager.addBundleBase(SECOND);
    }

    @AfterEach
    void removeBases()
    {
        manager.removeBundleBase(FIRST);
        manager.removeBundleBase(SECOND);
        manager.setLocale(oldLocale);
    }

    @Test
    void looksKeysUpInTheBasesInTheOrderTheyWereAdded()
    {
        assertSame(manager, NLSManager.getManager());
        // "shared" is in both bases; FIRST was added first, so its "first" wins over SECOND's
        // "second".
        assertEquals("first", manager.getString("shared"));
        assertEquals(Integer.valueOf(2), manager.getObject("only.second"));
        assertArrayEquals(new String[] {"mon", "tue"}, manager.getStringArray("days"));

        // After FIRST is re-added and then removed once, no lookup reaches it: "shared" falls
        // through to SECOND, and "greeting", held only by FIRST, is missing.
        manager.addBundleBase(FIRST);
        manager.removeBundleBase(FIRST);
        assertEquals("second", manager.getString("shared"));
        assertThrows(MissingResourceException.class, () -> manager.getString("greeting"));
    }

    @Test
    void aKeyNoBaseHoldsThrows()
    {
        assertThrows(MissingResourceException.class, () -> manager.getString("none"));
        assertThrows(MissingResourceException.class, () -> manager.getObject("none"));
        assertThrows(MissingResourceException.class, () -> manager.getStringArray("none"));
    }

    @Test
    void setLocaleReloadsTheBasesAndTellsTheListeners()
    {
        List events = new ArrayList();
        NLSListener listener = e -> events.add(e);
        manager.addNLSListener(listener);
        // The same listener is added twice, yet only one event is expected below, so a duplicate
        // add does not double the notification.
        manager.addNLSListener(listener);

        manager.setLocale(Locale.FRENCH);
        // FirstBundle_fr holds only "greeting"; "shared" still resolves through the base
        // FirstBundle as the French bundle's parent.
        assertEquals("bonjour", manager.getString("greeting"));
        assertEquals("first", manager.getString("shared"));
        assertEquals(1, events.size());
        NLSEvent event = (NLSEvent)events.get(0);
        assertSame(manager, event.getSource());
        assertEquals("en", event.getOldLanguage());
        assertEquals("fr", event.getNewLanguage());

        manager.removeNLSListener(listener);
        // The listener is removed, so this change adds no event and the count stays at 1.
        manager.setLocale(Locale.ENGLISH);
        assertEquals("hello", manager.getString("greeting"));
        assertEquals(1, events.size());
    }

    @Test
    void aListenerMayRemoveItselfWhileTheOthersAreStillTold()
    {
        List events = new ArrayList();
        NLSListener[] once = new NLSListener[1];
        // A one-element array lets the lambda name itself, so it can remove itself during its
        // first notification.
        once[0] = e -> manager.removeNLSListener(once[0]);
        NLSListener listener = e -> events.add(e);
        manager.addNLSListener(once[0]);
        manager.addNLSListener(listener);

        manager.setLocale(Locale.FRENCH);
        manager.setLocale(Locale.ENGLISH);
        // Two events means the other listener was told on both changes, although the first
        // listener removed itself while the first change was being dispatched.
        assertEquals(2, events.size());
        manager.removeNLSListener(listener);
    }
}
