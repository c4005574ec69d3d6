package app.util;

import com.alipay.sdk.m.a0.e_2;

import java.util.Iterator;
import java.util.Stack;

/**
 * A stack of e_2 entries that executeAll runs in push order, not pop order, then empties.
 */
public class ActionStack {

    public Stack<e_2> tasks = new Stack<>();

    public void push(e_2 task) {
        tasks.push(task);
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    public e_2 pop() {
        return tasks.pop();
    }

    public void executeAll() {
        if (isEmpty()) return;
        //按进栈顺序执行
        for (e_2 task: tasks) {
            task.i();
        }
        // Cleared only after every entry has run; if one throws, all stay queued.
        tasks.clear();
    }
}
