/*
 * Hands one int array between threads through a single slot. Put waits for the slot to be empty,
 * get waits for it to be full, and each notifies one waiting thread.
 */
package synchronization;

public class ChannelIntArr {

    private int[] buffer;

    private boolean isEmpty = true;

    public synchronized void put(int[] element) {
        while (!isEmpty)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        // The array is stored by reference, not copied, so the sender and receiver share its
        // contents.
        buffer = element;
        isEmpty = false;
        notify();

    }

    public synchronized int[] get() {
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
