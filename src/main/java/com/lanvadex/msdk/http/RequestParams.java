package com.lanvadex.msdk.http;

import java.util.HashMap;

/**
 * The form fields of a request to the SDK's server.
 */
public class RequestParams extends HashMap<String, String> {
}
