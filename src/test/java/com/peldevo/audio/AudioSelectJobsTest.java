/*
 * Drives the audio select screen, AudioSelectFragment inside ContentActivity, through the jobs
 * chosen by its type. Each test registers ffmpeg-made tones with mediaStore, opens the screen
 * through select(type) or the home entry, waits in row(...) until the list holds MediaStore's
 * rows, clicks, and checks what follows. The results checked are LitePal MusicBean rows, started
 * intents and services, activity results, ffprobe durations and, in the limits test, toasts and
 * pick counts. The types exercised are 23, 24, 25, 32 and 33, plus type 1 through
 * AudioSelectFragment.newInstance.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.blankj.utilcode.util.SPUtils;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.mvvm.fragment.AudioSelectFragment;
import com.peldevo.audio.mvvm.service.DealPcmService;
import com.peldevo.audio.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The jobs of the audio select screen (AudioSelectFragment) and its pick limits. */
@RunWith(AndroidJUnit4.class)
public class AudioSelectJobsTest extends AppTestBase {

    @Before
    public void playerKnowsEveryFile() {
        // Every data source reports 2000 ms with no preparation delay, so the shadow MediaPlayer
        // can prepare any file the screen gives it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void homeEntryEditsPickedAudio_exportIsSavedSharedAndCounted() throws Exception {
        File in = tone("song.mp3", 1);
        mediaStore(in);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs tasks due within the next 10 s, so delayed work posted at startup finishes before
        // the click.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        main.get().findViewById(R.id.first_entry_layout).performClick();
        // Robolectric records the start without launching it, so the recorded intent is then built
        // into a real ContentActivity.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("home entry opens the select screen", open);
        ContentActivity act = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        // Read before the export; the end of the test expects exactly one more.
        int counted = SPUtils.getInstance().getInt("real_number", 0);

        row(act, 0).performClick();
        String down = CommonUtils.getDownPath(act);
        // The LIKE pattern matches any saved file in the download dir whose name starts with
        // song_.
        idleUntil("export saved", () -> !saved("path like ?", down + "/song_%").isEmpty());

        MusicBean bean = saved("path like ?", down + "/song_%").get(0);
        assertEquals(2, bean.ptype);
        // The export has the input's exact byte length, so for this job the picked audio is copied
        // unchanged.
        assertEquals(in.length(), new File(bean.getPath()).length());
        // A chooser wrapping ACTION_SEND, whose EXTRA_STREAM URI ends with the saved file's name.
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith(new File(bean.getPath()).getName()));
        assertEquals(counted + 1, SPUtils.getInstance().getInt("real_number", 0));
    }

    @Test
    public void noiseReductionPickStartsServiceThatSavesDenoisedFile() throws Exception {
        File in = tone("noisy.mp3", 1);
        mediaStore(in);
        ContentActivity act = select(25);

        row(act, 0).performClick();
        Intent started = shadowOf(act).getNextStartedService();
        assertEquals(DealPcmService.class.getName(), started.getComponent().getClassName());
        assertEquals(in.getPath(), started.getStringExtra("path"));
        // Robolectric does not run started services, so the service is built with the captured
        // intent and started with flags 0 and start id 1.
        DealPcmService service = Robolectric.buildService(DealPcmService.class, started).create().startCommand(0, 1).get();

        // The output name is a fixed prefix plus the input's name, in the download dir.
        String out = CommonUtils.getDownPath(act) + "/背景音乐提取noisy.mp3";
        idleUntil("denoised file saved", () -> !saved("path = ?", out).isEmpty());
        assertEquals(2, saved("path = ?", out).get(0).ptype);
        // The output should keep the 1-second input's length, within 0.2 s.
        assertEquals(1.0, seconds(probe(new File(out))), 0.2);
        assertTrue("done, the service stops", shadowOf(service).isStoppedBySelf());

        DealPcmService restarted = Robolectric.buildService(DealPcmService.class).create().get();
        // With a null intent and the retry flag, the service returns START_NOT_STICKY and stops
        // itself instead of failing on a missing path.
        assertEquals("a sticky restart without intent", Service.START_NOT_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void mergeCopiesPicks_popupRemovesOne_confirmConcatenatesTheRest() throws Exception {
        // Tones of 1, 2 and 3 seconds, so the merged length shows which picks survived.
        mediaStore(tone("one.mp3", 1), tone("two.mp3", 2), tone("three.mp3", 3));
        ContentActivity act = select(23);
        AudioSelectFragment f = fragment(act);
        // The same lottie_play view both starts and pauses the row's track.
        View play = row(act, 0).findViewById(R.id.lottie_play);
        play.performClick();
        assertTrue(f.mediaPlayer.isPlaying());
        play.performClick();
        assertFalse("the playing item's toggle pauses it", f.mediaPlayer.isPlaying());
        for (int i = 0; i < 3; i++) {
            row(act, i).findViewById(R.id.cbAudioRemove).performClick();
            Thread.sleep(5); // the copies are named by the millisecond
        }
        // The label's count follows the number of picks.
        assertEquals("合并已选择(3)", f.btnStart.getText().toString());
        // mListFile holds copies, not the MediaStore paths, and each copy must exist.
        for (String copy : f.mListFile) {
            assertTrue(copy, new File(copy).isFile());
        }

        f.btnStart.performClick();
        // The popup is found through the latest dialog, and its root view is used for the confirm
        // button.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pop_audio).getRootView();
        RecyclerView list = popup.findViewById(R.id.rv_pop_audio);
        assertEquals(3, list.getAdapter().getItemCount());
        // RecyclerView creates child rows only after measure and layout.
        layout(list);
        // Removes row 1 (two.mp3), so one.mp3 and three.mp3 remain. The parallel lists mSrcFiles
        // and durationLists must shrink with mListFile.
        list.getChildAt(1).findViewById(R.id.ivAudioRemove).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, f.mListFile.size());
        assertEquals("the picks' sources and durations go with them", 2, f.mSrcFiles.size());
        assertEquals(2, f.durationLists.size());
        assertTrue(f.mSrcFiles.get(1).endsWith("three.mp3"));
        assertEquals("合并已选择(2)", f.btnStart.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        popup.findViewById(R.id.tv_pop_confirm).performClick();
        idleUntil("merged file saved", () -> !saved("path like ?", "%音频合并%").isEmpty());
        String merged = saved("path like ?", "%音频合并%").get(0).getPath();
        // one.mp3 plus three.mp3 give 1 s + 3 s = 4 s, within 0.3 s.
        assertEquals("one (1 s) + three (3 s)", 4.0, seconds(probe(new File(merged))), 0.3);
    }

    @Test
    public void pickAndReturn_copyResult_pathListResult_formatScreen() throws Exception {
        File in = tone("pick.mp3", 1);
        mediaStore(in);

        // Type 32 returns a copy: RESULT_OK, a path other than the input's but of equal length,
        // the file name in "name", and the activity finishing.
        ContentActivity copy = select(32);
        row(copy, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());
        String path = shadowOf(copy).getResultIntent().getStringExtra("path");
        assertNotEquals(in.getPath(), path);
        assertEquals(in.length(), new File(path).length());
        assertEquals("pick.mp3", shadowOf(copy).getResultIntent().getStringExtra("name"));
        assertTrue(copy.isFinishing());

        Bundle args = new Bundle();
        args.putInt("audio_cut", 24);
        // Key 0 with type 24 in its bundle. Then newInstance(1) replaces the fragment, and that
        // instance answers with result code 200 and the original path in audio_path_list.
        ContentActivity sdk = content(0, new Intent().putExtra("bundle", args)).get();
        sdk.showFragment(AudioSelectFragment.newInstance(1));
        ShadowLooper.idleMainLooper();
        row(sdk, 0).performClick();
        assertEquals(200, shadowOf(sdk).getResultCode());
        List<String> paths = shadowOf(sdk).getResultIntent().getStringArrayListExtra("audio_path_list");
        assertEquals(List.of(in.getPath()), paths);
        assertTrue(sdk.isFinishing());

        // Type 33 opens a second ContentActivity on key 25 carrying the AudioBean and leaves this
        // screen open.
        ContentActivity detail = select(33);
        row(detail, 0).performClick();
        Intent format = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), format.getComponent().getClassName());
        assertEquals(25, format.getIntExtra("key_fragment", 0));
        assertEquals(in.getPath(), ((AudioBean) format.getSerializableExtra("audio_info")).getPath());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pickLimits_tenForType24_twoForType25() throws Exception {
        mediaStore(tone("limit.mp3", 1));
        // Each pair is {type, limit}; toasts[c] is the toast expected for cases[c].
        int[][] cases = {{24, 10}, {25, 2}};
        String[] toasts = {"最大仅支持10个文件", "混合音乐仅支持2个音频"};
        for (int c = 0; c < cases.length; c++) {
            ContentActivity act = select(cases[c][0]);
            AudioSelectFragment f = fragment(act);
            // LocalAudioAdapter hides this box in types 24 and 25; its click listener still holds the rule
            View pick = row(act, 0).findViewById(R.id.cbAudioRemove);
            // Reset so the zero-toast check counts only this case's clicks.
            ShadowToast.reset();
            // The same row is clicked limit times and every click adds an entry. For type 24 that
            // means 10 clicks and 10 entries; the 11th click shows the toast and the count stays
            // 10.
            for (int i = 0; i < cases[c][1]; i++) {
                pick.performClick();
            }
            assertEquals(cases[c][1], f.mListFile.size());
            assertEquals(0, ShadowToast.shownToastCount());
            pick.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[c], toast());
            assertEquals("no extra pick", cases[c][1], f.mListFile.size());
            assertEquals(cases[c][1], f.mSrcFiles.size());
            // Only type 25's label is checked, and it shows the count 2.
            if (cases[c][0] == 25) {
                assertEquals("混合已选择(2)", f.btnStart.getText().toString());
            }
        }
    }

    /** The select screen as the app opens it: ContentActivity 19 with the type in the "bundle" extra. */
    private static ContentActivity select(int type) {
        // The type goes under "audio_cut" inside the "bundle" extra; key 19 selects the select
        // screen.
        Bundle args = new Bundle();
        args.putInt("audio_cut", type);
        return content(19, new Intent().putExtra("bundle", args)).get();
    }

    private static AudioSelectFragment fragment(ContentActivity act) {
        // The select screen is the fragment in R.id.fragment_content.
        return (AudioSelectFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Row i of the local audio list, once MediaStore's rows are shown. */
    private static View row(ContentActivity act, int i) throws InterruptedException {
        RecyclerView rv = fragment(act).recyclerView;
        // Waits until the list is shown with more than i items. Layout then makes child i exist,
        // and the 4000-pixel height lays out every row these tests use.
        idleUntil("audio list", () -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > i);
        layout(rv);
        return rv.getChildAt(i);
    }

    private static void layout(View v) {
        // A fixed 480x4000 box, so measuring does not depend on the window.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    private static List<MusicBean> saved(String where, String arg) {
        // One placeholder and one argument, such as "path = ?" with a full path.
        return LitePal.where(where, arg).find(MusicBean.class);
    }
}
