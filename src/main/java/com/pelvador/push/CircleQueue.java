package com.pelvador.push;

import com.pelvador.logmanager.VLog;

/**
 * Fixed-capacity ring of preallocated items linked in a cycle. Read and write pointers coincide
 * both when empty and when full; the size field tells the two apart.
 */
public class CircleQueue {
    private static final String TAG = "CircleQueue";
    private int maxNum = 0;
    private int size = 0;
    // the read slot was handed out already and is kept only to repeat it
    private boolean readDelivered = false;

    private QueueItem readPointer = null;
    private QueueItem writePointer = null;

    public CircleQueue(int num) {
        maxNum = num;
        QueueItem preItem = null;
        for (int i = 0; i < num; i++) {
            QueueItem newItem = new QueueItem();
            // The first item becomes both pointers; later items link onto the previous one, which
            // is non-null by then.
            if (writePointer != null && readPointer != null) {
                preItem.next = newItem;
            } else {
                writePointer = newItem;
                readPointer = newItem;
            }

            preItem = newItem;
        }

        if (preItem != null) {
            // Closing the ring: the last item points back to the first. With num of zero nothing
            // is linked and both pointers stay null.
            preItem.next = writePointer;
        }

        if (writePointer == null) {
            VLog.e(TAG, "TimeBufferCycleQueue init failed!");
        }
    }

    public boolean IsEmpty() {
        return readPointer == writePointer && writePointer != null && size <= 0;
    }

    public boolean IsFull() {
        return readPointer == writePointer && writePointer != null && size > 0;
    }

    public class QueueItem {

        public QueueItem next = null;
        public byte[] mData = null;
    }

    public synchronized void add(byte[] data) {
        // When full, the oldest item is dropped by moving the read pointer, so add never blocks
        // and overwrites the oldest data.
        if (IsFull()) {
            readPointer = readPointer.next;
            readDelivered = false;
        }

        // Storage is reused unless the incoming length differs, so steady same-size frames
        // allocate nothing after the first lap.
        if (writePointer.mData == null || writePointer.mData.length != data.length) {
            writePointer.mData = new byte[data.length];
        }

        System.arraycopy(data, 0, writePointer.mData, 0, data.length);
        writePointer = writePointer.next;
        // Size saturates at maxNum; an overwrite on a full queue leaves it unchanged.
        if (size < maxNum) {
            size++;
        }
    }

    /**
     * The caller's buffer must hold at least the stored item's length, or arraycopy throws.
     * Returns false only when the read slot was never written.
     */
    public synchronized boolean getCircleQueueItem(byte[] outItem) {
        if (IsEmpty()) {
            try {
                // Sleeps while holding the lock, so add cannot run during the wait; the read
                // continues afterwards even if still empty.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // queue is empty
        if (readPointer.mData == null) {
            return false;
        }

        // Data in a slot stays after reading, so an empty queue whose read slot was filled before
        // yields that old item again; once a newer item has come, the old one is stepped over.
        if (readDelivered && readPointer.next != writePointer) {
            readPointer = readPointer.next;
            size--;
            readDelivered = false;
        }
        System.arraycopy(readPointer.mData, 0, outItem, 0, readPointer.mData.length);
        // never advance the read pointer onto the write pointer
        if (readPointer.next != writePointer) {
            readPointer = readPointer.next;
            if (size > 0) {
                size--;
            }
        } else {
            readDelivered = true;
            VLog.e(TAG, "getCircleQueueItem: CycleQueue has only data!");

        }
        return true;
    }

}
