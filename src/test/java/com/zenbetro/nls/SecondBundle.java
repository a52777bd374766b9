package com.zenbetro.nls;

import java.util.ListResourceBundle;

/** Test bundle: the second base added to NLSManager. */
public class SecondBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // "shared" loses to FirstBundle while both bases are added. The Integer can be reached
        // only through getObject.
        return new Object[][] {{"shared", "second"}, {"only.second", Integer.valueOf(2)}};
    }
}
