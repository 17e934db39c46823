/*
 * Empty class with only a no-argument constructor; holds no state.
 */
package MinoNex;

public class Mutex {
    public Mutex() {
    }
}
