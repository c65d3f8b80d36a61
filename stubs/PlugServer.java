// Stand-in for the plug server (http://plug-server.example/youfang/), which commands real smart plugs
// and cannot be had here. It keeps each plug's on/off state by imei and answers the app's actions
// write, imeilist and read in UTF-8. Run: java stubs/PlugServer.java PORT PASSWORD (PORT 0: any free port).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlugServer {
    public static void main(String[] args) throws Exception {
        String password = args[1];
        Map<String, Boolean> plugs = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/youfang/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String imei = query.get("imei"), state = query.get("newstate"), answer;
            switch (String.valueOf(query.get("action"))) {
                case "write":
                    boolean valid = imei != null && ("on".equals(state) || "off".equals(state));
                    if (valid && password.equals(query.get("psw"))) {
                        plugs.put(imei, state.equals("on"));
                        answer = state.equals("on") ? "\u6253\u5f00\u63d2\u5ea7\u6210\u529f" : "\u5173\u95ed\u63d2\u5ea7\u6210\u529f";
                    } else {
                        answer = valid ? "\u5bc6\u7801\u9519\u8bef" : "\u53c2\u6570\u9519\u8bef"; // wrong password : bad parameters
                    }
                    break;
                case "imeilist":
                    answer = String.join(",", plugs.keySet().stream().filter(plugs::get).toArray(String[]::new));
                    break;
                case "read":
                    answer = Boolean.TRUE.equals(plugs.get(imei)) ? "on" : "off";
                    break;
                default:
                    answer = "unknown action";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("PlugServer listening on port " + server.getAddress().getPort());
    }
}
