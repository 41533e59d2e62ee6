package unnamed;

/** A part of a view hierarchy whose geometry others read (see ContentInsets). */
public interface ViewComponent {
}
