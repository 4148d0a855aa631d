package synchronization;

/**
 * Counting semaphore: P waits until the count is above zero and takes one, V adds one and wakes a
 * waiter.
 */
public class Semaphore {

    private int count;

    public Semaphore() {
        this(0);
    }

    public Semaphore(int initial) {
        count = initial;
    }

    public synchronized void P() {
        while (count <= 0)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        count--;
    }

    public synchronized void V() {
        count++;
        notify();
    }
}
