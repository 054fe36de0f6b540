/*
 * Plain holder filled by ZSwanCore.init and shared by the platform and its RequestManager.
 */
package com.lanvadex.msdk.api;

/**
 * The init settings: the key the game gives and what is read from the resources.
 */
public class InitBeanmayi {
    public String key;
    /** Base URL of the SDK's server, ending in a slash. */
    public String domainHost;
    /** Whether the channel runs its own exit flow. */
    public boolean exitType;
}
