/*
 * Passes one boolean at a time between threads: put blocks while the slot is full, and get blocks
 * while it is empty.
 */
package synchronization;

public class ChannelBoolean {

    private boolean buffer;

    private boolean isEmpty = true;

    public synchronized void put(boolean element) {
        // The loop rechecks the flag after each wake-up, because another thread may have filled
        // the slot first.
        while (!isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        buffer = element;
        isEmpty = false;
        notify();

    }

    public synchronized boolean get() {
        while (isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        isEmpty = true;
        notify();
        return buffer;
    }
}
