/*
 * Receives the outcome of one server request: the answer body, an error text, or a timeout text.
 */
package com.lanvadex.core;

/**
 * Answer of a request to the SDK's server, always delivered on the main thread.
 */
public interface RequestCallBack {

    void onRequestSuccess(String result);

    void onRequestError(String msg);

    void onRequestTimeout(String msg);
}
