/*
 * Serializes a parameter map to JSON and posts it asynchronously with OkHttp. The outcome goes to
 * an IRequestListener on OkHttp's callback thread, not the caller's thread. Each call builds a
 * fresh client with five-second connect and read timeouts and no retry on connection failure.
 */
package com.sydedex.ads.network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HippoRequest {

    public static void sendPostRequest(String url, Map<String, Object> paramsObject, final IRequestListener listener) {
        // The whole map becomes one JSON object, so a map of level to 3 is sent as {"level":3}.
        String params = new JSONObject(paramsObject).toString();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5L, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(5L, TimeUnit.SECONDS)//设置读取超时时间
                .retryOnConnectionFailure(false) //请求失败重试
                .build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params);
        Call call = client.newCall(new Request.Builder()
                .url(url).post(body)
                .build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a timeout carry no HTTP status, so 503 is reported as
                // the code, together with the exception message.
                listener.onFailure(503, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses reach onSuccess, with the body read fully and trimmed. Any
                // other status passes the HTTP code and reason phrase to onFailure.
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body().string().trim());
                } else {
                    listener.onFailure(response.code(), response.message());
                    response.close();
                }
            }
        });
    }
}
