package com.game.SuperMii;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

/**
 * The game's text input: one EditText whose every change goes to the game with isEnd false. The
 * done action of a single-line field, back, or closeEditTextActivity ends it: the final text goes
 * to the game once with isEnd true and the activity finishes.
 */
public class EditTextActivity extends Activity {
    /**
     * Set at the end of onCreate and cleared when the input ends, so the game sees null before and
     * after the input.
     */
    private static EditTextActivity sInstance = null;
    /**
     * These are read only in onCreate, so initText must run before the activity starts.
     */
    private static String sText = "";
    private static String sHint = "";
    private static int sTextSize = 16;
    private static boolean sLines = false;

    private EditText mEditText;
    /**
     * Back followed by a game call posts two end runnables. This flag lets only the first one send
     * isEnd true.
     */
    private boolean mEnded = false;

    /**
     * Keeps the values that the activity shows when it is created.
     */
    public static void initText(String text, String hint, int textSize, boolean lines) {
        sText = text;
        sHint = hint;
        sTextSize = textSize;
        sLines = lines;
    }

    /**
     * The activity while it is shown, otherwise null.
     */
    public static EditTextActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditText = new EditText(this);
        mEditText.setText(sText);
        mEditText.setHint(sHint);
        mEditText.setTextSize(sTextSize);
        if (sLines) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            mEditText.setSingleLine(true);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // Puts the cursor after the preset text, so typing appends to it.
        mEditText.setSelection(mEditText.length());
        // Added after setText, so the preset text is not sent to the game; only edits are.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendText(false);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the field handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                closeEditTextActivity();
                return true;
            }
        });
        setContentView(mEditText);
        mEditText.requestFocus();
        sInstance = this;
    }

    @Override
    public void onBackPressed() {
        closeEditTextActivity();
    }

    /**
     * Ends the input; the game may call it from any thread.
     */
    public void closeEditTextActivity() {
        // The EditText and finish belong to the UI thread, and mEnded is read and written only
        // there. On the UI thread itself this runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mEnded) {
                    return;
                }
                mEnded = true;
                sendText(true);
                sInstance = null;
                finish();
            }
        });
    }

    private void sendText(boolean isEnd) {
        // The text is read on each call, so the final send carries every edit, as UTF-8 bytes.
        UtilityHelper.nativeOnTextViewChange(mEditText.getText().toString().getBytes(StandardCharsets.UTF_8), isEnd);
    }
}
