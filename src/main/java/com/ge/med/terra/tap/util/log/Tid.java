package com.ge.med.terra.tap.util.log;

import java.util.ArrayDeque;

/**
 * Transaction ids for log lines. Each thread keeps a stack of ids: newTid pushes a fresh id when
 * an action starts and popTID removes it when the action ends, so TapLogFormatter can tag every
 * line logged in between with the id of the innermost open action.
 */
public class Tid {

    private static long next = 0;

    /**
     * Each thread sees its own stack, so pushing and popping need no lock.
     */
    private static final ThreadLocal<ArrayDeque<Long>> stack = new ThreadLocal<ArrayDeque<Long>>() {
        protected ArrayDeque<Long> initialValue() {
            return new ArrayDeque<Long>();
        }
    };

    /** Pushes a new id, unique in this JVM, on the calling thread's stack and returns it. */
    public static long newTid() {
        long id;
        // The lock makes sure two threads never get the same id.
        synchronized (Tid.class) {
            id = ++next;
        }
        stack.get().push(id);
        return id;
    }

    /** Removes the innermost id of the calling thread; does nothing when none is open. */
    public static void popTID() {
        // poll, not pop: on an empty stack it returns null instead of throwing.
        stack.get().poll();
    }

    /** Returns the innermost open id of the calling thread, or -1 when there is none. */
    public static long getTID() {
        Long id = stack.get().peek();
        return id == null ? -1 : id.longValue();
    }
}
