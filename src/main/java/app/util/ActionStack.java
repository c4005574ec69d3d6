package app.util;

import com.alipay.sdk.m.c0.e;

import java.util.Iterator;
import java.util.Stack;

/**
 * A stack of Alipay H5 web windows (e) that executeAll runs in push order, not pop order, then empties.
 */
public class ActionStack {

    public Stack<e> tasks = new Stack<>();

    public void push(e task) {
        tasks.push(task);
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public e pop() {
        return tasks.pop();
    }

    public void executeAll() {
        if (isEmpty()) return;
        //按进栈顺序执行
        for (e task: tasks) {
            task.b();
        }
        // Cleared only after every entry has run; if one throws, all stay queued.
        tasks.clear();
    }
}
