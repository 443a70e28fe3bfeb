/*
 * Unit tests that pin down the settle-once behaviour expected of h. A task settles once, by a
 * result or by an exception, and later attempts are refused: the b overloads return false and the
 * a overloads throw IllegalStateException. A counting executor records how often listeners are
 * dispatched. This lets the first test tell a listener added before settlement from one added
 * after. The executor runs listeners inline, so every assertion can follow its call with no
 * waiting.
 */
package com.google.android.gms.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskTest {

    /** Runs each listener at once, counting the runs. */
    private static final class CountingExecutor implements Executor {
        int runs;

        @Override
        public void execute(Runnable listener) {
            runs++;
            // Running inline means a dispatch finishes before the call that caused it returns.
            listener.run();
        }
    }

    /**
     * The listener added before the result must wait, with zero runs, and then run once when the
     * result arrives. The listener added afterwards runs at registration. Both receive the task
     * itself.
     */
    @Test
    public void aResultSettlesItOnceAndEachListenerIsToldOnceOnItsExecutor() {
        h<String> task = new h<>();
        CountingExecutor before = new CountingExecutor();
        CountingExecutor after = new CountingExecutor();
        List<b<String>> told = new ArrayList<>();

        task.a(before, told::add);
        assertEquals(0, before.runs);
        task.a("done");
        task.a(after, told::add);

        assertEquals(1, before.runs);
        assertEquals(1, after.runs);
        assertEquals(Arrays.asList(task, task), told);
        assertTrue(task.a());
        assertNull(task.b());

        // After the result, both b overloads must return false rather than throw, and must leave
        // the result state and the null exception as they were.
        assertFalse(task.b("again"));
        assertFalse(task.b(new Exception("late")));
        assertTrue(task.a());
        assertNull(task.b());
        // The a overload with a value is the strict form: on a settled task it must throw with
        // this exact message.
        try {
            task.a("again");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
        // Still two, so no refused attempt may dispatch the listeners again.
        assertEquals(2, told.size());
    }

    @Test
    public void anExceptionSettlesItWithoutAResult() {
        h<String> task = new h<>();
        Exception failure = new Exception("failed");

        // Settling by exception: afterwards a() reports false and b() returns the very same
        // exception object, which assertSame checks.
        assertTrue(task.b(failure));

        assertFalse(task.a());
        assertSame(failure, task.b());
        assertFalse(task.b("late"));
        assertSame(failure, task.b());
        // The a overload taking an exception is refused too, and the stored failure must stay in
        // place.
        try {
            task.a(new Exception("again"));
            fail();
        } catch (IllegalStateException expected) {
            assertSame(failure, task.b());
        }
    }

    @Test
    public void aNullExceptionIsRefusedAndLeavesTheTaskOpen() {
        h<String> task = new h<>();
        try {
            // The cast picks the exception overload of b, since a bare null would match both the
            // String and the Exception overloads. Because null is refused before anything settles,
            // b with a value still succeeds afterwards.
            task.b((Exception) null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
        assertTrue(task.b("result"));
        assertTrue(task.a());
    }
}
