// Stands in for the remote category image service that the app asks for more suits, backgrounds,
// stickers and frames. Run: java stubs/server/CategoryServer.java [port] [folder]
// (defaults 8089 and stubs/server/images). A request to /service/get_category_image with the
// category code as the form field or query parameter category=CODE answers
// {"flag":"true","data":[image URLs]} listing folder/CODE/, or {"flag":"false"} for an unknown
// code; /images/CODE/FILE serves those images.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class CategoryServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/images");
        start(port, folder);
        System.out.println("Category server on http://127.0.0.1:" + port + "/service/get_category_image");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/get_category_image", exchange -> {
            String form = exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String code = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("category=")) {
                    code = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                }
            }
            String[] names = new File(folder, code).list();
            String json = "{\"flag\":\"false\"}";
            if (!code.isEmpty() && names != null) {
                Arrays.sort(names);
                String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + code + "/";
                StringBuilder data = new StringBuilder();
                for (String name : names) {
                    data.append(data.length() == 0 ? "\"" : ",\"").append(base).append(name).append('"');
                }
                json = "{\"flag\":\"true\",\"data\":[" + data + "]}";
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(8));
            if (file.isFile()) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
