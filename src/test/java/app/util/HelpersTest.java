/*
 * Covers small helpers: an alert dialog builder, a stack of pushed objects, a JSON serializer, an
 * exception helper and an array sum. Each test builds what it needs, so none depends on another.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alipay.sdk.m.c0.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.MatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.JsonValueSerializer;
import app.throwable.ThrowableHelper;
import kotlin.text.MatchGroup;
import springfox.documentation.spring.web.json.Json;
import util.ArrayUtil;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void dialogHasOnlyButtonsWithListenersAndIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        // Passing null as the cancel listener leaves that button hidden, as the first check
        // asserts.
        AlertDialog dialog = (AlertDialog) DialogHelper.showDialog(activity, "提示", "确定吗？",
                "取消", null, "确定", (d, which) -> confirmed.set(true));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The back key leaves the dialog showing, so it can be closed only through its button.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The platform dialog delivers button clicks to their listener and dismisses itself
        // through a message on the main looper, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionStackDestroysWindowsInPushOrder() {
        Application app = RuntimeEnvironment.getApplication();
        List<e> destroyed = new ArrayList<>();
        ActionStack stack = new ActionStack();
        e first = window(app, destroyed);
        e second = window(app, destroyed);
        stack.push(first);
        stack.push(second);
        // pop returns the latest push, and pushing second again restores two entries.
        assertSame(second, stack.pop());
        stack.push(second);
        stack.executeAll();
        // executeAll handles entries from the bottom up, in push order rather than pop order, and
        // leaves the stack empty.
        assertEquals(List.of(first, second), destroyed);
        assertTrue(stack.isEmpty());
    }

    /**
     * Builds an anonymous subclass whose b() appends the instance to destroyed, so the list
     * records the order of those calls.
     */
    private static e window(Application app, List<e> destroyed) {
        return new e(app, new com.alipay.sdk.m.w.a(app, "", ""), null) {
            @Override
            public void b() {
                destroyed.add(this);
            }
        };
    }

    @Test
    public void jsonValueIsWrittenVerbatim() {
        SerializeConfig config = new SerializeConfig();
        config.put(Json.class, JsonValueSerializer.instance);
        // With the serializer registered, the wrapped text {"a":[1,2]} is written as a nested JSON
        // value rather than as a quoted, escaped string.
        String text = JSON.toJSONString(Collections.singletonMap("doc", new Json("{\"a\":[1,2]}")), config);
        assertEquals("{\"doc\":{\"a\":[1,2]}}", text);
    }

    @Test
    public void throwableHelperAttachesSuppressedAndSumsWrap() {
        ThrowableHelper helper = new ThrowableHelper() {
            @Override
            public MatchGroup namedGroup(MatchResult matchResult, String name) {
                return null;
            }
        };
        Exception cause = new Exception("main");
        Exception other = new Exception("other");
        helper.addSuppressed(cause, other);
        assertSame(other, cause.getSuppressed()[0]);
        // nextInt(3) draws 0, 1 or 2.
        int roll = helper.defaultRandom().nextInt(3);
        assertTrue(roll >= 0 && roll < 3);

        assertEquals(6, ArrayUtil.sum(new int[]{1, 2, 3}));
        // The sum wraps on overflow: 2147483647 + 1 becomes -2147483648.
        assertEquals(Integer.MIN_VALUE, ArrayUtil.sum(new int[]{Integer.MAX_VALUE, 1}));
    }
}
