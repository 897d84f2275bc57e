/*
 * Stand-in backend (see BackendServer): audio books. A chapter's audio is a WAV track of the
 * chapter's length, made from the data set when asked for (a quiet tone: there is no narration to
 * serve). Locked chapters carry the coins that unlock them and no playable state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;
import stubserver.Library.AudioBook;
import stubserver.Library.AudioChapter;

final class AudioApi {
    /** 8 kHz mono 16-bit PCM: small tracks that any player decodes. */
    static final int SAMPLE_RATE = 8000;

    private AudioApi() {
    }

    static void register(BackendServer s) {
        s.route("a/api/go/audio_book/detail", Envelope.DATA, AudioApi::detail);
        s.route("a/api/go/reader/update_listening_data", Envelope.DATA, AudioApi::updateListening);
        s.route("audio", Envelope.TEXT, AudioApi::audio);
    }

    static AudioBook requireAudioBook(Call c, int id) throws ApiError {
        AudioBook b = c.state.lib.audioBooks.get(id);
        if (b == null) {
            throw new ApiError(30004, "audio book not found");
        }
        return b;
    }

    /** An audio book as the app's NPAudioBook reads it. */
    static JsonObject audioBook(Call c, AudioBook b, boolean withChapters) {
        JsonObject o = Json.obj(
                "audio_book_id", b.id,
                "relate_book_id", b.relateBookId,
                "book_name", b.name,
                "author", b.author,
                "detail", b.detail,
                "chapter_count", b.chapters.size(),
                "cover_url", c.server.baseUrl() + "cover/" + (b.relateBookId > 0 ? b.relateBookId : b.id) + ".png",
                "play_pv", b.playPv,
                "duration", b.durationMs(),
                "tags", b.tags,
                "is_complete", b.complete,
                "is_in_library", c.user.audioLibrary.containsKey(b.id) ? 1 : 0);
        if (withChapters) {
            JsonArray chapters = new JsonArray();
            for (AudioChapter ch : b.chapters) {
                String url = c.server.baseUrl() + "audio/" + b.id + "/" + ch.number + ".wav";
                JsonObject co = Json.obj(
                        "chapter_id", ch.id(),
                        "chapter_number", ch.number,
                        "audio_url", url,
                        "mp3_url", url,
                        "title", ch.title,
                        "duration", ch.seconds * 1000L,
                        "is_unlocked", ch.unlockRcoins > 0 ? 0 : 1);
                if (ch.unlockRcoins > 0) {
                    co.add("unlock_conf", Json.obj("unlock_ad_type", "rcoins", "unlock_rcoin_amount", ch.unlockRcoins));
                }
                chapters.add(co);
            }
            o.add("chapters", chapters);
        }
        return o;
    }

    private static Object detail(Call c) throws ApiError {
        AudioBook b = requireAudioBook(c, c.integer("audio_book_id", 0));
        return Json.obj("audio_book", audioBook(c, b, true));
    }

    /** Keeps the newest listening record of each audio book the app sends. */
    private static Object updateListening(Call c) throws ApiError {
        AudioBook b = requireAudioBook(c, c.integer("audio_book_id", 0));
        JsonObject record = c.body.deepCopy();
        record.addProperty("update_time", c.state.clock.millis());
        c.user.listenRecords.put(b.id, record);
        return null;
    }

    private static Object audio(Call c) throws ApiError {
        String[] parts = c.query.get("path").split("[/.]");
        AudioBook b = requireAudioBook(c, Integer.parseInt(parts[1]));
        AudioChapter chapter = b.chapter(Integer.parseInt(parts[2]));
        if (chapter == null) {
            throw new ApiError(30010, "chapter not found");
        }
        if (chapter.unlockRcoins > 0) {
            throw new ApiError(30011, "chapter locked");
        }
        return wav(chapter.seconds, 220 + 20 * chapter.number);
    }

    /** A WAV file of [seconds] of a soft sine tone at [hertz]. */
    static byte[] wav(int seconds, int hertz) {
        int samples = SAMPLE_RATE * seconds;
        int dataBytes = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataBytes);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataBytes);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataBytes);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (2000 * Math.sin(2 * Math.PI * hertz * i / SAMPLE_RATE)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
    }
}
