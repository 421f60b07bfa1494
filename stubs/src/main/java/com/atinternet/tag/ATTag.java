// Stand-in for AT Internet's ATTag (Xiti audience SDK, not rebuilt): initialisation does nothing.
package com.atinternet.tag;

import android.content.Context;

public class ATTag {

    public enum IdentifierType { ANDROID_ID }

    public static ATTag init(Context context, String subdomain, String siteId, IdentifierType identifierType) {
        return new ATTag();
    }

    public void setModeHttps(boolean modeHttps) {
    }
}
