/*
 * Gson model of the top-level settings JSON. Each field is filled from the key named in
 * SettingsFields. Help, News and UserControls stay as untyped objects with no getters.
 */
package com.evtanor.mobox.data.model.appsetings;

import com.google.gson.annotations.SerializedName;
import com.evtanor.mobox.data.model.module.Category;

import java.util.List;

public class AppSettings {

    private class SettingsFields {
        static final String GENERAL = "General";
        static final String UI = "UI";
        static final String SECURITY = "Security";
        static final String HELP = "Help";
        static final String CATEGORIES = "Categories";
        static final String NEWS = "News";
        static final String USER_CONTROLS = "UserControls";
    }

    @SerializedName(SettingsFields.GENERAL)
    private GeneralSettings mGeneral;

    @SerializedName(SettingsFields.UI)
    private UISettings mUi;

    @SerializedName(SettingsFields.SECURITY)
    private SecuritySettings mSecurity;

    @SerializedName(SettingsFields.HELP)
    private Object mHelp;

    @SerializedName(SettingsFields.CATEGORIES)
    private List<Category> mCategories;

    @SerializedName(SettingsFields.NEWS)
    private Object mNews;

    @SerializedName(SettingsFields.USER_CONTROLS)
    private Object mUserControls;

    /**
     * Each getter returns the parsed reference as is. Gson leaves the field null when its key is
     * absent from the JSON.
     */
    public List<Category> getCategories() {
        return mCategories;
    }

    public SecuritySettings getSecurity() {
        return mSecurity;
    }

    public UISettings getUi() {
        return mUi;
    }

    public GeneralSettings getGeneralSettings() {
        return mGeneral;
    }

}
