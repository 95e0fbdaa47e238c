/*
 * Robolectric tests that drive the app's screens end to end: the web pages and their download
 * handling, the works lists and their row menus, the player and the image folder. Each test builds
 * MainActivity or ContentActivity and idles the main looper so posted work runs. It then reads
 * results through shadows: the last URL a WebView loaded, the next started activity or service,
 * the latest dialog, toast or popup window. Downloads are checked by tapping the confirm button
 * and reading the WorkService intent that follows. The helpers that read the latest dialog or
 * popup must run right after the action that shows it.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.blankj.utilcode.util.SPUtils;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.mvvm.fragment.ConvertFragment;
import com.peldevo.audio.mvvm.fragment.DownFragment;
import com.peldevo.audio.mvvm.fragment.HomeChangeFragment;
import com.peldevo.audio.mvvm.fragment.MusicPlayFragment;
import com.peldevo.audio.mvvm.fragment.PlayFragment;
import com.peldevo.audio.mvvm.fragment.WebFragment;
import com.peldevo.audio.mvvm.fragment.WorksFragment;
import com.peldevo.audio.mvvm.service.WorkService;
import com.peldevo.audio.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Web pages, the works lists, the player and the image folder. */
@RunWith(AndroidJUnit4.class)
public class ScreenJobsTest extends AppTestBase {

    @Test
    public void musicPageLoadsDownloadsLinkAndLeavesOnSecondBack() throws Exception {
        // The page comes from the test's local server and is handed over through the music_url
        // preference, set before the activity is built; the loaded-URL check below shows the
        // screen picked it up.
        String page = server.baseUrl() + "/music.html";
        SPUtils.getInstance().put("music_url", page);
        MainActivity main = main(null);
        main.findViewById(R.id.third_entry_layout).performClick();
        // The entry click only records the intent, since Robolectric does not launch it, so the
        // test builds ContentActivity from that recorded intent itself.
        ContentActivity act = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        MusicPlayFragment f = (MusicPlayFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals(page, web(f.webView).getLastLoadedUrl());

        String link = server.baseUrl() + "/aconvert.com/convert/song.mp3";
        // A link to another spot of the same page is left to the WebView (false), while the
        // converter link below is taken over (true) and turned into a confirm dialog.
        assertFalse(web(f.webView).getWebViewClient().shouldOverrideUrlLoading(sys(f.webView), page + "#next"));
        noViewerForDownload(f.webView);
        assertTrue(web(f.webView).getWebViewClient().shouldOverrideUrlLoading(sys(f.webView), link));
        // The confirmed download is named by the link's last path segment, song.mp3.
        assertDownload(confirm(), link, "song.mp3");

        // The first back press must leave the screen open and show the toast; idling lets the
        // toast be posted before it is read.
        act.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(act.isFinishing());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "再放一次退出"));
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void convertTabLoadsPagesAnswersFileChooserAndDownloads() throws Exception {
        // Index 1 of main.fragments is the conversion tab; its pager holds one ConvertFragment per
        // entry of pages, each loading the site path of the same index.
        MainActivity main = main("格式转换");
        HomeChangeFragment tab = (HomeChangeFragment) main.fragments[1];
        String[] pages = {"audio", "image", "pdf", "document"};
        for (int i = 0; i < pages.length; i++) {
            assertEquals("https://www.aconvert.com/cn/" + pages[i] + "/",
                    web(((ConvertFragment) tab.pageAdapter.getItem(i)).webView).getLastLoadedUrl());
        }
        ConvertFragment audio = (ConvertFragment) tab.pageAdapter.getItem(0);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the file chooser's ValueCallback, so every Uri array the fragment
        // hands back lands in the list; true means the fragment handles the chooser itself.
        assertTrue(web(audio.webView).getWebChromeClient().onShowFileChooser(sys(audio.webView), answers::add, null));
        // The chooser is started for a result and wraps the real pick intent in EXTRA_INTENT,
        // whose type limits the pick to audio.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.fromFile(tone("pick.mp3", 1));
        // Returning RESULT_OK with a data Uri must reach the callback exactly once, as a
        // one-element array holding that Uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // A path under storage.cloudconvert.com also counts as a converter download, named out.mp3
        // by its last segment.
        String link = server.baseUrl() + "/storage.cloudconvert.com/out.mp3";
        assertTrue(web(audio.webView).getWebViewClient().shouldOverrideUrlLoading(sys(audio.webView), link));
        assertDownload(confirm(), link, "out.mp3");
    }

