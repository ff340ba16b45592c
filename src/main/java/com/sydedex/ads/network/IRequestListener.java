/*
 * Result of a HippoRequest post: the reply text, or a code and message.
 */
package com.sydedex.ads.network;

public interface IRequestListener {

    void onSuccess(String content);

    void onFailure(int code, String message);
}
