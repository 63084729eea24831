/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 */
package com.privavik.eclipse.easie.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Records which servers are enabled.
 */
public class ServerRegistry {
    private Set enabledServers = new HashSet();

    public void setServerEnablement(IAppServer server, boolean enabled) {
        if (enabled)
            enabledServers.add(server);
        else
            enabledServers.remove(server);
    }

    public boolean isServerEnabled(IAppServer server) {
        return enabledServers.contains(server);
    }
}
