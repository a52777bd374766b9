package com.zenbetro.nls;

import java.util.EventListener;

/**
 * NLSListener interface.
 */

public interface NLSListener extends EventListener
{

    /**
     * Notify listener about language change.
     * Listener object must override this method to get informed about language change events
     * of current <code>NLS</code> resource.
     * @param e change event.
     */

    public abstract void languageChanged(NLSEvent e);

}