    @Test
    public void convertDownloadsOnlyConverterLinksNamedByLastSegmentOrSpeechDate() throws Exception {
        ConvertFragment page = (ConvertFragment) ((HomeChangeFragment) main("格式转换").fragments[1]).pageAdapter.getItem(0);
        android.webkit.WebViewClient client = web(page.webView).getWebViewClient();
        // Holding the latest dialog lets the test prove a plain link opens none: the same object
        // must still be the latest afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse("plain links load in the page", client.shouldOverrideUrlLoading(sys(page.webView), "https://www.aconvert.com/cn/video/"));
        assertSame("plain links ask nothing", before, ShadowDialog.getLatestDialog());
        noViewerForDownload(page.webView);

        String link = server.baseUrl() + "/aconvert.com/convert/a.wav";
        client.shouldOverrideUrlLoading(sys(page.webView), link);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // Cancel starts no service, so the next-started-service queue is empty and the second
        // request below yields the only recorded start.
        assertNull("cancel downloads nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        client.shouldOverrideUrlLoading(sys(page.webView), link);
        assertDownload(confirm(), link, "a.wav");

        String speech = server.baseUrl() + "/text-to-speech.cn/mp3/x.mp3";
        // Speech output is caught in onLoadResource rather than as a clicked link and starts the
        // service with no confirm dialog; its title is the fixed prefix followed by four digits,
        // two dot-separated pairs, an underscore and three dot-separated pairs.
        client.onLoadResource(sys(page.webView), speech);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(speech, service.getStringExtra("path"));
        assertTrue(bean(service).getTitle().matches("文字转语音\\d{4}\\.\\d{2}\\.\\d{2}_\\d{2}\\.\\d{2}\\.\\d{2}"));
    }

    @Test
    public void worksListsNewestFirstOpenShareDeleteCutAndReload() throws Exception {
        // Two files go through the export path and one MusicBean is saved directly with ptype 1;
        // the first page lists only the exported ones, newest first, and the second page only the
        // ptype 1 row.
        File a = saved("a.mp3");
        saved("b.mp3");
        MusicBean down = new MusicBean();
        down.setTitle("c.mp3");
        down.setPath(tone("c.mp3", 1).getPath());
        down.setTime(System.currentTimeMillis());
        down.setPtype(1);
        down.save();
        MainActivity main = main("作品");
        WorksFragment works = (WorksFragment) main.fragments[2];
        RecyclerView made = ((DownFragment) works.pageAdapter.getItem(0)).rvTaskList;
        assertEquals(List.of("b.mp3", "a.mp3"), names(made));
        assertEquals(List.of("c.mp3"), names(((DownFragment) works.pageAdapter.getItem(1)).rvTaskList));

        // A file saved while the screen is open must appear without reopening it, on top since it
        // is newest.
        saved("d.mp3");
        assertEquals("reload_work reloads", List.of("d.mp3", "b.mp3", "a.mp3"), names(made));
        // Row 0 is d.mp3; tapping it starts an intent wrapping an audio view of that file.
        made.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", view.getType());
        assertTrue(view.getData().toString().endsWith("/d.mp3"));

        // After d.mp3, row 1 is b.mp3, so sharing sends b.mp3 as the stream.
        menu(made, 1, "分享");
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/b.mp3"));

        // Row 2 is a.mp3; deleting removes its database row and the list drops to d.mp3 and b.mp3.
        menu(made, 2, "删除");
        assertTrue(LitePal.where("path = ?", a.getPath()).find(MusicBean.class).isEmpty());
        assertEquals(List.of("d.mp3", "b.mp3"), names(made));

        // Cutting b.mp3 runs the editor's export, which adds a b_-prefixed row on top, bringing
        // the list back to three, and shares the new file.
        menu(made, 1, "音频剪辑");
        idleUntil("the editor's export", () -> names(made).size() == 3);
        assertTrue(names(made).get(0).startsWith("b_"));
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(names(made).get(0)));
    }

