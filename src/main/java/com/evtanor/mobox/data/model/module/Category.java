/*
 * Gson model for a category whose Modules array becomes a list of Module entries.
 */
package com.evtanor.mobox.data.model.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("Modules")
    private List<Module> mModules;

    public List<Module> getModules() {
        return mModules;
    }
}
