package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Stand-in for the role and storage services, serving FOLDER: the groups of the users in FOLDER/users,
 * lines "name password group,group", and the files FOLDER/bucket/key.
 */
public class StandInServer {

    public static HttpServer start(int port, File folder) throws IOException {
        Path root = folder.toPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Path file = root.resolve(path.substring(1));
            byte[] body = null;
            int status = 404;
            if (path.equals("/pua-ws/mygroups/")) {
                status = 401;
                String credentials = authorization == null ? "" : new String(Base64.getDecoder().decode(authorization.substring(6)));
                for (String line : Files.readAllLines(root.resolve("users"))) {
                    String[] user = line.split(" ");
                    if (credentials.equals(user[0] + ":" + user[1])) {
                        body = ("{\"groups\":[\"" + user[2].replace(",", "\",\"") + "\"]}").getBytes();
                    }
                }
            } else if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? status : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
