/*
 * Kotlin object whose two functions return fixed English button labels.
 */
package unnamed

/** The new-user red packet's button texts. */
object TextResources {
    fun txt_360_newuser_open_packet_button2(): String = "Open red packet"

    fun txt_360_newuser_open_packet_button3(): String = "Open and claim"
}
