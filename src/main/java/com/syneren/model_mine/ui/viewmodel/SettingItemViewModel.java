/*
 * Backs one row of the settings list, with its behaviour chosen by its title. The 空间清理 row adds
 * the Glide photo cache and the picture cache directory into a size label and subscribes to String
 * events on RxBus for the parent's lifecycle. Clicking it opens a confirmation popup, and a String
 * event matching the popup's text deletes the caches and resets the label. The 修改密码 row picks a
 * native route or a web page based on the stored AUTH_SOURCE, other rows route by path, and an
 * empty title turns the row into a spacer.
 */
package com.syneren.model_mine.ui.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.syneren.library_x5.cache.WebCacheCleaner;
import com.syneren.librarybase.enums.AuthSourceType;
import com.syneren.librarybase.popupwindow.ChoiceTipsPopupNoTitle;
import com.syneren.librarybase.util.FileDirs;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.librarybase.util.WebNavigator;
import com.syneren.model_mine.data.entity.SettingItem;

import java.io.File;

import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.base.ItemViewModel;
import me.andy.mvvmhabit.binding.command.BindingCommand;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.utils.CacheUtils;

import org.litepal.LitePalApplication;

public class SettingItemViewModel extends ItemViewModel {

    public ObservableField<String> title = new ObservableField<>();
    /**
     * Both start visible; the constructor overwrites them.
     */
    public ObservableField<Integer> arrowVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> spacerVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<String> cacheSize = new ObservableField<>("");
    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        onItemClick();
    });
    private SettingItem entry;
    private long cacheBytes;
    private String cacheSizeText;

    public SettingItemViewModel(@NonNull BaseViewModel viewModel, SettingItem entry) {
        super(viewModel);
        this.entry = entry;
        title.set(entry.getTitle());
        if ("空间清理".equals(entry.getTitle())) {
            File glideCache = Glide.getPhotoCacheDir(BaseApplication.getInstance().getBaseContext());     //获取Glide缓存
            File pictureCache = new File(FileDirs.getInstance().getCacheDirPath());
            // Both folder sizes are added in bytes before formatting. For example, 3,000,000 +
            // 1,000,000 gives 4,000,000, which is shown as the text CacheUtils.formatSize
            // produces.
            cacheBytes = CacheUtils.getFolderSize(glideCache) + CacheUtils.getFolderSize(pictureCache);
            cacheSizeText = CacheUtils.formatSize(cacheBytes);
            cacheSize.set(cacheSizeText);
            // Receives every String posted on RxBus while the settings screen lives;
            // onClearConfirmed ignores all but the cleanup message.
            RxBus.getDefault().toObservable(String.class)
                    .compose(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider()))
                    .subscribe(event -> {
                        onClearConfirmed(event);
                    });
        }
        // A null or empty title marks a spacer row, which shows the spacer and hides the arrow;
        // titled rows do the reverse.
        if (TextUtils.isEmpty(entry.getTitle())){
            arrowVisibility.set(View.GONE);
            spacerVisibility.set(View.VISIBLE);
        }else{
            arrowVisibility.set(View.VISIBLE);
            spacerVisibility.set(View.GONE);
        }
    }

    //清理缓存
    private void onClearConfirmed(String event) throws Exception {
        // Only a String equal to the prompt text of the popup opened in onItemClick triggers
        // cleanup; every other event is ignored.
        if ("确定要清除缓存？".equals(event)) {
            // If a step throws, the remaining steps, including the label reset, are skipped.
            FileDirs.getInstance().deleteDir(FileDirs.getInstance().getCacheDirPath());
            CacheUtils.clearCache(BaseApplication.getInstance().getBaseContext());
            cacheSizeText = CacheUtils.formatSize(0d);
            cacheSize.set(cacheSizeText);
            WebCacheCleaner.clearWebCache();
            PictureFileUtils.deleteAllCacheDirFile(LitePalApplication.getContext());
        }
    }


    private void onItemClick() {
        if ("空间清理".equals(entry.getTitle())) {
            new ChoiceTipsPopupNoTitle(BaseApplication.getInstance().getBaseContext(), "确定要清除缓存？").showPopupWindow();
        } else if ("修改密码".equals(entry.getTitle())) {
            // An AUTH_SOURCE matching AuthSourceType.NONE opens the entry's native route; any
            // other value opens the URL stored under CHANGE_PASSWORD_URL.
            if (AuthSourceType.NONE.getCode().equals(SPUtils.getInstance().getString("AUTH_SOURCE"))) {
                ARouter.getInstance().build(entry.getPath()).navigation();
            } else {
                WebNavigator.getInstance().open(SPUtils.getInstance().getString("CHANGE_PASSWORD_URL"));
            }
        } else if (ObjectUtils.isNotEmpty(entry.getPath())) {
            ARouter.getInstance().build(entry.getPath()).navigation();
        }
    }
}
