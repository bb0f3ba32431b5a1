/*
 * Starts an embedded Jetty server on the given port, serving the example/webapp folder (a path
 * relative to the working directory) at the root context path.
 */
package com.meltavan.example;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * 示例：在Jetty中运行example/webapp
 */
public class ExampleServer {

    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        server.setHandler(new WebAppContext("example/webapp", "/"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // Uses port 8080 when no argument is given; join blocks until the server stops.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
    }
}
