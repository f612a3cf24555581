// Stand-in for the app's own REST backend (what gb.getUrlAPI(ctx) + path reaches; the Auth /
// API-KEY header is accepted and ignored): users and login, OTP mail, registration codes, regions,
// menu access, app versions, notifications, candidates, news, banners and the 17 report forms.
// Every answer is the envelope {"status":"200"|other, "message":..., "data":...} with every value
// a string, worked out from the stored tables (StubServer.table). Callers hold the state lock.
package siwaslu.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

final class Api {

    static final class Reply {
        final String status;
        final String message;
        final Object data;

        Reply(String status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    /** Form -> number of questions (Pertanyaan1..N), or -k for a vote form with k candidate slots. */
    static final Map<String, Integer> FORMS = new LinkedHashMap<String, Integer>();
    /** "level:idform" of a menu row -> the form it opens (HistoryActivity / the Home pagers). */
    static final Map<String, String> MENU_FORM = new HashMap<String, String>();
    static final String[] USER_KEYS = {"ID", "IdLevel", "tipelogin", "NamaLengkap", "Telepon", "Email", "LP",
            "Login", "Sandi", "Alamat", "Photo", "Provinsi", "NamaProvinsi", "KabKota", "NamaKabupaten",
            "Kecamatan", "NamaKecamatan", "Kelurahan", "NamaKelurahan", "Tps", "Aktif", "AktifTgl", "InputTgl",
            "LastLat", "LastLng", "UpdateOleh", "UpdateTgl"};
    static final String[] FORM_KEYS = {"id", "ProvinsiId", "ProvinsiNama", "KabupatenId", "KabupatenNama",
            "KecamatanId", "KecamatanNama", "KelurahanId", "KelurahanNama", "Tps", "InputOleh", "InputOlehNama",
            "Telepon", "Latitute", "Longitute", "InputWaktu", "UpdateOleh", "UpdateOlehNama", "UpdateWaktu",
            "AlatBukti"};
    static final String[] VOTE_TOTALS = {"NilaiDPT", "NilaiDPTB", "NilaiDPK", "NilaiTPHP", "NilaiSuaraSah",
            "NilaiSuaraTidakSah", "NilaiSuaraSahTidakSah"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        String[] f = {"a1ps1:14", "a1ps2a:-4", "a1ps2b:-5", "a2ps1:10", "a2ps2a:-4", "a2ps2b:-5", "a3ps1:9",
                "a3ps2a:-4", "a3ps2b:-5", "aaps1:3", "aaps2:6", "aaps3:14", "aaps4:8", "aaps5a:-4", "aaps5b:-5",
                "b1:9", "b2:6"};
        for (String s : f) {
            FORMS.put(s.split(":")[0], Integer.valueOf(s.split(":")[1]));
        }
        String[] m = {"1:1=aaps1", "1:2=aaps2", "1:3=aaps3", "1:4=aaps4", "1:5a=aaps5a", "1:5b=aaps5b",
                "2:1=b1", "2:2=b2", "3:1=a1ps1", "3:2a=a1ps2a", "3:2b=a1ps2b", "4:1=a2ps1", "4:2a=a2ps2a",
                "4:2b=a2ps2b", "5:1=a3ps1", "5:2a=a3ps2a", "5:2b=a3ps2b"};
        for (String s : m) {
            MENU_FORM.put(s.split("=")[0], s.split("=")[1]);
        }
    }

    private Api() {
    }

    static List<String> tablesAlwaysPresent() {
        List<String> l = new ArrayList<String>(FORMS.keySet());
        l.addAll(Arrays.asList("pengguna", "provinsi", "kabupaten", "kecamatan", "kelurahan", "kode_registrasi",
                "menuakses", "mobileversi", "notifikasi", "gubernur", "bupati", "berita", "banner"));
        return l;
    }

    static Reply ok(String message, Object data) {
        return new Reply("200", message, data);
    }

    static Reply err(String status, String message) {
        return new Reply(status, message, new ArrayList<Object>());
    }

    // ------------------------------------------------------------------ routing

    static Reply call(String method, String path, Map<String, String> p) {
        List<String> s = new ArrayList<String>();
        for (String x : path.split("/")) {
            if (!x.isEmpty()) s.add(x);
        }
        if (s.isEmpty()) return err("404", "Alamat API tidak dikenal");
        String head = s.get(0);
        String sub = s.size() > 1 ? s.get(1) : "";
        boolean post = "POST".equals(method);
        if (FORMS.containsKey(head)) return form(head, s, post, p);
        if (s.size() > 3 || (s.size() == 3 && !head.equals("pengguna"))) return unknown(path);
        if (head.equals("login") && s.size() == 1) return post ? login(p) : notAllowed();
        if (head.equals("pengguna")) {
            if (s.size() == 1) return post ? register("Bawaslu", p) : lookup(p);
            if (sub.equals("google") && s.size() == 2) return post ? register("Google", p) : notAllowed();
            if (sub.equals("facebook") && s.size() == 2) return post ? register("Facebook", p) : notAllowed();
            if (sub.equals("edit") && s.size() == 2) return post ? editUser(p) : notAllowed();
            if (sub.equals("id") && s.size() == 3) return userById(s.get(2));
            return unknown(path);
        }
        if (s.size() == 1) {
            if (head.equals("mail")) return mail(p);
            if (head.equals("kode_registrasi")) return kode(p.get("kode"));
            if (head.equals("provinsi")) return ok("Data provinsi", rows("provinsi", null, null));
            if (head.equals("kabupaten")) return ok("Data kabupaten", rows("kabupaten", "provinsi_id", p.get("provinsi_id")));
            if (head.equals("kecamatan")) return ok("Data kecamatan", rows("kecamatan", "kabupaten_id", p.get("kabupaten_id")));
            if (head.equals("kelurahan")) return ok("Data kelurahan", rows("kelurahan", "kecamatan_id", p.get("kecamatan_id")));
            if (head.equals("menuakses")) return ok("Data menu akses", rows("menuakses", null, null));
            if (head.equals("mobileversi")) return ok("Data versi aplikasi", rows("mobileversi", null, null));
            if (head.equals("notifikasi")) return ok("Data notifikasi", sorted("notifikasi", "createdate", false));
            if (head.equals("gubernur")) return ok("Data calon gubernur", candidates("gubernur", p));
            if (head.equals("bupati")) return ok("Data calon bupati/walikota", candidates("bupati", p));
            if (head.equals("berita")) return ok("Data berita", sorted("berita", "inputtgl", true));
            if (head.equals("banner")) return ok("Data banner", rows("banner", null, null));
        }
        if (head.equals("menuakses") && sub.equals("last")) return last(sorted("menuakses", "InputWaktu", false), "Menu akses kosong");
        if (head.equals("menuakses") && sub.equals("update")) return last(sorted("menuakses", "UpdateWaktu", false), "Menu akses kosong");
        if (head.equals("menuakses") && sub.equals("leveldata")) return levelData(p.get("Level"), p.get("InputOleh"));
        if (head.equals("notifikasi") && sub.equals("last")) return last(sorted("notifikasi", "createdate", false), "Notifikasi tidak ada");
        return unknown(path);
    }

    private static Reply unknown(String path) {
        return err("404", "Alamat API tidak dikenal: " + path);
    }

    private static Reply notAllowed() {
        return err("405", "Metode tidak didukung");
    }

    // ------------------------------------------------------------------ users

    private static Reply login(Map<String, String> p) {
        String u = v(p, "Username").trim();
        String pw = v(p, "Password");
        if (u.isEmpty() || pw.isEmpty()) return err("400", "Username dan password harus diisi");
        Map<String, String> user = null;
        for (Map<String, String> r : StubServer.table("pengguna")) {
            if ("Bawaslu".equals(r.get("tipelogin"))
                    && (u.equalsIgnoreCase(r.get("Email")) || u.equals(r.get("Login")))) {
                user = r;
            }
        }
        if (user == null) return err("404", "Username tidak terdaftar");
        if (!StubServer.md5(pw).equalsIgnoreCase(v(user, "Sandi"))) return err("401", "Password yang anda masukkan salah");
        if (!"1".equals(user.get("Aktif"))) {
            return err("403", "Mohon maaf user anda belum aktif silahkan hubungi customer service");
        }
        if ("6".equals(user.get("IdLevel")) || "7".equals(user.get("IdLevel"))) {
            return err("403", "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE");
        }
        return ok("Login berhasil", userOut(user));
    }

    private static Reply lookup(Map<String, String> p) {
        String email = v(p, "email").trim();
        String tipe = v(p, "tipelogin").trim();
        if (email.isEmpty()) return err("404", "Email anda belum terdaftar");
        for (Map<String, String> r : StubServer.table("pengguna")) {
            if (email.equalsIgnoreCase(r.get("Email")) && (tipe.isEmpty() || tipe.equalsIgnoreCase(r.get("tipelogin")))) {
                return ok("Pengguna ditemukan", userOut(r));
            }
        }
        return err("404", "Email anda belum terdaftar");
    }

    private static Reply userById(String id) {
        Map<String, String> u = find("pengguna", "ID", id);
        return u == null ? err("404", "Pengguna tidak ditemukan") : ok("Pengguna ditemukan", userOut(u));
    }

    /** POST pengguna (Bawaslu), pengguna/google, pengguna/facebook. */
    static Reply register(String tipe, Map<String, String> p) {
        String email = v(p, "Email").trim();
        String login = v(p, "Login").trim();
        String level = v(p, "IdLevel").trim();
        if (v(p, "NamaLengkap").trim().isEmpty()) return err("400", "Nama lengkap harus diisi");
        if (!level.matches("[1-7]")) return err("400", "Level pengguna tidak valid");
        if (tipe.equals("Facebook") ? login.isEmpty() : email.isEmpty()) return err("400", "Email harus diisi");
        if (tipe.equals("Bawaslu") && v(p, "Passw").isEmpty()) return err("400", "Password harus diisi");
        for (Map<String, String> r : StubServer.table("pengguna")) {
            if (!tipe.equals(r.get("tipelogin"))) continue;
            if (!email.isEmpty() && email.equalsIgnoreCase(r.get("Email"))) return err("409", "Email sudah terdaftar");
            if (!login.isEmpty() && login.equals(r.get("Login"))) return err("409", "Akun sudah terdaftar");
        }
        Map<String, String> u = new LinkedHashMap<String, String>();
        for (String k : USER_KEYS) {
            u.put(k, p.containsKey(k) ? p.get(k) : "");
        }
        String now = now();
        u.put("ID", nextId("pengguna", "ID"));
        u.put("IdLevel", level);
        u.put("tipelogin", tipe);
        u.put("Email", email);
        u.put("Login", login.isEmpty() ? email : login);
        u.put("Sandi", p.containsKey("Passw") ? StubServer.md5(p.get("Passw")) : v(p, "Sandi"));
        u.put("Aktif", "1");
        u.put("AktifTgl", now);
        if (u.get("InputTgl").isEmpty()) u.put("InputTgl", now);
        if (u.get("LastLat").isEmpty()) u.put("LastLat", "0");
        if (u.get("LastLng").isEmpty()) u.put("LastLng", "0");
        regionNames(u);
        StubServer.table("pengguna").add(u);
        return ok("Registrasi berhasil", userOut(u));
    }

    /** POST pengguna/edit: changes only the fields sent; Passw becomes Sandi = md5(Passw). */
    private static Reply editUser(Map<String, String> p) {
        Map<String, String> u = find("pengguna", "ID", v(p, "ID"));
        if (u == null) return err("404", "Pengguna tidak ditemukan");
        String email = p.get("Email");
        if (email != null && !email.equalsIgnoreCase(u.get("Email"))) {
            for (Map<String, String> r : StubServer.table("pengguna")) {
                if (r != u && email.equalsIgnoreCase(r.get("Email")) && u.get("tipelogin").equals(r.get("tipelogin"))) {
                    return err("409", "Email sudah terdaftar");
                }
            }
        }
        for (String k : USER_KEYS) {
            if (p.containsKey(k) && !k.equals("ID") && !k.equals("tipelogin") && !k.equals("AktifTgl")) {
                u.put(k, p.get(k));
            }
        }
        if (p.containsKey("Passw")) u.put("Sandi", StubServer.md5(p.get("Passw")));
        regionNames(u);
        u.put("UpdateTgl", now());
        return ok("Data berhasil diubah", userOut(u));
    }

    /** The user object with both spellings of the region names (login/lookups vs pengguna/id). */
    private static Map<String, String> userOut(Map<String, String> u) {
        Map<String, String> o = new LinkedHashMap<String, String>();
        for (String k : USER_KEYS) {
            o.put(k, v(u, k));
        }
        o.put("namaProvinsi", v(u, "NamaProvinsi"));
        o.put("namaKabKota", v(u, "NamaKabupaten"));
        o.put("namaKecamatan", v(u, "NamaKecamatan"));
        o.put("namaKelurahan", v(u, "NamaKelurahan"));
        return o;
    }

    private static void regionNames(Map<String, String> u) {
        String[][] m = {{"Provinsi", "NamaProvinsi", "provinsi"}, {"KabKota", "NamaKabupaten", "kabupaten"},
                {"Kecamatan", "NamaKecamatan", "kecamatan"}, {"Kelurahan", "NamaKelurahan", "kelurahan"}};
        for (String[] x : m) {
            Map<String, String> r = find(x[2], "id", v(u, x[0]));
            if (v(u, x[1]).isEmpty() && r != null) u.put(x[1], v(r, x[2]));
        }
    }

    /** GET mail?toname=&toemail=: makes a 6-digit code, keeps it per address, "sends" it to the outbox. */
    private static Reply mail(Map<String, String> p) {
        String to = v(p, "toemail").trim();
        if (to.isEmpty() || to.indexOf('@') < 0) return err("400", "Alamat email tidak valid");
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        StubServer.outbox().add(mapOf("toname", v(p, "toname"), "toemail", to, "otp", otp, "waktu", now()));
        StubServer.otps().put(to.toLowerCase(), otp);
        StubServer.log("mail to " + to + ": kode OTP " + otp);
        return ok("Kode verifikasi telah dikirim ke " + to, mapOf("otp", otp, "toemail", to));
    }

    /** GET kode_registrasi?kode=: a live code the typed one equals or matches (codes may be regexes). */
    private static Reply kode(String typed) {
        String t = typed == null ? "" : typed.trim();
        String now = now();
        for (Map<String, String> r : StubServer.table("kode_registrasi")) {
            String k = v(r, "kode");
            boolean live = !"0".equals(r.get("aktif")) && v(r, "tglmulai").compareTo(now) <= 0
                    && (v(r, "tglselesai").isEmpty() || v(r, "tglselesai").compareTo(now) >= 0);
            if (!t.isEmpty() && live && (t.equals(k) || matches(t, k))) {
                return ok("Kode registrasi valid", mapOf("kode", k));
            }
        }
        return err("404", "kode tidak tersedia/sudah expired");
    }

    private static boolean matches(String typed, String regex) {
        try {
            return typed.matches(regex);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ lists

    private static List<Map<String, String>> rows(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : StubServer.table(table)) {
            if (key == null || value == null || value.equals(r.get(key))) {
                out.add(new LinkedHashMap<String, String>(r));
            }
        }
        return out;
    }

    private static List<Map<String, String>> sorted(String table, final String key, final boolean newestFirst) {
        List<Map<String, String>> out = rows(table, null, null);
        Collections.sort(out, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                int c = v(a, key).compareTo(v(b, key));
                return newestFirst ? -c : c;
            }
        });
        return out;
    }

