/*
 * Java class whose static entry point and Object methods hand off to functions held in private
 * vars of the page-renderer.api namespace, using Object's own behavior when a var is unbound.
 * Class initialization loads the namespace, whose definitions can bind those vars, before any
 * method runs.
 */
package page_renderer;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class api {

    /**
     * Field initializers run before the static block, so these vars exist even if loading never
     * defines them.
     */
    private static final Var mainVar = Var.internPrivate("page-renderer.api", "-main");

    private static final Var equalsVar = Var.internPrivate("page-renderer.api", "-equals");
    private static final Var toStringVar = Var.internPrivate("page-renderer.api", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("page-renderer.api", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("page-renderer.api", "-clone");

    static {
        try {
            // A load failure escapes unchecked and so fails class initialization.
            Util.loadWithClass("/page_renderer/api", api.class);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        IFn f = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
        if (f != null) {
            // A nil result would throw NullPointerException on unboxing.
            return (Boolean) f.invoke(this, other);
        } else {
            return super.equals(other);
        }
    }

    @Override
    public String toString() {
        IFn f = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
        if (f != null) {
            return (String) f.invoke(this);
        } else {
            return super.toString();
        }
    }

    @Override
    public int hashCode() {
        IFn f = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        if (f != null) {
            // Any Number is accepted, so a long result is narrowed by intValue.
            return ((Number) f.invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public Object clone() {
        try {
            IFn f = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
            if (f != null) {
                return f.invoke(this);
            } else {
                return super.clone();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void main(String[] args) {
        IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);
        if (f != null) {
            // Each argument is passed separately; empty args give a null seq, calling -main with
            // none.
            f.applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("page-renderer.api/-main not defined");
        }
    }

    // Rethrows any throwable unchecked, bypassing checked-exception declarations.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The declared return never happens; it lets callers write throw rethrow(...) so the
        // compiler sees the path end.
        throw (T) t;
    }
}
