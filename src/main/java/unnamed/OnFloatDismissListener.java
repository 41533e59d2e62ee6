package unnamed;

/** The dashboard's name for the float window's DismissListener: one listener type. */
public interface OnFloatDismissListener extends DismissListener {
}
