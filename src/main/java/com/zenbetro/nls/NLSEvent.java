package com.zenbetro.nls;

import java.util.EventObject;

/**
 * NLSEvent is sent to <code>NLSListener</code> objects when the language changes.
 */

public class NLSEvent extends EventObject
{

    /**
     * Language before the change.
     */

    private String oldLanguage;

    /**
     * Language after the change.
     */

    private String newLanguage;

    /**
     * Constructor.
     * @param source object which changed the language.
     * @param oldLanguage old language.
     * @param newLanguage new language.
     */

    public NLSEvent(Object source, String oldLanguage, String newLanguage)
    {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);
        // Both languages are stored as given, without checks. Listeners receive language codes
        // such as "en" and "fr".
        this.oldLanguage = oldLanguage;
        this.newLanguage = newLanguage;
    }

    /**
     * @return Returns the language before the change.
     */

    public String getOldLanguage()
    {
        return oldLanguage;
    }

    /**
     * @return Returns the language after the change.
     */

    public String getNewLanguage()
    {
        return newLanguage;
    }

}
