/*
 * Holds one global ResourceBundle, named by language_resouce_file and loaded for NLSManager's
 * locale at class load; calling initLanguage again reloads it.
 */
package com.zenbetro.swing;

import com.zenbetro.nls.NLSManager;

import java.util.ResourceBundle;

public class ResourceManager {

    public static int languageIndex = 0;

    public static String language_resouce_file = "swing-comp";

    public static ResourceBundle LB;

    static {
        initLanguage();
    }

    public static void  initLanguage(){
        LB = ResourceBundle.getBundle(language_resouce_file, NLSManager.getManager().getLocale());
    }

}
