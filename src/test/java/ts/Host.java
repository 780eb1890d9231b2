package ts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;
import ts.PhotoSpy.data.DatabaseHelper;

/** Host set-up shared by the tests and the start: the stand-in server, waiting, a fresh database. */
public final class Host {
    private Host() {}

    /** Starts the stand-in (once per JVM) and drops the database helper of an earlier test's application. */
    public static void setUp() {
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mHelper", null);
    }

    /** Runs the main looper until the condition holds, so work posted from fetch threads gets done. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
