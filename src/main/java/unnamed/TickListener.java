/*
 * Declares a single callback that takes the int value of each tick.
 */
package unnamed;

/**
 * Receives the value of a TickTimer at each tick.
 */
public interface TickListener {

    void setValue(int value);
}
