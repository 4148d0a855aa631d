package synchronization;

public class ChannelInt {
    private int buffer;

    private boolean isEmpty = true;

    private int watchers = 0;

    private int viewed = 0;

    private int released = 0;

    public synchronized void put(int element) {
        while (!isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        buffer = element;
        isEmpty = false;
        // notifyAll wakes getters, lookers and putters alike; each rechecks isEmpty in its loop.
        notifyAll();

    }

    public synchronized int get() {
        while (isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        isEmpty = true;
        notifyAll();
        return buffer;
    }

    public synchronized void addWatcher() {
        watchers++;
    }

    // The value is released once every registered watcher has looked at it.
    public synchronized int look() {
        while (isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        int value = buffer;
        int round = released;
        viewed++;
        // With no watchers registered, the first look frees the slot; otherwise the slot frees
        // after that many looks, and viewed restarts at zero.
        if (viewed >= watchers) {
            viewed = 0;
            isEmpty = true;
            released++;
            notifyAll();
        }
        // Each look returns only once the value is released, so no watcher looks at it twice.
        while (released == round)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        return value;

    }
}
