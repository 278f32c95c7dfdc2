/*
 * Shows the profile screen as a list with four row kinds, each tied to a layout by an integer type
 * in the constructor. getItemView inflates rows through data binding and stores the binding as a
 * view tag under R.id.item, which ProfileViewHolder reads back in its constructor so convertItem
 * can fill rows through the binding. convert hands each row to convertItem, which switches on the
 * view type: the login and normal rows set a binding variable and register a child click, the
 * history row fills a nested horizontal list, and type 3 gets no binding work.
 */
package com.mg.xyvideo.module.profile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mg.xyvideo.R;
import com.mg.xyvideo.databinding.ItemProfileNormalBinding;
import com.mg.xyvideo.databinding.ItemProfileVideoHistoryBinding;
import com.mg.xyvideo.module.profile.data.ProfileItem;
import com.mg.xyvideo.module.profile.data.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseMultiItemQuickAdapter<ProfileItem, ProfileAdapter.ProfileViewHolder> {

    /**
     * Receives the entries of the list passed to the constructor; the rows actually shown come
     * from the data handed to super.
     */
    private List<ProfileItem> profileItems;

    @Override
    protected void convert(ProfileViewHolder helper, ProfileItem item) {
        convertItem(helper, item);
    }

    public ProfileAdapter(@Nullable List<ProfileItem> data) {
        super(data);
        addItemType(1, R.layout.item_profile_user_unlogin);
        addItemType(2, R.layout.item_profile_video_history);
        addItemType(0, R.layout.item_profile_normal);
        addItemType(3, R.layout.item_space);
        if (profileItems == null) {
            profileItems = new ArrayList<>();
        }
        profileItems.clear();

        // A null list leaves profileItems empty, while super still receives the null as given.
        if (data != null) {
            profileItems.addAll(data);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A layout without data-binding markup yields null here, so the base class inflates it
        // plainly and no binding tag is set.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // The tag is the only link from the inflated view to its binding; ProfileViewHolder and
        // convertItem depend on it.
        view.setTag(R.id.item, binding);
        return view;
    }

    protected void convertItem(ProfileViewHolder helper, ProfileItem item) {
        // Taken from the row view and used below to build the nested history list's layout
        // manager.
        final Context mContext = helper.getBinding().getRoot().getContext();
        switch (helper.getItemViewType()) {
            case 1:
                helper.getBinding().setVariable(11, item.getUser());
                // executePendingBindings applies the variable immediately instead of at the next
                // frame, so the row shows the new item before it is drawn.
                helper.getBinding().executePendingBindings();
                helper.addOnClickListener(R.id.item_login);
                break;
            case 2:
                List<VideoInfo> list = item.getVideoInfos();
                // A null history list and an empty one are treated alike: the whole history block
                // is hidden and no click or adapter work is done.
                boolean isShow = (list != null && !list.isEmpty());
                ItemProfileVideoHistoryBinding binding = (ItemProfileVideoHistoryBinding) helper.getBinding();
                if (isShow) {
                    binding.layoutHistory.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_more);
                    binding.rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // The nested adapter is created only the first time this row view is bound;
                    // when the view is bound again the existing adapter gets the new list through
                    // replaceData.
                    if (binding.rvHistory.getAdapter() == null) {
                        binding.rvHistory.setHasFixedSize(true);
                        Log.d("", "setAdapter");
                        binding.rvHistory.setAdapter(new ProfileVideoHistoryAdapter(list));
                        binding.rvHistory.addOnItemTouchListener(new OnItemChildClickListener() {
                            @Override
                            public void e(BaseQuickAdapter adapter, View view, int position) {
                                Log.d("", "onVideoClick");
                            }
                        });
                    } else {
                        Log.d("", "replaceData");
                        ((ProfileVideoHistoryAdapter) binding.rvHistory.getAdapter()).replaceData(list);
                    }
                } else {
                    binding.layoutHistory.setVisibility(View.GONE);
                }

                break;
            // item.getTag() must be non-null for normal rows, since it is bound and then asked
            // whether to show the divider.
            case 0:
                helper.getBinding().setVariable(8, item.getTag());
                helper.getBinding().executePendingBindings();
                helper.addOnClickListener(R.id.item_normal);
                ((ItemProfileNormalBinding) helper.getBinding()).divider.setVisibility(item.getTag().isShowDivider() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the binding found in the row's tag; it is null when getItemView fell back to plain
     * inflation.
     */
    public class ProfileViewHolder extends BaseViewHolder {
        private ViewDataBinding binding;

        public ProfileViewHolder(View view) {
            super(view);
            binding = (ViewDataBinding) view.getTag(R.id.item);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
