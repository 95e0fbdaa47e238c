/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse lookups the binding runtime asks for. getDataBinder first translates the
 * R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that
 * constant and checks that the root view's tag is exactly the expected "layout/<name>_0" string
 * before constructing the binding. getLayoutId goes the other way, from such a tag string to the
 * R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its name
 * through InnerBrLookup. All three tables are filled once in static initializers.
 */
package com.peldevo.audio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.peldevo.audio.databinding.ActivityMainBindingImpl;
import com.peldevo.audio.databinding.FragmentAudioCutBindingImpl;
import com.peldevo.audio.databinding.FragmentAudioFormatBindingImpl;
import com.peldevo.audio.databinding.FragmentAudioSelectBindingImpl;
import com.peldevo.audio.databinding.FragmentChangeBindingImpl;
import com.peldevo.audio.databinding.FragmentCommandBindingImpl;
import com.peldevo.audio.databinding.FragmentConvertBindingImpl;
import com.peldevo.audio.databinding.FragmentDownloadBindingImpl;
import com.peldevo.audio.databinding.FragmentDraftBindingImpl;
import com.peldevo.audio.databinding.FragmentHomeBindingImpl;
import com.peldevo.audio.databinding.FragmentListBindingImpl;
import com.peldevo.audio.databinding.FragmentListsBindingImpl;
import com.peldevo.audio.databinding.FragmentMusicBindingImpl;
import com.peldevo.audio.databinding.FragmentMyBindingImpl;
import com.peldevo.audio.databinding.FragmentPlayBindingImpl;
import com.peldevo.audio.databinding.FragmentPlayMusicBindingImpl;
import com.peldevo.audio.databinding.FragmentSplitVideoBindingImpl;
import com.peldevo.audio.databinding.FragmentWorksBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Hand-written in the form the data binding compiler generates: maps layouts to binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 18 with no gaps, and 0 is left unused because SparseIntArray.get
     * returns 0 for a missing key, which getDataBinder reads as "not one of these layouts". A new
     * layout needs the next number here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the
     * switch and a tag in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTAUDIOCUT = 2;
    private static final int LAYOUT_FRAGMENTAUDIOFORMAT = 3;
    private static final int LAYOUT_FRAGMENTAUDIOSELECT = 4;
    private static final int LAYOUT_FRAGMENTCHANGE = 5;
    private static final int LAYOUT_FRAGMENTCOMMAND = 6;
    private static final int LAYOUT_FRAGMENTCONVERT = 7;
    private static final int LAYOUT_FRAGMENTDOWNLOAD = 8;
    private static final int LAYOUT_FRAGMENTDRAFT = 9;
    private static final int LAYOUT_FRAGMENTHOME = 10;
    private static final int LAYOUT_FRAGMENTLIST = 11;
    private static final int LAYOUT_FRAGMENTLISTS = 12;
    private static final int LAYOUT_FRAGMENTMUSIC = 13;
    private static final int LAYOUT_FRAGMENTMY = 14;
    private static final int LAYOUT_FRAGMENTPLAY = 15;
    private static final int LAYOUT_FRAGMENTPLAYMUSIC = 16;
    private static final int LAYOUT_FRAGMENTSPLITVIDEO = 17;
    private static final int LAYOUT_FRAGMENTWORKS = 18;

    /**
     * Keyed by R.layout resource id and valued by the local constants above; the initial capacity
     * of 18 equals the number of entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

    static {
        // Each local constant gets exactly one entry. A layout left out here makes getDataBinder
        // return null for it even if its switch case exists.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_cut, LAYOUT_FRAGMENTAUDIOCUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_format, LAYOUT_FRAGMENTAUDIOFORMAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_select, LAYOUT_FRAGMENTAUDIOSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change, LAYOUT_FRAGMENTCHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_command, LAYOUT_FRAGMENTCOMMAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_convert, LAYOUT_FRAGMENTCONVERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_draft, LAYOUT_FRAGMENTDRAFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lists, LAYOUT_FRAGMENTLISTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_music, LAYOUT_FRAGMENTPLAYMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_split_video, LAYOUT_FRAGMENTSPLITVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_works, LAYOUT_FRAGMENTWORKS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Worked case: R.layout.fragment_home yields 10 and the switch continues. A layout id not
        // in the table yields the default 0, and the method falls through to return null without
        // reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root tag is how the view shows which layout it was inflated from. A view without
            // any tag cannot be matched, so this is an error rather than a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag string, ending in "_0", and otherwise
            // throws IllegalArgumentException naming the layout and the tag it got. For example, a
            // root tagged "layout/fragment_list_0" passed with R.layout.fragment_home fails in the
            // fragment_home case.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN:
                    // The string literal is the receiver of equals, so a tag that is not a String
                    // just fails the comparison and reaches the throw instead of causing a
                    // ClassCastException.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTAUDIOCUT:
                    if ("layout/fragment_audio_cut_0".equals(tag)) {
                        return new FragmentAudioCutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_cut is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTAUDIOFORMAT:
                    if ("layout/fragment_audio_format_0".equals(tag)) {
                        return new FragmentAudioFormatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_format is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTAUDIOSELECT:
                    if ("layout/fragment_audio_select_0".equals(tag)) {
                        return new FragmentAudioSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_select is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCHANGE:
                    if ("layout/fragment_change_0".equals(tag)) {
                        return new FragmentChangeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_change is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCOMMAND:
                    if ("layout/fragment_command_0".equals(tag)) {
                        return new FragmentCommandBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_command is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCONVERT:
                    if ("layout/fragment_convert_0".equals(tag)) {
                        return new FragmentConvertBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_convert is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDOWNLOAD:
                    if ("layout/fragment_download_0".equals(tag)) {
                        return new FragmentDownloadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDRAFT:
                    if ("layout/fragment_draft_0".equals(tag)) {
                        return new FragmentDraftBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_draft is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTHOME:
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTLIST:
                    if ("layout/fragment_list_0".equals(tag)) {
                        return new FragmentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTLISTS:
                    if ("layout/fragment_lists_0".equals(tag)) {
                        return new FragmentListsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lists is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMUSIC:
                    if ("layout/fragment_music_0".equals(tag)) {
                        return new FragmentMusicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMY:
                    if ("layout/fragment_my_0".equals(tag)) {
                        return new FragmentMyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTPLAY:
                    if ("layout/fragment_play_0".equals(tag)) {
                        return new FragmentPlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTPLAYMUSIC:
                    if ("layout/fragment_play_music_0".equals(tag)) {
                        return new FragmentPlayMusicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_play_music is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTSPLITVIDEO:
                    if ("layout/fragment_split_video_0".equals(tag)) {
                        return new FragmentSplitVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_split_video is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTWORKS:
                    if ("layout/fragment_works_0".equals(tag)) {
                        return new FragmentWorksBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_works is invalid. Received: " + tag);
            }
        }
        // Null signals that the layout id is not one of the eighteen handled by this mapper.
        return null;
    }

    /**
     * Returns null for the multi-root form whatever the layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // no <merge> layouts
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unrecognised tag.
        if (tag == null) {
            return 0;
        }
        // The boxed result is null-checked before unboxing, because unboxing a missing key would
        // throw NullPointerException. For example, "layout/fragment_my_0" returns
        // R.layout.fragment_my, while "layout/fragment_my_1" returns 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids not registered in InnerBrLookup; BR.fragment (1)
        // gives "fragment" and BR._all (0) gives "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds a single dependency, the androidx base adapters mapper, created anew on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class, so by Java class initialization its table is built only the first
     * time convertBrIdToString touches it. Its two entries must track the constants in BR.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.fragment, "fragment");
        }
    }

    /**
     * The inverse of the tag check in getDataBinder. Each key must match character for character
     * the string its switch case compares against, or getLayoutId reports 0 for a tag that
     * getDataBinder accepts. It is likewise initialized on first use, by getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/fragment_audio_cut_0", R.layout.fragment_audio_cut);
            sKeys.put("layout/fragment_audio_format_0", R.layout.fragment_audio_format);
            sKeys.put("layout/fragment_audio_select_0", R.layout.fragment_audio_select);
            sKeys.put("layout/fragment_change_0", R.layout.fragment_change);
            sKeys.put("layout/fragment_command_0", R.layout.fragment_command);
            sKeys.put("layout/fragment_convert_0", R.layout.fragment_convert);
            sKeys.put("layout/fragment_download_0", R.layout.fragment_download);
            sKeys.put("layout/fragment_draft_0", R.layout.fragment_draft);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_list_0", R.layout.fragment_list);
            sKeys.put("layout/fragment_lists_0", R.layout.fragment_lists);
            sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
            sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
            sKeys.put("layout/fragment_play_0", R.layout.fragment_play);
            sKeys.put("layout/fragment_play_music_0", R.layout.fragment_play_music);
            sKeys.put("layout/fragment_split_video_0", R.layout.fragment_split_video);
            sKeys.put("layout/fragment_works_0", R.layout.fragment_works);
        }
    }
}
