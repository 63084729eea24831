/*
 * Stand-in for the WebSphere 6.1 application server, which can't be had here. It serves nothing
 * but its own stop requests.
 */
package com.ibm.ws.runtime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Arguments: the config folder, cell, node and server. Listens on a free loopback port, whose
 * number it writes to logs/&lt;server&gt;/&lt;server&gt;.port in the profile, and logs to
 * SystemOut.log beside it and to the console. A connection to that port stops the server.
 */
public class WsServer {

    public static File getLogDirectory(String config, String server) {
        return new File(new File(config).getAbsoluteFile().getParentFile(),
                "logs" + File.separator + server);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 4 || !new File(args[0]).isDirectory()) {
            System.err.println("No configuration folder: "
                    + (args.length > 0 ? args[0] : "none given"));
            System.exit(1);
        }
        String server = args[3];
        File logDirectory = getLogDirectory(args[0], server);
        logDirectory.mkdirs();
        File portFile = new File(logDirectory, server + ".port");
        ServerSocket socket = new ServerSocket(0, 50, InetAddress
                .getLoopbackAddress());

        PrintStream log = new PrintStream(new FileOutputStream(new File(
                logDirectory, "SystemOut.log")), true);
        log(log, "JVM arguments: "
                + ManagementFactory.getRuntimeMXBean().getInputArguments());
        log(log, "Cell " + args[1] + ", node " + args[2] + ", server " + server);
        PrintStream port = new PrintStream(new FileOutputStream(portFile));
        port.println(socket.getLocalPort());
        port.close();
        log(log, "Server " + server + " open for e-business");

        Socket request = socket.accept();
        portFile.delete();
        log(log, "Server " + server + " stop completed");
        request.close();
        socket.close();
        System.exit(0);
    }

    private static void log(PrintStream log, String message) {
        log.println(message);
        System.out.println(message);
    }
}
