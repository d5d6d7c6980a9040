/*
 * Serves canned HTTP answers computed from tab-separated files loaded once by load, which must run
 * before answer. answer picks a builder by the last path segment and chooses a region by id
 * parameter or by the nearest coordinates within 1000 km. Dates are taken from the current clock
 * in the region's zone or in Seoul time. XML answers are built as one flat string under a response
 * root, and JSON answers with Gson. Any unknown region gives result 9, and any unmatched path
 * gives 404.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import kr.co.melsara.common.XmlParsing;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's answers, each computed from the request and the data set in
 * stubs/server/data: region= / areacode= selects a region, lat/lon the nearest one (within
 * 1000 km); an unknown region gets result 9. Dates run from the current time in the region's zone.
 * Location fields are Base64 of UTF-8 text; any path not named below that carries lat/lon (or has
 * "geocod" or "location" in its name) gets the reverse-geocode JSON of Data_CurrentLocationValue.
 * Seoul's OAQ station file: {"result":1,"sido":..,"date":..,"data":[objects with StationData's keys]}. A
 * sido's dong file: a GeoJSON FeatureCollection with "sido" and "date", each dong a Feature, a small
 * square around its point, whose properties are a station's keys and city_name; no dongs, no features.
 */
final class Answers {
    record Answer(int code, String type, byte[] body) {}

    private static final String XML = "text/xml; charset=utf-8", JSON = "application/json; charset=utf-8";
    private static final ZoneId KST = ZoneId.of("Asia/Seoul");
    private static String base;
    private static final Map<String, String[]> regions = new LinkedHashMap<>(), weather = new LinkedHashMap<>(),
            air = new LinkedHashMap<>(), icons = new LinkedHashMap<>();
    private static List<String[]> national, airnat, stations, dongs, ads, broadcast;
    private static List<String> briefing;
    private static byte[] thumb, clip;

    private Answers() {}

    static void load(Path dir, String baseUrl) throws IOException {
        base = baseUrl;
        for (String[] r : tsv(dir, "regions.tsv")) regions.put(r[0], r);
        for (String[] r : tsv(dir, "weather.tsv")) weather.put(r[0], r);
        for (String[] r : tsv(dir, "air.tsv")) air.put(r[0], r);
        for (String[] r : tsv(dir, "icons.tsv")) icons.put(r[0], r);
        national = tsv(dir, "national.tsv");
        airnat = tsv(dir, "airnat.tsv");
        stations = tsv(dir, "stations.tsv");
        dongs = tsv(dir, "dongs.tsv");
        ads = tsv(dir, "ads.tsv");
        broadcast = tsv(dir, "broadcast.tsv");
        briefing = Files.readAllLines(dir.resolve("briefing.txt"));
        thumb = Files.readAllBytes(dir.resolve("thumb.png"));
        clip = Files.readAllBytes(dir.resolve("clip.mp4"));
    }

