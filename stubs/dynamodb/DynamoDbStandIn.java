// Stand-in for the Amazon DynamoDB and Amazon Cognito Identity services, which cannot be had here: a
// small HTTPS server on this machine answering the calls the app's update makes. DynamoDB GetItem
// looks the item up by its key in the data file given at the start; Cognito Identity GetId and
// GetCredentialsForIdentity hand out a plain identity and stand-in credentials that nothing checks.
//
// Start: java stubs/dynamodb/DynamoDbStandIn.java PORT DATA_FILE [KEYSTORE]
//   DATA_FILE: {"TABLE": [item, ...], ...}, each item in DynamoDB's JSON ({"id": {"S": "5"}, ...}).
//   KEYSTORE (default stubs/dynamodb/localhost.p12, password "standin"): the server's key for
//   localhost, made with the JDK's keytool when missing; clients trust it as their trust store.
// The app reaches it through the regions file stubs/dynamodb/regions.xml (system property
// com.amazonaws.regions.RegionUtils.fileOverride), which names localhost:8443 for both services.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the JSON POST calls chosen by the X-Amz-Target header over HTTPS on localhost. GetItem
 * returns the first item in the named table whose attributes include every key entry. GetId and
 * GetCredentialsForIdentity hand out a fresh identity and fixed credentials. Any other target or
 * unreadable body gets a 400 JSON error. Unlike the real services, it never checks a request's
 * signature or credentials, so it answers any client that trusts the generated localhost
 * certificate.
 */
public class DynamoDbStandIn {
    static final String PASSWORD = "standin";

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Map<String, Object> tables = asMap(new Json(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).value());
        File keystore = new File(args.length > 2 ? args[2] : "stubs/dynamodb/localhost.p12");
        if (!keystore.exists())
            makeKeystore(keystore);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, tables);
            } catch (RuntimeException e) {
                reply(exchange, 400, error("SerializationException", String.valueOf(e)));
            }
        });
        server.start();
        System.out.println("DynamoDB stand-in listening on https://localhost:" + port);
    }

    static void makeKeystore(File keystore) throws Exception {
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        if (p.waitFor() != 0)
            throw new IOException("keytool failed");
    }

    static void handle(HttpExchange exchange, Map<String, Object> tables) throws IOException {
        String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        Map<String, Object> request;
        try (InputStream in = exchange.getRequestBody()) {
            request = asMap(new Json(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value());
        }
        Map<String, Object> response = new LinkedHashMap<>();
        switch (target) {
            case "DynamoDB_20120810.GetItem": {
                Object table = tables.get(request.get("TableName"));
                if (table == null) {
                    reply(exchange, 400, error("ResourceNotFoundException", "Requested resource not found"));
                    return;
                }
                Map<String, Object> key = asMap(request.get("Key"));
                for (Object item : (List<?>) table) {
                    // Matching compares attribute values as written, so a key {"N": "5.0"} does
                    // not find an item stored as {"N": "5"}, though DynamoDB treats the two as
                    // equal. ProjectionExpression and the other GetItem options are ignored, and
                    // the whole item is returned.
                    if (asMap(item).entrySet().containsAll(key.entrySet())) {
                        response.put("Item", item);
                        break;
                    }
                }
                break;
            }
            case "AWSCognitoIdentityService.GetId":
                String pool = String.valueOf(request.get("IdentityPoolId"));
                response.put("IdentityId", pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID());
                break;
            case "AWSCognitoIdentityService.GetCredentialsForIdentity":
                Map<String, Object> credentials = new LinkedHashMap<>();
                credentials.put("AccessKeyId", "STANDINACCESSKEY");
                credentials.put("SecretKey", "stand-in-secret");
                credentials.put("SessionToken", "stand-in-session");
                credentials.put("Expiration", new Json.Number(String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
                response.put("IdentityId", request.get("IdentityId"));
                response.put("Credentials", credentials);
                break;
            default:
                reply(exchange, 400, error("UnknownOperationException", target));
                return;
        }
        reply(exchange, 200, response);
    }

    static Map<String, Object> error(String type, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("__type", "com.amazonaws.standin#" + type);
        error.put("message", message);
        return error;
    }

    static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
        exchange.getResponseHeaders().set("x-amzn-RequestId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map))
            throw new IllegalArgumentException("a JSON object is expected");
        return (Map<String, Object>) value;
    }

    /** A small JSON reader and writer: objects, arrays, strings, numbers (kept as written), literals. */
    static class Json {
        static class Number {
            final String text;

            Number(String text) {
                this.text = text;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof Number && ((Number) o).text.equals(text);
            }

            @Override
            public int hashCode() {
                return text.hashCode();
            }
        }

        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                if (peek() == '}') {
                    i++;
                    return map;
                }
                do {
                    skip();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next(',', '}'));
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                if (peek() == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next(',', ']'));
                return list;
            }
            if (c == '"')
                return string();
            for (String literal : new String[] {"true", "false", "null"}) {
                if (s.startsWith(literal, i)) {
                    i += literal.length();
                    return literal.equals("null") ? null : Boolean.valueOf(literal);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
                i++;
            if (start == i)
                throw new IllegalArgumentException("bad JSON at " + i);
            return new Number(s.substring(start, i));
        }

        private char peek() {
            skip();
            return s.charAt(i);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i)))
                i++;
        }

        private void expect(char c) {
            if (peek() != c)
                throw new IllegalArgumentException("'" + c + "' expected at " + i);
            i++;
        }

        /** Reads the separator or the end of a list; true when another element follows. */
        private boolean next(char separator, char end) {
            char c = peek();
            i++;
            if (c == separator)
                return true;
            if (c == end)
                return false;
            throw new IllegalArgumentException("'" + end + "' expected at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: out.append(c);
                    }
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String comma = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.append(comma);
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                    comma = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String comma = "";
                for (Object o : (List<?>) value) {
                    out.append(comma);
                    write(o, out);
                    comma = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\')
                        out.append('\\').append(c);
                    else if (c < 0x20)
                        out.append(String.format("\\u%04x", (int) c));
                    else
                        out.append(c);
                }
                out.append('"');
            } else if (value instanceof Number) {
                out.append(((Number) value).text);
            } else {
                out.append(value);
            }
        }
    }
}
