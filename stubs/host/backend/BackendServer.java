/*
 * Stand-in for the app's REST backend, which cannot be had here: an HTTP server on loopback that
 * serves the server list of stubs/backend/servers.json at /api/server and issues tokens at
 * /api/auth. A free server's token (serverTyp 0) goes to any device; a purchased server's token
 * (serverTyp 1) needs a purchase the backend can verify, and as the billing stand-in answers
 * unpaid it verifies none: it answers code 1001.
 * Run alone: java stubs/host/backend/BackendServer.java [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
  private static final Pattern SERVER_TYP = Pattern.compile("\"serverTyp\"\\s*:\\s*(\\d+)");

  private final HttpServer server;
  private final long tokenSeconds;

  private BackendServer(int port, long tokenSeconds) throws IOException {
    this.tokenSeconds = tokenSeconds;
    String servers = new String(Files.readAllBytes(Paths.get("stubs/backend/servers.json")), StandardCharsets.UTF_8);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/api/server", exchange -> answer(exchange, servers));
    server.createContext("/api/auth", exchange -> answer(exchange, token(exchange)));
    server.start();
  }

  /** Starts a backend on the port; its tokens expire tokenSeconds after they are issued. */
  public static BackendServer start(int port, long tokenSeconds) throws IOException {
    return new BackendServer(port, tokenSeconds);
  }

  public void stop() {
    server.stop(0);
  }

  private String token(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Matcher typ = SERVER_TYP.matcher(body);
    if (!typ.find()) {
      return "{\"code\":400,\"message\":\"serverTyp missing\"}";
    }
    if (!"0".equals(typ.group(1))) {
      return "{\"code\":1001,\"message\":\"no subscription\"}";
    }
    long expiredTime = System.currentTimeMillis() / 1000 + tokenSeconds;
    return "{\"code\":200,\"message\":\"ok\",\"token\":\"" + UUID.randomUUID() + "\",\"expiredTime\":" + expiredTime + "}";
  }

  private static void answer(HttpExchange exchange, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
    start(port, 3600);
    System.out.println("backend stand-in on http://127.0.0.1:" + port);
  }
}
