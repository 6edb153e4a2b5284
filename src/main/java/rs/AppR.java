/*
 * Defines fixed int identifiers grouped by kind in nested classes, so callers name them
 * symbolically; the layout and id groups declare none.
 */
package rs;

public final class AppR {
	public static final class drawable {
		public static final int icon=0x7f020053;
	}
	public static final class layout {
	}
	public static final class string {
		/**
		 * These are compile-time constants that Java inlines into calling classes, so changing a
		 * value requires recompiling every class that uses it.
		 */
		public static final int app_name=0x7f050074;
		public static final int dlg_cancel=0x7f050084;
		public static final int dlg_exit_title=0x7f050085;
		public static final int dlg_ok=0x7f050086;
		public static final int shortcut_created=0x7f05008f;
		public static final int tip_waiting=0x7f050090;
	}
	public static final class id {
	}
}
