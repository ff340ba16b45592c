/*
 * Gets the config reply body, or a failure code and message.
 */
package com.sydedex.ads.listener;

public interface IRequestJsonConfigListener {

    void onSuccess(String content);

    void onFailure(int code, String message);
}
