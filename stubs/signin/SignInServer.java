package signin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import tb.login.JsonMessage;

/**
 * Stand-in for the licence/sign-in server. It listens at the address the "login.server" setting
 * names (this machine by default; port 0 takes a free one), prints each sign-in it receives and
 * always refuses it: {@code bad_request} when the body is not an {@code auth} message with a user
 * name and a password, {@code invalid_credentials} otherwise. It never grants a session.
 */
public class SignInServer {
    private final HttpServer server;

    public SignInServer(String address) throws IOException {
        int colon = address.lastIndexOf(':');
        server = HttpServer.create(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 0);
        server.createContext("/auth", this::refuse);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SignInServer server = new SignInServer(System.getProperty("login.server", "localhost:7172"));
        System.out.println("Sign-in server listening on port " + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        String code = "bad_request";
        try {
            JsonMessage request = JsonMessage.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String username = request.data == null ? "" : request.data.optString("username");
            System.out.println("sign-in " + request.type + " from '" + username + "'");
            if ("auth".equals(request.type) && !username.isEmpty() && !request.data.optString("password").isEmpty()) {
                code = "invalid_credentials";
            }
        } catch (RuntimeException e) {
            System.out.println("sign-in request that is not a message");
        }
        byte[] reply = new JsonMessage("error", new JSONObject().put("code", code)).toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
