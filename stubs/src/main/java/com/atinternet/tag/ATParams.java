// Stand-in for AT Internet's ATParams (Xiti audience SDK, not rebuilt): accepts hit parameters, sends nothing.
package com.atinternet.tag;

public class ATParams {

    public enum clicType { action }

    public void setPage(String page) {
    }

    public void setLevel2(String level2) {
    }

    public void setCustomCritera(String key, String value) {
    }

    public void setCustomForm(String key, String value) {
    }

    public void setVisitorIdentified(boolean identified, String visitorId, String visitorCategory) {
    }

    public void setSearchEngineKeywords(String keywords, String resultCount) {
    }

    public void xt_click(String level2, String name, clicType type) {
    }

    public void xt_sendTag() {
    }
}
