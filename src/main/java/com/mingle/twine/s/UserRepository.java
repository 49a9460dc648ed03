/*
 * Sends user updates to the server through a Retrofit interface, built once on first use from the
 * base URL resource, with Gson for bodies and RxJava 2 Observables for results. updateUser runs
 * the request on the io scheduler and delivers the answer on the Android main thread.
 */
package com.mingle.twine.s;

import com.innovate.JapanSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class UserRepository {
    private static UserRepository instance;
    private final UserApi api;

    interface UserApi {
        @PUT("users/{id}")
        Observable<User> updateUser(@Path("id") int id, @Body User user);
    }

    /**
     * Reads the base URL through TwineApplication.getInstance, so the first getInstance here must
     * come after the application's onCreate.
     */
    private UserRepository() {
        api = new Retrofit.Builder()
                .baseUrl(TwineApplication.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserApi.class);
    }

    /**
     * Synchronized so two threads asking at the same time still build a single instance.
     */
    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    public Observable<User> updateUser(int id, User user) {
        // Nothing is sent until something subscribes; the language test swaps the io scheduler for
        // trampoline so the request runs at once.
        return api.updateUser(id, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
