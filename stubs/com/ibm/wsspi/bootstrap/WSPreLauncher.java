/*
 * Stand-in for WebSphere 6.1's start-up class, which can't be had here.
 */
package com.ibm.wsspi.bootstrap;

import com.ibm.ws.bootstrap.WSLauncher;

/**
 * Skips -nosplash and runs the class named after -application with the arguments that follow it.
 */
public class WSPreLauncher {

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-application")) {
                String[] rest = new String[args.length - i - 1];
                System.arraycopy(args, i + 1, rest, 0, rest.length);
                WSLauncher.main(rest);
                return;
            }
        }
        System.err.println("Usage: WSPreLauncher -nosplash -application <class> <args>");
        System.exit(1);
    }
}
