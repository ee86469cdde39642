/*
 * Signs a user in by asking a Retrofit roles endpoint with HTTP Basic credentials. On a successful
 * response it stores the user name in Prefs, and that stored name alone is what isUserLoggedIn
 * checks. The listener learns the outcome on the main thread.
 */
package com.evtanor.mobox.business.security;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.evtanor.mobox.business.security.endpoints.RoleEnpoint;
import com.evtanor.mobox.business.security.response.RoleResponse;
import com.evtanor.mobox.data.local.Prefs;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SecurityManager {

    public static final String PREFERENCE_ROLES_BASE_URL = "RolesBaseUrl";
    private static final String PREFERENCE_USER_NAME = "UserName";

    /**
     * Created eagerly when the class loads and shared by all callers.
     */
    private static final SecurityManager instance = new SecurityManager();

    public static SecurityManager getInstance() {
        return instance;
    }

    /**
     * A user counts as signed in when the UserName preference holds any value.
     */
    public boolean isUserLoggedIn() {
        return Prefs.getInstance().getString(PREFERENCE_USER_NAME, null) != null;
    }

    public void login(String name, String password, Consumer<Boolean> listener) {
        // A new Retrofit client is built on every call, so a changed RolesBaseUrl preference takes
        // effect on the next login. The main-looper executor makes both callbacks run on the UI
        // thread. NO_WRAP keeps line breaks out of the header: name ann with password pw gives
        // "Basic YW5uOnB3".
        new Retrofit.Builder()
                .baseUrl(Prefs.getInstance().getString(PREFERENCE_ROLES_BASE_URL, RoleEnpoint.WSS_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(RoleEnpoint.class)
                .getRoles("Basic " + Base64.encodeToString((name + ":" + password).getBytes(), Base64.NO_WRAP)).enqueue(new Callback<RoleResponse>() {
                    @Override
                    public void onResponse(Call<RoleResponse> call, Response<RoleResponse> response) {
                        // Any 2xx status counts as success; the role list in the body is not read.
                        if (response.isSuccessful()) {
                            Prefs.getInstance().put(PREFERENCE_USER_NAME, name);
                        }
                        listener.accept(response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<RoleResponse> call, Throwable t) {
                        // Network and conversion errors report false, the same as rejected
                        // credentials.
                        listener.accept(false);
                    }
                });
    }
}
