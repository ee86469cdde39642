package com.evtanor.mobox.data.model.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a module with a title and a web URL. It is Serializable so ModuleActivity can
 * receive it as an intent extra.
 */
public class Module implements Serializable {

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("WebURL")
    private String mWebURL;

    public String getTitle() {
        return mTitle;
    }

    public String getWebURL() {
        return mWebURL;
    }
}
