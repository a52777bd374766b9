package com.zenbetro.nls;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * NLSManager is an accessor to <code>ResourceBundle</code> objects.
 * You can add many <code>ResourceBundle</code> bases to this manager.
 */

public class NLSManager
{

    /**
     * NLSManager default constructor.
     */

    private NLSManager()
    {
    }

    /**
     * The only instance of NLSManager
     */

    private static NLSManager instance = new NLSManager();

    /**
     * @return The only default instance of NLSManager
     */

    public static NLSManager getManager()
    {
        return instance;
    }

    /**
     * Current locale
     */

    private Locale currentLocale = Locale.getDefault();

    /**
     * NLS resource listener collection
     */

    private ArrayList listeners = new ArrayList();

    /**
     * Add NLSListener to the resource
     * @param l object to add.
     */

    public void addNLSListener(NLSListener l)
    {
        synchronized(listeners)
        {
            // Listeners are held through weak references, so registering does not keep a listener
            // reachable. Equality compares referents, so wrapping the same listener again is
            // detected by contains() and it is not added twice.
            InternalWeakReference iwr = new InternalWeakReference(l);
            if (!listeners.contains(iwr))
                listeners.add(iwr);
        }
    }

    /**
     * Remove NLSListener from the resource
     * @param l object to remove.
     */

    public void removeNLSListener(NLSListener l)
    {
        synchronized(listeners)
        {
            // A new wrapper matches the stored one because equals compares the wrapped listeners,
            // not the wrapper objects.
            InternalWeakReference iwr = new InternalWeakReference(l);
            if (listeners.contains(iwr))
                listeners.remove(iwr);
        }
    }

    /**
     * Notify NLS listeners about language change.
     * @param oldLanguage old language for listener.
     * @param newLanguage new language for listener.
     */

    private void fireLanguageChanged(String oldLanguage, String newLanguage)
    {
        fireLanguageChanged(new NLSEvent(this, oldLanguage, newLanguage));
    }

    /**
     * Notify NLS listeners about language change.
     * @param evt Event to pass.
     */

    private void fireLanguageChanged(NLSEvent evt)
    {
        synchronized(listeners)
        {
            // Iterates over a copy so that dropping cleared entries from listeners inside the loop
            // does not break the iterator. Callbacks run while the listeners lock is held.
            Iterator iter = ((ArrayList)listeners.clone()).iterator();
            while (iter.hasNext())
            {
                InternalWeakReference item = (InternalWeakReference)iter.next();
                // A garbage-collected listener leaves an empty reference. Its entry is removed
                // here instead of being notified.
                if (item.get() == null)
                {
                    listeners.remove(item);
                    continue;
                }
                ((NLSListener)item.get()).languageChanged(evt);
            }
        }
    }

    /**
     * List of ResourceBundle bases. This object is a list of <code>String</code> objects.
     */

    private ArrayList bundleBases = new ArrayList();

    /**
     * Internal list of resource bundles. This object is a list of <code>ResourceBundle</code> objects.
     */

    private ArrayList bundleImpls = new ArrayList();

    /**
     * Add base resource for NLS resources.
     * @param bundleBase base name of <code>ResourceBundle</code> to add.
     */

    public void addBundleBase(String bundleBase)
    {
        synchronized(this)
        {
            // The lists are copy-on-write: both copies are changed, then swapped in together.
            // Readers such as getObject take the current reference without locking and never see a
            // half-changed list.
            ArrayList copyImpls = (ArrayList)bundleImpls.clone();
            ArrayList copyBases = (ArrayList)bundleBases.clone();
            // Adding a base that is already registered does nothing, and no bundle is loaded.
            if (copyBases.contains(bundleBase))
                return;
            copyBases.add(bundleBase);
            // If getBundle throws MissingResourceException, the swap below is never reached and
            // the manager keeps its previous lists.
            ResourceBundle bundle = ResourceBundle.getBundle(bundleBase, currentLocale);
            copyImpls.add(bundle);
            bundleBases = copyBases;
            bundleImpls = copyImpls;
        }
    }

    /**
     * Remove base resource from NLS resources.
     * @param bundleBase base name of <code>ResourceBundle</code> to remove.
     */

    public void removeBundleBase(String bundleBase)
    {
        synchronized(this)
        {
            ArrayList copyImpls = (ArrayList)bundleImpls.clone();
            ArrayList copyBases = (ArrayList)bundleBases.clone();
            if (copyBases.contains(bundleBase))
            {
                // bundleBases and bundleImpls are parallel lists: entry i of bundleImpls is the
                // bundle loaded for base i. Both must be removed at the same index.
                int idx = copyBases.indexOf(bundleBase);
                copyBases.remove(idx);
                copyImpls.remove(idx);
            }
            // When the base is absent, the unchanged copies are still swapped in.
            bundleBases = copyBases;
            bundleImpls = copyImpls;
        }
    }

    /**
     * @return Returns the current locale.
     */

    public Locale getLocale()
    {
        return currentLocale;
    }

