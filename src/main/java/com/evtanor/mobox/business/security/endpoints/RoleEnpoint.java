/*
 * Retrofit interface with a single GET call to the relative path pua-ws/mygroups/, which returns a
 * RoleResponse and sends the given string as the Authorization header.
 */
package com.evtanor.mobox.business.security.endpoints;

import com.evtanor.mobox.business.security.response.RoleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RoleEnpoint {

    String BASIC_AUTH_HEADER = "Authorization";

    String WSS_BASE_URL = "https://roles.example/";
    String WSS_ROLE_ENDPOINT = "pua-ws/mygroups/";

    @GET(WSS_ROLE_ENDPOINT)
    Call<RoleResponse> getRoles(@Header(BASIC_AUTH_HEADER) String header);
}
