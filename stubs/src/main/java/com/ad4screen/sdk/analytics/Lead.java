// Stand-in for Accengage's Lead (marketing SDK, not rebuilt): a label/value pair that is never sent.
package com.ad4screen.sdk.analytics;

public class Lead {

    public Lead(String label, String value) {
    }
}
