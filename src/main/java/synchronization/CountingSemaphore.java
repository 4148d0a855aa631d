/*
 * A counting semaphore whose constructors simply pass through to Semaphore.
 */
package synchronization;

public class CountingSemaphore extends Semaphore {

	public CountingSemaphore() {
		super();
	}

	public CountingSemaphore(int initial) {
		super(initial);
	}

}
