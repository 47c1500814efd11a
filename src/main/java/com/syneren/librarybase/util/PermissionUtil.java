/*
 * Requests runtime permissions for a fragment and reports the outcome: success goes out as an
 * RxBus event, failure as a toast.
 */
package com.syneren.librarybase.util;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.andy.mvvmhabit.bus.RxBus;

/**
 * 申请权限：全部获得后在总线上发出 tag（由申请方接着做事），否则提示
 */
public final class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Fragment fragment, String tag, String... permissions) {
        // RxPermissions.request emits true only when every listed permission is granted;
        // requireActivity throws if the fragment is not attached.
        new RxPermissions(fragment.requireActivity()).request(permissions).subscribe(granted -> {
            if (granted) {
                // The requester subscribes for this tag string and carries on from there.
                RxBus.getDefault().post(tag);
            } else {
                ToastUtil.show(fragment.requireContext(), "权限获取失败");
            }
        });
    }
}