    private static List<String[]> tsv(Path dir, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve(name))) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.replace("{BASE}", base).split("\t", -1));
        }
        return rows;
    }

    static Answer answer(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String[] r = region(p);
        switch (name) {
            case "getXML_today.php": return today(r);
            case "getXML_air_poll.php": return airNow(r);
            case "getXML_air_fcast_3times_area.php": return airForecast(r);
            case "getXML_odampst_and.php": return yesterday(r);
            case "getXML_hour.php": return hourly(r, false);
            case "getXML_life_1hr.php": return hourly(r, true);
            case "getXML_life_6hr.php": return quarters(r);
            case "getXML_week.php": return days(r, false);
            case "getXML_life_days.php": return days(r, true);
            case "briefing.php": return briefing();
            case "getXML_AdInfo.php": return ads();
            case "getXML_brief_today_fixed_kma.php": return national(true);
            case "getXML_brief_today_fixed_provider.php": return national(false);
            case "air_forecast_WHO_grade.xml": return nationalAir();
            case "air_pollution_seoul.json": return stations("11");
            case "getXML_lonlat_new.php": return nearestStation(near(p));
            case "mobileList.rnew.php": return broadcastList();
            default: break;
        }
        if (name.matches("AIR_DONG_DATA_KIOT_\\d\\d0{8}\\.json")) return dongs(name.substring(19, 21));
        if (p.containsKey("coords")) return naverGeocode(p.get("coords"));
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.contains("geocod") || lower.contains("location") || first(p, "lat", "latitude") != null) {
            return reverseGeocode(near(p));
        }
        if (path.contains("/mobile_img/")) return new Answer(200, "image/png", thumb);
        if (name.endsWith(".mp4")) return new Answer(200, "video/mp4", clip);
        if (path.contains("/view_app/") || path.contains("/view_vod/") || path.contains("/privacy")) {
            return text(200, "text/html; charset=utf-8", "<html><body><h1>" + esc(path) + "</h1></body></html>");
        }
        return text(404, "text/plain; charset=utf-8", "not served: " + path);
    }

    // ---- region selection

    private static String[] region(Map<String, String> p) {
        for (String k : new String[]{"region", "areacode", "region_id", "regionid"}) {
            if (p.get(k) != null) return regions.get(p.get(k).trim());
        }
        return near(p);
    }

    /** The region nearest to lat/lon, or null beyond 1000 km or without coordinates. */
    private static String[] near(Map<String, String> p) {
        String la = first(p, "lat", "latitude"), lo = first(p, "lon", "lng", "longitude");
        if (p.get("coords") != null) {
            String[] c = p.get("coords").split(",");
            lo = c[0];
            la = c.length > 1 ? c[1] : null;
        }
        if (la == null || lo == null) return null;
        double lat, lon;
        try {
            lat = Double.parseDouble(la.trim());
            lon = Double.parseDouble(lo.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String[] best = null;
        double bestKm = 1000;
        for (String[] r : regions.values()) {
            double km = km(lat, lon, Double.parseDouble(r[5]), Double.parseDouble(r[6]));
            if (km < bestKm) {
                bestKm = km;
                best = r;
            }
        }
        return best;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return p.get(k);
        return null;
    }

    // ---- weather

    private static Answer today(String[] r) {
        String[] w = r == null ? null : weather.get(r[0]);
        if (w == null) return xmlError();
        ZoneId z = ZoneId.of(w[1]);
        ZonedDateTime now = ZonedDateTime.now(z);
        Instant in = now.toInstant();
        ZoneRules rules = z.getRules();
        int std = rules.getStandardOffset(in).getTotalSeconds() / 60;
        String hm = f(now, "HHmm");
        String[] day = day(w, 0);
        return new Xml().t("result", 1).t("region_id", r[0])
                .t("date", korean(r) ? f(now, "yyyyMMddHH") : f(now.withZoneSameInstant(ZoneOffset.UTC), "yyyyMMddHHmm"))
                .t("tz", String.format(Locale.ROOT, "UTC:%d:%02d", std / 60, Math.abs(std % 60)))
                .t("daynight", hm.compareTo(w[14]) < 0 || hm.compareTo(w[15]) >= 0 ? "N" : "D")
                .t("dst", rules.isDaylightSavings(in) ? "1" : "NA")
                .t("icon", w[2]).t("temp", w[3]).t("max_temp", day[1]).t("min_temp", day[2]).t("sens_temp", w[4])
                .t("wd_ws", w[6] + ":" + w[7]).t("humi", w[5]).t("rainf", w[8]).t("snowf", w[9]).t("pa", w[10])
                .t("badfeel", w[11]).t("pm10", w[12]).t("wtext", icon(w[2])[2]).t("sunset", w[15]).t("sunrise", w[14])
                .t("moonset", w[17]).t("moonrise", w[16]).t("vs", w[13]).done();
    }

    private static Answer yesterday(String[] r) {
        String[] w = r == null ? null : weather.get(r[0]);
        if (w == null) return xmlError();
        return new Xml().t("result", 1).t("BASETM", f(ZonedDateTime.now(ZoneId.of(w[1])), "HH"))
                .t("PSIC", XmlParsing.convertWeatherIcon40to12(Integer.parseInt(w[18]))).t("PSTM", w[19]).t("PSHD", w[20]).t("PSWS", w[21]).done();
    }

    /** KMA: 16 three-hour steps with 40-code icons; life: 36 hours with 12-code icons. Hour 24 ends a date. */
    private static Answer hourly(String[] r, boolean life) {
        String[] w = r == null ? null : weather.get(r[0]);
        if (w == null) return xmlError();
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(w[1])).truncatedTo(ChronoUnit.HOURS);
        int step = life ? 1 : 3;
        ZonedDateTime t = now.plusHours(step - now.getHour() % step);
        String tag = life ? "life_life1hr_data" : "hourly_data";
        Xml x = new Xml().t("result", 1);
        for (int i = 0; i < (life ? 36 : 16); i++, t = t.plusHours(step)) {
            int h = t.getHour();
            LocalDate date = (h == 0 ? t.minusDays(1) : t).toLocalDate();
            String[] day = day(w, (int) ChronoUnit.DAYS.between(now.toLocalDate(), date));
            String[] ic = icon(day[0]);
            x.open(tag).t("region_id", r[0]).t("announce_date", f(now, "yyyyMMdd") + "0500")
                    .t("date", f(date, "yyyyMMdd")).t("icon", ic[life ? 1 : 0]).t("icontext", ic[2])
                    .t("hour", h == 0 ? 24 : h).t("temp", one(temp(day, h))).t("humi", humi(w, h))
                    .t("wd_ws", (life ? dir8(w) : w[6]) + ":" + w[7]).t("rainp", day[3]).t("rainf", rain(day))
                    .t("snowf", snow(day)).close(tag);
        }
        return x.done();
    }

    /** Four six-hour slots a day (00, 06, 12, 18) for four days from today. */
    private static Answer quarters(String[] r) {
        String[] w = r == null ? null : weather.get(r[0]);
        if (w == null) return xmlError();
        LocalDate today = LocalDate.now(ZoneId.of(w[1]));
        Xml x = new Xml().t("result", 1);
        for (int d = 0; d < 4; d++) {
            String[] day = day(w, d);
            String[] ic = icon(day[0]);
            for (int s = 0; s < 4; s++) {
                double hi = -99, lo = 99;
                int hh = 0, lh = 100;
                for (int h = s * 6; h < s * 6 + 6; h++) {
                    hi = Math.max(hi, temp(day, h));
                    lo = Math.min(lo, temp(day, h));
                    hh = Math.max(hh, humi(w, h));
                    lh = Math.min(lh, humi(w, h));
                }
                x.open("life_life6hr_data").t("region_id", r[0]).t("announce_date", f(today, "yyyyMMdd") + "0500")
                        .t("date", f(today.plusDays(d), "yyyyMMdd")).t("icon", ic[1]).t("icontext", ic[2])
                        .t("max_temp", one(hi)).t("min_temp", one(lo)).t("max_humi", hh)
                        .t("min_humi", lh).t("wd8l_wd8r_ws", dir8(w) + ":" + dir8(w) + ":" + w[7])
                        .t("rainp", day[3]).t("rainf", rain(day)).t("snowf", snow(day)).close("life_life6hr_data");
            }
        }
        return x.done();
    }

    /** Seven days from today: KMA weekly_data (40-code icons) or life_lifedays_data (12-code icons). */
    private static Answer days(String[] r, boolean life) {
        String[] w = r == null ? null : weather.get(r[0]);
        if (w == null) return xmlError();
        LocalDate today = LocalDate.now(ZoneId.of(w[1]));
        Xml x = new Xml().t("result", 1);
        for (int d = 0; d < 7; d++) {
            String[] day = day(w, d);
            String[] ic = icon(day[0]);
            String date = f(today.plusDays(d), "yyyyMMdd");
            if (!life) {
                x.open("weekly_data").t("region_id", r[0]).t("date", date).t("icon", ic[0])
                        .t("max_temp", day[1]).t("min_temp", day[2]).close("weekly_data");
                continue;
            }
            x.open("life_lifedays_data").t("region_id", r[0]).t("announce_date", f(today, "yyyyMMdd") + "0500")
                    .t("date", date).t("icon", ic[1]).t("icontext", ic[2]).t("max_temp", day[1]).t("min_temp", day[2])
                    .t("max_humi", humi(w, 5)).t("min_humi", humi(w, 17)).t("wd8l_wd8r_ws", dir8(w) + ":" + dir8(w) + ":" + w[7])
                    .t("rainp", day[3]).t("rainf", rain(day)).t("snowf", snow(day)).t("sunrise", w[14]).t("sunset", w[15])
                    .close("life_lifedays_data");
        }
        return x.done();
    }

    /** Day d of a region's week: icon (40-code), max, min, rain probability. */
    private static String[] day(String[] w, int d) {
        String[] days = w[22].split(",");
        return days[Math.max(0, Math.min(days.length - 1, d))].split("/");
    }

    private static String[] icon(String code) {
        return icons.getOrDefault(code, new String[]{code, "4", "NA"});
    }

    /** Lowest at 05 h, highest at 17 h. */
    private static double temp(String[] day, int hour) {
        double hi = Double.parseDouble(day[1]), lo = Double.parseDouble(day[2]);
        return lo + (hi - lo) * (1 - Math.cos(2 * Math.PI * (hour - 5) / 24.0)) / 2;
    }

    private static int humi(String[] w, int hour) {
        return (int) Math.min(100, Integer.parseInt(w[5]) + Math.round(12 * Math.cos(2 * Math.PI * (hour - 5) / 24.0)));
    }

    private static int dir8(String[] w) {
        return (int) Math.round(Integer.parseInt(w[6]) / 4.5) % 8 + 1;
    }

    private static String rain(String[] day) {
        return Integer.parseInt(day[3]) >= 60 && !day[0].equals("18") ? "0.5" : "0";
    }

    private static String snow(String[] day) {
        return day[0].equals("18") ? "1.0" : "0";
    }

    private static String one(double v) {
        return String.format(Locale.ROOT, "%.1f", Math.abs(v) < 0.05 ? 0 : v);
    }

    private static boolean korean(String[] r) {
        return Integer.parseInt(r[0]) < 15000;
    }

    // ---- air

    private static Answer airNow(String[] r) {
        String[] a = r == null ? null : air.get(r[0]);
        if (a == null) return xmlError();
        return new Xml().t("result", 1).t("date", f(ZonedDateTime.now(KST), "yyyyMMddHH")).t("so2Value", a[1])
                .t("coValue", a[2]).t("o3Value", a[3]).t("no2Value", a[4]).t("pm10Value", a[5]).t("pm25Value", a[6])
                .t("khaiValue", a[7]).done();
    }

    private static final String[] GRADES = {"pm10Grade", "pm25Grade", "pm10Grade_who", "pm25Grade_who"};

    /** JSON: main (now), days (am/pm pairs for three days), times (3-hour slots), oneStatus (per day). */
    private static Answer airForecast(String[] r) {
        String[] a = r == null ? null : air.get(r[0]);
        if (a == null) return json(jsonError());
        ZonedDateTime now = ZonedDateTime.now(KST);
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("date", f(now, "yyyyMMdd") + "05");
        JsonObject main = new JsonObject();
        main.addProperty("date", f(now, "yyyyMMddHH") + "00");
        main.addProperty("pm10Value", a[5]);
        main.addProperty("pm25Value", a[6]);
        String[] g = a[8].split("/");
        for (int i = 0; i < 4; i++) main.addProperty(GRADES[i], Integer.parseInt(g[i]));
        o.add("main", main);
        String[] slots = a[9].split(",");
        JsonArray days = new JsonArray(), times = new JsonArray(), one = new JsonArray();
        for (String slot : slots) {
            String[] s = slot.split("/");
            JsonObject d = new JsonObject();
            d.addProperty("uvValue", Integer.parseInt(s[0]));
            for (int i = 0; i < 4; i++) d.addProperty(GRADES[i], Integer.parseInt(s[i + 1]));
            days.add(d);
        }
        for (int d = 0; d < slots.length / 2; d++) {
            String[] am = slots[2 * d].split("/"), pm = slots[2 * d + 1].split("/");
            JsonObject t = new JsonObject(), st = new JsonObject();
            JsonArray hours = new JsonArray();
            for (int s = 1; s <= 8; s++) hours.add(8 * d + s);
            t.add("time_3hr", hours);
            for (int i = 0; i < 4; i++) {
                JsonArray arr = new JsonArray();
                for (int s = 1; s <= 8; s++) arr.add(Integer.parseInt((s <= 4 ? am : pm)[i + 1]));
                t.add(GRADES[i], arr);
                st.addProperty(GRADES[i], Math.max(Integer.parseInt(am[i + 1]), Integer.parseInt(pm[i + 1])));
            }
            times.add(t);
            one.add(st);
        }
        o.add("days", wrap(days));
        o.add("times", wrap(times));
        o.add("oneStatus", wrap(one));
        return json(o);
    }

    private static JsonObject wrap(JsonArray day) {
        JsonObject o = new JsonObject();
        o.add("day", day);
        return o;
    }

    /** The OAQ stations of one sido (stations.tsv holds Seoul's, "11"). */
    private static Answer stations(String sido) {
        JsonArray list = new JsonArray();
        String date = f(ZonedDateTime.now(KST), "yyyyMMddHH") + "00";
        for (String[] s : stations) {
            if (s[0].equals(sido)) list.add(station(s, date));
        }
        JsonObject o = list.isEmpty() ? jsonError() : new JsonObject();
        if (!list.isEmpty()) {
            o.addProperty("result", 1);
            o.addProperty("sido", sido);
            o.addProperty("date", date);
        }
        o.add("data", list);
        return json(o);
    }

    /** The dongs of one sido as a GeoJSON FeatureCollection. */
    private static Answer dongs(String sido) {
        JsonArray features = new JsonArray();
        String date = f(ZonedDateTime.now(KST), "yyyyMMddHH") + "00";
        for (String[] d : dongs) {
            if (!d[0].equals(sido)) continue;
            double lat = Double.parseDouble(d[3]), lon = Double.parseDouble(d[4]);
            JsonArray ring = new JsonArray(), rings = new JsonArray();
            for (int[] c : new int[][]{{-1, -1}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}}) {
                JsonArray point = new JsonArray();
                point.add(lon + c[0] * 0.005);
                point.add(lat + c[1] * 0.005);
                ring.add(point);
            }
            rings.add(ring);
            JsonObject geometry = new JsonObject(), feature = new JsonObject();
            geometry.addProperty("type", "Polygon");
            geometry.add("coordinates", rings);
            JsonObject properties = station(Arrays.copyOfRange(d, 1, d.length), date);
            properties.addProperty("city_name", d[1]);
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.addProperty("sido", sido);
        o.addProperty("date", date);
        o.add("features", features);
        return json(o);
    }

    /** One station's keys from a row whose columns from 1 on are stations.tsv's. */
    private static JsonObject station(String[] s, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("sta_name", s[1]);
        o.addProperty("gps_lat", Double.parseDouble(s[2]));
        o.addProperty("gps_abb", Double.parseDouble(s[3]));
        o.addProperty("pm10_std", s[4]);
        o.addProperty("pm25_std", s[5]);
        o.addProperty("pm10_lv", Integer.parseInt(s[6]));
        o.addProperty("pm10_lv_who", Integer.parseInt(s[7]));
        o.addProperty("pm25_lv", Integer.parseInt(s[8]));
        o.addProperty("pm25_lv_who", Integer.parseInt(s[9]));
        o.addProperty("temp", s[10]);
        o.addProperty("humi", s[11]);
        o.addProperty("ultra_rays", s[12]);
        o.addProperty("noise", s[13]);
        o.addProperty("inte_illu", s[14]);
        o.addProperty("reg_date", date);
        return o;
    }

    // ---- national

    private static Answer national(boolean kma) {
        ZonedDateTime now = ZonedDateTime.now(KST);
        String date = f(now, "yyyyMMddHH");
        Xml x = new Xml().t("result", 1).t("date", date);
        for (String[] n : national) {
            x.open("region").t("date", date).t("icon", n[1]).t("temp", n[2]);
            String[] days = n[3].split(",");
            for (int d = 0; d < days.length; d++) {
                String[] s = days[d].split("/");
                x.open("weekly_data").t("applydate", f(now.plusDays(d + 1), "yyyyMMdd")).t("icon", kma ? s[0] : icon(s[0])[1])
                        .t("max_temp", s[1]).t("min_temp", s[2]).close("weekly_data");
            }
            x.close("region");
        }
        return x.done();
    }

    private static Answer nationalAir() {
        Xml x = new Xml().t("result", 1).t("date", f(ZonedDateTime.now(KST), "yyyyMMdd") + "05").t("briefing", briefing.get(1));
        for (int i = 0; i < airnat.size(); i++) {
            x.open("region").t("region_id", i + 1);
            String[] slots = airnat.get(i)[1].split(",");
            for (int d = 0; d < slots.length; d++) {
                String[] s = slots[d].split("/");
                x.open("day").t("ampm", d % 2).t("pm10Value", s[0]).t("pm25Value", s[1]).t("uvValue", s[2])
                        .t("pm10Value_who", s[3]).t("pm25Value_who", s[4]).close("day");
            }
            x.close("region");
        }
        return x.done();
    }

    private static Answer briefing() {
        return new Xml().t("write_time", f(ZonedDateTime.now(KST), "[M월 d일 06시 발표] ")).t("briefing_content", briefing.get(0)).done();
    }

    private static Answer ads() {
        Xml x = new Xml();
        for (String[] a : ads) {
            x.open(a[0]).t("title", a[1]).t("apply", a[2]).t("image", a[3]).t("url", a[4]).t("subcondition", a[5])
                    .t("displaytime", a[6]).t("viewtype", a[7]).close(a[0]);
        }
        return x.done();
    }

    private static Answer broadcastList() {
        Xml x = new Xml().t("url", base + "/mobile_img/");
        for (String[] b : broadcast) {
            String pre = b[0].substring(0, b[0].lastIndexOf('_') + 1);
            x.open(b[0]).t(pre + "type", b[1]).t(pre + "title", b[2]).t(pre + "contents", b[3]).t(pre + "img", b[4]).close(b[0]);
        }
        return x.done();
    }

    // ---- location (fields in Base64)

    private static Answer nearestStation(String[] r) {
        if (r == null) return new Xml().t("result", 9).t("srch_cnt", 0).done();
        return new Xml().t("result", 1).t("srch_cnt", 1).t("region_id", b64(r[0])).t("country_ko", b64(r[1]))
                .t("state_ko", b64(r[2])).t("city_ko", b64(r[3])).t("dong_ko", b64(r[4])).done();
    }

    private static Answer reverseGeocode(String[] r) {
        JsonObject o = new JsonObject();
        if (r == null) {
            o.addProperty("result", "FAIL");
            o.addProperty("error", "NO_REGION");
            return json(o);
        }
        JsonObject d = new JsonObject();
        String[][] f = {{"country_nm", r[1]}, {"sido_nm", r[2]}, {"sg_nm", r[3]}, {"emd_nm", r[4]},
                {"hang_cd", r[7].equals("-") ? "NA" : r[7] + "00000000"}, {"city_id", r[0]}, {"shko_cd", r[0]},
                {"lat", r[5]}, {"lon", r[6]}};
        for (String[] kv : f) d.addProperty(kv[0], b64(kv[1]));
        o.addProperty("result", "SUCCESS");
        o.add("data", d);
        o.addProperty("error", "NA");
        return json(o);
    }

    /** The older reverse-geocode answer (status.code, results[0].region.area1..3). */
    private static Answer naverGeocode(String coords) {
        String[] r = near(Map.of("coords", coords));
        JsonObject o = new JsonObject(), status = new JsonObject();
        status.addProperty("code", r == null ? 3 : 0);
        status.addProperty("name", r == null ? "no results" : "ok");
        o.add("status", status);
        JsonArray results = new JsonArray();
        if (r != null) {
            JsonObject region = new JsonObject();
            String[][] areas = {{"area1", r[2]}, {"area2", r[3]}, {"area3", r[4]}};
            for (String[] a : areas) {
                JsonObject area = new JsonObject();
                area.addProperty("name", a[1]);
                if (a[0].equals("area1")) area.addProperty("alias", r[2].substring(0, 2));
                region.add(a[0], area);
            }
            JsonObject res = new JsonObject();
            res.addProperty("name", "admcode");
            res.add("region", region);
            results.add(res);
        }
        o.add("results", results);
        return json(o);
    }

    // ---- formats

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String f(TemporalAccessor t, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ROOT).format(t);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Answer xmlError() {
        return new Xml().t("result", 9).t("error_code", 9).done();
    }

    private static JsonObject jsonError() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 9);
        return o;
    }

    private static Answer json(JsonObject o) {
        return text(200, JSON, o.toString());
    }

    private static Answer text(int code, String type, String body) {
        return new Answer(code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** XML without whitespace between elements, under one root element. */
    private static final class Xml {
        private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");

        Xml t(String tag, Object value) {
            sb.append('<').append(tag).append('>').append(esc(String.valueOf(value))).append("</").append(tag).append('>');
            return this;
        }

        Xml open(String tag) {
            sb.append('<').append(tag).append('>');
            return this;
        }

        Xml close(String tag) {
            sb.append("</").append(tag).append('>');
            return this;
        }

        Answer done() {
            return text(200, XML, sb.append("</response>").toString());
        }
    }
}
