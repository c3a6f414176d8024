/*
 * Stand-in for the Moodle site's web service that the program signs in to. The real site is a PHP
 * server that can't be had here; this one answers only the calls that GuiMain makes (token.php, three
 * REST functions and the users' pictures), computed from a JSON data file of users, courses and
 * enrolments.
 */
package moodle;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInSite {

    // data file records
    static class SiteUser {
        int id;
        String username;
        String password;
        String fullname;
        String idnumber;
        String picture; // optional, relative to the data file
    }

    static class Course {
        int id;
        String shortname;
        String fullname;
    }

    static class Enrolment {
        int course;
        int user;
        String role;
    }

    static class Data {
        List<SiteUser> users = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<Enrolment> enrolments = new ArrayList<>();
    }

    // the site's standard role ids
    private static final Map<String, Integer> ROLE_IDS = Map.of(
            "manager", 1, "coursecreator", 2, "editingteacher", 3, "teacher", 4, "student", 5, "guest", 6);

    private final Gson gson = new Gson();
    private final Data data;
    private final File folder;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public StandInSite(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath())) {
            data = gson.fromJson(reader, Data.class);
        }
        folder = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/login/token.php", this::token);
        server.createContext("/webservice/rest/server.php", this::rest);
        server.createContext("/webservice/pluginfile.php/", this::picture);
        server.start();
    }

    public String home() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        // the password is taken from the POST form body only, never from the URL
        String password = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .get("password");
        // Any matching user gets a new token and the service parameter is ignored; Moodle's
        // token.php requires a service and reads its parameters from either the body or the query,
        // whereas here the username comes only from the query.
        for (SiteUser u : data.users) {
            if (u.username.equals(query.get("username")) && u.password.equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                json(exchange, Map.of("token", token));
                return;
            }
        }
        json(exchange, Map.of("error", "Invalid login, please try again", "errorcode", "invalidlogin"));
    }

    private void rest(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!tokens.contains(query.get("wstoken"))) {
            json(exchange, Map.of("exception", "moodle_exception", "errorcode", "invalidtoken",
                    "message", "Invalid token - token not found"));
            return;
        }
        String home = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<Object> answer = new ArrayList<>();
        switch (String.valueOf(query.get("wsfunction"))) {
            case "core_user_get_users_by_field":
                for (SiteUser u : data.users) {
                    // Only field=username is matched; Moodle's core_user_get_users_by_field also
                    // accepts id, idnumber and email.
                    if ("username".equals(query.get("field")) && u.username.equals(query.get("values[0]"))) {
                        answer.add(user(u, home));
                    }
                }
                break;
            case "core_enrol_get_users_courses":
                for (Course c : data.courses) {
                    if (!roles("" + c.id, query.get("userid")).isEmpty()) {
                        // Courses carry only id, shortname and fullname; Moodle's
                        // core_enrol_get_users_courses returns many more fields, such as idnumber
                        // and visible.
                        answer.add(Map.of("id", c.id, "shortname", c.shortname, "fullname", c.fullname));
                    }
                }
                break;
            case "core_enrol_get_enrolled_users":
                for (SiteUser u : data.users) {
                    List<Map<String, Object>> roles = roles(query.get("courseid"), "" + u.id);
                    if (!roles.isEmpty()) {
                        Map<String, Object> user = user(u, home);
                        // Users here carry no groups, customfields or preferences, which Moodle's
                        // core_enrol_get_enrolled_users returns along with further profile fields.
                        user.put("roles", roles);
                        answer.add(user);
                    }
                }
                break;
            default:
                json(exchange, Map.of("exception", "dml_missing_record_exception", "errorcode", "invalidrecord",
                        "message", "Can't find data record in database table external_functions."));
                return;
        }
        json(exchange, answer);
    }

    private void picture(HttpExchange exchange) throws IOException {
        // path: /webservice/pluginfile.php/ID/user/icon/boost/f1
        String id = exchange.getRequestURI().getPath().split("/")[3];
        File file = null;
        for (SiteUser u : data.users) {
            if (("" + u.id).equals(id) && u.picture != null) {
                file = new File(folder, u.picture);
            }
        }
        if (!tokens.contains(query(exchange).get("token")) || file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", Files.probeContentType(file.toPath()));
        send(exchange, Files.readAllBytes(file.toPath()));
    }

    private Map<String, Object> user(SiteUser u, String home) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("username", u.username);
        user.put("fullname", u.fullname);
        user.put("idnumber", u.idnumber == null ? "" : u.idnumber);
        user.put("profileimageurl", home + "/pluginfile.php/" + u.id + "/user/icon/boost/f1");
        return user;
    }

    private List<Map<String, Object>> roles(String course, String user) {
        List<Map<String, Object>> roles = new ArrayList<>();
        for (Enrolment e : data.enrolments) {
            if (("" + e.course).equals(course) && ("" + e.user).equals(user)) {
                roles.add(Map.of("roleid", ROLE_IDS.getOrDefault(e.role, 0), "shortname", e.role));
            }
        }
        return roles;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    // decodes "a=1&b=2", as sent in a query string or a form body
    private static Map<String, String> params(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void json(HttpExchange exchange, Object answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // usage: StandInSite PORT DATAFILE
    public static void main(String[] args) throws IOException {
        StandInSite site = new StandInSite(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in site serving " + args[1] + " at " + site.home());
    }
}
