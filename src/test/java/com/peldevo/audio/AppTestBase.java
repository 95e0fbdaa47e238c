/*
 * Sets up the shared test host for Robolectric tests of the app. A class-wide proxy sends every
 * non-loopback connection to a local socket that answers 403. A lazily started AudioServerStub has
 * its base URL stored as server_url before each test, and each test also gets granted storage and
 * record permissions and a cleared FileProvider cache. Helpers make inputs with the machine's
 * ffmpeg, read outputs with ffprobe, poll the main looper until a condition holds, find and click
 * views by their text, read toasts and open ContentActivity on a chosen screen. MediaProvider
 * serves MediaStore queries from the static file array that mediaStore(...) sets before
 * registering it, so tests call mediaStore before a screen queries.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.server.AudioServerStub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the tests share: the server stand-in, the host's part (permissions, MediaStore, media files). */
public abstract class AppTestBase {
    /**
     * Set by the first setUpHost that finds it null and reused after that, so tests running in the
     * same class loader share one stub rather than starting one each.
     */
    protected static AudioServerStub server;
    protected MainApplication app;

    /** The SDKs (Alipay) call their own hosts: every host but this machine gets a proxy that refuses. */
    @BeforeClass
    public static void offline() throws IOException {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the refusing
        // socket reachable only from this machine.
        ServerSocket refuser = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        // Each accepted connection gets an empty 403 reply and is closed by try-with-resources.
        // Any IOException, including accept failing, ends the loop and the thread.
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = refuser.accept()) {
                    s.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        });
        // A daemon thread, so this endless accept loop does not keep the JVM alive after the tests
        // finish.
        t.setDaemon(true);
        t.start();
        InetSocketAddress dead = new InetSocketAddress("127.0.0.1", refuser.getLocalPort());
        // Replaces the process-wide default, so it applies to any client that asks the default
        // ProxySelector.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                // Loopback names go direct so the stub server stays reachable; only these two
                // spellings match, so another loopback address would be proxied.
                if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return List.of(Proxy.NO_PROXY);
                }
                // Both http and https start with "http" and get an HTTP proxy whose answer is 403.
                // Other schemes get a SOCKS proxy on the same port, which receives HTTP text
                // rather than a SOCKS reply.
                return List.of(new Proxy(uri.getScheme().startsWith("http") ? Proxy.Type.HTTP : Proxy.Type.SOCKS, dead));
            }

            // Left empty: a failed connection needs no bookkeeping, since every foreign host maps
            // to the same refusing socket anyway.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = AudioServerStub.start();
        }
        app = ApplicationProvider.getApplicationContext();
        // Written before any activity is built, so screens that read server_url talk to the stub.
        SPUtils.getInstance().put("server_url", server.baseUrl());
        // Granted up front so permission checks pass without any request dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A device starts each app process afresh; the sandbox keeps FileProvider's roots of the last test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection with setAccessible is needed. Once it is
        // cleared, the next FileProvider lookup rebuilds its roots for the current test's app.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the machine's ffmpeg to make a test input; fails the test if it can't. */
    protected static File ffmpeg(File out, String... args) throws Exception {
        // -nostdin keeps ffmpeg off the test's stdin, -y overwrites an existing output, and
        // -loglevel error limits its printing to errors. Caller args sit between these flags and
        // the output path, which goes last.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        cmd.add(out.getAbsolutePath());
        // ffmpeg does not create missing directories, so the parent is made first.
        out.getParentFile().mkdirs();
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Passes only if ffmpeg ends within 60 s, exits 0 and leaves a non-empty file. The &&
        // short-circuit skips exitValue after a timeout, where that call would throw on a
        // still-running process.
        assertTrue("ffmpeg made " + out, p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0 && out.length() > 0);
        return out;
    }

    /** A short sine tone. */
    protected File tone(String name, double seconds) throws Exception {
        // Uses lavfi's sine generator at 440 Hz. For example, tone("song.mp3", 1) gives a 1-second
        // tone whose container follows the .mp3 extension, written under in/ of the external files
        // dir.
        return ffmpeg(new File(app.getExternalFilesDir(null), "in/" + name),
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
    }

    /** A short video with a sound track. */
    protected File video(String name) throws Exception {
        // Two synthetic inputs, a 2-second 160x120 test picture at 10 fps and a 2-second 330 Hz
        // tone, muxed into one file. -shortest ends the output at the shorter stream, and yuv420p
        // fixes the pixel format.
        return ffmpeg(new File(app.getExternalFilesDir(null), "in/" + name),
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=330:duration=2", "-shortest", "-pix_fmt", "yuv420p");
    }

    /** Idles the main looper (and lets worker threads run) until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // A 60-second budget. Each round runs the main looper's ready tasks, checks the condition
        // and sleeps 50 ms so background threads can progress, which gives about 1200 rounds.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The shown TextView with this text, or null. */
    protected static View find(View v, String text) {
        // A view that is not VISIBLE ends the search on its branch, so text inside a hidden or
        // gone parent is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, so styled text still matches,
        // but only exactly: "mine" does not match "mine 2".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Searches depth-first in child order and returns the first match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with this text, or the nearest parent that listens for clicks. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Text is often in a child TextView while the listener sits on a row or tab container, so
        // the search climbs parents until one has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs tasks the click posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** ffprobe's codec names, width and duration of a file (a raw file read as format, rate, mono). */
    protected static String probe(File f, String... raw) throws Exception {
        // With raw args, raw[0] is the input format and raw[1] the sample rate, and the input is
        // read as mono. Both entries must be present.
        List<String> cmd = new ArrayList<>(List.of("ffprobe", "-v", "error"));
        if (raw.length > 0) {
            cmd.addAll(List.of("-f", raw[0], "-sample_rate", raw[1], "-ch_layout", "mono"));
        }
        // default=nw=1 prints bare key=value lines such as codec_name=mp3 and duration=1.044000.
        // Streams are asked only for codec_name and width, so the only duration printed is the
        // format's.
        cmd.addAll(List.of("-show_entries", "stream=codec_name,width:format=duration", "-of", "default=nw=1", f.getPath()));
        Process p = new ProcessBuilder(cmd).start();
        // stdout is read to the end before waitFor, so a full pipe cannot stall ffprobe. stderr is
        // not read.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals("ffprobe " + f + ": " + out, 0, p.waitFor());
        return out;
    }

    /** The duration in a probe(...) answer. */
    protected static double seconds(String probe) {
        // Takes the first duration=; for example "duration=1.044000" gives 1.044.
        Matcher m = Pattern.compile("duration=([\\d.]+)").matcher(probe);
        assertTrue(probe, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** The latest toast's text, or null. ToastUtils shows its own view: the text is in its android.R.id.message. */
    protected static String toast() {
        // Idled first so a toast posted to the main looper has been shown.
        ShadowLooper.idleMainLooper();
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Reads the text from the toast's own view, so it depends on that view holding a TextView
        // with id android.R.id.message.
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A cancelled Timer refuses new tasks. */
    protected static void assertCancelled(String message, Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled. On a live timer
        // this empty task is simply scheduled, so the assertion fails.
        assertThrows(message, IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** Opens ContentActivity on the screen chosen by key_fragment. */
    protected static ActivityController<ContentActivity> content(int key, Intent extras) {
        // key_fragment picks the screen, and any extras are added to the same intent.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContentActivity.class)
                .putExtra("key_fragment", key);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs create, start, resume and visible, and the following idle runs what those
        // steps posted.
        ActivityController<ContentActivity> c = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** MediaStore's rows for the given files (audio or video): what the device's media scanner holds. */
    protected static void mediaStore(File... files) {
        // Read on every query, so a later mediaStore call replaces the rows returned by the next
        // query.
        MediaProvider.files = files;
        // Registers the provider under the "media" authority, which MediaStore's content URIs use,
        // so the app's MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    public static class MediaProvider extends ContentProvider {
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI path chooses the table. A path with "/video/" lists only .mp4 files; any
            // other path lists every other file.
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : files) {
                boolean isVideo = f.getName().endsWith(".mp4");
                if (isVideo != video) {
                    continue;
                }
                // Fills only the columns asked for, in the order asked. Unknown columns are null.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_data": row[i] = f.getAbsolutePath(); break;
                        case "_display_name": case "title": row[i] = f.getName(); break;
                        // Every row claims 2000 ms whatever the real length, matching the 2000 ms
                        // that the tests give the shadow media player.
                        case "duration": row[i] = 2000L; break;
                        case "_size": row[i] = f.length(); break;
                        // Converted from milliseconds to seconds, the unit MediaStore uses for
                        // date_added.
                        case "date_added": row[i] = f.lastModified() / 1000; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * insert, update and delete change nothing and return null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