    /**
     * Earasme all previous bundled object and reopen bundle with the new locale language.
     * Notify NLSListener objects about changes.
     * @param newLocale New locale to set.
     */

    public void setLocale(Locale newLocale)
    {
        Locale oldLocale = currentLocale;
        synchronized(this)
        {
            ArrayList copyImpls = (ArrayList)bundleImpls.clone();
            ArrayList copyBases = (ArrayList)bundleBases.clone();
            for (int i=0; i<copyBases.size(); i++)
            {
                String bundleBase = (String)copyBases.get(i);
                // Each base is reloaded at its own index, so lookup order is kept. If any load
                // throws, nothing is swapped and the current locale stays as it was.
                copyImpls.set(i, ResourceBundle.getBundle(bundleBase, newLocale));
            }
            bundleBases = copyBases;
            bundleImpls = copyImpls;
            currentLocale = newLocale;
        }
        // Listeners are notified after the lock on this is released. They get only the language
        // codes, and they are notified even when the language is unchanged, for example when only
        // the country differs.
        fireLanguageChanged(oldLocale.getLanguage(), newLocale.getLanguage());
    }

    /**
     * Get object from current NLS resource according to provided key.
     * @param key a key string.
     * @return an object.
     * @throws MissingResourceException if key could not resolved by any of base resources.
     */

    public Object getObject(String key) throws MissingResourceException
    {
        // Reads the current list reference once. Because the lists are replaced rather than
        // modified, this loop works on one consistent snapshot.
        ArrayList copyImpls = bundleImpls;
        Iterator iter = copyImpls.iterator();
        while (iter.hasNext())
        {
            ResourceBundle item = (ResourceBundle)iter.next();
            try
            {
                // Bundles are searched in the order their bases were added, and the first one
                // holding the key wins. A miss in one bundle is swallowed so the search moves on
                // to the next.
                Object o = item.getObject(key);
                if (o != null)
                    return o;
            }
            catch (MissingResourceException mre)
            {
            }
        }
        // Reached when no bundle has the key, including when no bases are registered.
        throw new MissingResourceException("Can't find NLS object for key "+key, getClass().getName(), key);
    }

    /**
     * Get string from current NLS resource according to provided key.
     * @param key a key string.
     * @return string.
     * @throws MissingResourceException if key could not resolved by any of base resources.
     */

    public String getString(String key) throws MissingResourceException
    {
        ArrayList copyImpls = bundleImpls;
        Iterator iter = copyImpls.iterator();
        while (iter.hasNext())
        {
            ResourceBundle item = (ResourceBundle)iter.next();
            try
            {
                // ResourceBundle.getString throws ClassCastException for a non-string value. That
                // exception is not caught here, so the search stops at that bundle.
                String o = item.getString(key);
                if (o != null)
                    return o;
            }
            catch (MissingResourceException mre)
            {
            }
        }
        throw new MissingResourceException("Can't find NLS string for key "+key, getClass().getName(), key);
    }

    /**
     * Get string array from current NLS resource according to provided key.
     * @param key a key string.
     * @return string array.
     * @throws MissingResourceException if key could not resolved by any of base resources.
     */

    public String[] getStringArray(String key) throws MissingResourceException
    {
        ArrayList copyImpls = bundleImpls;
        Iterator iter = copyImpls.iterator();
        while (iter.hasNext())
        {
            ResourceBundle item = (ResourceBundle)iter.next();
            try
            {
                // Same search order as getObject. A value that is not a String[] ends the search
                // with ClassCastException.
                String[] o = item.getStringArray(key);
                if (o != null)
                    return o;
            }
            catch (MissingResourceException mre)
            {
            }
        }
        throw new MissingResourceException("Can't find NLS strings for key "+key, getClass().getName(), key);
    }

    /**
     * Internal <code>WeakReference</code> subclass.
     */

    private class InternalWeakReference extends WeakReference
    {

        /**
         * Constructor.
         * @param referent referent.
         */

        public InternalWeakReference(Object referent)
        {
            super(referent);
        }

        /**
         * Constructor.
         * @param referent referent.
         * @param queue reference queue
         */

        public InternalWeakReference(Object referent, ReferenceQueue queue)
        {
            super(referent, queue);
        }

        /**
         * @return Returns hash code.
         */

        public int hashCode() {
            // The hash comes from the referent so that it agrees with equals. A cleared reference
            // hashes to 0.
            if (get() == null)
                return 0;
            return get().hashCode();
        }

        /**
         * @return Returns true if <code>obj</code> is equal to the referent.
         */

        public boolean equals(Object obj)
        {
            if (!(obj instanceof InternalWeakReference))
                return false;

            if (obj == this)
                return true;

            InternalWeakReference other = (InternalWeakReference)obj;
            Object o1 = get();
            Object o2 = other.get();

            // Two cleared references compare equal, since both referents are null.
            if (o1 == o2)
                return true;

            if ((o1 == null) || (o2 == null))
                return false;

            return o1.equals(o2);
        }

    }

}
