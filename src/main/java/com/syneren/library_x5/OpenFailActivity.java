/*
 * The button passes the file named by the path extra to openWithOtherApp, which shares it through
 * FileProvider as an ACTION_VIEW intent and shows a toast when no app can take it.
 */
package com.syneren.library_x5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.librarybase.util.ToastUtil;

import java.io.File;
import java.net.URLConnection;

/**
 * 下载的文件在应用内打不开：显示文件名与保存位置（extra "path"），可交给其他应用打开
 */
@Route(path = "/library_x5/OpenFailActivity")
public class OpenFailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_fail);
        // String.valueOf turns a missing extra into text, so the File constructor never receives
        // null.
        File file = new File(String.valueOf(getIntent().getStringExtra("path")));
        ((TextView) findViewById(R.id.tv_file_name)).setText(file.getName());
        ((TextView) findViewById(R.id.tv_file_path)).setText(file.getAbsolutePath());
        findViewById(R.id.btn_open_other).setOnClickListener(view -> openWithOtherApp(file));
    }

    private void openWithOtherApp(File file) {
        // The authority must match a FileProvider this app declares; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".web.fileprovider", file);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, getString(R.string.web_no_app));
        }
    }
}
