/*
 * Creates Retrofit service instances for LoginAndSignup and AllGameRelatedApi, both built by
 * Retrofitbuilder.getClient against the same base URL.
 */
package com.app.hm_matka.api;

public class ApiUtils {

    public static final String BASE_URL="https://api-host.example/";


    public static LoginAndSignup getLoginAndSignup(){
        return Retrofitbuilder.getClient(BASE_URL).create(LoginAndSignup.class);
    }

    public static AllGameRelatedApi callGamerelatedApi(){
        return Retrofitbuilder.getClient(BASE_URL).create(AllGameRelatedApi.class);
    }
}
