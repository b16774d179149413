// Stand-in for the EasyHttp library's request entry point (no published source used).
// POSTs JSON through the configured OkHttpClient and delivers callbacks on the main looper.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body through the configured OkHttpClient and reports onStart, then onSucceed or
 * onFail, then onEnd, on the main looper; exceptions reach onFail unconverted, with no requestFail
 * step as in the library's handler.
 */
public final class EasyHttp {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private EasyHttp() {
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static final class PostRequest {

        private final LifecycleOwner owner;
        private IRequestApi api;
        private String json;

        PostRequest(LifecycleOwner owner) {
            this.owner = owner;
        }

        public PostRequest api(IRequestApi api) {
            this.api = api;
            return this;
        }

        /** Sends this text as the body instead of the api object's fields. */
        public PostRequest json(String json) {
            this.json = json;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void request(HttpCallback<?> callback) {
            final OnHttpListener listener = callback;
            final EasyConfig config = EasyConfig.getInstance();
            Type generic = listener.getClass().getGenericSuperclass();
            final Type type = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            String body = json != null ? json : new Gson().toJson(api);
            Request request = new Request.Builder()
                    .url(config.server + api.getApi())
                    .post(RequestBody.create(body, JSON))
                    .build();
            final Call call = config.client.newCall(request);
            Runnable start = guarded(() -> listener.onStart(call));
            if (Looper.myLooper() == Looper.getMainLooper()) start.run();
            else new Handler(Looper.getMainLooper()).post(start);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    finish(listener, call, null, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        finish(listener, call, config.handler.requestSucceed(api, response, type), null);
                    } catch (Exception e) {
                        finish(listener, call, null, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        private void finish(OnHttpListener listener, Call call, Object result, Exception error) {
            new Handler(Looper.getMainLooper()).post(guarded(() -> {
                if (error != null) listener.onFail(error);
                else listener.onSucceed(result);
                listener.onEnd(call);
            }));
        }

        /** Skips the action when the owner's lifecycle is already destroyed. */
        private Runnable guarded(Runnable action) {
            // A destroyed owner only silences the callbacks here; the call still runs, while the
            // library cancels requests bound to a destroyed lifecycle.
            return () -> {
                if (owner != null
                        && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                action.run();
            };
        }
    }
}
