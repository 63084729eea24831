/*
 * Stand-in for WebSphere 6.1's tool launcher, which can't be had here.
 */
package com.ibm.ws.bootstrap;

import java.lang.reflect.Method;

/**
 * Runs the tool class named by the first argument with the arguments that follow: the config
 * folder, cell, node and server.
 */
public class WSLauncher {

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: WSLauncher <class> <config> <cell> <node> <server>");
            System.exit(1);
        }
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        Method main = Class.forName(args[0]).getMethod("main",
                new Class[] { String[].class });
        main.invoke(null, new Object[] { rest });
    }
}
