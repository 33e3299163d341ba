/*
 * Checks that api.main prints a complete HTML page, built from a title and body fragments, to
 * Clojure's out, and that api's Object methods use Java defaults until the page-renderer.api
 * namespace defines them.
 */
package page_renderer;

import static org.junit.Assert.assertEquals;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class ApiTest {

    private static String page(String... args) {
        StringWriter out = new StringWriter();
        // Binding out to a StringWriter captures what main prints; popping in finally keeps a
        // throwing main from leaving the binding on this thread.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            api.main(args);
        } finally {
            Var.popThreadBindings();
        }
        return out.toString();
    }

    @Test
    public void mainPrintsThePageForTitleAndFragments() {
        String head = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>";
        assertEquals(head + "Hello</title></head><body><p>one</p><p>two</p></body></html>\n",
                page("Hello", "<p>one</p>", "<p>two</p>"));
        // With no arguments, both the title and the body come out empty.
        assertEquals(head + "</title></head><body></body></html>\n", page());
    }

    @Test
    public void objectMethodsFallBackUntilTheNamespaceDefinesThem() {
        api a = new api();
        assertEquals("page_renderer.api@" + Integer.toHexString(System.identityHashCode(a)), a.toString());
        try {
            a.clone();
            throw new AssertionError("clone succeeded");
        } catch (Exception e) {
            assertEquals(CloneNotSupportedException.class, e.getClass());
        }
        // The var is defined after a was built, yet a.hashCode uses it, so the lookup happens at
        // call time.
        RT.var("page-renderer.api", "-hashCode", new AFn() {
            @Override
            public Object invoke(Object self) {
                // 4294967303 becomes hashCode 7, its low 32 bits, as the assertion expects.
                return (1L << 32) + 7;
            }
        });
        assertEquals(7, a.hashCode());
    }
}