    private static Reply last(List<Map<String, String>> rows, String none) {
        if (rows.isEmpty()) return err("404", none);
        return ok("Data terakhir", Collections.singletonList(rows.get(rows.size() - 1)));
    }

    /** gubernur?Provinsi= / bupati?Kabupaten=|Provinsi=, in ballot order. */
    private static List<Map<String, String>> candidates(String table, Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : StubServer.table(table)) {
            if ((!p.containsKey("Provinsi") || v(p, "Provinsi").equals(r.get("Provinsi")))
                    && (!p.containsKey("Kabupaten") || v(p, "Kabupaten").equals(r.get("Kabupaten")))) {
                out.add(new LinkedHashMap<String, String>(r));
            }
        }
        Collections.sort(out, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Long.compare(num(v(a, "NomorUrut")), num(v(b, "NomorUrut")));
            }
        });
        return out;
    }

    /** menuakses/leveldata?Level=&InputOleh=: the level's menu, inputdata "1" when the user has a row of that form. */
    private static Reply levelData(String level, String user) {
        if (level == null || level.isEmpty()) return err("400", "Level harus diisi");
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : StubServer.table("menuakses")) {
            if (!level.equals(r.get("level"))) continue;
            String form = MENU_FORM.get(level + ":" + v(r, "idform"));
            boolean has = false;
            if (form != null && user != null) {
                for (Map<String, String> f : StubServer.table(form)) {
                    has |= user.equals(f.get("InputOleh"));
                }
            }
            Map<String, String> o = new LinkedHashMap<String, String>();
            for (String k : new String[] {"id", "level", "idform", "nama", "deskripsi", "tglmulai", "tglselesai", "validasi"}) {
                o.put(k, v(r, k));
            }
            o.put("form", form == null ? "" : form);
            o.put("inputdata", has ? "1" : "0");
            out.add(o);
        }
        return ok("Data menu level " + level, out);
    }

    // ------------------------------------------------------------------ the 17 forms

    static List<String> columns(String form) {
        List<String> c = new ArrayList<String>(Arrays.asList(FORM_KEYS));
        int n = FORMS.get(form);
        if (n > 0) {
            for (int i = 1; i <= n; i++) c.add("Pertanyaan" + i);
            c.add("Keterangan");
        } else {
            c.addAll(Arrays.asList(VOTE_TOTALS));
            for (int i = 1; i <= -n; i++) c.add("Nilai" + i);
            for (int i = 1; i <= -n; i++) c.add("NamaPaslon" + i);
            for (int i = 1; i <= -n; i++) c.add("FotoPaslon" + i);
        }
        return c;
    }

    private static Reply form(String form, List<String> s, boolean post, Map<String, String> p) {
        if (s.size() == 1) return post ? insert(form, p) : notAllowed();
        if (s.size() != 3) return unknown(form + "/" + s.get(1));
        String op = s.get(1);
        String arg = s.get(2);
        if (op.equals("edit")) return post ? edit(form, arg, p) : notAllowed();
        if (op.equalsIgnoreCase("InputOleh")) return ok("Data " + form, mine(form, arg));
        if (op.equals("last")) {
            List<Map<String, String>> l = mine(form, arg);
            return ok("Data terakhir " + form, l.isEmpty() ? l : l.subList(l.size() - 1, l.size()));
        }
        if (op.equals("id")) {
            Map<String, String> r = find(form, "id", arg);
            return r == null ? err("404", "Data tidak ditemukan") : ok("Data " + form, Collections.singletonList(out(form, r)));
        }
        return unknown(form + "/" + op);
    }

    private static Reply insert(String form, Map<String, String> p) {
        if (v(p, "InputOleh").trim().isEmpty()) return err("400", "InputOleh harus diisi");
        String bad = checkValues(form, p);
        if (bad != null) return err("400", bad);
        Map<String, String> r = new LinkedHashMap<String, String>();
        for (String c : columns(form)) {
            r.put(c, p.containsKey(c) ? p.get(c) : blank(c));
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!r.containsKey(e.getKey())) r.put(e.getKey(), e.getValue());
        }
        r.put("id", nextId(form, "id"));
        if (v(r, "InputWaktu").isEmpty()) r.put("InputWaktu", now());
        totals(form, r);
        StubServer.table(form).add(r);
        return ok("Data berhasil disimpan", out(form, r));
    }

    /** {form}/edit/{id}: by id when it is the sender's row, else the sender's (InputOleh) latest row. */
    private static Reply edit(String form, String id, Map<String, String> p) {
        String user = v(p, "InputOleh");
        String bad = checkValues(form, p);
        if (bad != null) return err("400", bad);
        Map<String, String> r = find(form, "id", id);
        if (r != null && !user.isEmpty() && !user.equals(r.get("InputOleh"))) r = null;
        if (r == null && !user.isEmpty()) r = latest(form, user);
        if (r == null) return err("404", "Data yang akan diubah tidak ditemukan");
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            if (!k.equals("id") && !k.equals("InputOleh") && !k.equals("InputWaktu")) r.put(k, e.getValue());
        }
        if (!p.containsKey("UpdateWaktu")) r.put("UpdateWaktu", now());
        totals(form, r);
        return ok("Data berhasil diubah", out(form, r));
    }

    private static String checkValues(String form, Map<String, String> p) {
        String a = p.get("AlatBukti");
        if (a != null && !a.trim().isEmpty()) {
            try {
                if (!(Json.parse(a) instanceof List)) return "AlatBukti harus berupa daftar foto";
            } catch (IllegalArgumentException e) {
                return "AlatBukti harus berupa daftar foto";
            }
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            String x = e.getValue().trim();
            if (k.startsWith("Pertanyaan") && !x.isEmpty() && !x.equals("0") && !x.equals("1")) {
                return k + " harus 1 atau 0";
            }
            if (k.startsWith("Nilai") && !x.isEmpty() && !x.matches("\\d+")) return k + " harus berupa angka";
        }
        return null;
    }

    /** Vote forms: NilaiTPHP = DPT + DPTB + DPK and NilaiSuaraSahTidakSah = Sah + TidakSah, as the client computes. */
    private static void totals(String form, Map<String, String> r) {
        if (FORMS.get(form) > 0) return;
        r.put("NilaiTPHP", String.valueOf(num(v(r, "NilaiDPT")) + num(v(r, "NilaiDPTB")) + num(v(r, "NilaiDPK"))));
        r.put("NilaiSuaraSahTidakSah", String.valueOf(num(v(r, "NilaiSuaraSah")) + num(v(r, "NilaiSuaraTidakSah"))));
    }

    private static List<Map<String, String>> mine(String form, String user) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : StubServer.table(form)) {
            if (user.equals(r.get("InputOleh"))) l.add(out(form, r));
        }
        return l;
    }

    private static Map<String, String> latest(String form, String user) {
        Map<String, String> found = null;
        for (Map<String, String> r : StubServer.table(form)) {
            if (user.equals(r.get("InputOleh"))) found = r;
        }
        return found;
    }

    /** A copy of the row with every column of the form present. */
    private static Map<String, String> out(String form, Map<String, String> r) {
        Map<String, String> o = new LinkedHashMap<String, String>();
        for (String c : columns(form)) {
            o.put(c, r.containsKey(c) ? r.get(c) : blank(c));
        }
        o.putAll(r);
        return o;
    }

    private static String blank(String column) {
        if (column.startsWith("Pertanyaan") || column.startsWith("Nilai")) return "0";
        if (column.equals("AlatBukti")) return "[]";
        if (column.equals("Latitute") || column.equals("Longitute")) return "0";
        return "";
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, String> find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> r : StubServer.table(table)) {
            if (value.equals(r.get(key))) return r;
        }
        return null;
    }

    private static String nextId(String table, String key) {
        long max = 0;
        for (Map<String, String> r : StubServer.table(table)) {
            max = Math.max(max, num(v(r, key)));
        }
        return String.valueOf(max + 1);
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String v(Map<String, String> m, String k) {
        String x = m.get(k);
        return x == null ? "" : x;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, String> mapOf(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ app assets from the seed

    /**
     * Writes the JSON assets the app opens with getAssets(): provinsi.json, kabupaten.json,
     * kecamatan.json, kelurahan/{kecamatan id}.json, koderegistrasi.json (the Firestore registrasi
     * code), gubernur/{provinsi id}.json and bupati/{provinsi id}.json, in the server's envelope.
     */
    static void writeAssets(File dir) throws IOException {
        synchronized (StubServer.lock()) {
            asset(new File(dir, "provinsi.json"), rows("provinsi", null, null));
            asset(new File(dir, "kabupaten.json"), rows("kabupaten", null, null));
            asset(new File(dir, "kecamatan.json"), rows("kecamatan", null, null));
            for (Map<String, String> k : StubServer.table("kecamatan")) {
                asset(new File(dir, "kelurahan/" + k.get("id") + ".json"), rows("kelurahan", "kecamatan_id", k.get("id")));
            }
            for (Map<String, String> pr : StubServer.table("provinsi")) {
                Map<String, String> q = mapOf("Provinsi", pr.get("id"));
                asset(new File(dir, "gubernur/" + pr.get("id") + ".json"), candidates("gubernur", q));
                asset(new File(dir, "bupati/" + pr.get("id") + ".json"), candidates("bupati", q));
            }
            String kode = "";
            for (Map<String, String> d : StubServer.firestore("registrasi").values()) kode = v(d, "kode");
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", "200");
            m.put("message", "Kode registrasi");
            m.put("data", mapOf("kode", kode));
            write(new File(dir, "koderegistrasi.json"), Json.write(m) + "\n");
        }
    }

    private static void asset(File f, List<Map<String, String>> data) throws IOException {
        StringBuilder b = new StringBuilder("{\"status\":\"200\",\"message\":\"OK\",\"data\":[");
        for (int i = 0; i < data.size(); i++) {
            b.append(i == 0 ? "\n  " : ",\n  ");
            Json.write(b, data.get(i));
        }
        b.append(data.isEmpty() ? "]}\n" : "\n]}\n");
        write(f, b.toString());
    }

    private static void write(File f, String s) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }
}
