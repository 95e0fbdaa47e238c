/*
 * Robolectric tests for the ffmpeg-backed tools: home entries that open tool screens, the cut,
 * play and format screens, and FFmpegUtil's command builders run directly as host processes.
 * Screen tests click through to a ContentActivity and answer the picture selector through its
 * stored result listener. They then idle until a LitePal MusicBean row for the output appears and
 * probe the output file for codec and duration. Command tests start the built argument arrays with
 * ProcessBuilder and require exit code 0. FileFormatUtil is checked on file names, plus one image
 * file on disk.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.mvvm.fragment.AudioCutFragment;
import com.peldevo.audio.utils.FFmpegUtil;
import com.peldevo.audio.utils.FileFormatUtil;
import com.peldevo.audio.view.PlayPauseDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ffmpeg tools and the rules they rest on: FFmpegUtil's commands, FileFormatUtil. */
@RunWith(AndroidJUnit4.class)
public class ToolJobsTest extends AppTestBase {

    private static List<MusicBean> saved(String pathLike) {
        // A LIKE match on path, so % patterns find outputs whose names carry a fixed prefix
        // followed by generated parts.
        return LitePal.where("path like ?", pathLike).find(MusicBean.class);
    }

    /** Clicks a home entry (past the click guards) and returns the screen it opens. */
    private static ContentActivity homeEntry(int id, int key) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        main.findViewById(id).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // The started intent must carry the expected key before the screen is built from it.
        assertEquals(key, next.getIntExtra("key_fragment", 0));
        ContentActivity act = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return act;
    }

    private static void clickItem(RecyclerView rv, int position) throws InterruptedException {
        // Rows bind only after layout passes, so the holder stays null until enough looper work
        // has run.
        idleUntil("item " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Answers the gallery that the last click opened, as a pick of the file. */
    private void pick(ContentActivity act, File file) {
        Intent gallery = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // The selector reports through the listener in its shared config, so calling it with one
        // LocalMedia made from the file reaches the screen as a pick.
        config.onResultCallListener.onResult(new ArrayList<>(List.of(LocalMedia.generateLocalMedia(app, file.getPath()))));
    }

    private AudioBean audioInfo(File file, int ms) {
        // The shadow player gets the duration in ms for this path; the bean carries the path, name
        // and on-disk size the screens read.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        AudioBean bean = new AudioBean();
        bean.setPath(file.getPath());
        bean.setName(file.getName());
        bean.setSize(file.length());
        return bean;
    }

    private static void touch(View v, int action, float fraction) {
        float thumb = 12 * v.getResources().getDisplayMetrics().density;
        // Maps a fraction of the track to an x between the thumb margins: with density 1 and width
        // 312, 0.3 gives 6 + 0.3 × 300 = 96.
        float x = thumb / 2 + fraction * (v.getWidth() - thumb);
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void splitVideo_listsLocalVideos_clickExtractsAudioSavesItAndConfirms() throws Exception {
        mediaStore(video("clip.mp4"));
        ContentActivity act = homeEntry(R.id.second_entry_layout, 16);
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        clickItem(rv, 0);
        // The output is an AAC file under download/ with the prefix in its name; the probe must
        // show an aac stream, no video width and about 2 s.
        idleUntil("extracted audio saved", () -> !saved("%/download/音频提取%.aac").isEmpty());
        File out = new File(saved("%/download/音频提取%.aac").get(0).getPath());
        String probe = probe(out);
        assertTrue(probe, probe.contains("codec_name=aac") && !probe.contains("width="));
        assertEquals(2.0, seconds(probe), 0.2);
        // Success is confirmed by a showing dialog containing the success text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(found, "音频文件提取成功", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(confirm.isShowing() && !found.isEmpty());
    }

    @Test
    public void commands_audioAndVideoActionOnPickedMedia_showOutputAndSaveIt() throws Exception {
        File audio = tone("a.mp3", 2);
        File clip = video("clip.mp4");
        ContentActivity act = homeEntry(R.id.fourth_entry_layout, 32);
        TextView target = act.findViewById(R.id.tvtargetPath);

        clickItem(act.findViewById(R.id.recyclerView), 3); // 音量减半
        pick(act, audio);
        // Once ffmpeg ends, the result path appears in tvtargetPath, named after the input under
        // output/; the file keeps its 2 s length and is recorded exactly once.
        idleUntil("audio output shown", () -> target.getText().toString().endsWith("/output/a.mp3"));
        File out = new File(act.getExternalFilesDir(null), "output/a.mp3");
        assertEquals(2.0, seconds(probe(out)), 0.2);
        assertEquals(1, saved(out.getPath()).size());

        // Ten seconds of idling between tools clear the click guard, so the next row click is
        // accepted.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clickItem(act.findViewById(R.id.videoRv), 9); // 双倍下采样
        pick(act, clip);
        idleUntil("video output shown", () -> target.getText().toString().endsWith("/output/clip.mp4"));
        File small = new File(act.getExternalFilesDir(null), "output/clip.mp4");
        // Downsampling halves the 160-pixel-wide clip (see the width check below) to 80.
        assertTrue(probe(small).contains("width=80"));
        assertEquals(1, saved(small.getPath()).size());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clickItem(act.findViewById(R.id.recyclerView), 4); // 音频淡入
        pick(act, tone("fade.mp3", 2));
        idleUntil("faded output shown", () -> target.getText().toString().endsWith("/output/fade.mp3"));
        File faded = new File(act.getExternalFilesDir(null), "output/fade.mp3");
        // The faded file's first half second must average more than 6 dB quieter than the unfaded
        // tone.
        assertTrue("the first half second is faded in", volume(faded) < volume(audio) - 6);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clickItem(act.findViewById(R.id.videoRv), 0); // 提取视频
        pick(act, clip);
        // Extracted video is named by digits and underscores, so the path is read back from the
        // label; replaceFirst strips any text before the first slash.
        idleUntil("video stream shown", () -> target.getText().toString().matches(".*/output/[\\d_]+\\.mp4"));
        String stream = probe(new File(target.getText().toString().replaceFirst("^[^/]*", "")));
        assertTrue(stream, stream.contains("width=160") && !stream.contains("codec_name=aac"));
    }

    /** ffmpeg's mean volume (dB) of a file's first half second. */
    private static double volume(File f) throws Exception {
        // volumedetect reports on stderr, which is merged into stdout so the regex can read it;
        // exit code 0 and a match are both required.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-t", "0.5", "-i", f.getPath(), "-af", "volumedetect",
                "-f", "null", "-").redirectErrorStream(true).start();
        Matcher m = Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(new String(p.getInputStream().readAllBytes()));
        assertTrue(f.getPath(), p.waitFor() == 0 && m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void audioCut_playsAndCutsTheChosenRangeToANewSavedFile() throws Exception {
        File in = tone("long.mp3", 4);
        ContentActivity act = content(21, new Intent().putExtra("audio_info", audioInfo(in, 4000))).get();
        AudioCutFragment cut = (AudioCutFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        act.findViewById(R.id.playFloating).performClick();
        assertTrue(cut.mediaPlayer.isPlaying());
        View range = act.findViewById(R.id.rangeView);
        // Two tap pairs put the range at 30% and 80% of the 4000 ms track, so the cut spans 0.5 ×
        // 4 s = 2 s, checked within 0.15 s.
        touch(range, MotionEvent.ACTION_DOWN, 0.3f);
        touch(range, MotionEvent.ACTION_UP, 0.3f);
        touch(range, MotionEvent.ACTION_DOWN, 0.8f);
        touch(range, MotionEvent.ACTION_UP, 0.8f);
        act.findViewById(R.id.cutButton).performClick();
        idleUntil("cut saved", () -> !saved("%/音频剪切%.mp3").isEmpty());
        assertEquals(2.0, seconds(probe(new File(saved("%/音频剪切%.mp3").get(0).getPath()))), 0.15);
        idleUntil("cut dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void players_pauseShowsPlayAndStopsTheTimer() throws Exception {
        File in = tone("p.mp3", 2);
        // The same checks run on three screens; their fields are read by name, so each must expose
        // them as public fields.
        for (int key : new int[]{21, 22, 25}) {
            ActivityController<ContentActivity> screen = content(key, new Intent().putExtra("audio_info", audioInfo(in, 2000)));
            Fragment f = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            View play = (View) field(f, "playFloating");
            PlayPauseDrawable icon = (PlayPauseDrawable) field(f, "playPauseDrawable");
            play.performClick();
            // The timer is captured after the first play; pausing and playing again must cancel it
            // rather than leave it running beside a new one.
            Timer first = (Timer) field(f, "timer");
            play.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(((MediaPlayer) field(f, "mediaPlayer")).isPlaying());
            // The icon's progress is 1 when paused and 0 when playing.
            assertEquals(key + ": paused shows play", 1f, icon.progress, 0);
            play.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(key + ": playing shows pause", 0f, icon.progress, 0);
            assertCancelled(key + ": the first timer is cancelled", first);
            // Each screen is torn down before the next key builds its own.
            screen.pause().stop().destroy();
        }
    }

    private static Object field(Fragment f, String name) throws Exception {
        // getField finds only public fields, inherited ones included.
        return f.getClass().getField(name).get(f);
    }

    @Test
    public void audioFormat_pickedFormatConvertsToANewSavedFile() throws Exception {
        File in = tone("b.mp3", 2);
        ContentActivity act = content(25, new Intent().putExtra("audio_info", audioInfo(in, 2000))).get();
        act.findViewById(R.id.btnConvert).performClick();
        // Converting with no format chosen only shows the toast and opens no progress dialog.
        assertEquals("请选择要转换的格式", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        clickItem(act.findViewById(R.id.filterRv), 2); // flac
        act.findViewById(R.id.btnConvert).performClick();
        idleUntil("converted file saved", () -> !saved("%/音频格式转化%").isEmpty());
        idleUntil("convert dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        String path = saved("%/音频格式转化%").get(0).getPath();
        // The chosen format decides the extension and codec: .flac, probed as flac and still 2 s
        // long.
        assertTrue(path, path.endsWith(".flac"));
        String probe = probe(new File(path));
        assertTrue(probe, probe.contains("codec_name=flac"));
        assertEquals(2.0, seconds(probe), 0.15);
    }

    private static void run(String[] cmd) throws Exception {
        // Output is discarded so the process cannot block on a full pipe; the failure message
        // lists the command.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(Arrays.toString(cmd), 0, p.waitFor());
    }

    @Test
    public void audioFormat_eachSourceTargetPairGetsACommandMakingThatCodec() throws Exception {
        File dir = new File(app.getExternalFilesDir(null), "conv");
        dir.mkdirs();
        // Each row is source extension, target extension and expected codec, then optional probe
        // arguments (raw format and sample rate) for headerless outputs;
        // {"mp3","alaw","pcm_alaw","alaw","8000"} probes with alaw at 8000.
        String[][] pairs = {{"mp3", "m4a", "aac"}, {"mp3", "wav", "pcm_s16le"}, {"m4a", "mp3", "mp3"},
                {"wav", "flac", "flac"}, {"flac", "aac", "aac"}, {"aac", "m4a", "aac"}, {"wav", "mp3", "mp3"},
                {"mp3", "aac", "aac"}, {"mp3", "pcm", "pcm_s16le", "s16le", "44100"},
                {"wav", "alaw", "pcm_alaw", "alaw", "44100"}, {"mp3", "alaw", "pcm_alaw", "alaw", "8000"},
                {"alaw", "flac", "flac"}};
        for (String[] pair : pairs) {
            // There is no tone for alaw, so a raw 8 kHz A-law source is made with ffmpeg instead.
            File in = !pair[0].equals("alaw") ? tone("src." + pair[0], 1) : ffmpeg(new File(dir, "src.alaw"),
                    "-f", "lavfi", "-i", "sine=duration=1", "-ar", "8000", "-c:a", "pcm_alaw", "-f", "alaw");
            File out = new File(dir, pair[0] + "_to." + pair[1]);
            run(FFmpegUtil.audioFormat(in.getPath(), out.getPath()));
            // For three-element rows copyOfRange yields an empty array, so the file is probed with
            // no extra arguments.
            String probe = probe(out, Arrays.copyOfRange(pair, 3, pair.length));
            assertTrue(pair[0] + "->" + pair[1] + ": " + probe, probe.contains("codec_name=" + pair[2]));
            assertEquals(1.0, seconds(probe), 0.15);
        }
    }

    @Test
    public void cutAndConcatCommands_keepTheRequestedSpans() throws Exception {
        File a = tone("c1.mp3", 3);
        File b = tone("c2.mp3", 2);
        File cut = new File(a.getParent(), "cut.mp3");
        // Cutting 1 s starting at 1 s from the 3 s tone leaves 1 s.
        run(FFmpegUtil.cutAudio(a.getPath(), 1, 1, cut.getPath()));
        assertEquals(1.0, seconds(probe(cut)), 0.15);
        File joined = new File(a.getParent(), "joined.mp3");
        run(FFmpegUtil.concatAudio3(List.of(a.getPath(), b.getPath()), joined.getPath()));
        // Joining the 3 s and 2 s tones gives 5 s.
        assertEquals(5.0, seconds(probe(joined)), 0.2);
        File list = new File(a.getParent(), "list.txt");
        // The list file uses the concat demuxer's line form, file 'path', one line per input.
        Files.writeString(list.toPath(), "file '" + a.getPath() + "'\nfile '" + b.getPath() + "'\n");
        // concatAudio2 returns arguments without the program name, so ffmpeg is put first.
        List<String> listed = new ArrayList<>(List.of("ffmpeg"));
        File joinedByList = new File(a.getParent(), "joinedByList.mp3");
        listed.addAll(List.of(FFmpegUtil.concatAudio2(list.getPath(), joinedByList.getPath())));
        run(listed.toArray(new String[0]));
        assertEquals(5.0, seconds(probe(joinedByList)), 0.2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileFormat_codesForTheWorksListIcons() throws Exception {
        for (String name : new String[]{"x.mp3", "音频提取1.aac", "a.b.WAV", "c.flac", "d.m4a"}) {
            // The extension after the last dot decides, in any letter case, as a.b.WAV shows.
            assertEquals(name, FileFormatUtil.MUSIC, FileFormatUtil.getFileFormat(name));
        }
        assertEquals(FileFormatUtil.VIDEO, FileFormatUtil.getFileFormat("clip.mp4"));
        assertEquals(FileFormatUtil.IMAGE, FileFormatUtil.getFileFormat("p.JPG"));
        assertEquals(FileFormatUtil.PNG, FileFormatUtil.getFileFormat("p.png"));
        // A path whose last segment has no extension gets code 0.
        assertEquals(0, FileFormatUtil.getFileFormat("/output/image/1700000000"));
        File png = ffmpeg(new File(app.getExternalFilesDir(null), "in/still.png"), "-f", "lavfi", "-i", "color=red:s=16x16", "-frames:v", "1");
        // isImage is given a real PNG written by ffmpeg, not just a name.
        assertTrue("a still image is an image", FileFormatUtil.isImage(png.getPath()));
    }
}
