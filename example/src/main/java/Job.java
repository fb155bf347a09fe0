/**
 * Concrete Runnable through Base whose run method does nothing when called.
 */
public class Job extends Base {
    public void run() {
    }
}
