/*
 * Image rand-code dialog that reports the entered code, or a cancel, through OnRandDialogListener,
 * and refreshes the image through SecuritySdkManager.regetRandCode. The constructor inflates the
 * given layout, shows the image, builds CODE_LENGTH display cells and lays a transparent numeric
 * EditText over them. The user types into that hidden field while each character is mirrored into
 * its cell. The caller drives the check state with updateViewState and clears the field with
 * resetInput. Without a listener set, confirms and cancels are not reported anywhere.
 */
package com.garsadex.sdk.randcode.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsadex.sdk.R;
import com.garsadex.sdk.SecuritySdkManager;
import com.garsadex.sdk.base.SFAuthErrorCode;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFRandCodeMessage;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.randcode.util.DensityUtil;

/**
 * The image rand-code dialog: the code image, one cell per character and an input laid over the
 * cells. Typing the last character (or the keyboard's done action) confirms the code.
 */
public class RandCodeDialog extends Dialog {

    public interface OnRandDialogListener {
        void onConfirm(String code, SFAuthType authType);

        void onBack(int errorCode, String msg);
    }

    /**
     * Sets both the number of cells and the input's maximum length; the LengthFilter and the
     * auto-confirm test both rely on it.
     */
    private static final int CODE_LENGTH = 4;

    private final TextView[] cells = new TextView[CODE_LENGTH];
    private final EditText input;
    private OnRandDialogListener listener;

    public RandCodeDialog(Activity activity, int layoutId, byte[] image) {
        super(activity, R.style.CornerDialog);
        // The layout passed in must contain the ids used below (rand_flayout, iv_graphCode,
        // randcode_imgError, back, fresh_randcode and the check_code views); otherwise
        // findViewById returns null and setup fails.
        setContentView(layoutId);
        setImage(image);

        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each cell view must contain a tvNum TextView, which shows the character at that
            // position.
            View cell = getLayoutInflater().inflate(R.layout.randcode_sdk_cricle_view, row, false);
            cells[i] = cell.findViewById(R.id.tvNum);
            row.addView(cell);
        }
        input = new EditText(activity);
        // Fully transparent but still focusable and touchable, so taps on the cells reach it and
        // open the keyboard.
        input.setAlpha(0f);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps input at CODE_LENGTH characters, so afterTextChanged never sees more
        // than four.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        FrameLayout frame = findViewById(R.id.rand_flayout);
        frame.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(56));
        // Added after the row, the input sits on top in the FrameLayout and receives the touches;
        // both views span the full width and are 56dp tall.
        frame.addView(input, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(56));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the text into the cells and blanks the rest; for example, typing "12"
                // shows "1", "2", "", "".
                for (int i = 0; i < CODE_LENGTH; i++) {
                    cells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Reaching exactly four characters confirms at once; clearing the field with
                // resetInput, which leaves length 0, does not.
                if (s.length() == CODE_LENGTH) {
                    confirm();
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action confirms, even with fewer than four characters typed.
                confirm();
                return true;
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then reports a cancel with the challenge-failed
                // error code and the cancel message.
                dismiss();
                if (listener != null) {
                    listener.onBack(SFAuthErrorCode.AUTH_ERROR_CHALLENGE_FAILED.intValue(),
                            getContext().getString(R.string.rand_code_cancel_message));
                }
            }
        });
        findViewById(R.id.fresh_randcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void setOnRandDialogListener(OnRandDialogListener listener) {
        this.listener = listener;
    }

    /**
     * @param checking the code is being checked
     * @param failed   the last code was wrong
     */
    public void updateViewState(boolean checking, boolean failed) {
        // The container shows while checking or after a failure; inside it, the progress view and
        // the failure view each follow their own flag.
        findViewById(R.id.check_code_fl).setVisibility(checking || failed ? View.VISIBLE : View.GONE);
        findViewById(R.id.check_code_progress).setVisibility(checking ? View.VISIBLE : View.GONE);
        findViewById(R.id.check_code_fail).setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    public void resetInput() {
        input.setText("");
    }

    private void confirm() {
        String code = input.getText().toString();
        // Shows the checking state only when something has been typed, and always hides the
        // failure view. The listener is called even with an empty code.
        updateViewState(!TextUtils.isEmpty(code), false);
        if (listener != null) {
            listener.onConfirm(code, SFAuthType.AUTH_TYPE_RAND);
        }
    }

    private void setImage(byte[] image) {
        // A null array, or bytes that BitmapFactory cannot decode, give a null bitmap; that clears
        // the image and shows the error view.
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        ((ImageView) findViewById(R.id.iv_graphCode)).setImageBitmap(bitmap);
        findViewById(R.id.randcode_imgError).setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
    }

    private void refresh() {
        SecuritySdkManager.getInstance().regetRandCode(new SFRegetRandCodeListener() {
            @Override
            public void onRegetRandCode(boolean success, SFBaseMessage message) {
                // Only a successful reply that carries an SFRandCodeMessage replaces the image;
                // the input and check state are then cleared so the user starts over.
                if (success && message instanceof SFRandCodeMessage) {
                    setImage(((SFRandCodeMessage) message).getImageBytes());
                    resetInput();
                    updateViewState(false, false);
                } else {
                    // Any other reply leaves the image and the input as they were and only shows a
                    // short toast.
                    Toast.makeText(getContext(), R.string.rand_code_refresh_fali_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
