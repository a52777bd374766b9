package com.zenbetro.nls;

import java.util.ListResourceBundle;

/** Test bundle: the first base added to NLSManager. */
public class FirstBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // "shared" is also in SecondBundle, so it shows which base wins. "days" holds an array for
        // getStringArray.
        return new Object[][] {{"shared", "first"}, {"greeting", "hello"}, {"days", new String[] {"mon", "tue"}}};
    }
}
