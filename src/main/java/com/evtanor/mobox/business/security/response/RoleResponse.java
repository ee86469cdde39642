/*
 * Gson target for the roles reply, mapping its groups array to strings.
 */
package com.evtanor.mobox.business.security.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleResponse {

    @SerializedName("groups")
    private List<String> mGroups;
}
