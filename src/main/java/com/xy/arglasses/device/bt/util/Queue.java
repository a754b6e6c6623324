/*
 * Wraps a LinkedList as a first-in, first-out queue: enqueue appends at the tail and dequeue takes
 * from the head, while addFirst puts an item ahead of everything waiting. Subclasses supply
 * printQueue. No method is synchronized, so callers on several threads must lock around it
 * themselves.
 */
package com.xy.arglasses.device.bt.util;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * 队列 的实现逻辑
 */

public abstract class Queue<T> {

    public LinkedList mList;

    public Queue() {
        mList = new LinkedList();
        mList.clear();
    }

    @SuppressWarnings("unchecked")
    public void enqueue(T t) {
        mList.add(t);
    }

    @SuppressWarnings("unchecked")
    public T dequeue() {
        // An empty queue yields null instead of throwing, whereas removeFirst and removeLast below
        // throw NoSuchElementException when empty.
        if (mList.size() == 0) {
            return null;
        }
        T ret;
        try {
            ret = (T) mList.removeFirst();
        } catch (NoSuchElementException nse) {
            return null;
        }
        if (ret != null) {
            return ret;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void addFirst(T t) {
        mList.addFirst(t);
    }

    @SuppressWarnings("unchecked")
    public void addLast(T t) {
        mList.addLast(t);
    }

    public void removeFirst() {
        mList.removeFirst();
    }


    public void removeLast() {
        mList.removeLast();
    }

    @SuppressWarnings("unchecked")
    public void remove(T t) {
        mList.remove(t);
    }

    public void remove(int i) {
        mList.remove(i);
    }

    public void clear() {
        mList.clear();
    }

    public abstract void printQueue();
}
