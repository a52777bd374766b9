package com.zenbetro.nls;

import java.util.ListResourceBundle;

/** Test bundle: the French form of the first base. */
public class FirstBundle_fr extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // Only "greeting" is given. Other keys fall back to the parent FirstBundle.
        return new Object[][] {{"greeting", "bonjour"}};
    }
}
