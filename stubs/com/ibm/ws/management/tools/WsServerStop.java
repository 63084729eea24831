/*
 * Stand-in for WebSphere 6.1's stopServer tool, which can't be had here.
 */
package com.ibm.ws.management.tools;

import com.ibm.ws.runtime.WsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Arguments: the config folder, cell, node and server. Asks that server to stop through its port
 * file and waits until it has.
 */
public class WsServerStop {

    public static void main(String[] args) throws IOException {
        String server = args[3];
        File portFile = new File(WsServer.getLogDirectory(args[0], server),
                server + ".port");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(portFile));
            int port = Integer.parseInt(reader.readLine().trim());
            reader.close();
            Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
            while (socket.getInputStream().read() != -1) {
                // the server closes the connection when it has stopped
            }
            socket.close();
        } catch (IOException e) {
            System.out.println("Server " + server + " is not running");
            System.exit(1);
        }
        System.out.println("Server " + server + " stop completed");
    }
}
