package com.sydedex.ads.network;

import e.aa;
import e.e_2;
import e.f_2;
import e.u;
import e.v;
import e.y;
import e.z;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HippoRequest {

    /**
     * Posts paramsObject as a JSON body and reports the outcome asynchronously through listener,
     * which must not be null. A new client is built on every call, so the timeouts below apply per
     * request.
     */
    public static void sendPostRequest(String url, Map<String, Object> paramsObject, final IRequestListener listener) {
        JSONObject jsonParams = new JSONObject(paramsObject);
        String params = jsonParams.toString();
        v httpClient = new v();
        v client = httpClient.C()
                .a(5L, TimeUnit.SECONDS)//设置连接超时时间
                .b(5L, TimeUnit.SECONDS)//设置读取超时时间
                .a(false) //请求失败重试
                .C();
        u JSON = u.a("application/json; charset=utf-8");
        z body = z.a(JSON, params);
        e_2 call = client.a(new y.a_2()
                .a(url).a(body)
                .b());
        call.a(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                // Transport failures have no HTTP status, so they are reported as 503 with the
                // exception message.
                listener.onFailure(503, e.getMessage());
            }

            @Override
            public void onResponse(e_2 call, aa response) throws IOException {
                if (response.a()) {
                    final String content = response.j().f().trim();
                    listener.onSuccess(content);
                } else {
                    listener.onFailure(response.g(), response.f());
                }
            }
        });
    }
}
