// Stand-in for the app's backend server, which can't be had here (what it does: BackendServer's class comment).
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: the data it starts from, read from
 * seed.json in its data folder. Field names are the JSON names the app reads.
 */
class Seed {

    List<Line> lines = new ArrayList<>();
    List<Plan> plans = new ArrayList<>();
    List<PayMethod> payMethods = new ArrayList<>();
    Adverts adverts = new Adverts();
    List<Message> messages = new ArrayList<>();
    Version version = new Version();
    List<SeedAccount> accounts = new ArrayList<>();

    static Seed load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        }
    }

    static class Line {
        int serverId;
        String serverName;
        String serverIp;
        String icon;
        int isFree;
        int isExclusive;
        // the line's own WireGuard key pair (raw, base64), made at start, never sent as a line
        transient String privateKey;
        transient String publicKey;
    }

    static class Plan {
        int packageId;
        String packageName;
        int deviceCount;
        double price;
        double discountPrice;
        String hint;
        int planType;
        int duration;

        double paidPrice() {
            return discountPrice != 0 ? discountPrice : price;
        }
    }

    static class PayMethod {
        int itemId;
        String englishName;
        String paymentName;
        String icon;
    }

    static class Advert {
        int adId;
        String adImage;
        String jumpUrl;
    }

    static class Adverts {
        Advert launch;
        Advert alert;
        List<Advert> banner = new ArrayList<>();
    }

    static class Message {
        int id;
        String title;
        String content;
        String sendTime;
        String actionFlag;
        String linkUrl;
    }

    /** An account that exists from the start; password is the digest the app sends. */
    static class SeedAccount {
        String username;
        String password;
    }

    static class Version {
        String versionName;
        String downloadUrl;
    }
}
