/*
 * Stand-in for the Hall of Fame score service (www.scoreboard.example and scoreboard.example, the
 * urls in ts.HallOfFame.mt.RemoteServices). It is not the real service: accounts and scores live in
 * memory for the life of the JVM. It answers what the app calls, in the formats its handlers read:
 *   GET  /Service/HOFerController.asmx/registerQuickly  -> <HOFerId> or <Code>-1</Code> (AccountDetailHandler)
 *   GET  /Service/GameController.asmx/getTopNByDateRange and getMyScores -> ScoreItem list (TopScoresHandler)
 *   POST /atyour.svc/games/<appKey>/scores, GET /atyour.svc/games/<game>/scores/<id>.json -> score JSON
 *        (JsonScoreHandler)
 * Dates are written as "d MMM yyyy HH:mm:ss GMT", a form TypeConverter.getDate (Date.parse) reads.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreService {
    private static final Pattern SCORE_PATH = Pattern.compile("/atyour\\.svc/games/[^/]+/scores(?:/(\\d+)\\.json)?");
    /** getMyScores has no count; the app reads it into a list of its default size (25). */
    private static final int MY_SCORES_MAX = 25;

    private static final class Score {
        long id, hoferId;
        String appKey, nickname;
        double score, lat, lon;
        Date date;
    }

    private static final Map<Long, String> hofers = new LinkedHashMap<>();
    private static final List<Score> scores = new ArrayList<>();
    private static long nextHoferId = 1, nextScoreId = 1;

    /** Forgets every account and score, so that a test starts from an empty service. */
    public static synchronized void reset() {
        hofers.clear();
        scores.clear();
        nextHoferId = 1;
        nextScoreId = 1;
    }

    static synchronized void handle(HttpExchange ex, String path) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> q = StubServer.parseForm(query == null ? "" : query);
        Matcher m = SCORE_PATH.matcher(path);
        if (path.equals("/Service/HOFerController.asmx/registerQuickly")) {
            xml(ex, register(q.get("HOFerId"), q.get("Nickname"), q.get("Email")));
        } else if (path.equals("/Service/GameController.asmx/getTopNByDateRange")) {
            xml(ex, list(q.get("AppKey"), null, Integer.parseInt(q.get("Top")), q.get("Range")));
        } else if (path.equals("/Service/GameController.asmx/getMyScores")) {
            xml(ex, list(q.get("AppKey"), q.get("HOFerName"), MY_SCORES_MAX, "all"));
        } else if (m.matches() && m.group(1) == null && ex.getRequestMethod().equals("POST")) {
            String appKey = path.split("/")[3];
            json(ex, post(appKey, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (m.matches() && m.group(1) != null) {
            long id = Long.parseLong(m.group(1));
            Score found = null;
            for (Score s : scores) if (s.id == id) found = s;
            if (found == null) StubServer.notFound(ex);
            else json(ex, toJson(found));
        } else {
            StubServer.notFound(ex);
        }
    }

    /** A nickname held by another id is refused with -1; an id above 0 keeps that id. */
    private static String register(String idParam, String nickname, String email) {
        long id = Long.parseLong(idParam);
        for (Map.Entry<Long, String> h : hofers.entrySet()) {
            if (h.getValue().equalsIgnoreCase(nickname) && h.getKey() != id) return "<Error xmlns=\"http://scoreboard.example/\"><Code>-1</Code></Error>";
        }
        if (id <= 0) id = nextHoferId;
        nextHoferId = Math.max(nextHoferId, id + 1);
        hofers.put(id, nickname);
        return "<HOFer xmlns=\"http://scoreboard.example/\"><HOFerId>" + id + "</HOFerId></HOFer>";
    }

    /** The app key's scores, best first, with their all-time rank, of one nickname if given. */
    private static String list(String appKey, String nickname, int top, String range) {
        StringBuilder out = new StringBuilder("<ArrayOfScoreItem xmlns=\"http://scoreboard.example/\">");
        int n = 0;
        for (Score s : ranked(appKey)) {
            if (n == top) break;
            if (nickname != null && !nickname.equals(s.nickname) || !inRange(s.date, range)) continue;
            n++;
            out.append("<ScoreItem><ScoreId>").append(s.id).append("</ScoreId><ID>").append(s.hoferId)
                .append("</ID><Nickname>").append(escape(s.nickname)).append("</Nickname><Score>").append(s.score)
                .append("</Score><Rank>").append(rank(s)).append("</Rank><ScoreDateTime>").append(format(s.date))
                .append("</ScoreDateTime><Latitude>").append(s.lat).append("</Latitude><Longitude>").append(s.lon)
                .append("</Longitude></ScoreItem>");
        }
        return out.append("</ArrayOfScoreItem>").toString();
    }

    private static JSONObject post(String appKey, String body) {
        try {
            JSONObject in = new JSONObject(body);
            Score s = new Score();
            s.id = nextScoreId++;
            s.appKey = appKey;
            s.nickname = in.getJSONObject("HOFer").getString("Nickname");
            for (Map.Entry<Long, String> h : hofers.entrySet()) {
                if (h.getValue().equals(s.nickname)) s.hoferId = h.getKey();
            }
            s.score = in.getDouble("TheScore");
            s.lat = in.optDouble("Latitude", 0);
            s.lon = in.optDouble("Longitude", 0);
            s.date = new Date();
            scores.add(s);
            return toJson(s);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject toJson(Score s) {
        try {
            return new JSONObject().put("ID", s.id)
                .put("HOFer", new JSONObject().put("ID", s.hoferId).put("Nickname", s.nickname))
                .put("TheScore", s.score).put("Rank", rank(s)).put("ScoreDateTime", format(s.date))
                .put("Latitude", s.lat).put("Longitude", s.lon);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Score> ranked(String appKey) {
        List<Score> list = new ArrayList<>();
        for (Score s : scores) if (s.appKey.equals(appKey)) list.add(s);
        list.sort(Comparator.comparingDouble((Score s) -> -s.score));
        return list;
    }

    /** One more than the number of the app's scores above this one. */
    private static int rank(Score score) {
        int rank = 1;
        for (Score s : scores) if (s.appKey.equals(score.appKey) && s.score > score.score) rank++;
        return rank;
    }

    private static boolean inRange(Date date, String range) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar then = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        then.setTime(date);
        boolean year = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        boolean month = year && now.get(Calendar.MONTH) == then.get(Calendar.MONTH);
        switch (range) {
            case "year": return year;
            case "month": return month;
            case "day": return month && now.get(Calendar.DAY_OF_MONTH) == then.get(Calendar.DAY_OF_MONTH);
            default: return true;
        }
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void xml(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, "text/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        StubServer.send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
