/*
 * Routes data binding's lookups for six layouts. getLayoutId turns a root view's tag into a layout
 * id. getDataBinder turns that id and the inflated root into the matching binding.
 * convertBrIdToString turns a variable id back into its name. Ids or tags that match none of the
 * six give 0 or null instead of an error, so callers must check for those.
 */
package android.databinding;

import com.mg.xyvideo.R;
import com.mg.xyvideo.databinding.ActivityAboutUsBindingImpl;
import com.mg.xyvideo.databinding.ActivityHomeVideoDetailBinding;
import com.mg.xyvideo.databinding.ActivityScreenBinding;
import com.mg.xyvideo.databinding.ActivitySmallVideoDetailBindingImpl;
import com.mg.xyvideo.databinding.FragmentSmallVideoDetailBindingImpl;
import com.mg.xyvideo.databinding.LayoutVideoInfoBinding;

/**
 * Maps each binding layout of the app to its binding (data binding's generated type, which
 * DataBindingUtil makes with "new DataBinderMapper()").
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Compares layoutId against each of the six layout ids in turn and builds that layout's
     * binding over view. Any other id, including the 0 that getLayoutId returns for an unknown
     * tag, falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        if (layoutId == R.layout.activity_about_us) {
            return new ActivityAboutUsBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_small_video_detail) {
            return new ActivitySmallVideoDetailBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_small_video_detail) {
            return new FragmentSmallVideoDetailBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_screen) {
            return new ActivityScreenBinding(bindingComponent, view);
        } else if (layoutId == R.layout.activity_home_video_detail) {
            return new ActivityHomeVideoDetailBinding(bindingComponent, view);
        } else if (layoutId == R.layout.layout_video_info) {
            return new LayoutVideoInfoBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Gives null for every layout id, so a layout bound from several root views gets no binding
     * here. Only the single-view overload above builds bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Accepts only tags of the form "layout/<name>_0", strips the 7-character prefix and the
     * 2-character suffix, then matches the name. For example, "layout/activity_screen_0" yields
     * R.layout.activity_screen. Null, "activity_screen_0" and "layout/activity_screen_1" yield 0,
     * and so does a well-formed tag whose name is not one of the six.
     */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        switch (tag.substring("layout/".length(), tag.length() - 2)) {
            case "activity_about_us":
                return R.layout.activity_about_us;
            case "activity_small_video_detail":
                return R.layout.activity_small_video_detail;
            case "fragment_small_video_detail":
                return R.layout.fragment_small_video_detail;
            case "activity_screen":
                return R.layout.activity_screen;
            case "activity_home_video_detail":
                return R.layout.activity_home_video_detail;
            case "layout_video_info":
                return R.layout.layout_video_info;
        }
        return 0;
    }

    /**
     * Indexes the name table by id: 0 gives "_all", and the other ids inside the table that have
     * no name give null. A negative id, or one of 7 or more, also gives null instead of throwing.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        // the variables' ids as the bindings use them: 4 presenter, 6 eventListener
        static String[] sKeys = new String[]{"_all", null, null, null, "presenter", null, "eventListener"};
    }
}
