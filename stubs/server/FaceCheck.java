/*
 * Stand-in for the LianLian verification server's face check, which can't be had; the start points the SDK's server
 * setting (unnamed.UrlConfig) at the server replacement, which answers it here, under /lorritor/. upload keeps a
 * picture (the multipart part "content") and gives its file name; living_detection takes the liveness photo of that
 * name and opens a session of it, living_attack "0" when the photo shows something, "1" when it is one flat shade;
 * face_compare compares the session's photo with another uploaded one ("photo"): the similarity (0 to 100) is 100
 * less the mean brightness difference of 16x16 grey copies (in percent of full scale), given with the thresholds of
 * each false-accept rate. Replies are in the SDK's shape: ret_code "000000" and the fields, or an error ret_code and
 * ret_msg. The pictures are kept among the server's files (/files/face_N.png), where the app can show them.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import server.StubServer.Part;
import server.StubServer.Req;

final class FaceCheck extends Endpoints {

    private static final int SIDE = 16;
    /** session id -> the file of its liveness photo */
    private final Map<String, String> sessions = new HashMap<>();

    FaceCheck(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.onOpen("/lorritor/upload", this::upload);
        server.onOpen("/lorritor/living_detection", this::livingDetection);
        server.onOpen("/lorritor/face_compare", this::compare);
    }

    private JsonObject upload(Req r) {
        Part part = r.file("content");
        if (part == null || grey(part.bytes) == null) {
            return error("图片无法读取");
        }
        String name = "/files/face_" + store.files.size() + ".png";
        store.files.put(name, part.bytes);
        return answer(obj("filename", name));
    }

    private JsonObject livingDetection(Req r) {
        String photo = Store.str(body(r), "living_photo");
        double[] living = grey(store.files.get(photo));
        if (living == null) {
            return error("活体照片不存在");
        }
        double min = 255, max = 0;
        for (double v : living) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, photo);
        return answer(obj("session_id", session, "living_photo", photo,
                "risk_tag", obj("living_attack", max - min > 16 ? "0" : "1")));
    }

    private JsonObject compare(Req r) {
        JsonObject body = body(r);
        String living = sessions.get(Store.str(body, "session_id"));
        double[] a = grey(living == null ? null : store.files.get(living));
        double[] b = grey(store.files.get(Store.str(body, "photo")));
        if (a == null || b == null) {
            return error("比对照片不存在");
        }
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        double similarity = Math.round(1000 * (1 - diff / a.length / 255)) / 10.0;
        return answer(obj("similarity", similarity, "thresholds", obj("1e-3", 90, "1e-4", 93, "1e-5", 96)));
    }

    /** the request's "body" object ({} when there is none) */
    private static JsonObject body(Req r) {
        try {
            JsonObject body = new JsonParser().parse(r.body).getAsJsonObject().getAsJsonObject("body");
            return body == null ? new JsonObject() : body;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** the mean brightness of each of 16x16 cells of the picture, or null when it isn't one */
    private static double[] grey(byte[] picture) {
        BufferedImage image;
        try {
            image = picture == null || picture.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            image = null;
        }
        if (image == null || image.getWidth() < SIDE || image.getHeight() < SIDE) {
            return null;
        }
        double[] cells = new double[SIDE * SIDE];
        int[] counts = new int[SIDE * SIDE];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y), cell = y * SIDE / image.getHeight() * SIDE + x * SIDE / image.getWidth();
                cells[cell] += ((rgb >> 16 & 0xff) * 299 + (rgb >> 8 & 0xff) * 587 + (rgb & 0xff) * 114) / 1000.0;
                counts[cell]++;
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i] /= counts[i];
        }
        return cells;
    }

    private static JsonObject answer(JsonObject fields) {
        fields.addProperty("ret_code", "000000");
        fields.addProperty("ret_msg", "成功");
        return fields;
    }

    /** the SDK's parameter error */
    private static JsonObject error(String message) {
        return obj("ret_code", "100001", "ret_msg", message);
    }
}
