/*
 * Tests MainActivity's tabs and the home screen's pages: drafts made with the audio editor
 * library, the music library paged from the stub server, the report entry and WorkService
 * downloads. main() builds MainActivity, and the helpers reach the latest popup, dialog or started
 * activity through Robolectric shadows. After each test is_charge and isLogin are removed.
 * Download tests build WorkService directly with the intent the app sends, wait for a LitePal row
 * keyed by downloadlink, then check the file, the row's fields and that the service stopped
 * itself. One of them also checks for a reload_work message received by onEvent while this test is
 * registered with EventBus.
 */
package com.peldevo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.api.HAEUIManager;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.mvvm.activity.FeedBackAct;
import com.peldevo.audio.mvvm.activity.LoginActivity;
import com.peldevo.audio.mvvm.activity.MainActivity;
import com.peldevo.audio.mvvm.fragment.DraftSonFragment;
import com.peldevo.audio.mvvm.fragment.HomeChangeFragment;
import com.peldevo.audio.mvvm.fragment.HomeFragment;
import com.peldevo.audio.mvvm.fragment.MusicSonFragment;
import com.peldevo.audio.mvvm.fragment.MyFragment;
import com.peldevo.audio.mvvm.fragment.WorksFragment;
import com.peldevo.audio.mvvm.service.WorkService;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.wxapi.PayActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/** Home tab jobs: start and tabs, drafts, music library, report, download service. */
@RunWith(AndroidJUnit4.class)
public class HomeJobsTest extends AppTestBase {
    /**
     * Filled by onEvent only while the test is registered with EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void clearSettings() {
        // Removed after every test, so the next one starts without charge or login state.
        SPUtils.getInstance().remove("is_charge");
        SPUtils.getInstance().remove("isLogin");
    }

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.getMessage());
    }

    private ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs tasks due within 10 s, so the start-up work of the tabs and pages finishes before
        // the test acts.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return c;
    }

    private View popup() {
        // The content root of the latest popup, whose entries click(...) finds by text.
        return Shadows.shadowOf(app).getLatestPopupWindow().getContentView().getRootView();
    }

    private View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private Intent nextActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array, because the lambda cannot assign a local. The loop keeps idling until
        // a start is recorded, and that start is consumed.
        idleUntil("an activity start", () -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static HomeFragment.ViewPagerAdapter pages(MainActivity act) {
        // fragments[0] is the home tab. Its pager's item 0 is the drafts page and item 1 the music
        // page.
        return (HomeFragment.ViewPagerAdapter) ((HomeFragment) act.fragments[0]).viewPager.getAdapter();
    }

    @Test
    public void appStartsAndEachTabShowsItsFragment() {
        try (ActivityController<MainActivity> c = main()) {
            MainActivity act = c.get();
            Class<?>[] tabs = {HomeFragment.class, HomeChangeFragment.class, WorksFragment.class, MyFragment.class};
            String[] titles = {"首页", "格式转换", "作品", "我的"};
            // Visits every tab and then returns to the first, to check that going back hides the
            // others again.
            int[] order = {0, 1, 2, 3, 0};
            for (int k = 0; k < order.length; k++) {
                int t = order[k];
                if (k > 0) {
                    // The first round clicks nothing and checks the tab shown at start.
                    click(act.findViewById(R.id.bottom_navigation_bar), titles[t]);
                }
                assertTrue(tabs[t].isInstance(act.current));
                assertEquals(R.id.home_container, ((View) act.current.getView().getParent()).getId());
                for (int f = 0; f < 4; f++) {
                    // Exactly the fragment of tab t is visible.
                    assertEquals(titles[f] + " shown on tab " + titles[t], f == t, act.fragments[f].isVisible());
                }
            }
        }
    }

    @Test
    public void reportViewOpensFeedbackForm() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            c.get().findViewById(R.id.report).performClick();
            assertEquals(FeedBackAct.class.getName(), nextActivity().getComponent().getClassName());
        }
    }

    @Test
    public void draftsAreListedOpenedCopiedRenamedDeletedAndCleared() throws Exception {
        File in = tone("draft.wav", 1);
        AudioInfo audio = new AudioInfo(in.getPath());
        audio.setAudioName("mine");
        // Clears any callback an earlier test left on the shared manager before a draft is saved
        // through the editor library, named "mine".
        HAEUIManager.getInstance().setCallback(null);
        HAEUIManager.getInstance().launchEditorActivity(app, new AudioEditorLaunchOption.Builder()
                .setFilePaths(List.of(audio)).setDraftMode(AudioEditorLaunchOption.DraftMode.SAVE_DRAFT)
                .setExportPath(in.getParent()).build(), (code, msg) -> { });
        try (ActivityController<MainActivity> c = main()) {
            DraftSonFragment drafts = (DraftSonFragment) pages(c.get()).getItem(0);
            RecyclerView rv = drafts.rvTaskList;
            // The saved draft must show as the single row.
            idleUntil("the draft row", () -> rv.getChildCount() == 1);
            assertEquals("mine", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());

            // Tapping a draft exports it: a MusicBean under the download dir named mine_..., ptype
            // 2, followed by a share chooser.
            rv.getChildAt(0).performClick();
            String down = CommonUtils.getDownPath(app);
            List<MusicBean>[] saved = new List[1];
            idleUntil("the export saved", () -> !(saved[0] = LitePal.where("path like ?", down + "/mine_%").find(MusicBean.class)).isEmpty());
            assertTrue(new File(saved[0].get(0).getPath()).length() > 0);
            assertEquals(2, saved[0].get(0).ptype);
            assertEquals(Intent.ACTION_CHOOSER, nextActivity().getAction());

            rv.getChildAt(0).findViewById(R.id.share).performClick();
            // The popup entries are used in the order the test name gives; this first one adds a
            // second row.
            click(popup(), "复制");
            idleUntil("the copy", () -> rv.getChildCount() == 2);
            rv.getChildAt(0).findViewById(R.id.share).performClick();
            click(popup(), "重命名");
            ((EditText) find(dialog(), "mine")).setText("renamed");
            click(dialog(), "确定");
            idleUntil("the new name", () -> find(rv, "renamed") != null);
            // Renaming changes only the copy; a row named "mine" remains.
            assertNotNull(find(rv, "mine"));
            rv.findContainingItemView(find(rv, "renamed")).findViewById(R.id.share).performClick();
            click(popup(), "删除");
            // Deleting the renamed row leaves one row.
            idleUntil("the delete", () -> rv.getChildCount() == 1 && find(rv, "renamed") == null);

            c.get().findViewById(R.id.draft_clear).performClick();
            click(dialog(), "确定");
            // Clearing hides the list and shows the empty animation, and the library's draft list
            // is empty too.
            idleUntil("the empty box", () -> rv.getVisibility() == View.GONE && drafts.animationView.isShown());
            assertTrue(HAEUIManager.getInstance().getDraftList().isEmpty());
        }
    }

    private MusicSonFragment musicPage(MainActivity act) throws InterruptedException {
        // Opens the music page by its tab text, then waits for a first page with rows and the
        // refresh layout idle.
        click(act.getWindow().getDecorView(), "音乐素材");
        MusicSonFragment music = (MusicSonFragment) pages(act).getItem(1);
        idleUntil("the first page", () -> music.rvTaskList.getChildCount() > 0 && music.swipeRefreshLayout.getState() == RefreshState.None);
        return music;
    }

    private void rowAction(MusicSonFragment music, String action) {
        // Tapping a row opens its action popup, and the entry is chosen by text.
        music.rvTaskList.getChildAt(0).performClick();
        click(popup(), action);
    }

    @Test
    public void musicLibraryPagesPlaysAndDownloads() throws Exception {
        // false means downloads need no payment, so the download entry starts the service
        // directly.
        SPUtils.getInstance().put("is_charge", false);
        try (ActivityController<MainActivity> c = main()) {
            MusicSonFragment music = musicPage(c.get());
            // A page holds 10 rows, and "Morning Light" comes from the stub's first page.
            assertEquals(10, music.musicItemAdapter.getItemCount());
            assertNotNull(find(music.rvTaskList, "Morning Light"));
            music.swipeRefreshLayout.autoLoadMore();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Loading more moves to page 2. Refreshing goes back to page 1 and leaves 10 rows, so
            // a refresh replaces the list rather than appending.
            idleUntil("load more", () -> music.page == 2 && music.swipeRefreshLayout.getState() == RefreshState.None);
            music.swipeRefreshLayout.autoRefresh();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            idleUntil("refresh", () -> music.page == 1 && music.swipeRefreshLayout.getState() == RefreshState.None);
            assertEquals(10, music.musicItemAdapter.getItemCount());

            String link = music.mData.get(0).getDownloadlink();
            // Gives the track link a 2000 ms length, which the end label shows as 00:02.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(2000, 0));
            rowAction(music, "播放");
            assertTrue(music.bottomLayout.isShown());
            assertEquals("Morning Light", music.mBinding.tvTitle.getText().toString());
            idleUntil("playing", () -> music.videoView.isPlaying() && "00:02".equals(music.tvEnd.getText().toString()));
            Timer first = music.timer;
            rowAction(music, "播放");
            // Playing a second track must cancel the first track's timer.
            assertCancelled("a new track cancels the old timer", first);
            idleUntil("playing again", music.videoView::isPlaying);
            music.playFloating.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(music.videoView.isPlaying());
            // A progress of 1 is the play icon shown while paused.
            assertEquals("paused shows play", 1f, music.playPauseDrawable.progress, 0);
            // Cancels the timer so it does not keep running after the test.
            music.timer.cancel();

            rowAction(music, "下载");
            // The service intent carries the link as "path" and the MusicBean in the "pojo"
            // bundle.
            Intent service = Shadows.shadowOf(app).getNextStartedService();
            assertEquals(WorkService.class.getName(), service.getComponent().getClassName());
            assertEquals(link, service.getStringExtra("path"));
            assertEquals(link, ((MusicBean) service.getBundleExtra("pojo").getSerializable("musicBean")).getDownloadlink());
        }
    }

    @Test
    public void chargedDownloadWithoutVipGoesToLoginOrPayNotToDownload() throws Exception {
        SPUtils.getInstance().put("is_charge", true);
        try (ActivityController<MainActivity> c = main()) {
            MusicSonFragment music = musicPage(c.get());
            rowAction(music, "下载");
            // Without a login the download goes to LoginActivity. After a stored login it goes to
            // PayActivity with PAY_ID genTypeFrag, and neither case starts a service.
            assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
            SPUtils.getInstance().put("isLogin", "{\"id\":1}");
            rowAction(music, "下载");
            Intent pay = nextActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("genTypeFrag", pay.getStringExtra("PAY_ID"));
            assertNull(Shadows.shadowOf(app).getNextStartedService());
        }
    }

    /** Runs WorkService with the intent the app builds and returns the row it saved; the service stops itself. */
    private MusicBean download(String url, String name) throws InterruptedException {
        String link = server.baseUrl() + url;
        // The shadow retriever decodes nothing, so a 2000 ms duration is preset for the file the
        // download will write.
        ShadowMediaMetadataRetriever.addMetadata(CommonUtils.getDownPath(app) + "/" + name,
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        MusicBean bean = new MusicBean();
        bean.setDownloadlink(link);
        bean.setTitle(name);
        Bundle pojo = new Bundle();
        pojo.putSerializable("musicBean", bean);
        WorkService service = Robolectric.buildService(WorkService.class, new Intent(app, WorkService.class)
                .putExtra("path", link).putExtra("pojo", pojo)).create().startCommand(0, 1).get();
        List<MusicBean>[] rows = new List[1];
        // Waits for the row keyed by the exact link.
        idleUntil("the download of " + url, () -> !(rows[0] = LitePal.where("downloadlink = ?", link).find(MusicBean.class)).isEmpty());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        return rows[0].get(0);
    }

    @Test
    public void downloadServiceSavesFileRowAndPostsReload() throws Exception {
        EventBus.getDefault().register(this);
        try {
            MusicBean bean = download("/files/tone440.wav", "tone440.wav");
            File file = new File(CommonUtils.getDownPath(app), "tone440.wav");
            assertEquals(file.getPath(), bean.getPath());
            // A 44-byte WAV header plus 64000 data bytes, 32000 two-byte samples, for 64044 in
            // all.
            assertEquals(44 + 2 * 32000, file.length());
            assertEquals(file.length(), bean.getSize());
            // Downloads save ptype 1, while exports in the other tests save 2.
            assertEquals(1, bean.ptype);
            assertEquals(2000, bean.getDuration());
            assertEquals("tone440.wav", bean.getTitle());
            assertTrue(events.contains("reload_work"));
        } finally {
            // Unregistered in finally, so a failed assertion leaves no subscriber behind.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void downloadServiceFailureSaysSoAndStops_aStickyRestartWithoutIntentDoesNothing() throws Exception {
        Bundle pojo = new Bundle();
        pojo.putSerializable("musicBean", new MusicBean());
        WorkService service = Robolectric.buildService(WorkService.class, new Intent(app, WorkService.class)
                .putExtra("path", server.baseUrl() + "/missing/none.wav").putExtra("pojo", pojo)).create().startCommand(0, 1).get();
        idleUntil("the failure", () -> Shadows.shadowOf(service).isStoppedBySelf());
        assertEquals("下载失败", toast());
        // After the failure no notification remains.
        assertTrue(Shadows.shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        WorkService restarted = Robolectric.buildService(WorkService.class).create().get();
        // A null intent with the retry flag gives START_NOT_STICKY and stopSelf, as in
        // DealPcmService.
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(Shadows.shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void workServiceNamesCloudconvertAndAlltoallFilesFromTheirLinks() throws Exception {
        // The title comes from the filename in the response-content-disposition parameter
        // (song.wav, not tone262.wav). For the second link it comes from the last path segment
        // before the query string.
        assertEquals("song.wav", download("/files/storage.cloudconvert.com/tasks/tone262.wav?X-Amz-Expires=600"
                + "&response-content-disposition=attachment%3B%20filename%3D%22song.wav%22", "song.wav").getTitle());
        assertEquals("tone294.wav", download("/files/alltoall.net/download/tone294.wav?token=ab", "tone294.wav").getTitle());
    }
}
