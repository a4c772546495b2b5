/*
 * Gives a MatkaServices client built on Retrofitbuilder's cached Retrofit for
 * AppConstant.BASE_URL.
 */
package com.app.hm_matka.Retrofit;

import com.app.hm_matka.api.Retrofitbuilder;

public class RetrofitInitialization {

    public static MatkaServices getAAService() {
        return Retrofitbuilder.getClient(AppConstant.BASE_URL).create(MatkaServices.class);
    }
}
