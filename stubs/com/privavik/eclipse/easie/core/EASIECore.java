/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 */
package com.privavik.eclipse.easie.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EASIECore {
    private static EASIECore core = new EASIECore();

    private List servers = new ArrayList();
    private ServerRegistry serverRegistry = new ServerRegistry();

    public static EASIECore getDefault() {
        return core;
    }

    /**
     * Adds the server with the enablement it reports.
     */
    public void registerServer(IAppServer server) {
        servers.add(server);
        serverRegistry.setServerEnablement(server, server.isEnabled());
    }

    public IAppServer getServer(String id) {
        for (Iterator i = servers.iterator(); i.hasNext();) {
            IAppServer server = (IAppServer) i.next();
            if (server.getId().equals(id))
                return server;
        }
        return null;
    }

    public List getServers() {
        return servers;
    }

    public ServerRegistry getServerRegistry() {
        return serverRegistry;
    }
}
