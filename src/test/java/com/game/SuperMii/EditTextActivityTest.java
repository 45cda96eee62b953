/*
 * Tests the game's text input end to end: UtilityHelper.ShowTextView starts EditTextActivity, the
 * test builds that activity from the started intent, then types, presses done or back, or calls
 * HideTextView from another thread. What reached the game is read from ShadowUtilityHelper's
 * recorded calls, which show the sent text and the isEnd flag.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.game.cpp.ShadowUtilityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The text input: ShowTextView, typing, and the ends of the input. */
@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {
    private SuperMii activity;

    @Before
    public void startGame() {
        ShadowUtilityHelper.reset();
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
    }

    /** Launches the activity that ShowTextView started, as Android would, and returns its field. */
    private EditText showTextView(String text, String hint, boolean lines) {
        UtilityHelper.ShowTextView(text, hint, 20, lines);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the test builds the
        // activity from that intent itself.
        EditTextActivity input = Robolectric.buildActivity(EditTextActivity.class, started).setup().get();
        assertSame(input, EditTextActivity.getInstance());
        // The EditText is the content view's only child, since the activity passes it to
        // setContentView.
        return (EditText) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void typedTextReachesTheGameAndHideEndsIt() throws Exception {
        // Non-ASCII text checks that the UTF-8 bytes reach the game intact.
        EditText field = showTextView("héllo", "your name", true);
        assertEquals("héllo", field.getText().toString());
        assertEquals("your name", field.getHint().toString());
        assertTrue((field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        assertTrue(field.isFocused());

        // The append fires afterTextChanged once, giving one isEnd false call with the full text;
        // the text set in onCreate sends nothing because the watcher is added afterwards.
        field.append(" 世界");
        // HideTextView runs off the UI thread; the close it triggers is posted, so the main looper
        // must be idled before checking.
        Thread game = new Thread(UtilityHelper::HideTextView);
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(EditTextActivity.getInstance());
        assertTrue(((EditTextActivity) field.getContext()).isFinishing());
        assertEquals(Arrays.asList("nativeOnTextViewChange(héllo 世界, false)", "nativeOnTextViewChange(héllo 世界, true)"),
                ShadowUtilityHelper.calls());

        // A second hide after the input has ended adds no call, so the list stays at two entries.
        UtilityHelper.HideTextView();
        assertEquals(2, ShadowUtilityHelper.calls().size());
    }

    @Test
    public void doneOnASingleLineAndBackEndTheInput() {
        EditText field = showTextView("abc", "", false);
        // On a single-line field the done action ends the input.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(EditTextActivity.getInstance());

        // A multi-line field is ended with back instead.
        showTextView("xyz", "", true);
        EditTextActivity.getInstance().onBackPressed();
        assertNull(EditTextActivity.getInstance());
        // Only the two final isEnd true calls appear, because nothing was typed.
        assertEquals(Arrays.asList("nativeOnTextViewChange(abc, true)", "nativeOnTextViewChange(xyz, true)"),
                ShadowUtilityHelper.calls());
    }
}