    @Test
    public void worksPagesKeepTheirListsWhenRecreated() {
        // The controller is kept so recreate can rebuild the activity from its saved fragments.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.bottom_navigation_bar), "作品");
        c.recreate();
        ShadowLooper.idleMainLooper();
        Set<Integer> types = new HashSet<>();
        // Collecting every restored page's type shows both pages came back with their own type
        // rather than one type twice.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WorksFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    types.add(((DownFragment) page).type);
                }
            }
        }
        assertEquals(Set.of(2, 1), types);
    }

    @Test
    public void worksRowOpensImageFolderOrChooserTypedByFile() throws Exception {
        // A folder recorded by saveCommandFile with type 1 becomes a row of its own; clicking it
        // opens the image-folder screen instead of a chooser.
        File folder = new File(app.getExternalFilesDir(null), "images");
        folder.mkdirs();
        CommonUtils.saveCommandFile(folder.getPath(), 1);
        String[][] files = {{"v.mp4", "video/*"}, {"p.png", "image/*"}, {"t.txt", "text/plain"}};
        for (String[] f : files) {
            saved(f[0]);
        }
        MainActivity main = main("作品");
        RecyclerView rows = ((DownFragment) ((WorksFragment) main.fragments[2]).pageAdapter.getItem(0)).rvTaskList;
        for (int i = 0; i < files.length; i++) {
            // Rows are newest first, so files[i] sits at position length-1-i: v.mp4 at 2, p.png at
            // 1, t.txt at 0.
            row(rows, files.length - 1 - i).performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(files[i][0], files[i][1], view.getType());
            // The file reaches the viewer as a content Uri from the app's FileProvider authority,
            // not a file path.
            assertEquals("com.peldevo.audio.fileprovider", view.getData().getAuthority());
        }
        // The folder was recorded before the three files, so it is the oldest row, at position 3.
        row(rows, files.length).performClick();
        Intent images = shadowOf(main).getNextStartedActivity();
        assertEquals(40, images.getIntExtra("key_fragment", 0));
        assertEquals(folder.getPath(), images.getStringExtra("videoPath"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playScreenPlaysWithProgressAndWaveform() throws Exception {
        File song = tone("play.mp3", 3);
        // The shadow player only plays sources registered with a duration; 3000 ms makes the end
        // label read 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioBean bean = new AudioBean();
        bean.setPath(song.getPath());
        ContentActivity act = content(22, new Intent().putExtra("audio_info", bean)).get();
        PlayFragment f = (PlayFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals("00:03", f.tvEnd.getText().toString());
        // Before playing, the waveform shows rest-colour pixels and none of the played colour.
        int[] before = bars(f.seekBar);
        assertTrue("waveform drawn", before[1] > 0 && before[0] == 0);

        f.playFloating.performClick();
        assertTrue(f.mediaPlayer.isPlaying());
        // Advancing the looper 1.5 s moves the shadow player's clock; the progress max equals the
        // 3000 ms duration and 1500 ms shows as 00:01.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        idleUntil("progress", () -> f.mProgress.getProgress() >= 1500);
        assertEquals(3000, f.mProgress.getMax());
        assertEquals("00:01", f.tvStart.getText().toString());
        idleUntil("played bars", () -> bars(f.seekBar)[0] > 0);
    }

    @Test
    public void imageFolderShowsGridAndOpensViewer() throws Exception {
        File folder = new File(app.getExternalFilesDir(null), "shots");
        for (String name : new String[]{"1.png", "2.png"}) {
            ffmpeg(new File(folder, name), "-f", "lavfi", "-i", "color=red:s=16x16", "-frames:v", "1");
        }
        ContentActivity act = content(40, new Intent().putExtra("videoPath", folder.getPath())).get();
        RecyclerView grid = act.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getChildCount());
        // The screen's text reports the number of images after its label, 2 here.
        assertNotNull(find(act.getWindow().getDecorView(), "图片目录:2"));
        grid.getChildAt(1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer dialog's content holds the image as its first child; the image loads later,
        // so the test waits for a drawable.
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        idleUntil("image shown", () -> image.getDrawable() != null);
    }

    @Test
    public void webScreenShowsTitleAndPage() {
        String url = server.baseUrl() + "/user.html";
        // Key 3 opens WebFragment, which loads key_url and puts key_title in the action bar.
        ContentActivity act = content(3, new Intent().putExtra("key_url", url).putExtra("key_title", "用户协议")).get();
        WebFragment f = (WebFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals("用户协议", act.getSupportActionBar().getTitle().toString());
        assertEquals(url, web(f.webView).getLastLoadedUrl());
    }

    /** Launches the app and taps the bottom tab with that title (none: stays on the home tab). */
    private static MainActivity main(String tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten seconds of looper time run the delayed startup work before any tab is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        if (tab != null) {
            click(main.findViewById(R.id.bottom_navigation_bar), tab);
        }
        return main;
    }

    /** A file (a tone for .mp3) listed under 作品 → 已转化 the way the app's exports list it. */
    private File saved(String name) throws Exception {
        // .mp3 and .mp4 names come from the tone and video helpers; any other name becomes a
        // one-byte file under in/, written only if it does not exist yet.
        File f = name.endsWith(".mp3") ? tone(name, 1) : name.endsWith(".mp4") ? video(name)
                : new File(app.getExternalFilesDir(null), "in/" + name);
        if (!f.exists()) {
            Files.write(f.toPath(), new byte[]{1});
        }
        // The duration is registered with the metadata shadow before saveDbMusic records the path,
        // and idling afterwards lets any open list reload.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        CommonUtils.saveDbMusic(f.getPath());
        ShadowLooper.idleMainLooper();
        return f;
    }

    private static View row(RecyclerView rows, int pos) {
        // Scrolling first lays the row out, since findViewHolderForAdapterPosition returns null
        // for rows that are not attached.
        rows.scrollToPosition(pos);
        ShadowLooper.idleMainLooper();
        return rows.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Opens row pos's menu and picks the action. */
    private static void menu(RecyclerView rows, int pos, String action) {
        // getChildAt takes a child index, which equals the adapter position only while the list is
        // scrolled to its top.
        rows.getChildAt(pos).findViewById(R.id.menu).performClick();
        ShadowLooper.idleMainLooper();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), action);
    }

    private static List<String> names(RecyclerView rows) {
        // Idling first applies pending adapter updates; only the rows currently laid out are read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static Intent confirm() {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static MusicBean bean(Intent service) {
        // The bean travels as the Serializable musicBean inside the pojo bundle extra.
        return (MusicBean) service.getBundleExtra("pojo").getSerializable("musicBean");
    }

    private static void assertDownload(Intent service, String link, String title) {
        assertEquals(WorkService.class.getName(), service.getComponent().getClassName());
        assertEquals(link, service.getStringExtra("path"));
        assertEquals(title, bean(service).getTitle());
        assertEquals(link, bean(service).getDownloadlink());
    }

    /** A page's download that no installed app can view only says so. */
    private static void noViewerForDownload(com.tencent.smtt.sdk.WebView x5) {
        // With checkActivities(true) a start with no matching activity throws, which drives the
        // download listener to its toast; it is switched back off so later starts are only
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web(x5).getDownloadListener().onDownloadStart("blob:https://page.example/1", "", "", "audio/mpeg", 1);
        assertEquals("未找到可以打开此类文件的应用", toast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    private static android.webkit.WebView sys(com.tencent.smtt.sdk.WebView x5) {
        // Under Robolectric the X5 WebView's view is a system WebView, which is what ShadowWebView
        // works on.
        return (android.webkit.WebView) x5.getView();
    }

    private static ShadowWebView web(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf(sys(x5));
    }

    /** Counts of [played, rest] bar pixels the waveform draws. */
    private static int[] bars(View wave) {
        // The view is drawn into a bitmap of its own size; real pixels need native graphics mode,
        // as the waveform test sets. Only exact colour matches count, so blended edge pixels fall
        // in neither bucket.
        Bitmap bmp = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bmp));
        int[] counts = new int[2];
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                int p = bmp.getPixel(x, y);
                counts[0] += p == 0xFF4A8AF4 ? 1 : 0;
                counts[1] += p == 0xFFC8C8C8 ? 1 : 0;
            }
        }
        return counts;
    }
}
