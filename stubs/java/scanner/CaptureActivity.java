package scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stand-in for the camera's QR code scanner (a device): the code in front of the camera is the setting
 * SCAN_CONTENT. It answers RESULT_OK with that text as "codedContent", or RESULT_CANCELED when nothing
 * is there to scan.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = SPUtils.getInstance().getString("SCAN_CONTENT");
        if (TextUtils.isEmpty(content)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
        }
        finish();
    }
}
