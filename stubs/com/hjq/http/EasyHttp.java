// Stand-in for the template's HTTP library (com.hjq.http, not served): posts a request object's
// fields as JSON with OkHttp and answers on the main thread, while the requesting screen lives.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {
    /**
     * Every request in this stub goes through this one default client, whereas the real library
     * sends through the OkHttpClient handed to EasyConfig when it is set up.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner owner;
    private IRequestApi api;

    private EasyHttp(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner);
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    /** Posts to the server address plus the api's path; the answer is read as the listener's type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener listener) {
        Request request = new Request.Builder()
                .url(EasyConfig.getServer() + api.getApi())
                .post(RequestBody.create(GSON.toJson(api), JSON))
                .build();
        Call call = CLIENT.newCall(request);
        Type type = resultType(listener.getClass());
        dispatch(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatch(() -> listener.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    // This stub turns the body straight into the listener's type with Gson; the
                    // real library passes the response to the IRequestHandler set in EasyConfig,
                    // which decides success and does the parsing.
                    Object result = GSON.fromJson(answer.body().string(), type);
                    dispatch(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    dispatch(() -> listener.onFail(e));
                }
            }
        });
    }

    private void dispatch(Runnable runnable) {
        MAIN.post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /** The T of the listener's HttpCallback<T> or OnHttpListener<T>. */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> type = listenerClass; type != null; type = type.getSuperclass()) {
            List<Type> supertypes = new ArrayList<>(Arrays.asList(type.getGenericInterfaces()));
            supertypes.add(type.getGenericSuperclass());
            for (Type supertype : supertypes) {
                if (supertype instanceof ParameterizedType) {
                    ParameterizedType parameterized = (ParameterizedType) supertype;
                    Type raw = parameterized.getRawType();
                    if (raw == HttpCallback.class || raw == OnHttpListener.class) {
                        return parameterized.getActualTypeArguments()[0];
                    }
                }
            }
        }
        return Object.class;
    }
}
